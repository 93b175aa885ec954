/*
 * Backs a ListView of bill records from a list of BIllNoDetailNoRowsItem, each row showing a
 * two-part date, a circular icon, a signed amount, the item body and its channel. The constructor
 * sets up the shared ImageLoader that getView later uses, setItems swaps the whole list, and
 * getView reuses rows through a holder kept as the view tag.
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
import com.nd.sdp.star.wallet.module.entity.BIllNoDetailNoRowsItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * ClassName: 钱包-流水-账单流水． <br/>
 */
public class BillNoDetailAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, and read directly by getCount, so it must be a non-null list.
	 */
	private List<BIllNoDetailNoRowsItem> items = null;
	private Context context = null;

	public BillNoDetailAdapter(List<BIllNoDetailNoRowsItem> rows, Context context){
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
	public void setItems(List<BIllNoDetailNoRowsItem> Rows){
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
		BillNoDetailHolder holder;

		try {
			BIllNoDetailNoRowsItem item = items.get(position);

			// Child views are looked up only when a row is first inflated; the tagged holder lets
			// later binds skip findViewById.
			if (convertView == null) {
				holder = new BillNoDetailHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.module_wallet_billno_detail_item, parent, false);
				convertView.setTag(holder);

				holder.timeNameView = (TextView) convertView.findViewById(R.id.module_wallet_time_name);
				holder.timeValueView = (TextView) convertView.findViewById(R.id.module_wallet_time_value);
				holder.itemImage = (ImageView) convertView.findViewById(R.id.module_wallet_item_img);
				holder.moneyNumView = (TextView) convertView.findViewById(R.id.module_wallet_item_moneynum);
				holder.moneyTvView = (TextView) convertView.findViewById(R.id.module_wallet_item_moneytv);
				holder.moneyTypeView = (TextView) convertView.findViewById(R.id.module_wallet_item_moneytype);
				holder.moneyUnitView = (TextView) convertView.findViewById(R.id.module_wallet_item_moneyunit);

			} else {
				holder = (BillNoDetailHolder) convertView.getTag();
			}

			holder.timeNameView.setText(item.getWeek_str());
			holder.timeValueView.setText(item.getDate_str());
			ImageLoader.getInstance().displayImage(item.getPic(), holder.itemImage, ImageLoaderUtils.getCircleDisplayOptions());
			// Income items get a plus sign and others a minus, with a trailing space before the
			// unit text, so an income amount of 12.5 shows as "+12.5 ".
			if (item.is_income()){
				holder.moneyNumView.setText(String.valueOf("+"+item.getAmount() + " "));
			}else{
				holder.moneyNumView.setText(String.valueOf("-"+item.getAmount() + " "));
			}
			holder.moneyTvView.setText(item.getBody());
			// Cleared on every bind so a recycled row never keeps text from an earlier item.
			holder.moneyTypeView.setText("");
			holder.moneyUnitView.setText(item.getChannel());
			
			convertView.setBackgroundResource(R.drawable.module_wallet_billno_detail_item_selector);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}


	private class BillNoDetailHolder {
		private TextView timeNameView;//time的上半部分
		private TextView timeValueView;//time的下半部分
		private ImageView itemImage;//钱的图标
		private TextView moneyNumView;//支付多少钱
		private TextView moneyTvView;//从哪里支付的多少钱
		private TextView moneyTypeView;//支付或退款到哪一类
		private TextView moneyUnitView;//钱的单位

		private BillNoDetailHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
