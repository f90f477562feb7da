/*
 * Seeds the contacts provider with two people, signs in, and walks from the main menu through the
 * invite screen to SmsInviteActivity. Once the contacts are listed, the test finds the row holding
 * one contact's name and taps that row's invite button. The resulting SENDTO intent must carry the
 * encoded number in its smsto: data and the invite in sms_body. addContact writes the rows the
 * listing reads, and shown is a depth-first search for a TextView by exact text.
 */
package com.sylefen.mobile.activity.smsinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SMS invite: SmsInviteActivity lists the phone's contacts and texts the invite to the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class SmsInviteTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theContactsAreListedAndTheChosenOneGetsTheInviteBySms() throws Exception {
        // Two contacts, so the check can tell that the invite goes to the chosen row and not
        // simply to the first.
        addContact("Ann Lee", "+65 9123 4567");
        addContact("Bo Tan", "+65 8111 2222");
        Activity main = AppStart.signIn("sia@smsinvite.test", "sia");
        shadowOf(main).clickMenuItem(R.id.menu_invitefriends);
        Activity invites = AppStart.follow(AppStart.await(main));
        invites.findViewById(R.id.rl_contact_lib).performClick();
        Activity sms = AppStart.follow(AppStart.await(invites));

        // The list can fill after the screen opens, so the test waits for the second contact
        // before reading rows.
        AppStart.until(() -> AppStart.shows(sms, "Bo Tan"));
        // The number checked belongs to the contact about to be chosen; the message lists all
        // screen texts for diagnosis.
        assertTrue(AppStart.texts(sms).toString(), AppStart.shows(sms, "Ann Lee") && AppStart.shows(sms, "+65 8111 2222"));
        View row = shown(sms.getWindow().getDecorView(), "Bo Tan");
        // Climbs from the name's TextView through its parents, nearest first, until an ancestor
        // contains an invite button. That ancestor is taken as the contact's row.
        while (row.findViewById(R.id.invite_button_lib) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.invite_button_lib).performClick();

        // The tap starts an activity rather than sending anything, so its Intent is read back.
        Intent text = AppStart.await(sms);
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        // Uri.encode escapes the plus and the spaces, so "+65 8111 2222" becomes
        // "%2B65%208111%202222" after "smsto:".
        assertEquals(Uri.parse("smsto:" + Uri.encode("+65 8111 2222")), text.getData());
        assertEquals("Join me on Sylefen! Download Sylefen and share your photos and videos with me.",
                text.getStringExtra("sms_body"));
    }

    /** Adds a contact as the phone's contacts app does: a raw contact with a name and a number. */
    private static void addContact(String name, String number) {
        ContentResolver contacts = RuntimeEnvironment.getApplication().getContentResolver();
        // An empty raw contact is inserted only to obtain an id; parseId reads it from the
        // returned row Uri.
        long id = ContentUris.parseId(contacts.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        // Both data rows below carry this id, which ties the name and the number to one contact.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        contacts.insert(ContactsContract.Data.CONTENT_URI, values);
        // The same ContentValues is reused. The mimetype is switched and the name column removed,
        // so the phone row holds only the raw contact id, mimetype and number.
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.remove(StructuredName.DISPLAY_NAME);
        values.put(Phone.NUMBER, number);
        contacts.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** The view that shows the text. */
    private static View shown(View view, String text) {
        // Matches the whole text exactly; a TextView whose text only contains the string is not
        // returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, depth first, so the first match in layout order
            // wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing at or below this view matches.
        return null;
    }
}
