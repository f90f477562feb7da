/*
 * Shows a list of apps that leaves out the one matching the app type given in the launching
 * intent. The type travels in the intent as an enum ordinal. onCreate decodes it and asks the
 * controller to build the list, and the controller calls back setListAdapter to attach the list
 * and show or hide it. The controller also handles taps on list items. Each resume sends a
 * screen-view analytics event.
 */
package com.alvevo.lib.activity.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.alvevo.lib.R;
import com.alvevo.lib.adapter.AppAdapter;
import com.alvevo.lib.base.BaseTitleActivity;
import com.alvevo.lib.entity.App;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.view.custom.CHHListView;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;

public class CHHAppActivity<T extends CHHAppController> extends BaseTitleActivity<CHHAppController> {

    public static final String EXTRA_TYPE = "extra-type";

    CHHListView appListViewLib;

    App.Type type;

    /**
     * Sends the type as its ordinal int, so the reading side must index the same App.Type enum;
     * for example, the third constant travels as 2.
     */
    public static void startActivity(Activity activity, App.Type type) {
        Intent intent = new Intent(activity, CHHAppActivity.class);
        intent.putExtra(EXTRA_TYPE, type.ordinal());
        ActivityUtil.transitionRightToLeft(activity, intent);
    }

    @Override
    protected String generateActionBarTitle() {
        return getString(R.string.our_apps_title).toUpperCase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lib);
        initView();

        // An ordinal outside 0 to values().length - 1, or the -1 default when the extra holds no
        // int, leaves type unset instead of failing on the array index.
        if (getIntent().hasExtra(EXTRA_TYPE)) {
            int typePosition = getIntent().getExtras().getInt(EXTRA_TYPE, -1);
            if (typePosition >= 0 && typePosition < App.Type.values().length) {
                type = App.Type.values()[typePosition];
            }
        }

        // initView must run first, because the controller calls back into setListAdapter, which
        // uses appListViewLib.
        getController().generateList(type);
        appListViewLib.setOnItemClickListener(getController());
    }

    @Override
    protected void onResume() {
        super.onResume();

        J8Event event = new J8Event("view_screen");
        event.addAttribute("viewed_screen", "ourApps_screen");
        J8Client.sendEvent(event);
    }

    private void initView() {
        appListViewLib = (CHHListView) findViewById(R.id.app_list_view_lib);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void setListAdapter(AppAdapter listAdapter) {
        appListViewLib.setAdapter(listAdapter);
        updateListAdapter(listAdapter);
    }

    /**
     * An empty adapter hides the list with GONE, so it takes no layout space, instead of showing
     * an empty list.
     */
    public void updateListAdapter(AppAdapter listAdapter) {
        if (listAdapter.getCount() > 0) {
            listAdapter.notifyDataSetChanged();
            if (appListViewLib != null) appListViewLib.setVisibility(View.VISIBLE);
        } else {
            if (appListViewLib != null) appListViewLib.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Plays the reverse slide after finishing, so leaving mirrors the right-to-left entry used
        // in startActivity.
        super.finish();
        ActivityUtil.transitionLeftToRight(this);
    }
}
