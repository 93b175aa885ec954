/*
 * Drives checkout on one activity: it creates or pays an order, launches the payment channel
 * through an app event, then polls the order status until it is paid or 30 seconds pass.
 * createOrder and payOrder each pair a request task with a callback through executeAndDeliver, and
 * those callbacks call handlePayResult, which stores orderId and triggers the event. The outcome
 * returns through onPaymentEvent and may call startPolling, which ends in release plus
 * onPaySuccess, or in onPayWaiting. loadingDialog covers requests and progressDialog covers
 * polling.
 */
package com.nd.android.store.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nd.android.store.R;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.NetworkChecker;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class PaymentManager {

    ProgressDialog progressDialog;

    Activity activity;

    /**
     * Order id from the last non-null create or pay result; QueryStatusTask queries this value.
     */
    String orderId;

    /**
     * Optional; every notification site checks it for null, so a manager without a listener still
     * runs.
     */
    PaymentListener listener;

    public static final String TAG = PaymentManager.class.getSimpleName();

    public PaymentManager(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        if (pollTimer != null) {
            pollTimer.cancel();
            // Calling onFinish by hand after cancel lets the timer close the polling dialog and
            // report onPayWaiting, unless the poller is already marked finished.
            // QueryStatusCallback marks it finished before calling release, so success is not
            // followed by a waiting notice.
            pollTimer.onFinish();
            pollTimer = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        dismissLoading();
    }

    private ProgressDialog loadingDialog;

    /**
     * Dismiss the loading dialog that was displayed with
     * {@link #showLoading()}
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Show a progress dialog with no message
     */

    private void showLoading() {
        // Closing any previous loading dialog first keeps at most one on screen; the new one is
        // indeterminate and not cancelable.
        dismissLoading();
        loadingDialog = ProgressDialog.show(activity, "",
                "", true, false);
    }

    /**
     * 接收支付结果事件，在 UI 线程中处理
     */
    public MapScriptable onPaymentEvent(MapScriptable param) {
        // Events that arrive after the activity starts finishing are dropped; the method always
        // returns null.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new PayResultRunnable(this, param));
        }
        return null;
    }

    /**
     * 创建订单
     *
     * @param payChannel 支付渠道
     * @param items      商品列表
     */
    public void createOrder(
            String payChannel, List<OrderPostBean> items, String addressId, double goodsAmount,
            double shipfee, double amount, String remark,
            boolean isFromCart, int pickupType,
            String shopId, String selfTakePhoneNo,
            String pickPersonName) {

        showLoading();
        OrderPostParam param = buildOrderParam(items, payChannel, addressId, goodsAmount, shipfee, amount, remark,
                isFromCart, pickupType, shopId, selfTakePhoneNo, pickPersonName);

        CreateOrderTask createTask = new CreateOrderTask(this, activity, param);
        CreateOrderCallback callback = new CreateOrderCallback(this, activity);
        executeAndDeliver(createTask, callback);
    }

    /**
     * 发起调起支付event
     */
    void handlePayResult(OrderPostResult result) {
        if (result == null) {
            Logger.i(TAG, "pay error, OrderPostResult is null");
            dismissLoading();
            ToastUtils.showToast(R.string.store_pay_failed);
            if (listener != null) {
                listener.onPayFailed(null);
            }
        } else {
            Logger.i(TAG, "charge: " + result.getCharge());
            // Stored before the event fires, so polling started from the event's outcome queries
            // this order.
            orderId = result.getOrderId();
            JsonObject obj = new JsonObject();
            obj.addProperty("source_component_id", "com.nd.social.socialshop");
            obj.addProperty("pay_params", result.getCharge());
            try {
                // If the JSON-to-map conversion throws, only the stack trace is printed: no event
                // is triggered and the listener is not told.
                Map map = JsonUtils.json2map(obj.toString());
                Logger.i(TAG, "发事件给网关组件，参数值为：" + map);
                AppFactory.instance().triggerEvent(activity, "payment_event_consume_pay_order", new MapScriptable(map));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Loading is dismissed on both a null and a non-null result.
            dismissLoading();
        }
    }

    final void startPolling() {
        showPollingDialog();
        // Each call creates a new 30 second timer with 1 second ticks; PollTimer decides which
        // ticks send a query.
        pollTimer = createPollTimer();
        pollTimer.start();
    }

    private void showPollingDialog() {
        String msg = activity.getString(R.string.store_charge_search_pay_success);
        // The dialog can be cancelled with the back key but not by touching outside it; cancelling
        // finishes the activity through CancelListener.
        progressDialog = ProgressDialog.show(activity, "", msg, true, true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelListener(this));
    }

    private CountDownTimer pollTimer;

    private CountDownTimer createPollTimer() {
        return new PollTimer(this, 30 * 1000, 1000);
    }

    /**
     * 执行任务并且把结果传递到到WeakActivityCallback回调中
     */
    <T> void executeAndDeliver(ContextRequestCommand<T> task, WeakActivityCallback<T> cb) {
        // Order, pay and status-query requests all go through here to StoreUiUtils.postRequest
        // with their paired callback.
        StoreUiUtils.postRequest(activity, task, cb);
    }

    /**
     * 调起支付错误，一般支持直接显示toast
     */
    void handlePayError(Exception e) {
        // Only the generic message is logged; the exception itself goes to the toast helper along
        // with the store_pay_failed resource id.
        String msg = activity.getString(R.string.store_pay_failed);
        Logger.e(TAG, msg);
        dismissLoading();
        ToastUtils.showError(e, Integer.valueOf(R.string.store_pay_failed));
    }


    /**
     * 支付订单
     *
     * @param orderId
     * @param password
     */
    public void payOrder(String orderId, String password) {
        showLoading();
        PayOrderTask task = new PayOrderTask(this, activity, orderId, password);
        PayOrderCallback callback = new PayOrderCallback(this, activity);
        executeAndDeliver(task, callback);
    }

    public String getOrderId() {
        return orderId;
    }

    private OrderPostParam buildOrderParam(List<OrderPostBean> items, String payChannel, String addressId, double goodsAmount,
                                           double shipfee, double amount, String remark, boolean isFromCart,
                                           int pickupType, String shopId, String selfTakePhoneNo, String pickPersonName) {
        OrderPostParam param = new OrderPostParam();
        param.setItems(items);
        param.setPayChannel(payChannel);
        param.setAddressId(addressId);
        param.setGoodsAmount(goodsAmount);
        param.setShipfee(shipfee);
        param.setAmount(amount);
        param.setRemark(remark);
        param.setIsFromCart(isFromCart);
        param.setPickupType(pickupType);
        //取货类型为 1 时设置自提参数
        if (!TextUtils.isEmpty(shopId) && pickupType == 1) {
            // Reached only for pickup type 1 with a non-empty shopId; for example, type 1 with a
            // null shopId sends no self-take details, and type 0 never does.
            param.setSelfTakeParam(shopId, selfTakePhoneNo, pickPersonName);
        }
        param.setIp(NetworkChecker.getIpAddress(activity));
        // setShopId always receives 0; the shopId argument only feeds the self-take parameters.
        param.setShopId(0);
        return param;
    }

    /**
     * Adds order-creation notices to the status callbacks: onOrderCreated comes before the payment
     * launch, and onOrderFailed comes before the error toast.
     */
    public interface PaymentListener extends PaymentContract.StatusCallback {

        void onOrderCreated();

        void onOrderFailed();
    }

    public void setListener(PaymentListener l) {
        listener = l;
    }
}
