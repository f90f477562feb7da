/*
 * Dispatches clicks from the settings screen's merged click stream by view id. The notification
 * and account buttons play a menu sound and open their screens. The clear-cache button deletes the
 * files in Glide's disk cache folder and reports success, or a generic error, in a snackbar.
 * Unrecognised ids are ignored.
 */
package com.sylefen.mobile.activity.settings;


import com.alvevo.lib.CoreGlideModule;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.activity.settingnotification.SettingNotificationActivity;
import com.jet8coin.mobile.R;

import java.io.File;

final class SettingsClickHandler implements io.reactivex.functions.Consumer {

    private final SettingsActivity activity;

    SettingsClickHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The unboxing cast throws if the stream emits anything other than an Integer.
        switch ((int) o) {

            case R.id.setting_button_notification:
                // Each case reads the controller's activity and uses it as the context for the
                // sound and for navigation.
                SettingsController notificationController = activity.getController();
                ContextUtil.playSoundEffect(notificationController.getActivity(),
                        R.raw.sound_menu);
                SettingNotificationActivity.start(notificationController.getActivity());

                break;

            case R.id.setting_button_account:
                SettingsController accountController = activity.getController();
                ContextUtil.playSoundEffect(accountController.getActivity(),
                        R.raw.sound_menu);
                SettingsAccountActivity.launch(accountController.getActivity());

                break;

            case R.id.setting_button_clear_cache:
                SettingsController clearCacheController = activity.getController();

                // Glide's disk cache folder
                File fileDir = CoreGlideModule.diskCacheFolder(clearCacheController.getActivity());

                try {

                    // A missing folder, or a path that is not a directory, skips deletion but
                    // still shows the success message.
                    if (fileDir.isDirectory()) {
                        // listFiles returns null on an I/O error, hence the guard before looping.
                        File[] files = fileDir.listFiles();
                        if (files != null) {
                            // Only direct children are deleted. Each delete's boolean result is
                            // not checked, and a subdirectory is removed only if it is already
                            // empty.
                            for (File file : files) {
                                file.delete();
                            }
                        }
                    }

                    SnackbarManager.showShortMessage(
                            clearCacheController.getActivity(),
                            clearCacheController.getActivity().getString(R.string.success_clear_image_cache)
                    );

                } catch (SecurityException e) {
                    // A SecurityException skips the success snackbar; the error is logged and a
                    // default error message is shown instead.
                    e.printStackTrace();
                    timber.log.Timber.v(e);

                    SnackbarManager.showDefaultErrorMessage(
                            clearCacheController.getActivity());
                }

                break;

            default:
                break;

        }
    }
}
