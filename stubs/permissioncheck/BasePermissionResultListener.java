// Stand-in for the permissioncheck library's result listener, not the original library.
package permissioncheck;

import android.app.Activity;

/**
 * Told whether the permissions asked for with PermissionUtil.request were granted.
 */
public abstract class BasePermissionResultListener {

    /**
     * All permissions are granted.
     */
    public abstract void onSuccess(Activity activity);

    /**
     * At least one permission was denied.
     */
    public void onFailure(Activity activity) {
    }

    /**
     * The user chose to open the app's settings to grant the permissions there.
     */
    public void toSettingActivity() {
    }

    /**
     * The user dismissed the request.
     */
    public void onCancel() {
    }
}
