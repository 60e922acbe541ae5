/*
 * Shows a UPI payment QR code for the logged-in user and lets the user pay with it, save it or
 * share it. On view creation the fragment asks for storage permissions if they are missing, wires
 * the three buttons and calls fetchQrCode. That method posts a SOAP request built from the
 * session's mobile number and SMS password, then fills upiLink, qrData and the image view from the
 * JSON inside the reply. Until a successful reply arrives, both fields hold empty strings and the
 * pay, download and share taps do nothing. Saving goes through the host BaseActivity, and sharing
 * hands the saved file to WhatsApp through a FileProvider URI.
 */
package com.alriria.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.norvalia.BasePage;
import com.norvalia.beans.AppConfig;
import com.norvalia.beans.SessionData;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.alriria.BaseActivity;
import com.alriria.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

public class UpiQrFragment extends Fragment {
    ImageView qrImage;
    File qrFile;
    /**
     * Stays empty until fetchQrCode succeeds; the click handlers treat the empty string as no data
     * yet.
     */
    String upiLink = "";
    /**
     * Base64 text of the QR image as received. It is kept so it can be decoded and saved again on
     * download or share.
     */
    String qrData = "";
    BaseActivity baseActivity = new BaseActivity();

    private void fetchQrCode() {
        try {
            String xmlString;
            // If getContext() is null, requireNonNull throws. The outer catch only prints it, so no message
            // is shown.
            if (BasePage.isInternetConnected(Objects.requireNonNull(getContext()))) {

                BasePage.showProgressDialog(getContext());

                // The body is an MRREQ XML document with request type GQC. buildSoapRequest wraps
                // it in a SOAP envelope for the GetQRCode operation of OtherService.asmx.
                xmlString = "<MRREQ><REQTYPE>GQC</REQTYPE><MOBILENO>" + SessionData.getUserMobile().trim() + "</MOBILENO><SMSPWD>" + SessionData.getSmsPassword().trim() + "</SMSPWD></MRREQ>";
                String outletServiceUrl = AppConfig.getBaseUrl() + "OtherService.asmx";
                String serviceName = "GetQRCode";
                String envelope = baseActivity.buildSoapRequest(
                        xmlString,serviceName);

                ANRequest.PostRequestBuilder request = AndroidNetworking.post(outletServiceUrl);

                request.setContentType("application/soap+xml");
                request.addByteBody(envelope.getBytes());
                // Tagging the request with the service name lets AndroidNetworking cancel it by
                // that tag.
                request.setTag(serviceName);
                request.setPriority(Priority.HIGH);

                // The callbacks arrive asynchronously, so the progress dialog shown above stays
                // open until onError or onResponse closes it.
                request.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError error) {

                        BasePage.closeProgressDialog();
                        BasePage.showMessage(getContext(), getResources().getString(R.string.error_occured),
                                R.drawable.error);

                    }

                    @Override
                    public void onResponse(String response) {

                        if (!response.isEmpty()) {

                            try {

                                // The JSON is cut out of the SOAP reply from the first "{" to the
                                // last "}". For example, <Result>{"MRRESP":{"STCODE":0}}</Result>
                                // yields {"MRRESP":{"STCODE":0}}. With no brace, indexOf returns
                                // -1, substring throws, and the catch below shows the generic
                                // error.
                                int jsonStart = response.indexOf("{");
                                int jsonEnd = response.lastIndexOf("}");

                                String json = response.substring(jsonStart, jsonEnd + 1);
                                JSONObject msgObject = new JSONObject(json);
                                JSONObject resObjectMain = msgObject.getJSONObject("MRRESP");
                                int statusCode = resObjectMain.getInt("STCODE");

                                BasePage.closeProgressDialog();
                                // STCODE 0 is the success case, where STMSG is an object holding
                                // UPI and QRC. For any other code, STMSG is read as a string and
                                // shown as the error text.
                                if (statusCode == 0) {
                                    JSONObject resObject = resObjectMain.getJSONObject("STMSG");
                                    upiLink = resObject.getString("UPI");

                                    if (!upiLink.equals("")) {
                                        upiLink = upiLink.replace("$$", "&");
                                    }
                                    qrData = resObject.getString("QRC");

                                    if (!qrData.equals("")) {
                                        // A null bitmap means the decoded bytes were not an image,
                                        // so a placeholder is shown instead. Text that is not
                                        // valid Base64 throws and reaches the catch below.
                                        Bitmap decodedImg = decodeQrBitmap(qrData);
                                        if (decodedImg != null) {
                                            qrImage.setImageBitmap(decodedImg);
                                        } else {
                                            qrImage.setImageResource(R.drawable.imagenotavailable);
                                        }
                                    }
                                } else {
                                    BasePage.showMessage(getContext(),
                                            resObjectMain.getString("STMSG"),
                                            R.drawable.error);

                                }

                                BasePage.closeProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.showMessage(getContext(), getResources().getString(R.string.error_occured),
                                        R.drawable.error);
                                BasePage.closeProgressDialog();
                            }
                        } else {
                            BasePage.closeProgressDialog();
                            BasePage.showMessage(getContext(), getResources().getString(R.string.error_occured),
                                    R.drawable.error);
                        }
                    }
                });
            }else {
                BasePage.showMessage(getContext(), getResources().getString(R.string.checkinternet),
                        R.drawable.error);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the Base64 text into bytes and then into a Bitmap. BitmapFactory returns null when the
     * bytes are not a decodable image.
     */
    private Bitmap decodeQrBitmap(String stringImage) {
        byte[] decodedBytes = Base64.decode(stringImage.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * requireActivity() is cast to BaseActivity, so the host must be one. The file name and
     * extension are passed through to its saveBase64Image.
     */
    public File saveQrImage(String qrCode, String fileName, String extension) throws IOException {


        return ((BaseActivity) requireActivity()).saveBase64Image(qrCode, fileName, extension);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_iciciupi, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar();

        String[] PERMISSION_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };



        // The permission request with code 1 is asynchronous, and its result goes to the host
        // activity. Setup and the fetch carry on without waiting for the answer.
        if (!BasePage.hasPermissions(getContext(), PERMISSION_STORAGE)) {
            //Asking request Permissions
            ActivityCompat.requestPermissions(getActivity(), PERMISSION_STORAGE, 1);
        }


        Button download = view.findViewById(R.id.btndownload);
        Button share = view.findViewById(R.id.btnshare);
        Button upiPayment = view.findViewById(R.id.btnupipayment);
        qrImage = view.findViewById(R.id.iv_qrcode);

        upiPayment.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Nothing happens until a UPI link has been received.
                        if(!upiLink.equals("")) {
                            intent.setAction(Intent.ACTION_VIEW);

                            Uri upiUri = Uri.parse(upiLink);

                            intent.setData(upiUri);


                            // The chooser lists every installed app that handles the UPI link each
                            // time, instead of using a remembered default.
                            Intent chooser = Intent.createChooser(intent, "Pay with...");
                            startActivity(chooser);
                        }
                    }
                }
        );
        download.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // This handler checks upiLink, while the file is written from qrData;
                            // both are set by the same successful reply.
                            if (!upiLink.equals("")) {
                                try {
                                    decodeQrBitmap(qrData);
                                    qrFile = saveQrImage(qrData, "QRCode" + ".jpeg", ".jpeg");
                                    if (qrFile.exists() || qrFile != null) {
                                        String complete = "Download Completed Please Check IN Filemeanger";
                                        BasePage.showMessage(getContext(), complete, R.drawable.success);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.showMessage(getContext(), getResources().getString(R.string.error_occured),
                                            R.drawable.error);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        share.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The image is written to a file before each send, using the current
                            // qrData.
                            if (!qrData.equals("")) {
                                decodeQrBitmap(qrData);
                                qrFile = saveQrImage(qrData, "QRCode" + ".jpeg", ".jpeg");
                                if (qrFile.exists() || qrFile != null) {
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("image/*");
                                    // A content URI that the receiving app is allowed to read
                                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(),
                                            requireContext().getPackageName() + ".fileprovider", qrFile));
                                    // The grant flag lets the receiving app open the content URI.
                                    // The authority built above, the package name plus
                                    // ".fileprovider", has to match the FileProvider declared in
                                    // the manifest.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // setPackage limits the intent to WhatsApp. resolveActivity
                                    // then returns null when WhatsApp is not installed, and a
                                    // message is shown instead of starting an activity.
                                    intent.setPackage("com.whatsapp");
                                    if (intent.resolveActivity(Objects.requireNonNull(getContext()).getPackageManager()) != null) {
                                        startActivity(intent);
                                    } else {
                                        BasePage.showMessage(getContext(), "No  App Found", R.drawable.error);
                                    }
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        // The fetch starts on every view creation, so returning to this fragment requests the QR
        // code again.
        fetchQrCode();
        return view;
    }
}
