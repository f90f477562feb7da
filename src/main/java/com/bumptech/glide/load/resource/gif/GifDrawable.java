/*
 * An AnimationDrawable that also keeps the image header, one FrameControl per frame, and frame and
 * loop counts. GifDrawableEncoder reads all of these back, taking frameControls by the same index
 * as getFrame.
 */
package com.bumptech.glide.load.resource.gif;

import android.graphics.drawable.AnimationDrawable;

import anim.png.core.chunk.FrameControl;
import anim.png.core.chunk.ImageHeader;

import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends AnimationDrawable {

    final ImageHeader header;
    public final List<FrameControl> frameControls = new ArrayList<>();
    public int frameCount;
    public int loopCount;

    public GifDrawable(ImageHeader header) {
        this.header = header;
    }
}
