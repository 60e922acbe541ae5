/*
 * Builds each service request as one string by plain concatenation. Every value passes through
 * tag, which escapes it. Every builder except buildLogin goes through request, which fixes the
 * order: REQTYPE, then the member's MOBILENO and SMSPWD from SessionData, then the builder's own
 * tags in the order written. buildLogin has to skip the member tags because SessionData is only
 * filled from the login reply.
 */
package com.norvalia;

import com.norvalia.beans.SessionData;

/**
 * Builds the MRREQ requests the service takes: REQTYPE, then the signed-in member's mobile and
 * SMS password (login aside), then the request's own values.
 */
public class RequestBuilder {

    /**
     * Replaces & first so the entities added for < and > are not escaped again. For example,
     * "a<b&c" becomes "a&lt;b&amp;c"; escaping & last would turn &lt; into &amp;lt;. A null value
     * gives an empty string.
     */
    static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Uses String.valueOf, so int values such as VER, NEWDEVICE and MODE come out as decimal text.
     * For example, tag("MODE", 1) gives "<MODE>1</MODE>".
     */
    private static String tag(String name, Object value) {
        return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
    }

    /**
     * The trim calls need non-null values. SessionData starts these fields as "" and load fills
     * them with optString, which gives "" for absent keys.
     */
    static String member() {
        return tag("MOBILENO", SessionData.getUserMobile().trim()) + tag("SMSPWD", SessionData.getSmsPassword().trim());
    }

    /**
     * The values argument must already be built from tag calls, since it is appended unescaped.
     */
    private static String request(String type, String values) {
        return "<MRREQ>" + tag("REQTYPE", type) + member() + values + "</MRREQ>";
    }

    /** newDevice is 1 when this device has not signed this user in before. */
    public static String buildLogin(String userId, String password, String deviceModel, String osVersion,
                                    int appVersion, int newDevice, String loginKey, String loginExtra) {
        // Writes REQTYPE and the login tags directly, without member(), because no member has been
        // loaded yet.
        return "<MRREQ>" + tag("REQTYPE", "LOGIN") + tag("UID", userId) + tag("PWD", password)
                + tag("MODEL", deviceModel) + tag("OS", osVersion) + tag("VER", appVersion)
                + tag("NEWDEVICE", newDevice) + tag("LKEY", loginKey) + tag("LEXTRA", loginExtra) + "</MRREQ>";
    }

    /** A period's report; both dates are yyyy-MM-dd. */
    public static String buildPeriodRequest(String type, String fromDate, String toDate) {
        // For example, type "LEDGER" with 2024-01-01 to 2024-01-31 gives MRREQ containing REQTYPE,
        // MOBILENO, SMSPWD, FROMDATE and TODATE, in that order.
        return request(type, tag("FROMDATE", fromDate) + tag("TODATE", toDate));
    }

    public static String buildMobileRequest(String type, String mobile) {
        return request(type, tag("CMOBNO", mobile));
    }

    public static String buildMobileOtpRequest(String type, String mobile, String otp) {
        return request(type, tag("CMOBNO", mobile) + tag("OTP", otp));
    }

    public static String buildBeneficiaryRequest(String type, String customerNo, String beneficiaryId) {
        return request(type, tag("CNO", customerNo) + tag("RID", beneficiaryId));
    }

    public static String buildBeneficiaryOtpRequest(String type, String customerNo, String beneficiaryId, String otp) {
        return request(type, tag("CNO", customerNo) + tag("RID", beneficiaryId) + tag("OTP", otp));
    }

    public static String buildEnrollRequest(String type, String mobile, String firstName, String lastName, String address1,
                                            String address2, String address3, String pincode, String city, String state) {
        return request(type, tag("CMOBNO", mobile) + tag("FNAME", firstName) + tag("LNAME", lastName)
                + tag("ADD1", address1) + tag("ADD2", address2) + tag("ADD3", address3)
                + tag("PIN", pincode) + tag("CITY", city) + tag("STATE", state));
    }

    public static String buildRecipientRequest(String type, String customerNo, String name, String mobile, String bankName,
                                               String ifsc, String accountNo) {
        return request(type, tag("CNO", customerNo) + tag("RNM", name) + tag("RMNO", mobile) + tag("RBNM", bankName)
                + tag("RIFSC", ifsc) + tag("RACNO", accountNo));
    }

    /** mode 1 is IMPS, 2 NEFT. */
    public static String buildTransactionRequest(String type, String amount, int mode, String customerNo, String recipientNo,
                                                 String latitude, String longitude, String accuracy) {
        // mode goes through String.valueOf, so 2 is sent as "2". The location values are passed as
        // the caller's strings, unchanged.
        return request(type, tag("AMT", amount) + tag("MODE", mode) + tag("CNO", customerNo) + tag("RNO", recipientNo)
                + tag("LAT", latitude) + tag("LNG", longitude) + tag("ACC", accuracy));
    }
}
