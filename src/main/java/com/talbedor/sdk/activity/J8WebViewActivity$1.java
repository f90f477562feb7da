package com.talbedor.sdk.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Drawer toggle for the web view activity's navigation drawer.
 *
 */
final class J8WebViewActivity$1 extends ActionBarDrawerToggle {
    /**
     * Shared by all instances. These counters only choose between branches that make the same
     * call, so their values never change drawer behavior.
     */
    private static int drawerState = 0;
    private static int drawerNextState = 1;
    private J8WebViewActivity owner;

    J8WebViewActivity$1(final J8WebViewActivity owner, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = owner;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        int i = drawerNextState;
        // Equals drawerNextState + 1, so a starting value of 1 sets drawerState to 2.
        int i1 = (~(i & 1) & (i | 1)) - ~((i & 1) << 1) - 1;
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
        drawerNextState = i % 128;
        if (i % 2 == 0) {}
        super.onDrawerOpened(drawerView);
        int i1 = drawerState + 13 - 1 - 1;
        drawerNextState = i1 % 128;
        switch (i1 % 2 != 0 ? 67 : 37) {
            case 67:
                break;
            default:
                {
                    ((J8WebViewActivity$1) null).superHashCode();
                    break;
                }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
