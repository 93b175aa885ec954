/*
 * Screen for editing the name and phone number of a self-pickup contact. A caller launches it with
 * startForResult, which puts the current values into the intent under the self_take_name and
 * self_take_tel keys. onCreate reads them back and fills the two text fields. Choosing the save
 * menu item validates both fields; if they pass, it returns the same two keys with RESULT_OK and
 * closes. Leaving through Up navigation closes the screen without setting any result.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 修改自提点联系人姓名和电话
 */
public class SelfTakePersonEditActivity extends NewStoreBaseActivity {

    private EditText mNameEt;
    private EditText mTelEt;

    /**
     * Starting values from the launching intent; either is null when the caller did not put that
     * extra.
     */
    private String mName;
    private String mTel;

    public SelfTakePersonEditActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_self_take_person_edit);
        EventReporter.getInstance().reportEvent(this, "social_shop_selfTakePersonEdit_view");
        // Intent data must be read before initViews, because initViews copies these values into
        // the text fields.
        getIntentData();
        initViews();
    }

    private void getIntentData() {
        mName = getIntent().getStringExtra("self_take_name");
        mTel = getIntent().getStringExtra("self_take_tel");
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.store_st_edit_title);

        mNameEt = (EditText) findViewById(R.id.et_st_name);
        mTelEt = (EditText) findViewById(R.id.et_st_tel);

        mNameEt.setText(mName);
        mTelEt.setText(mTel);
    }

    /**
     * Validation stops at the first problem and leaves the screen open. Both fields must be
     * non-empty, and then the phone must pass StoreUiUtils.isMobileNumber, so an empty phone gets
     * the empty-field hint rather than the invalid-number hint.
     */
    private void saveEdit() {
        String name = mNameEt.getText().toString();
        String tel = mTelEt.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(R.string.store_st_edit_empty_hint);
            return;
        }

        if (!StoreUiUtils.isMobileNumber(tel)) {
            ToastUtils.showToast(R.string.store_mall_invalid_mobile);
            return;
        }

        // The result uses the same keys as the launch intent, so the caller reads the edited
        // values under the names it wrote.
        Intent data = new Intent();
        data.putExtra("self_take_name", name);
        data.putExtra("self_take_tel", tel);
        this.setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_st_edit_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.store_st_edit_save) {
            EventReporter.getInstance().reportEvent(this, "social_shop_selfTakePersonEdit_save");
            saveEdit();
            return true;
        }
        // Any other menu item is left to the default handling.
        return false;
    }

    /**
     * 启动自提点人员信息编辑界面
     * @param activity 调用者
     * @param requestCode 请求代码
     * @param name 姓名
     * @param tel 电话
     */
    public static void startForResult(Activity activity, int requestCode, String name, String tel) {
        Intent intent = new Intent(activity, SelfTakePersonEditActivity.class);
        intent.putExtra("self_take_name", name);
        intent.putExtra("self_take_tel", tel);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing here sets no result, so the caller gets a cancelled result with no data.
        finish();
        return super.onSupportNavigateUp();
    }
}
