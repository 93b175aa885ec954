/*
 * Bottom action bar of an after-sale detail screen with three buttons whose visibility, text and
 * enabled state come from an AfterSaleInfo. All three constructors run init, which inflates the
 * layout, resolves the Activity from the context and gives each button its own
 * AfterSaleButtonListener bound to this view and that button. setData stores the info and rebuilds
 * the buttons through updateFuncLayout, which first hides all three and disables two of them, then
 * shows buttons according to status. contactCustomer forwards to the listener registered with
 * setAfterSaleControlListener, and finishExchange opens a confirmation dialog.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.R;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 售后详情界面底部操作视图布局；
 * <br>包括：取消售后/退货/换货、结束换货、联系客服
 * 
 */
public class AfterSaleControlView extends LinearLayout {
    /**
     * Resolved by unwrapping the context; used to build the progress dialog and to look up the
     * contact button's text.
     */
    Activity mActivity;
    AfterSaleControlListener mListener;

    /**
     * updateFuncLayout uses btnNegative for the status label, btnMiddle for the finish-exchange
     * action and btnPositive for contacting customer service.
     */
    private Button btnNegative, btnMiddle, btnPositive;
    LoadDataProgressDialog mProgressDialog;

    // data
    AfterSaleInfo mAfterSaleInfo;

    public AfterSaleControlView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AfterSaleControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AfterSaleControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(AfterSaleInfo afterSaleInfo, boolean canFinishExchange, boolean showContact) {
        this.mAfterSaleInfo = afterSaleInfo;
        updateFuncLayout(afterSaleInfo, canFinishExchange, showContact);
    }

    /**
     * Enable contact customer.(consultation)
     * 
     * @param enable the enable
     */
    public void enableContactCustomer(boolean enable) {
        // Changes only the enabled state and text color, not visibility. Because updateFuncLayout
        // disables btnPositive on every setData, call this after setData to re-enable it.
        enableButton(btnPositive, enable);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.store_order_control_view, this, true);
        mActivity = StyleUtils.contextThemeWrapperToActivity(context);
        mProgressDialog = new LoadDataProgressDialog(mActivity);
        btnNegative = (Button) findViewById(R.id.btn_negative);
        btnMiddle = (Button) findViewById(R.id.btn_middle);
        btnPositive = (Button) findViewById(R.id.btn_positive);
        // Each button gets a separate listener instance that knows which button it belongs to.
        updateFuncOnClick(btnNegative);
        updateFuncOnClick(btnPositive);
        updateFuncOnClick(btnMiddle);
    }

    private void updateFuncOnClick(Button btn) {
        btn.setOnClickListener(new AfterSaleButtonListener(AfterSaleControlView.this, btn));
    }

    /**
     * Enable button.
     * 
     * @param btn the btn
     * @param enabled the enabled
     */
    private void enableButton(Button btn, boolean enabled) {
        btn.setEnabled(enabled);
        // Text color follows the enabled state: the primary color when enabled, the hint color
        // when disabled.
        if (enabled) {
            btn.setTextColor(getContext().getResources().getColor(R.color.store_textColorPrimary));
        } else {
            btn.setTextColor(getContext().getResources().getColor(R.color.store_textColorHint));
        }
    }

    /**
     * Update func layout.
     * 
     * @param afterSaleInfo the after sale info
     * @param canFinishExchange whether the finish exchange button may be shown
     * @param showContact whether the contact customer button is shown
     */
    private void updateFuncLayout(AfterSaleInfo afterSaleInfo, boolean canFinishExchange, boolean showContact) {
        // Everything is reset first so a second setData with another status leaves no buttons from
        // the previous state; btnMiddle is only hidden, never disabled here.
        btnPositive.setVisibility(View.GONE);
        btnNegative.setVisibility(View.GONE);
        btnMiddle.setVisibility(View.GONE);
        enableButton(btnNegative, false);
        enableButton(btnPositive, false);
        // Statuses 0 and 1 share one branch. In each branch, type 0, 1 or 2 picks the label of
        // btnNegative, and any other type keeps its previous text. A status outside 0 to 3 leaves
        // all three buttons hidden.
        switch (afterSaleInfo.getStatus()) {
        case 0:
        case 1:
            btnNegative.setVisibility(View.VISIBLE);
            if (afterSaleInfo.getType() == 0) {
                btnNegative.setText(getContext().getString(R.string.store_after_sale_canceling));
            } else if (afterSaleInfo.getType() == 1) {
                btnNegative.setText(getContext().getString(R.string.store_after_sale_returning));
            } else if (afterSaleInfo.getType() == 2) {
                btnNegative.setText(getContext().getString(R.string.store_after_sale_exchanging));
            }
            // btnMiddle needs both the caller's flag and status 1. For example, status 1 with
            // canFinishExchange true shows it, while status 0 with the same flag keeps it hidden.
            if (canFinishExchange) {
                if (1 == afterSaleInfo.getStatus()) {
                    btnMiddle.setVisibility(View.VISIBLE);
                    btnMiddle.setBackgroundResource(R.drawable.store_goods_detail_buy_bg);
                    btnMiddle.setTextColor(getContext().getResources().getColor(R.color.store_btn_white));
                    btnMiddle.setText(getContext().getString(R.string.store_after_finish_exchange_goods));
                }
            }

            // btnPositive was disabled at the top, so it can appear here in the primary color but
            // stay unclickable until enableContactCustomer(true).
            showContactCustomer(btnPositive, showContact);

            break;
        case 2:
            btnNegative.setVisibility(View.VISIBLE);
            if (afterSaleInfo.getType() == 0) {
                btnNegative.setText(getContext().getString(R.string.store_after_sale_cancel_success));
            } else if (afterSaleInfo.getType() == 1) {
                btnNegative.setText(getContext().getString(R.string.store_after_sale_return_success));
            } else if (afterSaleInfo.getType() == 2) {
                btnNegative.setText(getContext().getString(R.string.store_after_sale_exchange_success));
            }
            showContactCustomer(btnPositive, showContact);

            break;
        case 3:
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(getContext().getString(R.string.store_after_sale_request_close));
            showContactCustomer(btnPositive, showContact);

            break;
        default:
            break;
        }
    }

    /**
     * Show contact customer.
     * 
     * @param btn the btn
     * @param show the show
     */
    private void showContactCustomer(Button btn, boolean show) { // 联系客服
        // When show is false nothing changes, so the button keeps the GONE state set at the start
        // of updateFuncLayout.
        if (show) {
            btn.setVisibility(View.VISIBLE);
            btn.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
            btn.setText(mActivity.getString(R.string.store_contact_us));
            btn.setTextColor(getContext().getResources().getColor(R.color.store_textColorPrimary));
        }
    }

    /**
     * 联系客服回调
     */
    final void contactCustomer() {
        // Does nothing until a listener has been registered.
        if (mListener != null) {
            mListener.contactCustomer();
        }
    }

    MaterialDialog mFinishExchangeGoodsDlg;

    /**
     * 弹出结束换货确认对话框
     */
    final void finishExchange() {

        // A new dialog is built on every call and replaces the stored reference. Its result goes
        // to a FinishExchangeCallback bound to this view.
        mFinishExchangeGoodsDlg = StoreUiUtils.createTwoButtonDialog(getContext(),
                getContext().getString(R.string.store_finish_exchange_goods), R.string.store_finish_exchange_confirm,
                R.string.store_finish_exchange_cancel, new FinishExchangeCallback(AfterSaleControlView.this));
        mFinishExchangeGoodsDlg.show();
    }

    /**
     * Sets the after sale control listener.
     * 
     * @param listener the new after sale control listener
     */
    public void setAfterSaleControlListener(AfterSaleControlListener listener) {
        // Passing null turns contactCustomer into a no-op.
        mListener = listener;
    }

    /**
     * 售后控制按钮事件监听器
     */
    public interface AfterSaleControlListener { // 监听器

        /**
         * 联系客服
         * 
         */
        void contactCustomer();

        /**
         * 完成换货
         * 
         * @param info
         */
        void finishExchange(AfterSaleInfo info);
    }
}
