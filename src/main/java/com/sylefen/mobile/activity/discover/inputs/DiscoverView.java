package com.sylefen.mobile.activity.discover.inputs;

import android.content.Intent;

/**
 * Screen inputs: the launching intent and page numbers, where 1 means initial load.
 */
public interface DiscoverView {
    void setIntent(Intent intent);

    void onLoadPage(int currentPage);
}
