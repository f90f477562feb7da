/*
 * Defines the screen contract for content descriptions: it closes the screen, launches an intent,
 * and receives selection callbacks from AssetDescriptionAdapter.
 */
package com.sylefen.mobile.activity.contentdescription.inputs;

import android.content.Intent;

import com.sylefen.mobile.adapter.AssetDescriptionAdapter;

public interface ContentDescriptionView extends AssetDescriptionAdapter.OnDescriptionSelectedListener {

    void finishScreen();

    void navigateTo(Intent intent);
}
