/*
 * Creates a payment order for the given unit and context, then passes the returned voucher and
 * order details to the payment component through the event
 * "payment_event_consume_pay_certificate". afterCreate checks that the unit id and source id are
 * not blank, stores the source id in Constant, and calls createOrder. On success, sendPaymentEvent
 * stores the account id and the order id in Constant, and PayLoadingForConfirmFrament later reads
 * them to check the order's status. On failure, a fresh map with result false and code
 * "PAYMENT/ORDER_FAIL" is sent as "payct_event_pay_result", and the screen closes.
 */
package com.nd.hy.android.elearning.paycomponent.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.R;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.module.OrderForCreateVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderResultVo;
import com.nd.hy.android.elearning.paycomponent.store.CreateOrdersStore;
import com.nd.hy.android.elearning.paycomponent.utils.StringUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.functions.Action1;

public class PayLoadingFrament extends BaseFragment {

    @Restore("context_id")
    private String mContextId;

    @Restore("source_component_id")
    private String mSourceComponentId;

    @Restore("unit_id")
    private String mUnitId;

    public static PayLoadingFrament newInstance() {
        Bundle args = new Bundle();

        PayLoadingFrament fragment = new PayLoadingFrament();
        return fragment;
    }

    public void setUnitId(String unitId) {
        this.mUnitId = unitId;
    }

    public void setSourceComponentId(String sourceid) {
        this.mSourceComponentId = sourceid;
    }

    public void setContextId(String contextid) {
        this.mContextId = contextid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The context id is not checked here, so a blank context id still goes on to createOrder.
        if (StringUtil.isBlank(mUnitId) || StringUtil.isBlank(mSourceComponentId)) {
            showMessage(getString(R.string.el_payct_parameter_err));
            // The message is shown first and the screen closes 300 ms later. The runnable checks
            // the activity again because it may have been destroyed during the wait.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            }, 300);
        } else {
            // Stored for use in result events, which read it back through
            // getSourceComponentValueFromLoc.
            Constant.setSourceComponentValueFromLoc(mSourceComponentId);
            createOrder();
        }
    }
    public void createOrder() {
        OrderForCreateVo orderForCreateVo = new OrderForCreateVo();
        orderForCreateVo.setPaySource(2);
        orderForCreateVo.setUnitId(mUnitId);
        orderForCreateVo.setContextId(mContextId);
        Ln.d("createOrder:mUnitId:" + mUnitId);
        Ln.d("createOrder:mContextId:" + mContextId);
        bindLifecycle(CreateOrdersStore.get().createOrderStore(orderForCreateVo)).subscribe(new Action1<OrderResultVo>() {
            @Override
            public void call(OrderResultVo orderResultVo) {
                sendPaymentEvent(orderResultVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // If the screen is already gone or closing, nothing is logged or reported and no
                // event is sent.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Ln.e(throwable.getMessage() + getString(R.string.el_payct_create_order_err));
                    if (Constant.getsOpenReminder()) {
                        showMessage(getString(R.string.el_payct_create_order_err));
                    }
                    // A new map is used here, not the shared one, so the failure event carries
                    // only these four keys.
                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put("source_component_id", Constant.getSourceComponentValueFromLoc());
                    mapScriptable.put("result", false);
                    mapScriptable.put("result_code", "PAYMENT/ORDER_FAIL");
                    mapScriptable.put("name", getString(R.string.el_payct_create_order_err));
                    AppFactory.instance().triggerEvent(getContext(), "payct_event_pay_result", mapScriptable);
                    getActivity().finish();
                }
            }
        });

    }
    protected void sendPaymentEvent(OrderResultVo orderResultVo) {
        // Returning early here means neither the event is sent nor Constant is updated for a
        // screen that has gone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Context context = getContext();
        MapScriptable param = new MapScriptable();
        // The source id sent to the payment component is the order's account id, not
        // mSourceComponentId, and it is stored through a different Constant setter than the one
        // used in afterCreate.
        param.put("source_component_id", orderResultVo.getAccountId());
        Constant.setSourceComponentValue(orderResultVo.getAccountId());
        String voucher = orderResultVo.getVoucher();
        param.put("pay_params", voucher);
        param.put("order_detail", toOrderDetailString(orderResultVo));
        // This id is the one PayLoadingForConfirmFrament later looks up for the paid status.
        Constant.setOrderid(orderResultVo.getOrderId());
        AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_certificate", param);
    }


    /**
     * Builds the order detail JSON by plain concatenation. Money is written unquoted and the other
     * values are quoted with quotes and backslashes escaped, e.g.
     * {"pic":"a.png","money":9.9,"name":"N","desc":"D"}.
     */
    public static String toOrderDetailString(OrderResultVo orderResultVo) {
        StringBuffer stringBuffer = new StringBuffer("{");
        stringBuffer.append("\"pic\":\"");
        stringBuffer.append(escapeJson(orderResultVo.getPictureUrl()));
        stringBuffer.append("\",\"money\":");
        // The amount is appended unquoted, so its string form must already be a valid JSON number.
        stringBuffer.append(orderResultVo.getDisplayAmount());
        stringBuffer.append(",\"name\":\"");
        stringBuffer.append(escapeJson(orderResultVo.getName()));
        stringBuffer.append("\",\"desc\":\"");
        stringBuffer.append(escapeJson(orderResultVo.getDescription()));
        stringBuffer.append("\"}");
        return stringBuffer.toString();
    }

    private static String escapeJson(String value) {
        // For a null value the buffer appends the text null, so that field ends up as the string
        // "null".
        if (value == null) {
            return null;
        }
        // Backslashes are escaped before quotes. For a"b\ the first replace gives a"b\\ and the
        // second gives a\"b\\. In the reverse order the backslash added before the quote would be
        // doubled as well.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
