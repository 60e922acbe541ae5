/*
 * Shows a list of SpinnerItem objects in a spinner, using one caller-chosen layout for both the
 * closed selection and the drop-down rows. getView and getDropDownView both hand off to
 * createRowView, which inflates a fresh row, finds the text view with id desc and fills it with
 * the item's description.
 */
package com.alriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.SpinnerItem;
import com.alriria.R;

import java.util.ArrayList;

public class DescriptionArrayAdapter extends ArrayAdapter<SpinnerItem> {
    /**
     * The list passed to the constructor; createRowView reads rows from it by position, so it must
     * hold at least as many items as the adapter reports.
     */
    ArrayList<SpinnerItem> items = null;
    int resourceId;

    static class DescriptionViewHolder {
        TextView description;
    }

    public DescriptionArrayAdapter(Context context, int resourceId,
                                   ArrayList<SpinnerItem> objects) {
        super(context, resourceId, objects);
        this.items = objects;
        this.resourceId = resourceId;
    }

    public View createRowView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so the incoming convertView is replaced rather than
        // reused, and the holder below is never attached to the view as a tag.
        convertView = inflater.inflate(resourceId, parent, false);

        DescriptionViewHolder holder = new DescriptionViewHolder();
        holder.description = (TextView) convertView.findViewById(R.id.desc);

        // position is used as a direct index into items; a value outside the list throws
        // IndexOutOfBoundsException.
        SpinnerItem rowitem = items.get(position);

        holder.description.setText(rowitem.getDescription());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }
}
