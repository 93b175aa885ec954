/*
 * Connects the share module to the app factory's component lifecycle. onInit sets up
 * EleShareAppHelper with this component's environment and config id. afterInit then finishes
 * setup, loads the share flags, subscribes to the share menu event and publishes whether any share
 * target can be shown. Share requests arrive as events whose message holds ShareInfo JSON;
 * receiveEvent parses each one and hands it to ShareManager. The only page served is the test
 * activity, under the name ele-share-in.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.google.gson.Gson;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.test.EleShareTestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ShareComponent extends ComponentBase {


    /**
     * Passed as both the event name and the method name when registering for events in afterInit.
     */
    private String methname = "event_ele_share_on_menu";

    @Override
    public void onInit() {
        EleShareAppHelper.getInstance().init(getContext(), getEnvironment(), getComponentConfigBean().getConfigId());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // 初始化全局数据
        ElearningConfigs.init(getEnvironment());
        // 初始化分享组件
        EleShareAppHelper.getInstance().create(getContext());
        // 自动分享配置
        EleShareAppHelper.getInstance().afterInit();
        // 注册事件监听
        AppFactory.instance().registerEvent(getContext(), methname, getId(), methname, true);
        setShareProperty();
    }


    /**
     * 将分享可见性属性输出
     */
    private void setShareProperty() {
        // Published as the text true or false, so it can be read back with getPropertyBool.
        setProperty("isAnySharePlatform", "" + isAnySharePlatform());

        AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share")
                .getPropertyBool("isAnySharePlatform", true);
    }

    public boolean isAnySharePlatform() {
        boolean sharetoim = getPropertyBool("flag_im", true); // im
        boolean sharetoweibo = getPropertyBool("flag_weibo", true); // 微博
        // Unlike EleShareAppHelper, this lookup defaults the QR code flag to true when it is
        // unset.
        boolean mShareQr = getPropertyBool("flag_qrcode", true);
        // QR code alone never counts, since it is checked only when IM or Weibo is on: with
        // flag_im and flag_weibo false, flag_qrcode true and the QR component loaded, the result
        // is still false.
        if (sharetoim || sharetoweibo) {
            // A target counts only if its flag is on and the component that handles it is loaded
            // in the app factory.
            if (sharetoim && isShowShareItem("com.nd.social.im")) {
                return true;
            }
            if (sharetoweibo && isShowShareItem("com.nd.social.weibo")) {
                return true;
            }
            if (mShareQr && isShowShareItem(SharePlatform.QRCODE.getComponentId())) {
                return true;
            }

            return false;
        }
        return false;
    }

    private boolean isShowShareItem(String component) {
        return AppFactory.instance().getComponent(component) != null;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable params) {
        // 接收事件
        Object messageObj = params.get("message");
        // Any message object is turned into text with toString before JSON parsing; a missing
        // message skips sharing but still reaches the parent handler.
        String message = messageObj == null ? null : messageObj.toString();
        if (message != null) {

            Gson gson = new Gson();
            ShareInfo mShareInfo = gson.fromJson(message, ShareInfo.class);

            if (mShareInfo.getImgUrl() == null) {//图片为空时修改为空字符串
                mShareInfo.setImgUrl("");
            }
            ShareManager.instance().share(context, mShareInfo);
        }

        return super.receiveEvent(context, methodName, params);
    }

    @Override
    public void onDestroy() {
        EleShareAppHelper.getInstance().onDestroy(AppContextUtils.getContext());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }


    private void goPageProcess(Context context, PageUri pageUri) {
    }


    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable params) {
        return super.receiveEvent(context, methodName, params);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name returns null.
        return (("ele-share-in".equals(pageUri.getPageName())) ? (new PageWrapper(EleShareTestActivity.class.getName())) : (null));
    }

}
