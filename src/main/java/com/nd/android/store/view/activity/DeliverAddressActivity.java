/*
 * Provides the form for adding or editing a delivery address and returns the saved address to the
 * activity that opened it. The caller passes an edit mode and an optional existing address; the
 * fields are filled from that address or left empty. The province, city and county come back as
 * the result of a separate selection activity and are stored in the shared mAddressInfo. The save
 * menu item runs checkAvailable, fills mAddressInfo from the fields and posts an add or modify
 * command for mode 1 or 2. successAndFinish sends the mode and address back with RESULT_OK.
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
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

/*
 * 收货地址编辑页面
 */
public class DeliverAddressActivity extends NewStoreBaseActivity {
    /**
     * Request code for the area selection activity; onActivityResult only handles results carrying
     * this code.
     */
    private static final int SELECT_ADDRESS_CODE = 10;

    private Toolbar mToolbar;
    private EditText mEtName;
    private EditText mEtMobile;
    private EditText mEtArea;
    private EditText mEtAddress;

    /**
     * 1 means add and 2 means modify; iniData uses 1 when the intent has no mode.
     */
    private int miEditAddressMode;

    MenuItem mFinishMenuItem;
    /**
     * Holds the area names and codes chosen through the selection activity, so validation reads
     * the area from here and not from the area field's text.
     */
    private ReceiptAddressInfo mAddressInfo;

    /**
     * Set from each selection result; when true, the county level is not required.
     */
    private boolean mbOnlyTwoLevel = false;

    public DeliverAddressActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startForResult(Activity context, int requestCode, int editMode, ReceiptAddressInfo addressInfo) {
        Intent intent = new Intent(context, DeliverAddressActivity.class);
        intent.putExtra("KEY_ADDRESS_INFO", addressInfo);
        intent.putExtra("KEY_EDIT_ADDRESS_MODE", editMode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_deliver_address_activity);

        // 初始化控件
        iniView();

        // 初始化数据
        iniData();
    }

    private void iniData() {
        miEditAddressMode = getIntent().getIntExtra("KEY_EDIT_ADDRESS_MODE", 1);
        // A null address means a new entry; an empty ReceiptAddressInfo is created so the later
        // setters always have an object.
        mAddressInfo = (ReceiptAddressInfo) getIntent().getSerializableExtra("KEY_ADDRESS_INFO");
        if (mAddressInfo != null) {
            mEtName.setText(mAddressInfo.getConsignee());
            mEtMobile.setText(mAddressInfo.getMobile());
            mEtAddress.setText(mAddressInfo.getAddress());
            setAreaEditText(mAddressInfo.getProvinceName(), mAddressInfo.getCityName(), mAddressInfo.getCountyName());
        } else {
            mAddressInfo = new ReceiptAddressInfo();
        }
    }

    private void iniView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_deliver_address_title);

        mEtName = (EditText) findViewById(R.id.et_receier_name);
        mEtMobile = (EditText) findViewById(R.id.et_receier_mobile);
        mEtArea = (EditText) findViewById(R.id.et_receier_area);
        mEtAddress = (EditText) findViewById(R.id.et_receier_detail_address);

        // 设置编辑框监听器
        initEditCheckPayButton(mEtName);
        initEditCheckPayButton(mEtMobile);
        initEditCheckPayButton(mEtArea);
        // All four fields share the same kind of watcher, so a change in any of them goes through
        // AddressTextWatcher.
        initEditCheckPayButton(mEtAddress);

        // 设置地区编辑框监听器
        mEtArea.setOnFocusChangeListener(new AreaFocusListener(this));
        // Removing the key listener stops typing in the area field, so it only changes through
        // setAreaEditText.
        mEtArea.setKeyListener(null);
        mEtArea.setOnClickListener(new AreaClickListener(this));
    }

    /**
     * Checks the rules in a fixed order and stops at the first failure, showing that rule's toast.
     * Name and mobile are trimmed first. For example, a seven-character name fails the length rule
     * even though the limit text says five letters, because the code allows at most six
     * characters.
     */
    private boolean checkAvailable() {
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(R.string.store_mall_hint_receiver);
            return false;
        }
        // Names that contain any of the characters < > / or \ are rejected.
        if (name.contains("<") || name.contains(">") || name.contains("/") || name.contains("\\")) {
            ToastUtils.showToast(R.string.store_mall_do_not_contain_slash);
            return false;
        }
        if (name.length() > 6) {
            ToastUtils.showToast(getString(R.string.store_receive_name_large_five_letter));
            return false;
        }
        if (!StoreUiUtils.isMobileNumber(mEtMobile.getText().toString().trim())) {
            ToastUtils.showToast(R.string.store_mall_invalid_mobile);
            return false;
        }
        if (TextUtils.isEmpty(mAddressInfo.getProvinceName())) {
            ToastUtils.showToast(R.string.store_mall_please_set_province); // 请选择省
            return false;
        }
        if (TextUtils.isEmpty(mAddressInfo.getCityName())) {
            ToastUtils.showToast(R.string.store_mall_please_set_city); // 请选择市
            return false;
        }
        // The county is required only when the last selection was not a two-level area.
        if (!mbOnlyTwoLevel && TextUtils.isEmpty(mAddressInfo.getCountyName())) {
            ToastUtils.showToast(R.string.store_mall_please_set_town); // 请选择填写街道
            return false;
        }
        if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
            ToastUtils.showToast(R.string.store_mall_hint_address_detail);
            return false;
        }
        return true;
    }

    final void showSelectAreaDlg() {
        SelectAddressActivity.startForResult(this, SELECT_ADDRESS_CODE);
    }

    /**
     * Null or empty parts become empty strings and are joined with single spaces. For example,
     * ("A", "B", null) gives "A B " with a trailing space.
     */
    private void setAreaEditText(String province, String city, String country) {
        if (TextUtils.isEmpty(province)) {
            province = "";
        }
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        if (TextUtils.isEmpty(country)) {
            country = "";
        }
        mEtArea.setText(province + " " + city + " " + country);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_ADDRESS_CODE && resultCode == Activity.RESULT_OK && data != null) {
            DistrictInfo selectProvince = (DistrictInfo) data.getSerializableExtra("SELECT_PROVINCE");
            DistrictInfo selectCity = (DistrictInfo) data.getSerializableExtra("SELECT_CITY");
            DistrictInfo selectCounty = (DistrictInfo) data.getSerializableExtra("SELECT_COUNTY");
            // Names are cleared first, so a level missing from the result shows as empty instead
            // of keeping an old name.
            mAddressInfo.setProvinceName("");
            mAddressInfo.setCityName("");
            mAddressInfo.setCountyName("");

            if (selectProvince != null) {
                mAddressInfo.setProvinceCode(selectProvince.getId());
                mAddressInfo.setProvinceName(selectProvince.getName());
            }
            if (selectCity != null) {
                mAddressInfo.setCityCode(selectCity.getId());
                mAddressInfo.setCityName(selectCity.getName());
            }
            if (selectCounty != null) {
                mAddressInfo.setCountyCode(selectCounty.getId());
                mAddressInfo.setCountyName(selectCounty.getName());
            }
            setAreaEditText(mAddressInfo.getProvinceName(), mAddressInfo.getCityName(), mAddressInfo
                        .getCountyName());
            // This flag is read only after the names are applied, and the completeness check below
            // uses the new value.
            mbOnlyTwoLevel = data.getBooleanExtra("IS_ONLY_TWO_LEVEL", false);
            // Shows an error toast if the selection is incomplete, but keeps the partial
            // selection.
            if (TextUtils.isEmpty(mAddressInfo.getProvinceName()) || TextUtils.isEmpty(mAddressInfo.getCityName())
                        || (!mbOnlyTwoLevel && TextUtils.isEmpty(mAddressInfo.getCountyName()))) {
                ToastUtils.showToast(getString(R.string.store_address_select_error));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The field is dropped before the base class tears down; commitAddress falls back to a new
        // object if it finds the field null.
        mAddressInfo = null;
        super.onDestroy();
    }

    private boolean commitAddress() {
        if (!checkAvailable()) {
            return false;
        } else {
            // The country is always set to a fixed code and the localized name for China, whatever
            // the form holds.
            ReceiptAddressInfo addressInfo = mAddressInfo == null ? new ReceiptAddressInfo() : mAddressInfo;
            addressInfo.setConsignee(mEtName.getText().toString());
            addressInfo.setMobile(mEtMobile.getText().toString());
            addressInfo.setCountryCode(100000);
            addressInfo.setCountryName(getString(R.string.store_china));
            addressInfo.setAddress(mEtAddress.getText().toString());

            // Both modes show the blocking progress dialog before posting. Any other mode posts
            // nothing, yet the method still returns true.
            if (1 == miEditAddressMode) {
                lockLoadDataByBlock();
                postCommand(new AddAddressTask(this, this, addressInfo), new AddAddressCallback(this, this));
            } else if (2 == miEditAddressMode) {
                lockLoadDataByBlock();
                postCommand(new ModifyAddressTask(this, this, addressInfo), new DeliverAddressSaveCallback(this, this));
            }
            return true;
        }
    }

    /**
     * The extra keys match the ones startForResult uses, so the caller reads the mode and address
     * back under the same names.
     */
    final void successAndFinish(ReceiptAddressInfo addressInfo) {
        Intent data = new Intent();
        data.putExtra("KEY_EDIT_ADDRESS_MODE", miEditAddressMode);
        data.putExtra("KEY_ADDRESS_INFO", addressInfo);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRst = false;
        int iId = item.getItemId();
        // The save event is reported before validation, so it is counted even when commitAddress
        // rejects the form.
        if (iId == R.id.store_menu_deliver_address) {
            EventReporter.getInstance().reportEvent(this, "social_shop_addressEdit_save");
            commitAddress();
            bRst = true;
        }
        // Other items return false without going to the superclass.
        return bRst;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_deliver_address, menu);
        // Kept so updateFinishButton can toggle the save item; it is assigned only once the menu
        // has been inflated.
        mFinishMenuItem = menu.findItem(R.id.store_menu_deliver_address);
        return true;
    }

    private void initEditCheckPayButton(EditText editText) {
        AddressTextWatcher textWatcher = new AddressTextWatcher(this);
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Enables the save item exactly when checkAvailable passes. This also shows the toast for the
     * first failing rule.
     */
    void updateFinishButton() {
        if (!checkAvailable()) {
            mFinishMenuItem.setEnabled(false);
        } else {
            mFinishMenuItem.setEnabled(true);
        }
    }
}
