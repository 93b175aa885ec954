/*
 * Shows the detail of one order whose id arrives as the "ORDER_ID" intent extra. onCreate checks
 * that id, then init() wires up the payment manager, the event receivers, the login listener and
 * the order control view. getOrderDetailInfo() then posts a loader and callback command.
 * initOrderInfo, updateStatus and getUser later fill the views from mOrderDetail, mCommentMap and
 * mUserMap, so each of them must run after mOrderDetail is set. onDestroy drops the held data,
 * releases the payment manager and unregisters every receiver and listener that onCreate and init
 * registered.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.DateUtils;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.util.UserLoader;
import com.nd.android.store.pay.PaymentManager;
import com.nd.android.store.view.itemview.DetailSelfTakeView;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.itemview.ReceiverView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceConstants.ORDER_STATUS;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class OrderDetailActivity extends NewStoreBaseActivity implements View.OnClickListener,UserLoader.UserCallback, ISocialLoginListener {

    /**
     * Matched against the request code in onActivityResult; a RESULT_OK reply for it hides the
     * after-sale status.
     */
    private static final int REQUEST_CODE_CANCEL_ORDER = 1;
    /**
     * Read from the intent in onCreate; it is also the key used to look up this order's entry in
     * mCommentMap.
     */
    String mOrderId;
    OrderDetail mOrderDetail;
    ContactInfo mContactInfo;
    /**
     * Keyed by order id; getCommentStatus reads only the entry for mOrderId.
     */
    Map<String, CmtIrtCommentedInfo> mCommentMap;

    /**
     * Stays null until the first getUser call adopts that call's map; later calls merge into it.
     */
    private Map<Long, User> mUserMap;
    UserLoader mUserUtil;
    PaymentManager mPayUtil;
    OrderControlView mControlView;
    protected EventReceiver mReceiver;

    private MaterialDialog mPhoneDlg;
    MaterialDialog mCancelDlg;
    private TextView mTxtStatusDescribe;
    private View mFooterView;

    public OrderDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The extra key must stay "ORDER_ID", because onCreate reads the id under that exact key.
     */
    public static void start(Context context, String orderId){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.getInstance().reportEvent(this, "social_shop_orderDetail_view");
        // mEventReceiver is set by its field initializer when the object is built, so it is
        // already non-null here even though it is declared further down.
        EventBus.registerReceiver(mEventReceiver);
        setContentView(R.layout.store_activity_order_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));// 初始化整个ToolBar
        getSupportActionBar().setTitle(R.string.store_order_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mOrderId = getIntent().getStringExtra("ORDER_ID");
        // A null or empty id shows a toast and closes the activity. The return stops init and the
        // load, so onDestroy must cope with mPayUtil and mReceiver still being null, which its
        // checks do.
        if(TextUtils.isEmpty(mOrderId)){
            ToastUtils.showToast(R.string.store_invalid_order_id);
            Logger.e(OrderDetailActivity.class.getSimpleName(), "order id is empty");
            finish();
            return;
        }
        init();
        getOrderDetailInfo();
    }

    /**
     * Creates the receiver only once and registers it under the simple name of
     * OrderListUpdateEvent; onDestroy unregisters it.
     */
    private void initReceiver() {
        if (mReceiver == null) {
            mReceiver = new OrderListUpdateReceiver(this);
        }
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
    }

    private EventReceiver mEventReceiver = new PayResultEventReceiver(this);
    private void init(){
        initPay();
        initReceiver();
        // With this registration, onLogin reloads the order; the same key is unregistered in
        // onDestroy.
        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        mUserUtil = new UserLoader();
        mTxtStatusDescribe = (TextView)findViewById(R.id.txt_status_describe);
        mFooterView = findViewById(R.id.footer_layout);
        // Both contact entries start disabled, with grey icons and grey text; nothing in this
        // class enables them again.
        findViewById(R.id.call_layout).setEnabled(false);
        findViewById(R.id.contact_layout).setEnabled(false);

        ((TextView)findViewById(R.id.btn_contact_customer)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_message_grey), null, null, null);
        ((TextView)findViewById(R.id.btn_contact_customer)).setTextColor(getResources().getColor(R.color.store_common_bottom_btn_disabled));
        ((TextView)findViewById(R.id.btn_phone)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_call_grey), null, null, null);
        ((TextView)findViewById(R.id.btn_phone)).setTextColor(getResources().getColor(R.color.store_common_bottom_btn_disabled));

        // Order actions such as pay or cancel go from this view to OrderControlHandler.
        mControlView = (OrderControlView)findViewById(R.id.order_control_view);
        mControlView.setOrderListener(new OrderControlHandler(this));
    }

    private void initPay(){
        mPayUtil = new PaymentManager(this);
        mPayUtil.setListener(new OrderDetailPayResultCallback(this));
    }

    private void getOrderDetailInfo(){
        // Locks loading before the command is posted; the loader and callback carry the fetch and
        // its result.
        lockLoadData();
        postCommand(new OrderDetailLoader(this, this), new OrderDetailCallback(this, this));
    }

    /**
     * Package-visible and final, with no caller in this class. It builds a one-item request that
     * uses the first goods item's id as the object id and this order's id as the reference, so
     * mOrderDetail and a non-empty goods list are required.
     */
    final void getCommentInfo(){
        List<CmtIrtCommentedInfo> infoList = new ArrayList<CmtIrtCommentedInfo>();
        CmtIrtCommentedInfo info = new CmtIrtCommentedInfo();
        info.setObjectId(mOrderDetail.getGoodsList().get(0).getGoodsId());
        info.setObjRefId(mOrderId);
        infoList.add(info);
        getCommentInfo(infoList);
    }

    private void getCommentInfo(List<CmtIrtCommentedInfo> infoList) {
        postCommand(new CommentedInfoLoader(this, this, infoList), new CommentedInfoCallback(this, this));
    }

    /**
     * Package-visible, with no caller in this class. DefaultContactLoader fetches the contact, and
     * ContactInfoLoader acts as the callback that receives it.
     */
    final void getContactInfo(){
        postCommand(new DefaultContactLoader(this, this), new ContactInfoLoader(this, this));
    }

    /**
     * This may run more than once, for example after onLogin reloads. Each run clears
     * receiver_layout before adding its child view.
     */
    final void initOrderInfo(){
        // Returns early while no detail is loaded, so it is harmless to call before the fetch
        // finishes.
        if(mOrderDetail == null) {
            return;
        }
        TextView textOrderIdView = (TextView) findViewById(R.id.txt_order_id);
        // In an RTL layout, an order id containing any Latin letter is aligned to END. For example
        // "A123" goes to END, while "123" keeps the layout's own gravity. In an LTR layout the id
        // is always aligned START.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        if (StoreUiUtils.isRtl() && !TextUtils.isEmpty(mOrderDetail.getOrderId())) {
            Matcher matcher = pattern.matcher(mOrderDetail.getOrderId());
            if (matcher.find()) {// 包含字母
                textOrderIdView.setGravity(Gravity.END);
            }
        } else {
            textOrderIdView.setGravity(Gravity.START);
        }
        textOrderIdView.setText(mOrderDetail.getOrderId());
        ((TextView)findViewById(R.id.txt_create_time)).setText(DateUtils.formatTime(mOrderDetail.getCreateTime()));
        ((TextView)findViewById(R.id.txt_total_amount)).setText(StoreUiUtils.joinAmounts(this, mOrderDetail.getTotal(), getString(R.string.store_price_separate)));
        // Pickup type 0 shows the delivery address view and type 1 the self-pickup view; any other
        // value leaves the container empty.
        int type = mOrderDetail.getPickupType();// 0：邮寄，1：房间到店
        FrameLayout layout = (FrameLayout)findViewById(R.id.receiver_layout);
        layout.removeAllViews();
        if (type == 0) {
            ReceiverView view = new ReceiverView(this);
            view.setData(mOrderDetail.getDelivery());
            layout.addView(view);
        }else if(type == 1){
            DetailSelfTakeView view = new DetailSelfTakeView(this);
            view.setData(mOrderDetail.getSelfTake());
            layout.addView(view);
        }

        ORDER_STATUS orderStatus = ServiceConstants.getOrderStatus(mOrderDetail.getStatus());
        // A mailed order whose status is FINISH_RECEIVE keeps the existing description text;
        // self-pickup orders and every other status get it rebuilt.
        if (mOrderDetail.getPickupType() == 1
                || orderStatus != ORDER_STATUS.FINISH_RECEIVE) {// 确认收货之前，更新订单状态描述
            updateStatusDescribe();
        }
        //更新详细基本信息
        if(mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()){
            // Only the first goods item is shown, even if the order holds several.
            OrderGoodsInfo goods = mOrderDetail.getGoodsList().get(0);
            StoreUiUtils.loadUsualImage(this, goods.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, (ImageView) findViewById(R.id.iv_goods));
            ((TextView)findViewById(R.id.tv_title)).setText(goods.getGoodsName());
            ((TextView)findViewById(R.id.tv_price)).setText(StoreUiUtils.joinPrices(this, goods.getPrice(), getString(R.string.store_price_separate)));
            TextView tvDescribe = (TextView)findViewById(R.id.tv_describe);
            if(TextUtils.isEmpty(goods.getGoodsAttribute())){
              tvDescribe.setVisibility(View.GONE);
            }else{
                tvDescribe.setVisibility(View.VISIBLE);
                tvDescribe.setText(goods.getGoodsAttribute());
            }
            // A quantity above 1 selects the plural string, so 3 uses store_goods_prices and 1
            // uses store_goods_price.
            if(goods.getQuantity() > 1){
                ((TextView) findViewById(R.id.txt_goods_count)).setText(getString(R.string.store_goods_prices, goods.getQuantity()));
            }else {
                ((TextView) findViewById(R.id.txt_goods_count)).setText(getString(R.string.store_goods_price, goods.getQuantity()));
            }
            ((TextView) findViewById(R.id.txt_discount)).setText(getString(R.string.store_price_discount, ((int) goods.getVipDiscount())));
        }
        //支付方式
        ((TextView)findViewById(R.id.tv_pay_type)).setText(getPayType(mOrderDetail.getTotal()));
        //邮费信息
        Double shipFee = mOrderDetail.getShipFee();//判断是否是房间到店的订单
        findViewById(R.id.free_layout).setVisibility(View.VISIBLE);
        // Shows the free-shipping text for self-pickup orders or a fee exactly equal to 0.0; any
        // other fee is formatted as a cash price.
        if(mOrderDetail.getPickupType() == 1 || shipFee.equals(0.0)) {
            ((TextView) findViewById(R.id.txt_free)).setText(R.string.store_free_shipping);
        } else {
            ((TextView) findViewById(R.id.txt_free)).setText(StoreUiUtils.getPriceByCurrency(this, "CHANNEL_CASH", mOrderDetail.getShipFee()));
        }
        //优惠折扣
        boolean hasDiscount = false;
        // The discount row stays visible if any currency entry has a positive save amount. For
        // example, savings of 0 and 5 keep it shown, while all zeros hide it. The amount texts
        // below are set either way.
        List<OrderAmountInfo> total = mOrderDetail.getTotal();
        if (total != null) {
            for (OrderAmountInfo item : total) {
                // 有优惠
                if (item.getSaveAmount() > 0) {
                    hasDiscount = true;
                    break;
                }
            }
        }
        if (!hasDiscount) {// 没有优惠
            findViewById(R.id.discount_layout).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txt_discount_amount)).setText("-" + StoreUiUtils.joinSaveAmounts(this, mOrderDetail.getTotal(), "/"));
        ((TextView) findViewById(R.id.txt_old_total_price)).setText(getString(R.string.store_price_separate) + StoreUiUtils.joinNewGoodsAmounts(this, mOrderDetail.getTotal(), "/"));

        // 当前用户是否捐赠者
        View donateLayout = findViewById(R.id.donate_layout);
        // Hidden by default. It is shown only when the first item has a gift receiver whose parsed
        // uid differs from the current user's uid.
        donateLayout.setVisibility(View.GONE);
        if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
            String giftReceiver = mOrderDetail.getGoodsList().get(0).getGiftReceiver();
            if (!TextUtils.isEmpty(giftReceiver) && StoreUiUtils.parseUid(giftReceiver) != StoreUiUtils.getCurrentUid()) {
                donateLayout.setVisibility(View.VISIBLE);
            }
        }
    }//end of initOrderInfo

    /**
     * Joins the wallet name of each currency with "/" and trims the final slash, so currencies A
     * and B give "A/B/" and then "A/B". An empty list passes an empty string into the format.
     */
    private String getPayType(List<OrderAmountInfo> amoutsList){
        // 支付方式
        StringBuffer buffer = new StringBuffer();
        for (OrderAmountInfo item : amoutsList) {
            buffer.append(WalletConfigManager.getInstance().getName(item.getCurrency()));
            buffer.append("/");
        }
        if (buffer.length() > 0) {
            buffer.delete(buffer.length() - 1, buffer.length());
        }
        return getString(R.string.store_format_paytype, buffer.toString());
    }

    private void updateStatusDescribe(){
        // Passes mUserMap, which may still be null before getUser runs, together with the first
        // item's gift receiver to build the status text.
        if(mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()){
            mTxtStatusDescribe.setText(StoreUiUtils.getOrderStatusText(this, mOrderDetail.getType(),
                    mOrderDetail.getGoodsList().get(0).getGiftReceiver(), mUserMap, mOrderDetail.getStatus(), mOrderDetail.getPickupType()));
        }
    }

    /**
     * Writes the new status into mOrderDetail first, so that updateStatusDescribe and the control
     * view both see the new value.
     */
    final void updateStatus(ORDER_STATUS status){
        mOrderDetail.setStatus(ServiceConstants.getOrderStatusValue(status));
        updateStatusDescribe();
        // Stays empty when the order has no delivery info, such as a self-pickup order.
        String deliveryTrace = "";
        if(mOrderDetail.getDelivery() != null){
            deliveryTrace = mOrderDetail.getDelivery().getDeliveryTrace();
        }
        mControlView.setData(mOrderDetail.getOrderId(), mOrderDetail.getType(), ServiceConstants.getOrderStatusValue(status),
                deliveryTrace, getCommentStatus(), mOrderDetail.getPickupType(), mOrderDetail.getSelfTake(), true);
        mControlView.setAfterSaleStatus(mOrderDetail.getAftersaleFlag());//售后状态
        // The footer is shown only while the control view reports that it is visible, which keeps
        // an empty button bar hidden.
        if(mControlView.isVisibility()){
            mFooterView.setVisibility(View.VISIBLE);
        }else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    final int getCommentStatus(){
        // Defaults to 1 when no comment data has loaded or no entry matches this order; otherwise
        // it returns that entry's oper value.
        int commentedState = 1;
        if(mCommentMap != null && !mCommentMap.isEmpty()){
            CmtIrtCommentedInfo info = mCommentMap.get(mOrderId);
            if(info != null){
                commentedState = info.getOper();
            }
        }
        return commentedState;
    }

    final void toPayResultActivity(boolean paySuc) {
        // On success, checks every goods item and flags the order if any item has a non-empty
        // rebate type; the result page gets the payment manager's order id and the order totals.
        if(paySuc){
            boolean hasRebateType = false;
            if(mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()){
                for(OrderGoodsInfo item : mOrderDetail.getGoodsList()){
                    if(!TextUtils.isEmpty(item.getRebateType())){
                        hasRebateType = true;
                        break;
                    }
                }
            }
            PayResultActivity.startWhenSuc(this, mPayUtil.getOrderId(), hasRebateType, (ArrayList<OrderAmountInfo>) mOrderDetail.getTotal());
        }else{
            PayResultActivity.startWhenFail(this, mPayUtil.getOrderId());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the held order data and user maps, then releases the payment manager and
        // unregisters the receivers and the login listener that were set up earlier.
        mOrderId = null;
        mOrderDetail = null;
        mContactInfo = null;
        if (mCommentMap != null) {
            mCommentMap.clear();
            mCommentMap = null;
        }
        if (mUserMap != null) {
            mUserMap.clear();
            mUserMap = null;
        }
        mUserUtil = null;
        if (mPayUtil != null) {
            mPayUtil.release();
            mPayUtil = null;
        }
        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        EventBus.unregisterReceiver(mEventReceiver);
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(REQUEST_CODE_CANCEL_ORDER == requestCode){
            if(Activity.RESULT_OK == resultCode){
                mControlView.dismissAfterSaleStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Builds a dialog showing the contact phone, with call and cancel buttons;
        // CallPhoneDialogCallback handles the choice. It reads mContactInfo, so contact info must
        // be loaded by then.
        if (id == R.id.call_layout) {
            EventReporter.getInstance().reportEvent(this, "social_shop_orderDetail_phoneContact_click");
            MaterialDialog.Builder dlgBuilder = new MaterialDialog.Builder(this);
            dlgBuilder.content(mContactInfo.getContactPhone());
            dlgBuilder.positiveText(R.string.store_call)
                    .positiveColor(getResources().getColor(R.color.store_textColorConfirm));
            dlgBuilder.negativeText(R.string.store_cancel)
                    .negativeColor(getResources().getColor(R.color.store_textColorConfirm));
            dlgBuilder.callback(new CallPhoneDialogCallback(this));
            mPhoneDlg = dlgBuilder.build();
            mPhoneDlg.show();
        }else if(id == R.id.contact_layout){
            EventReporter.getInstance().reportEvent(this, "social_shop_orderDetail_IMContact_click");
            // Opens a chat with the contact's IM id, which again requires mContactInfo.
            StoreUiUtils.openChat(this, mContactInfo.getContactIm());
        }
    }

    @Override
    public void getUser(Map<Long, User> userMap) {
        // Ignores results that arrive without a loaded order, with a null map, or while the
        // activity is finishing.
        if(mOrderDetail == null || userMap == null || isFinishing()){
            return;
        }
        if (mUserMap == null) {
            mUserMap = userMap;
        }
        mUserMap.putAll(userMap);
        // Re-renders the status text now that user names are available.
        updateStatusDescribe();
        // 捐赠订单，设置捐赠受赠对象
        if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
            TextView tvName = (TextView) findViewById(R.id.tv_recv_donate_name);
            // Looks up the first item's gift receiver by its parsed uid, and fills in the name
            // only when that user was returned.
            User receiver = userMap.get(StoreUiUtils.parseUid(mOrderDetail.getGoodsList().get(0).getGiftReceiver()));
            if (null != receiver) {
                tvName.setText(StoreUiUtils.getUserDisplayName(receiver));
            }
        }
    }

    @Override
    public void onLogin() {
        // After a login the whole detail is fetched again, which re-runs the same rendering path.
        getOrderDetailInfo();
    }

    @Override
    public void onLoginCancel() {

    }

}
