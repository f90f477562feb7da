/*
 * Input side of the discover screen: takes the launching intent and row selections.
 */
package com.sylefen.mobile.activity.discoveruser.inputs;

import android.content.Intent;

import com.sylefen.mobile.adapter.UserListAdapter;

public interface DiscoverUserView extends UserListAdapter.UserSelectionListener {
   void setIntent(Intent intent);
}
