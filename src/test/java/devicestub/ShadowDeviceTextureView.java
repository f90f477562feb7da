/*
 * getBitmap(width, height) returns a new all-black ARGB_8888 bitmap of the asked size on every
 * call, instead of null. Nothing is cached or drawn from the view.
 */
package devicestub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.TextureView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Stand-in for the device's hardware-drawn TextureView: on a phone it copies the frame it shows (a
 * playing video's), while Robolectric draws no hardware layer and gives null. Here the copy is a
 * frame of the asked size, black as a video's first frame before it plays. Registered for every
 * test in robolectric.properties.
 */
@Implements(TextureView.class)
public class ShadowDeviceTextureView extends ShadowView {

    @Implementation
    protected Bitmap getBitmap(int width, int height) {
        // Sizes below 1 are raised to 1 because createBitmap throws for a zero or negative width
        // or height, so getBitmap(0, 0) gives a 1 by 1 black bitmap.
        Bitmap frame = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }
}
