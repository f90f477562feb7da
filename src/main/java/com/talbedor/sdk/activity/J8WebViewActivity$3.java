package com.talbedor.sdk.activity;

import com.quinny898.library.persistentsearch.SearchBox;

/**
 * Handles menu button clicks in the search box.
 *
 */
final class J8WebViewActivity$3 implements SearchBox.MenuListener {
    private static int lastState = 0;
    private static int nextState = 1;
    private J8WebViewActivity owner;

    J8WebViewActivity$3(final J8WebViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onMenuClick() {
        int i = lastState;
        // Lines 82 to 84 compute lastState + 29, so a starting value of 0 gives 29.
        int i1 = (i ^ 0x1d | i & 0x1d) << 1;
        int i2 = -((i | 0x1d) & ~(i & 0x1d));
        int i3 = (i2 | i1) + (i1 & i2);
        nextState = i3 % 128;
        if (i3 % 2 == 0) {}
        // Opening the drawer is the only effect of a menu click.
        J8WebViewActivity.access$2300(owner).openDrawer(J8WebViewActivity.access$2100(owner));
        int i4 = nextState;
        int i5 = (i4 | 0x71) + (i4 & 0x71);
        lastState = i5 % 128;
        switch (i5 % 2 == 0 ? 1 : 0) {
            default:
                return;
        }
    }
}
