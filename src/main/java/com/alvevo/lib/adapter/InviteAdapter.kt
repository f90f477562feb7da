/*
 * Shows Contact items as InviteViewGroup rows. onCreate builds each row in code and attaches the
 * shared inviteViewGroupListener to it. onBind casts a row back and binds the contact at that
 * position.
 */
package com.alvevo.lib.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.alvevo.lib.base.AbstractAdapter
import com.alvevo.lib.entity.Contact
import com.alvevo.lib.view.modelview.InviteViewGroup

class InviteAdapter(context: Context, items: List<Contact>, internal var inviteViewGroupListener: InviteViewGroup.InviteViewGroupListener) : AbstractAdapter<Contact>(context, items) {

    override fun onBind(position: Int, convertView: View, parent: ViewGroup) {
        (convertView as InviteViewGroup).bind(getItem(position))
    }

    override fun onCreate(position: Int, parent: ViewGroup): View {
        val inviteViewGroup = InviteViewGroup(context)
        // The listener is attached at creation, so a reused row keeps it without being set again
        // on bind.
        inviteViewGroup.setInviteViewGroupListener(inviteViewGroupListener)
        return inviteViewGroup
    }

}
