/*
 * Binds a list of App items into rows inflated from view_group_app_lib. onCreate inflates a row
 * for the base adapter, and onBind casts a row back to AppViewGroup and binds the item at its
 * position.
 */
package com.alvevo.lib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvevo.lib.R
import com.alvevo.lib.base.AbstractAdapter
import com.alvevo.lib.entity.App
import com.alvevo.lib.view.modelview.AppViewGroup

class AppAdapter(context: Context, items: List<App>) : AbstractAdapter<App>(context, items) {

    override fun onBind(position: Int, convertView: View, parent: ViewGroup) {
        val viewGroup = convertView as AppViewGroup
        val app = getItem(position)
        viewGroup.bind(app)
    }

    override fun onCreate(position: Int, parent: ViewGroup): View {
        // The root of view_group_app_lib must be an AppViewGroup, or this cast throws
        // ClassCastException.
        return LayoutInflater.from(context).inflate(R.layout.view_group_app_lib, parent, false) as AppViewGroup
    }

}
