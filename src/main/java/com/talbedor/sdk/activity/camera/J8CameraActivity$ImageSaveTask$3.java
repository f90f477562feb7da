package com.talbedor.sdk.activity.camera;

import com.talbedor.sdk.image.GlideImageLoader;

import java.io.File;

final class J8CameraActivity$ImageSaveTask$3 implements GlideImageLoader.LoadCallback {
    private File file;
    private J8CameraActivity.ImageSaveTask outer;

    J8CameraActivity$ImageSaveTask$3(J8CameraActivity.ImageSaveTask imageSaveTask, File file) {
        this.outer = imageSaveTask;
        this.file = file;
    }

    @Override
    public final void onSuccess() {
        // On success the file goes to the activity before the true flag is passed. A load error
        // takes a separate path with no file.
        J8CameraActivity.access$2600(this.outer.activity, this.file);
        J8CameraActivity.access$2900(this.outer.activity, true);
    }

    @Override
    public final void onError(Exception exc) {
        J8CameraActivity.access$3400(this.outer.activity);
    }
}
