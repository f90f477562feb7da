/*
 * Stand-in for the ImageCropView library's CropInfo (not served by Maven Central): where the photo
 * lies in the crop view and which square of the view is the crop, all in view pixels.
 */
package com.naver.android.helloyako.imagecrop.model;

public class CropInfo {
    private final float scale;
    private final float viewBitmapWidth;
    private final float viewImageTop;
    private final float viewImageLeft;
    private final float cropTop;
    private final float cropLeft;
    private final float cropWidth;
    private final float cropHeight;

    public CropInfo(float scale, float viewBitmapWidth, float viewImageTop, float viewImageLeft,
                    float cropTop, float cropLeft, float cropWidth, float cropHeight) {
        this.scale = scale;
        this.viewBitmapWidth = viewBitmapWidth;
        this.viewImageTop = viewImageTop;
        this.viewImageLeft = viewImageLeft;
        this.cropTop = cropTop;
        this.cropLeft = cropLeft;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    /** How much the photo is zoomed on top of viewBitmapWidth. */
    public float getScale() {
        return scale;
    }

    /** The photo's width in the view before the zoom. */
    public float getViewBitmapWidth() {
        return viewBitmapWidth;
    }

    public float getViewImageTop() {
        return viewImageTop;
    }

    public float getViewImageLeft() {
        return viewImageLeft;
    }

    public float getCropTop() {
        return cropTop;
    }

    public float getCropLeft() {
        return cropLeft;
    }

    public float getCropWidth() {
        return cropWidth;
    }

    public float getCropHeight() {
        return cropHeight;
    }
}
