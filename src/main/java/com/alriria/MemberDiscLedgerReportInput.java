/*
 * Reads a from-date and a to-date, posts a period request for the member discount ledger, and
 * fills the shared LedgerReportData.ledgerList from the reply before opening
 * MemberDiscLedgerReport. postRequest runs the reply handler before the status callback, and only
 * on status "0", so the report screen opens with the list already filled.
 */
package com.alriria;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.norvalia.RequestBuilder;
import com.norvalia.beans.LedgerReportData;
import com.norvalia.beans.SessionData;

import org.json.JSONArray;
import org.json.JSONObject;

/** Asks the service for the member's discount ledger over a period, then opens the report. */
public class MemberDiscLedgerReportInput extends BaseActivity {
    EditText fromDate, toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger_input);
        setToolbarTitle(getString(R.string.lbl_memberdiscledger));
        fromDate = findViewById(R.id.ledger_from);
        toDate = findViewById(R.id.ledger_to);
        findViewById(R.id.ledger_show).setOnClickListener(v -> showReport());
    }

    private void showReport() {
        String from = fromDate.getText().toString().trim(), to = toDate.getText().toString().trim();
        // Only emptiness is checked; the dates are sent as typed.
        if (from.isEmpty() || to.isEmpty()) {
            showMessage(this, getString(R.string.plsenterdate), R.drawable.error);
            return;
        }
        String xml = RequestBuilder.buildPeriodRequest("MDL", from, to);
        postRequest(this, "OtherService.asmx", "GetMemberDiscLedger", xml, true, reply -> {
            // Cleared first so a later request does not append to the earlier report's rows.
            LedgerReportData.ledgerList.clear();
            // STMSG is an array here, so postRequest stores an empty response message for this
            // reply.
            JSONArray entries = reply.getJSONArray("STMSG");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                LedgerReportData.ledgerList.add(new LedgerReportData(entry.getString("DATE"),
                        entry.getString("PARTICULARS"), entry.getString("AMOUNT")));
            }
        }, status -> {
            if (status.equals("0")) {
                startActivity(new Intent(this, MemberDiscLedgerReport.class));
            } else {
                // For a network failure this message names the GetMemberDiscLedger action.
                showMessage(this, SessionData.getResponseMessage(), R.drawable.error);
            }
        });
    }
}
