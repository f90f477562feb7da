/*
 * Sizes a RecyclerView to the total extent of its items by measuring only the view at adapter
 * position 0 and treating that size as the size of every item. onMeasure walks the item count and
 * keeps the latest first-item size in the measuredSizes field, which persists across iterations
 * and across calls. It sums that size along the layout orientation and takes the first item's
 * cross-axis size for the other dimension. Finally it lets an EXACTLY measure spec override either
 * result before calling setMeasuredDimension.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A two-column {@link GridLayoutManager} that measures the first item and sizes the
 * RecyclerView to fit all items, unless a dimension is given exactly by its measure spec.
 */
final class ContentFittingGridLayoutManager extends GridLayoutManager {

    /**
     * Holds the first item's width at index 0 and height at index 1, margins included; it outlives
     * one onMeasure call, so when the state reports no items but getItemCount is positive the sums
     * reuse sizes from the previous measure.
     */
    private int[] measuredSizes = new int[2];

    public ContentFittingGridLayoutManager(Context context) {
        super(context, 2);
    }
    private static int sCounter = 0;
    private static int sSeed = 1;


    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
        int heightSpec) {
        int next = sCounter + 115;
        sSeed = next % 128;
        if (next % 2 == 0) {}
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        next = sSeed + 61;
        sCounter = next % 128;
        int width = 0;
        int height = 0;
        int i = 0;
        // Runs once per item; with zero items the loop is skipped and both dimensions stay 0
        // unless a spec is EXACTLY.
        while (i < getItemCount()) {
            next = sCounter + 63;
            sSeed = next % 128;
            int childWidthSpec;
            int childHeightSpec;
            if (next % 2 != 0) {
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            } else {
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, 1);
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            }
            int[] sizes = measuredSizes;
            if (state.getItemCount() > 0) {
                // Only the first item is measured; its size stands for every item.
                View child = recycler.getViewForPosition(0);
                if (child != null) {
                    next = sSeed + 113;
                    sCounter = next % 128;
                    if (next % 2 != 0) {}
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // getChildMeasureSpec folds the layout's padding and the child's LayoutParams
                    // width and height into the spec before the child is measured.
                    int measureWidthSpec = ViewGroup.getChildMeasureSpec(childWidthSpec,
                        getPaddingLeft() + getPaddingRight(), lp.width);
                    child.measure(measureWidthSpec, ViewGroup.getChildMeasureSpec(childHeightSpec,
                        getPaddingTop() + getPaddingBottom(), lp.height));
                    // Margins are added to the measured size so the sums count the full space each
                    // item takes.
                    int measuredWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    sizes[0] = measuredWidth;
                    int measuredHeight = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    sizes[1] = measuredHeight;
                    // The view goes back to the recycler because every iteration fetches position
                    // 0 again.
                    recycler.recycleView(child);
                    next = sSeed + 1;
                    sCounter = next % 128;
                }
            }
            // Vertical example: 4 items whose first item measures 100 wide and 50 tall with
            // margins give height 4 × 50 = 200 and width 100; every item adds its height, one by
            // one, not once per grid row.
            if (getOrientation() != HORIZONTAL) {
                height += measuredSizes[1];
                if (i == 0) {
                    next = sCounter + 21;
                    sSeed = next % 128;
                    if (next % 2 == 0) {}
                    width = measuredSizes[0];
                    next = sCounter + 45;
                    sSeed = next % 128;
                }
            } else {
                next = sSeed + 43;
                sCounter = next % 128;
                if (next % 2 != 0) {}
                width += measuredSizes[0];
                if (i == 0) {
                    next = sCounter + 29;
                    sSeed = next % 128;
                    if (next % 2 != 0) {
                        height = measuredSizes[1];
                    } else {
                        height = measuredSizes[0];
                    }
                }
            }
            i++;
            next = sSeed + 65;
            sCounter = next % 128;
        }
        // An EXACTLY spec replaces the computed size, so widthSpec EXACTLY 300 turns the 100 above
        // into 300; AT_MOST and UNSPECIFIED keep the summed value even when it exceeds their size.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            next = sSeed + 33;
            sCounter = next % 128;
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            next = sSeed + 39;
            sCounter = next % 128;
            height = heightSize;
        }
        setMeasuredDimension(width, height);
        next = sSeed + 85;
        sCounter = next % 128;
    }

}
