/*
 * When a SurfaceView is attached to a window, every callback registered on its fake holder by then
 * gets surfaceCreated with that holder. surfaceChanged and surfaceDestroyed are never called.
 */
package devicestub;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's surfaces: a phone creates a SurfaceView's surface once the view is
 * attached to a window and tells the holder's callbacks (the camera preview opens the camera
 * then), while Robolectric never does. Registered for every test in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {

    @Implementation
    protected void onAttachedToWindow() {
        // The callbacks are copied to an array first, so a callback that adds or removes callbacks
        // in surfaceCreated cannot disturb the loop. Callbacks added after attachment are never
        // told.
        for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(getFakeSurfaceHolder());
        }
    }
}
