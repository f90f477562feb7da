/*
 * Shows one tag's text in a row and reports a click on the whole row to the listener, together
 * with the last bound item.
 */
package com.sylefen.mobile.adapter.feed

import android.view.View
import android.widget.TextView
import com.alvevo.lib.entity.FeedImpl
import com.jet8coin.mobile.R

class TagViewHolder(view: View, private val tagListener: OnTagListener) : PostViewHolder<FeedImpl>(view), View.OnClickListener {

    private val tagText = view.findViewById<TextView>(R.id.txtTag)
    /**
     * Until bind runs, a click passes null to onTagClick.
     */
    private var tag: FeedImpl? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun bind(item: FeedImpl) {
        tag = item
        // The item's idImpl is the text that is shown for the tag.
        tagText.text = item.idImpl
    }

    override fun activateFocus() {}

    override fun deactivateFocus() {}

    override fun onClick(v: View) {
        tagListener.onTagClick(tag)
    }

    interface OnTagListener {
        fun onTagClick(tag: FeedImpl?)
    }
}
