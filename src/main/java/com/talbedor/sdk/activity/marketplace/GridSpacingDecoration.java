/*
 * Item decoration that gives even spacing in a grid with a fixed two columns. The spanCount never
 * comes from the RecyclerView's layout manager, and only the first row gets top spacing.
 */
package com.talbedor.sdk.activity.marketplace;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private static int jet8Data0 = 0;
    private static int jet8Data1 = 1;
    private int spacing;
    private int spanCount = 2;

    public GridSpacingDecoration(int margin) {
        this.spacing = margin;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int i = jet8Data1 + 25;
        jet8Data0 = i % 128;
        if (i % 2 != 0) {}
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        // With spacing 30, column 0 gets left 30 and right 15, and column 1 gets left 15 and right
        // 30. Outer edges are 30 and the inner gap is 15 + 15 = 30. Integer division keeps this
        // exact for odd values: with 5, the inner gap is 2 + 3.
        outRect.left = this.spacing - column * this.spacing / this.spanCount;
        outRect.right = (column + 1) * this.spacing / this.spanCount;
        if (position < this.spanCount) {
            i = jet8Data1 + 25;
            jet8Data0 = i % 128;
            if (i % 2 != 0) {}
            outRect.top = this.spacing;
            i = jet8Data0 + 59;
            jet8Data1 = i % 128;
            if (i % 2 == 0) {}
        }
        outRect.bottom = this.spacing;
        i = jet8Data1 + 119;
        jet8Data0 = i % 128;
        if (i % 2 == 0) {}
    }
}
