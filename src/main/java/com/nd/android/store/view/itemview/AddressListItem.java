/*
 * Shows one receipt address as a list row and passes the row's taps to an AddressListCallback
 * given at construction. The constructor inflates the row layout into this view, looks up the
 * child views and registers this object as their click listener. setData fills the texts and the
 * default toggle from a ReceiptAddressInfo kept in mAddress. onClick dispatches by view id:
 * choose, set-default and edit go straight to the callback, while delete first shows a
 * confirmation dialog that is built once and reused. setData should run before any tap, because
 * every handler reads mAddress.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.adapter.AddressListCallback;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 地址列表每个地址展示项
 */
public class AddressListItem extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * May be null; each handler checks it before calling, so without a callback the taps do
     * nothing.
     */
    AddressListCallback mCallBack;
    /**
     * Set only by setData, which replaces a null argument with an empty ReceiptAddressInfo, so the
     * handlers never dereference a null address once setData has run.
     */
    ReceiptAddressInfo mAddress;

    private RelativeLayout mRlAddressInfo;
    private TextView mTvUserName;
    private TextView mTvMobile;
    private TextView mTvAddressDetail;
    private View mLlEdit;
    private View mLlDelete;
    private ToggleButton mTbDefault;

    public AddressListItem(Context context, AddressListCallback callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
        // Passing true attaches the inflated layout to this LinearLayout, which is why
        // findViewById on this view finds the children below.
        LayoutInflater.from(mContext).inflate(R.layout.store_address_list_item, this, true);
        mRlAddressInfo = (RelativeLayout) findViewById(R.id.rl_address_info);
        mTvUserName = (TextView) findViewById(R.id.tv_address_user_name);
        mTvMobile = (TextView) findViewById(R.id.tv_address_mobile);
        mTvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        mTbDefault = (ToggleButton) findViewById(R.id.tb_address_default_setting);
        mLlEdit = findViewById(R.id.ll_address_edit);
        mLlDelete = findViewById(R.id.ll_address_delete);
        initEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initEvent() {
        mRlAddressInfo.setOnClickListener(this);
        mTbDefault.setOnClickListener(this);
        mLlEdit.setOnClickListener(this);
        mLlDelete.setOnClickListener(this);
    }

    public void setData(ReceiptAddressInfo address) {

        mAddress = address == null ? new ReceiptAddressInfo() : address;

        mTvUserName.setText(mAddress.getConsignee());
        mTvMobile.setText(mAddress.getMobile());
        // The four parts are joined with no separator; a null part appears as the text "null"
        // because of Java string concatenation.
        mTvAddressDetail.setText(
                mAddress.getProvinceName() + mAddress.getCityName() + mAddress.getCountyName() + mAddress.getAddress());
        // Only the value 1 checks the toggle; any other value, including the default of an empty
        // address, unchecks it. Setting both branches matters because setData can be called again
        // on the same view with a different address.
        if (mAddress.getIsDefault() == 1) {
            mTbDefault.setChecked(true);
        } else {
            mTbDefault.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // All four ids were registered in initEvent; a click from any other id falls through and
        // is ignored.
        int id = view.getId();
        if (id == R.id.rl_address_info) {
            chooseAddress();
        } else if (id == R.id.tb_address_default_setting) {
            setAsDefaultAddress();
        } else if (id == R.id.ll_address_edit) {
            // The analytics event is reported before the edit callback runs.
            EventReporter.getInstance().reportEvent(mContext, "social_shop_addressEdit_modify");
            gotoEditAddressActivity();
        } else if (id == R.id.ll_address_delete) {
            sureToDelete();
        }
    }

    private void setAsDefaultAddress() {
        if (mCallBack != null) {
            // Only the id is passed; the toggle's checked state changes by itself on click and is
            // reset from data only by the next setData.
            mCallBack.setDefaultAddress(mAddress.getId());
        }
    }

    private void gotoEditAddressActivity() {
        if (mCallBack != null) {
            mCallBack.editAddress(mAddress);
        }
    }

    private void chooseAddress() {
        if (mCallBack != null) {
            mCallBack.chooseAddress(mAddress);
        }
    }

    /**
     * Created on the first delete tap and kept for the life of this view, so later taps show the
     * same dialog instance.
     */
    MaterialDialog mDeleteDlg;

    private void sureToDelete() {

        if (mDeleteDlg == null) {
            // The dialog's result goes to an AddressDeleteCallback that holds this item.
            mDeleteDlg = StoreUiUtils.createConfirmDialog(mContext,
                    getContext().getString(R.string.store_mall_sure_to_del_address),
                    new AddressDeleteCallback(AddressListItem.this));
        }
        mDeleteDlg.show();
    }
}
