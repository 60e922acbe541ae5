/*
 * Binds TopupReportItem records to a RecyclerView with a caller-chosen layout and shows seven
 * fields per row. onCreateViewHolder inflates the layout, and TransactionViewHolder finds the
 * seven text views by id once per inflated row. onBindViewHolder copies the order date and amount,
 * payment mode, transfer date and amount, sender name and wallet into them. The list is held by
 * reference, so the row count follows its current size.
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

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.TransactionViewHolder> {

    private List<TopupReportItem> items;
    private int layoutResId;

    /**
     * context is accepted but not stored. The layout must contain all seven ids looked up in
     * TransactionViewHolder, including fname; a missing id leaves a null field, and setText on it
     * throws NullPointerException.
     */
    public TransactionListAdapter(Context context, List<TopupReportItem> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        // Uses getAdapterPosition rather than the position argument; NO_POSITION (-1) for a holder
        // that is no longer bound would make items.get throw.
        TopupReportItem item = items.get(holder.getAdapterPosition());
        holder.orderDate.setText(item.getOrderDate());
        holder.amount.setText(item.getOrderAmount());
        holder.paymentMode.setText(item.getPaymentMode());
        holder.transactionDate.setText(item.getTransferDate());
        holder.transactionAmount.setText(item.getTransferAmount());
        holder.fromName.setText(item.getFromName());
        holder.walletName.setText(item.getWallet());
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new TransactionViewHolder(view);
    }

    /**
     * Holds the seven text views found once at inflation, so binding only sets text and does no
     * view lookups.
     */
    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView orderDate, amount, paymentMode;
        TextView transactionDate, transactionAmount, fromName, walletName;

        TransactionViewHolder(View view) {
            super(view);
            orderDate = view.findViewById(R.id.o_date);
            amount = view.findViewById(R.id.o_amount);
            paymentMode = view.findViewById(R.id.pmode);
            transactionDate = view.findViewById(R.id.tdate);
            transactionAmount = view.findViewById(R.id.tamount);
            fromName = view.findViewById(R.id.fname);
            walletName = view.findViewById(R.id.twallet);
        }
    }
}
