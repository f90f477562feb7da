/*
 * Wraps a MaterialShowcaseSequence so an activity can step the user through highlighted views one
 * after another. Callers get a Builder, which gathers colors and items. build() passes them to the
 * private constructor, which sets up the sequence once, and start() then runs it. The companion
 * resets the library's stored showcase state and checks whether a showcase is on screen now.
 */
package com.alvevo.lib.util

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.alvevo.lib.R
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
import uk.co.deanwild.materialshowcaseview.PrefsManager
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig

/**
 * Instances come only from Builder.build().
 */
class MaterialTutorial private constructor(activity: AppCompatActivity,
                        tutorialID: String,
                        maskColor: Int,
                        contentTextColor: Int,
                        dismissTextColor: Int,
                        tutorialItems: List<TutorialItem>) {

    companion object {
        @JvmStatic
        fun reset(context: Context) {
            PrefsManager.resetAll(context.applicationContext)
        }

        @JvmStatic
        fun isAlreadyVisible(appCompatActivity: AppCompatActivity): Boolean {
            val w = appCompatActivity.window
            // A showcase counts as visible when the library's content_box view is attached under
            // the window's decor view and is VISIBLE.
            val v: View? = w.decorView.findViewById(uk.co.deanwild.materialshowcaseview.R.id.content_box)
            return v != null && v.visibility == View.VISIBLE
        }
    }

    /**
     * The sequence is filled while the object is built, in the order the items were added. Items
     * added to the Builder after build() therefore do not reach an existing tutorial.
     */
    private val tutorialSequence: MaterialShowcaseSequence = MaterialShowcaseSequence(activity, tutorialID).apply{
        val config = ShowcaseConfig().apply {
            setMaskColor(maskColor)
            setContentTextColor(contentTextColor)
            setDismissTextColor(dismissTextColor)
        }
        setConfig(config)
        tutorialItems.forEach {
            addSequenceItem(it.view,
                    it.contentText,
                    it.dismissText)
        }
    }

    fun start() = tutorialSequence.start()

    private class TutorialItem(internal val view: View, internal val contentText: String, internal val dismissText: String)

    class Builder(private val activity: AppCompatActivity, private val tutorialID: String) {
        // Defaults come from the library's color resources and are resolved against the activity
        // when the Builder is made.
        private var maskColor: Int = ContextCompat.getColor(activity, R.color.material_tutorial_mask_color_lib)
        private var contentTextColor: Int = ContextCompat.getColor(activity, R.color.material_tutorial_content_color_lib)
        private var dismissTextColor: Int = ContextCompat.getColor(activity, R.color.material_tutorial_dismiss_color_lib)
        private val tutorialItems = ArrayList<TutorialItem>()

        fun setMaskColor(maskColor: Int) = apply { this.maskColor = maskColor }

        fun setContentTextColor(contentTextColor: Int) = apply { this.contentTextColor = contentTextColor }

        fun setDismissTextColor(dismissTextColor: Int) = apply { this.dismissTextColor = dismissTextColor }

        // A null view is silently skipped, so the tutorial can have fewer steps than the number of
        // calls.
        fun addTutorialItem(view: View?, contentText: String, dismissText: String) = apply {
            when(view) {
                null -> {}
                else -> {tutorialItems += TutorialItem(view, contentText, dismissText)}
            }
        }

        fun build(): MaterialTutorial {
            return MaterialTutorial(activity, tutorialID, maskColor, contentTextColor, dismissTextColor, tutorialItems)
        }
    }
}
