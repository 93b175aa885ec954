/*
 * Sets up the share module once per process and holds the four flags that decide which share
 * targets are offered. A single lazily built instance is reached through getInstance. init acts
 * only on its first call, guarded by isInit. It builds the dependency graph through
 * onComponentInit, prepares storage through SdCardUtil and resolves the share service base URL,
 * which it hands to EleShareDataModule. afterInit must run after all components are loaded,
 * because it reads the flags from the share component's properties. The setters can override those
 * flags afterwards.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.DaggerProEleShareComponent;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.hy.android.share.request.depend.EleShareManagerComponent;
import com.nd.hy.android.share.util.sdcard.SdCardUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * Share Module Core Helper
 */

public class EleShareAppHelper extends HermesAppHelper {

    public static final String LOG = "shareComponet";

    private static EleShareAppHelper instance = null;

    public static EleShareAppHelper getInstance() {
        // The outer check skips locking once the instance is set; the inner check stops two
        // threads that both saw null from each building one.
        if (null == instance) {
            synchronized (EleShareAppHelper.class) {
                if (null == instance) {
                    instance = new EleShareAppHelper();
                }
            }
        }
        return instance;
    }

    public EleShareAppHelper() {}

    /**
     * Stays true after the first init call, so later init calls with another environment or
     * component id change nothing.
     */
    private boolean isInit = false;

    /**
     * Defaults used until afterInit reads the share component's properties: IM and Weibo on, QR
     * code and more off, matching the defaults passed to getPropertyBool there.
     */
    private boolean isShareIm = true;
    private boolean isShareWeibo = true;
    private boolean isShareQrcode = false;
    private boolean isShareMore = false;

    @Override
    protected void afterCreate() {}

    @Override
    protected void onDestroy() {}

    public void onDestroy(Context context) {
    }

    /**
     * Same steps as the three-argument init, but with the fixed share component id, and SdCardUtil
     * is initialised after the URL lookup rather than before it.
     */
    public void init(Context context, ProtocolConstant.ENV_TYPE envType) {
        if (!isInit) {
            this.onComponentInit(context);
            initPlatUrl(envType, "com.nd.sdp.component.elearning-share");
            SdCardUtil.init(context, "eLearning");
            isInit = true;
        }
    }

    /*
    *在所有组建都加载好后调用
    * */
    public void afterInit() {
        // Reading the flags here rather than in init lets them follow component configuration once
        // every component exists; if the share component is absent, the current values stay.
        initSharePlatform();
    }

    public void init(Context context, ProtocolConstant.ENV_TYPE envType, String componentId) {
        if (!isInit) {
            this.onComponentInit(context);
            SdCardUtil.init(context, "eLearning");
            initPlatUrl(envType, componentId);
            isInit = true;
        }
    }

    /**
     * 依次从组件配置、服务配置、环境平台中获取分享服务地址
     *
     * @param envType
     *         环境参数
     * @param componentId
     *         组件的Id
     */
    private void initPlatUrl(ProtocolConstant.ENV_TYPE envType, String componentId) {
        // 内部组建优先配置
        String platUrl = EleConfigPropertyUtils.getServerHost(componentId, "einteract", "host");
        // Falls through to the service configuration only when the component host lookup returns
        // an empty string.
        if (platUrl.isEmpty()) {
            platUrl = AppFactory.instance().getConfigManager().getServiceBean(componentId).getProperty("ele_share_host", "");
        }

        // Last resort: the environment is mapped to a built-in platform, e.g. DEV yields the base
        // URL of EleUrlSharePlatform.DEV.
        if (platUrl.isEmpty()) {
            platUrl = getUrlFromPlatform(envType);
        }
        // Whichever source won is stored through a static setter on EleShareDataModule, not on
        // this instance.
        EleShareDataModule.setPlatformUrl(platUrl);
    }

    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE envType) {
        String platUrl;
        // The pressure test, integration and test environments all share the TEST URL; FORMAL,
        // FORMAL_B and UNKNOWN share RELEASE; any value not listed falls to DEV.
        switch (envType) {
            case PRESSUER_TEST:
                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case INTEGRATION:
                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case TEST:
                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case DEV:
                platUrl = EleUrlSharePlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                platUrl = EleUrlSharePlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case FORMAL_B:
                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case UNKNOWN:
                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case AWS:
                platUrl = EleUrlSharePlatform.AWS.getBaseUrl();
                break;
            case PARTY_HOME:
                platUrl = EleUrlSharePlatform.DYEJIA.getBaseUrl();
                break;
            default:
                platUrl = EleUrlSharePlatform.DEV.getBaseUrl();
                break;
        }

        return platUrl;
    }

    /**
     * Sets a platform enum instead of a URL string and skips the configuration lookups; unlike
     * getUrlFromPlatform, its default branch picks RELEASE, not DEV.
     */
    @Deprecated
    public void initPlatUrl(ProtocolConstant.ENV_TYPE envType) {
        switch (envType) {
            case PRESSUER_TEST:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case INTEGRATION:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case TEST:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case DEV:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DEV);
                break;
            case PRE_FORMAL:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.PRE_FORMAL);
                break;
            case FORMAL:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case FORMAL_B:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case UNKNOWN:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case AWS:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.AWS);
                break;
            case PARTY_HOME:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DYEJIA);
                break;
            default:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
        }
    }

    /**
     * 确定分享能力
     */
    private void initSharePlatform() {
        // Looks up the fixed share component id, even when init was given another componentId.
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share");
        if (null != componentBase) {
            isShareWeibo = componentBase.getPropertyBool("flag_weibo", true);
            isShareIm = componentBase.getPropertyBool("flag_im", true);
            isShareQrcode = componentBase.getPropertyBool("flag_qrcode", false);
            isShareMore = componentBase.getPropertyBool("flag_more", false);
        }
    }

    /**
     * Overrides all four flags at once; a later afterInit call would replace them again with the
     * configured values.
     */
    public void setSharePlatform(boolean isShareWeibo, boolean isShareIm, boolean isShareQrcode, boolean isShareMore) {
        this.isShareMore = isShareMore;
        this.isShareQrcode = isShareQrcode;
        this.isShareIm = isShareIm;
        this.isShareWeibo = isShareWeibo;
    }

    public void setShareIm(boolean isShareIm) {
        this.isShareIm = isShareIm;
    }

    public void setShareWeibo(boolean isShareWeibo) {
        this.isShareWeibo = isShareWeibo;
    }

    public void setShareMore(boolean isShareMore) {
        this.isShareMore = isShareMore;
    }

    public void setShareQrcode(boolean isShareQrcode) {
        this.isShareQrcode = isShareQrcode;
    }

    public boolean isShareIm() {
        return isShareIm;
    }

    public boolean isShareMore() {
        return isShareMore;
    }

    public boolean isShareQrcode() {
        return isShareQrcode;
    }

    public boolean isShareWeibo() {
        return isShareWeibo;
    }

    /**
     * Builds a fresh dependency graph with a new EleShareDataModule and UcClient and passes it to
     * EleShareManagerComponent.Instance; init calls this only while isInit is false.
     */
    public void onComponentInit(Context context) {
        EleShareManagerComponent
                .Instance
                .init(DaggerProEleShareComponent.builder()
                        .eleShareDataModule(new EleShareDataModule(context, new UcClient()))
                        .build());
    }
}
