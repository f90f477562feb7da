/*
 * Screen that lists brand descriptions handed over in an intent extra, lets the user pick one and
 * returns it as the activity result. onCreate binds views and wires the adapter to the
 * controller's input side. It then subscribes to four controller streams on the main thread until
 * DESTROY, and only after that pushes its own intent into the controller. The flipper moves to the
 * list page when descriptions arrive and to page 2 when reading them fails. Confirm becomes usable
 * after a selection, and its click yields the result intent.
 */
package com.sylefen.mobile.activity.contentdescription;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.util.ActivityUtil;
import com.sylefen.mobile.adapter.AssetDescriptionAdapter;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;
import com.jet8coin.mobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public final class ContentDescriptionActivity extends SylefenActivity<ContentDescriptionController> {

  /**
   * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only that
   * type; the controller reads it back under the same key.
   */
  public static void start(Activity activity, List<J8MarketplaceBrandDescription> descriptions) {
    Intent intent = new Intent(activity, ContentDescriptionActivity.class);
    intent.putParcelableArrayListExtra("com.sylefen.mobile.activity.contentdescription.extra_asset_descriptions",
        new ArrayList<J8MarketplaceBrandDescription>(descriptions));
    ActivityUtil.transitionRightToLeft(activity, intent, 400);
  }

  @BindView(com.talbedor.sdk.R.id.toolbar) protected Toolbar toolbar;
  @BindView(R.id.recyclerview) protected RecyclerView recyclerView;
  @BindView(R.id.error_view) protected GenericActionViewGroup errorView;
  @BindView(R.id.view_flipper) protected ViewFlipper viewFlipper;
  @BindView(R.id.confirm_text_view) protected TextView confirmTextView;

  private AssetDescriptionAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_content_description);
    ButterKnife.bind(this);
    // The adapter gets the controller's ContentDescriptionView, the interface that carries
    // onDescriptionSelected.
    adapter = new AssetDescriptionAdapter(getController().descriptionInput);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new NoChangeItemAnimator());
    recyclerView.setAdapter(adapter);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    errorView.setAction(new ActivityCloseOnErrorListener(this));
    getController().resultOutput.getBrandDescriptions().observeOn(AndroidSchedulers.mainThread())
           .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
           .subscribe(descriptions -> {
             // Flips only when the list page is not already shown, so a later emission leaves the
             // page as it is and just refreshes the rows.
             if (viewFlipper.getDisplayedChild() != 1) {
               viewFlipper.setDisplayedChild(DESCRIPTION_SCREEN_INDEX);
             }
             final AssetDescriptionAdapter listAdapter = this.adapter;
             // Rows are replaced wholesale: the old list is cleared, the new one copied in, and
             // the whole adapter is notified.
             listAdapter.items.clear();
             listAdapter.items.addAll(descriptions);
             listAdapter.notifyDataSetChanged();
           });
    getController().resultOutput.getBrandDescription().observeOn(AndroidSchedulers.mainThread())
           .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new DescriptionSelectedResultSubscriber(this));
    getController().resultOutput.getSelectedBrandDescription().observeOn(AndroidSchedulers.mainThread())
           .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new EnableConfirmSubscriber(this));
    // observeContent fires when the controller fails to read the descriptions from the intent,
    // which here hides confirm and flips to page 2.
    getController().loadInput.observeContent().observeOn(AndroidSchedulers.mainThread())
           .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
           .subscribe(new ShowSubmittedStateSubscriber(this));

    // The controller's subjects are PublishSubjects and replay nothing, so this call stays last,
    // after every subscriber above is in place.
    getController().descriptionInput.navigateTo(getIntent());
  }

  /**
   * Pushes a confirm signal; the controller pairs it with the latest selection, and a click before
   * any selection produces no result.
   */
  @OnClick(R.id.confirm_text_view) protected void onConfirmDescription() {
    getController().descriptionInput.finishScreen();
  }

  /**
   * Runs on each selection, and repeated calls just set the same clickable state and accent colour
   * again.
   */
  final void enableConfirm() {
    confirmTextView.setClickable(true);
    confirmTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.all_accent));
  }

  /**
   * GONE removes the confirm button from layout entirely rather than just hiding it, and the
   * flipper shows its page 2.
   */
  void showSubmittedState() throws Exception {
    confirmTextView.setClickable(false);
    confirmTextView.setVisibility(View.GONE);
    viewFlipper.setDisplayedChild(SAVING_STATE_INDEX);
  }

  /**
   * Child positions inside the layout's ViewFlipper; they must match the order of its children.
   */
  private static final int
      DESCRIPTION_SCREEN_INDEX = 1,
      SAVING_STATE_INDEX = 2;
}
