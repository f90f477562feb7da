/*
 * Open ViewModel subclass that adds no members of its own.
 */
package com.alvevo.lib.base

import android.arch.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
}
