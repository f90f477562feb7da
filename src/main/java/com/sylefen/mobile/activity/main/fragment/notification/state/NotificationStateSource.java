/*
 * Exposes the notification screen's state as separate RxJava streams: the user, the activity list,
 * the title, the cursor, a message, a loading flag and signal events.
 */
package com.sylefen.mobile.activity.main.fragment.notification.state;

import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.activities.Activities;
import com.sylefen.mobile.model.user.User;

import io.reactivex.Observable;

import java.util.List;

public interface NotificationStateSource {

  Observable<User> observeUser();

  Observable<List<Activities>> observeActivities();

  Observable<String> observeTitle();

  Observable<String> observeCursor();

  Observable<String> observeMessage();

  Observable<Boolean> observeLoading();

  Observable<Signal> observeEvents();

}
