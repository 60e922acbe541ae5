/* Stand-in for Sheriff's permission groups (not served): the location group the app asks for. */
package info.isuru.sheriff.enums;

import android.Manifest;

public enum SheriffPermission {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    final String[] permissions;

    SheriffPermission(String... permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
