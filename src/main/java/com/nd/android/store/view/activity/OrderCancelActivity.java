/*
 * Lets the user cancel an order by choosing a reason and optionally writing a remark, then
 * submitting it through the action bar. startForResult packs the order id, currency and amount
 * into the intent; onCreate reads them back and closes the screen when the id is missing. The
 * reason field can only be filled from OrderCancelReasonActivity, whose result arrives in
 * onActivityResult. Text watchers on both fields call updateFinishButton, which enables the submit
 * item only while checkAvailable passes, and the submit item posts a CancelOrderTask with its
 * callback.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.NumberFormatUtils;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class OrderCancelActivity extends NewStoreBaseActivity implements View.OnClickListener {

    private static final String TAG = OrderCancelActivity.class.getSimpleName();

    /**
     * Request code for the reason picker; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_REASON = 1;

    /**
     * Assigned in onCreateOptionsMenu; updateFinishButton toggles it whenever either field
     * changes.
     */
    protected MenuItem mFinishMenuItem;

    EditText mEtReason;
    EditText mEtRemark;

    protected static final String KEY_GOOD_AMOUNT = "amount";
    protected static final String KEY_GOOD_CURRENCY = "currency";
    /**
     * Limit on the remark measured by NumberFormatUtils.getWordCount, not by string length.
     */
    protected static final int MAX_REMARK = 250;

    protected double mAmount;
    protected String mCurrency;

    protected String mOrderId;

    private Toolbar mToolbar;

    public OrderCancelActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The "ORDER_ID" literal here must match the one read in onCreate, and the amount travels as a
     * double extra.
     */
    public static void startForResult(Activity act, int request, String orderId, String currency, double amount) {
        Intent intent = new Intent(act, OrderCancelActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra(KEY_GOOD_CURRENCY, currency);
        intent.putExtra(KEY_GOOD_AMOUNT, amount);
        act.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_cancel_order_activity);

        EventReporter.getInstance().reportEvent(this,"social_shop_cancelOrder_view");

        mOrderId = getIntent().getStringExtra("ORDER_ID");
        // A missing or empty id shows a toast, logs and finishes, returning before iniView, so
        // none of the views or listeners are set up.
        if (TextUtils.isEmpty(mOrderId)) {
            ToastUtils.showToast(R.string.store_invalid_order_id);
            Logger.e(TAG, "order id is empty");
            finish();
            return;
        }

        // A missing amount extra reads as 0.0.
        mAmount = getIntent().getDoubleExtra(KEY_GOOD_AMOUNT, 0.0);
        mCurrency = getIntent().getStringExtra(KEY_GOOD_CURRENCY);

        iniView();
    }

    private void iniView() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_cancel_order);

        findViewById(R.id.img_reason).setOnClickListener(this);
        initReasonEdit();
        // Without a currency extra the amount is formatted as cash; this also keeps getPrice from
        // receiving null.
        String currency = "CHANNEL_CASH";
        if (!TextUtils.isEmpty(mCurrency)) {
            currency = mCurrency;
        }
        TextView tvAmount = (TextView) findViewById(R.id.txt_amount);
        tvAmount.setText(getPrice(OrderCancelActivity.this, currency, mAmount));

        mEtRemark = (EditText) findViewById(R.id.et_remark);
        initEditCheckPayButton(mEtRemark, new CancelRemarkTextWatcher(this));
    }

    private void initReasonEdit() {
        mEtReason = (EditText) findViewById(R.id.et_reason);
        // Without a key listener the reason cannot be typed; tapping it opens the reason picker
        // through onClick.
        mEtReason.setKeyListener(null);
        mEtReason.setOnClickListener(this);

        initEditCheckPayButton(mEtReason, new CancelFinishButtonWatcher(this));
    }

    private void initEditCheckPayButton(EditText edit, EditListener listener) {
        edit.addTextChangedListener(new EditTextWatcher(this, listener));
    }

    private void gotoCancelReasonActivity() {
        Intent intent = new Intent(this, OrderCancelReasonActivity.class);
        startActivityForResult(intent, REQUEST_CODE_REASON);
    }

    /**
     * Both fields are trimmed first. A reason of "   " becomes empty and fails; any reason with a
     * 251-word remark fails; a 250-word or empty remark passes.
     */
    private boolean checkAvailable() {
        String reason = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            return false;
        }

        String remark = mEtRemark.getText().toString().trim();
        // The word count is cast to int before being compared with MAX_REMARK.
        int wordCount = (int) NumberFormatUtils.getWordCount(remark);
        if (wordCount > MAX_REMARK) {
            return false;
        }

        return true;
    }

    final void updateFinishButton() {
        if (!checkAvailable()) {
            mFinishMenuItem.setEnabled(false);
        } else {
            mFinishMenuItem.setEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.store_deliver_address, menu);
        mFinishMenuItem = menu.findItem(R.id.store_menu_deliver_address);
        // The item starts disabled and is enabled only by updateFinishButton once a reason has
        // been set.
        mFinishMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();

        // This menu item acts as the submit button here: it reports the event and starts the
        // cancel request.
        if (id == R.id.store_menu_deliver_address) {
            EventReporter.getInstance().reportEvent(this,"social_shop_cancelOrder_submit");

            commit();
            return true;
        }

        // result is never changed, so every other item returns false and is left to default
        // handling.
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REASON && resultCode == Activity.RESULT_OK) {
            // Without result data the current reason text is kept.
            if (data == null) {
                return;
            }

            String reason = data.getStringExtra("cancel_order_reason");
            // Setting the text fires the reason field's watcher, which re-checks whether submit
            // can be enabled.
            mEtReason.setText(reason);
        }
    }

    private void commit() {
        // Locks the screen before the command is posted, so the user cannot submit again while the
        // request runs.
        lockLoadDataByBlock();

        // Both the task and the callback receive this activity twice, once in each constructor
        // argument.
        CancelOrderTask cmd = new CancelOrderTask(this, this);
        CancelOrderCallback callback = new CancelOrderCallback(this, this);
        postCommand(cmd, callback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.img_reason || id == R.id.et_reason){
            gotoCancelReasonActivity();
        }
    }

    protected String getPrice(Context context, String currency, double amount) {
        // Cash amounts are formatted by currency; every other currency is formatted as an amount
        // with its unit name. currency must be non-null, and iniView ensures that.
        if (currency.equals("CHANNEL_CASH")) {
            return StoreUiUtils.getPriceByCurrency(context, currency, amount);
        } else {
            return StoreUiUtils.getPriceWithUnit(context, currency, amount);
        }
    }

    /**
     * Hook wrapped by EditTextWatcher in initEditCheckPayButton; CancelRemarkTextWatcher and
     * CancelFinishButtonWatcher implement it for the remark and reason fields.
     */
    protected interface EditListener {
        void afterTextChanged();
    }
}
