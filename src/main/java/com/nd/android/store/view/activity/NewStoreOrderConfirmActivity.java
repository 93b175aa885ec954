/*
 * Lets the user confirm buying one goods specification before paying. onCreate checks the goods
 * and SKU extras, builds the views, then starts separate loads for the default address, VIP
 * status, balance and the payment channels for the currency; the refresh methods read the shared
 * fields those loads fill (mAddressId, mIsVip, mPblEMoney, the channel list). submitOrder checks
 * address, channel and gift receiver, then hands a one-line order to PaymentManager. Its listener
 * and the event bus receiver lead to toPayResultActivity, which branches on mIsPaySuccess.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.pay.PaymentManager;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.view.adapter.PayChannelAdapter;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单：收货地址（默认地址，可换）、商品与规格、购买数量、可选赠送他人（附留言）、备注、支付方式和合计，
 * 提交后下单并交给支付组件支付，结束后进入支付结果页。
 */
public class NewStoreOrderConfirmActivity extends NewStoreBaseActivity {

    /**
     * These four keys are written by startForResult and read in onCreate; renaming one side only
     * loses that extra.
     */
    private static final String KEY_GOODS = "KEY_GOODS";
    private static final String KEY_SKU = "KEY_SKU";
    private static final String KEY_ATTR_TEXT = "KEY_ATTR_TEXT";
    private static final String KEY_BUY_NUM = "KEY_BUY_NUM";
    /**
     * Told apart in onActivityResult: the address picker returns a KEY_ADDRESS_INFO extra, the
     * contact picker a "uid" extra.
     */
    private static final int REQUEST_ADDRESS = 1;
    private static final int REQUEST_CONTACT = 2;
    /**
     * Key-value provider that lists payment channels; if it cannot be found, requestPayChannels
     * returns and the channel list stays empty.
     */
    private static final String PAY_CHANNEL_PROVIDER = "com.nd.sdp.component.payment:support_payment_channel";

    View mGiveToPersionPanel;
    View mGiveToRemarkPanel;
    View mReceiverMsgHintView;
    View mReceiverMsgPanelView;
    TextView mBuyConfirmTv;
    boolean isOrderCreated;
    boolean mIsPaySuccess;
    boolean mIsGetDefaultFinished;
    boolean mIsVip;
    String mAddressId;
    /**
     * E-money balance; checkEmontyEnough compares this int against the double total.
     */
    int mPblEMoney;
    int mPblIntegral;
    /**
     * Quantity used in every price, rebate and order computation; onCreate clamps the intent value
     * to at least 1.
     */
    int mToBuyNum = 1;
    /**
     * Cash until onCreate replaces it with the first SKU price's currency; it selects both the
     * channel query and whether the e-money balance check applies.
     */
    String mCurrencyType = "CHANNEL_CASH";
    SkuInfo mSelectedSkuInfo;
    PaymentManager mPayUtil;

    private GoodsDetailInfo mGoods;
    private TextView mTotalPriceTv;
    private TextView mCanGetTv;
    private TextView mBalanceTv;
    private TextView mGiveToTv;
    private EditText mGiveRemarkEt;
    private EditText mRemarkEt;
    private CheckBox mGiveCb;
    private PayChannelAdapter mPayChannelAdapter;
    private String mGiveToUid;
    private SelfTakesLastInfo mSelfTakeInfo;
    /**
     * Created with the activity so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final EventReceiver mPayResultReceiver = new PayResultReceiver(this);

    /**
     * Opens the confirmation for the goods and the chosen specification; the caller gets RESULT_OK
     * once the order exists.
     */
    public static void startForResult(Activity activity, int requestCode, GoodsDetailInfo goods, SkuInfo sku,
                                      String attrText, int buyNum) {
        Intent intent = new Intent(activity, NewStoreOrderConfirmActivity.class);
        intent.putExtra(KEY_GOODS, goods);
        intent.putExtra(KEY_SKU, sku);
        intent.putExtra(KEY_ATTR_TEXT, attrText);
        intent.putExtra(KEY_BUY_NUM, buyNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_order_confirm_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.store_order_confirm_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mGoods = (GoodsDetailInfo) getIntent().getSerializableExtra(KEY_GOODS);
        mSelectedSkuInfo = (SkuInfo) getIntent().getSerializableExtra(KEY_SKU);
        // The first price entry is read by later code, so a null or empty price list closes the
        // screen before any view is built.
        if (mGoods == null || mSelectedSkuInfo == null || mSelectedSkuInfo.getPrice() == null
                || mSelectedSkuInfo.getPrice().isEmpty()) {
            finish();
            return;
        }
        // A missing or non-positive quantity becomes 1: for example 0 or -3 both give 1, while 4
        // stays 4.
        mToBuyNum = Math.max(1, getIntent().getIntExtra(KEY_BUY_NUM, 1));
        if (mSelectedSkuInfo.getPrice().get(0).getCurrency() != null) {
            mCurrencyType = mSelectedSkuInfo.getPrice().get(0).getCurrency();
        }
        // Must run before the loads below, because setTotalPrice, refreshPblViews and the other
        // refresh methods use the views it looks up.
        initViews(getIntent().getStringExtra(KEY_ATTR_TEXT));

        mPayUtil = new PaymentManager(this);
        mPayUtil.setListener(new PayResultCallback(this));
        EventBus.registerReceiver(mPayResultReceiver);

        lockLoadData();
        postCommand(new DefaultAddressTask(this, this), new DefaultAddressCallback(this, this));
        postCommand(new VipInfoTask(this, this), new VipInfoCallback(this, this), false);
        BalanceManager.getInstance().getBalanceInfo(new BalanceCallback(this));
        requestPayChannels();
        // mGoods cannot be null here, because the null case returned above, so the real goods id
        // is reported.
        sendEventWithGoodsid("social_shop_orderConfirm_view");
    }

    private void initViews(String attrText) {
        mReceiverMsgHintView = findViewById(R.id.layout_receiver_hint);
        mReceiverMsgPanelView = findViewById(R.id.layout_receiver_msg);
        // Both the hint and the filled address panel open the picker and pass the current id,
        // which is null while no address is chosen.
        View.OnClickListener chooseAddress = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressListActivity.startForResult(NewStoreOrderConfirmActivity.this, REQUEST_ADDRESS, mAddressId);
            }
        };
        mReceiverMsgHintView.setOnClickListener(chooseAddress);
        mReceiverMsgPanelView.setOnClickListener(chooseAddress);

        ((TextView) findViewById(R.id.tv_goods_name)).setText(mGoods.getName());
        ((TextView) findViewById(R.id.tv_goods_attr)).setText(attrText == null ? "" : attrText);
        // Shows the SKU's regular new price even for VIP users; the VIP price affects only
        // unitPrice and the totals.
        PriceInfo price = mSelectedSkuInfo.getPrice().get(0);
        ((TextView) findViewById(R.id.tv_goods_price)).setText(
                StoreUiUtils.getPriceByCurrency(this, price.getCurrency(), price.getNewPrice()));
        if (!TextUtils.isEmpty(mGoods.getThumbnail())) {
            StoreUiUtils.loadUsualImage(this, mGoods.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160,
                    (ImageView) findViewById(R.id.iv_goods));
        }

        BuyNumCounter counter = (BuyNumCounter) findViewById(R.id.buy_num_counter);
        counter.setMin(1);
        // Capped by the SKU inventory but never below 1, so an inventory of 0 still allows 1 item.
        counter.setMax(Math.max(1, mSelectedSkuInfo.getInventory()));
        counter.setTargetNum(mToBuyNum);
        counter.setOnBuyNumChangeListener(new BuyNumChangeListener(this));

        mGiveToPersionPanel = findViewById(R.id.layout_give_to_person);
        mGiveToRemarkPanel = findViewById(R.id.layout_give_remark);
        mGiveToTv = (TextView) findViewById(R.id.tv_give_to);
        mGiveRemarkEt = (EditText) findViewById(R.id.et_give_remark);
        mGiveToPersionPanel.setOnClickListener(new ContactChooseClickListener(this));
        mGiveCb = (CheckBox) findViewById(R.id.cb_give);
        mGiveCb.setOnCheckedChangeListener(new OrderConfirmGiveListener(this));
        // Both gift panels start hidden; submitOrder reads only the checkbox state, never their
        // visibility.
        mGiveToPersionPanel.setVisibility(View.GONE);
        mGiveToRemarkPanel.setVisibility(View.GONE);

        mRemarkEt = (EditText) findViewById(R.id.et_remark);
        mCanGetTv = (TextView) findViewById(R.id.tv_can_get);
        mBalanceTv = (TextView) findViewById(R.id.tv_balance);
        mTotalPriceTv = (TextView) findViewById(R.id.tv_total_price);
        // Starts empty; handlePayChannelListData fills it once the provider answers.
        mPayChannelAdapter = new PayChannelAdapter(this, new ArrayList());
        ((ListView) findViewById(R.id.lv_pay_channel)).setAdapter(mPayChannelAdapter);
        mBuyConfirmTv = (TextView) findViewById(R.id.tv_buy_confirm);
        mBuyConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        // Drawn from the intent data alone, before the VIP and balance loads return, so these
        // texts can change once those loads finish.
        setTotalPrice();
        refreshCanGetPanel();
    }

    /** Asks the payment component which channels can pay this currency. */
    private void requestPayChannels() {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(PAY_CHANNEL_PROVIDER);
        if (provider == null) {
            return;
        }
        // The key is a JSON string naming this component and the currency; the same string is used
        // to observe and to request, so the answer matches the observer.
        JsonObject key = new JsonObject();
        key.addProperty("source_component_id", "com.nd.social.socialshop");
        key.addProperty("pay_type", mCurrencyType);
        provider.addObserver(key.toString(), new PayChannelObserver(this, provider));
        // The value getString returns is ignored; the channel list arrives only through the
        // observer added just before.
        provider.getString(key.toString());
    }

    /** The channels answer of the payment component: {"data":[{payment_channel, channel_name, ...}]}. */
    void handlePayChannelListData(String value) {
        // The list starts empty, so a failed parse still replaces the adapter's old channels.
        List<PayChannelAdapter.PayChannel> channels = new ArrayList<>();
        try {
            ObjectMapper mapper = new ObjectMapper();
            // With no "data" field the list stays empty; if one element fails to map, parsing
            // stops and only the channels read before it are kept.
            JsonNode data = mapper.readTree(value).get("data");
            if (data != null) {
                for (JsonNode node : data) {
                    channels.add(mapper.treeToValue(node, PayChannelAdapter.PayChannel.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPayChannelAdapter.setItems(channels);
        // E-money purchases narrow the adapter to the e-money channel.
        if ("CHANNEL_EMONEY".equals(mCurrencyType)) {
            mPayChannelAdapter.keepEmoneyChannel();
        }
    }

    private double unitPrice() {
        PriceInfo price = mSelectedSkuInfo.getPrice().get(0);
        // The VIP price is used only for a VIP user with a positive VIP price: new price 100 and
        // VIP price 80 give 80 for a VIP and 100 otherwise, and a VIP price of 0 falls back to
        // 100.
        return mIsVip && price.getVipPrice() > 0 ? price.getVipPrice() : price.getNewPrice();
    }

    private double goodsAmount() {
        // Goods only, for example 80 × 3 = 240; callers add shipping themselves.
        return unitPrice() * mToBuyNum;
    }

    void setTotalPrice() {
        // Shipping is charged once per order, not per item: 3 items at 80 with a fee of 10 give
        // 250.
        double total = goodsAmount() + mGoods.getShipFee();
        mTotalPriceTv.setText(StoreUiUtils.getPriceByCurrency(this, mCurrencyType, total));
    }

    /** Shows the rebate that this many items earn, when the goods has one. */
    void refreshCanGetPanel() {
        // The rebate scales with quantity, so 5 per item for 3 items shows 15, formatted in the
        // rebate type rather than mCurrencyType.
        if (!TextUtils.isEmpty(mGoods.getRebateType()) && mGoods.getRebateAmount() > 0) {
            mCanGetTv.setVisibility(View.VISIBLE);
            mCanGetTv.setText(StoreUiUtils.getPriceByCurrency(this, mGoods.getRebateType(),
                    mGoods.getRebateAmount() * mToBuyNum));
        } else {
            mCanGetTv.setVisibility(View.GONE);
        }
    }

    void refreshPblViews() {
        // The balance is always shown as e-money, whatever the order currency.
        mBalanceTv.setText(StoreUiUtils.getPriceByCurrency(this, "CHANNEL_EMONEY", mPblEMoney));
        // Only e-money orders can be blocked by the balance; for other currencies the confirm
        // button's enabled state is left unchanged.
        if ("CHANNEL_EMONEY".equals(mCurrencyType)) {
            checkEmontyEnough(goodsAmount() + mGoods.getShipFee());
        }
    }

    /** Paying in e-money needs that much balance; otherwise the order cannot be placed. */
    void checkEmontyEnough(double need) {
        // Balance 240 against a total of 250 disables the confirm button and replaces the balance
        // text with the not-enough message.
        boolean enough = mPblEMoney >= need;
        mBuyConfirmTv.setEnabled(enough);
        if (!enough) {
            mBalanceTv.setText(getString(R.string.store_emoney_not_enough));
        }
    }

    void refreshAddressData(ReceiptAddressInfo info) {
        // Null clears the id so submitOrder refuses to continue, and the hint takes the panel's
        // place.
        if (info == null) {
            mAddressId = null;
            mReceiverMsgHintView.setVisibility(View.VISIBLE);
            mReceiverMsgPanelView.setVisibility(View.GONE);
            return;
        }
        mAddressId = info.getId();
        mReceiverMsgHintView.setVisibility(View.GONE);
        // The address line joins province, city, county and street without separators, skipping
        // empty parts.
        mReceiverMsgPanelView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_receiver_name)).setText(info.getConsignee());
        ((TextView) findViewById(R.id.tv_receiver_phone)).setText(info.getMobile());
        ((TextView) findViewById(R.id.tv_receiver_address)).setText(
                join(info.getProvinceName(), info.getCityName(), info.getCountyName(), info.getAddress()));
    }

    void refreshSelfTakeData(SelfTakesLastInfo info) {
        mSelfTakeInfo = info;
    }

    /**
     * Concatenates with no separator and skips null or empty parts: ("A", null, "B") gives "AB".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    void sendEventWithGoodsid(String eventId) {
        Map<String, String> params = new HashMap<>();
        // An empty id is sent if the goods is missing, so reporting never calls getId on null.
        params.put("goodsId", mGoods == null ? "" : mGoods.getId());
        EventReporter.getInstance().reportEventWithParams(this, eventId, params);
    }

    private void submitOrder() {
        // Checks run in the order address, channel, receiver; the first missing one shows its
        // toast and stops, so each tap shows at most one message.
        if (TextUtils.isEmpty(mAddressId)) {
            ToastUtils.showToast(R.string.store_please_choose_address);
            return;
        }
        String payChannel = mPayChannelAdapter.getSelectedChannel();
        if (TextUtils.isEmpty(payChannel)) {
            ToastUtils.showToast(R.string.store_please_choose_pay_channel);
            return;
        }
        boolean give = mGiveCb.isChecked();
        // A receiver is required only when giving; with the box unchecked, a uid picked earlier is
        // ignored.
        if (give && TextUtils.isEmpty(mGiveToUid)) {
            ToastUtils.showToast(R.string.store_please_choose_receiver);
            return;
        }
        sendEventWithGoodsid("social_shop_orderConfirm_pay_click");
        List<OrderPostBean> items = new ArrayList<>();
        // A gift order carries the receiver uid and the trimmed gift message; a plain order
        // carries only goods, SKU and quantity.
        items.add(give ? new OrderPostBean(mGoods.getId(), mSelectedSkuInfo.getId(), mToBuyNum, mGiveToUid,
                mGiveRemarkEt.getText().toString().trim())
                : new OrderPostBean(mGoods.getId(), mSelectedSkuInfo.getId(), mToBuyNum));
        double goodsAmount = goodsAmount();
        double shipFee = mGoods.getShipFee();
        // Goods amount, shipping and their sum are sent separately; the trailing false, 0 and
        // nulls are passed as they are.
        mPayUtil.createOrder(payChannel, items, mAddressId, goodsAmount, shipFee, goodsAmount + shipFee,
                mRemarkEt.getText().toString().trim(), false, 0, null, null, null);
    }

    /** Shows how the payment ended and closes this screen. */
    void toPayResultActivity() {
        // mIsPaySuccess picks the branch; on success the SKU prices are copied into an ArrayList
        // and passed with the quantity, the VIP flag and whether the goods has a rebate.
        if (mIsPaySuccess) {
            ArrayList<PriceInfo> prices = new ArrayList<>(mSelectedSkuInfo.getPrice());
            PayResultActivity.startWhenSuc(this, mPayUtil.getOrderId(),
                    !TextUtils.isEmpty(mGoods.getRebateType()), prices, mToBuyNum, mIsVip);
        } else {
            PayResultActivity.startWhenFail(this, mPayUtil.getOrderId());
        }
        // Because this screen finishes after starting the result screen, going back from there
        // does not return to the confirmation.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current address and receiver unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS) {
            ReceiptAddressInfo info = (ReceiptAddressInfo) data.getSerializableExtra("KEY_ADDRESS_INFO");
            if (info != null) {
                refreshAddressData(info);
            }
        } else if (requestCode == REQUEST_CONTACT && data.getExtras() != null) {
            // The uid is read as an Object and turned into a string, so both numeric and string
            // extras work; the label shows that raw uid.
            Object uid = data.getExtras().get("uid");
            if (uid != null) {
                mGiveToUid = String.valueOf(uid);
                mGiveToTv.setText(mGiveToUid);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(mPayResultReceiver);
        // mPayUtil is null when onCreate returned early, so it is released only if it was created.
        if (mPayUtil != null) {
            mPayUtil.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this screen, the same as back.
        finish();
        return true;
    }
}
