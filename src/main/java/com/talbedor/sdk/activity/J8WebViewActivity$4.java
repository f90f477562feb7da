package com.talbedor.sdk.activity;

import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

final class J8WebViewActivity$4 implements SearchBox.SearchListener {
    private static int lastState = 0;
    private static int nextState = 1;
    private J8WebViewActivity owner;

    J8WebViewActivity$4(J8WebViewActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSearchTermChanged(String s) {
        int i = lastState;
        // Computes lastState + 75. This callback only updates the counter.
        int i1 = (i | 0x4b) + (i & 0x4b);
        nextState = i1 % 128;
        switch (i1 % 2 != 0 ? 65 : 41) {
            default:
                return;
        }
    }

    @Override
    public void onSearch(String s) {
        int i = nextState;
        int i1 = i & 0x17;
        int i2 = -(i & 0x17 | i ^ 0x17);
        // Lines 127 to 129 compute nextState + 23. Both branches dispatch the same "search" event
        // with the term under "text".
        int i3 = (-i2 | i1) + (-i2 & i1);
        lastState = i3 % 128;
        switch (i3 % 2 == 0 ? 0 : 1) {
            case 0:
                J8WebViewActivity.access$2200(owner).dispatchEvent("search", "text", s);
                break;
            default:
                J8WebViewActivity.access$2200(owner).dispatchEvent("search", "text", s);
                break;
        }
        int i4 = nextState + 115 - 1;
        // Adding (i4 | -1) to (i4 & ~0) subtracts one, so lastState becomes nextState + 113 modulo
        // 128.
        int i5 = (i4 | 0xffffffff) + (i4 & ~0);
        lastState = i5 % 128;
        switch (i5 % 2 == 0 ? 68 : 10) {
            default:
                return;
        }
    }

    @Override
    public void onResultClick(SearchResult result) {
        int i = lastState;
        int i1 = ((i & 0x17) << 1) + (i ^ 0x17);
        nextState = i1 % 128;
        if (i1 % 2 != 0) {}
    }

    @Override
    public void onSearchOpened() {
        int i = nextState;
        // Equals nextState + 125. Opening the search has no other effect.
        int i1 = ((i | 0x7d) << 1) - ~-((i | 0x7d) & ~(i & 0x7d)) - 1;
        lastState = i1 % 128;
        if (i1 % 2 == 0) {}
    }

    public void onSearchCleared() {
        int i = lastState;
        int i1 = i & 0x3d;
        int i2 = i & 0x3d | i ^ 0x3d;
        // Equals lastState + 61. Clearing has no other effect.
        int i3 = ((i2 & i1) << 1) + (i1 ^ i2);
        nextState = i3 % 128;
        if (i3 % 2 != 0) {}
    }

    @Override
    public void onSearchClosed() {
        int i = lastState + 19 - 1 - 1;
        nextState = i % 128;
        switch (i % 2 != 0 ? 20 : 28) {
            case 20:
                // Both branches close the search the same way, so the parity of lastState + 17
                // does not matter.
                J8WebViewActivity.access$2500(owner).closeSearch(owner);
                break;
            default:
                J8WebViewActivity.access$2500(owner).closeSearch(owner);
                break;
        }
    }
}
