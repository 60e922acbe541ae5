/*
 * Robolectric tests of HomePage against the stub web service from AppTestBase. Each test signs a
 * seed member in first, so SessionData holds that member's login reply, and then builds a fresh
 * HomePage. The tests check the member's name, mobile number and four amounts, the sizes of the
 * grids, and what tapping each tile or shortcut starts, finishes or shows. Started activities are
 * read from Robolectric's queue, and replies that arrive on network threads are awaited with
 * waitFor.
 */
package com.alriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.ModuleData;
import com.norvalia.task.TopupRequestListTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTestBase {

    private HomePage home() {
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    private static String text(HomePage home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps the tile with this label in one of the home grids. */
    static void tap(HomePage home, int grid, String label) {
        // Only children that are laid out are searched, so a tile scrolled out of view is not
        // found and the test fails with "no tile".
        RecyclerView list = home.findViewById(grid);
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.item_text)).getText().toString().equals(label)) {
                tile.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    private static Intent started(HomePage home) {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // activity started, or null once the queue is empty.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheMembersValuesAndTheGrids() {
        // The expected name, mobile number and amounts are those of the seed member's login reply,
        // so signIn has to run before the screen is built.
        signIn(MEMBER, PASSWORD);
        HomePage home = home();
        assertEquals("Asha Traders", text(home, R.id.name));
        assertEquals("Asha Traders", text(home, R.id.nameone));
        assertEquals(MEMBER, text(home, R.id.mobileone));
        assertEquals("1500.00", text(home, R.id.txt_bal));
        assertEquals("320.50", text(home, R.id.txt_dmrbal));
        assertEquals("250.00", text(home, R.id.txt_os));
        assertEquals("75.00", text(home, R.id.txt_dmros));
        RecyclerView grid = home.findViewById(R.id.home_recycler_view);
        // Each grid's adapter holds exactly the entries of its ModuleData list, with the prepaid
        // service first in the main grid.
        assertEquals(ModuleData.homeServices.size(), grid.getAdapter().getItemCount());
        assertEquals(home.getString(R.string.lbl_prepaid), ModuleData.homeServices.get(0).getName());
        assertEquals(ModuleData.moneyServices.size(), ((RecyclerView) home.findViewById(R.id.home_recycler_view_money)).getAdapter().getItemCount());
    }

    @Test
    public void tilesRouteAsTheirBranchesSay() {
        signIn(MEMBER, PASSWORD);
        HomePage home = home();
        tap(home, R.id.home_recycler_view_bill, home.getString(R.string.electricity));
        Intent intent = started(home);
        assertEquals(OperatorGrid.class.getName(), intent.getComponent().getClassName());
        assertEquals(home.getString(R.string.electricity), intent.getStringExtra("TAG"));
        // The electricity tile opens OperatorGrid with its label as TAG and finishes the home
        // screen. The ecommerce tile at the end of this test leaves it open.
        assertTrue(home.isFinishing());

        // Each route is checked on a newly built screen, so a screen finished by an earlier tap is
        // not reused.
        home = home();
        tap(home, R.id.home_recycler_view, home.getString(R.string.add_money));
        assertEquals(HDFCQRCode.class.getName(), started(home).getComponent().getClassName());

        home = home();
        tap(home, R.id.home_recycler_view, home.getString(R.string.txt_topup));
        assertEquals("home", started(home).getStringExtra("pagetype"));

        home = home();
        tap(home, R.id.home_recycler_view_money, home.getString(R.string.moneytransfer));
        assertEquals(NPPHomePage.class.getName(), started(home).getComponent().getClassName());

        home = home();
        home.findViewById(R.id.lvmontransfer).performClick();
        assertEquals(NPPHomePage.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.lvtopuprequest).performClick();
        assertEquals(TopupRequest.class.getName(), started(home).getComponent().getClassName());
        // The AEPS tile starts nothing and only shows a "Coming Soon" toast.
        tap(home, R.id.home_recycler_view_money, home.getString(R.string.aeps));
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());

        home = home();
        tap(home, R.id.home_recycler_view_travel, home.getString(R.string.flightbooking));
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());

        tap(home, R.id.home_recycler_view, home.getString(R.string.redeem));
        // The redeem dialog is added in a fragment transaction, which commits on the main looper,
        // so the looper is idled before the fragment is looked up by its "dialog" tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(home.getFragmentManager().findFragmentByTag("dialog"));

        tap(home, R.id.home_recycler_view, home.getString(R.string.ecommerce));
        assertEquals("com.ecommerce.modulelib.EcommerceHome", started(home).getComponent().getClassName());
        assertTrue(!home.isFinishing());
    }

    @Test
    public void topupRequestListOpensOnSuccessAndShowsTheErrorOtherwise() {
        signIn(MEMBER, PASSWORD);
        HomePage home = home();
        tap(home, R.id.home_recycler_view, home.getString(R.string.topuprequestlist));
        HomePage shown = home;
        // The top-up request list is fetched over the network before anything starts, so the test
        // waits. peek leaves the intent in the queue for the next line.
        waitFor(() -> shadowOf(shown).peekNextStartedActivity() != null);
        assertEquals(TopupRequestList.class.getName(), started(home).getComponent().getClassName());
        // The fetched entries stay in the task's static requestList: two for this member, with the
        // first order amount being 5000.00.
        assertEquals(2, TopupRequestListTask.requestList.size());
        assertEquals("5000.00", TopupRequestListTask.requestList.get(0).get("ORDERAMT"));

        // For the second seed member the list request fails. The service's message is shown in a
        // dialog newer than the one showing now, and no screen opens.
        signIn("9823456789", "notice99");
        HomePage other = home();
        tap(other, R.id.home_recycler_view, other.getString(R.string.topuprequestlist));
        assertEquals("No records found", nextDialogMessage(ShadowAlertDialog.getLatestAlertDialog()));
    }
}
