/*
 * Logs the user out. clearAll first starts the login screen as a fresh task, then on the main
 * thread wipes preferences, pending publishes, social sessions, tutorial state, stored pictures,
 * push, alarms, scheduled jobs and the default Realm database. navigateToLoginActivity is the
 * navigation step, reached through NavigateToLoginConsumer.
 */
package com.sylefen.mobile.filter;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alvevo.lib.core.fcm.FcmManager;
import com.alvevo.lib.sns.instagram.InstagramSessionManager;
import com.alvevo.lib.storage.CorePreferences;
import com.alvevo.lib.util.ContextUtil;
import com.alvevo.lib.util.FileUtil;
import com.alvevo.lib.util.MaterialTutorial;
import com.facebook.Profile;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.login.LoginActivity;
import com.sylefen.mobile.prefs.UserPreferences;
import com.sylefen.mobile.service.job.J8NotificationReceiver;
import com.talbedor.sdk.core.J8Client;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

public final class LogoutHelper {
  /**
   * Navigation runs first in doOnNext on the Schedulers.computation() thread; the clearing runs afterwards
   * on the main thread through observeOn.
   */
  public static void clearAll(final SylefenApplication application) {
    // just emits a single value, so onNext and the whole wipe run exactly once before onComplete.
    // If navigation throws inside doOnNext, the value never reaches onNext and onError is called
    // instead, leaving all data in place.
    Observable.just(true)
            .doOnNext(new NavigateToLoginConsumer(application))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override public void onSubscribe(Disposable d) {}

                @Override public void onNext(Boolean t) {
                  timber.log.Timber.d("clearAll: clearing datas...");
                  // Removes every key from the user preferences file; apply writes the change out
                  // in the background.
                  SharedPreferences.Editor editor = UserPreferences.getPreferences(new UserPreferences(application)).edit();
                  editor.clear();
                  editor.apply();

                  application.getPublishManager().removeAll();

                  new InstagramSessionManager(application)
                          .clearSession();

                  MaterialTutorial.reset(application);
                  application.setCurrentUser(null);
                  FileUtil.clearAllPicture(application);
                  new CorePreferences(application).clearAll();
                  FcmManager.stop();
                  J8Client.logOut();
                  
                  com.facebook.login.LoginManager loginManager = com.facebook.login.LoginManager.getInstance();
                  // The static current token and profile are set to null before LoginManager logs
                  // out, so both read as null afterwards.
                  com.facebook.AccessToken.setCurrentAccessToken(null);
                  Profile.setCurrentProfile(null);
                  loginManager.logOut();
                  new UserPreferences(application).clear();

                  // Cancels both the scheduled alarm and any notification already posted by
                  // J8NotificationReceiver.
                  J8NotificationReceiver
                          .cancelAlarm(application);
                  J8NotificationReceiver
                          .cancelNotification(application);

                  com.evernote.android.job.JobManager.instance().cancelAll();

                  // Deletes every object from the default Realm inside one write transaction on
                  // the main thread.
                  Realm realm = Realm.getDefaultInstance();
                  realm.beginTransaction();
                  realm.deleteAll();
                  realm.commitTransaction();
                }

                // Failures are only printed; there is no retry, and the app stays on whatever
                // screen navigation reached.
                @Override public void onError(Throwable e) {
                  e.printStackTrace();
                }

                @Override public void onComplete() {
                  timber.log.Timber.d("clearAll: completed...");
                }
              });
  }

  /**
   * Only the component of this intent is passed to ContextUtil.makeRestartActivityTask, and the
   * resulting intent is started from the application context.
   */
  public static void navigateToLoginActivity(SylefenApplication application) {
    timber.log.Timber.d("navigateToLoginActivity...");
    Intent intent = new Intent(application, LoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    application.startActivity(ContextUtil.makeRestartActivityTask(intent.getComponent()));
  }
}
