/*
 * Controller for the discover fragment that loads the discovery sections. getDiscoveries fetches
 * them from the API, caches each response, falls back to the cached copy on error and renders the
 * result. The chain is bound to the fragment's destroy event. loadPending gates the load, and
 * MainSearchFragment clears it before calling.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import android.view.View;

import com.alvevo.lib.activity.feed.fragment.search.CHHSearchFragmentControllerMaterial;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.entity.Entries;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class MainSearchFragmentController extends CHHSearchFragmentControllerMaterial<MainSearchFragment> {
    public ArrayList<Entries> tagEntries = new ArrayList<>();
    private ApiClient apiClient = Environment2.requireInstance().getApiClient();
    /**
     * Starts true and is set back to true in onCreate(View); getDiscoveries does nothing while it
     * is true.
     */
    public boolean loadPending = true;

    public MainSearchFragmentController(MainSearchFragment target) {
        super(target);
    }

    @Override
    public void getDiscoveries() {
        if (!loadPending) {
            // On failure, the last cached response is shown instead.
            apiClient.getDiscoveryAuto()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                    .doOnNext(new CacheDiscoveryConsumer(this))
                    .onErrorResumeNext(Observable.create(new CachedDiscoveryLoader(this)))
                    .subscribe(new DiscoveryResponseConsumer(this), new ErrorToastConsumer(this));
        }
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        this.loadPending = true;
    }

  }
