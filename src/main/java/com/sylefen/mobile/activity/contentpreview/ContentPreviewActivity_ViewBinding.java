/*
 * Wires the activity's seven bound view fields to views found by ID in the inflated layout, and
 * clears them again. The constructor looks up each field. The image, video and sticker fields are
 * cast to their declared types, and the three state views stay plain Views. Each lookup is
 * required, so a missing ID fails with a message naming the field. unbind nulls every field and
 * drops the target, and it may be called only once.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevo.lib.view.custom.CoreScalableVideoViewPlayback;
import com.sylefen.mobile.view.assetboard.SquareAssetBoardView;
import com.jet8coin.mobile.R;

public class ContentPreviewActivity_ViewBinding<T extends ContentPreviewActivity> implements
        Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses the null value to detect a second call.
     */
    protected T target;

    public ContentPreviewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Assigning directly to the protected fields works because this class shares the
        // activity's package.
        target.contentVideoView = Utils.findRequiredViewAsType(source,
                R.id.content_video_view, "field 'contentVideoView'",
                CoreScalableVideoViewPlayback.class);
        target.contentImageView = Utils
                .findRequiredViewAsType(source, R.id.content_image_view, "field"
                        + " 'contentImageView'", AppCompatImageView.class);
        target.contentFrameView = Utils
                .findRequiredViewAsType(source, R.id.content_frame_view, "field"
                        + " 'contentFrameView'", AppCompatImageView.class);
        target.squareAssetBoardView = Utils
                .findRequiredViewAsType(source, R.id.content_sticker_view, "field"
                        + " 'squareAssetBoardView'", SquareAssetBoardView.class);
        target.contentLoadingView = Utils
                .findRequiredView(source, R.id.content_loading_view, "field"
                        + " 'contentLoadingView'");
        target.contentPreviewView = Utils
                .findRequiredView(source, R.id.content_preview_view, "field"
                        + " 'contentPreviewView'");
        target.contentErrorView = Utils
                .findRequiredView(source, R.id.content_error_view, "field"
                        + " 'contentErrorView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.contentVideoView = null;
        target.contentImageView = null;
        target.contentFrameView = null;
        target.squareAssetBoardView = null;
        target.contentLoadingView = null;
        target.contentPreviewView = null;
        target.contentErrorView = null;

        this.target = null;
    }
}
