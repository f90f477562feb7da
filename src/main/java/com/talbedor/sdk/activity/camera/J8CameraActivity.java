/*
 * Captures a camera photo, draws an optional overlay asset image on top of it, saves the result to
 * app storage, shows it as a preview, and hands it either to a static callback or on to a share or
 * reward screen. start() stores the callback and packs the asset, options and profile into the
 * intent. Once camera permission is held, loadPreviewImage loads the asset and then
 * showCameraFragment adds the camera. A shutter tap runs takePhoto, which arrives in
 * onBitmapCaptured; ImageSaveTask composites and writes the file in the background, then
 * onPostExecute loads it into the preview and switches to preview mode. The previewing flag,
 * imageFile, fragmentShown and the static listener are shared by these steps, and setPreviewMode
 * and retake switch back to camera mode.
 */
package com.talbedor.sdk.activity.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talbedor.sdk.R;
import com.talbedor.sdk.activity.brandreward.J8BrandRewardActivity;
import com.talbedor.sdk.activity.share.J8ShareActivity;
import com.talbedor.sdk.base.J8BaseActivity;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.ColorPalette;
import com.talbedor.sdk.core.PermissionHelper;
import com.talbedor.sdk.core.event.J8Event;
import com.talbedor.sdk.dialog.ConfirmDialogFragment;
import com.talbedor.sdk.image.GlideImageLoader;
import com.talbedor.sdk.model.Draft;
import com.talbedor.sdk.model.PhotoAsset;
import com.talbedor.sdk.model.PhotoSize;
import com.talbedor.sdk.model.ShareData;
import com.talbedor.sdk.model.ShareOptions;
import com.talbedor.sdk.model.UserProfile;
import com.talbedor.sdk.widget.J8CameraButton;
import com.talbedor.sdk.widget.share.J8DenyPermissionView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives captured bitmaps from CameraFragment and button clicks from two confirmation dialogs.
 * Dialog 0 accepts or retakes the photo, and dialog 1 confirms leaving the preview. It also gets
 * the "open settings" click from the permission-denied view.
 */
public class J8CameraActivity extends J8BaseActivity implements CameraFragment.CaptureListener,
        ConfirmDialogFragment.ResultListener,
        J8DenyPermissionView.DenyPermissionListener {

    /**
     * Character table that decodeString copies its slices from; every intent extra key and log tag
     * in this class is produced from it at runtime.
     */
    private static char[] encodedChars = {};

    /**
     * Filled in by injectCameraActivity at the start of onCreate, so it is available when the
     * toolbar, text and accent colours are read.
     */
    ColorPalette themeColors;

    Animation flashAnimation;
    View flashBlinds;
    J8CameraButton cameraButton;

    private PhotoAsset assetInfo;
    private ViewStub viewStub;
    private ProgressBar progressBar;
    private ImageView assetImageView;
    CameraFragment cameraFragment;
    private File photoDir;
    File imageFile;
    private ImageSaveTask imageTask;
    /**
     * True while a saved photo is shown. It decides whether the flash overlay is cleared at
     * animation end, whether retake deletes a file or exits, and which buttons are enabled.
     */
    private boolean previewing = false;
    private Button nextButton;
    private Button backButton;
    private ImageView previewImageView;
    private Toolbar toolbar;
    private int textColor;
    private int accentColor;
    private J8DenyPermissionView denyPermissionView;
    private int toolbarColor;

    /**
     * Lets showCameraFragment add the fragment and wire the shutter button only once, although it
     * is reached from every resume, every granted permission result and every asset load.
     */
    private AtomicBoolean fragmentShown = new AtomicBoolean(false);
    /**
     * Draft handed to the next screen or the callback; this class only sets its URL, to the saved
     * image path.
     */
    private Draft postData = new ShareData();

    /**
     * Static, so it outlives this activity instance and is replaced by each start() call; it
     * receives either the finished draft or a cancellation.
     */
    private static PhotoCallback listener;

    /**
     * The asset extra is always written, while options and profile are added only when non-null;
     * the next-button handler later uses the presence of the options extra to choose between the
     * confirm dialog and the share flow.
     */
    public static void start(Context context, PhotoAsset asset, ShareOptions options, UserProfile userProfile, PhotoCallback listener) {
        J8CameraActivity.listener = listener;

        Intent i = new Intent(context, J8CameraActivity.class);
        i.putExtra(decodeString("", true, new int[]{}).intern(), asset);

        if (options != null) {
            i.putExtra(decodeString("", true, new int[]{}).intern(), options);
        }

        if (userProfile != null) {
            i.putExtra(decodeString("", false, new int[]{}).intern(), userProfile);
        }

        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first because themeColors is read further down in this method.
        J8Client.j8Component().injectCameraActivity(this);

        // The no-title feature has to be requested before any content view is set, so it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(decodeString("", true, new int[]{}).intern())) {
            // If the intent lacks this extra, assetInfo stays null.
            assetInfo = getIntent().getParcelableExtra(decodeString("", true, new int[]{}).intern());
        }

        // Uses the app-specific external files directory; the folder and its .nomedia marker are
        // created only when the folder does not exist yet, and failures are only logged.
        photoDir = new File(getExternalFilesDir(null), "Acme Photos");
        if (!photoDir.exists()) {
            if (!photoDir.mkdirs()) {
                Log.e(decodeString("", true, new int[]{}).intern(), "Creation of main photo folder has failed. Expect " +
                        "erroneous operations ahead.");
            }

            try {
                File nomediaFile = new File(photoDir, ".nomedia");
                // createNewFile returning false is turned into an IOException so it reaches the
                // same warning as a real I/O error.
                if (!nomediaFile.createNewFile()) {
                    throw new IOException();
                }
            } catch (IOException e) {
                Log.w(decodeString("", true, new int[]{}).intern(), "Creation of .nomedia file in main photo folder has failed.");
            }
        }

        setTheme(R.style.J8Theme);
        setContentView(R.layout.jet_8_camera_activity);
        // The fragment is created here but attached to the layout only later, in
        // showCameraFragment.
        cameraFragment = CameraFragment.create(J8CameraActivity.this);

        toolbarColor = themeColors.getPrimaryColor();
        textColor = themeColors.getSecondaryColor();
        accentColor = themeColors.getTernaryColor();

        toolbar = (Toolbar) findViewById(R.id.jet_8_toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setContentInsetsAbsolute(0, 0);
        findViewById(R.id.j8_button_layout).setBackgroundColor(toolbarColor);

        flashBlinds = findViewById(R.id.j8_camera_capture_flash_blinds);
        viewStub = (ViewStub) findViewById(R.id.j8_camera_viewstub);

        flashAnimation = AnimationUtils.loadAnimation(this, R.anim.jet_8_camera_capture_flash);
        // Overrides whatever duration the animation resource declares, so the flash always lasts
        // 300 ms.
        flashAnimation.setDuration(300L);
        flashAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                flashBlinds.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If preview mode began before the flash ended, the blinds stay opaque behind the
                // preview instead of being cleared.
                if (!previewing) {
                    flashBlinds.setAlpha(0f);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing.
            }
        });

        cameraButton = (J8CameraButton) findViewById(R.id.j8_camera_button);
        cameraButton.setColor(accentColor);

        assetImageView = (ImageView) findViewById(R.id.j8_asset_image_view);
        progressBar = (ProgressBar) findViewById(R.id.j8_asset_progress_bar);

        backButton = (Button) findViewById(R.id.jet_8_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In camera mode this button is labelled cancel and retake() falls through to
                // onBackPressed; in preview mode it discards the photo.
                retake();
            }
        });

        backButton.setTextColor(textColor);

        nextButton = (Button) findViewById(R.id.jet_8_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the options extra, the user confirms via dialog 0, whose buttons are
                // handled in onPositiveClick (send to the callback) and onNeutralClick (retake);
                // with it, the draft goes on to another screen.
                if (!getIntent().hasExtra(decodeString("", true, new int[]{}).intern())) {
                    ConfirmDialogFragment.newInstanceWithButtons(0, R.string.jet_8_hijets,
                            R.string.jet_8_confirmation_picture, R.string.jet_8_asset_preview_accept,
                            R.string.jet_8_retake).show(getSupportFragmentManager(), null);
                } else {
                    postData.setUrl(imageFile.getPath());
                    ShareOptions options = getIntent().getParcelableExtra(decodeString("", true, new int[]{}).intern());
                    UserProfile userProfile = getIntent().hasExtra(decodeString("", false, new int[]{}).intern())
                            ? (UserProfile) getIntent().getParcelableExtra(decodeString("", false, new int[]{}).intern()) : null;

                    // A profile with user data enabled routes to the brand reward screen; any
                    // other case, including no profile, goes straight to sharing.
                    if (userProfile != null) {
                        boolean isUserDataEnabled = userProfile.isUserDataEnabled();
                        if (isUserDataEnabled) {
                            J8BrandRewardActivity.start(J8CameraActivity.this, userProfile, options, postData);
                        } else {
                            J8ShareActivity.start(J8CameraActivity.this, options, postData);
                        }
                    } else {
                        J8ShareActivity.start(J8CameraActivity.this, options, postData);
                    }
                }
            }
        });

        nextButton.setTextColor(accentColor);

        // The answer arrives in onRequestPermissionsResult; nothing camera-related is shown until
        // permission is granted.
        if (!PermissionHelper.hasCameraPermission(this)) {
            PermissionHelper.requestCameraPermission(this);
        }

        previewImageView = (ImageView) findViewById(R.id.j8_preview_image_view);
        // Starts in camera mode, with the shutter enabled and the next button disabled and greyed.
        setPreviewMode(false);

        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Runs on every resume, including the return from app settings after a denial;
        // fragmentShown keeps the fragment from being added twice, but the asset image is reloaded
        // each time.
        if (PermissionHelper.hasCameraPermission(this)) {
            loadPreviewImage();

            if (denyPermissionView != null) {
                denyPermissionView.setVisible(false);
            }
        }
    }

    private void showCameraFragment() {
        // getAndSet flips the flag and reports the old value in one step, so only the first caller
        // enters.
        if (!fragmentShown.getAndSet(true)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.j8_camera_container, cameraFragment);
            fragmentTransaction.commit();

            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shutter stays disabled until setPreviewMode(false) re-enables it, which
                    // blocks a second capture while one is being saved.
                    cameraButton.setEnabled(false);
                    flashBlinds.startAnimation(flashAnimation);
                    J8Client.sendEvent(new J8Event("acquire_resource"));
                    cameraFragment.takePhoto();
                }
            });
        }
    }

    private void loadPreviewImage() {
        // With an asset URL the camera appears only after the asset has loaded; on a load error
        // the spinner is hidden and a toast shown, but the camera is not added. Without a URL the
        // camera is shown at once and the overlay view is hidden.
        if (assetInfo.getAssetUrl() != null) {
            progressBar.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImage(this, assetInfo.getAssetUrl(), assetImageView, new GlideImageLoader.LoadCallback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                    assetImageView.setVisibility(View.VISIBLE);
                    showCameraFragment();
                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(View.GONE);
                    if (e != null) {
                        e.printStackTrace();
                    }
                    Toast.makeText(J8CameraActivity.this, R.string.error_fail_load_asset, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            showCameraFragment();
            assetImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While a preview is visible, back asks for confirmation with dialog 1, whose neutral
        // button exits; otherwise the callback is told about the cancellation and the activity
        // closes.
        if (previewImageView.getVisibility() == View.VISIBLE) {
            ConfirmDialogFragment.newInstanceWithButtons(1, R.string.jet_8_hijets,
                    R.string.jet_8_confirmation_exit_camera, R.string.jet_8_asset_preview_no,
                    R.string.jet_8_asset_preview_yes).show(getSupportFragmentManager(), null);
        } else {
            if (listener!=null) {
                listener.onCancelled();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10001 with RESULT_OK and a post-data extra forwards the returned draft
        // and closes; any other result leaves the camera screen open.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("extra-post-data")) {
                    // This local draft shadows the postData field, so the callback receives the
                    // draft returned by the other screen.
                    Draft postData = data.getParcelableExtra("extra-post-data");
                    if (listener != null) {
                        listener.onPostDataReady(postData);
                    }

                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PermissionHelper.REQUEST_CODE_CAMERA) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (denyPermissionView != null) {
                    denyPermissionView.setVisible(false);
                }
                loadPreviewImage();
            } else {
                // The stub can be inflated only once, so the denial view is created on the first
                // denial and reused afterwards.
                if (denyPermissionView == null) {
                    denyPermissionView = (J8DenyPermissionView) viewStub.inflate().findViewById(R.id
                            .j8_camera_denypermissionview);
                    denyPermissionView.setConfigurationType(2);
                    denyPermissionView.setDenyPermissionListener(this);
                }
                denyPermissionView.setVisible(true);
            }
        }
    }

    /**
     * In camera mode this acts as back; in preview mode it deletes the saved photo and returns to
     * a live camera.
     */
    final void retake() {
        if (!previewing) {
            onBackPressed();
            return;
        }

        if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
            // Integer division gives whole kilobytes for the log, for example 2500 bytes logs as 2
            // KB.
            long size = imageFile.length() / 1024;
            if (imageFile.delete()) {
                Log.i(decodeString("", true, new int[]{}).intern(), String.format("Retake requested; previous image file " +
                        "deleted. Was %d KB.", size));
            } else {
                Log.e(decodeString("", true, new int[]{}).intern(), "Retake requested; Trouble when attempting to delete " +
                        "previous image file.");
            }
        } else {
            Log.w(decodeString("", true, new int[]{}).intern(), "Retake requested; no previous image file found.");
        }

        // Leaving preview mode also cancels any pending save and re-enables the shutter before the
        // camera restarts.
        setPreviewMode(false);
        cameraFragment.restart();
    }

    @Override
    public final void onBitmapCaptured(Bitmap bitmap) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older capture
        // still saving cannot replace the new one.
        if (imageTask != null) {
            imageTask.cancel(true);
        }
        // The task copies the asset URL and size at construction.
        imageTask = new ImageSaveTask(assetInfo);
        imageTask.execute(bitmap);
    }

    final void setPreviewMode(boolean preview) {
        previewing = preview;
        if (!previewing) {
            // Cancelling here keeps a save that finishes late from switching the screen back into
            // preview.
            if (imageTask != null) {
                imageTask.cancel(true);
            }
            backButton.setText(R.string.jet_8_cancel);
            nextButton.setTextColor(getResources().getColor(R.color.jet_8_gray_disable));
            previewImageView.setVisibility(View.INVISIBLE);
            previewImageView.setImageBitmap(null);
        } else {
            backButton.setText(R.string.jet_8_retake);
            nextButton.setTextColor(accentColor);
            previewImageView.setVisibility(View.VISIBLE);
        }
        // The shutter and next buttons are always in opposite states, so a photo can be either
        // taken or confirmed but not both.
        cameraButton.setEnabled(!preview);
        nextButton.setEnabled(preview);
    }

    @Override
    public final void onPositiveClick(int requestCode) {
        // Only dialog 0 has a positive action, which sends the draft with the saved path to the
        // callback, or shows a toast if none is set, and then closes; the exit dialog's positive
        // button ("no") does nothing here.
        switch (requestCode) {
            case 0:
                // send back
                if (listener != null) {
                    postData.setUrl(imageFile.getPath());
                    listener.onPostDataReady(postData);
                } else {
                    Toast.makeText(this, "No listener assigned", Toast.LENGTH_LONG).show();
                }
                finish();
                break;
        }
    }

    @Override
    public final void onNeutralClick(int requestCode) {
        // For dialog 1 this calls super.onBackPressed directly, because this class's override
        // would show the exit dialog again while the preview is visible.
        switch (requestCode) {
            case 0:
                retake();
                break;
            case 1:
                if (listener != null) {
                    listener.onCancelled();
                }
                super.onBackPressed();
                break;
        }
    }

    @Override
    public final void onDenyClicked() {
        // After the user returns from settings, onResumeFragments re-checks the permission and
        // loads the camera if it is now granted.
        PermissionHelper.openAppSettings(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the file path is saved; the bitmap itself is reloaded from disk on restore.
        if (imageFile != null && imageFile.exists()) {
            outState.putString("imageTakenPath", imageFile.getAbsolutePath());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A path pointing to an existing, non-empty file restores preview mode and reloads it,
        // falling back to camera mode if loading fails; a missing or empty file goes straight back
        // to camera mode.
        String imageTakenPath = savedInstanceState.getString("imageTakenPath");
        if (imageTakenPath != null && imageTakenPath.length() > 0) {
            imageFile = new File(imageTakenPath);
            if (imageFile.exists() && imageFile.length() > 0) {
                setPreviewMode(true);
                previewImageView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadFileImage(this, Uri.fromFile(imageFile), previewImageView,
                        new GlideImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError(Exception e) {
                        setPreviewMode(false);
                        cameraFragment.restart();
                    }
                });
            } else {
                setPreviewMode(false);
                cameraFragment.restart();
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Builds the file name from a timestamp inside photoDir; if a file with that name already
     * exists it is reused after a warning rather than treated as an error.
     */
    static File createPhotoFile(J8CameraActivity activity) throws IOException {
        DateFormat df = new SimpleDateFormat("", Locale.US);
        String timestamp = df.format(new Date());
        String fileName = String.format(Locale.US, "PHOTO_%s.jpg", timestamp);

        File file = new File(activity.photoDir, fileName);
        if (!file.createNewFile()) {
            Log.w(decodeString("", true, new int[]{}).intern(), String.format(Locale.US, "Asked to create a photo file %s, " +
                    "but is already exists.", fileName));
        }
        return file;
    }

    /**
     * Shared failure path for a save or preview load that failed: it tells the user, and puts the
     * screen back into camera mode with a restarted camera.
     */
    private void onCaptureFailed() {
        Toast.makeText(this, R.string.jet_8_failed_capture_image, Toast.LENGTH_SHORT).show();
        setPreviewMode(false);
        cameraFragment.restart();
    }

    // Decodes an obfuscated string constant from the encoded character table.
    private static String decodeString(String mask, boolean reverse, int[] params) {
        // The length-character slice starting at offset is copied from the table and then
        // transformed in a fixed order. When a mask is given, each character is doubled, has 1
        // added where the mask byte is 1, and has the previously produced character subtracted.
        // Next the slice is rotated left by rotation places, so "abcde" with rotation 2 becomes
        // "cdeab". It is then optionally reversed, and finally every character is lowered by
        // shift.
        try {
            byte[] maskBytes = mask == null ? null : mask.getBytes("ISO-8859-1");
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(encodedChars, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] decoded = new char[length];
                char previous = 0;
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= shift;
                }
            }
            return new String(chars);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Inner, non-static task: it reads photoDir and updates imageFile, the preview view and the
     * preview mode of the enclosing activity, while compositing and disk writes run off the main
     * thread.
     */
    final class ImageSaveTask extends AsyncTask<Bitmap, Void, File> {

        private final String assetUrl;
        private final PhotoSize assetDimensions;

        public ImageSaveTask(PhotoAsset data) {
            assetUrl = data.getAssetUrl();
            assetDimensions = data.getPhotoSize();
        }

        @Override
        protected File doInBackground(Bitmap... params) {
            File outputFile = compositePhoto(params);
            return outputFile;
        }

        private File compositePhoto(Bitmap... photos) {
            FileOutputStream outputStream = null;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // The output always has the asset's dimensions, and each input is stretched separately
            // on each axis to fill it. For example, a 1080x1920 photo drawn on a 720x1280 canvas
            // scales by 0.667 on both axes, while a 1280x720 photo scales by 0.5625 horizontally
            // and 1.78 vertically.
            Bitmap outputImage = Bitmap.createBitmap(assetDimensions.getWidth(), assetDimensions.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mainCompositor = new Canvas(outputImage);
            Matrix scaleMatrix = new Matrix();

            // Bitmaps are drawn in argument order, so later ones cover earlier ones, and the
            // asset, drawn after the loop, ends up on top of all photos.
            for (Bitmap photo : photos) {
                int w = photo.getWidth();
                int h = photo.getHeight();
                float scaleRatioWidth = (float) assetDimensions.getWidth() / w;
                float scaleRatioHeight = (float) assetDimensions.getHeight() / h;
                scaleMatrix.setScale(scaleRatioWidth, scaleRatioHeight);
                mainCompositor.drawBitmap(photo, scaleMatrix, paint);
            }

            File useImageFile;
            try {
                if (assetUrl != null) {
                    // Glide's get() blocks until the image is ready, which is allowed here because
                    // this runs on the background thread. The result is still rescaled, since the
                    // returned bitmap may not match the requested size exactly.
                    Bitmap assetBitmap = Glide.with(J8CameraActivity.this).asBitmap().load(assetUrl)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .into(assetDimensions.getWidth(), assetDimensions.getHeight())
                            .get();

                    int w = assetBitmap.getWidth();
                    int h = assetBitmap.getHeight();
                    float scaleRatioWidth = (float) assetDimensions.getWidth() / w;
                    float scaleRatioHeight = (float) assetDimensions.getHeight() / h;
                    scaleMatrix.setScale(scaleRatioWidth, scaleRatioHeight);

                    mainCompositor.drawBitmap(assetBitmap, scaleMatrix, paint);
                }

                useImageFile = createPhotoFile(J8CameraActivity.this);
                outputStream = new FileOutputStream(useImageFile);
                // The bitmap is written as PNG, which is lossless, so the quality value of 100 has
                // no effect.
                outputImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            } catch (IOException | InterruptedException | ExecutionException e) {
                e.printStackTrace();
                // Any load, write or interruption failure returns null, which onPostExecute turns
                // into onCaptureFailed.
                return null;
            } finally {
                // The stream is closed on both the success and the failure path; a failing close
                // is only logged.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return useImageFile;
        }

        @Override
        protected void onPostExecute(File inputFile) {
            super.onPostExecute(inputFile);

            // imageFile is set only after the preview has loaded successfully, so retake and
            // confirm always act on the photo the user is actually seeing.
            if (inputFile != null && !isCancelled()) {
                previewImageView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadFileImage(J8CameraActivity.this, Uri.fromFile(inputFile),
                        previewImageView, new GlideImageLoader.LoadCallback() {
                            @Override
                            public void onSuccess() {
                                imageFile = inputFile;
                                setPreviewMode(true);
                            }

                            @Override
                            public void onError(Exception e) {
                                onCaptureFailed();
                            }
                        });
            } else {
                onCaptureFailed();
            }
        }
    }

    /**
     * onPostDataReady is called after dialog 0 is accepted and when the share screen returns a
     * draft; onCancelled is called on back press in camera mode and on confirming the exit dialog.
     */
    public interface PhotoCallback {
        void onPostDataReady(Draft data);
        void onCancelled();
    }
}
