/*
 * Captures what the post-creation screen currently shows as a JPEG file: for photos it takes the
 * preview view's drawing cache, for videos it squares the current video frame and lays the squared
 * asset board on top. It reads the controller's current captureSubject value and several activity
 * views, so it must run while those views exist.
 */
package com.sylefen.mobile.activity.postcreation;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.alvevo.lib.util.BitmapUtil;
import com.alvevo.lib.util.FileUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Renders the preview into a uniquely named file under the app's external pictures directory,
 * emits its path once and completes. Any exception, including a failed write, goes to onError.
 */
final class PostInputOnSubscribe implements ObservableOnSubscribe {

  private final PostCreationController controller;

  @Override public void subscribe(ObservableEmitter e) {
    try {
      // The random UUID keeps each preview from overwriting an earlier one.
      final String name = "img_preview_".concat(UUID.randomUUID().toString()).concat(".jpg");
      final File destination =
          new File(controller.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
              name);
      // The border is hidden and redrawn before any drawing cache is built, so it is left out of
      // the captured image.
      controller.getActivity().getAssetBoardView().hideBorder();
      controller.getActivity().getAssetBoardView().invalidate();

      final View view = controller.getActivity().getPreviewView();
      // The preview cache is built for both content types, though only the photo path reads it.
      view.setDrawingCacheEnabled(true);
      view.buildDrawingCache();
      // Read once here; the video branch and the rotation choice both depend on this single value.
      final CapturedContent captured = controller.captureSubject.getValue();

      Bitmap bitmap;

      if (CapturedContent.isVideo(captured)) {
        // For videos, overlay the sticker board onto the current video frame.
        controller.getActivity().getVideoView().invalidate();
        controller.getActivity().getAssetBoardView().setDrawingCacheEnabled(true);
        controller.getActivity().getAssetBoardView().buildDrawingCache();

        // Camera videos are rotated before cropping; gallery videos are used as returned.
        bitmap = CapturedContent.isFromCamera(captured)
            ? BitmapUtil.rotateBitmap(controller.getActivity().getVideoView().getBitmap(), 2)
            : controller.getActivity().getVideoView().getBitmap();
        bitmap = BitmapUtil.extractSquaredBitmap(bitmap, 100);

        // Both layers are squared with the same argument so the sticker board lines up with the
        // frame.
        bitmap = BitmapUtil.overlay(bitmap,
            BitmapUtil.extractSquaredBitmap(controller.getActivity().getAssetBoardView().getDrawingCache(), 100));
        controller.getActivity().getAssetBoardView().setDrawingCacheEnabled(false);
      } else {
        // This bitmap is the view's cache itself, not a copy.
        bitmap = view.getDrawingCache();
      }

      FileOutputStream outputStream = null;
      try {
        FileUtil.checkDirectory(destination.getParent());
        outputStream = new FileOutputStream(destination);
        // Quality 70 on the 0 to 100 scale of Bitmap.compress; a false return becomes an
        // IOException so a failed encode still reaches onError.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)) {
          throw new IOException("Could not write preview image");
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        // Rethrown after logging so the outer catch hands it to onError; nothing is emitted in
        // that case.
        throw ex;
      } finally {
        if (outputStream != null) {
          // Runs on success and failure alike; a failure to flush or close is only logged, so an
          // already written file is still reported.
          try {
            outputStream.flush();
            outputStream.close();
          } catch (IOException ex) {
            ex.printStackTrace();
          }
        }
      }

      // This stays after the compress step because, for non-video content, the bitmap is this
      // view's drawing cache.
      view.setDrawingCacheEnabled(false);
      // Exactly one path is emitted before completion, so subscribers never see more than one item
      // per subscription.
      e.onNext(destination.getPath());
      e.onComplete();
    } catch (Exception ex) {
      e.onError(ex);
    }
  }

  PostInputOnSubscribe(PostCreationController controller) {
    this.controller = controller;
  }
}
