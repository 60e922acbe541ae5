/*
 * Binds a list of MenuItem2 entries into rows inflated from listview_item_row. Each tap is routed
 * by comparing the row's title with localized string resources. Depending on the match, a tap
 * opens one of the app's screens, a WhatsApp link, the phone dialer, an email composer, or a
 * Facebook or Instagram link, with contact values read from SessionData. The adapter reads the
 * same list object it was given, and getItemCount follows that list's size.
 */
package com.alriria.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.beans.SessionData;
import com.alriria.BankDetailsActivity;
import com.alriria.ComplaintRegister;
import com.alriria.ComplaintStatus;
import com.alriria.ContactUs;
import com.alriria.R;
import com.alriria.model.MenuItem2;

import java.util.ArrayList;

class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder>
{
    private Context context;
    private ArrayList<MenuItem2> items;


    MenuAdapter(Context context, ArrayList<MenuItem2> items){
        this.context = context;
        this.items = items;
    }

    /**
     * Looks up the icon, title and row views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        View rootView;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imgIcon);
            title = (TextView) view.findViewById(R.id.txtTitle);
            rootView = view;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout parameters are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.listview_item_row, viewGroup, false);
        return new MenuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MenuItem2 menu = items.get(position);
        holder.title.setText(menu.getTitle());
        holder.icon.setImageResource(menu.getIcon());
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item.
        holder.rootView.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at click time rather than taken
                        // from the bind call, so a row that moved after binding still resolves to
                        // its current item.
                        String title = items.get(holder.getAdapterPosition()).getTitle();
                        // Each title is tested in a separate if against a resource string read on
                        // every click, so the match follows the current locale.
                        if (title.equals(context.getResources().getString(R.string.txt_complaint))) {
                            // The first three branches cast context to Activity, so the adapter
                            // must be built with an Activity context. Each of them finishes the
                            // current activity after starting the next one, so Back does not
                            // return to it.
                            Intent i = new Intent(context,
                                    ComplaintRegister.class);
                            ((Activity) context).startActivity(i);
                            ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            ((Activity) context).finish();

                        }

                        if (title.equals(context.getResources().getString(R.string.txt_complaint_status))) {
                            Intent i = new Intent(context,
                                    ComplaintStatus.class);
                            ((Activity) context).startActivity(i);
                            ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            ((Activity) context).finish();

                        }

                        if (title.equals(context.getResources().getString(R.string.bankdetail))) {
                            Intent i = new Intent(context,
                                    BankDetailsActivity.class);
                            ((Activity) context).startActivity(i);
                            ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            ((Activity) context).finish();
                        }

                        if (title.equals(context.getResources().getString(R.string.whatsapp))) {

                            // The link is a fixed prefix followed by the number stored in
                            // SessionData. It is opened with ACTION_VIEW, which leaves the choice
                            // of handling app to the system.
                            String url = "https://wa.me/91 " + SessionData.getWhatsappNumber();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            context.startActivity(i);

                        }

                        if (title.equals(context.getResources().getString(R.string.cus_care))) {
                            String uri = "tel:" + SessionData.getCustomerCareNumber();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(uri));

                            try {
                                context.startActivity(intent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }

                        }

                        // This title leads to the same dialer action as the customer care entry.
                        if (title.equals(context.getResources().getString(R.string.ctc_tequest))) {
                            String uri = "tel:" + SessionData.getCustomerCareNumber();
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(uri));

                            try {
                                context.startActivity(intent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }

                        }

                        if (title.equals(context.getResources().getString(R.string.contactus))) {
                            // Unlike the first three screens, ContactUs opens without finishing
                            // the current activity or setting a transition.
                            Intent intent = new Intent(context, ContactUs.class);
                            context.startActivity(intent);
                        }
                        if (title.equals(context.getResources().getString(R.string.lbl_email))) {
                            // ACTION_SEND with EXTRA_EMAIL pre-fills the recipient from
                            // SessionData; no subject or body is added.
                            Intent email = new Intent(
                                    Intent.ACTION_SEND);
                            email.setType("text/html");
                            email.putExtra(Intent.EXTRA_EMAIL,
                                    new String[]{SessionData.getSupportEmail()});
                            context.startActivity(email);

                        }
                        if (title.equals(context.getResources().getString(R.string.facebook))) {
                            Intent facsbookIntent;
                            try {
                                facsbookIntent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(SessionData.getFacebookUrl()));
                                context.startActivity(facsbookIntent);
                            } catch (Exception e) {
                                facsbookIntent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(SessionData.getFacebookUrl()));
                                context.startActivity(facsbookIntent);
                            }

                        }
                        if (title.equals(context.getResources().getString(R.string.instgram))) {
                            Uri uri = Uri.parse(SessionData.getInstagramLink());
                            Intent instaIntent = new Intent(Intent.ACTION_VIEW, uri);
                            instaIntent.setPackage(SessionData.getInstagramLink());

                            try {
                                context.startActivity(instaIntent);
                            } catch (ActivityNotFoundException e) {
                                // When no activity can handle the first intent, a plain web URL is
                                // opened instead.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/xxx")));
                            }
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so changes to the shared list appear only after the
        // adapter is notified of them.
        return items.size();
    }
}
