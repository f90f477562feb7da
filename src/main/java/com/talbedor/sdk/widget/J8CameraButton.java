/*
 * Draws everything in onDraw from the current size, colour and enabled state. setColor and
 * setEnabled only store state and call invalidate, so the next draw uses the new state.
 */
package com.talbedor.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round shutter button of the camera screen: a ring with a filled disc in the given colour. The
 * disc turns grey while the button is disabled.
 */
public final class J8CameraButton extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;

    public J8CameraButton(Context context) {
        this(context, null);
    }

    public J8CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Fits the shorter side: a 160 by 120 view gives radius 60 and a stroke of 7.5.
        float radius = Math.min(cx, cy);
        float stroke = radius / 8f;
        ringPaint.setStrokeWidth(stroke);
        // A stroke is centred on its circle, so taking off half of it keeps the ring inside the
        // view.
        canvas.drawCircle(cx, cy, radius - stroke / 2f, ringPaint);
        discPaint.setColor(isEnabled() ? color : Color.GRAY);
        // With radius 60 the disc edge sits at 45 and the ring's inner edge at 52.5, which leaves
        // a gap of one stroke.
        canvas.drawCircle(cx, cy, radius - stroke * 2f, discPaint);
    }
}
