/*
 * Draws a square marker bitmap from a thumbnail of any shape. The size and border are scaled from
 * dp to pixels by the screen density, and the canvas is filled white. The thumbnail's centre
 * square is then scaled into the inner area, so the uncovered white edge forms the border.
 */
package com.sylefen.mobile.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Map marker icons drawn from a post's thumbnail.
 */
public final class MarkerIconHelper {

  private static final int SIZE_DP = 48;
  private static final int BORDER_DP = 2;

  private MarkerIconHelper() {
  }

  /**
   * The thumbnail, cropped to its centre square, inside a white border of 48 by 48 dp.
   */
  public static Bitmap createMarkerBitmap(Context context, Bitmap thumbnail) {
    float density = context.getResources().getDisplayMetrics().density;
    // At density 2 this gives a 96 px marker with a 4 px border.
    int size = Math.round(SIZE_DP * density);
    int border = Math.round(BORDER_DP * density);
    Bitmap marker = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(marker);
    canvas.drawColor(Color.WHITE);
    int side = Math.min(thumbnail.getWidth(), thumbnail.getHeight());
    // Centre crop: a 300 x 200 thumbnail gives side 200, left 50 and top 0, so the middle 200 x
    // 200 square is kept.
    int left = (thumbnail.getWidth() - side) / 2;
    int top = (thumbnail.getHeight() - side) / 2;
    canvas.drawBitmap(thumbnail, new Rect(left, top, left + side, top + side),
        new RectF(border, border, size - border, size - border), new Paint(Paint.FILTER_BITMAP_FLAG));
    return marker;
  }
}
