/*
 * Robolectric tests of LoginActivity against the stub web service. They fill the two fields, press
 * the login button and then check the field errors, the dialogs, the activity that starts and the
 * prefilled values on the next start. The input checks, the no-network check and the links answer
 * at once. Replies from the service arrive on network threads, so those tests wait on the main
 * looper with waitFor.
 */
package com.alriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;
import com.norvalia.beans.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Every test logs in through this helper, so each call validates both fields and may send a
     * request.
     */
    private static void enter(LoginActivity activity, String userId, String password) {
        ((TextInputEditText) activity.findViewById(R.id.username)).setText(userId);
        ((TextInputEditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn).performClick();
    }

    @Test
    public void emptyUserIdIsRefused() {
        LoginActivity activity = start();
        enter(activity, "", "secret12");
        TextInputEditText userId = activity.findViewById(R.id.username);
        // An empty user id is refused as an error on the field itself, and no screen starts.
        assertEquals(activity.getString(R.string.plsenteruseid), userId.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inputChecksRefuseWithTheirMessages() {
        LoginActivity activity = start();
        TextInputEditText userId = activity.findViewById(R.id.username);
        TextInputEditText password = activity.findViewById(R.id.et_password);
        enter(activity, MEMBER, "");
        assertEquals(activity.getString(R.string.plsenterpassword), password.getError().toString());
        // A space, a single quote and a double quote are each refused. The error is cleared before
        // each try so that the assertion sees an error raised by that try, not the one left over
        // from the last.
        for (String bad : new String[]{"pa ss", "pa'ss", "pa\"ss"}) {
            password.setError(null);
            enter(activity, MEMBER, bad);
            assertEquals(activity.getString(R.string.pwd_errormsg), password.getError().toString());
        }
        // the watcher warns while a forbidden character is typed
        assertEquals(activity.getString(R.string.pwd_errormsg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A user id containing a hyphen is refused with uid_error, even though the password is
        // valid.
        enter(activity, "98123-45678", PASSWORD);
        assertEquals(activity.getString(R.string.uid_error), userId.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rememberedLoginReachesHomePageAndPrefillsNextStart() {
        LoginActivity activity = start();
        ((Switch) activity.findViewById(R.id.chkRem)).setChecked(true);
        enter(activity, MEMBER, PASSWORD);
        // The login reply arrives on a network thread. peek waits without taking the intent from
        // the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("backpage"));
        assertEquals("Asha Traders", SessionData.getUserName());
        // The two balances are kept as one pipe-joined string, here "1500.00|320.50", which
        // HomePage shows as its two balance amounts.
        assertEquals("1500.00|320.50", SessionData.getBalances());

        // A new screen shows the remembered user id and password and has the switch turned on.
        LoginActivity again = start();
        assertEquals(MEMBER, ((TextInputEditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals(PASSWORD, ((TextInputEditText) again.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.chkRem)).isChecked());
        // remember-me off forgets them
        ((Switch) again.findViewById(R.id.chkRem)).setChecked(false);
        // The fields are already prefilled, so this click logs in again, now with remember-me off.
        again.findViewById(R.id.btn).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        // A third screen, started after that login, shows the switch off.
        assertFalse(((Switch) start().findViewById(R.id.chkRem)).isChecked());
    }

    @Test
    public void wrongPasswordStaysWithTheServicesMessage() {
        LoginActivity activity = start();
        enter(activity, MEMBER, "wrong123");
        // The wrong password gets the service's own message. nextDialogMessage waits for a dialog
        // newer than the one showing now and skips progress dialogs.
        assertEquals("Invalid user id or password", nextDialogMessage(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dialogStatusShowsTheMessageBeforeHomePage() {
        LoginActivity activity = start();
        // This seed member's login reply carries a notice. HomePage opens only after the notice is
        // confirmed.
        enter(activity, "9823456789", "notice99");
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        MessageDialog dialog = (MessageDialog) activity.getFragmentManager().findFragmentByTag("dialog");
        // The notice cannot be cancelled, so its positive button is the only way on to HomePage.
        assertFalse(dialog.isCancelable());
        android.app.AlertDialog shown = (android.app.AlertDialog) dialog.getDialog();
        assertEquals("Your KYC expires this month, kindly renew it.", shadowOf(shown).getMessage().toString());
        shown.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsCheckInternet() {
        LoginActivity activity = start();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE_NAME);
        // Setting the active network to null leaves the device with no connection. The check
        // refuses before any request is sent, so the dialog can be read at once, without waiting.
        shadowOf(manager).setActiveNetworkInfo(null);
        enter(activity, MEMBER, PASSWORD);
        assertEquals(activity.getString(R.string.checkinternet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void linksOpenTheirScreensAndBackTwiceLeaves() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        activity.findViewById(R.id.enquiry).performClick();
        assertEquals(Enquiry.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.version_detail).performClick();
        // The version link opens BaseActivity.appPageUrl as the intent's data.
        assertEquals(BaseActivity.appPageUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The first back press starts nothing. The second starts an intent in the HOME category,
        // which leaves the app for the launcher.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        activity.findViewById(R.id.forgot_password).performClick();
        assertEquals(ForgetPwd.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An alias of Context.CONNECTIVITY_SERVICE, used to look up the ConnectivityManager above.
     */
    private static final String CONNECTIVITY_SERVICE_NAME = android.content.Context.CONNECTIVITY_SERVICE;
}
