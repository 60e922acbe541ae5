/*
 * Shows four sections in one container, switched by the bottom buttons, and reloads the home
 * section's user info when a balance-refresh broadcast arrives. The section fragments are made
 * once with the screen and reused on each switch. onCreate wires the buttons by index, shows
 * section 0 and registers the receiver, which onDestroy unregisters.
 */
package com.alriria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alriria.callback.HomeActions;
import com.alriria.fragments.HomeFragment;
import com.alriria.fragments.ProfileFragment;
import com.alriria.fragments.SupportFragment;
import com.alriria.fragments.UpiQrFragment;

/** The screen after login: the home section and the QR, support and profile sections. */
public class HomePage extends BaseActivity implements HomeActions {
    private final HomeFragment homeFragment = new HomeFragment();
    /**
     * Indexes must match the button order in onCreate: 0 home, 1 QR, 2 support, 3 profile.
     */
    private final Fragment[] sections = {homeFragment, new UpiQrFragment(), new SupportFragment(), new ProfileFragment()};
    private final BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes to the kept home fragment whichever section is showing.
            homeFragment.loadUserInfo(HomePage.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        int[] buttons = {R.id.nav_home, R.id.nav_qr, R.id.nav_support, R.id.nav_profile};
        for (int i = 0; i < buttons.length; i++) {
            // A final copy so each listener keeps its own index, not the changing loop variable.
            final int section = i;
            findViewById(buttons[i]).setOnClickListener(v -> openSection(section));
        }
        openSection(0);
        LocalBroadcastManager.getInstance(this).registerReceiver(balanceReceiver, new IntentFilter(ACTION_REFRESH_BALANCE));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceReceiver);
        super.onDestroy();
    }

    @Override
    public void openSection(int section) {
        // commitNow applies the swap before returning; an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, sections[section]).commitNow();
    }

    @Override
    public void startAeps() {
        Toast.makeText(this, "Coming Soon", Toast.LENGTH_LONG).show();
    }
}
