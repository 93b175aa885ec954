/*
 * Plugs the wallet module into the app-factory component system. afterInit registers two app
 * events whose paths come back into receiveEvent, and adds two balance data providers. On login,
 * loginEvent fills the shared GlobalVariables store in a fixed order: component id, user id and
 * configured names first, then the service hosts and environment key, then the org name and id.
 * After that it registers the e-money pay channel and initialises region codes, service URLs and a
 * JS module. receiveEvent passes pay requests to PayFlow and turns this component's payment
 * results into WalletAliPayEvent posts on the EventBus. getPage maps page names to activity class
 * names, and goPage starts the home or love-fund activity directly.
 */
package com.nd.sdp.star.wallet.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailItemActivity;
import com.nd.sdp.star.wallet.module.activity.WalletLoveFoundationBillNoDetailActivity;
import com.nd.sdp.star.wallet.module.activity.WalletMainActivity;
import com.nd.sdp.star.wallet.module.event.WalletAliPayEvent;
import com.nd.sdp.star.wallet.provider.EmoneyBalanceProvider;
import com.nd.sdp.star.wallet.provider.PaymentCurrencyBalanceProvider;
import com.nd.sdp.star.wallet.provider.WalletJsModule;
import com.nd.sdp.star.wallet.sdk.payment.PayFlow;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.LogUtil;
import com.nd.sdp.star.wallet.utils.URLConstants;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import de.greenrobot.event.EventBus;

public class WalletComponent extends ComponentBase {
    private static final String TAG = "WalletComponent";
    private static final String WALLET_ENV_KEY = "wallet_env";
    private static final String WALLET_HOST_KEY = "wallet_host";
    /**
     * Fallbacks that setEnv passes to getProperty when the service config has no value under the
     * matching host key; the protocol host has no fallback.
     */
    private final String default_wallet_host="https://wallet-host.example";
    private static final String LOVEFUND_HOST_KEY = "loveFund_host";
    private final String default_loveFund_host="https://donation-host.example";
    private static final String UC_HOST_KEY = "uc_host";
    private final String default_uc_host="https://account-host.example";
    private static final String WALLET_PROTOCOL_HOST_KEY = "wallet_protocol_host";
    /**
     * Page names matched by the switches in getPage and goPage; only PAGE_LOVE_FOUNDATION is
     * public.
     */
    private  static final  String PAGE_HOME = "wallet_home_page";//钱包首页
    public static final  String PAGE_LOVE_FOUNDATION = "loveFund";//爱心基金
    private static final String PAGE_PAYCOIN = "pay";//钱包支付页
    private static final String PAGE_ORDER_DETAIL = "detailOrder";//钱包订单详情
    /**
     * Component config keys read in initPropertyData.
     */
    private static final String PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";
    private static final String PROPERTY_CONTACT_SERVICE_TEL = "contact_service_tel";
    /**
     * Supplies the org name and id that loginEvent stores.
     */
    private WalletComponentHelper mComHelper;



    public WalletComponent() {
        mComHelper = new WalletComponentHelper();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {

        long start = System.currentTimeMillis();
        Log.d(TAG,"组件开始加载====================");
        super.afterInit();
        // The path strings given here, payOrderByPayment and onPaymentResult, are the ones
        // receiveEvent matches, so renaming either one means changing both places.
        AppFactory.instance().registerEvent(getContext(),"emoney_pay",getId(), "payOrderByPayment",true);
        AppFactory.instance().registerEvent(getContext(),"payment_event_pay_result",getId(), "onPaymentResult",true);
        // Providers are added at init time, before any login has stored the user id or hosts.
        AppFactory.instance().getDataCenter().addKvDataProvider(new EmoneyBalanceProvider(getContext()));
        AppFactory.instance().getDataCenter().addKvDataProvider(new PaymentCurrencyBalanceProvider(getContext()));
        Log.d(TAG,"组件加载结束，用时【" + (System.currentTimeMillis() - start) + "】毫秒");
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String path, MapScriptable param) {
        // Exceptions from any branch are caught and printed, so the event still reaches
        // super.receiveEvent, whose result is always returned.
        try{
            if("payOrderByPayment".equals(path)){//支付监听事件
                PayFlow.getInstance(context).handleParams(param);
            } else if("redBagAlipayPaymentResult".equals(path)){//红包支付事件监听
                // Re-triggers the red-bag result under whatever event name the static field
                // WalletComponentHelper.redBagPaymentResultEvent holds at that moment.
                AppFactory.instance().triggerEvent(context, WalletComponentHelper.redBagPaymentResultEvent,param);
            } else if ("onPaymentResult".equals(path)){//支付结果事件
                onAliPaySuccessDeal(param);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return  super.receiveEvent(context,path,param);
    }

    /**
     * 根据支付结果发送对应的事件
     */
    private void onAliPaySuccessDeal(MapScriptable<String, Object> target) {

        // Only results whose source_component_id equals the component id stored by
        // initPropertyData at login are handled. A missing id or result value throws here, and
        // receiveEvent catches it.
        String comid = (String) target.get("source_component_id");
        if(comid.equals(GlobalVariables.getInstance(getContext()).getmWalletComId())){
            boolean result = (boolean)target.get("result");
            String code = (String) target.get("code");
            String name = (String) target.get("name");

            // Result codes map to WalletAliPayEvent 0 for success, 1 for waiting, 2 for cancel and
            // 3 for fail. Cancel and fail also toast the name field, and any other failure code
            // posts nothing.
            if(result){  // 成功

                EventBus.getDefault().post(new WalletAliPayEvent(0));

            }else{  // 失败
                if(code.equals("PAYMENT/PAY_WAITING")){
                    EventBus.getDefault().post(new WalletAliPayEvent(1));
                }else if(code.equals("PAYMENT/PAY_CANCEL")) {
                    EventBus.getDefault().post(new WalletAliPayEvent(2));
                    ToastUtil.show(name);
                }else if(code.equals("PAYMENT/PAY_FAIL")) {

                    EventBus.getDefault().post(new WalletAliPayEvent(3));
                    ToastUtil.show(name);
                }


            }


        }

    }



    /**
     * Reads the service bean for this component id and copies hosts and the environment key into
     * GlobalVariables, then persists them with one save(). The env key falls back to 5 when not
     * configured, and the protocol host may be stored as null.
     */
    private void setEnv(){
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = configManager.getServiceBean(getId());

        String walletHost = (String) configBean.getProperty(WALLET_HOST_KEY,default_wallet_host);
        GlobalVariables.getInstance(getContext()).setmWalletHost(walletHost);
        String loveFundHost = (String) configBean.getProperty(LOVEFUND_HOST_KEY, default_loveFund_host);
        GlobalVariables.getInstance(getContext()).setmLoveFundHost(loveFundHost);
        String ucHost = (String) configBean.getProperty(UC_HOST_KEY, default_uc_host);
        GlobalVariables.getInstance(getContext()).setmUcHost(ucHost);
        String protocolHost = (String) configBean.getProperty(WALLET_PROTOCOL_HOST_KEY, null);
        GlobalVariables.getInstance(getContext()).setmProtocolUrl(protocolHost);
        int envKey = (int) configBean.getPropertyInt(WALLET_ENV_KEY, 5);
        GlobalVariables.getInstance(getContext()).setmCurrentEvnKey(envKey);
        // The RMB display name comes from resources, not from config, so it follows the device
        // locale.
        GlobalVariables.getInstance(getContext()).setWallet_rmb_name(getContext().getResources().getString(R.string.module_wallet_payment_rmb));
        GlobalVariables.getInstance(getContext()).save();
    }

    /**
     * Returns -1 when UCManager has no instance or when any call in the current-user chain throws,
     * for example when nobody is logged in.
     */
    private long getUserId(){
        long userid = -1;
        try {
            if (UCManager.getInstance() != null) {

                userid = UCManager.getInstance().getCurrentUser().getUser().getUid();

            }
        } catch (Exception ex) {
            // 这里要注意处理异常
            ex.printStackTrace();
        }
        return userid;

    }

    /**
     * 跳转到组件页
     * @param context
     * @param pageUri pageUri对象，包含组件id,页面名等数据
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {

        Log.d(TAG, "--------------goPage()方法被调用");
        // For detailOrder, getPage has already started the activity and returns null, so nothing
        // further happens here. Home and love-fund are started by the helper methods below rather
        // than through the intent built from the wrapper.
        if(pageUri != null) {
            PageWrapper pageWrapper = getPage(context,pageUri);
            if(pageWrapper != null){
                Intent intent = new Intent();
                intent.setClassName(context, pageWrapper.getClassName());
                Log.d(TAG,"pageName = " + pageUri.getPageName());
                // Names that getPage resolves but that are not listed here, such as pay, start
                // nothing.
                switch(pageUri.getPageName()) {
                    case PAGE_HOME:{//钱包首页
                        gotoWalletHomePage(context);
                    }
                    break;
                    case PAGE_LOVE_FOUNDATION:{//爱心基金
                        gotoLoveFoundationHomePage(context);
                    }break;


                    default:
                        break;
                }

            }
        }

    }


    /**
     * 登录事件回调
     *
     * @param _data 事件参数
     */
    @Override
    public void loginEvent(MapScriptable _data) {

        // initPropertyData must run first because it stores the component id that
        // onAliPaySuccessDeal compares against. setEnv then overwrites only host and environment
        // fields, and each of the three stages calls save().
        super.loginEvent(_data);
        try {
            initPropertyData();

            setEnv();//设置组件的环境

            String currentOrgName = mComHelper.getOrgName();//获取组织名称
            GlobalVariables.getInstance(getContext()).setmLoginOrgName(currentOrgName);
            GlobalVariables.getInstance(getContext()).setmOrgId(mComHelper.getOrgId());
            GlobalVariables.getInstance(getContext()).save();

            // Registers this component as payment channel CHANNEL_EMONEY, to be reached by the
            // event uri payment_event_pay_certificate; extra is sent as null.
            MapScriptable<String, String> regParam = new MapScriptable<String, String>();
            regParam.put("channel_name", "CHANNEL_EMONEY");
            regParam.put("type", "EVENT");
            regParam.put("uri", "payment_event_pay_certificate");
            regParam.put("extra", null);

            AppFactory.instance().triggerEvent(getContext(), "payment_event_reg_pay_channel", regParam);

            WalletRegionCodeUtil.getCountryNameAndSmscode(getContext());//初始化获取默认国家码
            WalletRegionCodeUtil.getDefaultCoutryName(getContext());//初始化国家名称

            URLConstants.setServiceUrl(getContext());

            // Runs on every login, so each login injects a new WalletJsModule instance.
            AppFactory.instance().injectJsModule(new WalletJsModule());   // 注入JS_module

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPropertyData(){
        String walletComId = getId();
        GlobalVariables.getInstance(getContext()).setmWalletComId(walletComId);
        long mUserid = getUserId();
        GlobalVariables.getInstance(getContext()).setmUserid(mUserid);
        IConfigBean config = getComponentConfigBean();

        // The service hotline goes into a static field of WalletConstants rather than into
        // GlobalVariables, so it is not persisted by save().
        String serviceTelNo = (String) config.getProperty(PROPERTY_CONTACT_SERVICE_TEL, "");
        WalletConstants.BILLNO_SERVICE_HOTLINE = serviceTelNo;
        String defaultEmoneyName = getContext().getResources().getString(R.string.module_wallet_nd_money);
        // The e-money display name falls back to the resource string when the config has none.
        String emoneyName = (String) config.getProperty(PROPERTY_WALLET_EMONEY_NAME, defaultEmoneyName);

        GlobalVariables.getInstance(getContext()).setWallet_emoney_name(emoneyName);
        GlobalVariables.getInstance(getContext()).save();

    }

    /**
     * 获取页面方法，解析pageUri；订单详情页直接跳转并返回null
     *
     * @param pageUri PageUri对象，包含组件id,页面名等数据
     * @return 有页面时返回对应的PageWrapper，否则返回null
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        LogUtil.d(TAG, "--------getPage()方法被调用");
        PageWrapper pageWrapper = null;
        // Only uris with protocol cmp are resolved; any other protocol, a null uri or an unknown
        // page name gives null.
        if (pageUri != null && "cmp".equals(pageUri.getProtocol())) {
            switch(pageUri.getPageName())  {
                case PAGE_HOME:{
                    pageWrapper  = new PageWrapper(WalletMainActivity.class.getName());
                }
                break;
                case PAGE_LOVE_FOUNDATION:{//爱心基金
                    pageWrapper  = new PageWrapper(WalletLoveFoundationBillNoDetailActivity.class.getName());
                }break;
                // The pay page is recognised but yields a null wrapper.
                case PAGE_PAYCOIN:{//钱包支付页

                }break;
                // Reads orderId from the uri parameters and starts the detail activity
                // immediately, leaving the wrapper null.
                case PAGE_ORDER_DETAIL:{//钱包订单详情
                    String orderId = (String) pageUri.getParam().get("orderId");
                    gotowalletOrderDetail(context,orderId);
                }break;
                default:
                    break;
            }
        }
        return pageWrapper;
    }

    /**
     * 跳转到钱包账单详情
     */

    private void gotowalletOrderDetail(Context context,String orderId){
        // The cmp flag and the order id travel as intent extras under the keys trade_is_cmp and
        // trade_order_id.
        Intent i = new Intent(context, WalletBillNoDetailItemActivity.class);
        i.putExtra("trade_is_cmp", true);
        i.putExtra("trade_order_id", orderId);
        context.startActivity(i);
    }

    /**
     * 带返回值跳转到组件页
     *
     * @param pageUri pageUri对象，包含组件id,页面名等数据
     * @param iCallBackListener 回调监听器
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {

    }


    /**
     * 登出事件回调
     *
     * @param data 事件参数
     */
    @Override
    public void logOutEvent(MapScriptable data) {

        super.logOutEvent(data);
        // Logout clears only the region-code data; values stored in GlobalVariables at login stay
        // until the next login overwrites them.
        WalletRegionCodeUtil.clear();  //清除国家码数据

    }

    /**
     * 跳转到钱包首页
     */

    private void gotoWalletHomePage(Context context){
        Intent intent = new Intent(context, WalletMainActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到爱心基金首页
     */

    private void gotoLoveFoundationHomePage(Context context){
        Intent intent = new Intent(context, WalletLoveFoundationBillNoDetailActivity.class);
        context.startActivity(intent);
    }
}
