/*
 * Stand-in for the view accessors the kotlin-android-extensions plugin generates for the layout
 * view_group_post_description_header (the plugin is not part of this build): each one finds the
 * view by its id.
 */
package kotlinx.android.synthetic.main.view_group_post_description_header.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jet8coin.mobile.R
import de.hdodenhof.circleimageview.CircleImageView

val View.avatarImageView: CircleImageView get() = findViewById(R.id.avatarImageView)

val View.toogleFollowLayout: FrameLayout get() = findViewById(R.id.toogleFollowLayout)

val View.toogleFollowTextView: TextView get() = findViewById(R.id.toogleFollowTextView)

val View.userNameLayout: LinearLayout get() = findViewById(R.id.userNameLayout)

val View.nameTextView: TextView get() = findViewById(R.id.nameTextView)

val View.verifiedImageView: ImageView get() = findViewById(R.id.verifiedImageView)

val View.locationTextView: TextView get() = findViewById(R.id.locationTextView)
