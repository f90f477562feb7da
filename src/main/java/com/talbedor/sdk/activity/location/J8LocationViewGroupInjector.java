/*
 * Sets the colorPalette field of a J8LocationViewGroup, either from a provider in injectMembers or
 * directly in the static injectColorPalette. injectMembers assigns the palette before deriving the
 * step that decides whether it throws, so the field is already set if the NullPointerException
 * occurs.
 */
package com.talbedor.sdk.activity.location;

import dagger.MembersInjector;

import com.talbedor.sdk.core.ColorPalette;

public final class J8LocationViewGroupInjector implements MembersInjector<J8LocationViewGroup> {
    // Step counters; the parity of a step decides which branch runs.
    private static int branchCounter = 0;
    private static int branchToggle = 1;
    private javax.inject.Provider<ColorPalette> colorPaletteProvider;

    public J8LocationViewGroupInjector(javax.inject.Provider<ColorPalette> colorPaletteProvider) {
        this.colorPaletteProvider = colorPaletteProvider;
    }

    public final void injectMembers(J8LocationViewGroup j8LocationViewGroup) {
        int i = branchToggle;
        // (i & 99) | (i ^ 99) is i | 99, so this stores branchToggle + 99 mod 128.
        branchCounter = (((i & 99) | (i ^ 99)) + (i & 99)) % 128;
        j8LocationViewGroup.colorPalette = this.colorPaletteProvider.get();
        i = branchToggle;
        // (i | 9) + (i & 9) is i + 9; with branchToggle at 1 the step is 10, even, and no throw
        // follows.
        int step = (i | 9) + (i & 9);
        branchCounter = step % 128;
        // An odd step dereferences null and throws a NullPointerException.
        if (step % 2 != 0) {
            ((J8LocationViewGroupInjector) null).superHashCode();
        }
    }

    public static void injectColorPalette(J8LocationViewGroup j8LocationViewGroup, ColorPalette colorPalette) {
        int i = branchCounter;
        // ~(-x) is x - 1, so this reduces to (i & 51) + (i | 51), that is i + 51 mod 128.
        branchToggle = (((i & 51) - (~(-((i & 51) | (i ^ 51))))) - 1) % 128;
        j8LocationViewGroup.colorPalette = colorPalette;
        i = branchToggle;
        // Stores branchToggle + 65 mod 128.
        branchCounter = ((i + 66) - 1) % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
