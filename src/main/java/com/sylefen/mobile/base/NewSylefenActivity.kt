/*
 * A base activity where the Up/Home action finishes the screen and every finish plays a back
 * sound.
 */
package com.sylefen.mobile.base

import android.view.MenuItem
import com.alvevo.lib.base.CoreActivity
import com.alvevo.lib.util.ContextUtil
import com.jet8coin.mobile.R

abstract class NewSylefenActivity : CoreActivity() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Because the sound is played here, both the Up button path above and any other finish call
     * produce it.
     */
    override fun finish() {
        super.finish()
        ContextUtil.playSoundEffect(this, R.raw.sound_back)
    }
}
