/*
 * Hosts the marketplace asset pages in a swipeable pager with a tab strip and a toolbar. onAttach
 * keeps the host context as a MarketplaceItemSource if it is one. onCreateView inflates the
 * layout, and onViewCreated then wires the pager adapter and tabs, makes the toolbar the action
 * bar with up navigation and the title "ASSETS", and colors tabs and toolbar from that source.
 * Because onAttach runs before onViewCreated, the source is already known when the colors are
 * applied.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbedor.sdk.R;

public final class AssetManagerFragment extends Fragment {

    // jet8Data0 always stays even and jet8Data1 always stays odd
    private static int jet8Data0 = 0;
    private static int jet8Data1 = 1;
    /**
     * Set only when the attached context implements MarketplaceItemSource; while null,
     * onViewCreated leaves the tab and toolbar colors at their layout defaults.
     */
    private MarketplaceItemSource listener;
    private J8MarketPlaceViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public AssetManagerFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        int i = jet8Data0 + 77;
        jet8Data1 = i % 128;
        if (i % 2 == 0) {}
        super.onAttach(context);
        if (context instanceof MarketplaceItemSource) {
            i = jet8Data0 + 91;
            jet8Data1 = i % 128;
            listener = (MarketplaceItemSource) context;
        }
        i = jet8Data1 + 61;
        jet8Data0 = i % 128;
        if (i % 2 == 0) {}
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int i = jet8Data1 + 85;
        jet8Data0 = i % 128;
        if (i % 2 != 0) {}
        super.onCreate(bundle);
        i = jet8Data1 + 83;
        jet8Data0 = i % 128;
        if (i % 2 == 0) {}
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i = jet8Data1 + 41;
        jet8Data0 = i % 128;
        if (i % 2 != 0) {}
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.jet_8_asset_manager_fragment, viewGroup, false);
        i = jet8Data0 + 89;
        jet8Data1 = i % 128;
        if (i % 2 != 0) {}
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        int i;
        // The child fragment manager keeps the pages nested inside this fragment rather than in
        // the activity.
        AssetManagerPagerAdapter pagerAdapter = new AssetManagerPagerAdapter(getChildFragmentManager(),getContext());
        viewPager = view.findViewById(R.id.jet_8_view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = view.findViewById(R.id.jet_8_tab_layout);
        // Builds one tab per adapter page and keeps the tab selection and the pager position in
        // step.
        tabLayout.setupWithViewPager(viewPager);
        toolbar = view.findViewById(R.id.jet_8_toolbar);
        // Only an AppCompatActivity can take the toolbar as its action bar; other hosts still show
        // the toolbar but get no title or up button.
        if (getActivity() instanceof AppCompatActivity) {
            i = jet8Data1 + 49;
            jet8Data0 = i % 128;
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setTitle("ASSETS");
                i = jet8Data1 + 101;
                jet8Data0 = i % 128;
                if (i % 2 != 0) {}
            }
        }
        if (listener != null) {
            i = jet8Data1 + 121;
            jet8Data0 = i % 128;
            if (i % 2 != 0) {}
            // getId() supplies the background color of tabs and toolbar, and getCount() the text,
            // title and indicator color.
            int id = listener.getId();
            int count = listener.getCount();
            tabLayout.setBackgroundColor(id);
            // Normal and selected tab text get the same color, so only the indicator marks the
            // selected tab.
            tabLayout.setTabTextColors(count, count);
            tabLayout.setSelectedTabIndicatorColor(count);
            toolbar.setBackgroundColor(id);
            toolbar.setTitleTextColor(count);
            i = jet8Data0 + 39;
            jet8Data1 = i % 128;
            // never taken, since jet8Data0 is always even
            if (i % 2 == 0) {
                ((AssetManagerFragment) null).superHashCode();
            }
        }
        i = jet8Data0 + 115;
        jet8Data1 = i % 128;
        if (i % 2 != 0) {}
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
