/*
 * Binds MenuItem2 rows into listview_item_row views, setting each row's title and icon at bind
 * time. Each holder finds its two views once per inflated row.
 */
package com.alriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alriria.R;
import com.alriria.model.MenuItem2;

import java.util.ArrayList;

/** The profile section's menu rows; an icon given by name is looked up among the drawables. */
public class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.MenuViewHolder> {
    /**
     * Kept so binding can resolve drawable names against this app's resources.
     */
    private final Context context;
    /**
     * The caller's list itself, not a copy; changes show only after a notify call.
     */
    private final ArrayList<MenuItem2> items;

    public ProfileMenuAdapter(Context context, ArrayList<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        holder.title.setText(item.getTitle());
        // A non-empty icon name wins over the numeric id. For example, a name of "x" resolves to
        // the id of R.drawable.x, while an empty name falls back to getIcon(). getIdentifier
        // returns 0 for an unknown name.
        int icon = item.getIconName().isEmpty() ? item.getIcon()
                : context.getResources().getIdentifier(item.getIconName(), "drawable", context.getPackageName());
        holder.icon.setImageResource(icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        MenuViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgIcon);
            title = view.findViewById(R.id.txtTitle);
        }
    }
}
