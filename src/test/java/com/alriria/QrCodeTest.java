package com.alriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/** Add money by QR: the HDFCQRCode screen and HomePage's UPI QR section. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest extends AppTestBase {

    /**
     * As on a device, DCIM lies in external storage, where the app's FileProvider looks; one folder
     * for every test, since FileProvider keeps the roots it read first.
     */
    @Before
    public void externalStorage() {
        Path external = Paths.get(System.getProperty("java.io.tmpdir"), "alriria-external-storage");
        ShadowEnvironment.setExternalStorageDirectory(external);
        // The public directories are given the same root, so DCIM, where the QR image is saved,
        // lies under the folder FileProvider reads.
        ShadowEnvironment.setExternalStoragePublicDirectory(external);
    }

    /** The shared image as the receiving app reads it. */
    private static void assertSharesTheImage(android.content.Context context, Intent share) throws Exception {
        // The shared image must be a content URI, not a file path. Decoding it through the
        // ContentResolver shows that the provider actually serves a readable image.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertNotNull(ImageIO.read(context.getContentResolver().openInputStream(stream)));
    }

    private static void waitForQr(ImageView qr) {
        // The QR image loads after a network reply, so the test waits until the view holds a
        // bitmap.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
    }

    private static File savedQr(android.content.Context context) {
        // Both screens save the image to DCIM/<app name>QRCODE/QRCode.jpeg.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                context.getString(R.string.app_name) + "QRCODE/QRCode.jpeg");
    }

    @Test
    public void addMoneyShowsTheQrAndChecksTheAmount() throws Exception {
        signIn(MEMBER, PASSWORD);
        HDFCQRCode screen = Robolectric.buildActivity(HDFCQRCode.class).setup().get();
        waitForQr(screen.findViewById(R.id.iv_qrcode));
        // The minimum amount, 10, comes from the reply. The link's am parameter stays empty until
        // an amount is entered.
        assertEquals(10, screen.getMinAmt());
        assertTrue(screen.getUpiLink().contains("&am=&cu=INR"));

        EditText amount = screen.findViewById(R.id.et_amount);
        // An empty amount is refused before anything starts.
        screen.findViewById(R.id.btnupipayment).performClick();
        assertEquals(screen.getString(R.string.plsenteramnt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        amount.setText("10");
        screen.findViewById(R.id.btnupipayment).performClick();
        // An amount equal to the minimum, 10, is still refused with the range message.
        assertEquals("Amount should be between 10 and 100000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        amount.setText("500");
        screen.findViewById(R.id.btnupipayment).performClick();
        // The payment intent is started through a chooser, which carries it as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pay = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The entered amount replaces the empty am. The payee is the member's mobile number
        // followed by @upi, and the space in the name is encoded as "+".
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("upi://pay?pa=" + MEMBER + "@upi&pn=Asha+Traders&am=500&cu=INR"));
        amount.setText("150.50");
        screen.findViewById(R.id.btnupipayment).performClick();
        pay = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A decimal amount is passed on exactly as it was typed, "150.50".
        assertTrue(pay.getDataString(), pay.getDataString().contains("&am=150.50&"));

        File saved = savedQr(screen);
        // The old file is deleted first, so reading it afterwards shows that this click wrote the
        // image.
        saved.delete();
        screen.findViewById(R.id.btn_download).performClick();
        assertNotNull(ImageIO.read(saved));
        screen.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing is aimed only at the com.whatsapp package.
        assertEquals("com.whatsapp", share.getPackage());
        assertSharesTheImage(screen, share);

        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), back.getComponent().getClassName());
        // Going back returns to HomePage with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void addMoneyErrorReplyShowsItsMessage() {
        // Without signIn the stub refuses the request. Passing null waits for the first
        // non-progress dialog, and the link stays empty.
        HDFCQRCode screen = Robolectric.buildActivity(HDFCQRCode.class).setup().get();
        assertEquals("Invalid member credentials", nextDialogMessage(null));
        assertEquals("", screen.getUpiLink());
    }

    @Test
    public void upiSectionShowsPaysSavesAndShares() throws Exception {
        signIn(MEMBER, PASSWORD);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Section 1 is the UPI QR section. Its payment link has no amount field, so am stays
        // empty.
        home.openSection(1);
        waitForQr(home.findViewById(R.id.iv_qrcode));
        home.findViewById(R.id.btnupipayment).performClick();
        Intent pay = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(pay.getDataString().startsWith("upi://pay?pa=" + MEMBER + "@upi&pn=Asha+Traders&am=&cu=INR"));
        File saved = savedQr(home);
        saved.delete();
        home.findViewById(R.id.btndownload).performClick();
        assertNotNull(ImageIO.read(saved));
        home.findViewById(R.id.btnshare).performClick();
        // With no app able to take the share, a "No  App Found" dialog appears, with two spaces in
        // the message.
        assertEquals("No  App Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "Share";
        // Once an activity is registered for image sends to com.whatsapp, the share button starts
        // that intent directly, without a chooser.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp"), whatsapp);
        home.findViewById(R.id.btnshare).performClick();
        assertSharesTheImage(home, shadowOf(home).getNextStartedActivity());
    }
}
