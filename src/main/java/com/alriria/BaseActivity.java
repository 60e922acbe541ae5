package com.alriria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.beans.SessionData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The app's base screen: its settings, the toolbar title, file saving, crash handling and logout. */
public class BaseActivity extends BasePage {
    /** The web service's address; LoginActivity hands it to AppConfig. */
    public static String BASE_URL = "https://www.recharge-portal.example/mRechargeWSA/";
    public static String TEST_URL = "https://test.recharge-portal.example/mRechargeWSA/";
    public static String appPageUrl = "market://details?id=com.alriria";
    public static boolean reloadRequired = false;
    public static boolean refreshRequired = false;
    /** The wallet the add-money QR pays into. */
    public static String walletType = "1";

    /** Closes what an uncaught exception would leave open and logs it. */
    public static void handleCrash(Context context) {
        BasePage.closeProgressDialog();
        Log.e("CrashHandler", "uncaught exception in " + context);
    }

    /** Ends the session and returns to the login screen with the back stack cleared. */
    public void logout(Context context) {
        SessionData.clear();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    public void setToolbarTitle(String title) {
        setActivityTitle(title);
    }

    public void toolbarTitle(String title) {
        setActivityTitle(title);
    }

    /**
     * Writes the base64 image to app_name + "QRCODE" under DCIM when external storage is available,
     * otherwise under the data directory, replacing a file of that name. Only .jpeg, .jpg and .png
     * are encoded; any other extension leaves an empty file.
     */
    public File saveBase64Image(String base64Image, String fileName, String extension) throws IOException {
        Bitmap bitmapImage = BasePage.decodeBase64Image(base64Image);
        File sdCardDir = isExternalStorageAvailable()
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) : Environment.getDataDirectory();
        File folder = new File(sdCardDir.getAbsoluteFile() + "/" + getString(R.string.app_name) + "QRCODE");
        if (!folder.exists() && !folder.mkdirs()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".jpg")) {
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (extension.equalsIgnoreCase(".png")) {
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 90, out);
            }
        }
        return file;
    }
}
