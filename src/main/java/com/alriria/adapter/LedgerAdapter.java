/*
 * Binds LedgerReportData entries to ledger_row views; each holder finds its three text views once,
 * and binding only sets their text.
 */
package com.alriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alriria.R;
import com.norvalia.beans.LedgerReportData;

import java.util.ArrayList;

/** Rows of the member discount ledger: date, particulars and amount. */
public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder> {
    /**
     * The caller's list itself, not a copy, so its changes show after a notify call.
     */
    private final ArrayList<LedgerReportData> entries;

    /**
     * The context is accepted but not kept; inflation uses the parent's context.
     */
    public LedgerAdapter(ArrayList<LedgerReportData> entries, Context context) {
        this.entries = entries;
    }

    @Override
    public LedgerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new LedgerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_row, parent, false));
    }

    @Override
    public void onBindViewHolder(LedgerViewHolder holder, int position) {
        LedgerReportData entry = entries.get(position);
        holder.date.setText(entry.getDate());
        holder.particulars.setText(entry.getParticulars());
        holder.amount.setText(entry.getAmount());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class LedgerViewHolder extends RecyclerView.ViewHolder {
        final TextView date, particulars, amount;

        LedgerViewHolder(View view) {
            super(view);
            // These ids must exist in ledger_row, or setText during binding throws
            // NullPointerException.
            date = view.findViewById(R.id.ledger_date);
            particulars = view.findViewById(R.id.ledger_particulars);
            amount = view.findViewById(R.id.ledger_amount);
        }
    }
}
