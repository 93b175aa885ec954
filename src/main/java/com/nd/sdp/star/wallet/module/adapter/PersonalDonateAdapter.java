/*
 * Backs a ListView of donation records from a list of PersonalDonateRowsItem, each row showing a
 * two-part date, a circular icon, the amount, the item body and its unit. The constructor sets up
 * the shared ImageLoader that getView uses, setItems swaps the list and refreshes, and getView
 * reuses rows through a holder kept as the view tag.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateRowsItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class PersonalDonateAdapter extends BaseAdapter {
    /**
     * Held by reference and read directly by getCount, so it must be set to a non-null list.
     */
    private List<PersonalDonateRowsItem> items = null;
    private Context context = null;

    public PersonalDonateAdapter(List<PersonalDonateRowsItem> rows, Context context){
        super();
        items = rows;
        this.context = context;
        // Gives the global ImageLoader a default configuration from this context before getView
        // asks it to display icons.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replacing the list and notifying makes every visible row rebind from the new rows.
     */
    public void setItems(List<PersonalDonateRowsItem> Rows){
        items = Rows;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int pos) {
        return items.get(pos);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalDonateHolder holder;

        try {
            PersonalDonateRowsItem item = items.get(position);

            // Child views are inflated and looked up only when no row is offered for reuse.
            if (convertView == null) {
                holder = new PersonalDonateHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.module_wallet_love_detail_item, parent, false);
                convertView.setTag(holder);

                holder.timeNameView = (TextView) convertView.findViewById(R.id.module_wallet_time_name);
                holder.timeValueView = (TextView) convertView.findViewById(R.id.module_wallet_time_value);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.module_wallet_item_img);
                holder.moneyNumView = (TextView) convertView.findViewById(R.id.module_wallet_item_moneynum);
                holder.moneyTvView = (TextView) convertView.findViewById(R.id.module_wallet_item_moneytv);
                holder.moneyTypeView = (TextView) convertView.findViewById(R.id.module_wallet_item_moneytype);
                holder.moneyUnitView = (TextView) convertView.findViewById(R.id.module_wallet_item_moneyunit);
            } else {
                holder = (PersonalDonateHolder) convertView.getTag();
            }

            holder.timeNameView.setText(item.getWeek_str());
            holder.timeValueView.setText(item.getDate_str());
            ImageLoader.getInstance().displayImage(item.getPic(), holder.itemImage, ImageLoaderUtils.getCircleDisplayOptions());
            // No sign is added here; an amount of 20 shows as "20 ", spaced from the unit text
            // beside it.
            holder.moneyNumView.setText(String.valueOf(item.getAmount() + " "));
            holder.moneyTvView.setText(item.getBody());
            // Cleared on each bind so a recycled row does not keep another item's text.
            holder.moneyTypeView.setText("");
            holder.moneyUnitView.setText(item.getUnit());

        } catch (Exception e) {
            // Binding errors are printed and swallowed, and the row is returned as far as it was
            // filled.
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Caches the seven child views of a row so rebinding skips findViewById.
     */
    private class PersonalDonateHolder {
        private TextView timeNameView;//time的上半部分
        private TextView timeValueView;//time的下半部分
        private ImageView itemImage;//钱的图标
        private TextView moneyNumView;//支付多少钱
        private TextView moneyTvView;//从哪里支付的多少钱
        private TextView moneyTypeView;//支付或退款到哪一类
        private TextView moneyUnitView;//钱的单位

        private PersonalDonateHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
