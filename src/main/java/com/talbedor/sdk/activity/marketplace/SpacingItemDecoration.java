/*
 * Adds a fixed left gap before each RecyclerView item except the first, leaving the other edges
 * unchanged.
 */
package com.talbedor.sdk.activity.marketplace;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean isFirstItem;
        // NO_POSITION (-1) also counts as first and gets no gap; with spacing 8, position 0 gets a
        // left offset of 0 and position 3 gets 8.
        if (parent.getChildAdapterPosition(view) <= 0) {
            isFirstItem = true;
        } else {
            isFirstItem = false;
        }
        // Only items after the first get a left gap
        if (!isFirstItem) {
            outRect.left = spacing;
        }
    }
}
