/*
 * Decides which other apps the activity lists and handles closing it. The constructor takes the
 * running package name with any ".beta" removed and builds the list from it. onPostCreate hands
 * the list to the activity. Closing sets RESULT_OK and finishes the activity.
 */
package com.alvevo.lib.activity.maxpost;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.alvevo.lib.R;
import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.view.custom.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class CHHMaxPostController extends BaseActivityController<CHHMaxPostActivity> implements CustomToolbar.OnClickListener {

  private final String appName;
  private final String BETA = ".beta";

  /**
   * Filled only in the constructor and never cleared or de-duplicated.
   */
  final List<AppInfo> appInfoList = new ArrayList<>();


  public CHHMaxPostController(CHHMaxPostActivity context) {
    super(context);
    appName = getAppName(context);
    generateData(context.getResources());
  }

  @Override
  protected void onPostCreate() {
    super.onPostCreate();
    CHHMaxPostActivity activity = getActivity();
    // If the activity is gone, no rows are added.
    if (activity != null) {
      activity.setOtherApp(appInfoList);
    }
  }

  /**
   * Every ".beta" occurrence is removed, so "x.y.beta" becomes "x.y" and the beta build matches
   * the same entry as the release.
   */
  private String getAppName(Context context) {
    String appName = context.getPackageName();

    if (appName.contains(BETA)) {
      appName = appName.replace(BETA, "");
    }

    return appName;
  }

  /**
   * An entry is added only when the running app matches the stikibro package string, and that
   * entry advertises the sylefen app; in every other case the list stays empty and the screen
   * shows no rows.
   */
  private void generateData(Resources res) {
    String stikibro = res.getString(R.string.our_apps_stikibro_misc_lib);
    String fw_sylefen = res.getString(R.string.our_apps_sylefen_misc_lib);

    if (appName.equals(stikibro)) {
      AppInfo appInfo = new AppInfo();
      appInfo.setAppName(res.getString(R.string.our_apps_sylefen_lib));
      appInfo.setTagLine(res.getString(R.string.tagline_sylefen));
      appInfo.setAppIcon(R.drawable.fw_sylefen);
      appInfo.setPackageName(fw_sylefen);
      appInfoList.add(appInfo);
    }
  }



  /**
   * Holds one row's data; appIcon is a drawable resource id and packageName is the listed app's
   * package string.
   */
  public static class AppInfo {
    private String appName;
    private String tagLine;
    private int appIcon;
    private String packageName;

    public String getAppName() {
      return appName;
    }

    public void setAppName(String appName) {
      this.appName = appName;
    }

    public int getAppIcon() {
      return appIcon;
    }

    public void setAppIcon(int appIcon) {
      this.appIcon = appIcon;
    }

    public String getTagLine() {
      return tagLine;
    }

    public void setTagLine(String tagLine) {
      this.tagLine = tagLine;
    }

    public String getPackageName() {
      return packageName;
    }

    public void setPackageName(String packageName) {
      this.packageName = packageName;
    }
  }

  @Override
  public void onCloseButtonClick() {
    CHHMaxPostActivity activity = getActivity();
    // A null activity leaves nothing to finish, so the call does nothing.
    if (activity != null) {
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  @Override
  public void onNextButtonClick() {

  }
}
