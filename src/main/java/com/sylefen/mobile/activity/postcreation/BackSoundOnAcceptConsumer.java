/*
 * Rx consumer for the post creation screen: each accepted item, whatever its value, plays the back
 * sound from raw resources through SoundPlayer.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.filter.SoundPlayer;
import com.jet8coin.mobile.R;

import io.reactivex.functions.Consumer;

final class BackSoundOnAcceptConsumer implements Consumer {
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        SoundPlayer.play(this.activity, R.raw.sound_back);
    }

    BackSoundOnAcceptConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
