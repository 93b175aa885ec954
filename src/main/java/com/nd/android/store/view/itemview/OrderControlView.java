/*
 * Shows up to four order action buttons and forwards taps on them to a listener. Each button's
 * visibility, label and styling depend on the order state given to setData. setData stores the
 * order fields and rebuilds the buttons through updateFuncLayout, which hides every button and
 * then shows only those that fit the status. setAfterSaleStatus, called afterwards, may show the
 * after-sale or cancel button, and it reads fields that setData fills. Receive and delete taps
 * first open a confirmation dialog whose callback is given this view, while the other actions go
 * straight to the optional listener.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderSelfTakeInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.android.common.res.StyleUtils;

public class OrderControlView extends LinearLayout {
    private Button btnNegative;
    private Button btnPositive;
    private Button btnMiddle;
    private Button btnAfterSale;
    LoadDataProgressDialog mProgressDialog;
    /**
     * Replaced by each onReceive call; like mDeleteDlg it is package-private, so other classes in
     * this package can reach it.
     */
    MaterialDialog mRecvDlg;
    MaterialDialog mDeleteDlg;
    String mOrderId;
    private ServiceConstants.GOODS_TYPE mGoodsType;
    private int mOrderStatus;
    private String mFlowUrl;
    /**
     * Only the value 1 hides the comment button for received orders; any other value shows it.
     */
    private int mCommentStatus;
    /**
     * Only the values 0 and 1 are tested: 0 is paired with a non-empty flow URL, and 1 with the
     * self-take info and the order status.
     */
    private int mPickupType;
    private OrderSelfTakeInfo mSelfTakeInfo;
    private Object mTag;
    /**
     * Set once in init; setAfterSaleStatus shows its buttons only when this is true.
     */
    private boolean isDetailActivity;

    OrderControlListener mOrderListener;
    Activity mActivity;
    boolean mbShowDelete;

    public OrderControlView(Context context) {
        super(context);
        init(context);
    }

    public OrderControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        // Resolves the hosting activity from a possibly theme-wrapped context; the dialogs and
        // string lookups below use it.
        mActivity = StyleUtils.contextThemeWrapperToActivity(context);
        if(mActivity instanceof OrderDetailActivity){
            isDetailActivity = true;
        }
        mProgressDialog = new LoadDataProgressDialog(mActivity);
        // Inflating with attachToRoot true makes the layout's buttons children of this view, so
        // the findViewById lookups below must come after this line.
        LayoutInflater.from(context).inflate(R.layout.store_order_control_view, this, true);

        btnNegative = (Button)findViewById(R.id.btn_negative);
        btnPositive = (Button)findViewById(R.id.btn_positive);
        btnMiddle = (Button)findViewById(R.id.btn_middle);
        btnAfterSale = (Button)findViewById(R.id.btn_aftersale);

        // Each button gets its own listener, which is told which button it serves; the listeners
        // stay for the view's life, while setData only changes what each button shows.
        updateFuncOnClick(btnNegative);
        updateFuncOnClick(btnPositive);
        updateFuncOnClick(btnMiddle);
        updateFuncOnClick(btnAfterSale);
    }

    public void setData(String orderId, int goodsType, int orderStatus, String flowUrl, int commentStatus, int pickupType, OrderSelfTakeInfo selfTakeInfo, boolean bDeletable) {

        mOrderId = orderId;
        // Converts the raw type code to the enum that showPreviewFlow and setAfterSaleStatus
        // compare with REAL.
        mGoodsType = ServiceConstants.getGoodsType(goodsType);
        mOrderStatus = orderStatus;

        mFlowUrl = flowUrl;
        mCommentStatus = commentStatus;

        mPickupType = pickupType;
        mSelfTakeInfo = selfTakeInfo;
        mbShowDelete = bDeletable;

        // The rebuild also hides btnAfterSale, so setAfterSaleStatus has to be called again after
        // each setData for that button to appear.
        updateFuncLayout(orderStatus, mbShowDelete);
    }

    @Override
    public void setTag(Object tag) {
        // Keeps the tag in mTag instead of the view's built-in tag slot, so getTag returns
        // whatever was last passed here, and null before any call.
        mTag = tag;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    private void updateFuncOnClick(final Button btn) {
        OnClickListener listener = new OrderButtonClickListener(this, btn);

        btn.setOnClickListener(listener);
    }

    //confirm receive perform
    final void onReceive() {

        // A new dialog is created on every tap and stored in mRecvDlg, replacing any earlier one;
        // the callback receives this view as its argument.
        mRecvDlg = StoreUiUtils.createConfirmDialog(getContext(), getContext().getString(R.string.store_receive_perform), new ReceiveGoodsDialogCallback(this));
        mRecvDlg.show();
    }

    final void onDelete() {
        mDeleteDlg = StoreUiUtils.createConfirmDialog(getContext(), getContext().getString(R.string.store_delete_perform), new DeleteOrderDialogCallback(this));
        mDeleteDlg.show();
    }

    private void showPreviewFlow(Button btn) {

        ServiceConstants.ORDER_STATUS status = ServiceConstants.getOrderStatus(mOrderStatus);
        // Shown only for REAL goods: either delivery (pickup 0) with a non-empty flow URL in any
        // status, or self-take (pickup 1) while waiting to send, waiting to receive or received.
        // For example, pickup 1 in WAIT_PAY hides the button, while pickup 0 with a URL in
        // WAIT_PAY shows it.
        if(mGoodsType == ServiceConstants.GOODS_TYPE.REAL &&
                ((!TextUtils.isEmpty(mFlowUrl) && mPickupType == 0) ||
                        (mPickupType == 1 && (status == ServiceConstants.ORDER_STATUS.WAIT_SEND || status == ServiceConstants.ORDER_STATUS.WAIT_RECEIVE || status == ServiceConstants.ORDER_STATUS.FINISH_RECEIVE)))) {

            btn.setVisibility(VISIBLE);
            btn.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
            btn.setText(mActivity.getString(R.string.store_preview_flow));
            btn.setTextColor(getContext().getResources().getColor(R.color.store_textColorPrimary));

        } else {
            btn.setVisibility(GONE);
        }

    }

    private void showDeleteButton(Button btn) {
        btn.setVisibility(VISIBLE);
        btn.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
        btn.setText(mActivity.getString(R.string.store_delete_order));
        btn.setTextColor(getContext().getResources().getColor(R.color.store_textColorPrimary));
    }

    final void onComment() {
        if(mOrderListener != null) {
            mOrderListener.onComment();
        }
    }

    final void onGoPay() {
        if(mOrderListener != null) {
            mOrderListener.onGoPay();
        }
    }

    private void onRefund() {
        if(mOrderListener != null) {
            mOrderListener.onRefund();
        }
    }

    final void onPreviewFlow() {
        if(mOrderListener != null) {
            mOrderListener.onPreviewFlow();
        }
    }

    final void onAfterSale(){
        if(mOrderListener != null){
            mOrderListener.onAfterSale();
        }
    }

    final void updateFuncLayout(final int nOrderStatus, boolean bDeletable) {

        ServiceConstants.ORDER_STATUS status = ServiceConstants.getOrderStatus(nOrderStatus);

        // Hiding all four buttons first means nothing from a previous status stays visible; each
        // case below then shows only what applies to the new status.
        btnPositive.setVisibility(GONE);
        btnNegative.setVisibility(GONE);
        btnMiddle.setVisibility(GONE);
        btnAfterSale.setVisibility(GONE);

        switch(status) {
            // Pay takes the positive button with the buy background and white text, delete takes
            // the middle button when allowed, and preview flow takes the negative button.
            case WAIT_PAY:
                btnPositive.setVisibility(VISIBLE);
                btnPositive.setBackgroundResource(R.drawable.store_goods_detail_buy_bg);
                btnPositive.setText(mActivity.getString(R.string.store_pay_for));
                btnPositive.setTextColor(getContext().getResources().getColor(R.color.store_btn_white));

                if(bDeletable) {
                    showDeleteButton(btnMiddle);
                }

                showPreviewFlow(btnNegative);
                break;
            case WAIT_RECEIVE:

                // Confirm-receive is always shown for delivery orders, but for self-take only once
                // the info has a draw time above zero; a null info or a draw time of 0 leaves it
                // hidden.
                if(mPickupType == 0 || (mPickupType == 1 && (mSelfTakeInfo != null && mSelfTakeInfo.getDrawTime() > 0)) ) {
                    btnPositive.setVisibility(VISIBLE);
                    btnPositive.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
                    btnPositive.setText(mActivity.getString(R.string.store_confirm_receive));
                    btnPositive.setTextColor(getContext().getResources().getColor(R.color.store_textColorConfirm));
                }

                // In this status preview flow moves to the middle button and the negative button
                // stays hidden.
                showPreviewFlow(btnMiddle);

                break;
            case FINISH_RECEIVE:
                if(mCommentStatus != 1) {
                    btnPositive.setVisibility(VISIBLE);
                    btnPositive.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
                    btnPositive.setText(mActivity.getString(R.string.store_comment));
                    btnPositive.setTextColor(getContext().getResources().getColor(R.color.store_textColorConfirm));
                }

                if(bDeletable) {
                    showDeleteButton(btnMiddle);
                }
                showPreviewFlow(btnNegative);
                break;
            // At most the preview-flow button is shown here; setAfterSaleStatus may add a cancel
            // button afterwards.
            case WAIT_SEND:
                showPreviewFlow(btnNegative);
                break;
            // CLOSE and every unlisted status are handled the same way: delete on the positive
            // button when allowed, and preview flow on the middle button.
            case CLOSE:
                if(bDeletable) {
                    showDeleteButton(btnPositive);
                }
                showPreviewFlow(btnMiddle);
                break;
            default:
                if(bDeletable) {
                    showDeleteButton(btnPositive);
                }
                showPreviewFlow(btnMiddle);
                break;
        }
    }

    public boolean isVisibility() {
        // A button counts as shown unless it is GONE, so an INVISIBLE button still makes this
        // return true.
        boolean ret = (btnMiddle.getVisibility() != GONE) || (btnNegative.getVisibility() != GONE) ||
                (btnPositive.getVisibility() != GONE) || (btnAfterSale.getVisibility() != GONE);
        return ret;
    }


    /**
     * May be null; each forwarding on* method then does nothing.
     */
    public void setOrderListener(OrderControlListener listener) {
        mOrderListener = listener;
    }

    /**
     * Of these callbacks, this class itself calls only onComment, onGoPay, onRefund, onPreviewFlow
     * and onAfterSale, each through a null-checked forwarding method.
     */
    public static interface OrderControlListener {
        void onCancelOrder(String orderId);
        void onReceive();
        void onGoPay();
        void onRefund();
        void onComment();
        void onDelete(OrderSummary orderSummary);
        void onPreviewFlow();
        void onAfterSale();
    }

    public void updateAfterSaleStatus(int afterSale) {
        if(afterSale == 7){
            btnAfterSale.setText(R.string.store_aftersale_applying);
        } else {
            btnAfterSale.setText(R.string.store_aftersale_applying);
        }
        // For any argument the button ends up disabled, with the applying label and the disabled
        // text color.
        btnAfterSale.setEnabled(false);
        btnAfterSale.setTextColor(getResources().getColor(R.color.store_text_aftersale_disable));
    }

    public void dismissAfterSaleStatus() {
        // Leaves the after-sale button visible but disabled, showing the applying label.
        showCancelOrderButton(false);
    }

    /**
     * Reuses the after-sale button and always makes it visible. When enabled it reads as cancel
     * order in the primary color; when disabled it reads as applying in the disabled color.
     */
    protected void showCancelOrderButton(boolean bEnable) {
        btnAfterSale.setVisibility(VISIBLE);
        btnAfterSale.setEnabled(bEnable);
        btnAfterSale.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
        if(bEnable){
            btnAfterSale.setText(mActivity.getString(R.string.store_cancel_order));
            btnAfterSale.setTextColor(getContext().getResources().getColor(R.color.store_textColorPrimary));
        } else {
            btnAfterSale.setText(mActivity.getString(R.string.store_aftersale_applying));
            btnAfterSale.setTextColor(getResources().getColor(R.color.store_text_aftersale_disable));
        }
    }

    public void setAfterSaleStatus(int afterSale) {
        ServiceConstants.AFTERSALE_FLAG ast = ServiceConstants.getAftersaleFlag(afterSale);
        // Acts only inside OrderDetailActivity with after-sale enabled. Received REAL goods get an
        // apply button, or a disabled applying button. Orders waiting to be sent, of any goods
        // type, get a cancel button, which is disabled while a request is applying. In any other
        // state the button stays as updateFuncLayout left it, which is hidden.
        if(isDetailActivity && mGoodsType == ServiceConstants.GOODS_TYPE.REAL &&
                ServiceConstants.getOrderStatus(mOrderStatus) == ServiceConstants.ORDER_STATUS.FINISH_RECEIVE && StoreComponent.ENABLE_AFTERSALE) {
            btnAfterSale.setVisibility(VISIBLE);

            if(ast == ServiceConstants.AFTERSALE_FLAG.APPLYING){
                btnAfterSale.setEnabled(false);
                btnAfterSale.setTextColor(getResources().getColor(R.color.store_text_aftersale_disable));
                btnAfterSale.setText(R.string.store_aftersale_applying);
            } else {
                // Enabling the button again matters because updateAfterSaleStatus or an earlier
                // applying state may have disabled this same button.
                btnAfterSale.setEnabled(true);
                btnAfterSale.setTextColor(getResources().getColor(R.color.store_textColorPrimary));
                btnAfterSale.setText(R.string.store_apply_for_aftersale);
            }
        } else if(isDetailActivity && ServiceConstants.getOrderStatus(mOrderStatus) == ServiceConstants.ORDER_STATUS.WAIT_SEND && StoreComponent.ENABLE_AFTERSALE) {
            if(ast == ServiceConstants.AFTERSALE_FLAG.APPLYING){
                showCancelOrderButton(false);
            } else {
                showCancelOrderButton(true);
            }
        }
    }

}
