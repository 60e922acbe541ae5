/*
 * Makes no request of its own; it shows what TopupRequestListTask.requestList already holds, one
 * text row per map, in a ListView built in code.
 */
package com.alriria;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvalia.task.TopupRequestListTask;

import java.util.ArrayList;
import java.util.Map;

/** The member's top-up requests as the last GetTopupRequestList reply gave them, a row each. */
public class TopupRequestList extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.topuprequestlist);
        ArrayList<String> rows = new ArrayList<>();
        for (Map<String, String> request : TopupRequestListTask.requestList) {
            // Values join in the map's iteration order, e.g. values A and B give "A | B"; an empty
            // list shows no rows.
            rows.add(TextUtils.join(" | ", request.values()));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
