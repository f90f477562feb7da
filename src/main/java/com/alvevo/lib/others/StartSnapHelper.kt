/*
 * Extends LinearSnapHelper with two overrides that move the snap point to the start edge.
 * findSnapView picks the item to settle on, and calculateDistanceToFinalSnap gives how far to
 * scroll so that the item's start meets the padded start of the list. SnapHelper calls them once
 * scrolling settles.
 */
package com.alvevo.lib.others

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Snaps the item nearest the start edge to that edge (LinearSnapHelper snaps to the centre). Once
 * the last item is fully shown it does not snap back.
 */
class StartSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // Index 0 is the x distance and index 1 the y distance; the axis the layout cannot scroll
        // stays 0.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, OrientationHelper.createHorizontalHelper(layoutManager))
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, OrientationHelper.createVerticalHelper(layoutManager))
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Other layout managers fall back to LinearSnapHelper's centre snapping.
        if (layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)
        val first = layoutManager.findFirstVisibleItemPosition()
        // Null means no snap: either the list has no visible item, or its last item is fully on
        // screen.
        if (first == RecyclerView.NO_POSITION
                || layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
            return null
        }
        val helper = if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)
        // Example: a 200px item whose end is at 120px is more than half shown, so it is chosen;
        // with its end at 80px, the next item is chosen instead.
        val child = layoutManager.findViewByPosition(first) ?: return null
        // The first item wins while at least half of it is still shown, else the next one.
        return if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2) child
        else layoutManager.findViewByPosition(first + 1)
    }

    /**
     * Positive when the item's start lies past the padded start, so the list scrolls forward by
     * that many pixels; e.g. start 40 with padding 16 gives 24.
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int =
            helper.getDecoratedStart(targetView) - helper.startAfterPadding
}
