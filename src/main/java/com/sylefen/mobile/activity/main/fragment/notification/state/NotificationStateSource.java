package com.sylefen.mobile.activity.main.fragment.notification.state;

import com.sylefen.mobile.event.SingletonHolder2;
import com.sylefen.mobile.model.activities.Activities;
import com.sylefen.mobile.model.user.User;

import io.b.o;

import java.util.List;

/**
 * One stream per piece of notification screen state, so a view subscribes only to what it draws.
 */
public interface NotificationStateSource {

  o<User> observeUser();

  o<List<Activities>> observeActivities();

  o<String> observeTitle();

  o<String> observeCursor();

  o<String> observeMessage();

  o<Boolean> observeLoading();

  o<SingletonHolder2> observeEvents();

}
