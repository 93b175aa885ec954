/*
 * A shelf cell in the backpack grid that shows one item's icon, count, name and expiry, or an
 * empty shelf slot. bindItem looks up the item's type and switches between the item views and
 * showEmptySlot depending on the amount. The left and right resource ids set the shelf segment
 * backgrounds, and the caller's date pattern formats the expiry.
 */
package com.nd.android.backpacksystem.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.util.ImageHelper;

import java.text.SimpleDateFormat;

public class MybagGridItemView extends RelativeLayout {
	private Activity activity;
	private ImageView shelfLeft;//左侧的背景
	
	private ImageView shelfCenter;//中间的背景
	
	private ImageView shelfRight;//右侧的背景
	
	private ImageView iconImage;//物品图标
	
	private ImageView shelfWhite;
	
	private TextView nameText;
	
	private TextView totalText;
	
	private TextView validTimeText;
	
	private Item item;
	
	
	public MybagGridItemView(Activity activity) {
		super(activity);
		this.activity = activity;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(activity).inflate(R.layout.bp_mybag_grid_item, this, true);
		
		shelfLeft = (ImageView) findViewById(R.id.ivShelfLeft);
		shelfCenter = (ImageView) findViewById(R.id.ivShelfCenter);		
		shelfRight = (ImageView) findViewById(R.id.ivShelfRight);		
		iconImage = (ImageView) findViewById(R.id.ivGiftImage);	
		shelfWhite = (ImageView) findViewById(R.id.ivShelfWhite);
		nameText = (TextView) findViewById(R.id.tvGiftName);
		totalText = (TextView) findViewById(R.id.tvGiftTotal);
		validTimeText = (TextView) findViewById(R.id.tvValidTime);
	}
		
	/**
	 * When the item type is unknown nothing is changed, so the cell keeps whatever it showed
	 * before.
	 */
	public void bindItem(int leftResId, int rightResId, Item item, String dateFormat) {
		this.item = item;
		ItemType itemType = BackpackSystemData.INSTANCE.getItemType(this.item.getItemTypeId()); 
		if (itemType != null) {
			shelfWhite.setVisibility(VISIBLE);
			shelfCenter.setVisibility(GONE);//隐藏中间样式
			nameText.setVisibility(VISIBLE);
			
			String itemIcon = itemType.getIconPath();
			// The placeholder is set first so that a cell with no icon path does not keep a
			// previous item's image.
			iconImage.setImageResource(R.drawable.bp_icon_gift_normal);
			if (!TextUtils.isEmpty(itemIcon)) {
				iconImage.setVisibility(VISIBLE);
				ImageHelper.displayImage3(activity, iconImage, itemType.getIconPath());
			}
			
			if (this.item.getAmount() > 0) {
				totalText.setVisibility(VISIBLE);
				// Counts above 999 are replaced by the bp_max_value string, so the text stays
				// short.
				if (this.item.getAmount() > 999) {
					totalText.setText(R.string.bp_max_value);					
				} else {
					totalText.setText(String.valueOf(this.item.getAmount()));
				}
				// This makes every item view visible, including the validity text; the expiry
				// branch below hides it again when it does not apply, so the order matters.
				showItemViews();
				
				/**商品名称 **/
				String itemName = itemType.getTitle();
				if (!TextUtils.isEmpty(itemName)) {
					nameText.setText(itemName);
				} else {
					nameText.setText("");
				}
				
				if (this.item.getExpireEnable() == 0) {
					// 永久有效
					validTimeText.setVisibility(View.INVISIBLE);	
					nameText.setTextColor(Color.BLACK);
				} else {
					/**有效期 **/
					String validTime = formatExpireTime(this.item.getExpireTime(), dateFormat);
					if (!TextUtils.isEmpty(validTime)) {
						validTimeText.setVisibility(VISIBLE);
						validTimeText.setText(validTime);
					} else {
						validTimeText.setText("");		
						validTimeText.setVisibility(View.INVISIBLE);
					}
					
					// A soon-to-expire item gets a red name and the less-than-24h background.
					if (isExpiringSoon(this.item.getExpireTime(), System.currentTimeMillis())) {
						nameText.setTextColor(Color.RED);
						
						validTimeText.setBackgroundResource(R.drawable.bp_bg_limit_time_less_than_24h);
					} else {
						nameText.setTextColor(Color.BLACK);
						validTimeText.setBackgroundResource(R.drawable.bp_bg_limit_time_greater_than_24h);
					}
				}
				
				/**下面的货架背景 **/
				if (leftResId != 0) {
					shelfLeft.setBackgroundResource(leftResId);
				}
				
				if (rightResId != 0) {
					shelfRight.setBackgroundResource(rightResId);
				}
			} else {  
				// 金额不大于0时，没道具，显示空货架			
				showEmptySlot(leftResId, rightResId);
			}
		}
	}
	
	/**
	 * Unlike bindItem, the backgrounds are applied only when both ids are non-zero.
	 */
	public void showEmptySlot(int leftResId, int rightResId){
		if (leftResId != 0 && rightResId != 0) {
			shelfLeft.setBackgroundResource(leftResId);
			shelfRight.setBackgroundResource(rightResId);
		}
		
		shelfWhite.setVisibility(INVISIBLE);
		iconImage.setVisibility(INVISIBLE);
		nameText.setVisibility(INVISIBLE);
		totalText.setVisibility(INVISIBLE);
		validTimeText.setVisibility(INVISIBLE);
		
		shelfCenter.setVisibility(VISIBLE);//显示中间样式
	}

	private void showItemViews() {
		shelfWhite.setVisibility(VISIBLE);
		iconImage.setVisibility(VISIBLE);
		nameText.setVisibility(VISIBLE);
		totalText.setVisibility(VISIBLE);
		validTimeText.setVisibility(VISIBLE);
		
		shelfCenter.setVisibility(GONE);//隐藏中间样式
	}
	
	/**
	 * Reads the item field, so it needs bindItem to have set it. The pattern comes from the caller
	 * and uses the default locale; the result is the bp_to string followed by the formatted date.
	 */
	public String formatExpireTime(long validTime, String dateFormat) {
		String ret;
		if (item.getExpireEnable() == 0) {
			ret = activity.getString(R.string.bp_time_unlimited_object);
		} else {
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			ret = activity.getString(R.string.bp_to) + format.format(validTime);
		}
		
		return ret;
	}
	
	/**
	 * True when an expiry is set (not 0) and it is less than one day after now, which includes
	 * items that have already expired. For example, an expiry 5 hours away gives true and one 2
	 * days away gives false.
	 */
	public boolean isExpiringSoon(long validTime, long now) {
		return ((validTime != 0) && (validTime - now < DateUtils.DAY_IN_MILLIS));
	}
}
