/*
 * Uses no layout file: its whole content is one button built in code, and the screen's title is
 * the money-transfer string.
 */
package com.alriria;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.solritra.nppmoneytransfer.NPPMTSend;

/** The money-transfer tile's screen: it opens the module's send-money screen. */
public class NPPHomePage extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.moneytransfer);
        Button send = new Button(this);
        send.setText(R.string.ntd_send_money);
        send.setOnClickListener(v -> startActivity(new Intent(this, NPPMTSend.class)));
        setContentView(send);
    }
}
