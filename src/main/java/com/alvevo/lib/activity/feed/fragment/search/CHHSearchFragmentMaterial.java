/*
 * Builds a discovery screen inside a tab fragment by appending views to one vertical container as
 * data arrives. onViewCreated must run first to find the container and the progress bar. Callers
 * then add a single trending-hashtag block, which inflateHastag grows one tag at a time, and any
 * number of horizontal sections from inflateHorizontalSection, whose returned RecyclerView the
 * caller fills. Blocks appear in call order, and taps on tags and See All links hand the given
 * model object to subclasses through two abstract callbacks.
 */
package com.alvevo.lib.activity.feed.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvevo.lib.R;
import com.alvevo.lib.activity.feed.BottomTabbedActivityFragment;
import com.alvevo.lib.adapter.SearchAdapterMaterial;
import com.alvevo.lib.others.StartSnapHelper;

public abstract class CHHSearchFragmentMaterial<T extends CHHSearchFragmentControllerMaterial>
        extends BottomTabbedActivityFragment<T> {

    LinearLayout viewDiscoveryContainer;
    ProgressBar progressBar;
    /**
     * Created lazily by the first inflateHastag call and reset in onViewCreated, so a recreated
     * view gets a new tag block.
     */
    LinearLayout viewContainerTags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is returned without being attached; the fields are bound later in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_search_lib_material_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDiscoveryContainer = (LinearLayout) view.findViewById(R.id.viewDiscoveryContainer);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        viewContainerTags = null;
    }

    public void updateListAdapter(SearchAdapterMaterial adapter) {
        // Notifies only when the adapter holds at least one item; with zero items nothing is
        // refreshed.
        if (adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    public void inflateHastag(String title, String hashTag, Object modelClass) {
        // The title is set only when the block is first created; titles passed on later calls are
        // ignored.
        if (viewContainerTags == null) {
            viewContainerTags = (LinearLayout) LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.view_discover_fragment_hashtag_container,
                            null,
                            false);
            TextView tvDiscoverTrendingTopicsTitle = (TextView) viewContainerTags.findViewById(R.id
                    .tvDiscoverTrendingTopicsTitle);
            tvDiscoverTrendingTopicsTitle.setText(title);
            viewDiscoveryContainer.addView(viewContainerTags);
        }
        View hashTagContainer = LayoutInflater
                .from(getContext())
                .inflate(R.layout.view_discovery_hashtag_item, null, false);
        TextView tvDiscoveryHashTag = (TextView) hashTagContainer.findViewById(R.id.tvDiscoveryHashTag);
        tvDiscoveryHashTag.setText(hashTag);
        // Each tag keeps its own model object and passes it back unchanged on tap.
        tvDiscoveryHashTag.setOnClickListener(v -> onClickDiscoveryHashTags(modelClass));
        viewContainerTags.addView(hashTagContainer);
    }

    public RecyclerView inflateHorizontalSection(String title, Object modelClass, boolean hasSeeAll) {
        View container = LayoutInflater
                .from(getContext())
                .inflate(R.layout.view_discovery_section_item, null, false);
        // The section is placed in the container after anything added earlier, whether tag block
        // or sections.
        viewDiscoveryContainer.addView(container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        // The list is created in code and placed in the section's frame; the caller sets its
        // adapter.
        RecyclerView recyclerView = new RecyclerView(getContext());
        FrameLayout frameLayoutContainerList = (FrameLayout) container.findViewById(R.id
                .viewDiscoveryContainerHorList);
        frameLayoutContainerList.addView(recyclerView);
        TextView tvDiscoverySectionTitle = (TextView) container.findViewById(R.id.tvDiscoverySectionTitle);
        tvDiscoverySectionTitle.setText(title);
        TextView tvDiscoverySectionSeeAll = (TextView) container.findViewById(R.id.tvDiscoverySectionSeeAll);
        tvDiscoverySectionSeeAll.setOnClickListener(v -> onClickDiscoverySeeAll(modelClass));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Left padding with clipToPadding off lets the first item start indented while items still
        // scroll through the padded edge.
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.margin_small), 0, 0, 0);
        recyclerView.setClipToPadding(false);
        StartSnapHelper snapHelper = new StartSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // The See All listener is attached either way; hiding the link is what keeps it from being
        // tapped when hasSeeAll is false.
        if (!hasSeeAll) {
            tvDiscoverySectionSeeAll.setVisibility(View.GONE);
        }
        return recyclerView;
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public abstract void onClickDiscoveryHashTags(Object model);

    public abstract void onClickDiscoverySeeAll(Object model);
}
