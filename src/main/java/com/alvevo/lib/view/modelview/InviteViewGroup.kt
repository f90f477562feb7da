/*
 * Shows one phone contact as a fixed-height list row with photo, name, number and an invite
 * button. bind stores the contact and fills the views. A tap on the invite button passes the
 * stored contact's phone number to the listener set through setInviteViewGroupListener.
 */
package com.alvevo.lib.view.modelview

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.entity.Contact
import com.alvevo.lib.util.getColorCompat
import com.alvevo.lib.util.inflateLayout
import com.alvevo.lib.util.loadDrawable
import com.alvevo.lib.util.loadSmallAvatar

class InviteViewGroup : RelativeLayout {

    interface InviteViewGroupListener {
        fun onInvite(phone: String)
    }

    private val photoImageView: ImageView
    private val nameTextView: TextView
    private val phoneTextView: TextView
    private val inviteButton: TextView

    private var inviteViewGroupListener: InviteViewGroupListener? = null
    private var contact: Contact? = null

    /**
     * All three constructors repeat the same setup, so a change here must be made in each of them.
     */
    constructor(context: Context) : super(context) {
        // The height comes from the main_row_height_lib dimension rather than the content, so
        // every row is the same size whatever the layout holds.
        layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.main_row_height_lib))
        setBackgroundColor(getColorCompat(android.R.color.white))
        clipChildren = true

        // This must run before the lookups below, which find the inflated views.
        inflateLayout(R.layout.view_group_invite_lib)

        photoImageView = findViewById(R.id.photo_image_view_lib)
        nameTextView = findViewById(R.id.name_text_view_lib)
        phoneTextView = findViewById(R.id.phone_text_view_lib)

        inviteButton = findViewById<TextView>(R.id.invite_button_lib).apply {
            setOnClickListener {
                // Nothing is reported if no contact has been bound, its phone is null, or no
                // listener is set.
                contact?.phone?.let { p ->
                    inviteViewGroupListener?.onInvite(p)
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.main_row_height_lib))
        setBackgroundColor(getColorCompat(android.R.color.white))
        clipChildren = true

        inflateLayout(R.layout.view_group_invite_lib)

        photoImageView = findViewById(R.id.photo_image_view_lib)
        nameTextView = findViewById(R.id.name_text_view_lib)
        phoneTextView = findViewById(R.id.phone_text_view_lib)

        inviteButton = findViewById<TextView>(R.id.invite_button_lib).apply {
            setOnClickListener {
                contact?.phone?.let { p ->
                    inviteViewGroupListener?.onInvite(p)
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.main_row_height_lib))
        setBackgroundColor(getColorCompat(android.R.color.white))
        clipChildren = true

        inflateLayout(R.layout.view_group_invite_lib)

        photoImageView = findViewById(R.id.photo_image_view_lib)
        nameTextView = findViewById(R.id.name_text_view_lib)
        phoneTextView = findViewById(R.id.phone_text_view_lib)

        inviteButton = findViewById<TextView>(R.id.invite_button_lib).apply {
            setOnClickListener {
                contact?.phone?.let { p ->
                    inviteViewGroupListener?.onInvite(p)
                }
            }
        }
    }

    fun bind(contact: Contact) {
        // Stored for the invite handler; a later bind replaces it, so a reused row reports the
        // number now shown.
        this.contact = contact
       val photo = contact.photo
        // A null photo shows the ic_no_image placeholder instead of loading an image.
        if (photo != null ){
            photoImageView.loadSmallAvatar(photo)
        }else{
            photoImageView.loadDrawable(R.drawable.ic_no_image)
        }

        nameTextView.text = contact.name
        // A null phone leaves the text empty, and the invite tap then reports nothing.
        phoneTextView.text = contact.phone
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    fun setInviteViewGroupListener(inviteViewGroupListener: InviteViewGroupListener) {
        this.inviteViewGroupListener = inviteViewGroupListener
    }
}
