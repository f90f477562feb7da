package com.alvevo.lib.adapter

import android.support.v4.a.h_2
import android.support.v4.a.m
import android.support.v4.a.r
import com.alvevo.lib.activity.login.fragment.NewLoginFragment

class LoginPagerAdapter @JvmOverloads constructor(fm: m, val isDark: Boolean = false, val explainerTextColor: Int = 0, val isDefault: Boolean = true) : r(fm) {
    companion object {
        /**
         * getItem is asked for positions 0 to 2 only.
         */
        private const val PAGE_COUNT = 3
    }

    override fun getItem(position: Int): h_2 {
        val fragmentLogin: NewLoginFragment
        // With isDefault set, isDark and explainerTextColor are ignored and the fragment gets only
        // its position.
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
