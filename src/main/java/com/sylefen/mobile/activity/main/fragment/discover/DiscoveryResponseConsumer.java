/*
 * Renders a discovery response on the search fragment by walking its sections in order and
 * building UI for each type it recognizes. Tags fill the controller's tagEntries and inflate up to
 * five hashtag views. Countries, posts and users each get a horizontal RecyclerView, with item
 * preparation done in a Single whose result is delivered back on the main thread. Brands get their
 * adapter directly. Empty sections and unknown types are skipped.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import android.support.v7.widget.RecyclerView;

import com.sylefen.mobile.adapter.BrandAdapter;
import com.sylefen.mobile.adapter.CountryAdapter;
import com.sylefen.mobile.entity.Entries;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.rest.app.respone.Discovery;
import com.sylefen.mobile.rest.app.respone.ResponseDiscovery;

import timber.log.Timber;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

final class DiscoveryResponseConsumer implements Consumer {
  private final MainSearchFragmentController controller;

  DiscoveryResponseConsumer(MainSearchFragmentController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object it) {
    ResponseDiscovery discoveryResponse = (ResponseDiscovery) it;
    final MainSearchFragment fragment = controller.getFragment();
    List discoveries = discoveryResponse.getDiscoveries();
    // The progress bar is hidden before any section is built, so it is also hidden when the
    // response holds no sections.
    fragment.hideProgressBar();
    Iterator iterator = discoveries.iterator();

    while (iterator.hasNext()) {
      final Discovery discovery = (Discovery) iterator.next();
      // Switching on a String throws NullPointerException if getType() returns null, which would
      // abort all the remaining sections.
      switch (discovery.getType()) {
        case "tags": {
          Timber.d("Discovery.TYPE_TAGS");
          if (discovery.getData().size() > 0) {
            // Every hashtag is added to tagEntries, but only indexes 0–4 get a view: with eight
            // tags, eight entries are stored and five views are inflated.
            for (int i = 0; i < discovery.getData().size(); ++i) {

              Discovery.GenericItem hashtag = (Discovery.GenericItem) discovery.getData().get(i);
              MainSearchFragmentController fragmentController = fragment.getController();
              String hashtagId = hashtag.getId();
              Entries entry = new Entries();
              entry.setTitle(hashtagId);
              fragmentController.tagEntries.add(entry);
              // Only the first five hashtags are shown.
              if (i < 5) {
                fragment.inflateHastag(discovery.getTitle(), hashtag.getId(), (Object) hashtag);

              }
            }
          }

          break;
        }
        case "countries": {
          Timber.d("Discovery.TYPE_COUNTRIES");
          if (discovery.getData().size() > 0) {
            final List dataCountries = discovery.getData();
            // Country entries are built on the computation scheduler and stored in
            // fragment.countryEntries on the main thread by EntriesConsumer. The visible list gets
            // its adapter straight away from getDataAs and does not wait for that work.
            Single.create((SingleOnSubscribe<Object>) emitter -> {
              MainSearchFragment.loadCountryEntries(dataCountries, emitter);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EntriesConsumer(fragment));
            RecyclerView horizontalRecyclerView = fragment.inflateHorizontalSection(discovery.getTitle(), (Object) discovery, true);
            horizontalRecyclerView.setAdapter(new CountryAdapter((List) discovery.getDataAs(), fragment));

          }

          break;
        }
        case "posts": {
          Timber.d("Discovery.TYPE_POSTS");
          if (discovery.getData().size() > 0) {
            // The third argument is true only when the section has an extended URL, the same URL
            // that onClickDiscoverySeeAll opens for posts.
            RecyclerView horizontalRecyclerView = fragment.inflateHorizontalSection(discovery.getTitle(),  discovery, discovery.getExtendedUrl() != null);
            final List dataPosts = discovery.getData();
            // The section is inflated first so that PostsAdapterConsumer can attach its adapter to
            // this RecyclerView once loadPosts has attached the posts to Realm.
            Single.create((SingleOnSubscribe<Object>) emitter -> {
              MainSearchFragment.loadPosts(dataPosts, emitter);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PostsAdapterConsumer(fragment, horizontalRecyclerView));
          }

          break;
        }
        case "users": {
          Timber.d("Discovery.TYPE_USERS");
          if (discovery.getData().size() > 0) {
            // The current user is read now, before the background step, and handed to
            // UsersAdapterConsumer with the list.
            final User currentUser = fragment.userController.getCurrentUser();
            RecyclerView horizontalRecyclerView = fragment.inflateHorizontalSection(discovery.getTitle(), (Object) discovery, true);
            final List dataUsers = (List)discovery.getData();
            // No subscribeOn is set, so UserListEmitter runs on the thread that subscribes, which
            // is this consumer's thread. Only the delivery of the result moves to the main thread.
            Single.create(new UserListEmitter(fragment,dataUsers)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UsersAdapterConsumer(fragment, currentUser, horizontalRecyclerView));
          }
          break;
        }
        case "brands": {
          Timber.d("Discovery.TYPE_BRANDS");
          if (discovery.getData().size() > 0) {
            RecyclerView horizontalRecyclerView = fragment.inflateHorizontalSection(discovery.getTitle(), (Object) discovery, false);
            // Brands have no background step; their adapter is built directly from getDataAs.
            horizontalRecyclerView.setAdapter(new BrandAdapter((List) discovery.getDataAs(), fragment));

          }
        }
      }
    }
  }
}
