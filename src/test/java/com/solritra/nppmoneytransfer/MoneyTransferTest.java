/*
 * Robolectric tests for the money-transfer screen NPPMTSend. The screen is reached by clicking the
 * first view in NPPHomePage's content and building it from the intent that click records.
 * Customers are looked up by mobile, and the server's records set each case. 9876543210 is
 * registered with two recipients, 9765432109 needs its OTP verified and 9654321098 needs a
 * location. The 97000000 numbers are unknown and go through registration. Replies arrive
 * asynchronously and are posted to the main thread, so tests poll with waitFor or press dialog
 * buttons and idle the main looper; OTPs are read from the server's customer records.
 */
package com.solritra.nppmoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alriria.AppTestBase;
import com.alriria.NPPHomePage;
import com.norvalia.beans.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WebServiceStub;

/** The money-transfer module, opened from NPPHomePage as the money-transfer tile does. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest extends AppTestBase {
    /**
     * A registered, verified customer with two recipients and a 25000.00 limit.
     */
    static final String CUSTOMER = "9876543210";

    private NPPMTSend open() {
        return open(MEMBER, PASSWORD);
    }

    /** The module as the member opens it; member 9823456789's service asks no OTP. */
    private NPPMTSend open(String member, String password) {
        // The first child of the content frame is the view setContentView placed; clicking it
        // records the intent NPPMTSend is built from.
        signIn(member, password);
        NPPHomePage home = Robolectric.buildActivity(NPPHomePage.class).setup().get();
        ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NPPMTSend.class, intent).setup().get();
    }

    private static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling the main looper runs the work the click posts, such as dismissing the dialog and
        // any callback it starts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NPPMTSend loggedIn(String mobile) {
        return loggedIn(open(), mobile);
    }

    private static NPPMTSend loggedIn(NPPMTSend send, String mobile) {
        ((EditText) send.findViewById(R.id.senderMob)).setText(mobile);
        send.findViewById(R.id.btnSubmit).performClick();
        // The lookup reply comes back asynchronously, so the helper waits until the sender details
        // are visible before returning.
        waitFor(() -> send.findViewById(R.id.senderDetailLayout).getVisibility() == View.VISIBLE);
        return send;
    }

    private static View row(Activity activity, int position, int button) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Measuring and laying out creates the row views; the button is then looked up inside the
        // row at that position.
        return list.getChildAt(position).findViewById(button);
    }

    private static int rows(Activity activity) {
        // Counts adapter items rather than laid-out children, so it needs no layout pass.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view_recycler_view)).getAdapter().getItemCount();
    }

    private static void type(View sheet, int id, String text) {
        ((EditText) sheet.findViewById(id)).setText(text);
    }

    /** Adds Ira Nair through NPPAddRecipient, opened from the screen's add button, and returns its result. */
    private static void addRecipient(NPPMTSend send) {
        // The add button starts NPPAddRecipient; its intent is kept so the result can be paired
        // with it later.
        send.findViewById(R.id.fab_addrecipet).performClick();
        Intent add = shadowOf(send).getNextStartedActivity();
        NPPAddRecipient form = Robolectric.buildActivity(NPPAddRecipient.class, add).setup().get();
        View root = form.findViewById(R.id.add_recipient_submit).getRootView();
        type(root, R.id.add_recipient_name, "Ira Nair");
        type(root, R.id.add_recipient_mobile, "9844444444");
        type(root, R.id.add_recipient_bank, "City Bank");
        type(root, R.id.add_recipient_ifsc, "CITI0000789");
        type(root, R.id.add_recipient_account, "111122223333");
        form.findViewById(R.id.add_recipient_submit).performClick();
        // The form finishes once the reply arrives, so the helper waits for isFinishing before
        // reading the result code.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Robolectric does not pass a result between activities built separately, so receiveResult
        // delivers RESULT_OK to NPPMTSend's onActivityResult by hand.
        shadowOf(send).receiveResult(add, Activity.RESULT_OK, null);
    }

    @Test
    public void knownCustomerLoginListsRecipients() {
        NPPMTSend send = loggedIn(CUSTOMER);
        assertEquals("Meera Nair", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
        assertEquals("25000.00", ((TextView) send.findViewById(R.id.sender_limit)).getText().toString());
        assertEquals(2, rows(send));
        // Once logged in, the mobile input is hidden and the sender details are shown.
        assertEquals(View.GONE, send.findViewById(R.id.senderInputLayout).getVisibility());
    }

    /** Logs an unknown customer in, takes the offer to register and returns the registration sheet. */
    private static View registrationSheet(NPPMTSend send, String mobile) {
        ((EditText) send.findViewById(R.id.senderMob)).setText(mobile);
        send.findViewById(R.id.btnSubmit).performClick();
        // An unknown mobile gives a dialog offering registration. Its positive button opens the
        // registration sheet with the mobile filled in.
        assertEquals("Customer not registered, kindly register the customer", nextDialogMessage(null));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bottomDialog_register).getRootView();
        assertEquals(mobile, ((EditText) sheet.findViewById(R.id.SenderMob)).getText().toString());
        return sheet;
    }

    @Test
    public void unknownCustomerRegistersAndEnrolsWithOtp() {
        NPPMTSend send = open();
        String mobile = "9700000001";
        View sheet = registrationSheet(send, mobile);
        // The pincode field is already filled before anything is typed.
        assertEquals("400069", ((EditText) sheet.findViewById(R.id.SenderPincode)).getText().toString());

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        sheet.findViewById(R.id.bottomDialog_register).performClick();
        // Submitting with no first name stops at a validation dialog and sends nothing.
        assertEquals("Kindly Provide Sender Name", nextDialogMessage(before));
        type(sheet, R.id.SenderFName, "Anil");
        type(sheet, R.id.SenderLName, "Kumar");
        sheet.findViewById(R.id.bottomDialog_register).performClick();
        // Both conditions are awaited: the server must hold the new customer, whose OTP is read
        // from it, and the OTP sheet must be showing.
        waitFor(() -> server.customer(mobile) != null && ShadowDialog.getLatestDialog().findViewById(R.id.benOTP) != null);
        View otpSheet = ShadowDialog.getLatestDialog().findViewById(R.id.benOTP).getRootView();
        type(otpSheet, R.id.benOTP, server.customer(mobile).otp);
        otpSheet.findViewById(R.id.bottomDialog_submit).performClick();
        waitFor(() -> send.findViewById(R.id.senderDetailLayout).getVisibility() == View.VISIBLE);
        assertTrue(server.customer(mobile).verified);
        assertEquals("Anil Kumar", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
        // A new customer has no recipients, so the empty notice shows. Adding one hides the
        // notice, shows the list and gives one row.
        assertEquals(View.VISIBLE, send.findViewById(R.id.nofound).getVisibility());
        addRecipient(send);
        waitFor(() -> send.findViewById(R.id.nofound).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, send.findViewById(R.id.swipe_refresh_layout_recycler_view).getVisibility());
        assertEquals(1, rows(send));
    }

    @Test
    public void enrolmentWithoutOtpLogsTheCustomerInFromTheSuccessDialog() {
        NPPMTSend send = open("9823456789", "notice99");
        View sheet = registrationSheet(send, "9700000002");
        type(sheet, R.id.SenderFName, "Anil");
        type(sheet, R.id.SenderLName, "Kumar");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        sheet.findViewById(R.id.bottomDialog_register).performClick();
        // Member 9823456789's service asks no OTP, so enrolment ends in a success dialog whose
        // positive button logs the customer in directly.
        assertEquals("Customer enrolled successfully", nextDialogMessage(before));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> send.findViewById(R.id.senderDetailLayout).getVisibility() == View.VISIBLE);
        assertEquals("Anil Kumar", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
    }

    @Test
    public void unverifiedCustomerGetsTheOtpFieldAndVerifies() {
        NPPMTSend send = open();
        ((EditText) send.findViewById(R.id.senderMob)).setText("9765432109");
        send.findViewById(R.id.btnSubmit).performClick();
        EditText otp = send.findViewById(R.id.senderOTP);
        // An unverified customer gets the OTP field shown and filled with the six-character code
        // the server holds; the test waits for all six characters.
        waitFor(() -> otp.getText().length() == 6);
        assertEquals(View.VISIBLE, otp.getVisibility());
        assertEquals(server.customer("9765432109").otp, otp.getText().toString());
        // A second press of submit, now with the OTP present, completes verification and shows the
        // sender details.
        send.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> send.findViewById(R.id.senderDetailLayout).getVisibility() == View.VISIBLE);
        assertEquals("Sunil Rao", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
    }

    @Test
    public void transferGoesThroughChargeAndConfirmation() {
        NPPMTSend send = loggedIn(CUSTOMER);
        row(send, 0, R.id.recipient_send).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bottomDialog_send).getRootView();
        assertEquals("Arjun Nair - 9811111111", ((TextView) sheet.findViewById(R.id.summary_recepient_name)).getText().toString());
        type(sheet, R.id.send_amount, "200");
        type(sheet, R.id.smsPin, "4321");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        sheet.findViewById(R.id.bottomDialog_send).performClick();
        // The confirmation lists the amount, mode and charge: 200 by IMPS with a charge of 10.00.
        assertTrue(nextDialogMessage(before).endsWith("Amount : 200\nTrnMode : IMPS\nCharge : 10.00"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(nextDialogMessage(confirm).startsWith("Transaction successful"));
        WebServiceStub.Member member = server.member(MEMBER);
        // The DMR balance falls by the amount plus the charge: 320.50 - 200 - 10.00 = 110.50. The
        // session's balance string carries the new value after the bar. The sender limit drops by
        // 200, from 25000.00 to 24800.00.
        assertEquals("110.50", member.dmr.toPlainString());
        assertEquals("1500.00|110.50", SessionData.getBalances());
        assertEquals("24800.00", ((TextView) send.findViewById(R.id.sender_limit)).getText().toString());
    }

    @Test
    public void wrongSmsPinIsRefused() {
        NPPMTSend send = loggedIn(CUSTOMER);
        row(send, 0, R.id.recipient_send).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bottomDialog_send).getRootView();
        type(sheet, R.id.send_amount, "200");
        type(sheet, R.id.smsPin, "9999");
        sheet.findViewById(R.id.bottomDialog_send).performClick();
        // PIN 9999 differs from the 4321 the successful transfer used. The message is read
        // straight after the click with no wait, and the DMR balance stays at 320.50.
        assertEquals("Kindly Check SMS Pin", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("320.50", server.member(MEMBER).dmr.toPlainString());
    }

    @Test
    public void deletingARecipientTakesItsOtp() {
        NPPMTSend send = loggedIn(CUSTOMER);
        row(send, 0, R.id.recipient_delete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.benOTP) != null);
        View otpSheet = ShadowDialog.getLatestDialog().findViewById(R.id.benOTP).getRootView();
        // Deleting with OTP opens a sheet whose OTP field is already filled with the server's
        // delete code.
        assertEquals(server.customer(CUSTOMER).deleteOtp, ((EditText) otpSheet.findViewById(R.id.benOTP)).getText().toString());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        otpSheet.findViewById(R.id.bottomDialog_submit).performClick();
        assertEquals("Beneficiary Deleted Successfully", nextDialogMessage(before));
        assertEquals(1, server.customer(CUSTOMER).recipients.size());
        assertEquals(1, rows(send));
        // Removing the first recipient leaves one, so the second moves up to row 0.
        assertEquals("Kavya Nair - 9822222222", ((TextView) row(send, 0, R.id.recipient_name)).getText().toString());
    }

    @Test
    public void deleteWithoutOtpShowsTheShorterListAtOnce() {
        // Member 9823456789's service asks no OTP, so the delete goes through at once and the list
        // shrinks without a sheet.
        NPPMTSend send = loggedIn(open("9823456789", "notice99"), CUSTOMER);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(send, 0, R.id.recipient_delete).performClick();
        assertEquals("Beneficiary Deleted Successfully", nextDialogMessage(before));
        assertEquals(1, rows(send));
        assertEquals("Kavya Nair - 9822222222", ((TextView) row(send, 0, R.id.recipient_name)).getText().toString());
    }

    @Test
    public void addedRecipientReturnsOkAndTheListReloads() {
        NPPMTSend send = loggedIn(CUSTOMER);
        addRecipient(send);
        // The returned RESULT_OK makes the screen reload the list, which grows from two recipients
        // to three.
        waitFor(() -> rows(send) == 3);
    }

    @Test
    public void customerNeedingLocationAsksForItAndRefusesWithoutIt() {
        NPPMTSend send = loggedIn("9654321098");
        // This customer needs a location, so logging in requests the fine location permission.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(send).getLastRequestedPermission().requestedPermissions[0]);
        row(send, 0, R.id.recipient_send).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bottomDialog_send).getRootView();
        type(sheet, R.id.send_amount, "100");
        type(sheet, R.id.smsPin, "4321");
        sheet.findViewById(R.id.bottomDialog_send).performClick();
        // The first dialog is the transfer confirmation and its text is not checked. Confirming
        // with no location gives the refusal.
        nextDialogMessage(null);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Location detail not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(send.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(19.1);
        here.setLongitude(72.8);
        here.setAccuracy(20f);
        LocationManager locations = (LocationManager) send.getSystemService(Activity.LOCATION_SERVICE);
        // The same fix is set for all three providers, so whichever one the screen asks returns
        // it.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(locations).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
        // Granting through the shadow application does not call the callback, so it is invoked by
        // hand. The screen then stores the latitude 19.1 in the session.
        send.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("19.1", SessionData.getLatitude());
    }
}
