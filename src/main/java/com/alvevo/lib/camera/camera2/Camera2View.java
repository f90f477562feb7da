/*
 * Drives a camera2 device from a TextureView. onResume starts a HandlerThread and opens the camera
 * once the texture exists, or when the texture listener reports it; onOpened then builds a preview
 * session that also carries the JPEG ImageReader. takePicture sends a still request to that
 * reader, whose listener crops and saves the photo in savePicture; startRecordVideo prepares a
 * MediaRecorder and rebuilds the session with its surface, and stopRecordVideo rebuilds the
 * preview one. cameraDevice, session and recorder are written from both the main and the
 * background thread. setCameraViewCallback must precede onCreate, and onCreate must precede any
 * capture, since it sets the output folder.
 */
package com.alvevo.lib.camera.camera2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.alvevo.lib.camera.CameraInterfaceNew;
import com.alvevo.lib.util.FileUtil;
import com.alvevo.lib.util.IOUtil;
import com.alvevo.lib.view.custom.SquareImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * The camera view for devices whose front camera is not LEGACY in the camera2 API (CameraViewLib
 * picks it). Like CameraView it starts on the front camera, takes square JPEG photos of at most
 * 1024 px and records MP4 (H.264/AAC) videos into FileUtil.getAppBaseDirectory. Camera work runs
 * on a background thread; the callback is called on the main thread.
 */
@TargetApi(Build.VERSION_CODES.M)
public class Camera2View extends RelativeLayout implements CameraInterfaceNew {

    /**
     * Bounds for the JPEG capture size passed to choose4by3.
     */
    private static final int MAX_WIDTH = 4000;
    private static final int MAX_HEIGHT = 2000;
    /**
     * Bounds for both the preview and the video size.
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1440;
    /**
     * Side of the saved square photo when the camera gives more; smaller photos keep their size.
     */
    private static final int PHOTO_SIZE = 1024;
    /**
     * handleFailedCamera reopens while cameraRetryCounter is at most this value.
     */
    private static final int MAX_CAMERA_RETRY = 3;
    private static final String VIDEO_EXTENTION = ".mp4";
    /** Camera.Parameters.FLASH_MODE_TORCH: the light stays on instead of firing with the photo. */
    private static final String FLASH_MODE_TORCH = "torch";

    private final AutoFitTextureView textureView;
    private final CameraManager manager;
    /**
     * All CameraViewCallback calls are posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraViewCallback cameraViewCallback;
    /**
     * Null when no camera has the requested facing; openCamera then does nothing.
     */
    private String cameraId;
    private boolean facingFront;
    /**
     * In degrees; rotates saved photos and is the recorder's orientation hint.
     */
    private int sensorOrientation;
    private Size previewSize;
    private Size videoSize;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    /**
     * Kept so updatePreview can reapply flash and focus without rebuilding the session.
     */
    private CaptureRequest.Builder previewBuilder;
    private ImageReader imageReader;
    private HandlerThread backgroundThread;
    /**
     * Non-null only between onResume and onPause; openCamera checks it.
     */
    private Handler backgroundHandler;
    /**
     * Non-null only while a recording is set up or running; updatePreview picks the focus mode
     * from it.
     */
    private MediaRecorder recorder;
    private File folder;
    private File videoFile;
    /**
     * Toggled by changeFlash; flashMode only matters while this is true.
     */
    private boolean isFlashOn = false;
    private String flashMode = "on";
    /**
     * Reset only by onPause, so failures add up across one resume.
     */
    private int cameraRetryCounter;
    /**
     * Remembered by switchCamera so onCameraStart can enable it again.
     */
    private SquareImageView btnSwitch;

    private final TextureView.SurfaceTextureListener surfaceTextureListener =
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // Covers the case where onResume ran before the texture was ready.
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    // Returning true hands the SurfaceTexture back to TextureView to release.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            };

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // Opened after onPause quit the thread that asked for it: nothing will close it later.
            if (Thread.currentThread() != backgroundThread) {
                camera.close();
                return;
            }
            // Runs on the background thread, like the other device callbacks.
            cameraDevice = camera;
            startSession(false);
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // No retry here; a later onResume or switchCamera can open it again.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            // Counts as a failure, so the camera is reopened until the retries run out.
            handleFailedCamera(new IllegalStateException("Camera error " + error));
        }
    };

    public Camera2View(Context context) {
        this(context, null);
    }

    public Camera2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // The texture view fills the layout; its aspect ratio is set in openCamera once the
        // preview size is known.
        textureView = new AutoFitTextureView(context);
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textureView, params);
    }

    @Override
    public void onCreate() {
        // cameraViewCallback is used without a null check, so it must be set before this call.
        setupFrontCamera();
        cameraViewCallback.setupCameraReady();
        // Photos and videos are created in this folder, so capture needs onCreate first.
        folder = FileUtil.getAppBaseDirectory(getContext());
    }

    @Override
    public void onResume() {
        // A new thread on each resume, since onPause quits the old one.
        backgroundThread = new HandlerThread("Camera2View");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // Otherwise the texture listener opens the camera when the surface appears.
        if (textureView.isAvailable()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        // The next resume starts with the full number of retries.
        cameraRetryCounter = 0;
        // The recorder is stopped before its source device is closed.
        stopMediaRecorder();
        closeCamera();
        if (backgroundThread != null) {
            // quitSafely lets messages already due run; a device opened after this is closed in
            // onOpened.
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }

    @Override
    public void setCameraViewCallback(CameraViewCallback callback) {
        cameraViewCallback = callback;
    }

    @Override
    public void changeFlashMode(String mode) {
        // Stored only; it takes effect at the next applyFlash, from changeFlash, a new session or
        // a photo.
        flashMode = mode;
    }

    @Override
    public void setupFrontCamera() {
        cameraId = findCamera(CameraCharacteristics.LENS_FACING_FRONT);
        facingFront = cameraId != null;
        // With no front camera the back one is used and facingFront stays false, so a later
        // switchCamera just reopens the back camera.
        if (cameraId == null) {
            cameraId = findCamera(CameraCharacteristics.LENS_FACING_BACK);
        }
    }

    @Override
    public void setupBackCamera() {
        // cameraId becomes null on a device with no back camera.
        cameraId = findCamera(CameraCharacteristics.LENS_FACING_BACK);
        facingFront = false;
    }

    @Override
    public void switchCamera(SquareImageView imageSwitch) {
        btnSwitch = imageSwitch;
        // Closing first lets the old session and ImageReader go before new ones are made; the new
        // device opens asynchronously.
        closeCamera();
        if (facingFront) {
            setupBackCamera();
        } else {
            setupFrontCamera();
        }
        openCamera();
    }

    @Override
    public void onCameraStart() {
        // Runs on the main thread just before the callback's onCameraStart.
        if (btnSwitch != null) btnSwitch.setEnabled(true);
    }

    @Override
    public boolean isFrontCamera() {
        return facingFront;
    }

    @Override
    public void onCameraStop() {
    }

    @Override
    public void onPictureTaken() {
    }

    @Override
    public void takePicture() {
        // Does nothing, without any callback, before the preview session exists.
        if (cameraDevice == null || session == null) return;
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // While recording, the session holds no ImageReader surface, so capture throws
            // IllegalArgumentException, caught below, and no photo or callback follows.
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlash(builder, true);
            // The result callback is null; the JPEG comes back through the ImageReader listener
            // set in openCamera.
            session.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean changeFlash() {
        // Example: turning it on with flashMode torch lights the live preview at once; with on,
        // only the next photo fires the flash.
        isFlashOn = !isFlashOn;
        if (session != null) updatePreview();
        return isFlashOn;
    }

    @Override
    public boolean resetVideoRecording() {
        // Always true; no state is touched.
        return true;
    }

    @Override
    public void startRecordVideo() {
        // Needs an open device; without one the call returns and no file is made.
        if (cameraDevice == null) return;
        try {
            videoFile = generateNewFile("VIDEO_", VIDEO_EXTENTION);
            // Only bit rates, frame rate and audio settings come from the profile; the frame size
            // is the videoSize chosen in openCamera.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            recorder = new MediaRecorder();
            // MediaRecorder needs its sources before the output format, and the format before the
            // file, size and encoders.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.setVideoEncodingBitRate(profile.videoBitRate);
            recorder.setVideoFrameRate(profile.videoFrameRate);
            recorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(profile.audioSampleRate);
            recorder.setAudioEncodingBitRate(profile.audioBitRate);
            recorder.setAudioChannels(profile.audioChannels);
            recorder.setOrientationHint(sensorOrientation);
            // prepare must come before startSession reads recorder.getSurface().
            recorder.prepare();
            // The recorder starts once the session that feeds it is configured.
            startSession(true);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // This also broadcasts a media scan for the file just created.
            releaseMediaRecorder();
        }
    }

    @Override
    public void stopRecordVideo() {
        stopMediaRecorder();
        // Rebuilding the preview session brings the ImageReader surface back, so photos work
        // again, and it calls onCameraStart.
        if (cameraDevice != null) startSession(false);
    }

    private void stopMediaRecorder() {
        if (recorder != null) {
            try {
                // stop throws RuntimeException when nothing was recorded or the recorder never
                // started; it is logged and the release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                Timber.v(e);
            }
        }
        releaseMediaRecorder();
    }

    @Override
    public File getVideoFile() {
        // Stays set after stopping; null until the first recording starts.
        return videoFile;
    }

    @Override
    public void onCapture() {
        takePicture();
    }

    private String findCamera(int facing) {
        try {
            // First matching id in getCameraIdList order; null when none matches or the list
            // cannot be read.
            for (String id : manager.getCameraIdList()) {
                Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) return id;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        // Silently skipped without a camera, between onPause and onResume, or before the texture
        // exists.
        if (cameraId == null || backgroundHandler == null || !textureView.isAvailable()) return;
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            // A null map or an empty size list throws below and goes to handleFailedCamera.
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // 90 is used when the device reports no orientation.
            sensorOrientation = orientation != null ? orientation : 90;
            // Example: from 4000x3000, 2592x1944, 1920x1440 and 1280x720 the preview gets
            // 1920x1440, and the JPEG bounds give 2592x1944 since 3000 exceeds 2000.
            previewSize = choose4by3(map.getOutputSizes(SurfaceTexture.class), MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT);
            videoSize = choose4by3(map.getOutputSizes(MediaRecorder.class), MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT);
            Size pictureSize = choose4by3(map.getOutputSizes(ImageFormat.JPEG), MAX_WIDTH, MAX_HEIGHT);
            // maxImages is 1: savePicture closes each image so the next still can be delivered.
            imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(reader -> savePicture(reader.acquireLatestImage()), backgroundHandler);
            // Sensor sizes are landscape; the screens are portrait.
            textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            // The device arrives asynchronously in stateCallback on the background thread.
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            handleFailedCamera(e);
        }
    }

    /**
     * The widest 4:3 size within the bounds, or the last size offered when there is none.
     */
    private static Size choose4by3(Size[] sizes, int maxWidth, int maxHeight) {
        Size best = null;
        for (Size size : sizes) {
            // Integer division makes the test loose: 1280x960 gives 320 and 320, and so does
            // 1282x962.
            boolean isDesiredRatio = size.getWidth() / 4 == size.getHeight() / 3;
            boolean isInBounds = size.getWidth() <= maxWidth && size.getHeight() <= maxHeight;
            // Strict greater-than: of two sizes with the same width, the first offered is kept.
            if (isDesiredRatio && isInBounds && (best == null || size.getWidth() > best.getWidth())) {
                best = size;
            }
        }
        // The fallback may be neither 4:3 nor within bounds; an empty array throws
        // ArrayIndexOutOfBoundsException.
        return best != null ? best : sizes[sizes.length - 1];
    }

    private void startSession(final boolean recording) {
        try {
            // A device keeps one active session, so the old one is closed before a new one is
            // requested.
            closeSession();
            // A null texture or unset previewSize throws into the catch below and counts as a
            // failure.
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);
            previewBuilder = cameraDevice.createCaptureRequest(
                    recording ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(previewSurface);
            if (recording) {
                // The recorder surface is a target of the repeating request, so every preview
                // frame is also recorded.
                previewBuilder.addTarget(recorder.getSurface());
                surfaces.add(recorder.getSurface());
            } else {
                // The ImageReader surface is configured but not targeted by the preview; only
                // takePicture's request targets it.
                surfaces.add(imageReader.getSurface());
            }
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession configured) {
                    // The device was closed meanwhile, so the new session is not kept.
                    if (cameraDevice == null) return;
                    session = configured;
                    updatePreview();
                    if (recording) {
                        // Copied to a local because onPause on the main thread may set recorder to
                        // null meanwhile.
                        MediaRecorder current = recorder;
                        if (current != null) {
                            try {
                                current.start();
                            } catch (RuntimeException e) {
                                Timber.v(e);
                            }
                        }
                    } else {
                        // Only preview sessions report a start, so the callback fires after
                        // opening, switching and stopRecordVideo, not when recording begins.
                        mainHandler.post(() -> {
                            onCameraStart();
                            cameraViewCallback.onCameraStart();
                        });
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession failed) {
                    handleFailedCamera(new IllegalStateException("Capture session not configured"));
                }
            }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            handleFailedCamera(e);
        }
    }

    private void updatePreview() {
        // Needs session and previewBuilder from startSession; changeFlash calls it only once
        // session is set.
        previewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, recorder != null
                ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
                : CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        applyFlash(previewBuilder, false);
        try {
            session.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** The torch lights every frame; the other flash modes fire only for the photo. */
    private void applyFlash(CaptureRequest.Builder builder, boolean still) {
        // Worked cases: flash off gives AE ON and flash OFF; on with mode on gives ON_ALWAYS_FLASH
        // for a still but plain ON for the preview; on with torch gives AE ON and FLASH_MODE_TORCH
        // for both, since FLASH_MODE takes effect only with AE mode ON or OFF.
        boolean torch = isFlashOn && FLASH_MODE_TORCH.equals(flashMode);
        builder.set(CaptureRequest.CONTROL_AE_MODE, isFlashOn && still && !torch
                ? CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                : CaptureRequest.CONTROL_AE_MODE_ON);
        builder.set(CaptureRequest.FLASH_MODE, torch
                ? CaptureRequest.FLASH_MODE_TORCH
                : CaptureRequest.FLASH_MODE_OFF);
    }

    /**
     * Runs on the background thread: the centred square of the photo, turned upright for a
     * portrait screen (front photos mirrored like the preview) and scaled to PHOTO_SIZE.
     */
    private void savePicture(Image image) {
        File file = null;
        if (image != null) {
            FileOutputStream os = null;
            try {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Example: a 2592x1944 JPEG gives size 1944, a crop from x 324 and y 0, and a
                // scale of 1024 / 1944, about 0.53, so a square near 1024 px.
                int size = Math.min(source.getWidth(), source.getHeight());
                // The min with 1 keeps smaller photos from being enlarged.
                float scale = Math.min(1f, (float) PHOTO_SIZE / size);
                Matrix matrix = new Matrix();
                // createBitmap applies the matrix to the crop and shifts the result back into
                // view, so the rotation needs no pivot.
                matrix.postRotate(sensorOrientation);
                if (facingFront) matrix.postScale(-1f, 1f);
                matrix.postScale(scale, scale);
                Bitmap bitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                        (source.getHeight() - size) / 2, size, size, matrix, true);
                file = generateNewFile("Photo_", ".jpg");
                os = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                // The media scan broadcast lets the gallery index the new photo.
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                e.printStackTrace();
                file = null;
            } finally {
                IOUtil.closeQuietly(os);
                // Closing the Image frees the reader's single slot.
                image.close();
            }
        }
        final File result = file;
        mainHandler.post(() -> {
            // Runs later on the main thread; nothing is reported if no callback is set.
            if (cameraViewCallback != null) {
                cameraViewCallback.onFinishCaptureCamera(result);
                onPictureTaken();
            }
        });
    }

    private File generateNewFile(String prefix, String extension) throws IOException {
        // Names have one-second resolution: a second file in the same second gets the same name,
        // createNewFile returns false and the existing file is reused.
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + extension;
        File file = new File(folder, name);
        file.createNewFile();
        return file;
    }

    private void releaseMediaRecorder() {
        if (recorder != null) {
            // reset before release returns the recorder to idle; recorder then goes null, so
            // updatePreview and stopMediaRecorder see no recording.
            recorder.reset();
            recorder.release();
            recorder = null;
            if (getContext() != null && videoFile != null) {
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile)));
            }
        }
    }

    private void closeSession() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    private void closeCamera() {
        // Order is hook, session, device, then reader, the reverse of how openCamera and
        // startSession build them.
        onCameraStop();
        closeSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    /** Reopens the camera up to MAX_CAMERA_RETRY + 1 times before telling the callback it failed. */
    private void handleFailedCamera(Exception e) {
        Timber.e("Exception: %s", e.getMessage());
        // Posted because failures come from the background thread as well as the main one.
        mainHandler.post(() -> {
            // Trace: counter values 0, 1, 2 and 3 each lead to a reopen; at 4 the next failure
            // reports onUnableToStartCamera.
            if (cameraRetryCounter <= MAX_CAMERA_RETRY) {
                cameraRetryCounter++;
                closeCamera();
                // Runs on the main thread; after onPause backgroundHandler is null and openCamera
                // returns early.
                openCamera();
            } else if (cameraViewCallback != null) {
                cameraViewCallback.onUnableToStartCamera();
            }
        });
    }
}
