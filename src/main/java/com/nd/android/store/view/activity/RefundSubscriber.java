/*
 * RxJava subscriber for an after-sale submission from ChangingOrRefundingActivity. Each emitted
 * StoreAfterSaleInfo opens the activity's dialog with a success message chosen by currentType.
 * Errors are printed, turned into an exception by CmdException.parse with the activity as context,
 * and shown as a toast.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.R;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 观察者
 */
class RefundSubscriber extends Subscriber<StoreAfterSaleInfo> {
    final ChangingOrRefundingActivity activity;

    RefundSubscriber(ChangingOrRefundingActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(StoreAfterSaleInfo saleInfo) {
        showResult(saleInfo);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // A Throwable that is not an Exception, such as an Error, is only printed.
        if (e instanceof Exception) {
            Exception cmdException = CmdException.parse(activity, (Exception) e);
            ToastUtils.showError(cmdException);
        }
    }

    /**
     * 显示成功结果
     */
    public void showResult(StoreAfterSaleInfo saleInfo) {
        // A currentType of 1, set on the return page, shows the refund text; any other value,
        // including 2 for exchange, shows the change text.
        String message = activity.currentType == 1 ? activity.getString(R.string
                .store_refund_success) : activity.getString(R.string.store_change_success);

        activity.alertDialog(message, true);
    }
}
