/*
 * Relative layout that shows one App record: once XML inflation finishes it finds its image and
 * two text children by id, and bind copies the app's icon, name and slug into them.
 */
package com.alvevo.lib.view.modelview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.entity.App

/**
 * Shows app information
 */
class AppViewGroup : RelativeLayout {

    private lateinit var photoImageView: ImageView
    private lateinit var nameTextView: TextView
    private lateinit var slugTextView: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Children exist only after inflation completes, so the lookups run here; calling bind before
     * this throws on the uninitialized lateinit fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        photoImageView = findViewById(R.id.photo_image_view_lib)
        nameTextView = findViewById(R.id.name_text_view_lib)
        slugTextView = findViewById(R.id.slug_text_view_lib)
    }

    fun bind(app: App) {
        photoImageView.setImageResource(app.icon)
        nameTextView.text = app.name
        slugTextView.text = app.slug
    }
}
