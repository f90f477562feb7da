package com.sylefen.mobile.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class SquareImageView : AppCompatImageView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // The width spec is used for both dimensions to keep the view square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is ignored, so a 300px width measures as 300x300 whatever height the
        // layout asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }}
