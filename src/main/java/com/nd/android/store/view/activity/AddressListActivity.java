/*
 * Shows the user's receipt addresses in a ListView and reloads them after the editor reports a
 * save. onCreate connects the adapter's row actions to an AddressListActionHandler and the add
 * button to an AddressEditClickListener, then loads. refreshListViewAfterGetData hands a fetched
 * list to the adapter. The adapter keeps its own copy of the addresses plus a chosen id; its
 * helpers change that copy only locally and redraw after each change.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.android.store.R;
import com.nd.android.store.view.adapter.AddressListCallback;
import com.nd.android.store.view.itemview.AddressListItem;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：列出用户的地址（最多 100 个），可设为默认、删除、编辑或新增；从下单页打开时点一个地址
 * 就把它（KEY_ADDRESS_INFO）带回并关闭。
 */
public class AddressListActivity extends NewStoreBaseActivity {

    /**
     * Extra holding the id of the address the caller has already chosen; it is read into
     * mCurChosenAddressID and may be null.
     */
    public static final String KEY_CHOSEN_ADDRESS_ID = "KEY_CHOSEN_ADDRESS_ID";
    /**
     * Request code for the editor; only a RESULT_OK reply under this code triggers a reload.
     */
    static final int REQUEST_EDIT_ADDRESS = 1;

    ListView mlvAddress;
    AddressListAdapter mAddressAdapter;
    String mCurChosenAddressID;

    /** Opens the list for choosing; the chosen address comes back to onActivityResult. */
    public static void startForResult(Activity activity, int requestCode, String chosenAddressId) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra(KEY_CHOSEN_ADDRESS_ID, chosenAddressId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_address_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.store_address_list_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mCurChosenAddressID = getIntent().getStringExtra(KEY_CHOSEN_ADDRESS_ID);
        mlvAddress = (ListView) findViewById(R.id.lv_address);
        mAddressAdapter = new AddressListAdapter(this, new AddressListActionHandler(this));
        mlvAddress.setAdapter(mAddressAdapter);
        findViewById(R.id.btn_add_address).setOnClickListener(new AddressEditClickListener(this));
        loadAddresses();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Called from onCreate and after each saved edit. Each call locks loading and then posts a new
     * AddressListTask with an AddressListCallback2, both given this activity.
     */
    private void loadAddresses() {
        lockLoadData();
        postCommand(new AddressListTask(this, this), new AddressListCallback2(this, this));
    }

    void refreshListViewAfterGetData(List<ReceiptAddressInfo> addressInfos) {
        // Replaces all rows; a null list empties the list.
        mAddressAdapter.setAddresses(addressInfos);
    }

    /** Opens the editor: mode 1 adds a new address, mode 2 edits the given one. */
    void gotoEditAddressActivity(int mode, ReceiptAddressInfo info) {
        DeliverAddressActivity.startForResult(this, REQUEST_EDIT_ADDRESS, mode, info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the editor, or a result for any other request, leaves the list as it is.
        if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }

    /**
     * The rows of the address list; the chosen address is shown selected and the default one
     * first as the server orders them.
     */
    public static class AddressListAdapter extends BaseAdapter {

        private final Context context;
        private final AddressListCallback callback;
        private final List<ReceiptAddressInfo> addresses = new ArrayList<>();
        /**
         * Id of the row drawn as selected; null selects none.
         */
        private String chosenId;

        public AddressListAdapter(Context context, AddressListCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public void setAddresses(List<ReceiptAddressInfo> list) {
            addresses.clear();
            if (list != null) {
                addresses.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void setChosenAddress(String id) {
            chosenId = id;
            notifyDataSetChanged();
        }

        public void setSelectedAddressId(String id) {
            // Same as setChosenAddress.
            setChosenAddress(id);
        }

        /** Marks the address as the only default one. */
        public void setDefaultAddress(String id) {
            // Sets 1 on the matching address and 0 on all others; an id that matches none clears
            // every default.
            for (ReceiptAddressInfo info : addresses) {
                info.setIsDefault(TextUtils.equals(info.getId(), id) ? 1 : 0);
            }
            notifyDataSetChanged();
        }

        public void removeAddress(String id) {
            // Walks backwards so that removing a row does not shift the next index still to be
            // checked; every row with the id is removed.
            for (int i = addresses.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(addresses.get(i).getId(), id)) {
                    addresses.remove(i);
                }
            }
            notifyDataSetChanged();
        }

        public ReceiptAddressInfo getAddressById(String id) {
            // Returns the first match, or null.
            for (ReceiptAddressInfo info : addresses) {
                if (TextUtils.equals(info.getId(), id)) {
                    return info;
                }
            }
            return null;
        }

        public int getAddressCount() {
            return addresses.size();
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public ReceiptAddressInfo getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles only an AddressListItem; a new row is built with the shared callback.
            AddressListItem item = convertView instanceof AddressListItem ? (AddressListItem) convertView
                    : new AddressListItem(context, callback);
            ReceiptAddressInfo info = addresses.get(position);
            item.setData(info);
            // Compares by id.
            item.setSelected(chosenId != null && chosenId.equals(info.getId()));
            return item;
        }
    }
}
