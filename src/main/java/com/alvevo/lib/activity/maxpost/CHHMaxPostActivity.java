/*
 * Shows a full-screen list of other apps. onCreate sets up a toolbar with only a white close
 * button, whose clicks go to the controller. The controller later calls setOtherApp to inflate one
 * row per AppInfo into the container. The back key takes the same close path, so both ways of
 * leaving return the same result.
 */
package com.alvevo.lib.activity.maxpost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alvevo.lib.R;
import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.view.custom.CustomToolbar;
import com.alvevo.lib.view.modelview.MaxPostAppViewGroup;

import java.util.List;

public class CHHMaxPostActivity extends BaseActivity<CHHMaxPostController> {

  private LinearLayout linearLayout;

  /**
   * The second argument is used as the request code, which the caller receives back in
   * onActivityResult.
   */
  public static void startActivitForResult(Activity source, int resultCode) {
    Intent activity = new Intent(source, CHHMaxPostActivity.class);
    source.startActivityForResult(activity, resultCode);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_max_post_lib);
    linearLayout = (LinearLayout) findViewById(R.id.container_max_post_layout_lib);

    CustomToolbar toolbar = (CustomToolbar) findViewById(R.id.max_post_toolbar);
    toolbar.hideNextButton();
    // The controller implements CustomToolbar.OnClickListener, so close clicks reach
    // onCloseButtonClick.
    toolbar.setOnClickListener(getController());
    toolbar.setCloseButtonIcon(R.drawable.ic_close_button_lib);
    toolbar.setColorCloseButtonIcon(getResources().getColor(android.R.color.white));

  }

  /**
   * Rows are appended to any already present, so a second call adds them again; an empty list adds
   * nothing. Each row is inflated without a parent, so it takes the container's default layout
   * params when added.
   */
  public void setOtherApp(List<CHHMaxPostController.AppInfo> appInfoList) {
    for (CHHMaxPostController.AppInfo appInfo:
         appInfoList) {
      MaxPostAppViewGroup appViewGroup = (MaxPostAppViewGroup) getLayoutInflater().inflate(
            R.layout.view_group_max_post_app_lib, null);
      linearLayout.addView(appViewGroup);
      appViewGroup.bind(appInfo);
    }

    linearLayout.invalidate();
  }

  @Override
  public void onBackPressed() {
    // Replaces the default back handling, which would finish with RESULT_CANCELED, with the
    // controller's close path, which returns RESULT_OK.
    getController().onCloseButtonClick();
  }
}
