/*
 * Shows a full-screen prompt that sends the user to this app's store page. startActivity clears
 * the task so this screen is the only one left. A tap on the install card builds a store URI from
 * the package name, with any beta marker stripped, and opens it only if some activity can handle
 * it.
 */
package com.alvevo.lib.activity.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;

import com.alvevo.lib.R;
import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.core.updatechecker.data.Constants;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ActivityUtil;

public class CHHApplicationUpdateActivity extends BaseActivity implements View.OnClickListener {

    private CardView installButton;
    private final String BETA = ".beta";

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CHHApplicationUpdateActivity.class);
        // Clearing the task and finishing the caller leaves no earlier screen, so pressing back
        // leaves the app instead of returning to old screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtil.transitionDownToUp(activity, intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_application_update_lib);

        installButton = (CardView) findViewById(R.id.install_button);
        installButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        openPlayStore(getAppName(this));
    }

    private void openPlayStore(String packageName) {
        // The package name is appended directly to the store prefix held in Constants.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.INSTANCE.getROOT_PLAY_STORE_DEVICE() + packageName));

        //Checks if google play store is installed or not and opens
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            SnackbarManager.showLongMessage(this, getString(R.string.playstore_not_installed));
        }
    }

    private String getAppName(Context context) {

        String appPackageName = context.getPackageName();

        // Points a beta build at the release listing; for example, com.example.beta becomes
        // com.example. replace removes every occurrence, not only a trailing one.
        if (appPackageName.contains(BETA)) {
            appPackageName = appPackageName.replace(BETA, "");
        }
        return appPackageName;
    }

    @Override
    public void finish() {
        super.finish();
        // Slides down on exit, reversing the down-to-up entry.
        overridePendingTransition(R.anim.slide_in_down_lib, R.anim.slide_out_down_lib);
    }
}
