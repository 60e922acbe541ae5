/*
 * Builds the support screen. It shows the support mobile, email, website and a five-line address
 * from SessionData, plus a two-entry complaint menu. The floating button opens a bottom sheet grid
 * of seven contact options. The click-to-call button chains two web service calls: it fetches the
 * counter first, asks for confirmation when that call returns status "0", and sends
 * ClickToCallRequest only on Yes. Both callbacks read status and message from SessionData rather
 * than from their result argument.
 */
package com.alriria.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.beans.AppConfig;
import com.norvalia.model.GridItem;
import com.norvalia.beans.SessionData;
import com.norvalia.callback.ResponseCallback;
import com.norvalia.tasks.WebServiceCall;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alriria.R;
import com.alriria.adapter.ServiceGridAdapter;
import com.alriria.model.MenuItem2;

import java.util.ArrayList;

public class SupportFragment extends Fragment{

    RecyclerView complaintList;
    ArrayList<MenuItem2> complaints;
    TextView mobileText,emailText,websiteText,addressText;
    String mobile,email,website,addressLine1,addressLine2,addressLine3,addressLine4,addressLine5,addressLines;

    Button clickToCallButton;
    FloatingActionButton userFab;
    /**
     * Replaced with a new dialog on every showContactSheet call.
     */
    BottomSheetDialog contactSheet;
    ArrayList<GridItem> contactItems;
    GridItem contactItem;

    /**
     * Builds a fresh item list and dialog each time it is called and shows the seven contact
     * options in a three-column grid, as rows of 3, 3 and 1. Taps on items are left to
     * ServiceGridAdapter.
     */
    private void showContactSheet() {

        contactItems = new ArrayList<>();
        contactSheet = new BottomSheetDialog(getContext());
        contactSheet.setCancelable(true);
        contactSheet.setContentView(R.layout.contctus_list_layout);
        // Looked up in the dialog's own content, which only exists after setContentView above;
        // called earlier it would find nothing.
        RecyclerView recyclerView = (RecyclerView) contactSheet.findViewById(R.id.home_recycler_view);

        // contactItem is reused as a cursor. Each add must follow a fresh new GridItem(), or
        // the list would hold the same object several times with the last title and icon.
        contactItem = new GridItem();

        contactItem.setTitle(getResources().getString(R.string.whatsapp));
        contactItem.setIcon(R.drawable.whatsapp);
        contactItems.add(contactItem);

        contactItem = new GridItem();
        contactItem.setTitle(getResources().getString(R.string.customercare));
        contactItem.setIcon(R.drawable.customercare);
        contactItems.add(contactItem);

        contactItem = new GridItem();
        contactItem.setTitle(getResources().getString(R.string.ctc_tequest));
        contactItem.setIcon(R.drawable.call);
        contactItems.add(contactItem);

        contactItem = new GridItem();
        contactItem.setTitle(getResources().getString(R.string.contactus));
        contactItem.setIcon(R.drawable.person);
        contactItems.add(contactItem);

        contactItem = new GridItem();
        contactItem.setTitle(getResources().getString(R.string.lbl_email));
        contactItem.setIcon(R.drawable.email);
        contactItems.add(contactItem);

        contactItem = new GridItem();
        contactItem.setTitle(getResources().getString(R.string.facebook));
        contactItem.setIcon(R.drawable.facebbok);
        contactItems.add(contactItem);

        contactItem = new GridItem();
        contactItem.setTitle(getResources().getString(R.string.instagram));
        contactItem.setIcon(R.drawable.instagram);
        contactItems.add(contactItem);

        ServiceGridAdapter adapter = new ServiceGridAdapter(getContext(), contactItems);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Shown only after the grid has its adapter, so the items appear when the sheet opens.
        contactSheet.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_support, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar();
        complaintList = (RecyclerView) rootView.findViewById(R.id.complaint_recycler_view);
        clickToCallButton = (Button)rootView.findViewById(R.id.btn);

        mobileText = (TextView)rootView.findViewById(R.id.cumobile);
        emailText = (TextView)rootView.findViewById(R.id.cuemail);
        websiteText = (TextView)rootView.findViewById(R.id.cusite);
        addressText = (TextView)rootView.findViewById(R.id.cuaddress);

        // Read once per view creation, so the screen shows the values SessionData held when the
        // view was built.
        mobile = SessionData.getSupportMobile();
        email = SessionData.getSupportEmail();
        website = SessionData.getSupportWebsite();

        addressLine1 = SessionData.getSupportAddress1();
        addressLine2 = SessionData.getSupportAddress2();
        addressLine3 = SessionData.getSupportAddress3();
        addressLine4 = SessionData.getSupportAddress4();
        addressLine5 = SessionData.getSupportAddress5();

        mobileText.setText(mobile);
        emailText.setText(email);
        websiteText.setText(website);

        // Java string concatenation turns a null line into the text "null" here. For example,
        // lines "A" to "E" give "A\nB\nC\nD\nE" on five rows.
        addressLines = addressLine1 + "\n" + addressLine2 + "\n" + addressLine3 + "\n" + addressLine4 + "\n" + addressLine5;
        addressText.setText(addressLines);

        complaints = new ArrayList<>();
        // Each complaint entry is given its icon as a resource id and its title from string
        // resources; the order added is the order listed.
        MenuItem2 complaint = new MenuItem2(R.drawable.ic_complainreg, getActivity().getResources().getString(R.string.txt_complaint));
        complaints.add(complaint);

        complaint = new MenuItem2(R.drawable.ic_complainsts, getActivity().getResources().getString(R.string.txt_complaint_status));
        complaints.add(complaint);

        MenuAdapter adapter = new MenuAdapter(getContext(), complaints);
        complaintList.setLayoutManager(new LinearLayoutManager(getContext()));
        complaintList.setItemAnimator(new DefaultItemAnimator());
        complaintList.setAdapter(adapter);

        userFab = (FloatingActionButton) rootView.findViewById(R.id.fab_user);
        userFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactSheet();
            }
        });

        // Runs only with a connection. GetClickToCallCounter comes first; its callback shows a
        // confirmation dialog on status "0" and an error message otherwise.
        clickToCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if (BasePage.isInternetConnected(getContext())) {

                        // First check the click-to-call counter, then ask before sending the request
                        ResponseCallback r = new ResponseCallback() {
                            @Override
                            public void onResponse(String result) {
                                // Status "0" counts as success, and the server's message becomes
                                // the body of the confirmation dialog.
                                if (SessionData.getResponseStatus().equals("0")) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                                    // Not cancellable, so the user has to press Yes or No to close
                                    // it.
                                    builder.setMessage(SessionData.getResponseMessage()).setCancelable(
                                            false).setTitle(AppConfig.getDialogTitle())
                                            .setIcon(R.drawable.confirmation)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {

                                                    // Connectivity is checked again because time may
                                                    // have passed between the first call and the Yes
                                                    // tap.
                                                    if (BasePage.isInternetConnected(getContext())) {

                                                        ResponseCallback r = new ResponseCallback() {
                                                            @Override
                                                            public void onResponse(String result) {
                                                                // The outcome of the request is shown with the
                                                                // server's message, using the success icon for
                                                                // status "0" and the error icon otherwise.
                                                                if (SessionData.getResponseStatus().equals("0")) {
                                                                    BasePage.showMessage(getContext(),
                                                                            SessionData.getResponseMessage(), R.drawable.success);
                                                                } else {
                                                                    BasePage.showMessage(getContext(),
                                                                            SessionData.getResponseMessage(), R.drawable.error);
                                                                }
                                                            }
                                                        };
                                                        // The method name passed to callMethod selects the
                                                        // ClickToCallRequest service, and its callback is
                                                        // the r defined just above.
                                                        new WebServiceCall(getContext(), r, "", "").callMethod("ClickToCallRequest");

                                                    } else {
                                                        BasePage.showMessage(getContext(),
                                                                getResources().getString(R.string.checkinternet),R.drawable.error);
                                                    }
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }else {
                                    // On a failed counter call, the progress dialog is closed
                                    // before the error message is shown.
                                    BasePage.closeProgressDialog();
                                    BasePage.showMessage(getContext(), SessionData.getResponseMessage(), R.drawable.error);
                                }
                            }
                        };
                        // Starts the first step of the chain; the callback r declared above
                        // handles its outcome.
                        new WebServiceCall(getContext(), r, "", "").callMethod("GetClickToCallCounter");

                    }else {
                        BasePage.showMessage(getContext(),
                                getResources().getString(R.string.checkinternet),R.drawable.error);
                    }

                } catch (Exception ex) {
                    // Exceptions in this click handler are printed and reported to Crashlytics,
                    // and the user sees no message.
                    ex.printStackTrace();
                    Crashlytics.logException(ex);
                }
            }
        });

        return rootView;
    }
}
