/*
 * Hosts an android.hardware.Camera preview inside an inflated layout and drives photo capture and
 * MP4 recording from it. The surface callback, onResume and switchCamera each end in
 * restartPreview, which releases any open camera, opens the one chosen by cameraID and, on
 * success, sets orientation, sizes and focus before starting the preview. Failures go back through
 * handleFailedCamera for a bounded number of retries. Photos are cropped to a square, scaled and
 * saved on a thread-pool AsyncTask, whose result reaches the CameraViewCallback on the main
 * thread. onCreate must run before any capture because it sets the output folder, and a callback
 * must be set before the preview starts.
 */
package com.alvevo.lib.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvevo.lib.R;
import com.alvevo.lib.util.BitmapUtil;
import com.alvevo.lib.util.FileUtil;
import com.alvevo.lib.util.IOUtil;
import com.alvevo.lib.view.custom.SquareImageView;
import com.talbedor.sdk.activity.camera.camera1.PreviewCameraView;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements SurfaceHolder.Callback so that creation of the inflated preview surface can trigger
 * the camera start; the other two surface callbacks are left empty.
 */
public class CameraView extends RelativeLayout implements SurfaceHolder.Callback, CameraInterfaceNew {

    protected CameraViewCallback cameraViewCallback;
    /**
     * Upper bounds used by every size search below: a candidate wider than 4000 or taller than
     * 2000 pixels is skipped even when it has the wanted ratio.
     */
    private final int MAX_WIDTH = 4000;
    private final int MAX_HEIGHT = 2000;
    /**
     * Profile whose frame rate, bit rates and audio settings are copied into the recorder for the
     * current cameraID.
     */
    private final int CAMERA_PROFILE = CamcorderProfile.QUALITY_HIGH;
    private SurfaceHolder surfaceHolder;
    private PreviewCameraView previewView;
    private Camera camera;
    private MediaRecorder recorder;
    private File folder;
    private File videoFile;
    /**
     * Starts true and is read only in setupCamera, where true skips choosing a picture size;
     * because it is protected, subclasses can change it.
     */
    protected boolean isVideoRecording = true;
    private boolean isFlashOn = false;
    /**
     * Mode that changeFlash applies when it turns the flash on; changeFlashMode only stores it, so
     * a new value takes effect at the next toggle to on.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_ON;
    /**
     * 0 is the back camera and 1 the front camera when the device reports one; it is read whenever
     * a camera is opened or queried.
     */
    private int cameraID;
    /**
     * Counts failed starts for handleFailedCamera; only onPause resets it, so a successful start
     * does not give the retries back.
     */
    private int cameraRetryCounter;
    /**
     * Switch button handed in by switchCamera so that onCameraStart can re-enable it once the new
     * camera's preview runs.
     */
    private SquareImageView btnSwitch;

    private static final String VIDEO_EXTENTION = ".mp4";
    private static final int MAX_CAMERA_RETRY = 3;

    public CameraView(Context context) {
        super(context);
        init();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and registers for surface events; the camera is opened
     * later, after the surface exists.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_camera_lib, this, true);
        previewView = findViewById(R.id.preview_camera_view_lib);
        previewView.getHolder().addCallback(this);
    }

    public PreviewCameraView getCameraPreview() {
        return previewView;
    }

    /**
     * Reopens the camera only when surfaceCreated has already stored a holder; on first start
     * surfaceHolder is still null, and the delayed handler in surfaceCreated opens the camera
     * instead.
     */
    @Override
    public void onResume() {
        if (surfaceHolder != null) {
            restartPreview();
        }
    }

    @Override
    public void setCameraViewCallback(CameraViewCallback callback) {
        cameraViewCallback = callback;
    }

    /**
     * Recording is stopped before the camera is released because releaseMediaRecorder relocks the
     * camera, which needs the camera object to still be present. Resetting the retry counter gives
     * the next resume a full set of attempts.
     */
    @Override
    public void onPause() {
        cameraRetryCounter = 0;
        stopRecordVideo();
        if (camera != null) {
            stopCameraPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Opens the camera with the given ID and hands it to the preview view. On failure it shows a
     * toast and passes the exception to handleFailedCamera, which may call restartPreview again,
     * so false comes back only after that retry chain has run.
     */
    private boolean getCamera(int cameraID) {
        boolean isSuccess = false;
        try {
            camera = Camera.open(cameraID);
            previewView.setCamera(camera);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.error_camera_lib, Toast.LENGTH_SHORT).show();
            handleFailedCamera(e);
        }
        return isSuccess;
    }

    @Override
    public void changeFlashMode(String mode) {
        flashMode = mode;
    }

    @Override
    public void setupFrontCamera() {
        cameraID = getFrontCameraID();
    }

    @Override
    public void setupBackCamera() {
        cameraID = getBackCameraID();
    }

    /**
     * Toggles cameraID between the back ID 0 and the front ID. On a device without a front camera
     * both IDs are 0, so the same camera is reopened.
     */
    @Override
    public void switchCamera(SquareImageView imageSwitch) {
        btnSwitch = imageSwitch;
        if (camera != null) stopCameraPreview();
        if (cameraID == getBackCameraID()) {
            cameraID = getFrontCameraID();
        } else {
            cameraID = getBackCameraID();
        }
        restartPreview();
    }

    /**
     * Orientation and parameters are applied before setPreviewDisplay and startPreview. An
     * IOException or RuntimeException from starting the preview goes to handleFailedCamera for a
     * retry; cameraViewCallback must already be set by this point.
     */
    private synchronized void startCameraPreview() {
        if (camera != null) {
            determineDisplayOrientation();
            setupCamera();
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                onCameraStart();
                previewView.setBackgroundColor(Color.TRANSPARENT);
                cameraViewCallback.onCameraStart();
            } catch (IOException | RuntimeException e) {
                handleFailedCamera(e);
            }
        }
    }

    /**
     * Expects camera to be non-null, and every caller checks this first; the camera is detached
     * from the preview view only after the preview has stopped.
     */
    private synchronized void stopCameraPreview() {
        onCameraStop();
        camera.stopPreview();
        previewView.setCamera(null);
    }

    @Override
    public void onCameraStart() {
        if (btnSwitch != null) btnSwitch.setEnabled(true);
    }

    /**
     * Any ID other than the back ID 0 counts as front, so on a device without a front camera this
     * is always false.
     */
    @Override
    public boolean isFrontCamera() {
        return cameraID != getBackCameraID();
    }

    @Override
    public void onCameraStop() {

    }

    @Override
    public void onPictureTaken() {

    }

    /**
     * Maps the display rotation to degrees and combines it with the sensor orientation. For a
     * front camera the sum is negated to account for mirroring: sensor 270 with display 90 gives a
     * sum of 0 and a result of 0. For a back camera the rotation is subtracted: sensor 90 with
     * display 0 gives (90 - 0 + 360) % 360 = 90.
     */
    private void determineDisplayOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraID, cameraInfo);
        int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Picks the preview size and, when not recording video, the picture size, then sets
     * continuous-picture focus if the camera supports it; all changes are written back with a
     * single setParameters call at the end.
     */
    private void setupCamera() {
        Camera.Parameters parameters = camera.getParameters();

        Camera.Size bestPreviewSize = determineBestPreviewSize(parameters);
        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(getFrontCameraID(), cameraInfo);

        if (cameraInfo.canDisableShutterSound) {
            camera.enableShutterSound(true);
        }

        if (!isVideoRecording) {
            Camera.Size bestPictureSize = determineBestPictureSize(parameters);
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
        }

        // Camera sizes are given in landscape terms, so in portrait the width and height are
        // swapped before the view's aspect ratio is set; for 1600x1200 the view gets 1200 by 1600.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            previewView.setAspectRatio(bestPreviewSize.width, bestPreviewSize.height);
        } else {
            previewView.setAspectRatio(bestPreviewSize.height, bestPreviewSize.width);
        }

        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        camera.setParameters(parameters);
    }

    private Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes());
    }

    private Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes());
    }

    private List<Camera.Size> determineBestVideoSize(Camera.Parameters parameters) {
        return determineBestSizes(parameters, getSupportedVideoSizes(parameters));
    }

    /**
     * Keeps the widest in-bounds size whose width divided by 4 equals its height divided by 3 in
     * integer division. 1600x1200 gives 400 and 400 and qualifies; 1920x1080 gives 480 and 360 and
     * is skipped. If no size qualifies, the last size in the list is returned, so the list must
     * not be empty.
     */
    private Camera.Size determineBestSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        for (Camera.Size currentSize : sizes) {
            boolean isDesiredRatio = (currentSize.width / 4) == (currentSize.height / 3);
            boolean isBetterSize = (bestSize == null || currentSize.width > bestSize.width);
            boolean isInBounds = currentSize.width <= MAX_WIDTH && currentSize.height <= MAX_HEIGHT;
            if (isDesiredRatio && isBetterSize && isInBounds) {
                bestSize = currentSize;
            }
        }
        if (bestSize == null) {
            return sizes.get(sizes.size() - 1);
        }
        return bestSize;
    }

    /**
     * Builds the candidate list for recording. The first entry is the size matching the preferred
     * video preview ratio, when there is one. After that, each 4:3 in-bounds size wider than the
     * previous pick is appended, so width grows after the first entry. For sizes 640x480, 1280x720
     * and 1440x1080 in that order, the list is the first entry, then 640x480, then 1440x1080.
     */
    private List<Camera.Size> determineBestSizes(Camera.Parameters parameters, List<Camera.Size> sizes) {
        List<Camera.Size> bestSizes = new ArrayList<>();
        Camera.Size bestSize1 = getVideoSize(parameters);
        if (bestSize1 != null) {
            bestSizes.add(bestSize1);
        }
        Camera.Size bestSize2 = null;

        for (Camera.Size currentSize : sizes) {
            boolean isDesiredRatio = (currentSize.width / 4) == (currentSize.height / 3);
            boolean isBetterSize = (bestSize2 == null || currentSize.width > bestSize2.width);
            boolean isInBounds = currentSize.width <= MAX_WIDTH && currentSize.height <= MAX_HEIGHT;
            if (isDesiredRatio && isBetterSize && isInBounds) {
                bestSize2 = currentSize;
                bestSizes.add(bestSize2);
            }
        }
        return bestSizes;
    }

    /**
     * Always releases the current camera before opening cameraID again, and starts the preview
     * only when opening succeeds.
     */
    private void restartPreview() {
        if (camera != null) {
            stopCameraPreview();
            camera.release();
            camera = null;
        }
        boolean isSuccessGetCamera = getCamera(cameraID);

        if (isSuccessGetCamera) {
            startCameraPreview();
        }
    }

    /**
     * Returns 1 when the package manager reports a front camera; otherwise it falls back to the
     * back camera ID.
     */
    private int getFrontCameraID() {
        return getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FRONT) ? 1 : getBackCameraID();
    }

    private int getBackCameraID() {
        return 0;
    }

    /**
     * Only the JPEG callback does work. The Camera API stops the preview after a capture, so the
     * callback restarts it, which also reapplies orientation and parameters. A RuntimeException
     * thrown by takePicture is only logged.
     */
    @Override
    public void takePicture() {
        if (camera != null) {
            try {
                camera.takePicture(
                        () -> {
                        },
                        null,
                        null,
                        (bytes, c) -> {
                            if (bytes != null) {
                                // Decoding and saving run on the shared thread pool so the camera
                                // callback returns at once; the task reads the picture size and
                                // facing in its constructor, on this thread.
                                new ProcessCapturedBitmapTask(c, bytes)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                            startCameraPreview();
                        });
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles isFlashOn and returns its new value. Turning on applies flashMode only when the
     * camera lists it as supported, but isFlashOn becomes true either way; turning off always sets
     * FLASH_MODE_OFF. With no open camera nothing changes and the current state is returned.
     */
    @Override
    public boolean changeFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (isFlashOn) {
                isFlashOn = false;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                isFlashOn = true;
                String toggledFlashMode = flashMode;

                if (supportedFlashModes != null
                        && supportedFlashModes.contains(toggledFlashMode)) {
                    parameters.setFlashMode(toggledFlashMode);
                }
            }
            camera.setParameters(parameters);
        }

        return isFlashOn;
    }

    /**
     * Names the file by the current time to the second, so two photos taken in the same second get
     * the same name and the later write replaces the earlier file; folder comes from onCreate.
     */
    private File generateNewPhotoFile() throws IOException {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String newPhotoFileName = "Photo_" + dateFormat.format(new Date()) + ".jpg";
        File newPhotoFile = new File(folder, newPhotoFileName);
        newPhotoFile.createNewFile();
        return newPhotoFile;
    }

    /**
     * Uses the same time-based name as photos, with a VIDEO_ prefix and the .mp4 extension; the
     * file is created empty before the recorder writes to it.
     */
    private File generateNewVideoFile() throws IOException {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String newPhotoFileName = "VIDEO_" + dateFormat.format(new Date()) + VIDEO_EXTENTION;
        File newVideoFile = new File(folder, newPhotoFileName);
        newVideoFile.createNewFile();
        return newVideoFile;
    }

    private File generateTempFile() {
        return new File(folder, "_temp.jpg");
    }

    /**
     * Stores the holder and opens the camera 300 ms later, on the thread that created the Handler;
     * until then surfaceHolder stays null, so an onResume in that window does nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            surfaceHolder = holder;
            restartPreview();
        }, 300);
    }

    private void surfaceError(Object error) {
        if (error instanceof Throwable) ((Throwable) error).printStackTrace();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean resetVideoRecording() {
        return true;
    }

    /**
     * Does nothing when no recorder exists. Otherwise it resets and releases the recorder, relocks
     * the camera that recordVideo unlocked so the app can use it again, and asks the media scanner
     * to index videoFile, even when recording never started.
     */
    private void releaseMediaRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            if (camera != null) {
                camera.lock();
            }
            recorder = null;

            if (getContext() != null) {
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(getVideoFile())));
            }
        }
    }

    /**
     * Returns null when the camera gives no preferred video preview size, and determineBestSizes
     * then leaves it out. Otherwise it keeps the widest in-bounds video size whose float ratio
     * equals the preferred one exactly, so 1920x1080 matches a preferred 1280x720; if none match,
     * the last video size is returned.
     */
    private Camera.Size getVideoSize(Camera.Parameters parameters) {
        Camera.Size bestSize = null;
        Camera.Size desiredVideoSize = parameters.getPreferredPreviewSizeForVideo();
        if (desiredVideoSize != null) {
            List<Camera.Size> videoSizes = getSupportedVideoSizes(parameters);
            for (Camera.Size currentSize : videoSizes) {
                boolean isDesiredRatio = (currentSize.width * 1f / currentSize.height)
                        == (desiredVideoSize.width * 1f / desiredVideoSize.height);
                boolean isBetterSize = (bestSize == null || currentSize.width > bestSize.width);
                boolean isInBounds = currentSize.width <= MAX_WIDTH && currentSize.height <= MAX_HEIGHT;
                if (isDesiredRatio && isBetterSize && isInBounds) {
                    bestSize = currentSize;
                }
            }
            if (bestSize == null) bestSize = videoSizes.get(videoSizes.size() - 1);
        }
        return bestSize;
    }

    /**
     * A null list means video and preview share their sizes, so the preview sizes are returned
     * instead.
     */
    public List<Camera.Size> getSupportedVideoSizes(Camera.Parameters mParameters) {
        List<Camera.Size> supportedVideoSizes = mParameters.getSupportedVideoSizes();
        if (supportedVideoSizes != null) {
            return supportedVideoSizes;
        } else {
            return mParameters.getSupportedPreviewSizes();
        }
    }

    @Override
    public void startRecordVideo() {
        recordVideo();
    }

    /**
     * Creates the output file first and returns early if that fails. The recorder is configured
     * from scratch inside the loop for each candidate because a failed prepare or start is
     * followed by reset, which clears every setting. The first candidate that starts returns at
     * once with the recorder running; if none starts, or the list is empty, the recorder is
     * released and the camera relocked.
     */
    private void recordVideo() {
        try {
            videoFile = generateNewVideoFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> videoSizes = determineBestVideoSize(parameters);
            recorder = new MediaRecorder();

            try {
                // MediaRecorder.setCamera needs an unlocked camera; a failure to unlock is only
                // logged, and the attempts still run.
                camera.unlock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // Try the candidate sizes from last to first until the recorder starts
            for (int i = videoSizes.size() - 1; i >= 0; i--) {
                try {
                    recorder.setCamera(camera);
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                    recorder.setVideoSize(videoSizes.get(i).width, videoSizes.get(i).height);

                    // Frame rate, bit rates, sample rate and channel count come from the current
                    // camera's profile; only the video size changes between attempts.
                    CamcorderProfile profile = CamcorderProfile.get(cameraID, CAMERA_PROFILE);
                    recorder.setVideoFrameRate(profile.videoFrameRate);
                    recorder.setVideoEncodingBitRate(profile.videoBitRate);
                    recorder.setAudioSamplingRate(profile.audioSampleRate);
                    recorder.setAudioEncodingBitRate(profile.audioBitRate);
                    recorder.setAudioChannels(profile.audioChannels);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    // The orientation hint follows the sensor orientation of the current camera.
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraID, info);
                    recorder.setOrientationHint(info.orientation);

                    recorder.setOutputFile(videoFile.getAbsolutePath());
                    recorder.prepare();
                    recorder.start();
                    return;
                } catch (RuntimeException | IOException e) {
                    if (i < videoSizes.size()) {
                        e.printStackTrace();
                        recorder.reset();
                    }
                }
            }
            releaseMediaRecorder();
        }
    }

    /**
     * MediaRecorder.stop throws when no valid data was recorded, for example when stop follows
     * start at once; that is logged and the release still runs. With no recorder,
     * releaseMediaRecorder does nothing, so onPause can call this unconditionally.
     */
    @Override
    public void stopRecordVideo() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Timber.v(e);
            }
        }

        releaseMediaRecorder();
    }

    @Override
    public File getVideoFile() {
        return videoFile;
    }

    @Override
    public void onCapture() {
        takePicture();
    }

    /**
     * Selects the front camera, notifies the callback and sets the folder used for every photo and
     * video file; the callback must be set before this call.
     */
    @Override
    public void onCreate() {
        setupFrontCamera();
        cameraViewCallback.setupCameraReady();
        folder = FileUtil.getAppBaseDirectory(getContext());
    }

    /**
     * Retries while the counter is at most MAX_CAMERA_RETRY, so with a limit of 3 up to four
     * retries run (counter 0 to 3) before onUnableToStartCamera is called. Each retry calls
     * restartPreview directly, so every failure nests another open attempt on the stack.
     */
    private void handleFailedCamera(Exception e) {
        Timber.e("Exception: %s", e.getMessage());

        if (cameraRetryCounter <= MAX_CAMERA_RETRY) {
            cameraRetryCounter++;
            restartPreview();
        } else {
            cameraViewCallback.onUnableToStartCamera();
        }
    }

    /**
     * Crops a captured JPEG to a square taken at one edge, rotates it and scales it to about 1024
     * pixels, saves it, and reports the file, or null on failure, to the callback.
     */
    private class ProcessCapturedBitmapTask extends AsyncTask<Void, Void, File> {
        private byte[] data;
        private final int width;
        private final int height;
        private final boolean isFacingFront;

        /**
         * Takes the picture size and facing from the camera in the constructor so that
         * doInBackground uses only these fields and the JPEG bytes.
         */
        public ProcessCapturedBitmapTask(Camera camera, byte[] data) {
            this.data = data;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraID, info);

            Camera.Parameters parameters = camera.getParameters();
            width = parameters.getPictureSize().width;
            height = parameters.getPictureSize().height;
            isFacingFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        @Override
        protected File doInBackground(Void... params) {
            Rect rect = new Rect();
            int size;

            // Chooses the square to keep. A landscape 4000x3000 image gives size 3000, with the
            // left square 0,0 to 3000,3000 for the back camera and the right square 1000,0 to
            // 4000,3000 for the front; a portrait image keeps its bottom square.
            if (width > height) {
                size = height;
                if (isFacingFront) {
                    rect.set(width - height, 0, width, height);
                } else {
                    rect.set(0, 0, height, height);
                }
            } else {
                size = width;
                rect.set(0, height - width, width, height);
            }

            try {
                Matrix matrix = new Matrix();
                RectF dest = new RectF(0, 0, size, size);
                // Scales the square's edge to 1024; for size 3000 the factor is about 0.341.
                float scale = 1024f / size;

                android.graphics.Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return null;
                }

                // setRectToRect maps the crop onto a destination of the same size, and then comes
                // the rotation, -90 for front or 90 for back, followed by the scale; createBitmap
                // applies the whole matrix to the crop, so the result is rotated and about 1024
                // pixels square.
                matrix.setRectToRect(new RectF(rect), dest, Matrix.ScaleToFit.CENTER);
                if (isFacingFront) {
                    matrix.postRotate(-90);
                } else {
                    matrix.postRotate(90);
                }
                matrix.postScale(scale, scale);

                bitmap = android.graphics.Bitmap.createBitmap(bitmap, rect.left, rect.top, size, size, matrix, true);

                // A null result from the helper ends the task with a null file.
                bitmap = BitmapUtil.rotateBitmap(bitmap, 2);
                if (bitmap == null) return null;


                File saveFile;
                FileOutputStream os = null;
                // An IOException while creating or writing the file is rethrown unchecked and
                // caught by the outer handler, which logs it so the task returns null; the stream
                // is closed in both cases.
                try {
                    saveFile = generateNewPhotoFile();
                    os = new FileOutputStream(saveFile);
                    // Quality 100 is the highest JPEG quality setting; the broadcast then asks the
                    // media scanner to index the saved file.
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, os);
                    if (getContext() != null) {
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                } finally {
                    if (os != null) IOUtil.closeQuietly(os);
                }
                return saveFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread; the file, which is null after any failure, reaches the callback
         * only when one is set, followed by the onPictureTaken hook.
         */
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (cameraViewCallback != null) {
                cameraViewCallback.onFinishCaptureCamera(file);
                onPictureTaken();
            }
        }
    }
}
