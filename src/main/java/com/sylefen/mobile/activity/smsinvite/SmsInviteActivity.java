/*
 * Lists the device's phone contacts so the user can text them an invite. start passes the message
 * and an action-bar flag as extras. onCreate reads both, binds views and starts loader 0 with
 * SmsInviteController as its callbacks. The controller then calls showContacts, which shows
 * flipper child 0, and after each load refreshContacts, which shows child 1 or 2 depending on
 * whether any contacts loaded. Submitted searches in the options menu go to the controller, which
 * reloads the list.
 */
package com.sylefen.mobile.activity.smsinvite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.adapter.InviteAdapter;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.util.TypefaceQueryBuilder;
import com.alvevo.lib.view.custom.CHHListView;
import com.sylefen.mobile.base.SylefenActivity;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

public final class SmsInviteActivity extends SylefenActivity<SmsInviteController> {

    /**
     * Always sets the action-bar flag to false, so activities opened this way leave with the
     * left-to-right transition.
     */
    public static void start(@NonNull final Activity activity, final String text) {
        Intent intent = new Intent(activity, SmsInviteActivity.class);
        intent.putExtra("extra-text", text);
        intent.putExtra("extra-from-action-bar", false);
        ActivityUtil.transitionRightToLeft(activity, intent);
    }

    @BindView(R.id.contact_list_view_lib)
    protected CHHListView contactListViewLib;

    @BindView(R.id.view_flipper)
    protected ViewFlipper viewFlipper;

    @BindString(R.string.find_people_title)
    protected String title;

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.titleTextView)
    protected TextView titleTextView;

    /**
     * Package-private so SmsInviteController can read it as the SMS body.
     */
    String sharedText;

    /**
     * Chooses the exit animation in finish.
     */
    private boolean fromActionBar;

    @Override
    protected final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_sms);
        // Must run before toolbar and titleTextView are used below. SmsInviteActivity_ViewBinding
        // fills them in.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        titleTextView.setText(title);
        // The title is shown through titleTextView, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sharedText = getIntent().getStringExtra("extra-text");
        fromActionBar = getIntent().getBooleanExtra("extra-from-action-bar", false);

        // Id 0 is the only id the controller's onCreateLoader builds a loader for.
        getLoaderManager().initLoader(0, null, getController());
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // Sent on every resume, including when the user returns from the SMS app.
        J8Event event = new J8Event("view_screen");
        event.addAttribute("viewed_screen", "inviteContacts_screen");
        J8Client.sendEvent(event);
    }

    @Override
    public final void finish() {
        // The transition runs after super.finish so that it sets the exit animation. Up-to-down
        // matches the action-bar entry, and left-to-right matches entry through start.
        super.finish();
        if (fromActionBar) {
            ActivityUtil.transitionUpToDown(this);
        } else {
            ActivityUtil.transitionLeftToRight(this);
        }
    }

    @UiThread
    public final void showContacts(@NonNull final InviteAdapter adapter) {
        contactListViewLib.setAdapter(adapter);
        viewFlipper.setDisplayedChild(0);
    }

    @UiThread
    public final void refreshContacts(@NonNull final InviteAdapter adapter) {
        adapter.notifyDataSetChanged();
        // For example, a search that matches no names leaves the adapter empty and shows child 2.
        if (adapter.getCount() > 0) {
            viewFlipper.setDisplayedChild(1);
        } else {
            viewFlipper.setDisplayedChild(2);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_lib, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Only a submitted query reloads the list. Text changes are not filtered.
        searchView.setOnQueryTextListener(getController());
        // Removes the default width cap so the field can stretch across the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Internal SearchView parts are looked up by SDK ids. Each is null-checked, so a missing
        // id skips only that styling.
        final EditText searchText = (EditText) searchView.findViewById(com.talbedor.sdk.R.id.search_src_text);
        if (searchText != null) {
            searchText.setHintTextColor(getResources().getColor(R.color.action_bar_search_text_color_lib));
            searchText.setHint(getString(R.string.hint_search_title_lib));
            searchText.setTextColor(getResources().getColor(R.color.action_bar_search_text_color_lib));
            TypefacePool.getTypeface2(
                    this,
                    TypefaceQueryBuilder.Companion.fromTtfName(getString(R.string.lato_semibold)).build(),
                    EditTextTypefaceCallback.create(searchText));
        }

        final ImageView searchButton = (ImageView) searchView.findViewById(com.talbedor.sdk.R.id.search_button);
        if (searchButton != null) {
            searchButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.appaas_finduser_searchicon, null));
        }

        final ImageView searchPlayButton = (ImageView) searchView.findViewById(com.talbedor.sdk.R.id.search_go_btn);
        if (searchPlayButton != null) {
            searchPlayButton.setVisibility(View.VISIBLE);
            // The go button is forced visible and shows the cross icon.
            searchPlayButton.setImageResource(R.drawable.appaas_all_crossicon);
        }

        final ImageView searchCloseButton = (ImageView) searchView.findViewById(com.talbedor.sdk.R.id.search_close_btn);
        if (searchCloseButton != null) {
            searchCloseButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.appaas_all_crossicon, null));
            searchCloseButton.setColorFilter(ContextCompat.getColor(this, R.color.all_onPrimary), PorterDuff.Mode.SRC_IN);
        }

        final View searchPlate = searchView.findViewById(com.talbedor.sdk.R.id.search_plate);
        if (searchPlate != null) {
            searchPlate.setBackgroundResource(android.R.color.transparent);
        }
        // Returning true makes the menu appear.
        return true;
    }
}
