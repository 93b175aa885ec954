/*
 * Shows a list of strings, one text view per row, in rows inflated from the
 * store_select_address_adapter layout. Each row keeps a holder in its tag, so its text view is
 * looked up only once and is reused when the row is recycled.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

public class AddressAdapter extends BaseListAdapter<String> {

    private class AddressViewHolder {
        TextView nameView;

        private AddressViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public AddressAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AddressViewHolder addressViewHolder;
        // A null view means no recycled row is available. The new row's holder goes into its tag
        // so that later binds of the row skip findViewById.
        if (view == null) {
            addressViewHolder = new AddressViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.store_select_address_adapter, null);
            addressViewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) view.getTag();
        }
        addressViewHolder.nameView.setText(getItem(i));
        return view;
    }
}
