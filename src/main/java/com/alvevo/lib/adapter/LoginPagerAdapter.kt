/*
 * Supplies a pager with a fixed three pages of NewLoginFragment. FragmentStatePagerAdapter creates
 * and destroys these fragments as the user swipes. getItem builds the page for a position and
 * passes theme options only in the non-default mode.
 */
package com.alvevo.lib.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.alvevo.lib.activity.login.fragment.NewLoginFragment

class LoginPagerAdapter @JvmOverloads constructor(fm: FragmentManager, val isDark: Boolean = false, val explainerTextColor: Int = 0, val isDefault: Boolean = true) : FragmentStatePagerAdapter(fm) {
    companion object {
        private const val PAGE_COUNT = 3
    }

    override fun getItem(position: Int): Fragment {
        val fragmentLogin: NewLoginFragment
        // When isDefault is true, which is its default value, isDark and explainerTextColor are
        // ignored. For example, LoginPagerAdapter(fm, true, color) still takes this branch.
        if(isDefault) {
            fragmentLogin = NewLoginFragment.newInstance(position)
        } else {
            fragmentLogin = NewLoginFragment.newInstance(position, isDark, explainerTextColor)
        }
        return fragmentLogin
    }

    override fun getCount(): Int {
        return PAGE_COUNT
    }
}
