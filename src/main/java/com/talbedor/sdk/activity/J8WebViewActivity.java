/*
 * Hosts a J8WebView and implements its NativeActions, so the page can set the toolbar title, open
 * or close pages, open the drawer or the search box, and read the last location. The address,
 * title and search flag arrive as intent extras built by buildIntent, launch and launchWithSearch.
 * onCreate injects dependencies and themes the toolbar. It then sets up the drawer and search box,
 * and only after that registers the bridge handlers and loads the address.
 */
package com.talbedor.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;
import com.talbedor.sdk.R;
import com.talbedor.sdk.base.J8BaseWithLocationActivity;
import com.talbedor.sdk.core.ColorPalette;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.J8Logger;
import com.talbedor.sdk.core.RootDetectionTask;
import com.talbedor.sdk.widget.webview.J8WebView;

/**
 * The J8 web screen (shop, wallet, FAQ, verification, account): a J8WebView whose page drives the
 * screen through the bridge (title, navigation, search, drawer, location).
 */
public class J8WebViewActivity extends J8BaseWithLocationActivity implements J8WebView.NativeActions {
    /**
     * Intent extra keys: buildIntent and launchWithSearch write them, and onCreate, navigateTo and
     * openSearch read them back from the starting intent.
     */
    private static final String EXTRA_URL = "extra-url";
    private static final String EXTRA_TITLE = "extra-title";
    private static final String EXTRA_SEARCH = "extra-search";

    /**
     * Filled by injectWebViewActivity as the first step of onCreate; themeProvider must be set by
     * then, because the toolbar is coloured from it a few steps later.
     */
    J8ClientConfiguration clientConfig;
    ColorPalette themeProvider;

    DrawerLayout drawerLayout;
    View drawerView;
    J8WebView webView;
    SearchBox searchBox;
    /**
     * Kept so onBackPressed can close the search through the same listener object the search box
     * calls.
     */
    private SearchBox.SearchListener searchListener;
    private Toolbar toolbar;

    /**
     * Opens the address in the device's browser, outside the SDK.
     */
    public static void openInBrowser(Activity activity, String url) {
        // ACTION_VIEW lets the system choose an app for the parsed address; startActivity throws
        // ActivityNotFoundException when no installed app can handle it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Builds the explicit intent without starting it; EXTRA_SEARCH is left unset, so screens
     * opened from it ignore the page's openSearch requests.
     */
    public static Intent buildIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, J8WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    public static void launch(Activity activity, String url, String title) {
        activity.startActivity(buildIntent(activity, title, url));
    }

    /**
     * Like launch, with the search box the page can open (isSearch).
     */
    public static void launchWithSearch(Activity activity, String url) {
        Intent intent = buildIntent(activity, "", url);
        intent.putExtra(EXTRA_SEARCH, true);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the injected fields are already set during
        // base-class setup and when the toolbar is themed.
        J8Client.j8Component().injectWebViewActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jet_8_webview_activity);

        toolbar = (Toolbar) findViewById(R.id.jet_8_toolbar);
        toolbar.setBackgroundColor(themeProvider.getPrimaryColor());
        toolbar.setTitleTextColor(themeProvider.getSecondaryColor());
        setSupportActionBar(toolbar);
        // getStringExtra returns a String, so this resolves to the setTitle(String) below, which
        // writes to the toolbar found above and not to the activity title.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        drawerLayout = (DrawerLayout) findViewById(R.id.jet_8_drawer_layout);
        drawerView = findViewById(R.id.jet_8_drawer_view);
        // Registered as a drawer listener, the toggle gets every open and close callback;
        // syncState matches its icon to the drawer's current state.
        DrawerToggle drawerToggle = new DrawerToggle(this, this, drawerLayout, R.string.jet_8_drawer_open, R.string.jet_8_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Both drawer items close the drawer before moving on, so it is shut when the user comes
        // back to this screen.
        findViewById(R.id.jet_8_drawer_shop_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(drawerView);
                openShop();
            }
        });
        findViewById(R.id.jet_8_drawer_wallet_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(drawerView);
                J8Client.showWallet(J8WebViewActivity.this);
            }
        });

        searchBox = (SearchBox) findViewById(R.id.jet_8_search_box);
        searchListener = new SearchEvents(this);
        searchBox.setMenuListener(new MenuClickListener(this));
        searchBox.setSearchListener(searchListener);

        webView = (J8WebView) findViewById(R.id.jet_8_web_view);
        // Listener and bridge handlers are attached before loadUrl, so calls from the very first
        // page reach this activity.
        webView.setListener(this);
        webView.registerBridgeHandlers(this);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time: open search, then open drawer, then one step of web
        // history; only when none applies does the activity handle it.
        if (searchBox.isSearchOpen()) {
            searchListener.onSearchClosed();
        } else if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void openPage(String url) {
        launch(this, url, "");
    }

    @Override
    public void goBack() {
        // Unlike the back button, this ignores the search box and the drawer: it steps back in web
        // history or, with none left, closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Back to the page the screen was opened on.
     */
    @Override
    public void navigateTo(String remoteUrl) {
        // Reloads the address from the starting intent, so the result is the same however many
        // pages the user has moved through.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        webView.clearHistory();
    }

    @Override
    public void openShop() {
        J8Client.showShop(this);
    }

    @Override
    public void openSearch() {
        // Only screens started through launchWithSearch carry the flag; on others the page's
        // request has no effect.
        if (getIntent().getBooleanExtra(EXTRA_SEARCH, false)) {
            searchBox.openSearch(true);
        }
    }

    @Override
    public boolean isRooted() {
        // Any non-zero rootState counts as rooted; the shared value is read at each call, so a
        // result recorded later is picked up.
        return RootDetectionTask.rootState.get() != 0;
    }

    @Override
    public void showMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void showLoading(String title) {
        setTitle(title);
    }

    @Override
    public Location getLocation() {
        return getLastLocation();
    }

    @Override
    public void onBridgeMessage(String message) {
        J8Logger.logMessage("Bridge message: " + message, 4);
    }

    /**
     * Drawer toggle for the web view activity's navigation drawer.
     *
     */
    static final class DrawerToggle extends ActionBarDrawerToggle {
        /**
         * Shared by all instances. These counters only choose between branches that make the same
         * call, so their values never change drawer behavior.
         */
        private static int drawerState = 0;
        /**
         * drawerNextState starts odd and is only ever set to drawerState plus an odd number, and
         * each close sets drawerState to drawerNextState + 1, so drawerState stays even.
         */
        private static int drawerNextState = 1;
        private J8WebViewActivity owner;

        DrawerToggle(final J8WebViewActivity owner, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
            this.owner = owner;
        }

        @Override
        public final void onDrawerClosed(View drawerView) {
            int i = drawerNextState;
            // Equals drawerNextState + 1, so a starting value of 1 sets drawerState to 2.
            int i1 = (~(i & 1) & (i | 1)) - ~((i & 1) << 1) - 1;
            // From the starting drawerNextState of 1, a close stores 2; an open from drawerState 2
            // sets drawerNextState to 13, and the next close stores 14.
            drawerState = i1 % 128;
            switch (i1 % 2 == 0 ? 0 : 1) {
                case 0:
                    super.onDrawerClosed(drawerView);
                    break;
                default:
                    super.onDrawerClosed(drawerView);
                    break;
            }
        }

        @Override
        public final void onDrawerOpened(View drawerView) {
            // Sets drawerNextState to drawerState + 27, kept below 128 by the modulo.
            int i = drawerState + 28 - 1;
            // This value holds only while super.onDrawerOpened runs; the assignment after the call
            // replaces it with drawerState + 11.
            drawerNextState = i % 128;
            if (i % 2 == 0) {}
            super.onDrawerOpened(drawerView);
            int i1 = drawerState + 13 - 1 - 1;
            drawerNextState = i1 % 128;
            // drawerState is even, so drawerState + 11 is odd and case 67 is the one taken.
            switch (i1 % 2 != 0 ? 67 : 37) {
                case 67:
                    break;
                default:
                    {
                        ((DrawerToggle) null).superHashCode();
                        break;
                    }
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Handles menu button clicks in the search box.
     *
     */
    static final class MenuClickListener implements SearchBox.MenuListener {
        private static int lastState = 0;
        private static int nextState = 1;
        private J8WebViewActivity owner;

        MenuClickListener(final J8WebViewActivity owner) {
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
            owner.drawerLayout.openDrawer(owner.drawerView);
            int i4 = nextState;
            // Adds 113 to nextState: after a first click has set nextState to 29, lastState
            // becomes 142 % 128 = 14.
            int i5 = (i4 | 0x71) + (i4 & 0x71);
            lastState = i5 % 128;
            switch (i5 % 2 == 0 ? 1 : 0) {
                default:
                    return;
            }
        }
    }

    static final class SearchEvents implements SearchBox.SearchListener {
        private static int lastState = 0;
        private static int nextState = 1;
        private J8WebViewActivity owner;

        SearchEvents(J8WebViewActivity owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onSearchTermChanged(String s) {
            // Typed text is never sent to the page; only onSearch forwards the term, so the page
            // receives whole searches and not keystrokes.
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
                    owner.webView.sendKeyValue("search", "text", s);
                    break;
                default:
                    owner.webView.sendKeyValue("search", "text", s);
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
            // The chosen result is passed nowhere; the shift and xor add 23, so with lastState 0,
            // nextState becomes 23.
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
            // Called by the search box and by onBackPressed while the search is open; in both
            // cases closeSearch receives the activity.
            int i = lastState + 19 - 1 - 1;
            nextState = i % 128;
            switch (i % 2 != 0 ? 20 : 28) {
                case 20:
                    // Both branches close the search the same way, so the parity of lastState + 17
                    // does not matter.
                    owner.searchBox.closeSearch(owner);
                    break;
                default:
                    owner.searchBox.closeSearch(owner);
                    break;
            }
        }
    }
}
