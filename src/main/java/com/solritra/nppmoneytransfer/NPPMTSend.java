/*
 * Drives a money-transfer screen where a sender logs in by mobile number, registers or verifies by
 * OTP when the server asks, then picks a recipient and sends an amount over IMPS or NEFT after
 * confirming a quoted charge. Every server call posts a SOAP envelope to DMRService.asmx and reads
 * a JSON object whose MRRESP member holds STCODE, treated as success when 0, plus an STMSG text.
 * The flow rests on fields shared with the helper classes in this package. otpStage steps the
 * submit button from login to OTP verification, and otpMode decides whether the shared OTP dialog
 * verifies a customer or a beneficiary deletion. selectedRecipient feeds the charge and transfer
 * requests.
 */
package com.solritra.nppmoneytransfer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.RequestBuilder;
import com.norvalia.RequestCodes;
import com.norvalia.adapters.StateAdapter;
import com.norvalia.beans.AppConfig;
import com.norvalia.beans.State;
import com.norvalia.beans.SessionData;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solritra.nppmoneytransfer.adapter.RecipientAdapter;
import com.solritra.nppmoneytransfer.interfaces.RecipientCallback;
import com.solritra.nppmoneytransfer.model.Recipient;

import info.isuru.sheriff.enums.SheriffPermission;
import info.isuru.sheriff.helper.Sheriff;
import info.isuru.sheriff.interfaces.PermissionListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RecipientCallback, whose selection, deletion and addition methods below update the
 * dialogs and the shared recipient list, and Sheriff's PermissionListener for the location
 * request. Many fields are package-visible because RegisterClickListener, EnrollResponseCallback,
 * EnrollDialogCallback and TransactionChargeCallback read and write them directly.
 */
public class NPPMTSend extends BasePage implements RecipientCallback, PermissionListener {
    /**
     * The login and verify button; its loading, success and failure animations follow each login
     * and OTP verification, and EnrollDialogCallback starts its loading state before logging in a
     * newly enrolled customer.
     */
    LoadingButton submitButton;
    /**
     * Mobile number used for login, customer OTP verification and the customer OTP resend;
     * EnrollDialogCallback overwrites it with the enrolled number before logging in.
     */
    EditText senderMobileInput;
    /**
     * senderOtpInput holds the customer OTP, typed or filled in by a sender resend; smsPinField
     * holds the PIN checked against SessionData before a charge is quoted.
     */
    private EditText senderOtpInput, smsPinField;
    /**
     * senderInputLayout holds the login form and senderDetailLayout the logged-in sender's details
     * and recipients; a successful login swaps them and a failed one restores the form.
     */
    private LinearLayout senderInputLayout, senderDetailLayout;
    private TextView senderNameText, senderMobileText, senderLimitText, noRecordsText;
    /**
     * resendDbOtpText lives in the shared OTP dialog and resendOtpText on the main screen;
     * resendOtp disables the former after a successful resend and the dialog's cancel enables it
     * again.
     */
    private TextView resendDbOtpText, resendOtpText;
    private EditText sendAmountField;
    private TextView summaryRecipientName, summaryRecipientAccount;
    /**
     * IMPS maps to mode 1 and NEFT to mode 2 in the charge and transfer requests;
     * onRecipientSelected hides whichever one the session flags turn off.
     */
    private RadioButton neftRadio, impsRadio;

    // 0 = none, 1 = new customer OTP, 2 = beneficiary delete OTP
    int otpMode = 0;
    /**
     * Loaded from the local state table in onCreate; spinner positions index into this list, which
     * RegisterClickListener relies on to turn the selection into a state name.
     */
    ArrayList<State> stateList;
    Spinner stateSpinner;

    /**
     * Registration dialog fields, read by RegisterClickListener and partly cleared by
     * EnrollResponseCallback. onCreate prefills both address lines and the city with the session
     * city, the third address line with the session state name, and the pincode from the session.
     */
    EditText registerMobile, registerFirstName, registerLastName, registerAddress1, registerAddress2, registerAddress3, registerPincode, registerCity;
    // 0 = login pending, 1 = logged in, 2 = waiting for customer OTP
    private int otpStage = 0;
    /**
     * Filled after each successful login; its NEFT, IMPS and LOCATION flags gate the send dialog
     * and the location step, and its KEY_CUSTOMER value goes into the beneficiary OTP, charge and
     * transfer requests.
     */
    private CustomerSession sessionPrefs; // session for Customer data
    /**
     * Recipient id of the beneficiary being deleted, set by onDeleteRecipient and sent with the
     * beneficiary OTP submit and resend requests.
     */
    private String beneficiaryId;
    // payment detail
    String chargeMessage = "";
    private RecipientAdapter recipientAdapter;
    /**
     * Shared recipient list: filled by customerLogin, replaced after deletions and additions, and
     * handed to RecipientAdapter; onRecipientSelected indexes into it by adapter position.
     */
    private ArrayList<Recipient> recipients;
    /**
     * A separate BasePage instance, used here and in RegisterClickListener only to call
     * getStateList and buildSoapRequest.
     */
    BasePage basePage;
    private SwipeRefreshLayout recipientRefresh;
    private FloatingActionButton addRecipientButton;
    /**
     * Null until a login reports LOCATION 1, then the fine and coarse location pair that
     * onRequestPermissionsResult and onResume test.
     */
    String[] locationPermissions;
    /**
     * Set by fetchLastKnownLocation when no last fix exists; onPermissionsDenied compares its
     * length with the denied list.
     */
    String[] pendingPermissions;
    String logTag = NPPMTSend.class.getSimpleName();
    /**
     * The recipient whose send dialog is open: set by onRecipientSelected, cleared by the dialog's
     * cancel, and read by fetchTransactionCharge, sendMoney and TransactionChargeCallback.
     */
    Recipient selectedRecipient;
    private BottomDialog sendDialog;
    /**
     * sendDialogView, registerDialogView and otpDialogView are inflated once in onCreate and
     * reused as the custom view of every bottom dialog built for them, so their fields keep their
     * text between showings until something clears them.
     */
    private View sendDialogView;
    /**
     * Package-visible so EnrollResponseCallback can clear its mobile field and dismiss it after a
     * successful enrollment.
     */
    BottomDialog registerDialog;
    private View registerDialogView;
    /**
     * Rebuilt on each showing, here and in EnrollResponseCallback, so dismiss calls act on the
     * most recently shown instance.
     */
    BottomDialog otpDialog;
    View otpDialogView;
    private EditText benOtp;
    private Sheriff permissionRequest;
    /**
     * Shows the success and error messages for this screen and for the helper classes, which pass
     * the activity as the context.
     */
    NPPBasePage messagePage;

    /**
     * Pull-to-refresh counter handed to RecipientAdapter; setupRecipientList cycles it through 1
     * to 5.
     */
    private int refreshCount = 0;
    /**
     * Read by onCreateOptionsMenu; customerLogin sets it to false on success before rebuilding the
     * menu.
     */
    private boolean menuVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.npp_mt_sendmoney);

        setActivityTitle(this.getResources().getString(R.string.ntd_send_money));
        submitButton = (LoadingButton) findViewById(R.id.btnSubmit);
        senderMobileInput = (EditText) findViewById(R.id.senderMob);

        senderInputLayout = (LinearLayout) findViewById(R.id.senderInputLayout);
        senderDetailLayout = (LinearLayout) findViewById(R.id.senderDetailLayout);
        recipientRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_recycler_view);
        addRecipientButton = (FloatingActionButton) findViewById(R.id.fab_addrecipet);
        senderNameText = (TextView) findViewById(R.id.sender_name);
        senderMobileText = (TextView) findViewById(R.id.sender_mobile);
        senderLimitText = (TextView) findViewById(R.id.sender_limit);
        noRecordsText = (TextView) findViewById(R.id.nofound);

        senderOtpInput = (EditText) findViewById(R.id.senderOTP);
        resendOtpText = (TextView) findViewById(R.id.resendOTPTxt);

        // Opens NPPAddRecipient with ADD_RECIPIENT; a RESULT_OK return reaches onActivityResult,
        // which reloads the recipients by logging in again.
        addRecipientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NPPMTSend.this, NPPAddRecipient.class);
                startActivityForResult(intent, RequestCodes.ADD_RECIPIENT);
            }
        });

        basePage = new BasePage();
        sessionPrefs = new CustomerSession(this);
        recipients = new ArrayList<>();
        messagePage = new NPPBasePage();

        // load states list
        stateList = new ArrayList<>();
        // Replaces the empty list just created with the states read from
        // DatabaseHelper.STATE_TABLE; the registration dialog below builds its spinner from this
        // list.
        stateList = basePage.getStateList(this, DatabaseHelper.STATE_TABLE);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String senderMobileNo = senderMobileInput.getText().toString();
                // An empty mobile stops here, before the button starts loading, so no request is
                // sent and the button stays idle.
                if (senderMobileNo.isEmpty() || senderMobileNo.equals("")) {
                    messagePage.showErrorMessage(NPPMTSend.this, "Kindly Provide Sender Mobile No.");
                    return;
                }
                submitButton.startLoading();
                // Only stages 0 and 2 send a request. otpStage becomes 1 once customerLogin
                // succeeds, and this listener has no branch for that stage.
                if (otpStage == 0) {
                    // step 1: log the customer in
                    customerLogin(senderMobileNo);
                } else if (otpStage == 2) {
                    // step 2: verify OTP
                    if(senderOtpInput.getText().toString().length() == 0) {
                        messagePage.showErrorMessage(NPPMTSend.this, "Kindly Provide OTP");
                        // Ends the loading animation started just above, since no request will
                        // follow.
                        submitButton.loadingFailed();
                        return;
                    }
                    // Verification sends the mobile field's current text with the typed OTP; the
                    // reply is handled inline below rather than in a separate callback class.
                    String verifyXml = RequestBuilder.buildMobileOtpRequest("NVC", senderMobileInput.getText().toString(), senderOtpInput.getText().toString());
                    String verifyPayload = basePage.buildSoapRequest(verifyXml, "NPP_VerifyCustomer");

                    ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() +"DMRService.asmx");
                    request.setContentType("application/soap+xml");
                    request.addByteBody(verifyPayload.getBytes());
                    request.setTag("NPP_VerifyCustomer");
                    request.setPriority(Priority.HIGH);
                    // getAsString runs the request asynchronously; the listener's methods are
                    // called later with either an ANError or the raw reply text.
                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            // A nonzero error code also gets its code and body logged; both
                            // branches close the progress dialog, fail the button and show the
                            // generic error.
                            if (anError.getErrorCode() != 0) {
                                Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                                Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                                closeProgressDialog();
                                submitButton.loadingFailed();
                                messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                            } else {
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                                closeProgressDialog();
                                submitButton.loadingFailed();
                                messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d(logTag, response);
                            if (!response.isEmpty()) {
                                try {
                                    closeProgressDialog();
                                    // Queued before the status is read, so the button returns to
                                    // idle 2000 ms later whether loadingSuccessful or
                                    // loadingFailed follows.
                                    submitButton.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitButton.reset();
                                        }
                                    }, 2000);
                                    // Keeps everything from the first '{' through the last '}', so
                                    // the JSON inside the SOAP envelope parses on its own. For
                                    // <x>{"MRRESP":{"STCODE":0}}</x> that is
                                    // {"MRRESP":{"STCODE":0}}. A reply with no braces makes
                                    // substring throw, and the catch turns that into the generic
                                    // error.
                                    String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(xmlResponse);
                                    JSONObject root = jsonObject.getJSONObject("MRRESP");
                                    int STCODE = root.getInt("STCODE");

                                    // SUCCESS AFTER VERIFY
                                    if (STCODE == 0) {
                                        submitButton.loadingSuccessful();
                                        messagePage.showSuccessMessage(NPPMTSend.this, root.getString("STMSG"));
                                        senderOtpInput.setVisibility(View.GONE);
                                        resendOtpText.setVisibility(View.GONE);

                                        // A fresh login loads the verified customer's details and
                                        // recipients, and on success moves otpStage to 1.
                                        customerLogin(senderMobileInput.getText().toString());
                                    }
                                    else {
                                        submitButton.loadingFailed();
                                        // otpStage stays 2, so the next submit verifies again with
                                        // whatever OTP is then in the field.
                                        messagePage.showErrorMessage(NPPMTSend.this, root.getString("STMSG"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    submitButton.loadingFailed();
                                    messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                                    closeProgressDialog();
                                }
                            } else {
                                closeProgressDialog();
                                submitButton.loadingFailed();
                                messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                            }
                        }
                    });
                }
            }
        });

        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing "NTD_ResendCOTP" as the tag makes resendOtp write any returned OTP into
                // senderOtpInput rather than the dialog's field.
                String requestString = basePage.buildSoapRequest(RequestBuilder.buildMobileRequest("NRCOTP", senderMobileInput.getText().toString()),
                        "NTD_ResendCOTP");
                resendOtp(requestString, "NTD_ResendCOTP");
            }
        });

        // Transfer Money Dialog
        try {
            // Inflated once here and reused as the custom view each time onRecipientSelected
            // builds a send dialog.
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sendDialogView = inflater.inflate(R.layout.npp_send_detail_custom_view, null);

            Button cancelButton = (Button) sendDialogView.findViewById(R.id.bottomDialog_cancel);
            Button sendButton = (Button) sendDialogView.findViewById(R.id.bottomDialog_send);
            sendAmountField = (EditText) sendDialogView.findViewById(R.id.send_amount);
            smsPinField = (EditText) sendDialogView.findViewById(R.id.smsPin);

            neftRadio = (RadioButton) sendDialogView.findViewById(R.id.radioNEFT);
            impsRadio = (RadioButton) sendDialogView.findViewById(R.id.radioIMPS);
            summaryRecipientName = (TextView) sendDialogView.findViewById(R.id.summary_recepient_name);
            summaryRecipientAccount = (TextView) sendDialogView.findViewById(R.id.summary_recepient_acno);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A transfer needs at least one of the session's NEFT and IMPS flags to be
                    // nonzero; with both zero the button only shows the service message.
                    if (sessionPrefs.getInt(CustomerSession.KEY_NEFT, 0) != 0 || sessionPrefs.getInt(CustomerSession.KEY_IMPS, 0) != 0) {
                        String amount = sendAmountField.getText().toString();
                        String smsPin = smsPinField.getText().toString();

                        // Only emptiness is checked; the amount text goes to the charge request as
                        // typed.
                        if (amount.length() <= 0) {
                            messagePage.showErrorMessage(NPPMTSend.this, "Kindly Enter Amount");
                            return;
                        } else if (!smsPin.equals(SessionData.getSmsPassword())) {
                            // The PIN is compared on the device with the session's SMS password
                            // before any request is made, and a mismatch keeps the dialog open.
                            messagePage.showErrorMessage(NPPMTSend.this, "Kindly Check SMS Pin");
                            return;
                        }
                        // 1 = IMPS, 2 = NEFT
                        int mode = impsRadio.isChecked() ? 1 : 2;

                        // Mode is 1 when IMPS is checked and 2 otherwise. Only the charge is
                        // requested here; the transfer starts when the user confirms the quote in
                        // the dialog TransactionChargeCallback shows.
                        fetchTransactionCharge(amount, mode);
                    } else {
                        messagePage.showErrorMessage(NPPMTSend.this, "Temporary Services Not Available");
                    }

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling forgets the recipient and clears the entries so the reused view
                    // starts blank next time, with IMPS checked as the default.
                    selectedRecipient = null;
                    sendAmountField.setText("");
                    smsPinField.setText("");
                    summaryRecipientName.setText("");
                    summaryRecipientAccount.setText("");
                    impsRadio.setChecked(true);
                    sendDialog.dismiss();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            messagePage.showErrorMessage(this, this.getResources().getString(R.string.common_error));
        }

        // Customer registration dialog
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated once; customerLogin shows it inside a bottom dialog when a login returns
            // status 2.
            registerDialogView = inflater.inflate(R.layout.npp_registration_custom_layout, null);

            Button cancelButton = (Button) registerDialogView.findViewById(R.id.bottomDialog_cancel);
            Button registerButton = (Button) registerDialogView.findViewById(R.id.bottomDialog_register);
            registerMobile = (EditText) registerDialogView.findViewById(R.id.SenderMob);
            registerFirstName = (EditText) registerDialogView.findViewById(R.id.SenderFName);
            registerLastName = (EditText) registerDialogView.findViewById(R.id.SenderLName);
            registerAddress1 = (EditText) registerDialogView.findViewById(R.id.SenderAddr1);
            registerAddress2 = (EditText) registerDialogView.findViewById(R.id.SenderAddr2);
            registerAddress3 = (EditText) registerDialogView.findViewById(R.id.SenderAddr3);
            registerPincode = (EditText) registerDialogView.findViewById(R.id.SenderPincode);
            registerCity = (EditText) registerDialogView.findViewById(R.id.SenderCity);
            stateSpinner = (Spinner) registerDialogView.findViewById(R.id.senderState);

            ArrayAdapter<State> stateAdapter = new StateAdapter(NPPMTSend.this, R.layout.listview_raw, stateList);
            stateAdapter.notifyDataSetChanged();
            stateSpinner.setAdapter(stateAdapter);

            // Selects the first state whose id equals the session's state id and writes its name
            // into the third address line; with no match the spinner keeps its first entry and
            // that line stays empty.
            boolean stateFound = false;
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i).getStateId() == SessionData.getStateId()) {
                    registerAddress3.setText(stateList.get(i).getStateName());
                    stateSpinner.setSelection(i);
                    stateFound = true;
                }
                if (stateFound)
                    break;
            }

            // Both address lines and the city get the session city as a default.
            registerAddress1.setText(SessionData.getCity());
            registerAddress2.setText(SessionData.getCity());
            registerCity.setText(SessionData.getCity());
            registerPincode.setText(SessionData.getPincode());

            // Validation and the enrollment request live in RegisterClickListener, whose reply
            // handler may set otpMode to 1 and open the OTP dialog.
            registerButton.setOnClickListener(new RegisterClickListener(this));

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel empties every field, including the defaults filled above, and resets
                    // otpMode so the shared OTP dialog is not left on the customer path.
                    registerMobile.setText("");
                    registerFirstName.setText("");
                    registerLastName.setText("");
                    registerAddress1.setText("");
                    registerAddress2.setText("");
                    registerAddress3.setText("");
                    registerPincode.setText("");
                    registerCity.setText("");
                    stateSpinner.setSelection(0);
                    registerDialog.dismiss();
                    otpMode = 0;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // DB OTP Dialog
        try {

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Shared between customer verification (otpMode 1) and beneficiary deletion (otpMode
            // 2); the submit and resend handlers below check otpMode each time they run.
            otpDialogView = inflater.inflate(R.layout.npp_db_otp_custom_layout, null);

            Button cancelButton = (Button) otpDialogView.findViewById(R.id.bottomDialog_cancel);
            // This local submitButton shadows the activity's field for the rest of this block.
            Button submitButton = (Button) otpDialogView.findViewById(R.id.bottomDialog_submit);
            benOtp = (EditText) otpDialogView.findViewById(R.id.benOTP);
            resendDbOtpText = (TextView) otpDialogView.findViewById(R.id.resendDBOTPTxt);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the OTP and enabling the resend link leaves the shared dialog ready
                    // for its next use.
                    benOtp.setText("");
                    resendDbOtpText.setEnabled(true);
                    otpDialog.dismiss();
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String finalOtp = benOtp.getText().toString();
                    if(finalOtp.isEmpty() || finalOtp.equals("")) {
                        messagePage.showErrorMessage(NPPMTSend.this, "Kindly Enter OTP");
                        return;
                    }

                    // Each reply path below closes this progress dialog.
                    BasePage.showProgressDialog(NPPMTSend.this);

                    String otpRequestXml, soapAction;

                    // Only otpMode 1 takes the customer path; 2, and also 0, send a
                    // beneficiary-delete OTP with the session's customer value and beneficiaryId.
                    if(otpMode == 1) {
                        otpRequestXml = RequestBuilder.buildMobileOtpRequest("NVC", senderMobileInput.getText().toString(), finalOtp);
                        soapAction = "NPP_VerifyCustomer";
                    } else {
                        otpRequestXml = RequestBuilder.buildBeneficiaryOtpRequest("NSDBOTP", sessionPrefs.getString(CustomerSession.KEY_CUSTOMER, ""), beneficiaryId, finalOtp);
                        soapAction = "NPP_SubmitDBOTP";
                    }

                    String submitOtpString = basePage.buildSoapRequest(otpRequestXml, soapAction);

                    ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                    request.setContentType("application/soap+xml");
                    request.addByteBody(submitOtpString.getBytes());
                    request.setTag(soapAction);
                    request.setPriority(Priority.HIGH);
                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                                Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                                closeProgressDialog();
                                messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                            } else {
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                                closeProgressDialog();
                                messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d(logTag, response);

                            if (!response.isEmpty()) {
                                try {
                                    // Closed before parsing, so the dialog is gone even when
                                    // parsing fails; the catch closes it again.
                                    closeProgressDialog();
                                    String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(xmlResponse);
                                    Log.d(logTag, "" + jsonObject);
                                    JSONObject root = jsonObject.getJSONObject("MRRESP");
                                    int STCODE = root.getInt("STCODE");

                                    // SUCCESS AFTER SUBMIT
                                    if (STCODE == 0) {
                                        // The dialog stays open on a nonzero status, so the user
                                        // can correct the OTP and submit again.
                                        otpDialog.dismiss();

                                        if(otpMode == 1) {

                                            messagePage.showSuccessMessage(NPPMTSend.this, root.getString("STMSG"));
                                            // Logging in again after verification loads the new
                                            // customer's details and recipients.
                                            customerLogin(senderMobileInput.getText().toString());

                                        } else {
                                            // DELETE RECIPIENT

                                            recipients.clear();
                                            // The remaining recipients arrive in STMSG, as an
                                            // array for several and as one object for a single
                                            // one; an object without RNO, or any other value,
                                            // leaves the cleared list empty.
                                            Object stmsg = root.get("STMSG");

                                            if (stmsg instanceof JSONArray) {
                                                JSONArray arrayRecepient = root.getJSONArray("STMSG");
                                                for (int i = 0; i < arrayRecepient.length(); i++) {
                                                    JSONObject recipientJson = arrayRecepient.getJSONObject(i);
                                                    Recipient recipient = new Recipient();
                                                    recipient.setRecipientNo(recipientJson.getString("RNO"));
                                                    recipient.setRecipientId(recipientJson.getString("RID"));
                                                    recipient.setRecipientName(recipientJson.getString("RNM"));
                                                    recipient.setRecipientMobile(recipientJson.getString("RMNO"));
                                                    recipient.setBankName(recipientJson.getString("RBNM"));
                                                    recipient.setIfsc(recipientJson.getString("RIFSC"));
                                                    recipient.setAccountNo(recipientJson.getString("RACNO"));
                                                    recipient.setStatus(recipientJson.getInt("ASTATUS"));

                                                    recipients.add(recipient);
                                                }
                                            } else if (stmsg instanceof JSONObject) {
                                                JSONObject stmsgObject = root.getJSONObject("STMSG");
                                                if (stmsgObject.has("RNO")) {
                                                    Recipient recipient = new Recipient();
                                                    recipient.setRecipientNo(stmsgObject.getString("RNO"));
                                                    recipient.setRecipientId(stmsgObject.getString("RID"));
                                                    recipient.setRecipientName(stmsgObject.getString("RNM"));
                                                    recipient.setRecipientMobile(stmsgObject.getString("RMNO"));
                                                    recipient.setBankName(stmsgObject.getString("RBNM"));
                                                    recipient.setIfsc(stmsgObject.getString("RIFSC"));
                                                    recipient.setAccountNo(stmsgObject.getString("RACNO"));
                                                    recipient.setStatus(stmsgObject.getInt("ASTATUS"));

                                                    recipients.add(recipient);
                                                }
                                            }

                                            benOtp.setText("");
                                            messagePage.showSuccessMessage(NPPMTSend.this, "Beneficiary Deleted Successfully");

                                            // recipients is never null here; an empty list
                                            // switches to the no-records text instead of updating
                                            // the adapter.
                                            if (recipients != null && recipients.size() > 0) {
                                                // The adapter's own list is emptied and then given
                                                // the rebuilt shared list.
                                                recipientAdapter.clearRecipients();
                                                recipientAdapter.setRecipients(recipients);
                                                recipientAdapter.notifyDataSetChanged();
                                            } else {
                                                noRecordsText.setVisibility(View.VISIBLE);
                                                recipientRefresh.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        messagePage.showErrorMessage(NPPMTSend.this, root.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                                    closeProgressDialog();
                                }
                            } else {
                                closeProgressDialog();
                                messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                            }
                        }
                    });
                }
            });

            resendDbOtpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // resendOtp's reply handlers close the progress dialog opened here.
                    BasePage.showProgressDialog(NPPMTSend.this);
                    String requestXml;
                    String requestTag;

                    // Neither tag here equals "NTD_ResendCOTP", so resendOtp puts any OTP from
                    // this resend into the dialog's benOtp field.
                    if(otpMode == 1) {
                        requestTag = "NPP_ResendCOTP";
                        requestXml = RequestBuilder.buildMobileRequest("NRCOTP", senderMobileInput.getText().toString());
                    } else {
                        requestTag = "NPP_ResendDBOTP";
                        // The beneficiary resend carries the session's customer value and the
                        // beneficiaryId recorded by onDeleteRecipient.
                        requestXml = RequestBuilder.buildBeneficiaryRequest("NRDBOTP", sessionPrefs.getString(CustomerSession.KEY_CUSTOMER, ""), beneficiaryId);
                    }

                    String requestString = basePage.buildSoapRequest(requestXml, requestTag);
                    resendOtp(requestString, requestTag);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            closeProgressDialog();
            messagePage.showErrorMessage(this, this.getResources().getString(R.string.common_error));
        }
    }

    /**
     * @param value   recipient id
     * @param mode    1 when an OTP is needed to confirm the deletion, otherwise the deletion is done
     * @param message OTP used to prefill the OTP field
     * @param benList updated list
     */
    @Override
    public void onDeleteRecipient(String value, int mode, String message, ArrayList<Recipient> benList) {
        try {
            // beneficiaryId is recorded first so the OTP dialog's submit and resend can send it
            // later.
            beneficiaryId = value;
            if (mode == 1) {
                // otpMode 2 makes the shared OTP dialog submit to the beneficiary-delete action.
                otpMode = 2;
                // OTP initiated: show dialog and prefill OTP
                benOtp.setText(message);
                // A new bottom dialog wraps the same otpDialogView each time, so otpDialog always
                // refers to the one last shown.
                BottomDialog.Builder builder = new BottomDialog.Builder(this);
                builder.setTitle("Delete Beneficiary OTP");
                builder.setIcon(AppConfig.getDialogIcon());
                builder.setCancelable(false);
                builder.setCustomView(otpDialogView);
                otpDialog = builder.build();
                otpDialog.show();
            } else {
                // deletion done: refresh list
                otpMode = 0;
                messagePage.showSuccessMessage(NPPMTSend.this, "Beneficiary Deleted Successfully");
                // A null or empty list shows the no-records text; otherwise the shared list is
                // refilled with benList's entries and passed to the adapter.
                if (benList != null && benList.size() > 0) {
                    recipients.clear();
                    recipients.addAll(benList);
                    recipientAdapter.clearRecipients();
                    recipientAdapter.setRecipients(recipients);
                } else {
                    noRecordsText.setVisibility(View.VISIBLE);
                    recipientRefresh.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onRecipientSelected(int position) {

        // With both session flags zero no transfer mode exists, so both radios are unchecked and
        // the send dialog is not opened.
        if (sessionPrefs.getInt(CustomerSession.KEY_NEFT, 0) == 0 && sessionPrefs.getInt(CustomerSession.KEY_IMPS, 0) == 0) {
            impsRadio.setChecked(false);
            neftRadio.setChecked(false);
            messagePage.showErrorMessage(this, "Temporary Services Not Available");
            return;
        }
        // Each radio is shown only when its session flag is nonzero.
        if (sessionPrefs.getInt(CustomerSession.KEY_IMPS, 0) == 0) {
            impsRadio.setVisibility(View.GONE);
        } else {
            impsRadio.setVisibility(View.VISIBLE);
        }
        if (sessionPrefs.getInt(CustomerSession.KEY_NEFT, 0) == 0) {
            neftRadio.setVisibility(View.GONE);
        } else {
            neftRadio.setVisibility(View.VISIBLE);
        }
        // Set default radio button selection
        if (sessionPrefs.getInt(CustomerSession.KEY_NEFT, 0) == 0 || sessionPrefs.getInt(CustomerSession.KEY_IMPS, 0) != 0) {
            // IMPS is the default unless only NEFT is on: IMPS 1 with NEFT 0 or 1 gives IMPS,
            // while IMPS 0 with NEFT 1 gives NEFT.
            impsRadio.setChecked(true);
        } else {
            neftRadio.setChecked(true);
        }

        // position indexes the shared recipients list, the same list the adapter was given, so the
        // two must stay in step.
        selectedRecipient = recipients.get(position);
        summaryRecipientName.setText(selectedRecipient.getRecipientName() + " - " + selectedRecipient.getRecipientMobile());
        summaryRecipientAccount.setText(selectedRecipient.getBankName() + " - " + selectedRecipient.getAccountNo());

        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.ntd_send_money));
        builder.setIcon(AppConfig.getDialogIcon());
        builder.setCancelable(false);
        // The reused sendDialogView keeps any amount or PIN from a previous showing until cancel
        // or a successful transfer clears them.
        builder.setCustomView(sendDialogView);
        sendDialog = builder.build();
        sendDialog.show();
    }

    @Override
    public void onRecipientAdded(ArrayList<Recipient> recipientList) {

        // The success message shows whatever the list holds; a null or empty list switches to the
        // no-records text.
        messagePage.showSuccessMessage(NPPMTSend.this, "Beneficiary Added Successfully");
        if (recipientList != null && recipientList.size() > 0) {
            recipients.clear();
            recipients.addAll(recipientList);
            recipientAdapter.clearRecipients();
            recipientAdapter.setRecipients(recipients);
        } else {
            noRecordsText.setVisibility(View.VISIBLE);
            recipientRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.npp_add_menu, menu);

        // Items are forced visible only while menuVisible is true; after a login sets it false,
        // the rebuilt menu keeps the visibility its XML gives them.
        if (menuVisible) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(true);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add_beneficiary) {
            // Same route as the add button: a RESULT_OK return triggers a reload through
            // onActivityResult.
            startActivityForResult(new Intent(this, NPPAddRecipient.class), RequestCodes.ADD_RECIPIENT);
        }
        return true;
    }

    /**
     * Posts the login for a mobile number and applies the reply. Status 0 stores the customer,
     * shows the sender details and recipients, and may start the location step. Status 2 offers
     * registration, 3 asks for the customer OTP and requests one, and anything else shows the
     * server message. Network, empty and parse failures reset otpStage to 0 so the next submit
     * logs in again. Called from the submit button, after OTP verification, after enrollment and
     * after a recipient is added.
     */
    final void customerLogin(final String senderMobileNo) {
        String loginXml = RequestBuilder.buildMobileRequest("NCSL", senderMobileNo);
        String loginRequest = basePage.buildSoapRequest(loginXml, "NPP_CustomerLogin");

        ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        request.setContentType("application/soap+xml");
        request.addByteBody(loginRequest.getBytes());
        request.setTag("NPP_CustomerLogin");
        request.setPriority(Priority.HIGH);
        request.build().getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() != 0) {
                    Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                    Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                    Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                    submitButton.loadingFailed();
                    messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    otpStage = 0;
                } else {
                    Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                    submitButton.loadingFailed();
                    messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    otpStage = 0;
                }
            }

            @Override
            public void onResponse(String response) {
                if (!response.isEmpty()) {
                    try {
                        // Same JSON extraction as the other replies; with no braces the substring
                        // call throws and the catch reports the generic error.
                        String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                        JSONObject jsonObject = new JSONObject(xmlResponse);
                        Log.d(logTag, "" + jsonObject);
                        JSONObject root = jsonObject.getJSONObject("MRRESP");
                        int STCODE = root.getInt("STCODE");

                        // login succeeded
                        if (STCODE == 0) {

                            submitButton.loadingSuccessful();
                            submitButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    submitButton.reset();
                                }
                            }, 2000);

                            otpStage = 1;

                            // Hides the soft keyboard only when some view has focus, since
                            // getCurrentFocus returns null otherwise.
                            View view = NPPMTSend.this.getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) NPPMTSend.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                            // Every value here is read with getInt or getString, so a missing key
                            // throws, and the catch shows the generic error and puts otpStage back
                            // to 0 even though it was just set to 1.
                            JSONObject stmsgObject = root.getJSONObject("STMSG");
                            sessionPrefs.saveCustomer(stmsgObject.getInt("CNO"), stmsgObject.getString("CMNO"),
                                    stmsgObject.getString("CNM"), stmsgObject.getString("LIMIT"), stmsgObject.getString("RVC"),
                                    stmsgObject.getInt("IMPS"), stmsgObject.getInt("NEFT"), stmsgObject.getInt("LOCATION"));

                            senderNameText.setText(stmsgObject.getString("CNM"));
                            senderMobileText.setText(stmsgObject.getString("CMNO"));
                            senderLimitText.setText(stmsgObject.getString("LIMIT"));

                            // RECP may be missing, an array of recipients or a single object;
                            // without it the recipient views are left as they were.
                            if (stmsgObject.has("RECP")) {
                                Object recipientsValue = stmsgObject.get("RECP");

                                if (recipientsValue instanceof JSONArray) {
                                    JSONArray arrayRecepient = stmsgObject.getJSONArray("RECP");
                                    for (int i = 0; i < arrayRecepient.length(); i++) {
                                        JSONObject recipientJson = arrayRecepient.getJSONObject(i);
                                        Recipient recipient = new Recipient();
                                        recipient.setRecipientNo(recipientJson.getString("RNO"));
                                        recipient.setRecipientId(recipientJson.getString("RID"));
                                        recipient.setRecipientName(recipientJson.getString("RNM"));
                                        recipient.setRecipientMobile(recipientJson.getString("RMNO"));
                                        recipient.setBankName(recipientJson.getString("RBNM"));
                                        recipient.setIfsc(recipientJson.getString("RIFSC"));
                                        recipient.setAccountNo(recipientJson.getString("RACNO"));
                                        recipient.setStatus(recipientJson.getInt("ASTATUS"));

                                        // Entries are appended to the shared list, which is why
                                        // onActivityResult clears it before logging in again.
                                        recipients.add(recipient);
                                    }
                                } else if (recipientsValue instanceof JSONObject) {
                                    JSONObject recipientJson = stmsgObject.getJSONObject("RECP");
                                    Recipient recipient = new Recipient();
                                    recipient.setRecipientNo(recipientJson.getString("RNO"));
                                    recipient.setRecipientId(recipientJson.getString("RID"));
                                    recipient.setRecipientName(recipientJson.getString("RNM"));
                                    recipient.setRecipientMobile(recipientJson.getString("RMNO"));
                                    recipient.setBankName(recipientJson.getString("RBNM"));
                                    recipient.setIfsc(recipientJson.getString("RIFSC"));
                                    recipient.setAccountNo(recipientJson.getString("RACNO"));
                                    recipient.setStatus(recipientJson.getInt("ASTATUS"));

                                    recipients.add(recipient);
                                }

                                // setupRecipientList builds the adapter only when at least one
                                // recipient arrived.
                                if (recipients != null && recipients.size() > 0) {
                                    noRecordsText.setVisibility(View.GONE);
                                    recipientRefresh.setVisibility(View.VISIBLE);
                                    setupRecipientList();
                                }
                                else {
                                    noRecordsText.setVisibility(View.VISIBLE);
                                    recipientRefresh.setVisibility(View.GONE);
                                }
                            }

                            // menuVisible false plus invalidateOptionsMenu makes the menu rebuild
                            // without forcing its items visible, then the login form gives way to
                            // the sender details.
                            menuVisible = false;
                            invalidateOptionsMenu();
                            senderInputLayout.setVisibility(View.GONE);
                            senderDetailLayout.setVisibility(View.VISIBLE);

                            // A LOCATION value of 1 asks for location permissions with request
                            // code 1, or reads the last fix at once when they are already granted;
                            // sendMoney then refuses to send without stored coordinates.
                            if (sessionPrefs.getInt(CustomerSession.KEY_LOCATION, 0) == 1) {
                                locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                                if (!BasePage.hasPermissions(NPPMTSend.this, locationPermissions)) {
                                    ActivityCompat.requestPermissions(NPPMTSend.this, locationPermissions, 1);
                                } else {
                                    fetchLastKnownLocation();
                                }
                            }
                        } else if (STCODE == 2) {
                            // Shows the server's message in a cancelable error dialog whose button
                            // opens the registration dialog with this mobile already filled in.
                            submitButton.loadingFailed();

                            AwesomeErrorDialog dialog = new AwesomeErrorDialog(NPPMTSend.this);
                            dialog.setTitle(AppConfig.getDialogTitle());
                            dialog.setMessage(root.getString("STMSG"));
                            dialog.setColoredCircle(R.color.dialogErrorBackgroundColor);
                            dialog.setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white);
                            dialog.setCancelable(true);
                            dialog.setButtonText(getString(R.string.dialog_ok_button));
                            dialog.setButtonBackgroundColor(R.color.dialogErrorBackgroundColor);
                            dialog.setButtonText(getString(R.string.dialog_ok_button));
                            dialog.setErrorButtonClick(new Closure() {
                                @Override
                                public void exec() {
                                    // senderMobileNo is the number this login was called with,
                                    // captured through the final parameter.
                                    registerMobile.setText(senderMobileNo);
                                    BottomDialog.Builder builder = new BottomDialog.Builder(NPPMTSend.this);
                                    builder.setTitle(NPPMTSend.this.getResources().getString(R.string.ntd_registration));
                                    builder.setIcon(AppConfig.getDialogIcon());
                                    builder.setCancelable(false);
                                    builder.setCustomView(registerDialogView);
                                    registerDialog = builder.build();
                                    registerDialog.show();
                                }
                            });
                            dialog.show();
                        } else if (STCODE == 3) {
                            // customer not verified yet: ask for the OTP and resend it
                            senderOtpInput.setVisibility(View.VISIBLE);
                            resendOtpText.setVisibility(View.VISIBLE);
                            // Stage 2 makes the next submit verify the OTP instead of logging in
                            // again.
                            otpStage = 2;
                            messagePage.showErrorMessage(NPPMTSend.this, root.getString("STMSG"));

                            String resendXml = RequestBuilder.buildMobileRequest("NRCOTP", senderMobileInput.getText().toString());
                            String resendRequest = basePage.buildSoapRequest(resendXml, "NPP_ResendCOTP");
                            // The envelope names NPP_ResendCOTP, but the tag passed is
                            // "NTD_ResendCOTP", which is what makes resendOtp write a returned OTP
                            // into senderOtpInput.
                            resendOtp(resendRequest, "NTD_ResendCOTP");
                            // The button shows failure because the login did not complete; the
                            // user now enters the OTP and submits again.
                            submitButton.loadingFailed();
                        }

                        else {
                            // failed in actual login
                            submitButton.loadingFailed();
                            // Any other status shows the server's text and keeps the login form
                            // visible, leaving otpStage unchanged.
                            messagePage.showErrorMessage(NPPMTSend.this, root.getString("STMSG"));
                            senderInputLayout.setVisibility(View.VISIBLE);
                            senderDetailLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        submitButton.loadingFailed();
                        e.printStackTrace();
                        messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                        // Back to stage 0, so the next submit retries the login.
                        otpStage = 0;
                    }
                } else {
                    submitButton.loadingFailed();
                    messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    otpStage = 0;
                }
            }
        });
    }

    /**
     * Posts an OTP resend whose envelope is already built, using soapAction both as the request
     * tag and to choose the target field: "NTD_ResendCOTP" fills senderOtpInput, and any other tag
     * fills benOtp. The field is filled whatever the status, with an empty string when the reply
     * has no OTP key, and the reply's STMSG appears as a toast.
     */
    private void resendOtp(String resendOtpString, String soapAction) {

        try {
            ANRequest.PostRequestBuilder resendRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            resendRequest.setContentType("application/soap+xml");
            resendRequest.addByteBody(resendOtpString.getBytes());
            resendRequest.setTag(soapAction);
            resendRequest.setPriority(Priority.HIGH);
            resendRequest.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    if (anError.getErrorCode() != 0) {
                        Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                        Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                        Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                        closeProgressDialog();
                        messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    } else {
                        Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                        closeProgressDialog();
                        messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    }
                }

                @Override
                public void onResponse(String response) {
                    // the response carries the OTP, so it is not logged
                    if (!response.isEmpty()) {
                        try {
                            closeProgressDialog();
                            String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(xmlResponse);
                            JSONObject root = jsonObject.getJSONObject("MRRESP");
                            int STCODE = root.getInt("STCODE");

                            // On success the dialog's resend link is disabled until the dialog is
                            // cancelled, while the main screen's link is enabled.
                            if (STCODE == 0) {
                                if (resendDbOtpText != null) {
                                    resendDbOtpText.setEnabled(false);
                                }
                                resendOtpText.setEnabled(true);
                            }

                            // the sender's resend fills the sender's OTP field, the OTP dialog's resend the dialog's
                            (soapAction.equals("NTD_ResendCOTP") ? senderOtpInput : benOtp).setText(root.has("OTP") ? root.getString("OTP") : "");

                            // The toast appears for any status, success or not.
                            Toast.makeText(NPPMTSend.this, root.getString("STMSG"), Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                            closeProgressDialog();
                            messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                        }
                    } else {
                        closeProgressDialog();
                        messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    }
                }
            });
        } catch (Exception ex) {
            // Catches failures while building or queuing the request; reply errors go to the
            // listener instead.
            ex.printStackTrace();
            closeProgressDialog();
            messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
        }
    }

    /**
     * Builds the recipient list view from the shared list. It picks a grid or linear layout by
     * screen width, creates a new RecipientAdapter, and wires pull-to-refresh. Called only after a
     * login brings at least one recipient.
     */
    private void setupRecipientList() {

        // prepare recipient recyclerview
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_recycler_view);
        int gridColumnCount;
        RecyclerView.LayoutManager layoutManager;

        // Widths come from getScreenWidthDp: 1280 dp gives three columns, 900 dp gives two, and
        // 411 dp gives a single-column linear list.
        if (getScreenWidthDp() >= 1200) {
            gridColumnCount = 3;
            layoutManager = new GridLayoutManager(this, gridColumnCount);
        } else if (getScreenWidthDp() >= 800) {
            gridColumnCount = 2;
            layoutManager = new GridLayoutManager(this, gridColumnCount);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }

        recyclerView.setLayoutManager(layoutManager);

        // A new adapter replaces any earlier one each time a login calls this, and receives this
        // activity and the shared list.
        recipientAdapter = new RecipientAdapter(this);
        recyclerView.setAdapter(recipientAdapter);

        recipientAdapter.setRecipients(recipients);
        recipientAdapter.prepareList();
        recipientAdapter.showList();

        recipientRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_recycler_view);
        recipientRefresh.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);

        recipientRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner runs for 2000 ms before the count is passed to the adapter
                // and the spinner stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // counter cycles from 1 to 5
                        if (refreshCount > 4) {
                            // A count above 4 wraps to 0 before the pre-increment, so successive
                            // refreshes hand the adapter 1, 2, 3, 4, 5, 1, 2 and so on.
                            refreshCount = 0;
                        }
                        recipientAdapter.setRefreshCount(++refreshCount);
                        recipientRefresh.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Asks the server for the charge on this amount and mode before any money moves. The request
     * carries the session's customer value, the selected recipient's number and the stored
     * location strings. The reply goes to TransactionChargeCallback, which keeps mode and amount
     * so its confirm button calls sendMoney with the same values.
     */
    private void fetchTransactionCharge(final String amount, final int transferMode) {
        try {

            BasePage.showProgressDialog(this);
            String sendMoneyXML = RequestBuilder.buildTransactionRequest("NGTC", amount, transferMode, sessionPrefs.getString(CustomerSession.KEY_CUSTOMER, ""),
                    selectedRecipient.getRecipientNo(), SessionData.getLatitude(), SessionData.getLongitude(), SessionData.getAccuracy());
            String getTranChargeString = basePage.buildSoapRequest(sendMoneyXML, "NPP_GetTransactionCharge");

            ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(getTranChargeString.getBytes());
            request.setTag("NPP_GetTransactionCharge");
            request.setPriority(Priority.HIGH);
            request.build().getAsString(new TransactionChargeCallback(this, transferMode, amount));

        } catch (Exception ex) {
            // A failure while building the request only closes the progress dialog.
            closeProgressDialog();
            ex.printStackTrace();
        }
    }

    /**
     * Sends the transfer after the charge was confirmed. With the session's LOCATION flag at 1, an
     * empty latitude, longitude or accuracy in SessionData stops it with a message before any
     * request. On status 0 it dismisses the send dialog, stores the new balance, discount and
     * outstanding values, updates the sender limit and clears the send entries. Other statuses
     * show the server message and leave the dialog open.
     */
    final void sendMoney(final String amount, final int transferMode) {

        try {
            if (sessionPrefs.getInt(CustomerSession.KEY_LOCATION, 0) == 1) {
                if (SessionData.getLatitude().isEmpty() || SessionData.getAccuracy().isEmpty() || SessionData.getLongitude().isEmpty()) {
                    messagePage.showErrorMessage(this, "Location detail not found");
                    return;
                }
            }
            BasePage.showProgressDialog(this);
            String sendMoneyXML = RequestBuilder.buildTransactionRequest("NTR", amount, transferMode, sessionPrefs.getString(CustomerSession.KEY_CUSTOMER, ""),
                    selectedRecipient.getRecipientNo(), SessionData.getLatitude(), SessionData.getLongitude(), SessionData.getAccuracy());
            String trnRequestString = basePage.buildSoapRequest(sendMoneyXML, "NPP_TransactionRequest");

            // A separate OkHttp client with three-minute connect, read and write timeouts is
            // attached to this request only; the other requests here set no client of their own.
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            clientBuilder.connectTimeout(3, TimeUnit.MINUTES);
            clientBuilder.readTimeout(3, TimeUnit.MINUTES);
            clientBuilder.writeTimeout(3, TimeUnit.MINUTES);
            OkHttpClient client = clientBuilder.build();

            ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(trnRequestString.getBytes());
            request.setTag("NPP_TransactionRequest");
            request.setPriority(Priority.HIGH);
            request.setOkHttpClient(client);
            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    if (anError.getErrorCode() != 0) {
                        Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                        Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                        Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                        closeProgressDialog();
                        messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    } else {
                        Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                        closeProgressDialog();
                        messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    }
                }

                @Override
                public void onResponse(String response) {
                    if (!response.isEmpty()) {
                        try {
                            String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(xmlResponse);
                            Log.d(logTag, "" + jsonObject);
                            JSONObject root = jsonObject.getJSONObject("MRRESP");
                            int STCODE = root.getInt("STCODE");

                            // Closed only after the reply parsed; a parse failure reaches the
                            // catch, which closes it.
                            closeProgressDialog();

                            // transaction succeeded
                            if (STCODE == 0) {
                                sendDialog.dismiss();
                                messagePage.showSuccessMessage(NPPMTSend.this, root.getString("STMSG"));

                                SessionData.setBalance(root.getString("BALANCE"));
                                SessionData.setDiscount(root.getString("DISCOUNT"));
                                SessionData.setOutstanding(root.getString("OS"));

                                senderLimitText.setText(root.getString("LIMIT"));

                                summaryRecipientName.setText("");
                                summaryRecipientAccount.setText("");
                                impsRadio.setChecked(true);
                                sendAmountField.setText("");
                                smsPinField.setText("");

                                BasePage.refreshBalance(NPPMTSend.this);
                            } else {
                                messagePage.showErrorMessage(NPPMTSend.this, root.getString("STMSG"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            closeProgressDialog();
                            messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                        }
                    } else {
                        closeProgressDialog();
                        messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            closeProgressDialog();
            messagePage.showErrorMessage(NPPMTSend.this, getResources().getString(R.string.common_error));
        }
    }

    int getScreenWidthDp() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts pixels to density-independent pixels and truncates: 1080 px at density 2.625
        // gives 411 dp, and 2560 px at density 2.0 gives 1280 dp.
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recipient added in NPPAddRecipient is loaded by clearing the shared list and logging
        // in again with the current mobile; other request codes, such as 100 from the settings
        // screen, are ignored.
        if (requestCode == RequestCodes.ADD_RECIPIENT && resultCode == RESULT_OK) {
            // refresh
            recipients.clear();
            customerLogin(senderMobileInput.getText().toString());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionArrayList) {
        // Asks again only when every pending permission was denied; with pendingPermissions
        // holding just fine location, one denial re-requests it.
        if (pendingPermissions.length == deniedPermissionArrayList.size()) {
            requestLocationPermissions(pendingPermissions);
        }
    }

    private void requestLocationPermissions(String[] permissionsNeededToChecked) {

        if (!BasePage.hasPermissions(this, permissionsNeededToChecked)) {
            // Sheriff asks for its LOCATION group under request code 5000 with a rationale
            // message; denials come back through onPermissionsDenied.
            Sheriff.SheriffBuilder requestBuilder = Sheriff.Builder().with(NPPMTSend.this).requestCode(5000).setPermissionResultCallback(NPPMTSend.this).askFor(SheriffPermission.LOCATION);
            requestBuilder.rationalMessage("Permissions are required for app to work properly");
            permissionRequest = requestBuilder.build();
            permissionRequest.requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs for any request code and tests locationPermissions rather than the result arrays;
        // without them the user gets the settings dialog.
        if (BasePage.hasPermissions(this, locationPermissions)) {
            fetchLastKnownLocation();
        } else {
            showPermissionSettingsDialog();
        }
    }

    private void fetchLastKnownLocation() {
        // Requires both fine and coarse location; otherwise nothing is read or stored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            // With false, getBestProvider may return a disabled provider; it picks the best match
            // for coarse accuracy with no cost allowed.
            String provider = locationManager.getBestProvider(criteria, false);
            Location getlocation = locationManager.getLastKnownLocation(provider);
            if (getlocation != null) {
                // Stored as decimal strings, which fetchTransactionCharge and sendMoney read back
                // from SessionData.
                SessionData.setLatitude(getlocation.getLatitude() + "");
                SessionData.setLongitude(getlocation.getLongitude() + "");
                SessionData.setAccuracy(getlocation.getAccuracy() + "");
            } else {
                new c.d.a.a.a_2(this);
                // Without a last known fix, fine location is requested again through Sheriff.
                pendingPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                requestLocationPermissions(pendingPermissions);
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the location on each resume once the permissions are held, before the
        // superclass resume runs.
        if (BasePage.hasPermissions(this, locationPermissions)) {
            fetchLastKnownLocation();
        }
        super.onResume();
    }

    private void showPermissionSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All Permissions are required for app to work properly. " +
                "Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens this app's system details screen through a package URI; onActivityResult
                // does nothing for request code 100.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
        builder.show();
    }
}
