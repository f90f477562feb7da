/*
 * Loads phone contacts for SmsInviteActivity with a CursorLoader and keeps them in a
 * de-duplicated, sorted list that an InviteAdapter wraps directly. The activity starts loader 0
 * with this controller. Each finished load clears and refills the list, then asks the activity to
 * refresh. Submitting a search restarts the loader with a LIKE filter on display name. Tapping
 * invite opens an SMS app with the activity's text.
 */
package com.sylefen.mobile.activity.smsinvite;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;

import com.alvevo.lib.adapter.InviteAdapter;
import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.entity.Contact;
import com.alvevo.lib.view.modelview.InviteViewGroup;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SmsInviteController extends BaseActivityController<SmsInviteActivity>
        implements LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener, InviteViewGroup.InviteViewGroupListener {

    private static final String[] CONTACT_PROJECTION = {
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
    };

    private final List<Contact> contacts = new ArrayList<>();

    /**
     * Field initializers run after super(activity), so getActivity already returns the activity.
     * The adapter shares the contacts list itself, and later changes show through
     * notifyDataSetChanged.
     */
    private final InviteAdapter adapter = new InviteAdapter(getActivity(), contacts, this);

    /**
     * Holds the wrapped LIKE pattern, or null until the first submit, which means no filter.
     */
    private String searchQuery;

    public SmsInviteController(@NonNull final SmsInviteActivity activity) {
        super(activity);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
    }

    @Override
    protected final void onPostCreate() {
        super.onPostCreate();

        final SmsInviteActivity activity = getActivity();
        if (activity != null) {
            activity.showContacts(adapter);
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        Loader<Cursor> loader = null;
        switch (id) {
            case 0:
                if (searchQuery == null || searchQuery.isEmpty()) {
                    loader = new CursorLoader(getActivity(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            CONTACT_PROJECTION, null, null, null);
                } else {
                    // Submitting "ann" gives "%ann%", which matches names containing "ann"
                    // anywhere. The pattern goes in as a selection argument, not into the SQL
                    // text.
                    final String[] selectionArgs = new String[]{searchQuery};
                    loader = new CursorLoader(getActivity(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            CONTACT_PROJECTION, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?",
                            selectionArgs, null);
                }
                break;
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        if (cursor != null) {
            // Cleared only when a cursor arrives, so a null cursor keeps the previous list.
            contacts.clear();

            while (cursor.moveToNext()) {
                Contact contact = new Contact(
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)));
                // Skips empty contacts and ones equal to an entry already added. Contact decides
                // what counts as empty or equal, and the sort below uses its natural order.
                if (!contact.isEmpty() && !contacts.contains(contact)) {
                    contacts.add(contact);
                }
            }

            Collections.sort(contacts);

            final SmsInviteActivity activity = getActivity();
            if (activity != null) {
                activity.refreshContacts(adapter);
            }
        }
    }

    /**
     * Rows are copied into contacts during loading and no cursor is kept, so nothing is released
     * here.
     */
    @Override
    public final void onLoaderReset(final Loader<Cursor> loader) {

    }

    @Override
    public final boolean onQueryTextSubmit(final String s) {
        searchQuery = "%" + s + "%";
        final SmsInviteActivity activity = getActivity();
        if (activity != null) {
            activity.getLoaderManager().restartLoader(0, null, this);
        }
        // Returning false lets SearchView keep its default submit handling.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(final String s) {
        return false;
    }

    @Override
    public final void onInvite(@NonNull final String phoneNumber) {
        final Intent intent;
        // From KitKat on, sends an smsto URI with the encoded number and targets the default SMS
        // app when one is set. Older versions use the mms-sms MIME type with an address extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(getActivity());
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber)));
            intent.putExtra("sms_body", getActivity().sharedText);

            if (defaultSmsPackage != null) {
                intent.setPackage(defaultSmsPackage);
            }

        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address", phoneNumber);
            intent.putExtra("sms_body", getActivity().sharedText);
        }

        // The analytics event is sent before the SMS app opens, whether or not a message is later
        // sent.
        J8Event event = new J8Event("invite");
        event.addAttribute("social_network", "contacts");
        J8Client.sendEvent(event);

        getActivity().startActivity(intent);
    }
}
