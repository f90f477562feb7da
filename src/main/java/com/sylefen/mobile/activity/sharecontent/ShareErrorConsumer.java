/*
 * Handles a failed token request: prints the stack trace and, when the activity is still
 * available, shows a cannot-share toast and closes it.
 */
package com.sylefen.mobile.activity.sharecontent;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.jet8coin.mobile.R;

import io.reactivex.functions.Consumer;

final class ShareErrorConsumer implements Consumer<Throwable> {

    private final ShareContentActivityController controller;

    ShareErrorConsumer(@NonNull final ShareContentActivityController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(@NonNull final Throwable throwable) {
        throwable.printStackTrace();

        final Activity activity = controller.getActivity();
        // getActivity can return null. In that case only the stack trace is printed, with no toast
        // or finish.
        if (activity != null) {
            Toast.makeText(controller.getActivity(), R.string.alert_cant_share_externally, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
