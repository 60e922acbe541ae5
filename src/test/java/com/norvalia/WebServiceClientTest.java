/*
 * Tests the login call against the stub web service, checking its status string and what it leaves
 * in SessionData. The status is 0 for success, 1 for an error reply and -1 when no connection is
 * made. A success fills the member's values, and in the call made with a third argument of 1, one
 * device row for the mobile is stored. An error leaves the service's message and an empty user
 * name.
 */
package com.norvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.alriria.AppTestBase;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.beans.AppConfig;
import com.norvalia.beans.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest extends AppTestBase {

    @Test
    public void loginReplyFillsTheSessionAndRemembersTheDevice() {
        assertEquals("0", login(MEMBER, PASSWORD, 1));
        assertEquals("0", SessionData.getResponseStatus());
        assertEquals("Asha Traders", SessionData.getUserName());
        assertEquals(MEMBER, SessionData.getUserMobile());
        assertEquals("4321", SessionData.getSmsPassword());
        // Balances come as the main and DMR balances joined by a bar; the money-transfer test sees
        // the second part change after a transfer.
        assertEquals("1500.00|320.50", SessionData.getBalances());
        assertEquals("250.00", SessionData.getOutstanding());
        assertEquals("75.00", SessionData.getDmrOutstanding());
        assertEquals("support@alriria.example", SessionData.getSupportEmail());
        assertEquals("18001234567", SessionData.getCustomerCareNumber());
        assertEquals(9, SessionData.getStateId());
        Cursor device = new DatabaseHelper(context).getRowsWhere(DatabaseHelper.TBL_USERDETAIL, "MobileNumber", MEMBER);
        assertEquals(1, device.getCount());
        // The cursor is closed after counting to release its database resources.
        device.close();
    }

    @Test
    public void errorReplyCarriesTheServicesMessage() {
        assertEquals("1", login(MEMBER, "nope", 0));
        assertEquals("Invalid user id or password", SessionData.getResponseMessage());
        assertEquals("", SessionData.getUserName());
    }

    @Test
    public void unreachableServiceAnswersMinusOne() throws Exception {
        server.stop();
        // Port 1 on the loopback address has no listener, so the connection is refused and login
        // reports -1.
        AppConfig.setBaseUrl("http://127.0.0.1:1/mRechargeWSA/");
        assertEquals("-1", login(MEMBER, PASSWORD, 0));
        assertTrue(SessionData.getResponseMessage().contains("could not be reached"));
        // A new stub is started on any free port (0) and stored back in server, so the field again
        // refers to a running server after this test.
        server = stubserver.WebServiceStub.start(0, new java.util.Properties());
    }
}
