/*
 * Stand-in for the ImageCropView library's view (not served by Maven Central): an ImageView that
 * fills itself with the photo (centre crop) and reports the whole view as the crop. Pinch and drag
 * are not offered.
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.naver.android.helloyako.imagecrop.model.CropInfo;

public class ImageCropView extends ImageView {

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Puts the photo back to its starting place: centred, just covering the view. */
    public void resetDisplay() {
        setImageMatrix(fitMatrix());
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setImageMatrix(fitMatrix());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setImageMatrix(fitMatrix());
    }

    /**
     * The crop of the photo now shown, or null while there is no photo or the view has no size yet.
     */
    public CropInfo getCropInfo() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        float scale = fitScale(drawable);
        float bitmapWidth = drawable.getIntrinsicWidth();
        float left = (getWidth() - bitmapWidth * scale) / 2f;
        float top = (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f;
        return new CropInfo(scale, bitmapWidth, top, left, 0f, 0f, getWidth(), getHeight());
    }

    private float fitScale(Drawable drawable) {
        return Math.max(getWidth() / (float) drawable.getIntrinsicWidth(),
                getHeight() / (float) drawable.getIntrinsicHeight());
    }

    private Matrix fitMatrix() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return matrix;
        }
        float scale = fitScale(drawable);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        return matrix;
    }
}
