/*
 * Runs a pick-or-shoot-then-crop avatar flow from a fragment that has no view and is attached to a
 * host activity. attachActivity finds or adds the one instance under TAG and sets the listener.
 * takePhoto or selectPhoto starts the first activity. onActivityResult then chains each OK result
 * into the next step. Capture and crop both use getCropParams().uri as their output, so the
 * listener gets that same URI once cropping succeeds.
 */
package com.nd.pbl.pblcomponent.setting.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.util.simplecropimage.CropImage;

/**
 * The three request codes below tell onActivityResult which step has just returned. Each must stay
 * distinct.
 */
public class PhotoCropFragment extends PhotoBaseFragment {
    public static final String TAG = PhotoCropFragment.class.getSimpleName();

    public static final int CAMERA_PICKED_WITH_DATA = 1;
    public static final int PHOTO_PICKED_WITH_DATA = 2;
    public static final int CROP_PHOTO_WITH_DATA = 3;

    public PhotoCropFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks the fragment up by TAG first, so repeated calls reuse one instance and do not stack
     * duplicates. The listener is replaced on every call, even for an existing fragment, so the
     * latest caller is the one notified. The add uses commitAllowingStateLoss, so it is not
     * rejected after the activity has saved its state.
     */
    public static PhotoCropFragment attachActivity(FragmentActivity fragmentActivity, PhotoCropListener photoCropListener) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        PhotoCropFragment f = (PhotoCropFragment) fragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            f = new PhotoCropFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(f, TAG).commitAllowingStateLoss();
        }
        f.setCropListener(photoCropListener);
        return f;
    }

    public void takePhoto() {
        // The camera writes its image to the crop URI, so a photo is only attempted when external
        // storage is mounted. Otherwise a toast is shown and nothing is launched.
        final String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(getCropParams().getString(R.string.starapp_common_sd_card_not_found));
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture result has no image data of its own. onActivityResult reads the picture back
        // from this same URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropParams().uri);
        startActivityForResult(intent, CAMERA_PICKED_WITH_DATA);
    }

    public void selectPhoto() {
        final String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(getCropParams().getString(R.string.starapp_common_sd_card_not_found));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
        // Launch failures, such as no app handling ACTION_PICK, are caught here and shown as a
        // toast instead of crashing.
        try {
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (Exception e) {
            ToastUtil.show(getCropParams().getString(R.string.starapp_common_gallery_not_found));
            e.printStackTrace();
        }
    }

    /**
     * Crops the source into the same target URI used for camera output, so a camera photo is
     * overwritten in place. The output is a square sizeForMyAvatar by sizeForMyAvatar image, from
     * the 1:1 aspect and equal outputX and outputY.
     */
    private void startCropImage(Uri uri) {
        Intent intent = new Intent(getContext(), CropImage.class);
        intent.putExtra("source-path", uri);
        intent.putExtra("target-path", getCropParams().uri);
        intent.putExtra("scale", true);
        intent.putExtra("outputX", sizeForMyAvatar);
        intent.putExtra("outputY", sizeForMyAvatar);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop-params", getCropParams());
        startActivityForResult(intent, CROP_PHOTO_WITH_DATA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        super.onActivityResult(requestCode, resultCode, paramIntent);
        // Any result other than RESULT_OK, such as a cancel, ends the flow silently at whatever
        // step it reached.
        if (Activity.RESULT_OK == resultCode) {
            if (CAMERA_PICKED_WITH_DATA == requestCode) {
                startCropImage(getCropParams().uri);
            } else if (PHOTO_PICKED_WITH_DATA == requestCode) {
                // Gallery results carry the picked image's URI in the returned intent. That URI
                // becomes the crop source.
                Uri photoUri = paramIntent.getData();
                startCropImage(photoUri);
            } else if (CROP_PHOTO_WITH_DATA == requestCode) {
                if (null != mCropListener) {
                    mCropListener.onPhotoCropped(getCropParams().uri);
                }
            }
        }
    }
}
