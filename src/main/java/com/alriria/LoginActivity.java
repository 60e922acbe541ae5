/*
 * Shows the sign-in screen, fills it from a locally saved credential row and a stored theme row,
 * checks the entered user id and password, and sends a login request through a web-service client.
 * onCreate writes the static AppConfig settings, opens the local database, restores saved values
 * and wires the click and text listeners. The login button's listener validates the input, updates
 * the remember-user table, builds the request XML and calls sendLogin. The sendLogin callback
 * treats a result of "0" as success, refreshes the push token when needed, and then either shows a
 * blocking dialog or opens the home page. The userId and password fields are shared between the
 * click handler and sendLogin, so they must be set before the request is sent.
 */
package com.alriria;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalia.AppTheme;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.RequestBuilder;
import com.norvalia.WebServiceClient;
import com.norvalia.callback.ResponseCallback;
import com.norvalia.beans.AppConfig;
import com.norvalia.beans.SessionData;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.alriria.crash.CrashHandler;

import java.io.File;

public class LoginActivity extends BasePage {
    /**
     * userId and password are written by the restore step in onCreate and again by the login click
     * handler just before sendLogin reads them.
     */
    String deviceModel,osVersion,userId,password ;
    Button loginButton;
    Button promoButton;
    BaseActivity baseActivity;
    File storageDir;
    TextView versionView;
    TextView forgotPasswordView;
    TextInputEditText passwordField;
    TextInputEditText userIdField;
    Switch rememberSwitch;
    SessionManage sessionManager;
    /**
     * Time in milliseconds of the last back press. It stays at zero until the first press, so a
     * first press can never count as a double press.
     */
    private long lastBackPressTime;
    // characters that are not allowed in a password
    char[] forbiddenChars = { '\'', '"', ' ' };
    /**
     * Static cursors over the remember-user and theme tables. onCreate opens them and closes them
     * there once their first row has been read.
     */
    public static Cursor savedLoginCursor = null;
    public static Cursor themeCursor = null;
    DatabaseHelper dbHelper = null;
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one goes to the home screen. For example,
        // presses at t=10000 and t=11500 exit, because 12000 > 11500, while presses at t=10000 and
        // t=12500 only show the prompt again.
        if(this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            return;
        }
        Toast.makeText(this.getBaseContext(), "Please Press Back Again To Exit", Toast.LENGTH_SHORT).show();
        // The time is recorded after the toast, so the next press is measured from this one.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @SuppressLint("Range")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String themeName;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // The crash handler is installed only when the current default handler is not already a
        // CrashHandler, so creating the activity again does not replace an existing one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler))
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, "LoginActivity"));

        // The global app settings are written first, because later steps read them, such as the
        // version label set below.
        AppConfig.setVersionCode(23);
        AppConfig.setBaseUrl(BaseActivity.BASE_URL);
        AppConfig.setTestUrl(BaseActivity.TEST_URL);
        AppConfig.setAppName(getResources().getString(R.string.app_name));
        AppConfig.setWebServiceUrl("https://www.recharge-portal.example/mRechargeWSA/");
        AppConfig.setAppIcon(R.drawable.icon);
        AppConfig.setVersionName("2.5");
        AppConfig.setPackageName("com.alriria");

        dbHelper = new DatabaseHelper(this);
        dbHelper.alterColumn(DatabaseHelper.Col_Alt, -24);
        // Both tables are read in full, but only the first row of each is used further down.
        savedLoginCursor = dbHelper.getAllRows(DatabaseHelper.TBL_REMEMBERUSR);
        themeCursor = dbHelper.getAllRows(DatabaseHelper.TBL_THEMES);
        baseActivity = new BaseActivity();
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE ;
        Animation animation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.scal);
        animation.reset();
        ImageView logo=findViewById(R.id.item_image);
        loginButton = (Button) findViewById(R.id.btn);
        userIdField = (TextInputEditText) findViewById(R.id.username);
        passwordField = (TextInputEditText) findViewById(R.id.et_password);
        forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
        rememberSwitch = (Switch) findViewById(R.id.chkRem);
        versionView = (TextView) findViewById(R.id.version_detail);
        versionView.setText("Version : "+ AppConfig.getVersionName());
        if ("https://www.recharge-portal.example/mRechargeWSA/".toLowerCase().contains("www.client-one.example") || "https://www.recharge-portal.example/mRechargeWSA/".toLowerCase().contains("www.client-two.example") || "https://www.recharge-portal.example/mRechargeWSA/".toLowerCase().contains("www.client-three.example")) {
            promoButton.setVisibility(View.GONE);
        }

        BaseActivity.reloadRequired = true;
        BaseActivity.refreshRequired = true;

        sessionManager = new SessionManage(this);

        passwordField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit and scans the whole text for each forbidden character. The loop
            // ends only after all characters have been checked, and a single message is shown if
            // any was found. For example, typing "ab c" finds the space and shows the password
            // error once for that change.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                boolean hasForbiddenChar = false;
                int i = 0;
                while (true) {
                    if (i >= LoginActivity.this.forbiddenChars.length) {
                        if (hasForbiddenChar)
                            BasePage.showMessage(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.pwd_errormsg), R.drawable.error);
                        return;
                    }
                    char c = LoginActivity.this.forbiddenChars[i];
                    if (text.contains(Character.toString(c)))
                        hasForbiddenChar = true;

                    i++;
                }
            }
        });

        // Uses the public DCIM directory when external storage is available and the device data
        // directory otherwise. The app folder is created beneath whichever is chosen.
        if (baseActivity.isExternalStorageAvailable()) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        } else {
            storageDir = Environment.getDataDirectory();
        }
        File savefolder = new File(storageDir.getAbsoluteFile() + "/" + AppConfig.getFolderName());
        if (!savefolder.exists()) {
            // If the first mkdirs call fails, it is tried once more, and the second result is not
            // acted on.
            boolean t = savefolder.mkdirs();
            if (!t) {
                t = savefolder.mkdirs();
            }
        }
        // A saved row fills both fields from the first row and turns the remember switch on. With
        // no rows, the fields stay empty and the switch keeps its layout state.
        if (savedLoginCursor != null && savedLoginCursor.getCount() > 0) {
            savedLoginCursor.moveToFirst();
            userId = savedLoginCursor.getString(savedLoginCursor.getColumnIndex("UserID"));
            password = savedLoginCursor.getString(savedLoginCursor.getColumnIndex("Password"));
            userIdField.setText(userId);
            passwordField.setText(password);
            rememberSwitch.setChecked(true);
        }
        savedLoginCursor.close();

        // The first theme row, if there is one, sets the shared AppTheme.themeName. Otherwise the
        // current value is kept.
        if (themeCursor != null && themeCursor.moveToFirst()) {
            themeName = themeCursor.getString(themeCursor.getColumnIndex("Themename"));
            AppTheme.themeName = themeName;
        }
        themeCursor.close();


        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks run in this order: empty user id, empty password, forbidden password
                // characters, then a non-alphanumeric user id. The first failure sets an error on
                // its field, focuses that field and stops the login.
                if (LoginActivity.this.userIdField.getText().toString().length() == 0) {
                    LoginActivity.this.userIdField.setError(LoginActivity.this.getResources().getString(R.string.plsenteruseid));
                    LoginActivity.this.userIdField.requestFocus();
                } else if (LoginActivity.this.passwordField.getText().toString().length() == 0) {
                    LoginActivity.this.passwordField.setError(LoginActivity.this.getResources().getString(R.string.plsenterpassword));
                    LoginActivity.this.passwordField.requestFocus();
                } else {
                    for (char c : LoginActivity.this.forbiddenChars) {
                        if (LoginActivity.this.passwordField.getText().toString().contains(Character.toString(c))) {
                            LoginActivity.this.passwordField.setError(LoginActivity.this.getResources().getString(R.string.pwd_errormsg));
                            LoginActivity.this.passwordField.requestFocus();
                            return;
                        }
                    }

                    // the user id may contain only letters and digits
                    boolean invalidUserId = false;
                    // Every character is checked, even after a bad one has been found. For
                    // example, "ab_12" fails on the underscore, while "ab12" passes.
                    for (int i = 0; i < LoginActivity.this.userIdField.getText().toString().length(); i++) {
                        if (!Character.isLetterOrDigit(LoginActivity.this.userIdField.getText().toString().charAt(i))) {
                            invalidUserId = true;
                        }
                    }
                    if (invalidUserId) {
                        LoginActivity.this.userIdField.setError(LoginActivity.this.getResources().getString(R.string.uid_error));
                        LoginActivity.this.userIdField.requestFocus();
                        return;
                    }

                    // The table is cleared in both branches, so a new row never sits beside an
                    // older one, and turning the switch off removes the saved credentials.
                    if (LoginActivity.this.rememberSwitch.isChecked()) {
                        //put data to database
                        LoginActivity.this.dbHelper.clearTable(DatabaseHelper.TBL_REMEMBERUSR);
                        LoginActivity.this.dbHelper.insertRememberUser(LoginActivity.this.userIdField.getText().toString(), LoginActivity.this.passwordField.getText().toString());
                    } else {
                        LoginActivity.this.dbHelper.clearTable(DatabaseHelper.TBL_REMEMBERUSR);
                    }
                    // These values are copied into the fields that sendLogin passes to the
                    // web-service client.
                    userId = LoginActivity.this.userIdField.getText().toString();
                    password = LoginActivity.this.passwordField.getText().toString();
                    if (BasePage.isInternetConnected(LoginActivity.this)) {

                        String xmlStr;
                        // Looks for a stored user-detail row whose MobileNumber equals the entered
                        // id. The request is built with 0 when such a row exists and with 1 when
                        // it does not; all other arguments are the same.
                        Cursor crUserDetail = LoginActivity.this.dbHelper.getRowsWhere(DatabaseHelper.TBL_USERDETAIL, "MobileNumber", userId);
                        if ( crUserDetail != null && crUserDetail.getCount() > 0) {
                            xmlStr = RequestBuilder.buildLogin(userId, password, deviceModel, osVersion,25, 0,
                                    SessionData.getLoginKey(),SessionData.getLoginExtra());
                        } else {
                            xmlStr = RequestBuilder.buildLogin(userId, password, deviceModel,osVersion,25, 1,
                                    SessionData.getLoginKey(),SessionData.getLoginExtra());
                        }
                        crUserDetail.close();
                        // "DoLogin" is passed on as the service name for the request.
                        sendLogin(LoginActivity.this, xmlStr,"DoLogin");

                    } else {
                        BasePage.showMessage(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.checkinternet), R.drawable.error);
                    }

                }
            }
        });

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This screen is finished before the forgot-password screen starts, so it is not
                // left on the back stack beneath it.
                LoginActivity.this.finish();
                Intent initent = new Intent(LoginActivity.this, ForgetPwd.class);
                startActivityForResult(initent, 1);
                LoginActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });



        versionView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the app page address held in BaseActivity with whatever app handles
                // ACTION_VIEW for it.
                Intent t = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseActivity.appPageUrl));
                LoginActivity.this.startActivity(t);
            }

        });
    }


    /**
     * Sends the prepared request through WebServiceClient together with the userId and password
     * fields, and handles the result string in the callback on this activity.
     */
    public void sendLogin(final Context context, String serialize, final String fromService) {
        new WebServiceClient(this).sendRequest("121", fromService, userId, password, serialize, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    // A result of "0", compared ignoring case, is the success case. Any other
                    // result closes the progress dialog and shows the message left in SessionData.
                    if (result.equalsIgnoreCase("0")) {
                        // A new token is fetched when none is stored yet or the stored one differs
                        // from SessionData's copy, and it is sent only if it is not empty. A
                        // failure while sending is logged and shown, but the login still
                        // continues.
                        if(!sessionManager.isTokenStored() || !sessionManager.getToken().equals(SessionData.getStoredToken())) {
                            sessionManager.setToken(FirebaseInstanceId.getInstance().getToken());
                            if(!sessionManager.getToken().isEmpty())
                                try {
                                    new BasePage().sendToken(LoginActivity.this, sessionManager, false, false);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Crashlytics.logException(ex);
                                    BasePage.showMessage(LoginActivity.this,getResources().getString(R.string.error_occured),R.drawable.error);
                                }
                        }
                        BasePage.closeProgressDialog();
                        // A dialog status of 1 shows a non-cancelable message dialog and stays on
                        // this screen instead of opening the home page.
                        if (SessionData.getDialogStatus() == 1) {
                            FragmentManager fm = LoginActivity.this.getFragmentManager();
                            MessageDialog dialog = new MessageDialog();
                            dialog.setCancelable(false);
                            dialog.show(fm, "dialog");
                            return;
                        }
                        // Opens the home page with the extra "backpage" set to "home".
                        Intent in = new Intent(LoginActivity.this, HomePage.class);
                        in.putExtra("backpage", "home");
                        LoginActivity.this.startActivity(in);
                        LoginActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        return;
                    }
                    BasePage.closeProgressDialog();
                    BasePage.showMessage(LoginActivity.this, SessionData.getResponseMessage(), R.drawable.error);
                } catch (NullPointerException ex1) {
                    Crashlytics.logException(ex1);
                    ex1.printStackTrace();
                    BasePage.showMessage(LoginActivity.this,getResources().getString(R.string.error_occured),R.drawable.error);
                } catch (ArithmeticException ex2) {
                    Crashlytics.logException(ex2);
                    ex2.printStackTrace();
                    BasePage.showMessage(LoginActivity.this,getResources().getString(R.string.error_occured),R.drawable.error);
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                    ex.printStackTrace();
                    BasePage.showMessage(LoginActivity.this,getResources().getString(R.string.error_occured),R.drawable.error);
                }
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any progress dialog still open from a pending request is closed when the screen is
        // paused.
        BasePage.closeProgressDialog();
    }

    /**
     * Takes a View argument, matching the signature that layout onClick attributes call, and opens
     * the enquiry screen with the same slide transition as the other screens.
     */
    public void openEnquiry(View v) {
        Intent irn = new Intent(LoginActivity.this, Enquiry.class);
        startActivity(irn);
        LoginActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
