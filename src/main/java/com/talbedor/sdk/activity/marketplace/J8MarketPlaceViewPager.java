/*
 * A ViewPager that takes no part in touch handling, so pages can change only through code, never
 * by swiping.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class J8MarketPlaceViewPager extends ViewPager {
	public J8MarketPlaceViewPager(Context context) {
		super(context);
	}
	public J8MarketPlaceViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	// touch events are ignored, so pages cannot be swiped
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false means the pager never takes a gesture away from its child views.
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
