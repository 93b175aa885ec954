/*
 * Looks up the latest status of the order whose id is held in Constant, reports the outcome
 * through the app factory event "payct_event_pay_result", and closes the host activity. The
 * success and error callbacks both write into the map shared through ElPaycomponentInitHelper.
 * Each stamps source_component_id and, when the order is unpaid or the lookup failed, also a name.
 * A toast appears only when the reminder flag is on. Each callback then clears the stored order
 * id, so a later check will not query the same order.
 */
package com.nd.hy.android.elearning.paycomponent.payment;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.ElPaycomponentInitHelper;
import com.nd.hy.android.elearning.paycomponent.R;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.module.PayOrder;
import com.nd.hy.android.elearning.paycomponent.store.GetOrdersLatestStatus;
import com.nd.hy.android.elearning.paycomponent.utils.StringUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;

import rx.functions.Action1;

public class PayLoadingForConfirmFrament extends BaseFragment {
    public static PayLoadingForConfirmFrament newInstance() {
        Bundle args = new Bundle();

        PayLoadingForConfirmFrament fragment = new PayLoadingForConfirmFrament();
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order id is read once, when the fragment is created, so it must already be stored,
        // as PayLoadingFrament.sendPaymentEvent does. bindLifecycle ties the subscription to this
        // fragment's lifecycle.
        bindLifecycle(new GetOrdersLatestStatus().getOrdersLateStatus(Constant.getOrderid())).subscribe(new Action1<PayOrder>() {
            @Override
            public void call(PayOrder payOrder) {

                // status 1: the order has been paid
                if (payOrder.getStatus() == 1) {
                    // The paid path writes only the source id into the shared map before
                    // triggering the event.
                    ElPaycomponentInitHelper.getMapScriptable().put("source_component_id", Constant.getSourceComponentValueFromLoc());
                    AppFactory.instance().triggerEvent(getContext(), "payct_event_pay_result", ElPaycomponentInitHelper.getMapScriptable());
                } else {
                    Ln.d("err:no pay:RevcPayResult:Constant.ORDERID:" + Constant.getOrderid());
                    // Any status other than 1 counts as unpaid. The name key carries the not-paid
                    // text to the event receiver.
                    ElPaycomponentInitHelper.getMapScriptable().put("name", getString(R.string.el_payct_not_paid));
                    ElPaycomponentInitHelper.getMapScriptable().put("source_component_id", Constant.getSourceComponentValueFromLoc());
                    if (Constant.getsOpenReminder()) {
                        Toast.makeText(getContext(), getString(R.string.el_payct_not_paid), Toast.LENGTH_SHORT).show();
                    }
                    Ln.e(getString(R.string.el_payct_not_paid));
                    AppFactory.instance().triggerEvent(getContext(), "payct_event_pay_result", ElPaycomponentInitHelper.getMapScriptable());
                }
                // Reset after reporting, so the id cannot be reused by the next confirm screen.
                Constant.setOrderid("");
                // The callback can arrive after the fragment has been detached, when getActivity()
                // returns null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.d("err:Action1:RevcPayResult:Constant.ORDERID:" + Constant.getOrderid());
                // The name is set to the error message even when it is blank. Only the toast
                // depends on the message being non-blank.
                ElPaycomponentInitHelper.getMapScriptable().put("name", throwable.getMessage());
                ElPaycomponentInitHelper.getMapScriptable().put("source_component_id", Constant.getSourceComponentValueFromLoc());
                if (StringUtil.isNotBlank(throwable.getMessage())) {
                    if (Constant.getsOpenReminder()) {
                        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                Ln.e(throwable.getMessage());
                AppFactory.instance().triggerEvent(getContext(), "payct_event_pay_result", ElPaycomponentInitHelper.getMapScriptable());
                // As on the success path, the error path clears the order id and closes the
                // screen.
                Constant.setOrderid("");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
