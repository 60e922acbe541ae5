/*
 * Stand-in for Sheriff (a runtime-permission helper), not served. It asks for the group's
 * permissions through ActivityCompat, first showing the rationale when the platform says one is
 * due; the result reaches the activity's onRequestPermissionsResult.
 */
package info.isuru.sheriff.helper;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.app.ActivityCompat;

import info.isuru.sheriff.enums.SheriffPermission;
import info.isuru.sheriff.interfaces.PermissionListener;

/**
 * Builder() returns a SheriffBuilder that collects activity, request code, permission group and
 * rationale; requestPermissions() shows the rationale dialog when any one permission calls for it,
 * else requests straight away.
 */
public class Sheriff {
    private final SheriffBuilder builder;

    Sheriff(SheriffBuilder builder) {
        this.builder = builder;
    }

    public static SheriffBuilder Builder() {
        return new SheriffBuilder();
    }

    public void requestPermissions() {
        final String[] permissions = builder.permission.getPermissions();
        boolean rationale = false;
        for (String permission : permissions) {
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(builder.activity, permission);
        }
        if (rationale && builder.rationale != null) {
            new AlertDialog.Builder(builder.activity).setMessage(builder.rationale)
                    .setPositiveButton("OK", (dialog, which) ->
                            ActivityCompat.requestPermissions(builder.activity, permissions, builder.requestCode))
                    .show();
        } else {
            ActivityCompat.requestPermissions(builder.activity, permissions, builder.requestCode);
        }
    }

    public static class SheriffBuilder {
        Activity activity;
        int requestCode;
        PermissionListener listener;
        SheriffPermission permission;
        String rationale;

        public SheriffBuilder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public SheriffBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SheriffBuilder setPermissionResultCallback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public SheriffBuilder askFor(SheriffPermission permission) {
            this.permission = permission;
            return this;
        }

        public SheriffBuilder rationalMessage(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Sheriff build() {
            return new Sheriff(this);
        }
    }
}
