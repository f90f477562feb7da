/*
 * Gives activities an action bar with an up arrow and a title drawn in a typeface loaded through
 * TypefacePool. The title is slightly shrunk and is applied once the typeface is ready. Every
 * finish plays a left-to-right transition, and the home button is routed to onBackPressed.
 * Subclasses call initActionBar once the support action bar exists.
 */
package com.alvevo.lib.base

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.MenuItem
import com.alvevo.lib.R
import com.alvevo.lib.util.ActivityUtil
import com.alvevo.lib.util.isNotNullAndNotEmpty
import com.alvevo.lib.util.TypefacePool
import com.alvevo.lib.util.TypefaceQueryBuilder
import com.alvevo.lib.util.TypefaceSpan

/**
 *
 * Activity whose action bar title is drawn with a custom typeface.
 * If the app doesn't need a styled title, just extend [CoreActivity]
 *
 */
abstract class CoreTitleActivity : CoreActivity() {

    /**
     * Set up the support action bar, showing the given title when it is not empty.
     */
    protected fun initActionBar(actionTitle: String?) {

        val actionBarCompat = supportActionBar
        // With no support action bar, nothing is configured.
        if (actionBarCompat != null) {

            if (actionTitle.isNotNullAndNotEmpty()) {
                val typeface = resources.getString(R.string.lato_semibold)
                val queryBuilder = TypefaceQueryBuilder.fromTtfName(typeface).build()
                // The title is set only inside this callback, so it appears once the typeface has
                // loaded, and until then the action bar keeps its previous title state.
                TypefacePool.getTypeface2(this, queryBuilder, object : TypefacePool.Callback {
                    override fun onLoaded(typeface: Typeface) {
                        val spanTitle = SpannableString(actionTitle)
                        spanTitle.setSpan(TypefaceSpan(this@CoreTitleActivity, typeface), 0, spanTitle.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // Scales the title to 90% of its normal size, on top of the typeface span.
                        val relSize = RelativeSizeSpan(0.90f)
                        spanTitle.setSpan(relSize, 0, spanTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        actionBarCompat.setTitle(spanTitle)
                        actionBarCompat.setDisplayShowTitleEnabled(true)
                    }
                })
            } else {
                actionBarCompat.setDisplayShowTitleEnabled(false)
            }

            // These run whether or not a title was given, so the up arrow is shown whenever the
            // action bar exists.
            actionBarCompat.setDisplayShowHomeEnabled(true)
            actionBarCompat.setDisplayHomeAsUpEnabled(true)
            actionBarCompat.show()
        }
    }

    override fun finish() {
        super.finish()
        ActivityUtil.transitionLeftToRight(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in initActionBar is handled as a back press and consumed here,
            // and other items go to the superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
