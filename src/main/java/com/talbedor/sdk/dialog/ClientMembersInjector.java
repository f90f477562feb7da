/*
 * Dagger member injector that fills the client field of a ConfirmDialogFragment with a
 * ColorPalette. The injectMembers path takes the palette from the provider given at construction,
 * while the static injectClient path assigns a supplied value. Both also update the static
 * lastState counter to a value modulo 128.
 */
package com.talbedor.sdk.dialog;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.talbedor.sdk.core.ColorPalette;

public final class ClientMembersInjector implements MembersInjector<ConfirmDialogFragment> {


    private static int lastState = 0;
    private static int nextState = 1;
    /**
     * Consulted once per injectMembers call, so whether fragments share one palette depends on the
     * provider's scope.
     */
    private Provider<ColorPalette> clientProvider;

    public ClientMembersInjector(Provider<ColorPalette> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public final void injectMembers(ConfirmDialogFragment confirmDialogFragment) {
        int i = nextState;
        int i2 = ((i ^ 61) | (i & 61)) << 1;
        int i3 = -((i | 61) & ~(i & 61));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        lastState = i4 % 128;
        if (i4 % 2 == 0) {
        }
        // Writes the package-private field directly, which is why this injector must live in the
        // fragment's package.
        confirmDialogFragment.client = this.clientProvider.get();
    }

    /**
     * Bypasses any provider and assigns exactly the palette passed in, which may be null.
     */
    public static void injectClient(ConfirmDialogFragment confirmDialogFragment, ColorPalette colorPalette) {
        int i = nextState;
        int i2 = ((i ^ 119) | (i & 119)) << 1;
        int i3 = -((~i & 119) | (i & ~119));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        lastState = i4 % 128;
        if (i4 % 2 != 0) {
        }
        confirmDialogFragment.client = colorPalette;
        int i6 = nextState;
        int i7 = (i6 & ~51) | (~i6 & 51);
        int i8 = (i6 & 51) << 1;
        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
        lastState = i9 % 128;
        if (i9 % 2 == 0) {
        }
    }
}
