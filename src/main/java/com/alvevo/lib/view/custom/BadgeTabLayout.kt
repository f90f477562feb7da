/*
 * Extends TabLayout with per-tab builders that set a tab's icon, icon tint and numeric badge on a
 * custom tab view. with() returns one Builder per tab position and caches it, so later calls keep
 * the settings made earlier. A Builder reads the tab view's current state when it is created and
 * gathers changes through chained calls. It writes them to the views and the tab only when build()
 * is called.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alvevo.lib.R

class BadgeTabLayout : TabLayout {

  /**
   * Keyed by tab position, so a cached builder belongs to a position and not to a Tab object.
   */
  private val tabBuilderSparseArray: SparseArray<Builder> = SparseArray()

  constructor(context: Context) : super(context) {}

  @JvmOverloads constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

  @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

  /**
   * getTabAt returns null for a position out of range, and the overload below turns that into an
   * IllegalArgumentException.
   */
  fun with(position: Int): Builder {
    return with(getTabAt(position))
  }

  fun with(tab: Tab?): Builder {
    tab ?: throw IllegalArgumentException("Tab must not be null")
    var builder: Builder? = tabBuilderSparseArray.get(tab.position)
    if (builder == null) {
      builder = Builder(this, tab)
      tabBuilderSparseArray.put(tab.position, builder)
    }
    return builder
  }

  class Builder constructor(parent: TabLayout,
                            private val tab: Tab) {

    private val view: View?
    private val iconView: ImageView?
    private val badgeTextView: TextView?

    private var hasBadge: Boolean
    private var badgeCount: Int
    private var iconDrawable: Drawable?
    private var iconColorFilter: Int? = null

    init {
      badgeCount = Builder.INVALID_NUMBER
      // Reuses the tab's existing custom view, so a new builder starts from what is already shown.
      // Otherwise it inflates a fresh view, which stays unattached to the tab until build().
      this.view = tab.customView ?: LayoutInflater.from(parent.context).
          inflate(R.layout.view_custom_tab_groups, parent, false)
      this.iconView = view?.findViewById(R.id.ivTabIcon)
      this.badgeTextView = view?.findViewById(R.id.tvTabBadge)
      this.hasBadge = false
      // The current badge seeds the builder. For example, a visible badge showing "5" gives
      // hasBadge true and badgeCount 5, while non-numeric text leaves INVALID_NUMBER.
      badgeTextView?.let {
        hasBadge = it.visibility == View.VISIBLE

        try {
          badgeCount = Integer.parseInt(it.text.toString())
        } catch (e: NumberFormatException) {
          e.printStackTrace()
          badgeCount = INVALID_NUMBER
        }
      }
      iconDrawable = iconView?.drawable
    }

    fun hasBadge(): Builder {
      hasBadge = true
      return this
    }

    fun noBadge(): Builder {
      hasBadge = false
      return this
    }

    fun badge(hasBadge: Boolean): Builder {
      this.hasBadge = hasBadge
      return this
    }

    fun icon(@DrawableRes resId: Int): Builder {
      view?.let {
        iconDrawable = getDrawableCompat(it.context, resId)
      }
      return this
    }

    fun icon(drawable: Drawable): Builder {
      this.iconDrawable = drawable
      return this
    }

    fun iconColor(iconColorFilter: Int?): Builder {
      this.iconColorFilter = iconColorFilter
      return this
    }

    /**
     * Counts from the number shown in the badge text, not from badgeCount. On a badge showing "3",
     * two calls before build() both give 4, and non-numeric text gives INVALID_NUMBER.
     */
    fun increase(): Builder {
      val s = badgeTextView?.text?.toString()
      badgeCount = s?.toIntOrNull()?.plus(1) ?: INVALID_NUMBER
      return this
    }

    fun decrease(): Builder {
      val s = badgeTextView?.text?.toString()
      badgeCount = s?.toIntOrNull()?.minus(1) ?: INVALID_NUMBER
      return this
    }

    fun badgeCount(badgeCount: Int): Builder {
      this.badgeCount = badgeCount
      return this
    }

    /**
     * Writes the gathered state to the badge and icon views, then makes the view the tab's custom
     * view.
     */
    fun build() {
      this.view ?: return

      badgeTextView?.let {
        it.text = formatBadgeNumber(badgeCount)
        // INVISIBLE keeps the badge's space, so the tab content does not shift when the badge is
        // toggled.
        if (hasBadge) {
          it.visibility = View.VISIBLE
        } else {
          it.visibility = View.INVISIBLE
        }
      }

      iconView?.let { imageView ->
        this.iconDrawable?.let {
          // mutate() gives the drawable its own state, so the color filter does not tint other
          // uses of the same resource. MULTIPLY scales the icon's colors by the filter color.
          imageView.setImageDrawable(it.mutate())
          iconColorFilter?.let { iconColorFilter -> it.setColorFilter(iconColorFilter, PorterDuff.Mode.MULTIPLY) }
        }
      }

      with(tab) {
        customView = this@Builder.view
      }
    }

    companion object {
      private var INVALID_NUMBER = Integer.MIN_VALUE.toInt()
    }
  }

  companion object {

    private fun getDrawableCompat(context: Context, @DrawableRes resId: Int): Drawable? {
      return ContextCompat.getDrawable(context, resId)
    }

    private fun formatBadgeNumber(value: Int): String {
      return Integer.toString(value)
    }
  }
}
