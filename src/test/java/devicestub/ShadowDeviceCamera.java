/*
 * install, called from the application shadow, registers camera 0 as a back camera mounted at 90
 * degrees and gives it a QUALITY_HIGH camcorder profile. takePicture then answers the app's
 * four-callback call. It fires the shutter callback and hands the jpeg callback a compressed grey
 * bitmap of the camera's current picture size, and it never calls raw or postview.
 */
package devicestub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import java.io.ByteArrayOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the phone's camera: a back camera that takes pictures. Robolectric's camera knows no
 * camera until one is added, and it answers only the three-callback takePicture, with empty data;
 * the app calls the four-callback one. Here the picture is a JPEG of the configured picture size, a
 * plain grey scene. Like a phone's, the camera has a high-quality camcorder profile (1080p H.264 with AAC),
 * which the recorder is set up from. Registered for every test in robolectric.properties.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    /**
     * The Camera this shadow belongs to; its parameters give the size of each picture.
     */
    @RealObject private Camera camera;

    /** The phone's back camera, as the device reports it. */
    static void install() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // 90 degrees, so code that rotates by CameraInfo.orientation turns previews and pictures a
        // quarter turn.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The arguments follow createProfile's order: 30 s duration, QUALITY_HIGH, MPEG_4, H.264
        // at 17,000,000 bit/s and 30 fps, 1920 by 1080, then AAC at 192,000 bit/s, 48,000 Hz and 2
        // channels.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                17000000, 30, 1920, 1080, MediaRecorder.AudioEncoder.AAC, 192000, 48000, 2));
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        // Only the shutter and jpeg callbacks are honoured, each only when not null.
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            // The size comes from the parameters the app set. A 1920 by 1080 picture size gives a
            // bitmap of 1920 × 1080 × 4 = 8,294,400 bytes before compression.
            Camera.Size size = camera.getParameters().getPictureSize();
            Bitmap scene = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            scene.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 90 out of 100; the encoded bytes go to the callback together with the camera
            // that took them.
            scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
