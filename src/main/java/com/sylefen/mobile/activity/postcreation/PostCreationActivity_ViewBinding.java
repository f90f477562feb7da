/*
 * Connects the post creation activity's fields to the views in its layout and disconnects them
 * again. The constructor stores the activity as target and looks up each view by ID in source,
 * checking the type where the field needs a concrete class. unbind nulls target and then every
 * bound field. Each instance supports one unbind, so a second call throws, and both methods must
 * cover the same set of fields.
 */
package com.sylefen.mobile.activity.postcreation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevo.lib.activity.contentcreator.fragment.camera.CameraViewLib;
import com.alvevo.lib.view.custom.CoreScalableVideoViewPlayback;
import com.sylefen.mobile.view.MarkedProgressbar;
import com.sylefen.mobile.view.ToolTipView;
import com.sylefen.mobile.view.assetboard.SquareAssetBoardView;
import com.jet8coin.mobile.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public final class PostCreationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value is how unbind detects bindings
     * that were already cleared.
     */
    private PostCreationActivity target;

    public PostCreationActivity_ViewBinding(PostCreationActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when source has no view with this ID or the view cannot be
        // cast to the given class. The quoted field description only feeds that error message, and
        // a failing lookup stops construction midway.
        target.contentVideoView = Utils.findRequiredViewAsType(source, R.id.content_video_view, "field 'contentVideoView'", CoreScalableVideoViewPlayback.class);
        target.contentImageView = Utils.findRequiredViewAsType(source, R.id.content_image_view, "field 'contentImageView'", ImageCropView.class);
        target.squareAssetBoardView = Utils.findRequiredViewAsType(source, R.id.content_asset_board_view, "field 'squareAssetBoardView'", SquareAssetBoardView.class);
        // Plain View lookups skip the type check, so any widget with these IDs is accepted, but a
        // missing ID still throws.
        target.contentLoadingView = Utils.findRequiredView(source, R.id.content_loading_view, "field 'contentLoadingView'");
        target.contentPreviewView = Utils.findRequiredView(source, R.id.content_preview_view, "field 'contentPreviewView'");
        target.contentErrorView = Utils.findRequiredView(source, R.id.content_error_view, "field 'contentErrorView'");
        target.contentAssetPickerButton = Utils.findRequiredView(source, R.id.content_asset_picker_button, "field 'contentAssetPickerButton'");
        target.contentGalleryPickerButton = Utils.findRequiredView(source, R.id.content_gallery_picker_button, "field 'contentGalleryPickerButton'");
        target.contentCaptureButton = Utils.findRequiredView(source, R.id.content_capture_button, "field 'contentCaptureButton'");
        target.contentResetButton = Utils.findRequiredView(source, R.id.content_reset_button, "field 'contentResetButton'");
        target.contentAssetCenterButton = Utils.findRequiredView(source, R.id.content_asset_center_button, "field 'contentAssetCenterButton'");
        target.contentCaptureSwitcher = Utils.findRequiredViewAsType(source, R.id.content_capture_switcher, "field 'contentCaptureSwitcher'", ViewSwitcher.class);
        target.contentVideoTimerView = Utils.findRequiredViewAsType(source, R.id.content_video_timer, "field 'contentVideoTimerView'", MarkedProgressbar.class);
        target.contentSumbitButton = Utils.findRequiredViewAsType(source, R.id.content_submit_button, "field 'contentSumbitButton'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleView'", TextView.class);
        target.assetCenterToolTipView = Utils.findRequiredViewAsType(source, R.id.asset_center_tool_tip_view, "field 'assetCenterToolTipView'", ToolTipView.class);
        target.captureToolTipView = Utils.findRequiredViewAsType(source, R.id.capture_tool_tip_view, "field 'captureToolTipView'", ToolTipView.class);
        target.assetToolTipView = Utils.findRequiredViewAsType(source, R.id.asset_tool_tip_view, "field 'assetToolTipView'", ToolTipView.class);
        target.publishToolTipview = Utils.findRequiredViewAsType(source, R.id.publish_tool_tip_view, "field 'publishToolTipview'", ToolTipView.class);
        // The toolbar ID comes from the SDK's R class rather than the app's, so the layout must
        // use that SDK ID for this lookup to succeed.
        target.toolbar = Utils.findRequiredViewAsType(source, com.talbedor.sdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view_lib, "field 'cameraView'", CameraViewLib.class);
    }

    @Override
    public final void unbind() {
        PostCreationActivity target = this.target;
        // Rejecting a second call makes double unbinding visible instead of silently repeating the
        // clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping target first releases this binding's reference to the activity, and the
            // field nulling below goes through the local copy.
            this.target = null;
            // Every field assigned in the constructor is nulled here in the same order, so adding
            // or removing a bound view means editing both lists.
            target.contentVideoView = null;
            target.contentImageView = null;
            target.squareAssetBoardView = null;
            target.contentLoadingView = null;
            target.contentPreviewView = null;
            target.contentErrorView = null;
            target.contentAssetPickerButton = null;
            target.contentGalleryPickerButton = null;
            target.contentCaptureButton = null;
            target.contentResetButton = null;
            target.contentAssetCenterButton = null;
            target.contentCaptureSwitcher = null;
            target.contentVideoTimerView = null;
            target.contentSumbitButton = null;
            target.titleView = null;
            target.assetCenterToolTipView = null;
            target.captureToolTipView = null;
            target.assetToolTipView = null;
            target.publishToolTipview = null;
            target.toolbar = null;
            target.cameraView = null;
        }
    }
}
