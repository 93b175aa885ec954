/*
 * Reports whether the camera can be used. On API 23 and later, when the app also targets 23 or
 * higher, it answers true at once and leaves runtime permission to the caller. Otherwise it needs
 * the CAMERA permission granted and a camera that opens, accepts its own parameters and releases
 * without error.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

public final class CameraAvailability {

    public static boolean isCameraAvailable(final Context context) {
        // Both the device and the target must be at 23 for this shortcut; an app targeting 22 on
        // an API 26 device still goes through the probe below.
        if (context.getApplicationInfo().targetSdkVersion >= 23 && Build.VERSION.SDK_INT >= 23) {
            return true;
        }

        boolean permissionsPreMarshmallowBooleanCameraPermissionsCanBeRequestedInManifest = (context.getPackageManager().checkPermission(Manifest.permission.CAMERA, context.getPackageName()) == PackageManager.PERMISSION_GRANTED && context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        boolean available = false;
        Camera camera = null;

        try {
            camera = Camera.open();
            Camera.Parameters cameraParameters = camera.getParameters();
            // Writing back the unchanged parameters exercises the camera driver; any exception
            // there leaves available false.
            camera.setParameters(cameraParameters);
            available = true;
        } catch (Exception e) {
            // the camera could not be opened or configured
        } finally {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A release that throws also makes the camera count as unavailable.
                    available = false;
                }
            }
        }

        return available && permissionsPreMarshmallowBooleanCameraPermissionsCanBeRequestedInManifest;
    }
}
