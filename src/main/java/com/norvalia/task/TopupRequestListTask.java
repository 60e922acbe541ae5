/*
 * Calls a service method through BasePage.ServiceCall. In the reply handler it rebuilds the static
 * requestList with one LinkedHashMap per STMSG element, keyed by the field names given to the
 * constructor. Every instance writes to the same list.
 */
package com.norvalia.task;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.callback.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Fetches the member's top-up requests into requestList, each row the given fields in order. */
public class TopupRequestListTask extends BasePage.ServiceCall {
    /**
     * Cleared at the start of each reply, so it holds only the latest fetch.
     */
    public static ArrayList<LinkedHashMap<String, String>> requestList = new ArrayList<>();
    private final String[] fields;

    public TopupRequestListTask(Context context, ResponseCallback callback, String... fields) {
        super(context, callback);
        this.fields = fields;
    }

    public void callService(String method) {
        post(method, reply -> {
            requestList.clear();
            JSONArray rows = reply.getJSONArray("STMSG");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                LinkedHashMap<String, String> values = new LinkedHashMap<>();
                // LinkedHashMap keeps insertion order, so each row's keys follow the order of the
                // fields argument.
                for (String field : fields) {
                    // optString gives "" for a missing field, so every row has every key.
                    values.put(field, row.optString(field));
                }
                requestList.add(values);
            }
        });
    }
}
