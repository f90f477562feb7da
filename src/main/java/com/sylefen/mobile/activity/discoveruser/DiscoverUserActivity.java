/*
 * Shows a titled list of users whose ids come in the launching intent. start packs the title and
 * ids into extras. onCreate binds the views, sets up the toolbar and list, subscribes to the
 * controller's streams, and only then hands the intent to the controller. The controller answers
 * with the title and the loaded users. Profile taps open a profile screen, follow taps run a
 * follow toggle, and a failed load flips to the error child. Every subscription is bound to end at
 * DESTROY.
 */
package com.sylefen.mobile.activity.discoveruser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.util.ActivityUtil;
import com.sylefen.mobile.action.ToggleFollowAction;
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity;
import com.sylefen.mobile.adapter.UserListAdapter;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.jet8coin.mobile.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DiscoverUserActivity extends SylefenActivity<DiscoverUserController> {
   @BindView(
      com.talbedor.sdk.R.id.toolbar
   )
   protected Toolbar toolbar;
   @BindView(R.id.titleTextView)
   protected TextView titleView;
   @BindView(R.id.recyclerview)
   protected RecyclerView recyclerView;
   @BindView(R.id.view_flipper)
   protected ViewFlipper viewFlipper;
   @BindView(R.id.error_view)
   protected GenericActionViewGroup errorView;
   private UserListAdapter adapter;
   private UserController userController;

   /**
    * The two extra keys must match the ones DiscoverUserController reads. The ids are copied into
    * an ArrayList because putStringArrayListExtra takes only that type, so callers may pass any
    * List.
    */
   public static void start(Activity startingActivity, String title, List<String> userIds) {
      Intent intent = new Intent(startingActivity, DiscoverUserActivity.class);
      intent.putExtra("com.sylefen.mobile.activity.discoveruser.extra_title", title);
      intent.putStringArrayListExtra("com.sylefen.mobile.activity.discoveruser.extra_user_ids", new ArrayList<>(userIds));
      ActivityUtil.transitionRightToLeft(startingActivity, intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_user_discovery);
      ButterKnife.bind(this);
      // Kept in a field because the follow handler below also passes it to ToggleFollowAction.
      this.userController = new UserController(this, this.getLifecycle());
      User currentUser = this.userController.getCurrentUser();
      // The adapter gets the controller's DiscoverUserView side, so its row selection callbacks
      // land in the controller's subjects.
      this.adapter = new UserListAdapter(currentUser, this.getController().view);
      this.setSupportActionBar(this.toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      // The up arrow is shown, but the toolbar's built-in title is hidden because titleView
      // carries the title instead.
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
      RecyclerView view = this.recyclerView;
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      // Children are recycled when the RecyclerView detaches from the window rather than kept
      // alive with it.
      layoutManager.setRecycleChildrenOnDetach(true);
      view.setLayoutManager(layoutManager);
      // Adapter changes are declared not to change the RecyclerView's own size, so it can skip
      // relayout of itself on updates.
      view.setHasFixedSize(true);
      view.setItemAnimator(new NoChangeItemAnimator());
      view.setAdapter(this.adapter);
      // currentUserId emits the title extra from the intent, which goes straight into titleView.
      this.getController().actions.currentUserId().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new Consumer<String>() {
         @Override
         public final void accept(String it) {
            DiscoverUserActivity.this.titleView.setText(it);
         }
      });
      // Taps reach here already throttled by the controller, so a quick double tap opens one
      // profile screen, not two.
      this.getController().actions.selectedUser().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new Consumer<User>() {
         @Override
         public final void accept(User it) {
            SecondUserProfileActivity.start(DiscoverUserActivity.this, it);
         }
      });
      // currentUser emits each user whose follow button was tapped, and each emission runs a fresh
      // ToggleFollowAction.
      this.getController().actions.currentUser().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new Consumer<User>() {
         @Override
         public final void accept(User clickedUser) {
            new ToggleFollowAction(DiscoverUserActivity.this, clickedUser, DiscoverUserActivity.this.userController, DiscoverUserActivity.this.settings).run();
         }
      });
      // Each emission replaces the whole list, hence the clear, addAll and full
      // notifyDataSetChanged, then flips to child 1.
      this.getController().actions.userList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new Consumer<List<User>>() {
         @Override
         public final void accept(List<User> users) {
            UserListAdapter listAdapter = DiscoverUserActivity.this.adapter;
            listAdapter.users.clear();
            listAdapter.users.addAll(users);
            listAdapter.notifyDataSetChanged();
            DiscoverUserActivity.this.viewFlipper.setDisplayedChild(1);
         }
      });
      // Any error signal from the controller flips the screen to its error child through
      // showError.
      this.getController().source.getErrors().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new ShowErrorConsumer(this));
      // This must stay after the subscriptions above. The title is pushed through PublishSubjects
      // on this very call, and a PublishSubject drops items sent before anyone subscribes.
      this.getController().view.setIntent(this.getIntent());
   }

   /**
    * Called by ShowErrorConsumer on the main thread. The throws clause lets it be called from
    * Consumer.accept.
    */
   final void showError() throws Exception {
      this.viewFlipper.setDisplayedChild(3);
   }
}
