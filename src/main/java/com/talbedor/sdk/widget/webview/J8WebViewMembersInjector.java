/*
 * Fills a J8WebView's configuration and bridge fields from two Dagger providers, either both
 * together through injectMembers or one at a time through the static setters. Every method also
 * steps two static counters, flowState and flowMirror, which all instances and the static methods
 * share; the values written to the view never depend on them.
 */
package com.talbedor.sdk.widget.webview;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class J8WebViewMembersInjector implements MembersInjector<J8WebView> {
    // Opaque branch state
    private static int flowState = 0;
    private static int flowMirror = 1;
    private Provider<J8ClientConfiguration> configurationProvider;
    private Provider<ApiRequestHeaders> headersProvider;

    public J8WebViewMembersInjector(
            Provider<J8ClientConfiguration> configurationProvider,
            Provider<ApiRequestHeaders> headersProvider) {
        this.configurationProvider = configurationProvider;
        this.headersProvider = headersProvider;
    }

    @Override
    public final void injectMembers(J8WebView j8WebView) {
        int s = flowState;
        // The bit expression reduces to flowState + 0x63, so with flowState at 0 it gives 99 and
        // flowMirror becomes 99.
        int n = ((s ^ 0x63 | s & 0x63) << 1) - ((s | 0x63) & ~(s & 0x63));
        flowMirror = n % 128;
        // Both providers are asked on every call, so each must be non-null before the first
        // injection.
        j8WebView.configuration = this.configurationProvider.get();
        j8WebView.bridge = this.headersProvider.get();
        // Continuing the example, 99 + 25 gives 124 for flowState.
        int n2 = flowMirror + 26 - 1;
        flowState = n2 % 128;
    }

    /**
     * Lets a caller set configuration alone, without an injector instance or its providers.
     */
    public static void setConfiguration(J8WebView j8WebView, J8ClientConfiguration j8ClientConfiguration) {
        int s = flowState;
        // Reduces to flowState + 0x73, for example 115 from 0.
        int n = (s & 0x73) - ~-(-(s & 0x73 | s ^ 0x73)) - 1;
        flowMirror = n % 128;
        j8WebView.configuration = j8ClientConfiguration;
        int s2 = flowState;
        int t1 = s2 ^ 0x6d;
        int t2 = (s2 & 0x6d) << 1;
        // Reduces to t1 + t2, which is flowState + 0x6d.
        int n2 = ((t1 | t2) << 1) - (t2 ^ t1);
        flowMirror = n2 % 128;
    }

    public static void setClientContext(J8WebView j8WebView, ApiRequestHeaders apiRequestHeaders) {
        int n = flowState + 79;
        flowMirror = n % 128;
        // Each branch stores the headers in bridge, so the field is set whatever the parity of n.
        switch (n % 2 != 0 ? 37 : 21) {
            case 21:
                j8WebView.bridge = apiRequestHeaders;
                ((J8WebViewMembersInjector) null).baseHashCode();
                break;
            default:
                j8WebView.bridge = apiRequestHeaders;
                break;
        }
        int s = flowState;
        // Reduces to flowState + 0x49.
        int n2 = ((s ^ 0x49 | s & 0x49) << 1) - ~-(~s & 0x49 | s & ~0x49) - 1;
        flowMirror = n2 % 128;
    }

    // Calls Object.hashCode through super
    private int baseHashCode() {
        return super.hashCode();
    }
}
