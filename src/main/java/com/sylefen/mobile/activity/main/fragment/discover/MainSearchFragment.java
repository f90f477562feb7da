/*
 * Discover tab fragment that receives the rendered discovery sections and turns taps on them into
 * navigation. Most click callbacks wrap the target screen in an Action and push it through a
 * PublishSubject throttled to the first event per second, so repeated taps open one screen. Post
 * detail and the user and country see-all screens start directly. The static helpers loadPosts and
 * loadCountryEntries run on background schedulers for DiscoveryResponseConsumer and report through
 * a SingleEmitter. The throttled subscription lives from onCreate to onDestroy.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.alvevo.lib.activity.feed.fragment.search.CHHSearchFragmentMaterial;
import com.alvevo.lib.util.StringUtil;
import com.sylefen.mobile.activity.detail.DetailActivity;
import com.sylefen.mobile.activity.discoveruser.DiscoverUserActivity;
import com.sylefen.mobile.activity.search.SearchActivity;
import com.sylefen.mobile.adapter.feed.BrandViewHolder;
import com.sylefen.mobile.adapter.feed.DiscoveryCountryViewHolder;
import com.sylefen.mobile.adapter.feed.DiscoveryPostViewHolder;
import com.sylefen.mobile.adapter.feed.SuggestedUserViewHolder;
import com.sylefen.mobile.action.DiscoverPostAction;
import com.sylefen.mobile.action.SecondProfileAction;
import com.sylefen.mobile.action.ToggleFollowAction;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.entity.Entries;
import com.sylefen.mobile.model.Brand;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.respone.Discovery;
import com.jet8coin.mobile.R;

import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainSearchFragment extends CHHSearchFragmentMaterial<MainSearchFragmentController>
    implements BrandViewHolder.OnBrandClickListener, DiscoveryCountryViewHolder.OnCountryClickListener,
    DiscoveryPostViewHolder.OnPostClickListener, SuggestedUserViewHolder.SuggestedUserListener {

  public static MainSearchFragment newInstance2() {
    return new MainSearchFragment();
  }

  /**
   * Created in onCreate with the fragment lifecycle; DiscoveryResponseConsumer and UserListEmitter
   * use it, so it is null before onCreate.
   */
  UserController userController;

  /**
   * One-shot flag: onCreate consumes it with getAndSet(false), so each time it is set it can
   * trigger at most one load.
   */
  public final AtomicBoolean needsRefresh = new AtomicBoolean(false);

  /**
   * Click actions pass through this subject; a PublishSubject drops anything sent before onCreate
   * subscribes. With throttleFirst, taps at 0, 400 and 1200 ms run only the actions from 0 and
   * 1200 ms.
   */
  private io.reactivex.subjects.PublishSubject<Action> discoverySubject = io.reactivex.subjects.PublishSubject.create();
  /**
   * Starts as an empty disposable so onDestroy can always dispose it, even if onCreate's
   * subscription was never made.
   */
  private Disposable throttleSubscription = Disposables.fromAction(Functions.EMPTY_ACTION);
  /**
   * Replaced by EntriesConsumer once the background build finishes; until then it holds an empty
   * list.
   */
  ArrayList<Entries> countryEntries = new ArrayList();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.userController = new UserController(this.getContext(), this.getLifecycle());
    // Navigation actions are throttled so that double taps only run once.
    this.throttleSubscription = this.discoverySubject
        .throttleFirst(1000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Action::run);

    // Loads only when a refresh was requested and a load is still pending; clearing loadPending
    // first lets getDiscoveries pass its !loadPending guard.
    if (this.needsRefresh.getAndSet(false)) {
      MainSearchFragmentController controller = this.getController();
      if (controller.loadPending) {
        controller.loadPending = false;
        controller.getDiscoveries();
      }

    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing stops any throttled action from running after the fragment is destroyed.
    this.throttleSubscription.dispose();
  }

  @Override
  public void scrollContentToTop(boolean animate) {

  }

  @Override
  public int defaultIconResId() {
    return R.drawable.ic_tab_discovery;
  }

  @Override
  public int activeIconResId() {
    return R.drawable.ic_tab_discovery_active;
  }

  @Override
  public int titleResId() {
    return R.string.feeds_title_discover;
  }


  @Override
  public void onClickDiscoverySeeAll(Object discovery) {
    // Brands and any type not listed here do nothing.
    switch (((Discovery) discovery).getType()) {
      case "posts":
        this.discoverySubject.onNext(new DiscoverPostAction(this.getActivity(), ((Discovery) discovery).getTitle(), ((Discovery) discovery).getExtendedUrl()));

        break;
      case "brands":

        break;
      case "users":
        // Collects each user's id, sized to the section, for DiscoverUserActivity. This path
        // bypasses the throttled subject.
        List userIds = (List) (new ArrayList<String>(((Discovery) discovery).getData().size()));

        ArrayList users = (ArrayList) ((Discovery) discovery).getData();
        Iterator iterator = users.iterator();

        while (iterator.hasNext()) {
          User user = (User) iterator.next();
          userIds.add(user.getId());
        }

        DiscoverUserActivity.start(getActivity(), ((Discovery) discovery).getTitle(), userIds);

        break;
      case "countries":
        // Passes the entries built in the background, or the initial empty list if that build has
        // not finished yet.
        SearchActivity.openAllCountries(this.getActivity(), this.countryEntries);

        break;
    }

  }

  @Override
  public void onClickDiscoveryHashTags(Object hashtag) {

    // The hashtag id serves as the screen title, and its url as the source of the posts.
    this.discoverySubject.onNext(new DiscoverPostAction(this.getActivity(), ((Discovery.GenericItem) hashtag).getId(), ((Discovery.GenericItem) hashtag).getUrl()));
  }

  @Override
  public final void onPostClick(String postId) {
    DetailActivity.start(this.getActivity(), postId);
  }

  @Override
  public final void onCountryClick(Discovery.GenericItem country) {
    String countryCode = country.getId();
    // The screen title is the country name looked up from its code, not the raw code.
    String discoveryTitle = StringUtil.getCountryNameByCode(countryCode);
    this.discoverySubject.onNext(new DiscoverPostAction(this.getActivity(), discoveryTitle, country.getUrl()));
  }

  @Override
  public final void onUserClicked(User user) {
    this.discoverySubject.onNext(new SecondProfileAction(this.getActivity(), user));
  }

  @Override
  public final void onBrandClick(Brand brand) {
    this.discoverySubject.onNext(new DiscoverPostAction(this.getActivity(), brand.getName(), brand.getUrl()));
  }

  @Override
  public final void onFollowClicked(User user) {
    UserController controller = this.userController;
    Environment2 environment = Environment2.requireInstance();
    // Following is throttled too, so a second tap within a second of the first is dropped instead
    // of toggling back.
    this.discoverySubject.onNext(new ToggleFollowAction(this.getContext(), user, controller, environment));
  }

  /**
   * Runs on the computation scheduler. Because the catch does not rethrow, markDestroyed runs
   * after both success and error.
   */
  static final void loadPosts(List data, SingleEmitter it) throws Exception {
    PostController controller = new PostController();
    controller.markCreated();

    try {
      controller.attachAllToRealm(data);
      // Emits the same list that was just attached.
      it.onSuccess(data);
    } catch (Exception e) {
      it.onError(e);
    }

    controller.markDestroyed();
  }

  static final void loadCountryEntries(List data, SingleEmitter it) throws Exception {
    try {
      // Entries keep the input order. Each one takes its code, country name, type "7" and endpoint
      // from the item, then an image and color chosen by country code.
      ArrayList entries = new ArrayList(data.size());
      Iterator iterator = data.iterator();

      while (true) {
        // Success is emitted only after the whole list is processed. An exception on any item
        // emits onError instead, and no partial list is sent.
        if (!iterator.hasNext()) {
          it.onSuccess(entries);
          break;
        }

        Discovery.GenericItem country = (Discovery.GenericItem) iterator.next();
        Entries entry = new Entries();
        entry.setCode(country.getId());
        entry.setTitle(StringUtil.getCountryNameByCode(country.getId()));
        entry.setType("7");
        entry.setEndpoint(country.getUrl());
        String countryCode = country.getId();
        int imageResId;
        // Seven codes have their own drawable and color; any other code, such as "MY", gets the
        // default logo and color. A null code makes this switch throw, and the catch turns that
        // into onError.
        switch (countryCode) {
          case "PH":
            imageResId = R.drawable.discover_ph;
            entry.setImage(imageResId);
            entry.setColor(Color.parseColor("#BE5FB6"));
            break;
          case "ID":
            imageResId = R.drawable.discover_indonesia;
            entry.setImage(imageResId);
            entry.setColor(Color.parseColor("#5082E5"));
            break;
          case "SG":
            imageResId = R.drawable.discover_singapore;
            entry.setImage(imageResId);
            entry.setColor(Color.parseColor("#FF794D"));
            break;
          case "VN":
            imageResId = R.drawable.discover_vietnam;
            entry.setImage(imageResId);
            entry.setColor(Color.parseColor("#33CCBE"));
            break;
          case "TH":
            imageResId = R.drawable.discover_thailand;
            entry.setImage(imageResId);
            entry.setColor(Color.parseColor("#FF5867"));
            break;
          case "MM":
            imageResId = R.drawable.discover_myanmar;
            entry.setImage(imageResId);
            entry.setColor(Color.parseColor("#32CC7A"));
            break;
          case "ZA":
            imageResId = R.drawable.discover_za;
            entry.setImage(imageResId);
            entry.setColor(Color.parseColor("#EABC2A"));
            break;
          default:
            imageResId = R.drawable.ft_logo_fotokulogo;
            entry.setImage(imageResId);
            entry.setColor(Color.parseColor("#7ACE25"));
        }

        entries.add(entry);
      }
    } catch (Exception e) {
      it.onError(e);
    }

  }
}
