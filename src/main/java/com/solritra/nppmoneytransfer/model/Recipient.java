/*
 * Holds one recipient's seven text fields and integer status, built from a service JSON object by
 * fromJson and then read or replaced through plain getters and setters. It does no checking of its
 * own: any value, including null, can be set afterwards.
 */
package com.solritra.nppmoneytransfer.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A money-transfer recipient (beneficiary) of the signed-in customer. */
public class Recipient {
    /**
     * Every field stays null, and status stays 0, until it is set; a Recipient from fromJson has
     * all eight filled.
     */
    private String recipientNo, recipientId, recipientName, recipientMobile, bankName, ifsc, accountNo;
    private int status;

    /** A recipient as the service's RNO, RID, RNM, RMNO, RBNM, RIFSC, RACNO and ASTATUS give it. */
    public static Recipient fromJson(JSONObject json) throws JSONException {
        // Each key is required: org.json's getString and getInt throw JSONException when a key is
        // missing, and getInt also throws when ASTATUS cannot be read as a number. A bad entry
        // therefore aborts this call instead of returning a half-filled recipient.
        Recipient recipient = new Recipient();
        recipient.setRecipientNo(json.getString("RNO"));
        recipient.setRecipientId(json.getString("RID"));
        recipient.setRecipientName(json.getString("RNM"));
        recipient.setRecipientMobile(json.getString("RMNO"));
        recipient.setBankName(json.getString("RBNM"));
        recipient.setIfsc(json.getString("RIFSC"));
        recipient.setAccountNo(json.getString("RACNO"));
        recipient.setStatus(json.getInt("ASTATUS"));
        return recipient;
    }

    public String getRecipientNo() { return recipientNo; }
    public void setRecipientNo(String value) { recipientNo = value; }
    public String getRecipientId() { return recipientId; }
    public void setRecipientId(String value) { recipientId = value; }
    public String getRecipientName() { return recipientName; }
    public void setRecipientName(String value) { recipientName = value; }
    public String getRecipientMobile() { return recipientMobile; }
    public void setRecipientMobile(String value) { recipientMobile = value; }
    public String getBankName() { return bankName; }
    public void setBankName(String value) { bankName = value; }
    public String getIfsc() { return ifsc; }
    public void setIfsc(String value) { ifsc = value; }
    public String getAccountNo() { return accountNo; }
    public void setAccountNo(String value) { accountNo = value; }
    public int getStatus() { return status; }
    public void setStatus(int value) { status = value; }
}
