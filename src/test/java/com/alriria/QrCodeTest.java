package com.alriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import javax.imageio.ImageIO;

/** Add money by QR: the HDFCQRCode screen and HomePage's UPI QR section. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest extends AppTestBase {

    private static void waitForQr(ImageView qr) {
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
    }

    private static File savedQr(android.content.Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                context.getString(R.string.app_name) + "QRCODE/QRCode.jpeg");
    }

    @Test
    public void addMoneyShowsTheQrAndChecksTheAmount() throws Exception {
        signIn(MEMBER, PASSWORD);
        HDFCQRCode screen = Robolectric.buildActivity(HDFCQRCode.class).setup().get();
        waitForQr(screen.findViewById(R.id.iv_qrcode));
        assertEquals(10, screen.getMinAmt());
        assertTrue(screen.getUpiLink().contains("&am=&cu=INR"));

        EditText amount = screen.findViewById(R.id.et_amount);
        screen.findViewById(R.id.btnupipayment).performClick();
        assertEquals(screen.getString(R.string.plsenteramnt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        amount.setText("10");
        screen.findViewById(R.id.btnupipayment).performClick();
        assertEquals("Amount should be between 10 and 100000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        amount.setText("500");
        screen.findViewById(R.id.btnupipayment).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pay = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("upi://pay?pa=" + MEMBER + "@upi&pn=Asha+Traders&am=500&cu=INR"));

        File saved = savedQr(screen);
        saved.delete();
        screen.findViewById(R.id.btn_download).performClick();
        assertNotNull(ImageIO.read(saved));
        screen.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(saved.getAbsolutePath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void addMoneyErrorReplyShowsItsMessage() {
        HDFCQRCode screen = Robolectric.buildActivity(HDFCQRCode.class).setup().get();
        assertEquals("Invalid member credentials", nextDialogMessage(null));
        assertEquals("", screen.getUpiLink());
    }

    @Test
    public void upiSectionShowsPaysSavesAndShares() throws Exception {
        signIn(MEMBER, PASSWORD);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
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
        assertEquals("No  App Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
