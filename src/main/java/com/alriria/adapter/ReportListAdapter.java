/*
 * Binds a list of TopupReportItem records to a RecyclerView, one row per record, using a layout
 * chosen by the caller. onCreateViewHolder inflates that layout, and ReportViewHolder looks up
 * eight text views by fixed ids once per inflated row. onBindViewHolder then copies eight fields
 * of the record into those views: order date and amount, payment mode, transfer date and amount,
 * who transferred, wallet and status. The list is held by reference, so getItemCount follows its
 * current size.
 */
package com.alriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.TopupReportItem;
import com.alriria.R;

import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ReportViewHolder> {

    private List<TopupReportItem> items;
    private int layoutResId;

    /**
     * context is accepted but not stored. layoutResId must name a layout that contains all eight
     * ids used in ReportViewHolder; a missing id leaves that field null and setText on it throws
     * NullPointerException.
     */
    public ReportListAdapter(Context context, List<TopupReportItem> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        // Reads the row through getAdapterPosition instead of the position argument; if the holder
        // is no longer bound it returns NO_POSITION (-1) and items.get throws.
        TopupReportItem item = items.get(holder.getAdapterPosition());
        holder.orderDate.setText(item.getOrderDate());
        holder.amount.setText(item.getOrderAmount());
        holder.paymentMode.setText(item.getPaymentMode());
        holder.transactionDate.setText(item.getTransferDate());
        holder.transactionAmount.setText(item.getTransferAmount());
        holder.transferredBy.setText(item.getTransferredBy());
        holder.walletName.setText(item.getWallet());
        holder.status.setText(item.getStatus());
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new ReportViewHolder(view);
    }

    /**
     * Caches the eight text views, so each findViewById lookup happens once per inflated row
     * instead of on every bind.
     */
    static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView orderDate, amount, paymentMode;
        TextView transactionDate, transactionAmount, transferredBy, walletName, status;

        ReportViewHolder(View view) {
            super(view);
            orderDate = view.findViewById(R.id.o_date);
            amount = view.findViewById(R.id.o_amount);
            paymentMode = view.findViewById(R.id.pmode);
            transactionDate = view.findViewById(R.id.tdate);
            transactionAmount = view.findViewById(R.id.tamount);
            transferredBy = view.findViewById(R.id.tby);
            walletName = view.findViewById(R.id.twallet);
            status = view.findViewById(R.id.tstatus);
        }
    }
}
