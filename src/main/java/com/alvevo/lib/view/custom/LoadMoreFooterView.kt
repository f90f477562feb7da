/*
 * Builds a full-width RecyclerView footer whose ViewSwitcher shows either a loading child or an
 * action button. It starts on loading. showAction switches children and, when no subscription is
 * active, binds the button's clicks through RxJava to the caller's Consumer. Detaching the view
 * disposes that subscription, and a later showAction(true) creates a new one.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import com.jakewharton.rxbinding2.view.RxView
import com.alvevo.lib.R
import com.alvevo.lib.util.inflateLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.EmptyDisposable

import java.util.concurrent.TimeUnit

class LoadMoreFooterView : RelativeLayout {

    private val actionButton: TextView
    private val viewSwitcher: ViewSwitcher
    /**
     * EmptyDisposable.INSTANCE reports isDisposed as true, so the first showAction(true)
     * subscribes.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    companion object {
        /**
         * These are child indices inside the ViewSwitcher, so the layout must hold the loading
         * view first and the action view second.
         */
        private const val VIEW_LOADING = 0
        private const val VIEW_ACTION = 1
    }

    constructor(context: Context) : super(context) {
        inflateLayout(R.layout.view_group_loadmore)
        actionButton = findViewById(R.id.view_btn_action)
        viewSwitcher = findViewById(R.id.view_switcher)
        // RecyclerView.LayoutParams lets this view be returned as a list item that spans the full
        // list width.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewSwitcher.displayedChild = VIEW_LOADING
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(R.layout.view_group_loadmore)
        actionButton = findViewById(R.id.view_btn_action)
        viewSwitcher = findViewById(R.id.view_switcher)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewSwitcher.displayedChild = VIEW_LOADING
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(R.layout.view_group_loadmore)
        actionButton = findViewById(R.id.view_btn_action)
        viewSwitcher = findViewById(R.id.view_switcher)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewSwitcher.displayedChild = VIEW_LOADING
    }

    /**
     * While a subscription is live, further calls only switch the displayed child. A new
     * actionName or action is ignored until the old subscription is disposed.
     */
    fun showAction(showAction: Boolean, actionName: String, action: Consumer<in Any>) {
        viewSwitcher.displayedChild = if (showAction) VIEW_ACTION else VIEW_LOADING
        if (showAction && disposable.isDisposed) {
            actionButton.text = actionName
            // Within 500 ms only the first tap passes. It shows loading at once, then the action
            // runs 1500 ms later. delay moves work to RxJava's computation scheduler, so observeOn
            // brings it back to the main thread before the Consumer touches views.
            disposable = RxView.clicks(actionButton)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .doOnNext { viewSwitcher.displayedChild = VIEW_LOADING }
                    .delay(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(action)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After disposal, isDisposed is true, so showAction(true) resubscribes if the view is
        // attached again.
        disposable.dispose()
    }
}
