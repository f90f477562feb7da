/*
 * Builds the fixed list of apps behind the app list screen and handles taps on it. generateList
 * creates six entries from string and drawable resources in appList, removes the one matching the
 * given type, and then hands the adapter built over that list to the activity. A tap launches the
 * app if it is installed, otherwise opens its store page, or, for an entry without a package name,
 * opens its URL in a web view.
 */
package com.alvevo.lib.activity.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.alvevo.lib.R;
import com.alvevo.lib.activity.ChhWebViewActivity;
import com.alvevo.lib.adapter.AppAdapter;
import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.entity.App;
import com.alvevo.lib.entity.WebViewItem;

import java.util.ArrayList;
import java.util.List;

public class CHHAppController extends BaseActivityController<CHHAppActivity> implements AdapterView.OnItemClickListener {

    private final List<App> appList = new ArrayList<>();

    private AppAdapter adapter;

    public CHHAppController(CHHAppActivity activity) {
        super(activity);

        adapter = new AppAdapter(getActivity(), appList);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position indexes appList directly, which only matches the row when appList
        // holds the same entries in the same order as the adapter shows.
        App app = appList.get(i);

        if (app.getPackageName() != null) {
            Intent intent;
            try {
                // A non-null launch intent means the package can be launched; otherwise the
                // market: scheme sends the user to its store listing.
                intent = getActivity().getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent != null) {
                    getActivity().startActivity(intent);
                } else {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
                }
            } catch (ActivityNotFoundException anfe) {
                // Runs when nothing handles the market: URI. The launch check repeats, and the
                // fallback becomes the plain http store page, which a browser can open.
                intent = getActivity().getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent != null) {
                    getActivity().startActivity(intent);
                } else {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName())));
                }
            }
        } else if (app.getUrl() != null && app.getName() != null) {
            // Only entries with both a URL and a name open in the web view; an entry with no
            // package name and without both of these does nothing on tap.
            WebViewItem item = new WebViewItem(app.getUrl(), app.getName());
            ChhWebViewActivity.startActivity(getActivity(), item);
        }


    }

    void generateList(App.Type type) {
        CHHAppActivity activity = getActivity();

        App chopchat = new App(activity.getString(R.string.our_apps_chopchat_lib),
                activity.getString(R.string.our_apps_chopchat_quotes_lib),
                activity.getString(R.string.our_apps_chopchat_misc_lib),
                R.drawable.fw_chopchat, null);
        appList.add(chopchat);

        App sylefen = new App(activity.getString(R.string.our_apps_sylefen_lib),
                activity.getString(R.string.our_apps_sylefen_quotes_lib),
                activity.getString(R.string.our_apps_sylefen_misc_lib),
                R.drawable.fw_sylefen, null);
        appList.add(sylefen);

        App uppr = new App(activity.getString(R.string.our_apps_uppr_lib),
                activity.getString(R.string.our_apps_uppr_quotes_lib),
                activity.getString(R.string.our_apps_uppr_misc_lib),
                R.drawable.fw_uppr, null);
        appList.add(uppr);

        App pletoon = new App(activity.getString(R.string.our_apps_pletoon_lib),
                activity.getString(R.string.our_apps_pletoon_quotes_lib),
                activity.getString(R.string.our_apps_pletoon_misc_lib),
                R.drawable.fw_pletoon, null);
        appList.add(pletoon);

        App legatalk = new App(activity.getString(R.string.our_apps_legatalk_lib),
                activity.getString(R.string.our_apps_legatalk_quotes_lib),
                activity.getString(R.string.our_apps_legatalk_misc_lib),
                R.drawable.fw_legatalk, null);
        appList.add(legatalk);

        App kungfood = new App(activity.getString(R.string.our_apps_kungfood_lib),
                activity.getString(R.string.our_apps_kungfood_quotes_lib),
                activity.getString(R.string.our_apps_kungfood_misc_lib),
                R.drawable.fw_kungfood, null);
        appList.add(kungfood);

        // Removes only the entry for the given type; any other constant keeps all six. For
        // example, CHOPCHAT leaves five entries, starting with sylefen.
        switch (type) {
            case CHOPCHAT:
                appList.remove(chopchat);
                break;
            case SYLEFEN:
                appList.remove(sylefen);
                break;
            case UPPR:
                appList.remove(uppr);
                break;
            case PLETOON:
                appList.remove(pletoon);
                break;
            case LEGATALK:
                appList.remove(legatalk);
                break;
            case KUNGFOOD:
                appList.remove(kungfood);
                break;
        }

        // Passes the adapter built in the constructor to the activity, which attaches it and shows
        // or hides the list by its count.
        activity.setListAdapter(adapter);
    }
}
