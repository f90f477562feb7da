/*
 * Plays the raw unlike sound via SoundPlayer.play with the stored context for each item, ignoring
 * the item itself.
 */
package com.sylefen.mobile.model.user

import android.content.Context
import com.sylefen.mobile.filter.SoundPlayer
import com.jet8coin.mobile.R
import io.reactivex.functions.Consumer

class UnfollowSoundConsumer(private val soundManager: SoundPlayer, private val context: Context): Consumer<Any> {
    override fun accept(t: Any) {
        SoundPlayer.play(context, R.raw.unlike)
    }
}
