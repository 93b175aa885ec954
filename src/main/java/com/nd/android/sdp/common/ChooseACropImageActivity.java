/*
 * Runs a pick-then-crop flow on a transparent activity and returns the cropped file path and the
 * original path to its caller. onCreate starts the photo picker for a single image, and the
 * picker's result supplies the source file. Either a caller-supplied crop Intent or one built from
 * the aspect and output extras then opens the crop screen. The crop result becomes this activity's
 * own result. The static start methods request storage write permission through RxPermissions and
 * pass the outcome to a starter callback, and outputUri is kept across recreation in the saved
 * state.
 */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.hy.component.cropimage.CropImageIntentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

/**
 * @see PhotoPickerManger
 */
public class ChooseACropImageActivity extends Activity {

    /**
     * 通过该Intent告诉MAF裁剪控件按何种配置显示
     */
    public static final String CROP_IMAGE_INTENT = "cropImageIntent";
    /** 是否开启人脸识别*/
    public static final String FACEDETECTION = "FACEDETECTION";

    /**
     * Bundle key under which outputUri is saved and restored when the activity is recreated.
     */
    public static final String SAVE_URI = "saveUri";
    /**
     * 裁剪后图片的路径
     * @Deprecated 使用ICropResult获取裁剪结果
     */
    @Deprecated
    public static final String  CROP_IMAGE_PATH = "crop_image_path";
    /**
     * 原图
     * @Deprecated 使用ICropResult获取裁剪结果
     */
    @Deprecated
    public static final String IMAGE_ORIGINAL_PATH = "originalPath";
    /** 选图activity*/
    public static final int CHOOSE_REQUEST_CODE = 101;
    /** 裁剪图片Activity*/
    public static final int CROP_REQUEST_CODE = 102;

    /**
     * Where the crop screen writes its image, taken from the custom crop Intent's EXTRA_OUTPUT or
     * from Utils.getSaveUri; its path is returned when the crop result arrives.
     */
    private Uri outputUri;

    /**
     * Path of the picked image, returned to the caller as IMAGE_ORIGINAL_PATH.
     */
    private String sourcePath;

    private Bundle extras;

    public ChooseACropImageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Transparent);
        extras = getIntent().getExtras();
        // Only on a fresh start; after recreation the earlier picker's result is still delivered
        // to onActivityResult, so launching again would open a second picker.
        if (savedInstanceState == null) {
            PhotoPickerActivity.startWithConfig(this, CHOOSE_REQUEST_CODE, new PickerConfig.Builder().setMaxCount(1)
                    .setNeedOriginal(false).setShowCamera(true).setDoneTextRes(R.string.picker_yes).setVideo(false).build());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result from either the picker or the crop screen finishes without setting a
        // result, so the caller receives RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_REQUEST_CODE: {
                    // The picker returns its selection under SELECTED_PHOTOS_V2; only the first
                    // path is used, matching the max count of 1 set in onCreate.
                    final PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (result.getPathList().isEmpty()) {
                        Toast.makeText(this, R.string.picker_getimage_failed, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        sourcePath = result.getPathList().get(0);
                        Uri uri = Uri.fromFile(new File(sourcePath));

                        int aspectX = -1, aspectY = -1, outputX = -1, outputY = -1;
                        if (extras != null) {
                            //如果传入的data包不为空，优先用传入的裁剪Intent
                            Intent cropImageIntent = extras.getParcelable(ChooseACropImageActivity.CROP_IMAGE_INTENT);
                            if (cropImageIntent != null) {
                                // A caller-supplied crop Intent takes precedence and only gains
                                // the picked image as its data. Its own EXTRA_OUTPUT becomes
                                // outputUri, so the caller must set that extra for the crop result
                                // to have a path.
                                cropImageIntent.setDataAndType(uri, "image/*");
                                outputUri = cropImageIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                                startActivityForResult(cropImageIntent, CROP_REQUEST_CODE);
                                return;
                            }
                            //如果没有cropImageIntent则取下面的数据
                            aspectX = extras.getInt("aspectX");
                            aspectY = extras.getInt("aspectY");
                            outputX = extras.getInt("outputX");
                            outputY = extras.getInt("outputY");
                        }

                        outputUri = Utils.getSaveUri(this);

                        // Without a save location the method returns and the activity stays open
                        // with no crop screen started.
                        if (outputUri == null) {
                            return;
                        }
                        CropImageIntentBuilder builder;
                        // Only aspectX and outputX are tested, and their Y partners are taken as
                        // given with them. For example, start(activity, code, 3, 4) leaves outputX
                        // at -1 and gives aspect 3:4 with output 0, 0, while start(activity, code)
                        // falls through to 1:1 with output 0, 0.
                        if (aspectX != -1 && outputX != -1) {//都存在

                            builder = new CropImageIntentBuilder(aspectX, aspectY, outputX, outputY, outputUri);
                        } else if (aspectX != -1) {//比例
                            builder = new CropImageIntentBuilder(aspectX, aspectY, 0, 0, outputUri);
                        } else {//都不存在
                            builder = new CropImageIntentBuilder(1, 1, 0, 0, outputUri);
                        }

                        builder.setSourceImage(uri);
                        if (extras != null) {
                            // Face detection is set only when extras exist; Bundle.getBoolean
                            // gives false for an absent key.
                            builder.setDoFaceDetection(extras.getBoolean(FACEDETECTION));
                        }
                        startActivityForResult(builder.getIntent(this), CROP_REQUEST_CODE);
                    }
                }
                break;
                case CROP_REQUEST_CODE: {
                    // Outputs the crop path and the picked path under the deprecated keys, which
                    // PhotoPickerManger.getCropResultFromActivityResult reads back into a crop
                    // result.
                    Intent intent = new Intent();
                    intent.putExtra(CROP_IMAGE_PATH, outputUri.getPath());
                    intent.putExtra(IMAGE_ORIGINAL_PATH, sourcePath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that after recreation the crop result can still report where the image was
        // written.
        outState.putParcelable(SAVE_URI, outputUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs only when saved state exists, after onCreate, restoring the value saved in
        // onSaveInstanceState.
        outputUri = savedInstanceState.getParcelable(SAVE_URI);
    }

    /**
     * The shorter overloads fill unset aspect and output values with -1. Face detection defaults
     * to true in overloads without output sizes and to false in those taking outputX and outputY.
     */
    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, -1, -1, -1, -1, true);
    }


    public static void start(Activity activity, int requestCode, boolean faceDetection) {
        start(activity, requestCode, -1, -1, -1, -1, faceDetection);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY) {
        start(activity, requestCode, aspectX, aspectY, -1, -1, true);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY, boolean faceDetection) {
        start(activity, requestCode, aspectX, aspectY, -1, -1, faceDetection);
    }

    public static void start(Fragment fragment, int requestCode) {
        start(fragment, requestCode, -1, -1, -1, -1, true);
    }


    public static void start(Fragment fragment, int requestCode, boolean faceDetection) {
        start(fragment, requestCode, -1, -1, -1, -1, faceDetection);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY) {
        start(fragment, requestCode, aspectX, aspectY, -1, -1, true);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY, boolean faceDetection) {
        start(fragment, requestCode, aspectX, aspectY, -1, -1, faceDetection);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        start(activity, requestCode, aspectX, aspectY, outputX, outputY, false);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        start(fragment, requestCode, aspectX, aspectY, outputX, outputY, false);
    }

    /**
     * ActivityCropStarter receives the permission outcome and launches this activity for result
     * only if it was granted.
     */
    public static void start(final Activity activity, final int requestCode, final int aspectX, final int aspectY, final int outputX, final int outputY, final boolean faceDetection) {
        RxPermissions.getInstance(activity)
                .request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new ActivityCropStarter(activity, aspectX, aspectY, outputX, outputY, faceDetection, requestCode));
    }

    public static void start(final Fragment fragment, final int requestCode, final int aspectX, final int aspectY, final int outputX, final int outputY, final boolean faceDetection) {
        // Fragment variant: the permission is requested against the fragment's host activity, and
        // the outcome goes to FragmentCropCallback.
        RxPermissions.getInstance(fragment.getActivity())
                .request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new FragmentCropCallback(fragment, aspectX, aspectY, outputX, outputY, faceDetection, requestCode));
    }

    /**
     * @param cropIntent 自定义的裁剪控件的Intent
     */
    public static void startWithCropIntent(Activity activity, int requestCode, Intent cropIntent) {
        // The custom crop Intent and request code travel with the permission outcome to
        // ActivityCropCallback.
        RxPermissions.getInstance(activity)
                .request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new ActivityCropCallback(activity, cropIntent, requestCode));
    }

}
