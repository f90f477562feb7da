/*
 * Receives content shared from other apps through ACTION_SEND and, on each resume, sends video and
 * image streams to post creation when a user is signed in, or opens login when no user is.
 * onCreate and onNewIntent store the latest intent in a field, and onResume reads it from there.
 * Images whose URI has no file path are first copied into the app's image directory. When a result
 * comes back with request code 200, a cancel goes to the home screen, and result 1000 identifies
 * the user with J8Client. If no token is stored, it fetches one over the API, and
 * ShareTokenConsumer or ShareErrorConsumer handles the outcome.
 */
package com.sylefen.mobile.activity.sharecontent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.alvevo.lib.core.fcm.FcmManager;
import com.alvevo.lib.util.FileUtil;
import com.alvevo.lib.util.UriUtil;
import com.alvevo.lib.util.VideoUtil;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.login.LoginActivity;
import com.sylefen.mobile.activity.postcreation.PostCreationActivity;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.di.VideoConfigKt;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.prefs.UserPreferences;
import com.sylefen.mobile.rest.app.response.Jet8TokenResponse;
import com.talbedor.sdk.core.J8Client;
import com.jet8coin.mobile.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ShareContentActivity extends SylefenActivity<ShareContentActivityController> {

    /**
     * Retargets the caller's own intent to this activity, keeping its action, type and extras, so
     * the share data arrives here unchanged. The passed intent is modified in place.
     */
    public static void start(@NonNull final Context context,
                             @NonNull final Intent intent) {
        intent.setClass(context, ShareContentActivity.class);
        context.startActivity(intent);
    }

    /**
     * Compared in onActivityResult; results carrying any other request code are ignored.
     */
    private final int REQUEST_CODE = 200;

    /**
     * The intent handled on each resume. onNewIntent replaces it, so a share delivered to the
     * running activity is handled instead of the one that created it.
     */
    private Intent intent;

    @Override
    protected final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
    }

    @Override
    protected final void onNewIntent(final Intent newIntent) {
        super.onNewIntent(newIntent);
        intent = newIntent;
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // Without a current user, nothing is processed and the share waits behind login.
        boolean isUserAvailable = ((SylefenApplication) getApplication()).getCurrentUser() != null;
        if (isUserAvailable) {
            final String action = intent.getAction();
            final String type = intent.getType();
            // Only ACTION_SEND with a declared MIME type is handled. Any other intent skips
            // everything, including finish, so the activity stays open.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                // Matches by MIME prefix: "video/mp4" takes this branch and "image/png" the next.
                // A type such as "text/plain" matches neither, and the activity finishes with
                // nothing launched.
                if (type.startsWith("video")) {
                    final Uri videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    String filePath = UriUtil.getPath(this, videoUri);
                    // Videos shorter than the configured minimum get a toast instead of post
                    // creation, but they still reach finish below.
                    if (VideoUtil.getVideoDuration(this, filePath) >= VideoConfigKt.getVideoMinDurationInFloat()) {
                        PostCreationActivity.launchFromSystemShare(this, filePath);
                    } else {
                        final Context context = getController().getContext();
                        if (context != null) {
                            Toast.makeText(context, context.getString(R.string.alert_message_video, 10),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (type.startsWith("image")) {
                    final Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                    String filePath = UriUtil.getPath(this, imageUri);
                    // A URI that cannot be mapped to a file path is copied into a local file. If
                    // the copy also fails, nothing is launched.
                    if (filePath == null) {
                        filePath = copyStreamToImageFile(this, intent);
                    }

                    if (filePath != null) {
                        PostCreationActivity.launchFromSystemShare(this, filePath);
                    }
                }
                // Runs for every handled send intent, whether or not post creation was launched.
                finish();
            }
        } else {
            final String type = intent.getType();
            Bundle bundle = new Bundle(intent.getExtras());
            bundle.putString("system-share-type", type);
            // This activity is not finished here, so coming back to it runs onResume again with
            // the same stored intent.
            LoginActivity.startForSystemShare(this);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back leaves for the home screen instead of the previous screen. A cancelled result uses
        // the same route.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_CANCELED:
                    onBackPressed();
                    break;
                case 1000:
                    // login finished: identify the user with the Jet8 SDK
                    final ShareContentActivityController controller = getController();
                    final ShareContentActivity activity = controller.getActivity();
                    final User user = new UserPreferences(controller.getContext()).getUser();
                    final String jet8Token = new UserPreferences(controller.getContext()).getJet8Token();
                    // A token cached in UserPreferences is reused. A null or empty one triggers a
                    // fetch, and ShareTokenConsumer stores the fetched token, so later results
                    // skip the request.
                    if (jet8Token == null || jet8Token.isEmpty()) {
                        Environment2.requireEnvironment()
                                .getApiClient()
                                .getJ8Token()
                                .compose(controller.<Jet8TokenResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(Jet8TokenResponse::getToken)
                                .subscribe(
                                        new ShareTokenConsumer(controller),
                                        new ShareErrorConsumer(controller)
                                );
                    } else {
                        J8Client.identifyWithUser(user.toJ8User(jet8Token));
                        FcmManager.start(activity);
                    }
                    break;
            }
        }
    }

    /**
     * Reads EXTRA_STREAM through the content resolver and writes it under a timestamped JPEG name
     * in the image base directory. Returns the absolute path, or null after any exception, which
     * is printed.
     */
    private String copyStreamToImageFile(@NonNull final Context context,
                                         @NonNull final Intent intent) {
        final Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        try {
            final File baseDirectory = FileUtil.getImageBaseDirectory(context);
            // The name has one-second resolution. Two copies within the same second get the same
            // name, and FileOutputStream truncates, so the second overwrites the first.
            final String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            final String fileName = "Photo_" + format + ".jpg";
            final File photoFile = new File(baseDirectory, fileName);

            final ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(streamUri, "r");
            final FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            try (FileInputStream inputStream = new FileInputStream(fileDescriptor)) {
                try (OutputStream outputStream = new FileOutputStream(photoFile)) {
                    // Copies in 4096-byte chunks. A 10000-byte stream is read as 4096, 4096 and
                    // 1808 bytes, then read returns -1 and the loop ends.
                    byte[] buffer = new byte[4096];

                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();

                    // Both streams are closed by try-with-resources before this path is returned.
                    return photoFile.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
