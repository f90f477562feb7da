package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link LinearLayoutManager} that sizes itself to its content: along the
 * orientation it sums the item sizes, across it takes the size of an item.
 * A dimension measured with {@link View.MeasureSpec#EXACTLY} keeps the given size.
 */
final class WrapContentLayoutManager extends LinearLayoutManager {
    /**
     * Width and height of the measured item, margins included.
     */
    private int[] childSizes = new int[2];

    /**
     * Constructs a new layout manager for the given {@link Context}.
     *
     * @param context the context
     */
    public WrapContentLayoutManager(final Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state,
                                final int widthSpec, final int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int size = View.MeasureSpec.getSize(widthSpec);
        final int size2 = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // With no items the loop never runs and both sizes stay 0 unless the spec is EXACTLY.
        for (int i = 0; i < this.getItemCount(); i++) {
            final int widthSpec2 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            final int heightSpec2 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            // childSizes persists between measures, so when the state reports no items the sizes
            // kept from an earlier measure are summed.
            if (i < state.getItemCount()) {
                // Each pass measures the view of its own position.
                final View child = recycler.getViewForPosition(i);
                if (child != null) {
                    final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    child.measure(
                            ViewGroup.getChildMeasureSpec(widthSpec2, this.getPaddingLeft() + this.getPaddingRight(), lp.width),
                            ViewGroup.getChildMeasureSpec(heightSpec2, this.getPaddingTop() + this.getPaddingBottom(), lp.height));
                    // Margins are included so the sum covers the full space each item takes.
                    this.childSizes[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    this.childSizes[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    // The view goes back to the recycler so later passes and layout can reuse it.
                    recycler.recycleView(child);
                }
            }

            // Example: vertical with 3 items, each 40 wide and 50 high including margins, gives 40
            // x 150.
            if (this.getOrientation() == HORIZONTAL) {
                width += this.childSizes[0];
                if (i == 0) {
                    height = this.childSizes[1];
                }
            } else {
                height += this.childSizes[1];
                if (i == 0) {
                    width = this.childSizes[0];
                }
            }
        }

        // Only EXACTLY replaces the content size; AT_MOST is not clamped, so the result may exceed
        // the given size.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = size;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = size2;
        }

        this.setMeasuredDimension(width, height);
    }
}
