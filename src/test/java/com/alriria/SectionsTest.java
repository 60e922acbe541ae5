/*
 * Robolectric tests for the support and profile sections of HomePage, each opened on a freshly
 * built activity after the member signs in. The support tests read contact values from the views
 * and follow the intents raised by a complaint row and by the contact sheet behind the floating
 * button. They also run the click-to-call request through its confirmation dialog and check the
 * server's remaining count. The profile test reads the member's name, mobile, outstanding amount,
 * version, menu titles and icon resources. It then checks that logout starts LoginActivity on a
 * cleared task and empties the session user name.
 */
package com.alriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.beans.AppConfig;
import com.norvalia.beans.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** HomePage's support and profile sections. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest extends AppTestBase {

    /**
     * Section 2 is support and section 3 is profile, as the tests use them. A new activity per
     * call keeps intents started by one check out of the next.
     */
    private HomePage section(int index) {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.openSection(index);
        return home;
    }

    private static String text(HomePage home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * The list must be measured and laid out before it has child views. The 1000 by 2000 area fits
     * the rows used here, so the child index equals the adapter position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void supportShowsTheContactsAndRoutesItsRows() {
        signIn(MEMBER, PASSWORD);
        HomePage home = section(2);
        assertEquals("9800000001", text(home, R.id.cumobile));
        assertEquals("support@alriria.example", text(home, R.id.cuemail));
        assertEquals("https://www.alriria.example", text(home, R.id.cusite));
        // The address view holds five lines separated by newline characters.
        assertEquals("12 Market Road\nAndheri East\nMumbai 400069\nNear Station\nMaharashtra", text(home, R.id.cuaddress));

        row(home.findViewById(R.id.complaint_recycler_view), 1).performClick();
        // The second complaint row opens ComplaintStatus.
        assertEquals(ComplaintStatus.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home = section(2);
        home.findViewById(R.id.fab_user).performClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.home_recycler_view);
        // The floating button shows a dialog whose list reuses the home_recycler_view id and holds
        // seven contact entries.
        assertEquals(7, sheet.getAdapter().getItemCount());
        row(sheet, 1).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Row 1 uses ACTION_DIAL with the customer-care number. That action opens the dialer with
        // the number filled in and places no call, so no call permission is involved.
        assertEquals("tel:18001234567", dial.getDataString());
        row(sheet, 6).performClick();
        // Row 6 starts an intent whose data is the social-media link.
        assertEquals("https://instagram.com/alriria.example", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void clickToCallAsksThenSendsTheRequest() {
        signIn(MEMBER, PASSWORD);
        HomePage home = section(2);
        home.findViewById(R.id.btn).performClick();
        // The member has two call requests left, so the button first asks for confirmation.
        assertEquals("You have 2 call requests left today. Do you want a call back?", nextDialogMessage(null));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Call request registered, we will call you on " + MEMBER, nextDialogMessage(confirm));
        // Confirming sends the request. The server's counter drops from 2 to 1, and the reply
        // dialog names the member's mobile.
        assertEquals(1, server.member(MEMBER).callRequestsLeft);
    }

    @Test
    public void clickToCallErrorReplyShowsItsMessage() {
        signIn("9823456789", "notice99");
        HomePage home = section(2);
        home.findViewById(R.id.btn).performClick();
        // Member 9823456789 has no requests left, so the reply's error message is the first
        // dialog, with no confirmation before it.
        assertEquals("No call requests left today", nextDialogMessage(null));
    }

    @Test
    public void profileShowsTheMembersValuesAndLogsOut() {
        signIn(MEMBER, PASSWORD);
        // The version name is set before the activity is built so that the footer shows Version:
        // 2.5.
        AppConfig.setVersionName("2.5");
        HomePage home = section(3);
        assertEquals("Asha Traders", text(home, R.id.nav_header_name));
        assertEquals(MEMBER, text(home, R.id.nav_header_mobile));
        // The outstanding amount appears after the O/S: label with a rupee sign, here 250.00.
        assertEquals("O/S: \u20b9 250.00", text(home, R.id.outstandingValue));
        assertEquals("Version: 2.5", text(home, R.id.footer_login));
        RecyclerView menu = home.findViewById(R.id.manu_list);
        View kyc = row(menu, 0);
        assertEquals(home.getString(R.string.kyc_upload), ((TextView) kyc.findViewById(R.id.txtTitle)).getText().toString());
        // Drawables cannot be compared by value, so getCreatedFromResId on the drawable's shadow
        // names the resource each icon was loaded from.
        assertEquals(R.drawable.ic_kyc_black, shadowOf(((ImageView) kyc.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_settings, shadowOf(((ImageView) row(menu, 1).findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());

        home.findViewById(R.id.nav_header_edit_profile).performClick();
        assertEquals(EditProfile.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.logout).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested as one bit of the flags, so other flags may be set
        // alongside it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        // Logout finishes HomePage and leaves the session's user name empty.
        assertEquals("", SessionData.getUserName());
    }
}
