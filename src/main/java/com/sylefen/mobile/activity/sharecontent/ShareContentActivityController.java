/*
 * Controller for ShareContentActivity. The activity and both consumers reach the activity and its
 * context through it.
 */
package com.sylefen.mobile.activity.sharecontent;

import android.support.annotation.NonNull;

import com.alvevo.lib.base.BaseActivityController;

public final class ShareContentActivityController extends BaseActivityController<ShareContentActivity> {

    public ShareContentActivityController(@NonNull final ShareContentActivity activity) {
        super(activity);
    }
}
