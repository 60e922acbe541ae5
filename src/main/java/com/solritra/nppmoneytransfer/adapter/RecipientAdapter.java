/*
 * Adapter over a private list of recipients. The hosting Activity must implement
 * RecipientCallback, because the constructor casts it. Each row shows the name and mobile, plus
 * bank, account and IFSC. Send reports the row's current position. Delete posts an NDB request to
 * NPP_DeleteBeneficiary and passes the outcome to onDeleteRecipient: flag 1 with the OTP when the
 * reply asks for one, otherwise flag 0 with the recipients the reply lists. A status other than
 * "0" shows the response message.
 */
package com.solritra.nppmoneytransfer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.RequestBuilder;
import com.norvalia.beans.SessionData;
import com.solritra.nppmoneytransfer.CustomerSession;
import com.solritra.nppmoneytransfer.NPPBasePage;
import com.solritra.nppmoneytransfer.R;
import com.solritra.nppmoneytransfer.interfaces.RecipientCallback;
import com.solritra.nppmoneytransfer.model.Recipient;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The customer's recipients, a row each with send and delete. Send hands the row's position to
 * the screen; delete asks the service and tells the screen whether an OTP must confirm it.
 */
public class RecipientAdapter extends RecyclerView.Adapter<RecipientAdapter.RecipientViewHolder> {
    private final Activity activity;
    private final RecipientCallback callback;
    private final ArrayList<Recipient> recipients = new ArrayList<>();
    private int refreshCount;

    public RecipientAdapter(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement RecipientCallback.
        this.callback = (RecipientCallback) activity;
    }

    public void setRecipients(ArrayList<Recipient> list) {
        // Appends to the current rows; to replace the list, call clearRecipients first.
        recipients.addAll(list);
        notifyDataSetChanged();
    }

    public void clearRecipients() {
        recipients.clear();
        notifyDataSetChanged();
    }

    /** Starts the list afresh: no pull-to-refresh has happened yet. */
    public void prepareList() {
        refreshCount = 0;
    }

    public void showList() {
        notifyDataSetChanged();
    }

    /** A pull-to-refresh: the rows are bound again. */
    public void setRefreshCount(int count) {
        refreshCount = count;
        notifyDataSetChanged();
    }

    @Override
    public RecipientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecipientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.npp_recipient_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecipientViewHolder holder, int position) {
        final Recipient recipient = recipients.get(position);
        holder.name.setText(recipient.getRecipientName() + " - " + recipient.getRecipientMobile());
        holder.bank.setText(recipient.getBankName() + " - " + recipient.getAccountNo() + " (" + recipient.getIfsc() + ")");
        // The position is read at click time, so it stays correct after rows shift. It is
        // RecyclerView.NO_POSITION (-1) if the row has already been removed.
        holder.send.setOnClickListener(v -> callback.onRecipientSelected(holder.getAdapterPosition()));
        // The recipient id is captured when the row is bound, not when it is clicked.
        holder.delete.setOnClickListener(v -> deleteRecipient(recipient.getRecipientId()));
    }

    @Override
    public int getItemCount() {
        return recipients.size();
    }

    private void deleteRecipient(final String recipientId) {
        // Gives "" when no customer has been saved.
        String customerNo = new CustomerSession(activity).getString(CustomerSession.KEY_CUSTOMER, "");
        String xml = RequestBuilder.buildBeneficiaryRequest("NDB", customerNo, recipientId);
        BasePage.postRequest(activity, "DMRService.asmx", "NPP_DeleteBeneficiary", xml, true, reply -> {
            // When OTPREQ is 1, the callback gets the reply's OTP text and a null list, and STMSG
            // is not read.
            if (reply.optInt("OTPREQ") == 1) {
                callback.onDeleteRecipient(recipientId, 1, reply.optString("OTP"), null);
                return;
            }
            ArrayList<Recipient> remaining = new ArrayList<>();
            // optJSONArray gives null when STMSG is absent or not an array; the null check in the
            // loop then leaves the remaining list empty.
            JSONArray list = reply.optJSONArray("STMSG");
            for (int i = 0; list != null && i < list.length(); i++) {
                remaining.add(Recipient.fromJson(list.getJSONObject(i)));
            }
            callback.onDeleteRecipient(recipientId, 0, "", remaining);
        }, status -> {
            if (!status.equals("0")) {
                new NPPBasePage().showErrorMessage(activity, SessionData.getResponseMessage());
            }
        });
    }

    static class RecipientViewHolder extends RecyclerView.ViewHolder {
        final TextView name, bank;
        final View send, delete;

        RecipientViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.recipient_name);
            bank = view.findViewById(R.id.recipient_bank);
            send = view.findViewById(R.id.recipient_send);
            delete = view.findViewById(R.id.recipient_delete);
        }
    }
}
