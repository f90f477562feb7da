/*
 * Turns the activity's intent and user taps into streams the activity observes. setIntent feeds
 * intentSubject. Two chains built in the constructor read from it. One passes the title extra into
 * titleSubject. The other turns the id list into loaded users for usersSubject, and on failure it
 * sends a Signal to errorSubject through ErrorHandler. Tap callbacks forward straight into their
 * own subjects. view, actions and source are all this object, each seen through one interface.
 */
package com.sylefen.mobile.activity.discoveruser;

import android.content.Intent;

import com.sylefen.mobile.activity.discoveruser.errors.UserResultsSource;
import com.sylefen.mobile.activity.discoveruser.inputs.DiscoverUserView;
import com.sylefen.mobile.activity.discoveruser.contract.DiscoverUserStreams;
import com.sylefen.mobile.base.SylefenActivityController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.event.Signal;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DiscoverUserController extends SylefenActivityController<DiscoverUserActivity> implements UserResultsSource, DiscoverUserView, DiscoverUserStreams {
   private final PublishSubject<String> titleSubject;
   private final PublishSubject<List<User>> usersSubject;
   final PublishSubject<Signal> errorSubject;
   private final PublishSubject<User> profileClickSubject;
   private final PublishSubject<User> followSubject;
   private final PublishSubject<Intent> intentSubject;
   /**
    * The three public fields give callers narrow views of the same object, for example the
    * activity calls view.setIntent but reads actions and source.
    */
   public final DiscoverUserView view = this;
   public final DiscoverUserStreams actions = this;
   public final UserResultsSource source = this;

   /**
    * Used as the filter in UserIdsMapper to drop lookups that found no user.
    */
   static final boolean isNotNull(User user) throws Exception {
      return user != null;
   }

   public DiscoverUserController(DiscoverUserActivity context) {
      super(context);
      this.titleSubject = PublishSubject.create();
      this.usersSubject = PublishSubject.create();
      this.errorSubject = PublishSubject.create();
      this.profileClickSubject = PublishSubject.create();
      this.followSubject = PublishSubject.create();
      this.intentSubject = PublishSubject.create();
      // Intents without the title extra are skipped, so they emit no title rather than an empty
      // one.
      this.intentSubject.filter(new Predicate<Intent>() {
         @Override
         public final boolean test(Intent it) {
            return it.hasExtra("com.sylefen.mobile.activity.discoveruser.extra_title");
         }
      }).map(new Function<Intent, String>() {
         @Override
         public final String apply(Intent it) {
            return it.getStringExtra("com.sylefen.mobile.activity.discoveruser.extra_title");
         }
      }).compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(this.titleSubject::onNext);
      // take(1) means only the first intent carrying ids is ever loaded. Later setIntent calls do
      // not reload the list. An error goes to ErrorHandler, which publishes Signal.INSTANCE on
      // errorSubject.
      this.intentSubject.filter(new Predicate<Intent>() {
         @Override
         public final boolean test(Intent it) {
            return it.hasExtra("com.sylefen.mobile.activity.discoveruser.extra_user_ids");
         }
      }).map(new Function<Intent, ArrayList<String>>() {
         @Override
         public final ArrayList<String> apply(Intent it) {
            // In RxJava 2, a map function that returns null fails the stream, so a null list here
            // reaches ErrorHandler instead of the mapper.
            return it.getStringArrayListExtra("com.sylefen.mobile.activity.discoveruser.extra_user_ids");
         }
      }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).flatMap(new UserIdsMapper(this)).take(1L).compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(this.usersSubject::onNext, new ErrorHandler(this));
   }

   @Override
   public void setIntent(Intent intent) {
      this.intentSubject.onNext(intent);
   }

   @Override
   public void onProfileClick(User user) {
      this.profileClickSubject.onNext(user);
   }

   @Override
   public void onFollowClick(User user) {
      this.followSubject.onNext(user);
   }

   @Override
   public Observable<String> currentUserId() {
      return this.titleSubject;
   }

   @Override
   public Observable<User> currentUser() {
      return this.followSubject;
   }

   @Override
   public Observable<User> selectedUser() {
      // Ignores repeated profile taps within one second.
      return this.profileClickSubject.throttleFirst(1000L, TimeUnit.MILLISECONDS);
   }

   @Override
   public Observable<List<User>> userList() {
      return this.usersSubject;
   }

   @Override
   public Observable<Signal> getErrors() {
      return this.errorSubject;
   }
}
