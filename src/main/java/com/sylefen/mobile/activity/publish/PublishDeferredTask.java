/*
 * Holds the publish activity and, when run, checks it before doing anything: a finishing activity,
 * or one without asset descriptions, is left alone; otherwise onPublishReady is called.
 */
package com.sylefen.mobile.activity.publish;

/**
 * Runs once the publish screen is up: a post whose caption is a brand description opens the
 * descriptions to choose from.
 */
final class PublishDeferredTask implements Runnable {
    private final PublishActivity activity;

    PublishDeferredTask(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && activity.hasAssetDescriptions()) {
            activity.onPublishReady();
        }
    }
}
