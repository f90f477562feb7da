/*
 * Holds a brand row's image and name views and sends taps on the whole row to an
 * OnBrandClickListener with the current brand. The listener is set once at construction, so
 * rebinding only updates brand, and taps are ignored while it is null.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sylefen.mobile.model.Brand
import com.jet8coin.mobile.R

class BrandViewHolder(itemView: View, private val delegate: OnBrandClickListener) : RecyclerView.ViewHolder(itemView) {

    var brand : Brand? = null

    val brandImage: ImageView = itemView.findViewById(R.id.ivBrandImage)
    val brandName: TextView = itemView.findViewById(R.id.tvNameOfBrand)

    init {
        itemView.setOnClickListener {
            brand?.let {
                delegate.onBrandClick(it)
            }
        }
    }

    interface OnBrandClickListener {
        fun onBrandClick(brand: Brand)
    }
}
