/*
 * Frame layout wrapping one circular avatar image: every constructor inflates the same avatar
 * layout and finds the image, and callers then load a URL into it or toggle its visibility.
 */
package com.alvevo.lib.view.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.alvevo.lib.R
import com.alvevo.lib.util.inflateLayout
import com.alvevo.lib.util.loadAvatar

import de.hdodenhof.circleimageview.CircleImageView

class CHHAvatarViewGroup : FrameLayout {

    /**
     * Assigned in every constructor right after inflation, so it is set from construction onward.
     */
    private val avatarImageView: CircleImageView

    constructor(context: Context) : super(context) {
        inflateLayout(R.layout.view_group_user_avatar)
        avatarImageView = findViewById(R.id.avatar_image_view)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(R.layout.view_group_user_avatar)
        avatarImageView = findViewById(R.id.avatar_image_view)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflateLayout(R.layout.view_group_user_avatar)
        avatarImageView = findViewById(R.id.avatar_image_view)
    }

    fun setAvatar(url: String) {
        avatarImageView.loadAvatar(url)
    }

    fun showView() {
        avatarImageView.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the avatar's space in the layout, so neighbouring views do
     * not shift.
     */
    fun hideView() {
        avatarImageView.visibility = View.INVISIBLE
    }
}
