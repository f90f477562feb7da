/*
 * Binds a fixed list of Brand objects to rows inflated from view_discovery_adapter_brand_item.
 * Each row shows the brand's name and avatar image. Every BrandViewHolder is given the shared
 * delegate when it is created and its brand field when it is bound.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvevo.lib.manager.ImageManager
import com.sylefen.mobile.adapter.feed.BrandViewHolder
import com.sylefen.mobile.model.Brand
import com.jet8coin.mobile.R

class BrandAdapter(private val brands: List<Brand>,
                   private val delegate: BrandViewHolder.OnBrandClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val brandViewHolder = holder as BrandViewHolder
        val brand = brands[position]

        // The holder's brand is reassigned on every bind because holders are reused for other
        // positions.
        brandViewHolder.brand = brand

        brandViewHolder.brandName.text = brand.name
        val icon = brand.avatar
        // The image is loaded with the row view's context into the holder's brandImage.
        ImageManager.load(brandViewHolder.itemView.context, icon, brandViewHolder.brandImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_discovery_adapter_brand_item, parent, false)

        return BrandViewHolder(view, delegate)
    }

    override fun getItemCount(): Int {
        return brands.size
    }
}
