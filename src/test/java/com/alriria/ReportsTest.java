/*
 * Robolectric tests for two things. The first is the member discount-ledger flow, which runs from
 * the HomePage tile through the date input screen to the report activity. The second is how list
 * and spinner adapters bind items into the app's row layouts. Each screen after the first is built
 * from the Intent its predecessor recorded on its shadow, so extras travel as they would on a
 * device. The ledger test signs the member in and polls for the report launch, because that launch
 * is not recorded at once after the click. The adapter test needs no sign-in and uses fixed
 * records.
 */
package com.alriria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alriria.adapter.DescriptionArrayAdapter;
import com.alriria.adapter.ReportListAdapter;
import com.alriria.adapter.TransactionListAdapter;
import com.norvalia.model.SpinnerItem;
import com.norvalia.model.TopupReportItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ledger report and the record adapters, in the app's own row layouts. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestBase {

    /**
     * Reads a row's TextView by id. A missing id gives a NullPointerException and an id naming a
     * non-text view gives a ClassCastException; either one fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so the list is
     * given a 1000 by 2000 area; measure(0, 0) passes the UNSPECIFIED mode. getChildAt(position)
     * matches the adapter position only because the list is not scrolled and both records fit.
     */
    private View bind(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    /**
     * Both list adapters bind these records. ReportListAdapter shows the second argument in
     * o_amount, the sixth in tby and the eighth in tstatus. TransactionListAdapter shows the ninth
     * in fname, the seventh in twallet and the fifth in tamount, as the asserts below check.
     */
    private static final List<TopupReportItem> RECORDS = Arrays.asList(
            new TopupReportItem("2026-12-01", "5000.00", "NEFT", "2026-12-02", "5050.00", "Admin", "Main Wallet", "Done", "Asha Traders"),
            new TopupReportItem("2026-12-10", "2500.00", "IMPS", "2026-12-10", "2525.00", "Support", "DMR Wallet", "Pending", "Ravi Stores"));

    @Test
    public void ledgerTileLeadsToTheReportOfThePeriodGiven() {
        signIn(MEMBER, PASSWORD);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        HomePageTest.tap(home, R.id.home_recycler_view, home.getString(R.string.lbl_memberdiscledger));
        // getNextStartedActivity removes the recorded intent, so each hop reads it exactly once.
        MemberDiscLedgerReportInput input = Robolectric.buildActivity(MemberDiscLedgerReportInput.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        input.findViewById(R.id.ledger_show).performClick();
        // With both date fields empty, Show raises an alert with the plsenterdate text and starts
        // no activity.
        assertEquals(input.getString(R.string.plsenterdate), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) input.findViewById(R.id.ledger_from)).setText("2026-12-01");
        ((EditText) input.findViewById(R.id.ledger_to)).setText("2026-12-31");
        input.findViewById(R.id.ledger_show).performClick();
        // peekNextStartedActivity leaves the intent in place, so the poll does not consume the one
        // the report is built from below.
        waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        MemberDiscLedgerReport report = Robolectric.buildActivity(MemberDiscLedgerReport.class,
                shadowOf(input).getNextStartedActivity()).setup().get();
        assertEquals(report.getString(R.string.lbl_memberdiscledger), report.getTitle().toString());
        RecyclerView list = report.findViewById(R.id.listmLedger);
        // The December period gives two ledger rows; the first is checked for its particulars and
        // the second for its amount.
        assertEquals(2, list.getChildCount());
        assertEquals("Discount on bill payments", text(list.getChildAt(0), R.id.ledger_particulars));
        assertEquals("6.00", text(list.getChildAt(1), R.id.ledger_amount));
        report.findViewById(R.id.back).performClick();
        // Back starts the input screen again with an explicit intent, and the assert checks its
        // class name.
        assertEquals(MemberDiscLedgerReportInput.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());

        ((EditText) input.findViewById(R.id.ledger_to)).setText("2026-12-01");
        // A one-day period of 1 December yields the no-records dialog. The alert shown before the
        // click is passed along so the message read comes from a later dialog, not the date
        // warning.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        input.findViewById(R.id.ledger_show).performClick();
        assertEquals("No records found", nextDialogMessage(before));
    }

    @Test
    public void recordAdaptersBindTheirItems() {
        // Position 1 binds the second record and position 0 the first.
        View report = bind(new ReportListAdapter(context, RECORDS, R.layout.topup_report_row), 1);
        assertEquals("2500.00", text(report, R.id.o_amount));
        assertEquals("Support", text(report, R.id.tby));
        assertEquals("Pending", text(report, R.id.tstatus));
        View transfer = bind(new TransactionListAdapter(context, RECORDS, R.layout.topup_report_row), 0);
        assertEquals("Asha Traders", text(transfer, R.id.fname));
        assertEquals("Main Wallet", text(transfer, R.id.twallet));
        assertEquals("5050.00", text(transfer, R.id.tamount));

        DescriptionArrayAdapter spinner = new DescriptionArrayAdapter(context, R.layout.spinner_row,
                new ArrayList<>(Arrays.asList(new SpinnerItem("Main Wallet"), new SpinnerItem("DMR Wallet"))));
        FrameLayout parent = new FrameLayout(context);
        // A null convertView makes the adapter inflate spinner_row. Both getView and
        // getDropDownView put the item's text in desc, and each is checked at a different
        // position.
        assertEquals("DMR Wallet", text(spinner.getView(1, null, parent), R.id.desc));
        assertEquals("Main Wallet", text(spinner.getDropDownView(0, null, parent), R.id.desc));
    }
}
