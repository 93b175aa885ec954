/*
 * Maps a praise count onto three ascending thresholds from WeiboComponent to pick a medal icon and
 * picture background, and shows a long toast when an updated count reaches a higher band.
 * applyHotLevelStyle keeps the applied resource id in each view's tag, so rebinding a view skips
 * reloading an unchanged drawable. showHotLevelToast compares the old and new counts and, on a
 * crossing, gets its text from getHotLevelText. Everything is gated by PROPERTY_HOT_LEVEL_SHOW.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.Random;

public class HotLevelHelper {

	public static void applyHotLevelStyle(int praiseCnt, View bg, ImageView icon) {
		if (WeiboComponent.PROPERTY_HOT_LEVEL_SHOW) {
			int iconId = 0;
			int bgId = R.drawable.social_weibo_bg_picture_normal;
			// Bands are half-open: if the thresholds were 10, 50 and 100, a count of 49 is copper,
			// 50 is silver and 100 or more is gold. Below the first threshold, iconId stays 0 and
			// the normal background is used.
			if (praiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && praiseCnt < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
				iconId = R.drawable.social_weibo_bg_medals_copper;
				bgId = R.drawable.social_weibo_bg_picture_copper;
			} else if (praiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && praiseCnt < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
				iconId = R.drawable.social_weibo_bg_medals_silver;
				bgId = R.drawable.social_weibo_bg_picture_silver;
			} else if (praiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
				iconId = R.drawable.social_weibo_icon_medals_gold;
				bgId = R.drawable.social_weibo_bg_picture_gold;
			}
			
			int tagIconId = 0;
			// The tag holds the icon id last applied here. An untagged view reads as 0, so its
			// first bind with a medal always loads the image.
			if (icon.getTag() != null) {
				tagIconId = (Integer)icon.getTag();
			}
			// INVISIBLE rather than GONE keeps the icon's layout space, so rows do not shift.
			if (iconId == 0) {  //为0，设置成透明组件  
				icon.setVisibility(View.INVISIBLE);
			} else {
				if (tagIconId != iconId) {  //图标有变化才设置
					icon.setImageResource(iconId);
				}
				icon.setVisibility(View.VISIBLE);
				icon.setTag(Integer.valueOf(iconId));
			}
			
			int tagBgId = 0;
			if (bg.getTag() != null) {
				tagBgId = (Integer)bg.getTag();
			}
			if (tagBgId != bgId) {  //背景有变化才设置
				bg.setBackgroundResource(bgId);
			}
			bg.setTag(Integer.valueOf(iconId));
		} else {
			// With the feature off, only the icon is hidden and the background is left as it is.
			icon.setVisibility(View.INVISIBLE);
		}
	}
	
	private static String getHotLevelText(int praiseCnt) {
		Context ctx = WeiboUtils.appContext;
		String str = "";
		// A time-seeded coin flip chooses between the band's own text and the shared rise text
		// filled in with the band name.
		Random rand = new Random(System.currentTimeMillis());
		boolean showrand = rand.nextBoolean();
		
		if (praiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && praiseCnt < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
			if (showrand){
				str = String.format(ctx.getString(R.string.weibo_xiaoyou_bronze_standings), WeiboComponent.PROPERTY_HOT_LEVEL_ONE);
			} else {
				str = String.format(ctx.getString(R.string.weibo_xiaoyou_rise_standings), ctx.getString(R.string.weibo_xiaoyou_bronze));
			}
		} else if (praiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && praiseCnt < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
			if (showrand){
				str = ctx.getString(R.string.weibo_xiaoyou_silver_standings);
			} else {
				str = String.format(ctx.getString(R.string.weibo_xiaoyou_rise_standings), ctx.getString(R.string.weibo_xiaoyou_silver));
			}
			
		} else if (praiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
			if (showrand){
				str = ctx.getString(R.string.weibo_xiaoyou_golden_standings);
			} else {
				str = String.format(ctx.getString(R.string.weibo_xiaoyou_rise_standings), ctx.getString(R.string.weibo_xiaoyou_golden));
			}
		}
		return str;
	}

	/**
	 * 显示热度提升的提醒信息
	 * @param context Activity的对象
	 */
	public static void showHotLevelToast(Context context, int oldPraiseCnt, int newPraiseCnt) {
		// Only the next threshold above the old count is checked. A jump from below level one past
		// level three still gives a single toast, and its text is gold because it uses
		// newPraiseCnt. An old count already at level three never toasts.
		if (WeiboComponent.PROPERTY_HOT_LEVEL_SHOW && newPraiseCnt > oldPraiseCnt) {
			boolean isShowToast = false;
			if (oldPraiseCnt < WeiboComponent.PROPERTY_HOT_LEVEL_ONE) {
				if (newPraiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE) {
					isShowToast = true;
				}
			} else if (oldPraiseCnt < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
				if (newPraiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
					isShowToast = true;
				}
			} else if (oldPraiseCnt < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
				if (newPraiseCnt >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
					isShowToast = true;
				}
			}
			if (isShowToast){
				MessageUtils.showLongToast(context, getHotLevelText(newPraiseCnt));
			}
		}
	}
}
