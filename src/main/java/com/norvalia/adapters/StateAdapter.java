package com.norvalia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.norvalia.beans.State;

import java.util.ArrayList;

/** State spinner: each row is the layout's TextView showing the state's name. */
public class StateAdapter extends ArrayAdapter<State> {
    public StateAdapter(Context context, int resource, ArrayList<State> states) {
        super(context, resource, states);
    }
}
