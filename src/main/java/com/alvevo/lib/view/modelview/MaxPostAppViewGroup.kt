/*
 * Shows an app's icon, name and tag line with a button that opens the app if it can be launched,
 * otherwise its Play Store page. The views are looked up in onFinishInflate, so bind works only
 * after the view has been inflated from a layout.
 */
package com.alvevo.lib.view.modelview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.activity.maxpost.CHHMaxPostController

class MaxPostAppViewGroup : LinearLayout, View.OnClickListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var iconImageView: ImageView
    private lateinit var appNameTextView: TextView
    private lateinit var tagLineTextView: TextView
    private lateinit var goToAppButton: Button

    private var appInfo: CHHMaxPostController.AppInfo? = null

    /**
     * The lateinit fields are set only here; calling bind before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        iconImageView = findViewById(R.id.icon_app_image_view_lib)
        appNameTextView = findViewById(R.id.icon_title_text_view_lib)
        tagLineTextView = findViewById(R.id.icon_tag_line_text_view_lib)
        goToAppButton = findViewById<Button>(R.id.go_to_app_button_lib)
                .apply {
                    setOnClickListener(this@MaxPostAppViewGroup)
                }
    }

    override fun onClick(v: View) {
        // A tap before bind is ignored.
        val i = appInfo ?: return
        val appPackage = i.packageName
        val intent = context.packageManager.getLaunchIntentForPackage(appPackage)
        // Launch the app if it is installed, otherwise open its store page
        val componentName = if (intent != null)
            // resolveActivity confirms that an activity on the device can handle the launch
            // intent; if none can, the code falls back to the store page.
            intent.resolveActivity(context.packageManager)
        else null
        if (componentName != null) {
            context.startActivity(intent)
        } else {
            context.startActivity(
                    Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackage")
                    )
            )
        }
    }

    fun bind(appInfo: CHHMaxPostController.AppInfo) {
        iconImageView.setImageResource(appInfo.appIcon)
        appNameTextView.text = appInfo.appName
        tagLineTextView.text = appInfo.tagLine
        // Stored last; onClick reads only this field to pick the package.
        this.appInfo = appInfo
    }
}
