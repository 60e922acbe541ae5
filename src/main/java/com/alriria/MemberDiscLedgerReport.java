/*
 * Shows the member discount ledger as a RecyclerView list, bound through LedgerAdapter to whatever
 * entries are in the static LedgerReportData.ledgerList when the screen is created. Both the
 * hardware back key and the toolbar back image return to the report input screen, and this screen
 * is finished on the way out.
 */
package com.alriria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.beans.LedgerReportData;
import com.alriria.adapter.LedgerAdapter;
import com.alriria.crash.CrashHandler;

public class MemberDiscLedgerReport extends BaseActivity {
    RecyclerView reportList;

    @Override
    public void onBackPressed() {
        // CLEAR_TOP together with finish() returns to the input screen without leaving this report
        // on the stack.
        Intent in = new Intent(MemberDiscLedgerReport.this, MemberDiscLedgerReportInput.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger_report);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler))
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        initToolbar();
        setToolbarTitle(getResources().getString(R.string.lbl_memberdiscledger));

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toolbar image reuses onBackPressed, so both ways back take the same path.
                MemberDiscLedgerReport.this.onBackPressed();
            }
        });
        reportList=(RecyclerView) findViewById(R.id.listmLedger);

        // The shared static list is handed to the adapter once, at creation.
        LedgerAdapter adapter=new LedgerAdapter(LedgerReportData.ledgerList,MemberDiscLedgerReport.this);


        reportList.setAdapter(adapter);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog that is still showing when the screen is paused.
        BasePage.closeProgressDialog();
    }

}
