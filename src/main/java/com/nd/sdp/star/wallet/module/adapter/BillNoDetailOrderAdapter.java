/*
 * Renders the detail entries of a bill order, each in one of two layouts chosen by its type
 * string. Type "1" shows a plain title and value pair; type "2" hides that pair and draws a
 * three-step progress track whose steps come from a JSON array held in the item's detail data.
 * getView inflates a row once, caches both blocks' views in a holder tagged on the row, then
 * toggles which block is visible and fills it for the current item.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItemDetails;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: 钱包-流水-账单流水-订单 <br/>
 */
public class BillNoDetailOrderAdapter extends BaseAdapter {
	private List<BillNoDetailOrderItemDetails> items = null;
	private Context context;
	
	/**
	 * Keeps the given list by reference; getCount and getItem read it directly, so it must not be
	 * null.
	 */
	public BillNoDetailOrderAdapter(Context context, List<BillNoDetailOrderItemDetails> items){
		this.context = context;
		this.items = items;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		BillNoOrderHolder viewHolder;

		try {
			BillNoDetailOrderItemDetails item = items.get(position);

			// Both layout blocks are looked up on first inflation, since a recycled row may later
			// be bound to either type.
			if (convertView == null) {
				viewHolder = new BillNoOrderHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.module_wallet_billno_detail_iteminfo, parent,
						false);
				convertView.setTag(viewHolder);
				// 1
				viewHolder.lin1Layout = (LinearLayout) convertView
						.findViewById(R.id.billno_item_info_lin1);
				viewHolder.title1View = (TextView) convertView
						.findViewById(R.id.billno_title1);
				viewHolder.value1View = (TextView) convertView
						.findViewById(R.id.billno_value1);
				viewHolder.line1View = convertView
						.findViewById(R.id.billno_item_info_line1);
				// 2
				viewHolder.lin2Layout = (LinearLayout) convertView
						.findViewById(R.id.billno_item_info_lin2);
				viewHolder.title2View = (TextView) convertView
						.findViewById(R.id.billno_title2);
				viewHolder.circle1View = convertView
						.findViewById(R.id.billno_circle1);
				viewHolder.circleLine1View = convertView
						.findViewById(R.id.billno_circle_line_1);
				viewHolder.circle2View = convertView
						.findViewById(R.id.billno_circle2);
				viewHolder.circleLine2View = convertView
						.findViewById(R.id.billno_circle_line_2);
				viewHolder.circle3View = convertView
						.findViewById(R.id.billno_circle3);
				viewHolder.circleTitle1View = (TextView) convertView
						.findViewById(R.id.billno_circle_title1);
				viewHolder.circleTitle2View = (TextView) convertView
						.findViewById(R.id.billno_circle_title2);
				viewHolder.circleTitle3View = (TextView) convertView
						.findViewById(R.id.billno_circle_title3);
				viewHolder.circleDesc1View = (TextView) convertView
						.findViewById(R.id.billno_circle_desc1);
				viewHolder.circleDesc2View = (TextView) convertView
						.findViewById(R.id.billno_circle_desc2);
				viewHolder.circleDesc3View = (TextView) convertView
						.findViewById(R.id.billno_circle_desc3);
				viewHolder.line2View = convertView
						.findViewById(R.id.billno_item_info_line2);

			} else {
				viewHolder = (BillNoOrderHolder) convertView.getTag();
			}

			//1
			if( item.getType().equals("1") ) {
				viewHolder.lin2Layout.setVisibility(View.GONE);
				viewHolder.line2View.setVisibility(View.GONE);
				
				viewHolder.lin1Layout.setVisibility(View.VISIBLE);
				viewHolder.line1View.setVisibility(View.VISIBLE);
				viewHolder.title1View.setText(item.getTitle());
				viewHolder.value1View.setText(item.getDetail_data());
			}
			//2
			if( item.getType().equals("2") ){
				viewHolder.lin1Layout.setVisibility(View.GONE);
				viewHolder.line1View.setVisibility(View.GONE);
				viewHolder.lin2Layout.setVisibility(View.VISIBLE);
				viewHolder.line2View.setVisibility(View.VISIBLE);
				
				// Detail data must be JSON array text here; a parse failure throws JSONException,
				// which the outer catch prints, leaving the row partly bound.
				JSONArray array = new JSONArray(item.getDetail_data());
				for( int i=0; i<array.length(); i++ ) {
					// Each element is turned back into text and parsed again as an object, so an
					// element that is not an object also throws.
					JSONObject obj = new JSONObject(array.get(i).toString());
					
					// Only indexes 0 to 2 are used, one per step; extra elements are ignored, and
					// steps past the array's length keep whatever state they had.
					if( i==0 ) {
						// optBoolean gives false when status is missing or not a boolean, so such
						// a step is drawn as not reached.
						boolean b1 = (boolean)obj.optBoolean("status");
						//超过  true 
						if( b1 ) {
							// A reached step gets the enable circle and text_color3; otherwise it
							// gets the disable circle and text_color5.
							viewHolder.circle1View.setBackgroundResource(R.drawable.module_wallet_circle_enable);
							viewHolder.circleTitle1View.setTextColor( context.getResources().getColor(R.color.module_wallet_text_color3) );
						} else {
							viewHolder.circle1View.setBackgroundResource(R.drawable.module_wallet_circle_disable);
							viewHolder.circleTitle1View.setTextColor( context.getResources().getColor(R.color.module_wallet_text_color5) );
						}
						// optString gives an empty string when the key is missing, which blanks
						// the label.
						viewHolder.circleTitle1View.setText(obj.optString("title_str"));
						viewHolder.circleDesc1View.setText(obj.optString("desc"));
					} else if( i==1 ){
						boolean b2 = (boolean)obj.optBoolean("status");
						//超过  true 
						if( b2 ) {
							viewHolder.circle2View.setBackgroundResource(R.drawable.module_wallet_circle_enable);
							// The connector before a step follows that step's state:
							// circleLine1View takes circle 2's drawable and circleLine2View takes
							// circle 3's, so statuses true, true, false light the track up to step
							// 2 and leave the second connector disabled.
							viewHolder.circleLine1View.setBackgroundResource(R.drawable.module_wallet_circle_enable);
							viewHolder.circleTitle2View.setTextColor( context.getResources().getColor(R.color.module_wallet_text_color3) );
						} else {
							viewHolder.circle2View.setBackgroundResource(R.drawable.module_wallet_circle_disable);
							viewHolder.circleLine1View.setBackgroundResource(R.drawable.module_wallet_circle_disable);
							viewHolder.circleTitle2View.setTextColor( context.getResources().getColor(R.color.module_wallet_text_color5) );
						}
						viewHolder.circleTitle2View.setText(obj.optString("title_str"));
						viewHolder.circleDesc2View.setText(obj.optString("desc"));
					} else if( i==2 ) {
						boolean b3 = (boolean)obj.optBoolean("status");
						//超过  true 
						if( b3 ) {
							viewHolder.circle3View.setBackgroundResource(R.drawable.module_wallet_circle_enable);
							viewHolder.circleLine2View.setBackgroundResource(R.drawable.module_wallet_circle_enable);
							viewHolder.circleTitle3View.setTextColor( context.getResources().getColor(R.color.module_wallet_text_color3) );
						} else {
							viewHolder.circle3View.setBackgroundResource(R.drawable.module_wallet_circle_disable);
							viewHolder.circleLine2View.setBackgroundResource(R.drawable.module_wallet_circle_disable);
							viewHolder.circleTitle3View.setTextColor( context.getResources().getColor(R.color.module_wallet_text_color5) );
						}
						viewHolder.circleTitle3View.setText(obj.optString("title_str"));
						viewHolder.circleDesc3View.setText(obj.optString("desc"));
					} 
				}
			}
			
			
		} catch (Exception e) {
			// Any exception is printed and swallowed, and the row is returned as far as it was
			// filled.
			e.printStackTrace();
		}

		return convertView;

	}


	/**
	 * Holds the views of both blocks: the title and value pair with its divider, and the three
	 * circles, two connectors, titles and descriptions of the step track.
	 */
	private class BillNoOrderHolder {
		//1
		private LinearLayout lin1Layout;
		private TextView title1View;
		private TextView value1View;
		private View line1View;
		//2
		private LinearLayout lin2Layout;
		private TextView title2View;
		private View circle1View;
		private View circleLine1View;
		private View circle2View;
		private View circleLine2View;
		private View circle3View;
		private TextView circleTitle1View;
		private TextView circleTitle2View;
		private TextView circleTitle3View;
		private TextView circleDesc1View;
		private TextView circleDesc2View;
		private TextView circleDesc3View;
		private View line2View;

		private BillNoOrderHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
