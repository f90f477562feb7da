/*
 * Runs a DetailAction with the id from the controller's title stream, which carries the ids passed
 * to onLikeClick. The value is cast to String.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.sylefen.mobile.action.DetailAction;

final class StringActionConsumer implements io.reactivex.functions.Consumer<Object> {

private final MainNotificationFragment fragment;

@Override
public final void accept(Object o) {
        new DetailAction(fragment.getActivity(),
        (String) o).run();
        }

        StringActionConsumer(MainNotificationFragment fragment) {
        this.fragment = fragment;
        }
        }
