/*
 * Hosts five bottom tabs in fragments() order (feed, discover, an empty camera slot,
 * notifications, profile) and routes each launch to the right tab or screen. On create a
 * signed-out user is sent to login; otherwise launch extras, the intent action and the data URI
 * are handled in that order, and onNewIntent repeats this and also starts a Firebase dynamic link
 * lookup whose result arrives in onSuccess. onFragmentSelected swaps the toolbar menu, logo and
 * badges per tab and starts deferred loading in the profile and discover fragments.
 * MainController, reached through getController(), does the token, code validation and
 * update-check work, and the update-check Disposable it stores here is released in onDestroy.
 */
package com.sylefen.mobile.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvevo.lib.activity.feed.BottomTabbedActivity;
import com.alvevo.lib.activity.feed.BottomTabbedActivityFragment;
import com.alvevo.lib.core.fcm.CoreNotificationHandler;
import com.alvevo.lib.core.fcm.FcmManager;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.alvevo.lib.util.MaterialTutorial;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.util.TypefaceQueryBuilder;
import com.alvevo.lib.view.custom.EmptyFragment;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.detail.DetailActivity;
import com.sylefen.mobile.activity.login.LoginActivity;
import com.sylefen.mobile.activity.main.fragment.discover.MainSearchFragment;
import com.sylefen.mobile.activity.main.fragment.discover.MainSearchFragmentController;
import com.sylefen.mobile.activity.main.fragment.main.MainFragment;
import com.sylefen.mobile.activity.main.fragment.notification.MainNotificationFragment;
import com.sylefen.mobile.activity.main.fragment.profile.MainProfileFeedFragment;
import com.sylefen.mobile.activity.main.fragment.profile.MainProfileFeedFragmentController;
import com.sylefen.mobile.activity.searchuser.SearchUserActivity;
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity;
import com.sylefen.mobile.activity.socialinvite.SocialInviteActivity;
import com.sylefen.mobile.activity.settings.SettingsActivity;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.analytics.DynamicLinkHelper;
import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.prefs.UserPreferences;
import com.google.android.gms.tasks.OnSuccessListener;
import com.talbedor.sdk.core.J8Client;
import com.jet8coin.mobile.R;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BottomTabbedActivity<MainController> implements OnSuccessListener {

    /**
     * Update-check subscription assigned by MainController.onPostCreate and disposed in onDestroy;
     * null until then and again after disposal.
     */
    Disposable disposable;
    /**
     * Menu kept from onCreateOptionsMenu so onFragmentSelected can replace its items per tab; null
     * until the menu is first created, in which case the menu swaps below are skipped.
     */
    private Menu optionsMenu;
    /**
     * Read once in onCreate and not refreshed; while it is zero the camera badge is shown on every
     * tab except profile.
     */
    private long postCount;
    /**
     * Set each time fragments() runs; SearchClickListener and onCreateOptionsMenu reach the
     * discover fragment through it.
     */
    MainSearchFragment searchFragment;
    protected SearchView searchView;
    protected EditText searchEditText;
    private boolean fromPublish = false;
    private Environment2 appComponent;

    /**
     * Brings an existing MainActivity to the top by clearing the activities above it, and finishes
     * the calling activity.
     */
    public static void start2(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same as start2 but carries the EXPLORE action, which handleAction turns into a switch to the
     * discover tab (index 1).
     */
    public static void startExplore(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction("android.intent.action.EXPLORE");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent = Environment2.requireEnvironment();

        User user = ((SylefenApplication) getApplication()).getCurrentUser();
        // Without a current user, stored preferences are cleared and login starts in a cleared
        // task; this branch skips FCM start-up and all intent handling.
        if (user == null) {
            new UserPreferences(this).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            FcmManager.start(this);
            postCount = user.getPostsCount();
            // A user with no posts gets the camera badge straight away, before any tab has been
            // selected.
            if (user != null && postCount == 0) {
                showCameraBadge();
            }

            // Extras first, then the action, then the data URI; when more than one applies, a
            // later handler can switch the tab again or open a screen over an earlier one.
            handleLaunchIntent(getIntent());
            handleAction(getIntent());
            handleDeepLink(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The dynamic link below is read from getIntent(), so it is this new intent's.
        setIntent(intent);
        // The "is-from-publish" extra returns the user to the feed tab (index 0) before the other
        // handlers run.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            boolean fromPublish = bundle.getBoolean("is-from-publish");
            this.fromPublish = fromPublish;
            if (fromPublish) {
                switchTab(0);
            }
        }
        handleLaunchIntent(intent);

        // Starts a pending dynamic link lookup for the new intent; a result comes back to
        // onSuccess because this activity is the listener.
        DynamicLinkHelper.getDynamicLink(this, this);

        handleAction(intent);
        handleDeepLink(intent);
    }

    private void handleLaunchIntent(Intent launchIntent) {
        // When "extra-validated" is present, true opens the shop and false opens the profile tab
        // (index 4); the default true only applies if the stored extra is not a boolean. Without
        // that extra, a notification launch recognized by CoreNotificationHandler.reset opens the
        // notifications tab (index 3).
        if (launchIntent.hasExtra("extra-validated")) {
            if (launchIntent.getBooleanExtra("extra-validated", true)) {
                J8Client.showShop(this);
            } else {
                switchTab(4);
            }
        } else if (CoreNotificationHandler.reset(this, launchIntent)) {
            switchTab(3);
        }
    }

    public final void switchToDiscover() {
        // Index 1 is MainSearchFragment in the list built by fragments().
        switchTab(1);
    }

    /**
     * Steps the tutorial through tabs 0 and 1, the camera action view, tabs 3 and 4, then the
     * wallet and shop toolbar items; only the final step's button uses the done text. The menu
     * items are found with findViewById, so the options menu must already be on screen.
     */
    public final void showTutorial() {
        (new MaterialTutorial.Builder(this, "main_feed")).setMaskColor(ContextCompat.getColor(this, R.color.tutorial_background))
                .setContentTextColor(ContextCompat.getColor(this, android.R.color.white))
                .setDismissTextColor(ContextCompat.getColor(this, R.color.all_accent))
                .addTutorialItem(this.tabAtIndex(0), this.getString(R.string.material_tutorial_main_feed), this.getString(R.string.material_tutorial_next).toUpperCase())
                .addTutorialItem(this.tabAtIndex(1), this.getString(R.string.material_tutorial_discover), this.getString(R.string.material_tutorial_next).toUpperCase())
                .addTutorialItem(this.getTabCameraView(), this.getString(R.string.material_tutorial_selfie), this.getString(R.string.material_tutorial_next).toUpperCase())
                .addTutorialItem(this.tabAtIndex(3), this.getString(R.string.material_tutorial_notif), this.getString(R.string.material_tutorial_next).toUpperCase())
                .addTutorialItem(this.tabAtIndex(4), this.getString(R.string.material_tutorial_profile), this.getString(R.string.material_tutorial_next).toUpperCase())
                .addTutorialItem(this.findViewById(R.id.menu_jetsaccount), this.getString(R.string.material_tutorial_wallet), this.getString(R.string.material_tutorial_next).toUpperCase())
                .addTutorialItem(this.findViewById(R.id.menu_jetsshop), this.getString(R.string.material_tutorial_jetshop), this.getString(R.string.material_tutorial_done).toUpperCase())
                .build().start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept for onFragmentSelected; the tutorial posted below runs 100 ms later rather than
        // inline because it looks up menu item views by id, and it is posted each time the menu is
        // created.
        optionsMenu = menu;
        // A tab selected before the menu existed gets its own menu now.
        int tabIndex = currentTabIndex();
        // The profile tab (index 4) uses the settings menu; on the discover tab (index 1),
        // onFragmentSelected is run again so it can build the search view in the new menu.
        if (tabIndex == 4) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_setting, menu);
        } else if (tabIndex == 1 && searchFragment != null) {
            onFragmentSelected(searchFragment);
        }

        (new Handler()).postDelayed(this::showTutorial, 100L);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Settings and gear items both open SettingsActivity, wallet and shop log an analytics
        // event before opening, and ids not listed fall to the superclass, whose result is
        // returned.
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar's home item behaves like the back button.
                onBackPressed();
                break;
            case R.id.menu_settings:
                ContextUtil.playSoundEffect(this, R.raw.sound_menu);
                SettingsActivity.launch(this);
                break;
            case R.id.menu_howtoearnjets:
                J8Client.showFAQ(this);
                break;
            case R.id.menu_invitefriends:
                ContextUtil.playSoundEffect(this, R.raw.sound_menu);
                Intent intent = new Intent(this, SocialInviteActivity.class);
                ActivityUtil.transitionDownToUp(this, intent);
                break;
            case R.id.menu_findpeople:
                ContextUtil.playSoundEffect(this, R.raw.sound_menu);
                SearchUserActivity.start(this);
                break;
            case R.id.menu_jetsaccount:
                FirebaseEventTracker.logEventWithDefaults(appComponent.getPreferences(), "open_wallet");
                ContextUtil.playSoundEffect(this, R.raw.sound_menu);
                J8Client.showWallet(this);
                break;
            case R.id.menu_jetsshop:
                FirebaseEventTracker.logEventWithDefaults(appComponent.getPreferences(), "open_shop");
                ContextUtil.playSoundEffect(this, R.raw.sound_menu);
                J8Client.showShop(this);
                break;
            case R.id.menu_gear_settings:
                ContextUtil.playSoundEffect(this, R.raw.sound_menu);
                SettingsActivity.launch(this);
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
        // One receiver is registered under two filters; the single unregister in onStop removes
        // both, so the receiver only runs between onStart and onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.getController().tutorialResetReceiver, new IntentFilter("action-update-unread-feed"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.getController().tutorialResetReceiver, new IntentFilter("action_tutorial_reset"));
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.getController().tutorialResetReceiver);
    }

    @Override
    protected void onPause() {
        // Glide gets a higher memory category while this screen is in the foreground and is set
        // back to normal when it pauses.
        com.bumptech.glide.Glide.get(this).setMemoryCategory(com.bumptech.glide.MemoryCategory.NORMAL);
        super.onPause();
    }

    @Override
    public void onResume() {
        com.bumptech.glide.Glide.get(this).setMemoryCategory(com.bumptech.glide.MemoryCategory.HIGH);
        // The stored unread notification count drives the notifications tab badge: a positive
        // count is shown, zero or less removes it.
        int unreadCount = (new UserPreferences(this)).getNotification();
        if (unreadCount > 0) {
            this.addAndShowBadgeToTab(3, unreadCount);
        } else if (unreadCount <= 0) {
            this.removeBadgeFromTab(3);
        }

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0 that carries "extra-post-data" switches to the discover tab.
        if (requestCode == 0 && data != null && data.hasExtra("extra-post-data")) {
            switchTab(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Works on a local copy, disposes only a subscription that is still active and then clears
        // the field.
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            this.disposable = null;
        }
    }

    @Override
    protected List<BottomTabbedActivityFragment> fragments() {
        // Builds new fragment instances on each call; index 2 is an EmptyFragment holding the
        // camera slot, so tab indexes used elsewhere (3 notifications, 4 profile) depend on this
        // order.
        searchFragment = MainSearchFragment.newInstance2();
        return Arrays.asList(MainFragment.newInstance3(), searchFragment,
                new EmptyFragment(), MainNotificationFragment.newInstance4(), MainProfileFeedFragment.newInstance());
    }

    @Override
    protected int appLogoResId() {
        return R.drawable.app_name_logo;
    }

    @Override
    protected int actionButtonIconResId() {
        return R.drawable.ic_tab_shot;
    }

    @Override
    protected void onFragmentSelected(BottomTabbedActivityFragment fragment) {
        try {
            // The profile tab's badge icon follows the Jet8 validation flag; any exception is only
            // printed, so the rest of tab handling still runs.
            this.setTabIcon(4, R.drawable.icon_badge, new UserPreferences(this).isJet8Validated());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opening notifications zeroes the stored count and removes the badge, matching the rule
        // onResume applies.
        if (fragment instanceof MainNotificationFragment) {
            (new UserPreferences(this)).setNotification(0);
            this.removeBadgeFromTab(3);
        } else {
            MainProfileFeedFragmentController feedFragmentController;
            // If the profile controller exists and paging is enabled, paging is turned off and
            // reset once; if the controller is not created yet, the fragment's loading flag is set
            // instead.
            if (fragment instanceof MainProfileFeedFragment) {
                MainProfileFeedFragment mainProfileFeedFragment = (MainProfileFeedFragment) fragment;
                feedFragmentController = mainProfileFeedFragment.getController();
                if (feedFragmentController != null) {
                    if (feedFragmentController.pagingEnabled) {
                        feedFragmentController.pagingEnabled = false;
                        feedFragmentController.resetPaging();
                    }
                } else {
                    mainProfileFeedFragment.loading.set(true);
                }
            } else if (fragment instanceof MainSearchFragment) {
                MainSearchFragment mainSearchFragment = (MainSearchFragment) fragment;
                MainSearchFragmentController searchFragmentController = mainSearchFragment.getController();
                if (searchFragmentController != null) {
                    // A pending discover load is started once and its flag cleared; before the
                    // controller exists the fragment's needsRefresh flag is set instead.
                    if (searchFragmentController.loadPending) {
                        searchFragmentController.loadPending = false;
                        searchFragmentController.getDiscoveries();
                    }
                } else {
                    mainSearchFragment.needsRefresh.set(true);
                }
            }
        }

        // Only for users with zero posts as read in onCreate: the camera badge is hidden on the
        // profile tab and shown on any other tab.
        if (postCount == 0) {
            if (fragment instanceof MainProfileFeedFragment) {
                hideCameraBadge();
            } else {
                showCameraBadge();
            }
        }

        // Each branch clears and re-inflates the kept menu; when the menu does not exist yet,
        // onCreateOptionsMenu applies the tab's menu once it is created.
        if (fragment instanceof MainProfileFeedFragment) {
            showToolbarLogo();
            if (optionsMenu != null) {
                optionsMenu.clear();
                getMenuInflater().inflate(R.menu.menu_setting, optionsMenu);
            }
        } else if (fragment instanceof MainSearchFragment) {
            hideToolbarLogo();
            if (optionsMenu != null) {
                optionsMenu.clear();
                getMenuInflater().inflate(R.menu.menu_search, optionsMenu);
                MenuItem item = optionsMenu.findItem(R.id.action_search);
                // Expanded but unfocused, so the field shows without raising the keyboard, and the
                // unlimited max width lets it fill the toolbar.
                searchView = (SearchView) item.getActionView();
                searchView.onActionViewExpanded();
                searchView.clearFocus();
                searchView.setMaxWidth(Integer.MAX_VALUE);
                View searchViewPlate = searchView.findViewById(com.talbedor.sdk.R.id.search_plate);
                searchViewPlate.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.all_primary));
                searchEditText = (EditText) searchView.findViewById(com.talbedor.sdk.R.id.search_src_text);
                // The text field is looked up by id and may be null, in which case no styling or
                // click handling is set.
                if (null != searchEditText) {
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_grey_new, 0, 0, 0);
                    searchEditText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_small));
                    searchEditText.setBackgroundResource(R.drawable.searchview_discovery_bg);
                    searchEditText.setHint(getString(R.string.hint_search_title_lib));
                    searchEditText.setTextColor(getResources().getColor(R.color.internal_text_primary));
                    searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    searchEditText.setHintTextColor(getResources().getColor(R.color.text_hint));
                    searchEditText.setGravity(Gravity.CENTER_VERTICAL);
                    searchEditText.clearFocus();
                    // The field cannot take focus from touch, so a tap fires SearchClickListener,
                    // which opens the separate search screen instead of typing here.
                    searchEditText.setFocusableInTouchMode(false);
                    searchEditText.setOnClickListener(new SearchClickListener(MainActivity.this));

                    // The font query is built from the Lato semibold string resource and applied
                    // to the field by the callback when the pool delivers the typeface.
                    String font = TypefaceQueryBuilder.Companion.fromTtfName(getString(R.string.lato_semibold)).build();
                    TypefacePool.getTypeface2(this, font,
                            EditTextTypefaceCallback.create(searchEditText));

                    // The cursor drawable has no public setter, so it is set through reflection.
                    try {
                        // If the field lookup or assignment throws, the exception is ignored and
                        // the field keeps its default cursor.
                        Field mCursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
                        mCursorDrawableResField.setAccessible(true);
                        mCursorDrawableResField.set(searchEditText, R.drawable.cursor_search);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            showToolbarLogo();
            if (optionsMenu != null) {
                optionsMenu.clear();
                getMenuInflater().inflate(R.menu.menu_main, optionsMenu);
            }
        }
    }

    @Override
    protected void onFragmentReselected(BottomTabbedActivityFragment fragment) {
        // Tapping the current tab again scrolls its content back to the top, with the argument
        // true.
        fragment.scrollContentToTop(true);
    }

    public final int getCurrentTabIndex() {
        return currentTabIndex();
    }

    @Override
    public void onSuccess(Object o) {
        // Called with the dynamic link lookup started in onNewIntent; null data or a null link
        // does nothing.
        com.google.firebase.dynamiclinks.PendingDynamicLinkData dynamicLink = (com.google.firebase.dynamiclinks.PendingDynamicLinkData) o;
        if (dynamicLink != null) {
            Uri deepLink = dynamicLink.getLink();

            if (deepLink != null) {
                this.handleActionWithFirebase(deepLink.toString());
            }
        }
    }

    private void handleActionWithFirebase(String link) {
        if (link.contains("snapshare.example/")) {
            // Link paths look like scheme://host/<type>/<id>
            String[] parts = link.split("/");
            if (parts.length >= 4 && parts[3] != null) {
                if (parts[3].equals("p")) {
                    if (parts.length >= 5 && parts[4] != null && !parts[4].equals("")) {
                        DetailActivity.start(this, parts[4]);
                    }
                } else if (parts[3].equals("u")) {
                    if (parts.length >= 5 && parts[4] != null && !parts[4].equals("")) {
                        SecondUserProfileActivity.start(this, new User(parts[4]));
                    }
                } else if (parts[3].equals("camera")) {
                    this.getController().onCameraTabClicked();
                } else if (parts[3].equals("validate")) {
                    if (parts.length >= 5) {
                        this.getController().validateCode(parts[4]);
                    }
                }
            }
        }
    }

    private void handleDeepLink(Intent intent) {
        // Reads the intent's data URI by path segment. For the path "/u/42" the segments are "u"
        // and "42": the first picks the user profile and the last gives the id "42". A last
        // segment of "camera" opens post creation whatever comes before it.
        Uri data = intent.getData();
        if (data != null) {
            String lastPathSegment = data.getLastPathSegment();
            if (lastPathSegment != null) {
                if (lastPathSegment.equals("camera")) {
                    this.getController().onCameraTabClicked();
                } else {
                    List<String> pathSegments = data.getPathSegments();
                    if (pathSegments != null && pathSegments.size() > 0) {
                        String pathSegment = pathSegments.get(0);
                        if (pathSegment != null) {
                            if (pathSegment.equals("p")) {
                                DetailActivity.start(this, lastPathSegment);
                            } else if (pathSegment.equals("u")) {
                                SecondUserProfileActivity.start(this, new User(lastPathSegment));
                            } else if (pathSegment.equals("validate")) {
                                this.getController().validateCode(lastPathSegment);
                            }
                        }
                    }
                }
            }
        }
    }

    private void handleAction(Intent intent) {
        if (intent != null) {
            // EXPLORE is the action set by startExplore; CREATE opens post creation, SHOP logs and
            // opens the shop, and ACTIVITY opens the notifications tab (index 3).
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("android.intent.action.CREATE")) {
                    this.getController().onCameraTabClicked();
                } else if (action.equals("android.intent.action.EXPLORE")) {
                    this.switchTab(1);
                } else if (action.equals("android.intent.action.SHOP")) {
                    FirebaseEventTracker.logEventWithDefaults(appComponent.getPreferences(), "open_shop");
                    ContextUtil.playSoundEffect(this, R.raw.sound_menu);
                    J8Client.showShop(this);
                } else if (action.equals("android.intent.action.ACTIVITY")) {
                    this.switchTab(3);
                }
            }
        }
    }
}
