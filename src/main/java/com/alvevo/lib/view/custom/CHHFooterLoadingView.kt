/*
 * Provides a full-width, wrap-content footer that holds a progress bar. It is sized with
 * RecyclerView.LayoutParams so it can be added as a RecyclerView item. Each constructor applies
 * the same layout params, inflates the footer layout and looks up the progress bar. Changing the
 * view's visibility sets the progress bar's visibility to the same value.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.alvevo.lib.R
import com.alvevo.lib.util.inflateLayout

class CHHFooterLoadingView : RelativeLayout {

    private val progressBar: ProgressBar

    constructor(context: Context) : super(context) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflateLayout(R.layout.view_footer_loading_lib)
        progressBar = findViewById(R.id.progress_bar_lib)
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflateLayout(R.layout.view_footer_loading_lib)
        progressBar = findViewById(R.id.progress_bar_lib)
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflateLayout(R.layout.view_footer_loading_lib)
        progressBar = findViewById(R.id.progress_bar_lib)
    }

    /**
     * Keeping the bar in step means a footer that is shown again also shows its bar, even if the
     * bar itself had been hidden.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        progressBar.visibility = visibility
    }
}
