/* Stand-in for Sheriff's result listener (not served): the member the app implements. */
package info.isuru.sheriff.interfaces;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionList);
}
