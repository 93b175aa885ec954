/*
 * Singleton that does the QR work for the component: it starts the capture page, encodes text into
 * QR bitmaps and decodes bitmaps with ZXing. processScanResult routes decoded text through the
 * registered interceptors, then to a content event, a redirect lookup, a web page or a plain text
 * view. Redirect lookups run through a lazily created RedirectPresenter, which calls back into
 * showResult, showError and hideLoading. showResult leads to openUrl, which launches a configured
 * app or falls back to a web view. hideLoading drops the presenter so the next lookup builds a new
 * one.
 */
package com.nd.qrcode.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.qrcode.config.RedirectCache;
import com.nd.qrcode.model.RedirectConfig;
import com.nd.qrcode.presenter.RedirectContract;
import com.nd.qrcode.presenter.impl.RedirectPresenter;
import com.nd.qrcode.webview.WebViewNavigator;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.qrcode.zxing.activity.ShowScanTextActivity;
import com.nd.qrcode.zxing.encoding.EncodingHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * Description :  QRCodeManager 作用:二维码管理器 <p>
 *
 */
public final class QRCodeManager implements RedirectContract.View2 {
    private static final String TAG = QRCodeManager.class.getSimpleName();

    private static QRCodeManager instance = null;
    /**
     * Checked in list order by processScanResult before any other handling; the first one that
     * returns true ends processing.
     */
    private List<UrlInterceptor> interceptors = new ArrayList<>();
    /**
     * Created on the first redirect lookup and cleared by hideLoading, so each lookup after a hide
     * gets a new presenter.
     */
    private RedirectPresenter urlLoader;

    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    public synchronized static QRCodeManager getInstance() {

        if (instance == null) {
            instance = new QRCodeManager();
        }
        return instance;
    }

    private QRCodeManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 打开扫一扫页面进行扫描
     * @param context                {@link Context 上下文}
     * @param shouldHandleResult     扫一扫结束后是否需要处理，如果为true，会根据识别的URL决定是跳转H5还是跳转第3方应用
     * @param identification         唯一识别码
     */
    public void startScan(Context context, boolean shouldHandleResult, String identification) {
        // Unlike getScanIntent, this Intent carries no code mode or start-for-result flag and is
        // started without expecting a result; a null context does nothing.
        if (null != context) {
            Intent intent = new Intent(context, CaptureActivity.class);
            intent.putExtra(QRCodeComponent.PARAMS_KEY_SHOULDHANDLERESULT, shouldHandleResult);

            intent.putExtra(QRCodeComponent.PARAMS_KEY_IDENTIFICATION, identification);
            context.startActivity(intent);
        }
    }

    /**
     * 生成指定宽高的二维码图片
     * @param text         二维码的内容string
     * @param imageSize    指定的二维码的长和宽
     * @return Bitmap
     */
    public Bitmap encodeQrCodeSized(String text, int imageSize) {
        Bitmap bitmap = null;
        try {
            // imageSize is used as both width and height; an encoding failure is logged and gives
            // null.
            bitmap = EncodingHandler.createQRCode(text, imageSize);

        } catch (WriterException e) {
            Log.e(TAG, e.getMessage());
        }
        return bitmap;
    }

    /**
     * 生成默认大小的二维码图片
     *
     * @param text      二维码的内容string
     * @return Bitmap
     */
    public Bitmap encodeQrCode(String text) {
        Bitmap bitmap = null;
        try {
            // Default size of 200 for callers that give none.
            bitmap = EncodingHandler.createQRCode(text, 200);
        } catch (WriterException e) {
            Log.e(TAG, e.getMessage());
        }
        return bitmap;
    }

    public Result decodeBitmap(Bitmap qrCodeImageBitmap) {
        if (qrCodeImageBitmap == null) {
            return null;
        }
        // Large images are shrunk to fit 800 by 800 before decoding to limit the pixel work;
        // smaller images are used as they are.
        qrCodeImageBitmap = scaleBitmap(qrCodeImageBitmap, 800, 800);


        int height = qrCodeImageBitmap.getHeight();
        int width = qrCodeImageBitmap.getWidth();
        int channelNum = qrCodeImageBitmap.getByteCount();
        int[] data = new int[channelNum];
        HashMap<DecodeHintType, Object> hints = new HashMap<>();
        // TRY_HARDER trades speed for accuracy and applies to both decode attempts below.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);


        qrCodeImageBitmap.getPixels(data, 0, width, 0, 0, width, height);
        // Builds a luminance source from the ARGB pixels, read row by row with a stride of width.
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);


        // First attempt is a single-code decode; a not-found, checksum or format failure is logged
        // and falls through to the multi-code reader.
        QRCodeReader reader = new QRCodeReader();
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result result = reader.decode(binaryBitmap, hints);
            return result;
        } catch (NotFoundException e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
        } catch (ChecksumException e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
        } catch (FormatException e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
        }


        // Second attempt runs the multi-code reader over the same source; when it finds several
        // codes, only the first is returned.
        QRCodeMultiReader multiReader = new QRCodeMultiReader();
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result[] result = multiReader.decodeMultiple(binaryBitmap, hints);
            if (result != null && result.length > 0) {
                return result[0];
            }
        } catch (NotFoundException e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
        }

        // Null means neither reader found a code.
        return null;
    }

    /**
     *
     * @param qrCodeImageBitmap   二维码图片bitmap
     * @return                    判断是否是二维码图片
     */
    public boolean isQrCode(Bitmap qrCodeImageBitmap) {
        // Runs a full decode, so this check costs as much as decodeText.
        Result result = decodeBitmap(qrCodeImageBitmap);
        return result != null;
    }


    /**
     *
     * @param qrCodeImageBitmap   二维码图片bitmap
     * @return                    String类型的原始解码结果
     */
    public String decodeText(Bitmap qrCodeImageBitmap) {
        // Timestamps logged around the decode show how long it took.
        Log.d("decode start time", Long.toString(System.currentTimeMillis()));
        Result result = decodeBitmap(qrCodeImageBitmap);
        Log.d("decode end time", Long.toString(System.currentTimeMillis()));
        if (result == null) {
            return null;
        } else {
            String content = result.getText();
            return content;
        }
    }

    /**
     * 处理二维码识别结果
     *
     * @param context           上下文
     * @param resultStr      二维码解析后的结果
     * @param isScan            是否是扫一扫（如果是从其他地方打开的二维码界面，返回值）
     * @param identification    识别号
     */
    public MapScriptable processScanResult(Context context, String resultStr, boolean isScan, String identification) {
        MapScriptable mapScriptable = new MapScriptable();

        // An interceptor that claims the text stops all further handling, and an empty map is
        // returned.
        for (UrlInterceptor interceptor : interceptors) {
            if (interceptor.intercept(context, resultStr)) {
                return mapScriptable;
            }
        }
        // Null or empty text skips every branch and yields an empty map.
        if (!TextUtils.isEmpty(resultStr)) {
            AppFactory factory = AppFactory.instance();
            PageUri uri = new PageUri(resultStr);

            // Text starting with this fixed prefix is not opened here but passed to
            // handleScanResult; this is the only branch whose returned map has content.
            if (resultStr.startsWith("http://chat.example/s")) {

                // A new component instance is used just to reach handleScanResult, which reads no
                // instance state.
                QRCodeComponent component = new QRCodeComponent();
                mapScriptable = component.handleScanResult(context, resultStr, isScan, identification);

            } else if (factory.isInited() && factory.isValidPageUrl(uri)) {
                if (RedirectCache.isEnabled()) {
                    if (null == urlLoader) {
                        urlLoader = new RedirectPresenter(this);
                    }
                    try {
                        // The URL is form-encoded before it goes to the presenter; for example, a
                        // colon becomes %3A and a slash becomes %2F.
                        String encodeStr = URLEncoder.encode(resultStr, "UTF-8");
                        urlLoader.startRedirect(context, encodeStr);
                    } catch (UnsupportedEncodingException e) {
                        // If encoding fails, the raw URL is opened in the web view instead.
                        WebViewNavigator.openInWebView(context, resultStr);
                        Log.d(TAG, e.getMessage());
                    }
                } else {
                    WebViewNavigator.openInWebView(context, resultStr);
                }

            } else {
                // Any other text, such as plain words, is shown on a text page under this extra
                // key.
                Intent intent = new Intent(context, ShowScanTextActivity.class);
                intent.putExtra("bundlekey_scanurl", resultStr);
                context.startActivity(intent);
            }
        }
        return mapScriptable;
    }

    /**
     * 对bitmap进行缩放操作
     *
     * @param bitmap            输入的bitmap
     * @param width             缩放后的View的width
     * @param height            缩放后的View的height
     * @return                  bitmap maybe null
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (null == bitmap) {
            return null;
        }

        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();

        // Each factor stays 1 unless that side exceeds the limit, so images are only ever shrunk.
        double scaleWidth = imgWidth > width ? ((double) width / imgWidth) : 1;
        double scaleHeight = imgHeight > height ? ((double)height / imgHeight) : 1;


        // The smaller factor keeps the aspect ratio and fits both sides: 1600x1200 into 800x800
        // gives 0.5 and 0.667, so the scale is 0.5 and the result is 800x600.
        double scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
        if (scale >= 1) {
            // Returns the same Bitmap instance when no shrinking is needed, so callers must not
            // assume they have a copy.
            return bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale((float) scale, (float) scale);
            return Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, matrix,
                    false);
        }
    }

    /**
     * 根据给定的URL，打开响应的第3方应用
     * @param context  上下文
     * @param url      需要被解析的URL
     */
    public void openUrl(Context context, String url) {
        RedirectConfig redirectConfig = RedirectCache.getInstance().getConfig(url);
        if (redirectConfig == null) {
            Log.d(TAG, "Url is not registered, open with webview. url --> " + url);
            WebViewNavigator.openInWebView(context, url);
        } else {
            // The target schema is used as an Android package name.
            String packageName = redirectConfig.getTargetSchema();
            if (TextUtils.isEmpty(packageName)) {
                Log.d(TAG, "Package is empty, open with webview. url --> " + url);
                WebViewNavigator.openInWebView(context, url);
            } else {
                PackageManager packageManager = context.getPackageManager();
                Intent intent1 = packageManager.getLaunchIntentForPackage(packageName);
                // A null launch intent means the package is not installed or has no launcher
                // activity.
                if (intent1 != null) {
                    Log.d(TAG, "Application is installed. name --> " + redirectConfig.getCategoryName());
                    // NEW_TASK lets the start work when context is not an Activity.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    Log.d(TAG, "Application is not installed yet, open with webview. package --> " + packageName);
                    WebViewNavigator.openInWebView(context, url);
                }
            }
        }
    }

    @Override
    public void showError(Context context, String errorMsg, String url) {
        // A failed redirect lookup still opens the URL in the web view.
        WebViewNavigator.openInWebView(context, url);
        Log.d(TAG, "getAppInfoConfig error --> " + errorMsg);
    }

    @Override
    public void showResult(Context context, String url) {
        // A successful lookup goes through openUrl, which looks the URL up in RedirectCache to
        // choose between an app and the web view.
        this.openUrl(context, url);
    }

    @Override
    public void hideLoading() {
        // Unsubscribes and drops the presenter; the next redirect in processScanResult creates a
        // new one.
        if (urlLoader != null) {
            urlLoader.unsubscribe();
            urlLoader = null;
        }
    }
}
