/*
 * Hosts a tab bar over a view pager whose pages are the fragments supplied by fragments(), with
 * the tab at position 2 acting as a camera action rather than a normal page. onCreate builds the
 * views and wires the pager and tabs through initialiseFragments, but the first onFragmentSelected
 * call is held back until the first onResume. After that, tab and page events send selections to
 * onFragmentSelected or onFragmentReselected, or to the controller's onCameraTabClicked for
 * position 2, while swapping each tab between its default and active icon. Subclasses drive
 * badges, icons, the toolbar logo and the camera badge through the protected and public helpers.
 */
package com.alvevo.lib.activity.feed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvevo.lib.R;
import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.view.custom.AppLogoToolbar;
import com.alvevo.lib.view.custom.BadgeTabLayout;
import com.alvevo.lib.view.custom.ContentViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview:
 *
 * <p>A BottomTabbedActivity consists of a tab bar and a content {@link ViewPager} which shows the
 * different {@link BottomTabbedActivityFragment}s when the user selects a tab. Implementations of this activity
 * need to provide a {@link BottomTabbedActivityController} to control the logic behind the actual page.
 */
public abstract class BottomTabbedActivity<C extends BottomTabbedActivityController>
        extends BaseActivity<C>
        implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener {

    /** Fragments shown as the pages of the tabs. */
    protected abstract List<BottomTabbedActivityFragment> fragments();

    /** Resource id for the tab bar logo */
    protected abstract int appLogoResId();

    /** Resource id for the tab camera icon drawable */
    protected abstract int actionButtonIconResId();

    /** Callback for when a tab is selected */
    protected abstract void onFragmentSelected(final BottomTabbedActivityFragment fragment);

    /** Callback for when a tab is reselected */
    protected void onFragmentReselected(final BottomTabbedActivityFragment fragment) {
    }

    /* The main view paging container. Shows different fragments. */
    private ContentViewPager contentViewPager;
    private BadgeTabLayout badgeTabLayout;
    /* Shows a badge for the camera button in the tab bar */
    private FrameLayout cameraBadge;
    private AppLogoToolbar logoToolbar;
    private View vTabCamera;
    private List<BottomTabbedActivityFragment> fragments;
    /**
     * Default and active icon ids, indexed by tab position and filled in initialiseFragments; the
     * fixed length of five means more than five fragments throws ArrayIndexOutOfBoundsException
     * there.
     */
    private int[] defaultIconResIds = new int[5];
    private int[] activeIconResIds = new int[5];
    /**
     * Set by onTabSelected and onTabReselected when position 3 is chosen; it decides whether tab
     * 3's active or default icon is used whenever a badge is rebuilt.
     */
    private boolean isNotifTabSelected = false;
    /**
     * True while position 4 is selected and set only in onTabSelected; setTabIcon reads it to pick
     * tab 4's icon.
     */
    private boolean isProfileSelected = false;

    // ====================================================================================
    // Lifecycle methods
    // ====================================================================================

    /** Indicates whether the the page is still being initialised. */
    private boolean isInitialising;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bottom_tabbed);

        // Stays true until the first onResume, so onPageSelected ignores the setCurrentItem(0)
        // issued during setup.
        isInitialising = true;

        // init views
        contentViewPager = (ContentViewPager) findViewById(R.id.bottomTabbedActivity_contentPager);
        badgeTabLayout = (BadgeTabLayout) findViewById(R.id.bottomTabbedActivity_tabs);
        cameraBadge = (FrameLayout) findViewById(R.id.camera_badge);
        fragments = new ArrayList<>();

        // toolbar setup
        logoToolbar = (AppLogoToolbar) findViewById(R.id.bottomTabbedActivity_toolbar);
        logoToolbar.setToolbarLogo(appLogoResId());
        setSupportActionBar(logoToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // setup view paging and tabs
        if (fragments.isEmpty()) {
            initialiseFragments(fragments());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the first resume reports the starting page, by which time the pager and tabs are
        // fully built; later resumes report nothing.
        if (isInitialising) {
            // mark as init done
            isInitialising = false;

            // notify that the page has been selected
            onFragmentSelected(fragments.get(currentTabIndex()));
        }
    }

    // ====================================================================================
    // Private methods (logic)
    // ====================================================================================

    private void initialiseFragments(final List<BottomTabbedActivityFragment> fragments) {
        // get fragments
        for (final BottomTabbedActivityFragment page : fragments)
            this.fragments.add(page);

        // page change listener
        contentViewPager.addOnPageChangeListener(this);

        // setup view pager
        contentViewPager.setOffscreenPageLimit(5);
        // The adapter reads the parameter list, which shadows the field, and hands back the
        // prebuilt fragment instances rather than creating new ones.
        contentViewPager.setAdapter(
                new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public BottomTabbedActivityFragment getItem(int index) {
                        return fragments.get(index);
                    }
                }
        );

        // setup tab layout with pager
        badgeTabLayout.setupWithViewPager(contentViewPager);
        // This activity listens to tab events in addition to the pager link set up on the line
        // above.
        badgeTabLayout.addOnTabSelectedListener(this);

        // begin tab icon setup
        for (int i = 0; i < fragments.size(); i++) {
            // Tab i mirrors fragment i because setupWithViewPager created one tab per adapter
            // page; getTabAt returns null past the last tab.
            defaultIconResIds[i] = fragments.get(i).defaultIconResId();
            activeIconResIds[i] = fragments.get(i).activeIconResId();
            // setup default icons
            badgeTabLayout.getTabAt(i).setIcon(fragments.get(i).defaultIconResId());
        }

        // set active tab
        badgeTabLayout.getTabAt(0).setIcon(fragments.get(0).activeIconResId());

        // set the camera custom view
        vTabCamera = LayoutInflater
                .from(this)
                .inflate(R.layout.view_tab_camera_icon, null);
        ((ImageView) vTabCamera.findViewById(R.id.ivTabCameraIcon))
                .setImageResource(actionButtonIconResId());
        vTabCamera.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Position 2 is fixed as the camera tab, so at least three fragments are required;
        // selections of that position go to the controller instead of onFragmentSelected.
        badgeTabLayout.getTabAt(2).setCustomView(vTabCamera);
        // Clicks on the custom camera view go straight to the controller.
        vTabCamera.setOnClickListener(v -> {
            getController().onCameraTabClicked();
        });

        // remove padding on tabs
        final ViewGroup tabStrip = (ViewGroup) badgeTabLayout.getChildAt(0);
        // The first child of the tab layout is taken as the strip holding one view per tab; child
        // 2 is the camera tab, and clearing its padding lets the custom view fill it.
        final View tabStripChild = tabStrip.getChildAt(2);
        tabStripChild.setPadding(0, 0, 0, 0);

        // default view paging to page 0
        contentViewPager.setCurrentItem(0, true);
    }

    protected View getTabCameraView() {
        return vTabCamera;
    }

    /**
     * Jumps without animation; if the index changes, onPageSelected then reports the new page or,
     * for index 2, the camera click.
     */
    protected final void switchTab(final int index) {
        contentViewPager.setCurrentItem(index, false);
    }

    protected final void addAndShowBadgeToTab(final int index, final int badgeCount) {
        // Whatever index is passed, the icon comes from tab 3's pair: active while the
        // notifications tab is selected, default otherwise.
        badgeTabLayout.with(index)
                .hasBadge()
                .badgeCount(badgeCount)
                .icon(isNotifTabSelected ? activeIconResIds[3] : defaultIconResIds[3])
                .build();
    }

    /**
     * Turns the badge off and reapplies tab 3's icon by the same rule as addAndShowBadgeToTab.
     */
    protected final void removeBadgeFromTab(final int index) {
        badgeTabLayout.with(index)
                .badge(false)
                .icon(isNotifTabSelected ? activeIconResIds[3] : defaultIconResIds[3])
                .build();
    }

    /**
     * Returns the tab's view inside the strip, not the TabLayout.Tab object.
     */
    protected final View tabAtIndex(int index) {
        final ViewGroup tabStrip = (ViewGroup) badgeTabLayout.getChildAt(0);
        return tabStrip.getChildAt(index);
    }

    protected final int currentTabIndex() {
        return contentViewPager.getCurrentItem();
    }


    // ====================================================================================
    // ViewPager.OnPageChangeListener interface implementation
    // ====================================================================================
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(final int index) {
        // Page changes during setup are ignored because onResume reports the first page instead.
        if (!isInitialising) {
            // notify the page selection
            if (index != 2) {
                onFragmentSelected(fragments.get(index));
            } else {
                getController().onCameraTabClicked();
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    // ====================================================================================
    // TabLayout.OnTabSelectedListener interface implementation
    // ====================================================================================

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        timber.log.Timber.d("onTabSelected: %s.", tab.getPosition());
        // Both flags are recomputed on every selection, so choosing any other tab clears them.
        isNotifTabSelected = tab.getPosition() == 3;
        isProfileSelected = tab.getPosition() == 4;
        // The camera tab keeps its custom view and never gets an active icon; choosing it forwards
        // to the controller.
        if (tab.getPosition() != 2) {
            tab.setIcon(activeIconResIds[tab.getPosition()]);
            onFragmentSelected(fragments.get(tab.getPosition()));
        } else {
            getController().onCameraTabClicked();
        }
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
        timber.log.Timber.d("onTabUnselected: %s.", tab.getPosition());
        // Leaving tab 3 rebuilds it through the badge builder with the badge off and its default
        // icon, so its badge does not survive a tab change.
        if (tab.getPosition() == 3) {
            badgeTabLayout.with(3)
                    .badge(false)
                    .icon(defaultIconResIds[3])
                    .build();
        } else {
            tab.setIcon(defaultIconResIds[tab.getPosition()]);
        }
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
        // Only the notifications flag is refreshed here; isProfileSelected keeps its value from
        // the last onTabSelected.
        isNotifTabSelected = tab.getPosition() == 3;
        if (tab.getPosition() != 2) {
            tab.setIcon(activeIconResIds[tab.getPosition()]);
            onFragmentReselected(fragments.get(tab.getPosition()));
        } else {
            getController().onCameraTabClicked();
        }
    }

    public void setTabIcon(int position, int drawable, boolean shouldHighlight) {
        // With shouldHighlight set, the drawable and the position's own icons are ignored and tab
        // 4's pair is used: for example, position 4 while the profile tab is selected gets
        // activeIconResIds[4].
        if (shouldHighlight) {
            badgeTabLayout.getTabAt(position).setIcon(isProfileSelected ?
                    activeIconResIds[4] : defaultIconResIds[4]);
        } else {
            badgeTabLayout.getTabAt(position).setIcon(drawable);
        }
    }

    public void hideToolbarLogo() {
        logoToolbar.hideLogo();
    }

    public void showToolbarLogo() {
        logoToolbar.showLogo();
    }

    public void showCameraBadge() {
        cameraBadge.setVisibility(View.VISIBLE);
    }

    public void hideCameraBadge() {
        // INVISIBLE keeps the badge's layout space, unlike GONE.
        cameraBadge.setVisibility(View.INVISIBLE);
    }
}
