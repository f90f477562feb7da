package com.alvevo.lib.base

import android.support.v7.app.AppCompatActivity

/**
 * Core base layer prepared to support the app implementation.
 */
abstract class CoreActivity : AppCompatActivity()
