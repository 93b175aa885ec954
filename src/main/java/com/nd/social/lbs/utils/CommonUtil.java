/*
 * Static helpers for the location-sharing screens: toasts and two-button dialogs, locale syncing
 * for the AMap search SDK, bitmap stacking and scaling, view and screen measuring, a bearing
 * calculation and a network check. The only shared state is the cached circle image options, built
 * once under the class lock. The short showToast and createDialog overloads delegate to their
 * fuller versions, and getAngle takes its radian and radius terms from LatLngMath.
 */
package com.nd.social.lbs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.ServiceSettings;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social.lbs.R;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Locale;

public class CommonUtil {
    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showToast(Context context, String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
    }


    /**
     * Looks the id up as a string resource and passes it to the String overload; an id that is not
     * a string resource makes getString throw Resources.NotFoundException.
     */
    public static void showToast(Context context, int text) {
        Resources res = context.getResources();
        String content = res.getString(text);
        showToast(context, content);
    }

    /**
     * Returns only the language code of the configuration locale, so zh_CN and zh_TW both yield
     * "zh".
     */
    public static String getSystemLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }

    /**
     * Any Chinese locale, whatever its region, sets the SDK to "zh-CN"; every other language falls
     * back to "en".
     */
    public static void syncSDKLanuage(Context context){
        String language = CommonUtil.getSystemLanguage(context);
        if ("zh".equals(language)) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
        }else{
            ServiceSettings.getInstance().setLanguage("en");
        }
    }

    /**
     * Null or empty input returns defaultBool untouched; otherwise only the exact, case-sensitive
     * "true" gives true, so "TRUE" or "1" give false.
     */
    public static boolean convertStringToBoolean(String value,boolean defaultBool) {
        if (!TextUtils.isEmpty(value)) {
            if(value.equals("true")){
                defaultBool = true;
            }else{
                defaultBool = false;
            }
        }
        return defaultBool;
    }

    /**
     * Any exception along the call chain, such as having no logged-in user, is swallowed and
     * leaves the result at 0, so 0 also means no user.
     */
    public static long getCurrentUid() {
        long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
        }
        return uid;
    }

    /**
     * Built once and then shared by all callers; the getter's Context argument plays no part in
     * it.
     */
    private static DisplayImageOptions mCircleImageOption;
    /**
     * The class lock makes concurrent first calls build a single instance. One default drawable
     * covers loading, empty URI and failure; images are cached in memory and on disk and pass
     * through ContentServiceCircleProcessor.
     */
    public static synchronized DisplayImageOptions getCircleCacheOpt(Context ctx){
        if(null == mCircleImageOption) {
            mCircleImageOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                    .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                    .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true)
                    .preProcessor(new ContentServiceCircleProcessor()).build();

        }
        return mCircleImageOption;
    }

    /**
     * 计算View的宽度，为了让没有被layout的view获取到正确的宽度
     */
    public static int measureWidth(View view) {
        // Measuring with UNSPECIFIED and size 0 lets a view report its natural width before
        // layout; the call overwrites any earlier measured size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * 合并两张图片
     * 高度为两者高度之和加上间距
     * 宽度为两者宽度的最大值
     */
    public static Bitmap add2Bitmap(Context context, Bitmap firstBit,
                                    Bitmap secondBit, double margin) {

        // Returns null when either input is null. The canvas is as wide as the wider bitmap and h1
        // + h2 + margin tall, truncated to int: a 40x40 avatar, a 20x10 arrow and margin 4.5 give
        // 40x54.
        Bitmap newbm = null;

        if (firstBit == null || secondBit == null) {
            return newbm;
        }

        int firstBitW = firstBit.getWidth();
        int secondBitW = secondBit.getWidth();
        int firstBitH = firstBit.getHeight();
        int secondBitH = secondBit.getHeight();

        int width = 0;
        int height = 0;

        if (firstBitW > secondBitW) {
            width = firstBitW;
        } else {
            width = secondBitW;
        }

        height = (int) (firstBitH + secondBitH + margin);

        // ARGB_4444 halves memory against ARGB_8888 at the cost of colour depth.
        newbm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        // Each bitmap is centred by integer division (width - w) / 2, so a 25-wide arrow on a
        // 40-wide canvas starts at x = 7; the arrow's top is firstBitH plus the
        // lbs_share_arrow_avatar_padding dimension, so margin only sizes the canvas.
        Canvas cv = new Canvas(newbm);

        // draw avatar
        cv.drawBitmap(firstBit, (width - firstBitW) / 2, 0, null);

        // draw arrow
        cv.drawBitmap(secondBit,
                (width - secondBitW) / 2,
                firstBitH
                        + context.getResources().getDimension(
                        R.dimen.lbs_share_arrow_avatar_padding), null);
        return newbm;
    }

    /**
     * Width in pixels of the activity window's default display.
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        int deviceWid = 0;

        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceWid = dm.widthPixels;
        return deviceWid;
    }

    /**
     * Width and height scale independently, so aspect ratio is not kept: 200x100 to 50x50 uses
     * factors 0.25 and 0.5. The true flag filters the resampled pixels.
     */
    public static Bitmap getImage(Bitmap bit, float newWidth, float newHeight) {
        int w = bit.getWidth();
        int h = bit.getHeight();
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(bit, 0, 0, w, h, matrix, true);
        return newBM;
    }

    /**
     * 创建对话框
     */
    public static MaterialDialog createDialog(Context context, String content, int positiveText, int negativeText, MaterialDialog.ButtonCallback callback){
        return createDialog(context, content, positiveText, R.color.lbs_button_confirm, negativeText, R.color.lbs_button_cancel, callback);
    }

    /**
     * 创建对话框
     */
    public static MaterialDialog createDialog(Context context, String content, int positiveText, int positiveColor, int negativeText,int negativeColor, MaterialDialog.ButtonCallback callback){
        // Text arguments are string resource ids and colours are colour resource ids resolved
        // here; the content colour is fixed. The dialog is only built, so the caller must show it.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content(content)
                .contentColor(context.getResources().getColor(R.color.lbs_materialdialog_cotent))
                .positiveText(positiveText)
                .positiveColor(context.getResources().getColor(positiveColor))
                .negativeText(negativeText)
                .negativeColor(context.getResources().getColor(negativeColor))
                .callback(callback)
                .build();
        return dialog;
    }

    /**
     * 计算两个经纬度之间的角度
     */
    public static double getAngle(double endLat, double endLng, double startLat,
                                  double startLng) {
        // The end point comes first. x and y are the east and north offsets from end to start,
        // scaled into lengths by the end point's radius terms; atan(|x/y|) is the acute angle from
        // the north-south line, in degrees.
        LatLngMath latLngMath = new LatLngMath(endLat, endLng);
        LatLngMath currentMath = new LatLngMath(startLat, startLng);

        double x = (currentMath.mRadLng - latLngMath.mRadLng)
                * latLngMath.mED;
        double y = (currentMath.mRadLat - latLngMath.mRadLat)
                * latLngMath.mEC;
        double angle = Math.atan(Math.abs(x / y)) * 180 / Math.PI;
        double dLo = currentMath.mLng - latLngMath.mLng;
        double dLa = currentMath.mLat - latLngMath.mLat;

        // Identical points give 0/0, hence NaN, mapped to 0. The branches turn the acute angle
        // into a clockwise bearing from north: 30 stays 30 to the north-east, becomes 150
        // south-east, 210 south-west and 330 north-west; due east gives 90, due south 180.
        if (Double.isNaN(angle)) {
            angle = 0.0;

        } else {
            if (dLo > 0 && dLa <= 0) {
                angle = (90.0 - angle) + 90;

            } else if (dLo <= 0 && dLa < 0) {
                angle = angle + 180.0;

            } else if (dLo < 0 && dLa >= 0) {
                angle = (90.0 - angle) + 270;
            }
        }
        return angle;
    }

    /**
     * A null context gives false; otherwise true only when an active network exists and its
     * isAvailable reports true.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            } else {
                return false;
            }
        }
        return false;
    }


}
