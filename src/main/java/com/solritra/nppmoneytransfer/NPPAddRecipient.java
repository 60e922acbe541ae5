/*
 * Checks five input fields, then sends an NAB request to NPP_AddBeneficiary, built with the
 * customer number CustomerSession saved. A status of "0" sets RESULT_OK and closes the screen. Any
 * other status shows SessionData's response message, and the screen stays open.
 */
package com.solritra.nppmoneytransfer;

import android.os.Bundle;
import android.widget.EditText;

import com.norvalia.BasePage;
import com.norvalia.RequestBuilder;
import com.norvalia.beans.SessionData;

/** Adds a recipient for the signed-in customer through the service; RESULT_OK when it was added. */
public class NPPAddRecipient extends BasePage {
    private EditText name, mobile, bank, ifsc, account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npp_add_recipient);
        setActivityTitle("Add Beneficiary");
        name = findViewById(R.id.add_recipient_name);
        mobile = findViewById(R.id.add_recipient_mobile);
        bank = findViewById(R.id.add_recipient_bank);
        ifsc = findViewById(R.id.add_recipient_ifsc);
        account = findViewById(R.id.add_recipient_account);
        findViewById(R.id.add_recipient_submit).setOnClickListener(v -> addRecipient());
    }

    private void addRecipient() {
        NPPBasePage messages = new NPPBasePage();
        EditText[] fields = {name, mobile, bank, ifsc, account};
        // Stops at the first field that is empty after trimming, checked in the order name,
        // mobile, bank, IFSC, account. The message names the field by its hint, and that field
        // gets focus.
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                messages.showErrorMessage(this, "Kindly Provide " + field.getHint());
                field.requestFocus();
                return;
            }
        }
        // Counts the characters of the raw, untrimmed text.
        if (mobile.getText().length() != 10) {
            messages.showErrorMessage(this, "Kindly Provide 10 Digit Beneficiary Mobile No.");
            return;
        }
        // Gives "" when no customer has been saved.
        String customerNo = new CustomerSession(this).getString(CustomerSession.KEY_CUSTOMER, "");
        String xml = RequestBuilder.buildRecipientRequest("NAB", customerNo, text(name), text(mobile), text(bank),
                text(ifsc), text(account));
        // There is no reply handler; the status callback alone decides between finishing and
        // showing the error.
        postRequest(this, "DMRService.asmx", "NPP_AddBeneficiary", xml, true, null, status -> {
            if (status.equals("0")) {
                setResult(RESULT_OK);
                finish();
            } else {
                messages.showErrorMessage(this, SessionData.getResponseMessage());
            }
        });
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
