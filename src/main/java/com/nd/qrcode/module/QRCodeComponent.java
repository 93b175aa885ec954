/*
 * Exposes QR code and barcode features to the app framework as a component. After initialisation
 * it loads redirect and server settings, then registers four framework events, each tied to one of
 * the public qrcode methods below by its name. Those methods read their inputs from a
 * MapScriptable, hand the real work to the QRCodeManager singleton, and return results as
 * MapScriptable maps. The scan page can also be opened for a result through goPageForResult, which
 * builds its Intent with getScanIntent and getCodeMode. handleScanResult wraps decoded content in
 * a map and fires one of two content events.
 */
package com.nd.qrcode.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.nd.qrcode.config.QrCodeConfig;
import com.nd.qrcode.config.RedirectCache;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 二维码Component
 *
 */
public class QRCodeComponent extends ComponentBase {

    /**
     * Intent extra key for the scan mode; getScanIntent only ever puts one of the three
     * CODE_MODE_* values below under it.
     */
    public static final String CODE_MODE = "codeMode";
    public static final int CODE_MODE_ONLY_QRCODE = 0x11;
    public static final int CODE_MODE_ONLY_BARCODE = 0x12;
    public static final int CODE_MODE_QRCODE_OR_BARCODE = 0x13;

    private static final String TAG = "QRCodeComponent";
    /**
     * Event names registered in afterInit; each is paired there with one of the method-name
     * constants below.
     */
    private static final String EVENT_QRCODE_CLICK_ENCODE = "qrcode_encode";
    private static final String EVENT_QRCODE_CLICK_DETECT = "qrcode_detect";
    private static final String EVENT_QRCODE_CLICK_SCAN = "qrcode_scan";
    private static final String EVENT_QUCODE_CLICK_DECODE = "qrcode_decode";
    /**
     * Fired by handleScanResult: the plain event when no identification was given, the
     * _withidentification one otherwise.
     */
    private static final String EVENT_QRCODE_PROCESS_CONTENT = "qrcode_processcontent";
    private static final String EVENT_QRCODE_PROCESS_CONTENT_WITHIDENTIFICATION = "qrcode_processcontent_withidentification";

    /**
     * Boolean component property read in afterInit; when it is absent, redirect lookup in
     * QRCodeManager.processScanResult is enabled.
     */
    private static final String PROPERTY_KEY_OPENAPPLICATION = "qrcode_open";

    private static final String PAGE_CAPTURE_ACTIVITY = "scan";
    /**
     * Each of these strings equals the name of one public method below and is registered as the
     * handler name for one event in afterInit.
     */
    private static final String QRCODE_DETECT_IMAGE = "qrcodeDetectImage";
    private static final String QRCODE_START_SCAN = "qrcodeStartScan";
    private static final String QRCODE_DECODE_IMAGE = "qrcodeDecodeImage";
    private static final String QRCODE_ENCODE_CONTENT = "qrcodeEncodeContent";
    /**
     * Intent extra telling the capture page whether it was started with startActivityForResult;
     * among the shown code, only getScanIntent sets it.
     */
    public static final String QRCODE_IS_START_FOR_RESULT = "qrcodeIsStartForResult";
    private static final String PARAMS_KEY_CONTENT = "content";
    public static final String PARAMS_KEY_SHOULDHANDLERESULT = "shouldHandleResult";
    public static final String PARAMS_KEY_IDENTIFICATION = "identification";
    private static final String PARAMS_KEY_IMGSIZE = "size";
    private static final String PARAMS_KEY_IMAGE = "image";
    private static final String PARAMS_KEY_RESULT = "result";
    private static final String PARAMS_KEY_ISQRCODE = "isQrcode";
    private static final String PARAMS_KEY_ISSCAN = "isScan";

    public static final int QRCODE_RESULT_CODE_SUCCESS = 1;

    public QRCodeComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            // Defaults to true when the property is missing, so redirect handling stays on unless
            // the config turns it off.
            boolean b = configBean.getPropertyBool(PROPERTY_KEY_OPENAPPLICATION, true);
            RedirectCache.setEnabled(b);
            Log.d(TAG, "Got opening application property is --> " + b);
        }
        String id = getId();
        // Fallback environment from the component; it is replaced below by the config manager's
        // environment whenever a manager exists.
        ProtocolConstant.ENV_TYPE env = getEnvironment();

        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager != null) {
            IConfigBean bean = manager.getServiceBean(id);
            if (bean != null) {
                // Service settings are applied first so that the base-URL check below sees any URL
                // they provide.
                QrCodeConfig.getInstance().applyConfigBean(bean);
            }

            env = manager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + env.name());
        }

        // The environment is used to pick a base URL only when none came from the service bean; a
        // non-empty URL is left untouched.
        if (TextUtils.isEmpty(QrCodeConfig.getInstance().getBaseUrl())) {
            QrCodeConfig.getInstance().setEnvironment(env);
            Log.i(TAG, "Getting assets environment failed. Current environment is: " + env.name());
        }

        AppFactory factory = AppFactory.instance();
        // Each registration ties a framework event to this component's id and to the name of the
        // handler method that should receive it.
        factory.registerEvent(getContext(), EVENT_QRCODE_CLICK_SCAN, getId(), QRCODE_START_SCAN, true);
        factory.registerEvent(getContext(), EVENT_QUCODE_CLICK_DECODE, getId(), QRCODE_DECODE_IMAGE, true);
        factory.registerEvent(getContext(), EVENT_QRCODE_CLICK_ENCODE, getId(), QRCODE_ENCODE_CONTENT, true);
        factory.registerEvent(getContext(), EVENT_QRCODE_CLICK_DETECT, getId(), QRCODE_DETECT_IMAGE, true);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        Log.i(TAG, "getPage: " + getId());
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        if (listener != null) {
            Logger.i(TAG, " pageUri : " + pageUri.getPageUrl());
            Activity activity = (Activity)listener.getActivityContext();
            // Only the page named scan is handled, and only when the listener supplies an activity
            // to start it from; any other page name does nothing.
            if (activity != null && PAGE_CAPTURE_ACTIVITY.equals(pageUri.getPageName())) {
                Map<String, String> param = pageUri.getParam();
                // Optional type query parameter; a missing or unknown value falls back to the
                // combined mode in getCodeMode.
                String paramType = param != null && param.containsKey("type") ? param.get("type") : null;
                int requestCode = listener.getRequestCode();
                // Started with shouldHandleResult false and isStartForResult true, under the
                // listener's request code, so the capture page is told not to act on the content
                // itself and that it was started for a result.
                activity.startActivityForResult(getScanIntent(activity, false, true, getCodeMode(paramType)), requestCode);
            }
        }
    }

    /**
     * 获取扫描页面的Intent
     *
     * @param context              {@link Context}
     * @param shouldHandleResult   是否需要继续处理识别到的二维码图片
     * @param isStartForResult     是否通过startActivityForResult方式启动
     * @param codeMode             枚举类型：二维码or条形码or二维码+条形码
     * @return                     构造的Intent
     */
    public Intent getScanIntent(Context context, boolean shouldHandleResult, boolean isStartForResult, int codeMode) {
        // Stays null when context is null, so callers get no Intent rather than an exception.
        Intent intent = null;
        if (null != context) {
            // Any value other than the two single modes becomes the combined mode; for example, 0
            // or 0x14 becomes 0x13.
            if (codeMode != CODE_MODE_ONLY_QRCODE && codeMode != CODE_MODE_ONLY_BARCODE) {
                codeMode = CODE_MODE_QRCODE_OR_BARCODE;
            }
            intent = new Intent(context, CaptureActivity.class);
            intent.putExtra(PARAMS_KEY_SHOULDHANDLERESULT, shouldHandleResult);
            intent.putExtra(QRCODE_IS_START_FOR_RESULT, isStartForResult);
            intent.putExtra(CODE_MODE, codeMode);
        }
        return intent;
    }

    /**
     * 根据参数类型获取扫描模式
     *
     * @param paramType         参数type的值
     * @return                  扫描模式
     */
    public int getCodeMode(String paramType) {
        // Matching is exact and case-sensitive: qrcode gives 0x11, barcode gives 0x12, and null,
        // QRCode or any other string gives 0x13.
        if (paramType != null) {
            if ("qrcode".equals(paramType)) {
                return CODE_MODE_ONLY_QRCODE;
            } else if ("barcode".equals(paramType)) {
                return CODE_MODE_ONLY_BARCODE;
            }
        }
        return CODE_MODE_QRCODE_OR_BARCODE;
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventID, MapScriptable params) {
        return super.receiveEvent(context, eventID, params);//模板方法直接调用
    }

    // 以下是二维码module提供给外界的方法

    /**
     *  扫描二维码/条形码
     *
     * @param context           上下文
     * @param eventParams       参数字典
     */
    public MapScriptable qrcodeStartScan(Context context, MapScriptable eventParams) {
        // Defaults of handling the result and having no identification apply when eventParams is
        // null or lacks those keys.
        boolean shouldHandleResult = true;
        String identification = null;
        if (eventParams != null) {
            if (eventParams.containsKey(PARAMS_KEY_SHOULDHANDLERESULT)) {
                shouldHandleResult = (boolean) eventParams.get(PARAMS_KEY_SHOULDHANDLERESULT);
            }
            if (eventParams.containsKey(PARAMS_KEY_IDENTIFICATION)) {
                // String.valueOf turns any value type, such as a number, into text.
                identification = String.valueOf(eventParams.get(PARAMS_KEY_IDENTIFICATION));
            }
        }
        QRCodeManager.getInstance().startScan(context, shouldHandleResult, identification);
        // Returns null because this call only starts the scan, so no result exists yet.
        return null;
    }

    /**
     *  解析识别到的二维码图片
     *
     * @param context           上下文
     * @param eventParams       参数字典
     */
    public MapScriptable qrcodeDecodeImage(Context context, MapScriptable eventParams) {
        Bitmap image = eventParams.containsKey(PARAMS_KEY_IMAGE) ? (Bitmap) eventParams.get(PARAMS_KEY_IMAGE) : null;
        // A missing key means true, so by default the decoded content goes to the manager's
        // processing rather than straight back to the caller.
        boolean shouldHandleResult = eventParams.containsKey(PARAMS_KEY_SHOULDHANDLERESULT) ? (boolean)eventParams.get(PARAMS_KEY_SHOULDHANDLERESULT) : true;
        String identification = eventParams.containsKey(PARAMS_KEY_IDENTIFICATION) ? String.valueOf(eventParams.get(PARAMS_KEY_IDENTIFICATION)) : null;
        QRCodeManager manager = QRCodeManager.getInstance();
        // Null when the image is missing or holds no readable QR code; both branches below accept
        // null content.
        String scanContent = manager.decodeText(image);
        // True lets the manager open a page, run a redirect or show a text view for the content;
        // false only wraps the content and fires a content event through handleScanResult.
        if (shouldHandleResult) {
            return manager.processScanResult(context, scanContent, false, identification);
        } else {
            return handleScanResult(context, scanContent, false, identification);
        }
    }

    /**
     * 以内容为指定的字符串生成二维码
     *
     * @param eventParams       网页传过来的参数字典
     */
    public MapScriptable qrcodeEncodeContent(MapScriptable eventParams) {
        // content is required; size is optional, and without it the manager draws a 200 pixel
        // image.
        String content = eventParams.get(PARAMS_KEY_CONTENT).toString();
        QRCodeManager manager = QRCodeManager.getInstance();
        Bitmap bitmap;
        if (eventParams.containsKey(PARAMS_KEY_IMGSIZE)) {
            int size = (int) eventParams.get(PARAMS_KEY_IMGSIZE);
            bitmap = manager.encodeQrCodeSized(content, size);
        } else {
            bitmap = manager.encodeQrCode(content);
        }
        MapScriptable result = new MapScriptable();
        // result is false only when encoding failed and image is therefore null.
        result.put(PARAMS_KEY_RESULT, bitmap != null);
        result.put(PARAMS_KEY_IMAGE, bitmap);
        return result;
    }

    /**
     * 判断图片是否为二维码
     *
     * @param eventParams       参数字典
     */
    public MapScriptable qrcodeDetectImage(MapScriptable eventParams) {
        Bitmap bitmap = (Bitmap) eventParams.get(PARAMS_KEY_IMAGE);
        QRCodeManager manager = QRCodeManager.getInstance();
        // An image counts as a QR code only if a full decode succeeds, so an unreadable code
        // reports false.
        boolean isQrcode = manager.isQrCode(bitmap);
        MapScriptable result = new MapScriptable();
        result.put(PARAMS_KEY_ISQRCODE, isQrcode);
        return result;
    }

    /**
     * 根据不同情况，处理识别结果
     *
     * @param context           {@link Context}
     * @param scanContent       解析的二维码内容
     * @param isScan            是否通过扫描进来的
     * @param identification    开发者设置的唯一识别码
     * @return                  函数调用的返回结果
     */
    public MapScriptable handleScanResult(Context context, String scanContent, boolean isScan, String identification) {
        MapScriptable mapScriptable = new MapScriptable();
        // Null or empty content gives result false, but the map is still built and the event still
        // fired, so listeners also learn of failures.
        boolean isSuccess = !TextUtils.isEmpty(scanContent);
        mapScriptable.put(PARAMS_KEY_RESULT, isSuccess);
        mapScriptable.put(PARAMS_KEY_CONTENT, scanContent);
        mapScriptable.put(PARAMS_KEY_ISSCAN, isScan);
        AppFactory factory = AppFactory.instance();
        // The identification decides which event fires, and it is added to the map only when
        // present.
        if (TextUtils.isEmpty(identification)) {
            // Events fire only once the framework is initialised; the map is returned either way.
            if (factory.isInited()) {
                factory.triggerEvent(context, EVENT_QRCODE_PROCESS_CONTENT, mapScriptable);
            }
        } else {
            mapScriptable.put(PARAMS_KEY_IDENTIFICATION, identification);
            if (factory.isInited()) {
                factory.triggerEvent(context, EVENT_QRCODE_PROCESS_CONTENT_WITHIDENTIFICATION, mapScriptable);
            }
        }
        return mapScriptable;
    }
}
