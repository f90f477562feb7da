/*
 * Fills a J8WebViewActivity's clientConfig and themeProvider fields, either from the two injected
 * providers via injectMembers or from caller-supplied values via the static setters. Each method
 * also advances two static counters, lastState and dispatchState, which all instances share. Their
 * values only pick between switch branches that make identical assignments, so they never change
 * what gets stored.
 */
package com.talbedor.sdk.activity;

import dagger.MembersInjector;

import com.talbedor.sdk.core.ColorPalette;
import com.talbedor.sdk.core.J8ClientConfiguration;

/**
 * Injects the client configuration and color palette into {@link J8WebViewActivity}.
 *
 */
public final class J8WebViewActivityInjector implements MembersInjector<J8WebViewActivity> {
  /**
   * Kept in 0..127 by the % 128 updates, starting from 0.
   */
  private static int lastState = 0;
  private static int dispatchState = 1;
  /**
   * Supplies the ColorPalette that is written to themeProvider.
   */
  private javax.inject.Provider<ColorPalette> clientProvider;
  private javax.inject.Provider<J8ClientConfiguration> configurationProvider;

  public J8WebViewActivityInjector(
      javax.inject.Provider<ColorPalette> clientProvider,
      javax.inject.Provider<J8ClientConfiguration> configurationProvider) {
    this.clientProvider = clientProvider;
    this.configurationProvider = configurationProvider;
  }

  public static void setClient(J8WebViewActivity instance, ColorPalette value) {
    int i = lastState;
    // Works out to lastState + 0x27. From the initial 0 this gives 39, so dispatchState becomes 39
    // and case 1 runs.
    int i1 = ((i | 0x27) << 1) - (i ^ 0x27);
    dispatchState = i1 % 128;
    switch (i1 % 2 != 0 ? 1 : 0) {
        case 1:
            instance.themeProvider = value;
            break;
        default:
            instance.themeProvider = value;
            break;
    }
  }

  public static void setConfiguration(J8WebViewActivity instance, J8ClientConfiguration value) {
    int i = dispatchState;
    int i1 = i & 0x2d;
    int i2 = i & 0x2d | i ^ 0x2d;
    // Works out to dispatchState + 45. From the initial 1 this yields 46, an even value, which
    // selects case 60.
    int i3 = ((i2 & i1) << 1) + (i1 ^ i2);
    lastState = i3 % 128;
    switch (i3 % 2 == 0 ? 60 : 17) {
        case 60:
            instance.clientConfig = value;
            break;
        default:
            instance.clientConfig = value;
            break;
    }
    int i4 = lastState;
    // Adds 0x43 to lastState, for example 46 + 67 = 113.
    int i5 = ((i4 & 0x43) << 1) + (i4 & ~0x43 | ~i4 & 0x43);
    dispatchState = i5 % 128;
    if (i5 % 2 != 0) {}
  }

  @Override
  public final void injectMembers(J8WebViewActivity instance) {
    int i = 1;
    int i1 = dispatchState;
    int i2 = ((i1 & 0x26) << 1) + (i1 ^ 0x26);
    // OR with all ones gives -1, so the net value is dispatchState + 37.
    int i3 = (i2 | 0xffffffff) + (i2 & ~0);
    lastState = i3 % 128;
    switch (i3 % 2 == 0 ? 1 : 0) {
        case 0:
            {
                // The configuration is fetched before the palette, with one get() call on each
                // provider per injection.
                instance.clientConfig = configurationProvider.get();
                instance.themeProvider = clientProvider.get();
                break;
            }
        default:
            {
                instance.clientConfig = configurationProvider.get();
                instance.themeProvider = clientProvider.get();
                break;
            }
    }
    int i4 = dispatchState;
    // Works out to dispatchState + 63. Every path through the following switch simply returns.
    int i5 = ((i4 & 0x3f) << 1) + (~(i4 & 0x3f) & (i4 | 0x3f));
    lastState = i5 % 128;
    switch (i5 % 2 != 0 ? 0 : i) {
        default:
            return;
    }
  }
}
