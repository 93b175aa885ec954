/*
 * Lists the charge amounts offered by a list of goods: fixed goods show their number in a
 * TextView, while the good coded "NDGoldAny" shows an EditText for a custom amount. getView keeps
 * one view per position in itemViews, and focusPosition and resetAllItems restyle rows through
 * that map, so they rely on getView having already run for those positions. A NumInputListener on
 * the custom field reports typed amounts and fees to the host, which its casts require to be a
 * WalletChargeActivity.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeNumAdapter extends BaseAdapter {
	private Context context = null;
	private EditText editText = null;
	private List<ModuleWalletGoodInfo> goods = null;
	/**
	 * Maps each position to the one view built for it; an entry is added the first time a position
	 * is bound and is never removed.
	 */
	private Map<Integer, View> itemViews = null;//item views by position

	public ChargeNumAdapter(Context context, List<ModuleWalletGoodInfo> goods) {
		this.context = context;
		this.goods = goods;
		this.itemViews = new HashMap<Integer, View>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the good's number rather than the good; getView casts it to Integer for display.
		return goods.get(i).getNum();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}


	/**
	 * 处理每个item的点击行为
	 *
	 * @param pos 点击的位置
	 */
	public void focusPosition(int pos) {
		// Every row is returned to its unselected look first, so only the chosen row ends up
		// highlighted.
		resetAllItems();
		TextView numTv = (TextView) itemViews.get(pos).findViewById(
				R.id.module_wallet_charge_num_tv_item);
		EditText numEt = (EditText) itemViews.get(pos).findViewById(
				R.id.module_wallet_charge_num_et_item);
		// The custom-amount row only shows its cursor and takes focus; a fixed row is highlighted,
		// focus moves to its hidden EditText, and the soft keyboard is hidden when the host is
		// WalletChargeActivity.
		if ("NDGoldAny".equals(goods.get(pos).getGood_code())) {
			numEt.setCursorVisible(true);
			numEt.requestFocus();
			numEt.setFocusableInTouchMode(true);
		} else {
			numTv.setBackgroundResource(R.drawable.module_wallet_button_normal);
			numTv.setTextColor(context.getResources().getColor(R.color.module_wallet_text_color7));
			numEt.requestFocus();

			if (this.context instanceof WalletChargeActivity) {
				WalletChargeActivity ac = ((WalletChargeActivity) this.context);
				ac.hideSoftKeyboard();
			}

		}

	}

	public void resetAllItems() {
		// Treats the map keys as positions 0 to size minus 1, so it expects rows to have been
		// bound from the top without gaps.
		for (int i = 0; i < itemViews.size(); i++) {
			TextView numTv = (TextView) itemViews.get(i).findViewById(
					R.id.module_wallet_charge_num_tv_item);
			EditText numEdt = (EditText) itemViews.get(i).findViewById(
					R.id.module_wallet_charge_num_et_item);

			if ("NDGoldAny".equals(goods.get(i).getGood_code())) {
				// Clearing the custom field fires its afterTextChanged with empty text, which
				// zeroes the fee.
				numEdt.setText("");
				numEdt.setCursorVisible(false);
				numEdt.setHint(context.getResources().getString(
						R.string.module_wallet_other_charge_num));
			} else {
				numTv.setBackgroundResource(R.drawable.module_wallet_charge_num_bg_normal);
				numTv.setTextColor(context.getResources().getColor(R.color.module_wallet_color14));
			}
		}
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		ChargeNumHolder numHolder;
		try {
			// A view is reused only if it is the very one stored for this position; a view offered
			// for another position is discarded and a fresh one is inflated, so each EditText and
			// its listener stay with one position.
			if (convertView == null || convertView != itemViews.get(position)) {
				numHolder = new ChargeNumHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.module_wallet_charge_panel_num, viewGroup, false);
				convertView.setTag(numHolder);

				numHolder.numTextView = (TextView) convertView.findViewById(R.id.module_wallet_charge_num_tv_item);
				numHolder.numEditText = (EditText) convertView.findViewById(R.id.module_wallet_charge_num_et_item);
				if ("NDGoldAny".equals(goods.get(position).getGood_code())) {
					numHolder.numTextView.setVisibility(View.GONE);
					numHolder.numEditText.setVisibility(View.VISIBLE);
					numHolder.numEditText.setBackgroundResource(R.drawable.module_wallet_chargenum_edit_disable);

					NumInputListener listener = new NumInputListener(numHolder.numEditText,position,context);
                    // 监听点击和输入内容的变化
					numHolder.numEditText.setOnTouchListener(listener);
					numHolder.numEditText.addTextChangedListener(listener);
				} else {
					numHolder.numTextView.setVisibility(View.VISIBLE);
					numHolder.numEditText.setVisibility(View.GONE);
					numHolder.numTextView.setBackgroundResource(R.drawable.module_wallet_charge_num_bg_normal);
					numHolder.numTextView.setText(String.valueOf(((Integer) getItem(position)).intValue()));
				}
			} else {
				numHolder = (ChargeNumHolder) convertView.getTag();
			}

			if (itemViews.get(position) == null) {
				itemViews.put(position, convertView); //add view into the item view list
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public class ChargeNumHolder {
		private TextView numTextView;
		private EditText numEditText;

		public ChargeNumHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 *  A listener of the custom amount EditText. Updates the charge activity
	 *  according to user's input.
	 *
	 */
	private class NumInputListener implements  TextWatcher ,View.OnTouchListener{
		private EditText editText;
		private int position;
		private Context context;

		public NumInputListener(EditText curEditText,int position,Context context){
			this.editText=curEditText;
			this.position = position;
			this.context = context;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// On press the other rows are reset, the field is made editable and the fee is zeroed
			// until digits arrive; returning false lets the EditText still handle the touch.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				resetAllItems();
				editText.setCursorVisible(true);
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				((WalletChargeActivity) context).updateFeeText(0.0);
			}
			return false;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			String numT = editable.toString();
			WalletChargeActivity ac = ((WalletChargeActivity) context);
			// Setting empty text re-enters this method with an empty string, which zeroes the fee
			// once more.
			if ("0".equals(numT)) {
				editText.setText("");//if the num is 0,then set the editText to ""
				ac.updateFeeText(0.0);
			} else {
				if (editable.length() > 0) {
					// User num pick update
					ac.setSelectedGoodIndex(position);//update the selected item pos
					// Fee is the typed count times the good's real price, e.g. 5 at a price_real
					// of 0.1 gives 0.5.
					double rmbFee = Double.parseDouble(editable.toString()) * goods.get(position).getPrice_real();//change the charge num into fee
					ac.updateFeeText(rmbFee);
				} else {
					ac.updateFeeText(0.0);
				}
				try {
					// Parsing to int drops leading zeros, so "05" is stored as "5"; empty text
					// throws here and is only printed, leaving the previous amount.
					ac.setSelectedAmount(String.valueOf(Integer.parseInt(numT)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
