/*
 * Feed holder that gives a follow view group its owner and listener once at construction; each
 * bind casts the feed item to a user, and the focus calls do nothing.
 */
package com.sylefen.mobile.adapter.feed

import com.alvevo.lib.entity.FeedImpl
import com.alvevo.lib.entity.UserImpl
import com.alvevo.lib.view.modelview.FollowViewGroup

class FollowViewHolder(owner: UserImpl, followViewGroup: FollowViewGroup,
                       followViewGroupListener: FollowViewGroup.FollowViewGroupListener)
    : PostViewHolder<FeedImpl>(followViewGroup) {

    private var followView: FollowViewGroup = followViewGroup

    init {
        followView.setOwner(owner)
        followView.setListener(followViewGroupListener)
    }

    override fun bind(item: FeedImpl) {
        // Items must be UserImpl instances, because any other FeedImpl makes this cast throw
        // ClassCastException.
        followView.bind(item as UserImpl)
    }

    override fun activateFocus() {
    }

    override fun deactivateFocus() {
    }

}
