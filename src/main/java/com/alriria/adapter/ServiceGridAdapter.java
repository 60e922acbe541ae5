/*
 * Fills a grid of service tiles, each showing a GridItem's name and icon, and turns a tap on a
 * tile into navigation. The click handler compares the tapped item's name with localized string
 * resources in a fixed order and acts on the first match: it builds an Intent for a screen, calls
 * back into the host through HomeActions, shows a toast, opens a dialog, or starts an external
 * action such as dialing or sending mail. Only branches that fall through to the shared tail start
 * their screen with a slide animation and finish the current activity. Several branches cast the
 * Context to Activity or HomeActions, so the adapter must be built with an activity of that kind.
 */
package com.alriria.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.OSerDynamicOpt;
import com.norvalia.beans.SessionData;
import com.norvalia.model.GridItem;
import com.norvalia.task.TopupRequestListTask;
import com.crashlytics.android.Crashlytics;
import com.ecommerce.modulelib.EcommerceLauncher;
import com.alriria.ContactUs;
import com.alriria.DTHActivation_connection;
import com.alriria.HDFCQRCode;
import com.alriria.MemberDiscLedgerReportInput;
import com.alriria.NPPHomePage;
import com.alriria.OperatorGrid;
import com.alriria.R;
import com.alriria.RedeemDialog;
import com.alriria.Registration;
import com.alriria.TopupRequest;
import com.alriria.TopupRequestList;
import com.alriria.TopupTransfer;
import com.alriria.TransactionStatus;
import com.alriria.VoucherEntry;
import com.alriria.VoucherReportsInput;
import com.alriria.callback.HomeActions;
import com.alriria.memberdebit;

import java.util.ArrayList;

public class ServiceGridAdapter extends RecyclerView.Adapter<ServiceGridAdapter.ServiceViewHolder> {

    /**
     * Used for string lookups, as the source of every started activity, and as the activity that
     * the shared tail animates and finishes.
     */
    private Context context;
    private ArrayList<GridItem> items;

    public ServiceGridAdapter(Context context, ArrayList<GridItem> items) {
        this.context = context;
        this.items = items;
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        View row;

        /**
         * row keeps the whole item view so the click listener set in onBindViewHolder covers the
         * full tile, not only the text or icon.
         */
        ServiceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_text);
            icon = itemView.findViewById(R.id.item_image);
            row = itemView;
        }
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile uses the fixed gridview_row layout, which must contain item_text and
        // item_image for the holder lookups to succeed.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gridview_row, parent, false);
        return new ServiceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ServiceViewHolder holder, int position) {
        final GridItem item = items.get(position);
        holder.title.setText(item.getName());
        // getImage must return a drawable resource id, since it goes straight to setImageResource.
        holder.icon.setImageResource(item.getImage());

        // Opens the screen that matches the label of the tapped item
        holder.row.setOnClickListener(view -> {
            // Assigned only in branches that reach the shared tail at the end of the handler;
            // every other branch returns before the tail.
            Intent intent;
            // The name is looked up again at tap time through getAdapterPosition, so it reflects
            // the row's current position instead of the item captured when the row was bound.
            String text = items.get(holder.getAdapterPosition()).getName();

            // Names are compared by exact, case-sensitive equality with localized strings, so the
            // check follows the device language; the first matching label wins and later branches
            // for it are never reached.
            if (text.equals(context.getResources().getString(R.string.lbl_prepaid))) {
                // OperatorGrid serves many categories, and the TAG extra carries the tile's own
                // label. For example, tapping the prepaid tile starts OperatorGrid with TAG set to
                // the lbl_prepaid string.
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.lbl_prepaid));
            } else if (text.equals(context.getResources().getString(R.string.lbl_postpaid))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.lbl_postpaid));
            } else if (text.equals(context.getResources().getString(R.string.lbl_otherutility))) {
                ((HomeActions) context).openSection(0);
                // The host handles this through openSection(0), and returning skips the tail, so
                // the home activity is neither finished nor animated away.
                return;
            } else if (text.equals(context.getResources().getString(R.string.lbl_dth))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.lbl_dth));
            } else if (text.equals(context.getResources().getString(R.string.electricity))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.electricity));
            } else if (text.equals(context.getResources().getString(R.string.landline))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.landline));
            } else if (text.equals(context.getResources().getString(R.string.gas))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.gas));
            } else if (text.equals(context.getResources().getString(R.string.water))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.water));
            } else if (text.equals(context.getResources().getString(R.string.hotelbooking))
                    || text.equals(context.getResources().getString(R.string.bus_private))
                    || text.equals(context.getResources().getString(R.string.bus_st))
                    || text.equals(context.getResources().getString(R.string.movie_booking))
                    || text.equals(context.getResources().getString(R.string.flightbooking))
                    || text.equals(context.getResources().getString(R.string.irctc_booking))) {
                // The travel, movie and rail booking tiles all share this branch and only show a
                // toast.
                Toast.makeText(context, "Coming Soon", Toast.LENGTH_LONG).show();
                return;
            } else if (text.equals(context.getResources().getString(R.string.insurance))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.insurance));
            } else if (text.equals(context.getResources().getString(R.string.lbl_internet))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.lbl_internet));
            } else if (text.equals(context.getResources().getString(R.string.emicollection))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.emicollection));
            } else if (text.equals(context.getResources().getString(R.string.loan))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.loan));
            } else if (text.equals(context.getResources().getString(R.string.dth_activation))) {
                // DTH activation has its own screen and takes no extras.
                intent = new Intent(context, DTHActivation_connection.class);
            } else if (text.equals(context.getResources().getString(R.string.ecommerce))) {
                // The e-commerce module is launched with the current activity, and the early
                // return keeps that activity open.
                EcommerceLauncher.launch((Activity) context);
                return;
            } else if (text.equals(context.getResources().getString(R.string.moneytransfer))) {
                intent = new Intent(context, NPPHomePage.class);
            } else if (text.equals(context.getResources().getString(R.string.aeps))) {
                ((HomeActions) context).startAeps();
                // AEPS start is delegated to the host through HomeActions; returning keeps the
                // home screen alive.
                return;
            } else if (text.equals(context.getResources().getString(R.string.topuprequest))) {
                intent = new Intent(context, TopupRequest.class);
            } else if (text.equals(context.getResources().getString(R.string.add_money))) {
                intent = new Intent(context, HDFCQRCode.class);
            } else if (text.equals(context.getResources().getString(R.string.offlineservices))) {
                intent = new Intent(context, OSerDynamicOpt.class);
            } else if (text.equals(context.getResources().getString(R.string.trnstatus))) {
                intent = new Intent(context, TransactionStatus.class);
            } else if (text.equals(context.getResources().getString(R.string.fasttag))) {
                intent = new Intent(context, OperatorGrid.class);
                intent.putExtra("TAG", context.getResources().getString(R.string.fasttag));
            } else if (text.equals(context.getResources().getString(R.string.txt_Registration))) {
                intent = new Intent(context, Registration.class);
            } else if (text.equals(context.getResources().getString(R.string.txt_topup))) {
                intent = new Intent(context, TopupTransfer.class);
                // The pagetype extra set to home goes with the intent to TopupTransfer.
                intent.putExtra("pagetype", "home");
            } else if (text.equals(context.getResources().getString(R.string.txt_voucher))) {
                intent = new Intent(context, VoucherEntry.class);
            } else if (text.equals(context.getResources().getString(R.string.trnstatus))) {
                intent = new Intent(context, TransactionStatus.class);
            } else if (text.equals(context.getResources().getString(R.string.txt_vouchersummary))) {
                intent = new Intent(context, VoucherReportsInput.class);
                // The activity_name extra set to Homepage goes with the intent to
                // VoucherReportsInput.
                intent.putExtra("activity_name", "Homepage");
            } else if (text.equals(context.getResources().getString(R.string.txt_mdebit))) {
                intent = new Intent(context, memberdebit.class);
            } else if (text.equals(context.getResources().getString(R.string.lbl_memberdiscledger))) {
                intent = new Intent(context, MemberDiscLedgerReportInput.class);
            } else if (text.equals(context.getResources().getString(R.string.aeps_settlement))) {
                // AEPS settlement only shows a toast and returns.
                Toast.makeText(context, "Coming Soon", Toast.LENGTH_LONG).show();
                return;
            } else if (text.equalsIgnoreCase(context.getResources().getString(R.string.topuprequestlist))) {
                // This is the only label compared ignoring case. No screen opens here:
                // fetchTopupRequests opens the list screen only after its request reports success.
                fetchTopupRequests(context);
                return;
            } else if (text.equals(context.getResources().getString(R.string.redeem))) {
                // The dialog is shown through the framework android.app FragmentManager of the
                // host activity under the tag dialog, and the home activity stays open.
                FragmentManager manager = ((Activity) context).getFragmentManager();
                RedeemDialog dialog = new RedeemDialog();
                dialog.show(manager, "dialog");
                return;
            } else if (text.equals(context.getResources().getString(R.string.whatsapp))) {
                // The link is the fixed prefix followed by the number stored in SessionData,
                // opened as a plain view intent; the home activity stays open.
                String urlWhatsapp = "https://wa.me/91 " + SessionData.getWhatsappNumber();
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlWhatsapp));
                context.startActivity(intent);
                return;
            } else if (text.equals(context.getResources().getString(R.string.customercare))) {
                String uri = "tel:" + SessionData.getCustomerCareNumber();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; a SecurityException is only printed.
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                try {
                    context.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                return;
            } else if (text.equals(context.getResources().getString(R.string.ctc_tequest))) {
                // Same dial action and same stored customer-care number as the branch above.
                String uri = "tel:" + SessionData.getCustomerCareNumber();
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                try {
                    context.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                return;
            } else if (text.equals(context.getResources().getString(R.string.contactus))) {
                // ContactUs is started directly, without the slide animation and without finishing
                // the current activity, unlike the shared tail.
                intent = new Intent(context, ContactUs.class);
                context.startActivity(intent);
                return;
            } else if (text.equals(context.getResources().getString(R.string.lbl_email))) {
                // ACTION_SEND with type text/html and the stored support address prefilled as
                // recipient; the user's chosen mail app handles the rest.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SessionData.getSupportEmail()});
                context.startActivity(intent);
                return;
            } else if (text.equals(context.getResources().getString(R.string.facebook))) {
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SessionData.getFacebookUrl()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(SessionData.getFacebookUrl()));
                    context.startActivity(intent);
                }
                return;
            } else if (text.equals(context.getResources().getString(R.string.instgram))) {
                Uri uri = Uri.parse(SessionData.getInstagramLink());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(SessionData.getInstagramLink());
                // If no activity matches the package-restricted intent, the catch opens a fixed
                // web address instead.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/xxx")));
                }
                return;
            } else {
                // A label that matches no branch does nothing.
                return;
            }

            // Shared tail for screen branches: start the screen, slide in from the right, then
            // finish the home activity so it is removed from the back stack.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            ((Activity) context).finish();
        });
    }

    @Override
    public int getItemCount() {
        // Reports the current size of the list held by reference.
        return items.size();
    }

    // Loads the top-up request list and opens its screen when the request succeeds
    private void fetchTopupRequests(final Context context) {
        // Any exception thrown while starting the request is printed and reported to Crashlytics
        // instead of escaping into the click handler.
        try {
            // Without a connection, only an error message is shown and no task is created.
            if (BasePage.isInternetConnected(context)) {
                // The task gets a callback and a list of column names. The callback ignores its
                // argument and reads the outcome from SessionData: a status of 0 opens
                // TopupRequestList and finishes the home activity, while any other status shows
                // the stored response message.
                TopupRequestListTask task = new TopupRequestListTask(context, topupRequestResponse -> {
                    if (SessionData.getResponseStatus().equals("0")) {
                        Intent intent = new Intent(context, TopupRequestList.class);
                        // this.context is the adapter's field, the same object the click handler
                        // passed in as context.
                        this.context.startActivity(intent);
                        ((Activity) this.context).finish();
                    } else {
                        BasePage.showMessage(context, SessionData.getResponseMessage(), R.drawable.error);
                    }
                }, "FIRMNAME", "ORDERID", "ORDERAMT", "MEMBERCODE", "TOPUPAMT", "BANKNAME", "PAYMENTMODE", "DISCPER", "DISCRS", "ORDERDATE", "WT", "WTN");
                // Starts the call with the GetTopupRequestList method name; the screen change
                // happens in the callback, not here.
                task.callService("GetTopupRequestList");
            } else {
                BasePage.showMessage(context, context.getResources().getString(R.string.checkinternet), R.drawable.error);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }
}
