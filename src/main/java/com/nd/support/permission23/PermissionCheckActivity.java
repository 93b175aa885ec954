/*
 * A layout-less activity that runs the base class's permission check when created and closes as
 * soon as a result comes back. startThisActivity first checks, on API 23 and up, whether any
 * permission from getPermissions is not yet granted. It launches the activity only in that case
 * and returns whether it did. Below API 23 it returns false and launches nothing.
 */
package com.nd.support.permission23;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.nd.common.android.BaseFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class PermissionCheckActivity extends BaseFragmentActivity {

	public PermissionCheckActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkPermissionsWithGranted();
	}

	@Override
	public void onPermissionsResult(boolean permissionsOK) {
		// Finishes whether or not the permissions were granted.
		finish();
	}

	@Override
	public int getLayoutResID() {
		return 0;
	}

	@Override
	public void initComponent() {

	}

	@Override
	public boolean hasInnerPart() {
		return false;
	}

	@Override
	public String getThisActivityName() {
		return null;
	}

    public static boolean startThisActivity(Context ctx) {
        boolean isSetPermission = false;

        if (Build.VERSION.SDK_INT >= 23) {
            // A null array from getPermissions ends the loop at once, which leaves the result
            // false.
            for (int i = 0; getPermissions() != null && i < getPermissions().length; i++) {
                if (ContextCompat.checkSelfPermission(ctx, getPermissions()[i]) != PackageManager.PERMISSION_GRANTED) {
                    isSetPermission = true;
                    break;
                }
            }

            if (isSetPermission) {
                Intent it = new Intent(ctx, PermissionCheckActivity.class);
                // NEW_TASK is needed because ctx may be a context that is not an activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ctx.startActivity(it);
            }
        }

        return isSetPermission;
    }
}
