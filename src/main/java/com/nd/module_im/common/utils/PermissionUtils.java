/*
 * Permission checks and requests for storage and camera. Requests go through RxPermissions, whose
 * results reach action objects that start the camera, open the photo picker or report errors. The
 * pre-checks treat apps running and targeting API 23 runtime permissions apart from the rest,
 * where the code checks the manifest grant and probes the resource directly.
 */
package com.nd.module_im.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

/**
 * 判断权限工具类
 *
 */
public class PermissionUtils {
    public PermissionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检查是否停用外部储存的权限
     *
     * @param context     context
     * @param permission  检测的权限
     * @param permissions 申请权限的语句
     */
    public static boolean ensureExternalPermission(Context context, String permission, String... permissions) {
        return ensureExternalPermission(context, new String[]{permission}, permissions);
    }

    /**
     * Returns true when any entry of permission is not granted, and only then requests the
     * separate permissions list; that request runs asynchronously with its result ignored, so the
     * return value reflects the state before asking. An empty array returns false.
     */
    public static boolean ensureExternalPermission(Context context, String[] permission, String... permissions) {
        boolean isDeny = false;
        for (String s : permission) {
            if (ActivityCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                isDeny = true;
                break;
            }
        }
        if (isDeny) {
            RxPermissions.getInstance(context)
                    .request(permissions)
                    .subscribe(new EmptyBooleanAction(), new PrintErrorAction());
        }
        return isDeny;
    }

    /**
     * 确保相机权限
     *
     * @param activity    activity
     * @param uri         uri
     * @param requestCode requestCode
     */
    public static void ensureCameraAndStart(Activity activity, Uri uri, int requestCode) {
        // Requests CAMERA on every call; CameraCaptureAction receives the grant result and
        // CameraErrorAction any error.
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(new CameraCaptureAction(activity, uri, requestCode), new CameraErrorAction(activity));
    }

    /**
     * 确保读写文件权限
     *
     * @param activity activity
     */
    public static void ensurePhotoAndStart(Activity activity) {
        // Apps that both run on and target API 23 or later skip this pre-check and rely on the
        // runtime request below.
        if (VERSION.SDK_INT >= VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= VERSION_CODES.M) {
            //do nothing
        } else {
            int perm = activity.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
            boolean hasPerm = (perm == PackageManager.PERMISSION_GRANTED);
            hasPerm &= (activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            File file = Environment.getExternalStorageDirectory().getAbsoluteFile();
            // Requires the package grant, the calling-process grant and a readable, writable
            // external storage root; any failure shows a toast and returns before requesting.
            hasPerm &= file.canWrite() && file.canRead();
            if (!hasPerm) {
                Toast.makeText(activity, R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PhotoPickerAction(activity), new NoPermissionErrorAction(activity));
    }

    /**
     * 判断相机权限
     *
     * @param activity activity
     * @return boolean
     */
    public static boolean cameraIsCanUse(Context activity) {
        boolean result = true;
        boolean hasPerm = true;
        // On API 23+ with a matching target the method returns true without any check, because
        // hasPerm and result stay true.
        if (VERSION.SDK_INT >= VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= VERSION_CODES.M) {
            //do nothing
        } else {
            int perm = activity.getPackageManager().checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
            hasPerm = (perm == PackageManager.PERMISSION_GRANTED);
            hasPerm &= (activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            Camera mCamera = null;
            try {
                // Opening the camera and reapplying its parameters detects a camera that is busy
                // or blocked; Camera.open returns null when there is no back-facing camera, which
                // ends in a caught exception and false.
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
            } catch (Exception e) {
                result = false;
            } finally {
                // The camera is released in finally so the probe does not keep it open; a failing
                // release also counts as unusable.
                try {
                    if (mCamera != null) {
                        mCamera.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }

        return hasPerm && result;
    }

}
