/*
 * Runs the wallet top-up screen, from choosing a pack and payment channel to opening the result
 * page. onCreate loads the goods grid and checks Alipay by default; onResume asks a key-value data
 * provider which channels are supported and shows or hides the channel rows. Confirming reads the
 * fee text, fetches a dynamic key, signs the order request with MD5 and creates the order. The
 * returned order id is then handed to an app-level event. The payment outcome arrives as a
 * WalletAliPayEvent on EventBus; success is checked with the server before
 * WalletChargeResultActivity opens.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.common.AmountFormatter;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.ChargeNumAdapter;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.event.WalletAliPayEvent;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.LogUtil;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.security.MD5;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 交易--充值页面
 */
public class WalletChargeActivity extends BaseActivity {

    /**
     * Static, so shared by every instance of this screen and kept after it closes: 0 is Alipay, 1
     * is WeChat, 2 is the FZF channel, as set by selectChannel and mapped to channel strings in
     * submitOrder.
     */
    private static int payChannelType = 0;// 支付方式，默认支付宝
    /**
     * Also static; a grid position into goodList, read by submitOrder, createOrder's signing step
     * and openResultPage, so it must stay valid for the list loaded last.
     */
    private static int selectedGoodIndex = 0;
    /**
     * Set when createOrder gets a reply, and used by onEventMainThread to ask the server for that
     * order's real payment status.
     */
    private String orderId;
    private CheckBox alipayCheckBox, wechatCheckBox, fzfCheckBox;
    private GridView numGridView = null;
    private ChargeNumAdapter goodsAdapter = null;
    /**
     * Replaced by a fixed-size list over the server's rows once loadGoods succeeds; until then it
     * is empty.
     */
    private List<ModuleWalletGoodInfo> goodList = new ArrayList<>();
    private WalletService chargePresenter = null;
    private TextView payRmbFeeTv = null;
    private LinearLayout alipayChannelLayout = null, wechatChannelLayout = null, fzfChannelLayout = null;//支付宝、微信、FZF的支付渠道布局
    private String chargeNdNum = null;//充值的数量
    private TextView confirmPayBtn = null;//确认支付按钮
    private TextView moneyTransTipTv = null;//兑换的描述
    private TextView topTipTv = null;
    private int pageNum = 1;
    private int pageSize = 16;
    /**
     * Sent as the order amount, and shown as the top-up count for the "NDGoldAny" good; in this
     * class it changes only through setSelectedAmount.
     */
    private String selectedAmount = null;//选中的amount
    private String currencyType = null;
    private View alipayLine = null, wechatLine = null, fzfLine = null;
    /**
     * Once set to true, these flags are never reset within an instance, so a later provider answer
     * can add a channel but not remove one.
     */
    private boolean alipaySupported = false;
    private boolean wechatSupported = false;
    /**
     * Kept so that onPause can remove the same observer under the same key that
     * queryPaymentChannels registered.
     */
    private IKvDataProvider channelProvider = null;
    private String channelKey = null;
    private IKvDataObserver channelObserver = null;

    public WalletChargeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_wallet_charge);
        // The presenter must exist before initViews, because loadGoods calls it and every callback
        // takes its loading dialog.
        chargePresenter = new WalletServerInfImpl(this);
        chargePresenter.setEnabled(true);
        initViews();
        setListeners();
        // Registration enables onEventMainThread to receive payment results; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    private void initViews() {
        numGridView = (GridView) findView(R.id.module_wallet_charge_num_grid_view);

        payRmbFeeTv = (TextView) findView(R.id.module_wallet_charge_payrmb_fee);

        setTitleText(R.string.module_wallet_charge);
        alipayChannelLayout = (LinearLayout) findView(R.id.module_wallet_charge_alipay_channel);
        wechatChannelLayout = (LinearLayout) findView(R.id.module_wallet_charge_wechat_channel);
        fzfChannelLayout = (LinearLayout) findView(R.id.module_wallet_charge_fzf_channel);
        confirmPayBtn = (TextView) findView(R.id.module_wallet_charge_confirm_pay_btn);
        moneyTransTipTv = (TextView) findView(R.id.module_wallet_charge_money_trans_tip_tv);
        topTipTv = (TextView) findView(R.id.module_wallet_charge_top_tip_tv);
        alipayLine = (View) findView(R.id.line_alipay);
        wechatLine = (View) findView(R.id.line_wechat);
        fzfLine = (View) findView(R.id.line_fzf);
        alipayCheckBox = (CheckBox) findView(R.id.alipay_checkbox);
        wechatCheckBox = (CheckBox) findView(R.id.wechat_checkbox);
        fzfCheckBox = (CheckBox) findView(R.id.fzf_checkbox);
        // Grid contents arrive asynchronously; the fee text stays empty until an item is tapped.
        loadGoods();
        // Alipay is checked by default, so payChannelType is 0 until the user or the channel query
        // picks another.
        selectChannel(0);

    }

    /**
     * Registers an observer keyed by a JSON string with this wallet's component id and
     * "CHANNEL_CASH", then reads the provider with the same key. The visibility changes happen in
     * the observer's onChange, not from the ignored return value of getString. Runs on every
     * onResume; onPause removes the observer again.
     */
    private void queryPaymentChannels() {

        try {
            IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("source_component_id", GlobalVariables.getInstance(WalletChargeActivity.this).getmWalletComId());
            jsonObj.put("payment_channel", "CHANNEL_CASH");
            channelProvider = provider;
            channelKey = jsonObj.toString();
            channelObserver = new IKvDataObserver() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                    // The provider's value is matched only by substring, so a value naming both
                    // channels makes both rows visible.
                    if (value.contains("CHANNEL_ALIPAY")) {
                        alipayLine.setVisibility(View.VISIBLE);
                        alipayChannelLayout.setVisibility(View.VISIBLE);
                        alipaySupported = true;
                    }

                    if (value.contains("CHANNEL_WECHAT")) {
                        wechatLine.setVisibility(View.VISIBLE);
                        wechatChannelLayout.setVisibility(View.VISIBLE);
                        wechatSupported = true;
                    }

                    // With neither channel found, paying is blocked and a toast explains why; any
                    // supported channel enables the button again.
                    if (!alipaySupported && !wechatSupported) {
                        confirmPayBtn.setEnabled(false);

                        ToastUtil.show(R.string.module_wallet_no_support_paymentchannel);
                    } else {
                        confirmPayBtn.setEnabled(true);
                    }

                    // Divider rule: with both rows shown, the WeChat divider is hidden. With only
                    // Alipay, the Alipay divider is hidden. With only WeChat, that channel is also
                    // selected, because the default Alipay choice is not offered.
                    if (alipaySupported && wechatSupported) {
                        wechatLine.setVisibility(View.GONE);
                    }

                    if (alipaySupported && !wechatSupported) {
                        alipayLine.setVisibility(View.GONE);
                    }
                    if (wechatSupported && !alipaySupported) {
                        selectChannel(1);
                    }
                }
            };
            provider.addObserver(channelKey, channelObserver);
            provider.getString(jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新RMB币的金额
     *
     * @param rmbFee
     */
    public void updateFeeText(double rmbFee) {
        // 保留两位小数
        double roundedFee = Math.round(rmbFee * 100.0) / 100.0;
        String feeTip;
        if (0.0 == roundedFee) {
            feeTip = String.format(getResources().getString(R.string.module_wallet_charge_pay_money), "0");
        } else {
            feeTip = String.format(getResources().getString(R.string.module_wallet_charge_pay_money), AmountFormatter.formatAmount(String.valueOf(roundedFee)));
        }
        payRmbFeeTv.setText(feeTip);
    }

    private void setListeners() {
        // 充值数量的点击事件
        numGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlights the tapped cell; the index is stored so that later steps
                // read the same good.
                goodsAdapter.focusPosition(position);

                selectedGoodIndex = position;
                // The "NDGoldAny" good has no fixed price here, so the fee shown is 0; other goods
                // show their real price.
                if ("NDGoldAny".equals(goodList.get(position).getGood_code())) {
                    updateFeeText(0);
                } else {
                    double rmbFee = goodList.get(position).getPrice_real();
                    updateFeeText(rmbFee);
                }
            }
        });

        alipayChannelLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                selectChannel(0);
            }
        });

        wechatChannelLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                selectChannel(1);
            }
        });

        fzfChannelLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                selectChannel(2);
            }
        });

        // Returning true consumes every touch event, so the checkbox never toggles itself. The
        // first event that finds it unchecked selects its channel, and touching an already checked
        // box does nothing. The WeChat and FZF checkboxes below follow the same rule.
        alipayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!alipayCheckBox.isChecked()) {
                    selectChannel(0);
                }

                return true;
            }
        });

        wechatCheckBox.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!wechatCheckBox.isChecked()) {
                    selectChannel(1);
                }

                return true;
            }
        });


        fzfCheckBox.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!fzfCheckBox.isChecked()) {
                    selectChannel(2);
                }

                return true;
            }
        });


        confirmPayBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        initBackButton();
    }

    /**
     * Checks exactly one of the three boxes and records the matching payChannelType. Any other
     * type value changes nothing.
     */
    private void selectChannel(int type) {
        if (type == 0) {
            alipayCheckBox.setChecked(true);
            wechatCheckBox.setChecked(false);
            fzfCheckBox.setChecked(false);
            payChannelType = 0;
        }

        if (type == 1) {
            wechatCheckBox.setChecked(true);
            alipayCheckBox.setChecked(false);
            fzfCheckBox.setChecked(false);
            payChannelType = 1;
        }

        if (type == 2) {
            fzfCheckBox.setChecked(true);
            alipayCheckBox.setChecked(false);
            wechatCheckBox.setChecked(false);
            payChannelType = 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        queryPaymentChannels();
    }

    /**
     * Requests page 1 of up to 16 goods. On success it rebuilds the grid adapter and fills the tip
     * texts. The "${nd_emoney_name}" placeholder in the server message and unit is replaced with
     * the configured e-money name. For example, a unit of "${nd_emoney_name}" with the name "Gold"
     * becomes "Gold". A null result leaves the screen unchanged.
     */
    public void loadGoods() {
        WalletHttpCallback callback = new WalletHttpCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(Object o) {
                handleGoodsResult((ModuleWalletAllGoodsInfo) o);
            }

            public void handleGoodsResult(ModuleWalletAllGoodsInfo result) {
                if (result != null) {
                    goodList = Arrays.asList(result.getRows());
                    goodsAdapter = new ChargeNumAdapter(WalletChargeActivity.this, goodList);
                    numGridView.setAdapter(goodsAdapter);
                    // Writes the name into the shared static WalletConstants.ND_EMONEY_NAME, so
                    // other screens see it too.
                    WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance(WalletChargeActivity.this).getWallet_emoney_name();
                    moneyTransTipTv.setText(result.getMsg().replace("${nd_emoney_name}", WalletConstants.ND_EMONEY_NAME));
                    // The unit with its placeholder filled in is kept for openResultPage, which
                    // shows it next to the top-up count.
                    currencyType = result.getObj().replace("${nd_emoney_name}", WalletConstants.ND_EMONEY_NAME);
                    String topTipText = String.format(getResources().getString(R.string.module_wallet_charge_select_charge_num), result.getObj().replace("${nd_emoney_name}", WalletConstants.ND_EMONEY_NAME));
                    topTipTv.setText(topTipText);
                }

            }

            @Override
            public void onHttpFail(Exception ex) {
                BaseActivity.showHttpError(ex);
            }
        }.initDialog(chargePresenter.getDialog());

        chargePresenter.queryAllGoods(pageNum, pageSize, callback);
    }

    /**
     * These two setters are the only places that set the index or amount from outside the grid
     * listener.
     */
    public void setSelectedGoodIndex(int index) {
        selectedGoodIndex = index;
    }

    public void setSelectedAmount(String num) {
        selectedAmount = num;
    }

    /**
     * Disables the button first to block double submits. Each early exit re-enables it: no
     * network, empty fee text, or a parsed amount of "0". On the ordering path it is re-enabled
     * only by a failure callback, a payment event or openResultPage.
     */
    public void submitOrder() {
        try {
            confirmPayBtn.setEnabled(false);
            if (!NetworkUtil.isNetworkConnected(WalletChargeActivity.this)) {
                ToastUtil.show(R.string.module_wallet_net_work_err);
                confirmPayBtn.setEnabled(true);
            } else {
                String amountTv = payRmbFeeTv.getText().toString();
                if (TextUtils.isEmpty(amountTv)) {
                    ToastUtil.show(getResources().getString(R.string.module_wallet_please_select_or_input_charge_num));
                    confirmPayBtn.setEnabled(true);
                } else {
                    // The amount is taken back out of the displayed fee label, so this check
                    // depends on the format that updateFeeText writes.
                    String amount = AmountFormatter.extractAmount(amountTv.toString());
                    if ("0".equals(amount)) {
                        ToastUtil.show(getResources().getString(R.string.module_wallet_the_charge_num_cannot_be_zero));
                        confirmPayBtn.setEnabled(true);
                    } else {
                        // Maps payChannelType to the channel string sent to the server: 0 to
                        // Alipay, 2 to FZF, 1 to WeChat.
                        String productId = goodList.get(selectedGoodIndex).getId();
                        if (payChannelType == 0) {
                            createOrder(selectedAmount, productId, "CHANNEL_ALIPAY");
                        } else if (payChannelType == 2) {
                            createOrder(selectedAmount, productId, "CHANNEL_FZF");
                        } else if (payChannelType == 1) {
                            createOrder(selectedAmount, productId, "CHANNEL_WECHAT");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Two chained requests: first a dynamic key, then order creation signed with that key. The
     * request bean is final so that the nested callbacks can finish filling it. Pay source is
     * fixed at 2.
     */
    private void createOrder(String amount, String productId, final String payChannel) {
        try {
            final CreateOrderRequestBean param = new CreateOrderRequestBean();
            param.setUid(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
            String localIp = NetworkUtil.getLocalIpAddress(this);
            param.setClient_ip(localIp);
            param.setPay_source(2);
            param.setChannel(payChannel);
            param.setGood_id(productId);
            param.setAmount(amount);

            WalletHttpCallback keyCallback = new WalletHttpCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onHttpSuccess(Object o) {
                    handleDynamicKey((ModuleWalletGetDynamicKeyResultInfo) o);
                }

                // The signature is an MD5 of fields joined with no separators, in this order:
                // amount (only for "NDGoldAny"), channel, client ip, good id, pay source, uid,
                // then the key. For example, a fixed-price Alipay order hashes "CHANNEL_ALIPAY" +
                // ip + goodId + "2" + uid + key. Changing the order or the fields changes the
                // digest.
                public void handleDynamicKey(ModuleWalletGetDynamicKeyResultInfo result) {
                    String dynamickey = result.getKey();
                    LogUtil.d("WalletChargeActivity", param.getAmount() + param.getChannel() + param.getClient_ip() + param.getGood_id() + param.getPay_source() + param.getUid());
                    String signValue;
                    if ("NDGoldAny".equals(goodList.get(selectedGoodIndex).getGood_code())) {
                        signValue = MD5.getMD5(param.getAmount() + param.getChannel() + param.getClient_ip() + param.getGood_id() + param.getPay_source() + param.getUid() + dynamickey);
                    } else {//签名时不需要金额
                        signValue = MD5.getMD5(param.getChannel() + param.getClient_ip() + param.getGood_id() + param.getPay_source() + param.getUid() + dynamickey);
                        // For fixed-price goods the amount is cleared after signing, so it is
                        // neither signed nor sent.
                        param.setAmount("");
                    }

                    param.setSign(signValue);

                    WalletHttpCallback orderCallback = new WalletHttpCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onHttpSuccess(Object o) {
                            handleOrderResult((WalletChargeOrderResultInfo) o);
                        }

                        public void handleOrderResult(WalletChargeOrderResultInfo result) {
                            // This local map shadows the outer request bean. The event carries the
                            // channel, component id and order id, so that whoever handles
                            // "wallet_event_change_channel" can continue with this order.
                            MapScriptable<String, String> param = new MapScriptable<>();
                            param.put("payment_channel", result.getPayment_channel());
                            param.put("source_component_id", GlobalVariables.getInstance(WalletChargeActivity.this).getmWalletComId());
                            orderId = result.getOrder_id();
                            param.put("order_id", result.getOrder_id());
                            AppFactory.instance().triggerEvent(WalletChargeActivity.this, "wallet_event_change_channel", param);
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            e.printStackTrace();
                            BaseActivity.showHttpError(e);
                            // Both failure callbacks re-enable the button so the user can try
                            // again.
                            confirmPayBtn.setEnabled(true);
                        }
                    }.initDialog(chargePresenter.getDialog());
                    chargePresenter.createOrder(param, orderCallback);
                }

                @Override
                public void onHttpFail(Exception ex) {
                    BaseActivity.showHttpError(ex);
                    ex.printStackTrace();
                    confirmPayBtn.setEnabled(true);
                }
            }.initDialog(chargePresenter.getDialog());
            chargePresenter.getDynamicKey(keyCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the observer and clears it, so onResume registers exactly one new one each time.
        if (channelProvider != null && channelObserver != null) {
            channelProvider.removeObserver(channelKey, channelObserver);
            channelObserver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 打开支付结果页面
     */
    protected void openResultPage() {
        confirmPayBtn.setEnabled(true);
        if ("NDGoldAny".equals(goodList.get(selectedGoodIndex).getGood_code())) {
            chargeNdNum = selectedAmount;
        } else {
            chargeNdNum = String.valueOf(goodList.get(selectedGoodIndex).getNum());
        }

        Intent intent = new Intent(WalletChargeActivity.this, WalletChargeResultActivity.class);

        intent.putExtra("charge_nd_num", chargeNdNum); //充值的数量
        intent.putExtra("currency_type", currencyType); //充值的单位
        startActivity(intent);
    }

    /**
     * 支付等待
     */
    protected void showPayWaiting() {
        ToastUtil.show(R.string.module_wallet_pay_waiting);
        confirmPayBtn.setEnabled(true);

    }

    /**
     * 支付取消
     */
    protected void showPayCancel() {
        ToastUtil.show(R.string.module_wallet_pay_cancel);
        confirmPayBtn.setEnabled(true);
    }

    /**
     * 支付失败
     */
    protected void showPayFail() {
        ToastUtil.show(R.string.module_wallet_pay_fail);
        confirmPayBtn.setEnabled(true);
    }

    /**
     * EventBus calls this on the main thread while the screen is registered. Code 0 is only a
     * client-side success, so the order is checked with queryExtras before the result page opens.
     * Codes 1, 2 and 3 show waiting, cancel or failure, and any other code counts as failure.
     * Every branch ends by re-enabling the pay button.
     */
    public void onEventMainThread(WalletAliPayEvent event) {
        switch (event.getResultCode()) {
            case 0:
                //支付成功-请求服务器以适实际的支付结果
                WalletHttpCallback payStatusCallback = new WalletHttpCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object o) {
                        handlePayStatus((HashMap) o);
                    }

                    public void handlePayStatus(HashMap result) {
                        // The reply is expected to hold a Boolean under "result" and, on false, a
                        // "message" to show before the generic failure toast.
                        boolean status = (Boolean) result.get("result");
                        if (status) {
                            openResultPage();
                        } else {
                            String mes = result.get("message").toString();
                            ToastUtil.show(mes);
                            showPayFail();
                        }
                    }


                    @Override
                    public void onHttpFail(Exception e) {
                        ToastUtil.show(e, R.string.module_wallet_pay_failed);
                        showPayFail();
                    }
                }.initDialog(chargePresenter.getDialog());
                chargePresenter.queryExtras(orderId, payStatusCallback);
                break;
            case 1:
                //等待
                showPayWaiting();
                break;
            case 2:
                //取消
                showPayCancel();
                break;
            case 3:
                //失败
                showPayFail();
                break;
            default:
                //失败
                showPayFail();
                break;
        }
    }
}
