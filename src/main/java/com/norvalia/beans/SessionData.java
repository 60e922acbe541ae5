/*
 * A static store of the member's values for the whole process; no state is per instance. load
 * copies fields from the login reply's STMSG object. Setters let later replies change balances,
 * discount and location, and record the last status and message. RequestBuilder reads the mobile
 * and SMS password for every request. String fields start as "", and load uses optString and
 * optInt, so missing keys give "" or 0, not null.
 */
package com.norvalia.beans;

import org.json.JSONObject;

/**
 * The signed-in member's values, kept for the whole app: what the login reply fills, what later
 * replies update, and the status and message of the last reply.
 */
public class SessionData {
    private static String userName = "", userMobile = "", smsPassword = "";
    private static String balances = "", outstanding = "", dmrOutstanding = "", discount = "";
    private static String supportMobile = "", supportEmail = "", supportWebsite = "";
    /**
     * Five slots, filled from SADD1 to SADD5 and read by the five address getters.
     */
    private static String[] supportAddress = {"", "", "", "", ""};
    private static String whatsappNumber = "", customerCareNumber = "", facebookUrl = "", instagramLink = "";
    private static String storedToken = "", loginKey = "", loginExtra = "";
    private static int dialogStatus = 0;
    private static String dialogMessage = "";
    private static int stateId = 0;
    private static String city = "", pincode = "";
    private static String latitude = "", longitude = "", accuracy = "";
    private static String responseStatus = "", responseMessage = "";

    /** Fills the member's values from the STMSG object of a successful login reply. */
    public static void load(JSONObject member) {
        // Every field here is overwritten, so a key missing from the reply blanks that field
        // instead of keeping its old value.
        userName = member.optString("NAME");
        userMobile = member.optString("MOBILE");
        smsPassword = member.optString("SMSPWD");
        balances = member.optString("BAL");
        outstanding = member.optString("OS");
        dmrOutstanding = member.optString("DMROS");
        supportMobile = member.optString("SMOB");
        supportEmail = member.optString("SEMAIL");
        supportWebsite = member.optString("SWEB");
        // Index i reads key SADD(i+1): slot 0 is SADD1 and slot 4 is SADD5. The array length fixes
        // how many are read.
        for (int i = 0; i < supportAddress.length; i++) {
            supportAddress[i] = member.optString("SADD" + (i + 1));
        }
        whatsappNumber = member.optString("WHATSAPP");
        customerCareNumber = member.optString("CCARE");
        facebookUrl = member.optString("FB");
        instagramLink = member.optString("INSTA");
        storedToken = member.optString("TOKEN");
        loginKey = member.optString("LKEY");
        // optInt gives 0 when the key is absent or not a number.
        dialogStatus = member.optInt("DLGSTATUS");
        dialogMessage = member.optString("DLGMSG");
        stateId = member.optInt("STATEID");
        city = member.optString("CITY");
        pincode = member.optString("PIN");
    }

    /** Forgets the member: what logout leaves behind. */
    public static void clear() {
        // An empty object makes every field that load sets become "" or 0. The address slots are
        // overwritten in place. The fields load does not touch are reset on the lines below.
        load(new JSONObject());
        discount = "";
        latitude = longitude = accuracy = "";
        responseStatus = responseMessage = "";
    }

    public static String getUserName() { return userName; }
    public static String getUserMobile() { return userMobile; }
    public static String getSmsPassword() { return smsPassword; }
    /** Main and money-transfer balances as "main|dmr". */
    public static String getBalances() { return balances; }
    /**
     * Replaces the whole "main|dmr" string, so a caller changing one balance must still pass both.
     */
    public static void setBalance(String value) { balances = value; }
    public static String getOutstanding() { return outstanding; }
    public static void setOutstanding(String value) { outstanding = value; }
    public static String getDmrOutstanding() { return dmrOutstanding; }
    public static void setDiscount(String value) { discount = value; }
    public static String getSupportMobile() { return supportMobile; }
    public static String getSupportEmail() { return supportEmail; }
    public static String getSupportWebsite() { return supportWebsite; }
    public static String getSupportAddress1() { return supportAddress[0]; }
    public static String getSupportAddress2() { return supportAddress[1]; }
    public static String getSupportAddress3() { return supportAddress[2]; }
    public static String getSupportAddress4() { return supportAddress[3]; }
    public static String getSupportAddress5() { return supportAddress[4]; }
    public static String getWhatsappNumber() { return whatsappNumber; }
    public static String getCustomerCareNumber() { return customerCareNumber; }
    public static String getFacebookUrl() { return facebookUrl; }
    public static String getInstagramLink() { return instagramLink; }
    /** The token the service holds for this member. */
    public static String getStoredToken() { return storedToken; }
    public static String getLoginKey() { return loginKey; }
    public static String getLoginExtra() { return loginExtra; }
    public static int getDialogStatus() { return dialogStatus; }
    public static String getDialogMessage() { return dialogMessage; }
    public static int getStateId() { return stateId; }
    public static String getCity() { return city; }
    public static String getPincode() { return pincode; }
    public static String getLatitude() { return latitude; }
    public static void setLatitude(String value) { latitude = value; }
    public static String getLongitude() { return longitude; }
    public static void setLongitude(String value) { longitude = value; }
    public static String getAccuracy() { return accuracy; }
    public static void setAccuracy(String value) { accuracy = value; }
    public static String getResponseStatus() { return responseStatus; }
    public static void setResponseStatus(String value) { responseStatus = value; }
    public static String getResponseMessage() { return responseMessage; }
    public static void setResponseMessage(String value) { responseMessage = value; }
}
