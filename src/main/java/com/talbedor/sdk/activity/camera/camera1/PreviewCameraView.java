/*
 * Shows a camera preview surface that sizes itself to a short-to-long side ratio and turns touches
 * into camera focus and zoom changes. setAspectRatio stores the ratio and requests a new layout,
 * which onMeasure then applies by screen orientation. Touches do nothing until setCamera gives a
 * camera. onTouchEvent passes every event to a scale detector whose ZoomListener steps the zoom
 * through applyZoom. In case 1 it sets a focus area around the touch-down point and starts
 * autofocus, reading the parameters fresh from the camera each time.
 */
package com.talbedor.sdk.activity.camera.camera1;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PreviewCameraView extends SurfaceView {
    /**
     * Static, so every instance shares one ratio; each construction resets it to 3/4 in initView,
     * and setAspectRatio changes it for all views.
     */
    private static double aspectRatio;
    private Camera camera;
    private ArrayList<Camera.Area> focusAreas;
    /**
     * The only element of focusAreas, so setting its rect in onTouchEvent changes the list handed
     * to the camera without rebuilding it; its weight is 1000.
     */
    private Camera.Area focusArea;
    private ScaleGestureDetector scaleDetector;
    private boolean zoomSupported;
    private int maxZoom;
    private int pointerId;
    private int scaleStep;
    /**
     * Set true by case 0 and false by case 5; case 1 sets a focus area only while it is true.
     */
    private boolean touchActive;
    private float touchX;
    private float touchY;
    private boolean focusPending;

    public PreviewCameraView(Context context) {
        super(context);

        pointerId = -1;

        scaleStep = 1;

        this.focusPending = false;

        this.initView(context);
    }

    public PreviewCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.pointerId = -1;
        this.scaleStep = 1;
        this.focusPending = false;
        this.initView(context);
    }

    public PreviewCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.pointerId = -1;
        this.scaleStep = 1;
        this.focusPending = false;
        this.initView(context);
    }

    private void initView(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
        this.focusArea = new Camera.Area(new Rect(), 1000);
        this.focusAreas = new ArrayList<>();
        this.focusAreas.add(this.focusArea);
        this.getHolder().setType(3);

        aspectRatio = 3.0D / 4.0D;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        if (this.getResources().getConfiguration().orientation != 1) {
            // landscape: keep the preview at the aspect ratio, shrinking the larger side
            if (height > width * aspectRatio) {
                // Example with ratio 0.75: width 1000 and height 900 give 900 > 750, so height
                // becomes 750; adding 0.5 rounds to the nearest pixel.
                height = (int) (width * aspectRatio + 0.5);
            } else {
                width = (int) (height / aspectRatio + 0.5);
            }
        } else {
            // portrait: the ratio is applied the other way round
            if (!(width > height * aspectRatio)) {
                // Example with ratio 0.75: width 600 and height 1000 give 600 not above 750, so
                // height becomes 600 / 0.75 = 800.
                height = (int) (width / aspectRatio + 0.5);
            } else {
                width = (int) (height * aspectRatio + 0.5);
            }
        }

        this.setMeasuredDimension(width, height);
    }

    /** The preview keeps the camera's size ratio, short side over long side, in either orientation. */
    public void setAspectRatio(int width, int height) {
        // Argument order does not matter: 1920 by 1080 and 1080 by 1920 both give 0.5625.
        aspectRatio = (double) Math.min(width, height) / Math.max(width, height);
        requestLayout();
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        this.zoomSupported = parameters.isZoomSupported();
        if (!this.zoomSupported) {
            return;
        }

        // When zoom is unsupported, maxZoom keeps its earlier value, 0 on a fresh view, so
        // applyZoom cannot step the zoom up from 0.
        this.maxZoom = parameters.getMaxZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a camera, returning false declines the event, so no touch state is recorded.
        if (this.camera == null) {
            return false;
        }

        // Every event reaches the scale detector before the switch, so scaling drives ZoomListener
        // while the cases below track focus.
        this.scaleDetector.onTouchEvent(event);
        switch (event.getAction() & 255) {
            case 0: {
                this.touchActive = true;
                this.touchX = event.getX();
                this.touchY = event.getY();
                this.pointerId = event.getPointerId(0);
                break;
            }
            case 1: {
                if (this.touchActive) {
                    Camera.Parameters parameters = this.camera.getParameters();
                    // Maps the touch-down position onto -1000..1000 and clamps it to ±950 so the
                    // 100-unit square fits; e.g. x 300 on a 1000-pixel width gives 300 / 1000 *
                    // 2000 - 1000 = -400.
                    float x = Math.max(-950.0F, Math.min(950.0F,
                            this.touchX / this.getWidth() * 2000.0F - 1000.0F));
                    float y = Math.max(-950.0F, Math.min(950.0F,
                            this.touchY / this.getHeight() * 2000.0F - 1000.0F));
                    // A 100-unit square around the touch-down point mapped to camera coordinates,
                    // e.g. a touch mapped to (400, 300) gives (350, 250, 450, 350).
                    int left = (int) (x - 50.0F);
                    int right = (int) (x + 50.0F);
                    int top = (int) (y - 50.0F);
                    int bottom = (int) (y + 50.0F);

                    // the focus area only applies when it lies within the camera's -1000..1000 range
                    boolean areaValid = false;
                    if (left >= -1000 && left <= 1000
                            && right >= -1000 && right <= 1000
                            && top >= -1000 && top <= 1000
                            && bottom >= -1000 && bottom <= 1000) {
                        this.focusArea.rect.set(left, top, right, bottom);
                        areaValid = true;
                    }

                    if (areaValid) {
                        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                        // Focus areas are set only when the camera lists the auto mode; otherwise
                        // this touch changes nothing.
                        if (supportedFocusModes != null && supportedFocusModes.contains("auto")) {
                            parameters.setFocusAreas(this.focusAreas);
                            parameters.setFocusMode("auto");
                            try {
                                this.camera.setParameters(parameters);
                                // The callback ignores the result, so a focus that fails is not
                                // reported or retried.
                                this.camera.autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public final void onAutoFocus(boolean success, Camera camera) {
                                    }
                                });
                            } catch (RuntimeException e) {
                                // If the camera rejects the parameters or the autofocus call, the
                                // exception is printed and the event still counts as handled.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                this.pointerId = -1;
                break;
            }
            case 3: {
                this.pointerId = -1;
                break;
            }
            case 5: {
                // Cancels any focus in progress and clears touchActive, so the following case 1
                // sets no focus area.
                this.camera.cancelAutoFocus();
                this.touchActive = false;
                break;
            }
            default:
                break;
        }

        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    // scaleStep 1 zooms in one step, 0 zooms out one step, anything else leaves the zoom as it is
    private void applyZoom(Camera.Parameters parameters) {
        int zoom = parameters.getZoom();
        if (this.scaleStep == 1) {
            if (zoom < this.maxZoom) {
                zoom += 1;
            }
        } else if (this.scaleStep == 0) {
            if (zoom > 0) {
                zoom -= 1;
            }
        }

        // The zoom is written back even when unchanged, e.g. when already at maxZoom while zooming
        // in.
        parameters.setZoom(zoom);
        this.camera.setParameters(parameters);
    }

    final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ZoomListener() {
            super();
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // Truncating the factor gives 1 for growth below 2 (1.05 gives 1, zoom in), 0 for any
            // shrink (0.95 gives 0, zoom out), and 2 or more for fast spreads, which applyZoom
            // leaves alone.
            PreviewCameraView.this.scaleStep = (int) detector.getScaleFactor();
            // Parameters are read fresh on each call, so each onScale moves the zoom by at most
            // one step.
            PreviewCameraView.this.applyZoom(PreviewCameraView.this.camera.getParameters());
            return true;
        }
    }
}
