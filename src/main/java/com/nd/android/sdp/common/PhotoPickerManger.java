package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.utils.PickerDataUtils;
import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * MAF图片选择、裁剪、预览管理类。
 * 该类专为原生提供接口使用
 */
public class PhotoPickerManger {

    /** 选择的图片结果(包含视频)*/
    public static final String KEY_SELECTED_PHOTO_INCLUDE_VIDEO = "selected_photo_include_video";

    /**
     * Static methods only; the class is never instantiated.
     */
    private PhotoPickerManger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //region Picker

    /**
     * MAF的图片选择器接口<br>
     * 打开新的Activity，选择图片后，调用者必须重写onActivityResult方法，
     * 在其中通过{@link #getPickerResultFromActivityResult(Intent)}方法获取结果：{@link PhotoIncludeVideoResult}<br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param activity    当前activity上下文
     * @param requestCode startActivityForResult的参数，回调调用时会为该值一致
     * @param config      PhotoPickerActivity的配置信息，详见：{@link PickerConfig}
     * @see PhotoIncludeVideoResult
     */
    public static void startPhotoPicker(@NonNull Activity activity, int requestCode, @NonNull PickerConfig config) {
        PhotoPickerActivity.startWithConfig(activity, requestCode, config);
    }

    /**
     * 与 {@link #startPhotoPicker(Activity, int, PickerConfig)} 功能相同，上下文改为fragment
     *
     * @see #startPhotoPicker(Activity, int, PickerConfig)
     */
    public static void startPhotoPicker(@NonNull Fragment fragment, int requestCode, @NonNull PickerConfig config) {
        PhotoPickerActivity.startWithConfig(fragment, requestCode, config);
    }
    //endregion

    //region Preview

    /**
     * MAF的图片预览接口，通过Activity打开新的Activity。注意：选择了图片后，调用者必须重写onActivityResult方法，
     * 在其中通过{@link #getPreviewResultFromActivityResult(Intent)}方法获取结果：{@link Result}。<br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param activity    当前activity上下文
     * @param url         预览图片的url
     * @param requestCode startActivityForResult的参数，回调调用时会为该值一致
     * @see Result
     */
    public static void startPreviewImage(Activity activity, String url, int requestCode) {
        PreviewActivity.start(activity, url, requestCode);
    }


    /**
     * 与{@link #startPreviewImage(Activity, String, int)}同样的功能，使用的上下文是fragment
     */
    public static void startPreviewImage(Fragment fragment, String url, int requestCode) {
        PreviewActivity.start(fragment, url, requestCode);
    }

    /**
     * MAF的图片预览接口，通过Activity打开新的Activity。注意：选择了图片后，调用者必须重写onActivityResult方法，
     * 在其中通过{@link #getPreviewResultFromActivityResult(Intent)}方法获取结果：{@link Result}<br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param activity    当前activity上下文
     * @param url         预览图片的url列表
     * @param index       预览图片viewpager的当前索引
     * @param requestCode startActivityForResult的参数，回调调用时会为该值一致
     * @see Result
     */
    public static void startPreviewImages(Activity activity, ArrayList<String> url, int index, int requestCode) {
        PreviewActivity.start(activity, url, index, requestCode);
    }

    /**
     * 与{@link #startPreviewImages(Activity, ArrayList, int, int)}同样的功能，使用的上下文是fragment
     */
    public static void startPreviewImages(Fragment fragment, ArrayList<String> url, int index, int requestCode) {
        PreviewActivity.start(fragment, url, index, requestCode);
    }
    //endregion

    //region Crop

    /**
     * MAF的裁剪图片接口（通用）<br>
     * 打开新的Activity，裁剪图片后，调用者必须重写onActivityResult方法，在其中通过以下代码获取结果:<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     */
    public static void startCropImage(Activity activity, int requestCode) {
        ChooseACropImageActivity.start(activity, requestCode);
    }

    /**
     * MAF的裁剪图片接口（通用）<br>
     * 打开新的Activity，裁剪图片后，调用者必须重写onActivityResult方法，在其中通过以下代码获取结果:<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     */
    public static void startCropImage(Fragment fragment, int requestCode) {
        ChooseACropImageActivity.start(fragment, requestCode);
    }

    /**
     * MAF的裁剪图片接口（带人脸Flag）<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param faceDetection 是否开启人脸识别
     */
    public static void startCropImage(Activity activity, int requestCode, boolean faceDetection) {
        ChooseACropImageActivity.start(activity, requestCode, faceDetection);
    }

    /**
     * MAF的裁剪图片接口（带人脸Flag）<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param faceDetection 是否开启人脸识别
     */
    public static void startCropImage(Fragment fragment, int requestCode, boolean faceDetection) {
        ChooseACropImageActivity.start(fragment, requestCode, faceDetection);
    }

    /**
     * MAF的裁剪图片接口<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param aspectX 裁剪的宽比例
     * @param aspectY 裁剪的高比例
     */
    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY) {
        ChooseACropImageActivity.start(activity, requestCode, aspectX, aspectY);
    }

    /**
     * MAF的裁剪图片接口<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param aspectX 裁剪的宽比例
     * @param aspectY 裁剪的高比例
     */
    public static void startCropImage(Fragment fragment, int requestCode, int aspectX, int aspectY) {
        ChooseACropImageActivity.start(fragment, requestCode, aspectX, aspectY);
    }

    /**
     * MAF的裁剪图片接口（裁剪图片带人脸标志）<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param aspectX       裁剪的宽比例
     * @param aspectY       裁剪的高比例
     * @param faceDetection 是否开启人脸识别
     */
    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY, boolean faceDetection) {
        ChooseACropImageActivity.start(activity, requestCode, aspectX, aspectY, faceDetection);
    }

    /**
     * MAF的裁剪图片接口（裁剪图片带人脸标志）<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param aspectX       裁剪的宽比例
     * @param aspectY       裁剪的高比例
     * @param faceDetection 是否开启人脸识别
     */
    public static void startCropImage(Fragment fragment, int requestCode, int aspectX, int aspectY, boolean faceDetection) {
        ChooseACropImageActivity.start(fragment, requestCode, aspectX, aspectY, faceDetection);
    }

    /**
     * MAF的裁剪图片接口<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param aspectX 裁剪的宽比例
     * @param aspectY 裁剪的高比例
     * @param outputX 裁剪图片的宽度
     * @param outputY 裁剪图片的高度
     */
    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        ChooseACropImageActivity.start(activity, requestCode, aspectX, aspectY, outputX, outputY);
    }

    /**
     * MAF的裁剪图片接口<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param aspectX 裁剪的宽比例
     * @param aspectY 裁剪的高比例
     * @param outputX 裁剪图片的宽度
     * @param outputY 裁剪图片的高度
     */
    public static void startCropImage(Fragment fragment, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        ChooseACropImageActivity.start(fragment, requestCode, aspectX, aspectY, outputX, outputY);
    }

    /**
     * MAF的裁剪图片接口<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param aspectX       裁剪的宽比例
     * @param aspectY       裁剪的高比例
     * @param outputX       裁剪图片的宽度
     * @param outputY       裁剪图片的高度
     * @param faceDetection 是否开启人脸识别
     */
    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY, int outputX, int outputY, boolean faceDetection) {
        ChooseACropImageActivity.start(activity, requestCode, aspectX, aspectY, outputX, outputY, faceDetection);
    }

    /**
     * MAF的裁剪图片接口<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param aspectX 裁剪的宽比例
     * @param aspectY 裁剪的高比例
     * @param outputX 裁剪图片的宽度
     * @param outputY 裁剪图片的高度
     */
    public static void startCropImage(Fragment fragment, int requestCode, int aspectX, int aspectY, int outputX, int outputY, boolean faceDetection) {
        ChooseACropImageActivity.start(fragment, requestCode, aspectX, aspectY, outputX, outputY, faceDetection);
    }

    /**
     * 自定义裁剪参数的接口。<br>
     * 打开新的Activity，从相机或者图库选择图片后，启动展示裁剪界面，裁剪之后调用者必须重写onActivityResult方法，在其中通过以下代码获取结果：<br>
     * {@literal String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);}<br>
     * {@literal String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);}<br>
     * <br>
     * 或者通过{@link #getCropResultFromActivityResult(Intent)}获取结果<br>
     * <br>
     * 该Activity用startActivityForResult方法启动
     *
     * @param cropImageIntent 自定义裁剪控件的Intent
     */
    public static void startCropImageWithCropIntent(Activity activity, int requestCode, Intent cropImageIntent) {
        ChooseACropImageActivity.startWithCropIntent(activity, requestCode, cropImageIntent);
    }
    //endregion

    //region Util
    /**
     * @see Utils#scaleImage(Context, String, String, int)
     */
    public static void scaleImage(Context context, String providerName, String outPath, int maxPixel) throws ScaleException {
        Utils.scaleImage(context, providerName, outPath, maxPixel);
    }
    //endregion

    //region Util
    /**
     * @see PickerDataUtils#selectPickerDataList(ArrayList, MediaType)
     */
    public static List<IPickerData> selectPickerDataList(final ArrayList<IPickerData> data, final MediaType type) {
        return PickerDataUtils.selectPickerDataList(data, type);
    }
    //endregion

    //region ParseResult

    /**
     * 从data中获取{@link #startPhotoPicker(Activity, int, PickerConfig)}接口的实例。
     *
     * @param data onActivityResult回调方法中的data
     * @return result要么为响应的结果数据{@link PhotoIncludeVideoResult}，要么为null，表示响应的并不是{@link #startPhotoPicker(Activity, int, PickerConfig)}接口的结果。
     * @see PhotoIncludeVideoResult
     */
    @Nullable
    public static PhotoIncludeVideoResult getPickerResultFromActivityResult(@NonNull Intent data) {
        // Returns null when the extra is missing or of another type, so a result from a different
        // request is not mistaken for a picker result.
        Serializable serializable = data.getSerializableExtra(PhotoPickerManger.KEY_SELECTED_PHOTO_INCLUDE_VIDEO);
        PhotoIncludeVideoResult result = null;
        if (serializable != null && serializable instanceof PhotoIncludeVideoResult) {
            result = (PhotoIncludeVideoResult) serializable;
        }
        return result;
    }

    /**
     * 从data中获取{@link #startPreviewImage(Activity, String, int)}接口的实例。
     *
     * @param data onActivityResult回调方法中的data
     * @return result要么为响应的结果数据{@link Result}，要么为null，表示响应的并不是{@link #startPreviewImage(Activity, String, int)}接口的结果。
     * @see Result
     */
    @Nullable
    public static Result getPreviewResultFromActivityResult(@NonNull Intent data) {
        // The key must match the one PreviewActivity writes; it is "SELECTED_PHOTOS", not the
        // "SELECTED_PHOTOS_V2" key read in ChooseACropImageActivity.
        Parcelable parcelable = data.getParcelableExtra("SELECTED_PHOTOS");
        Result result = null;
        if (parcelable != null && parcelable instanceof Result) {
            result = (Result) parcelable;
        }
        return result;
    }

    /**
     * 从data中获取{@link #startCropImage(Activity, int)}接口的实例。
     *
     * @param data onActivityResult回调方法中的data
     * @return 裁剪结果数据{@link ICropResult}
     * @see ICropResult
     */
    public static ICropResult getCropResultFromActivityResult(@NonNull Intent data) {
        // Never returns null; when the extras are missing, the returned result simply holds null
        // paths.
        String path = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);
        String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);
        return new CropResultImpl(path, originalPath);
    }
    //endregion

}
