package com.solritra.nppmoneytransfer.interfaces;

import com.solritra.nppmoneytransfer.model.Recipient;

import java.util.ArrayList;

/** What the recipient list tells its screen. */
public interface RecipientCallback {
    void onRecipientSelected(int position);

    /** mode 1: the service sent an OTP (message) to confirm the deletion; else benList is the new list. */
    void onDeleteRecipient(String value, int mode, String message, ArrayList<Recipient> benList);

    void onRecipientAdded(ArrayList<Recipient> recipientList);
}
