/*
 * Footer item for favoriting: its icon and selected state follow the microblog's favorite info,
 * and a tap toggles the favorite through a FavoriteToggler created on first use. When the toggle
 * reports a change, the item rebinds the same microblog object. That rebind re-reads the favorite
 * info and re-applies the icon, so the display follows the data after each toggle.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

public final class FavoriteFooterItem extends AbstractFooterItem {

	private FavoriteToggler favoriteDialog;

	public FavoriteFooterItem(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void setMicroblog(MicroblogInfoExt microblog) {
		super.setMicroblog(microblog);
		boolean isFavorited = false;
		// Missing favorite info counts as not favorited.
		if (this.microblog.getFavoriteInfo() != null) {	// 微博是否收藏设置
			isFavorited = this.microblog.getFavoriteInfo().isFavorite();
		}
		applyState(isFavorited);
	}

	@Override
	String getZeroText() {
		return context.getString(R.string.weibo_collect);
	}

	@Override
	int getIconRes() {
		return R.drawable.social_weibo_icon_collect_normal;
	}

	@Override
	long getCount2() {
		return microblog.getFavoriteInfo() != null ? microblog
				.getFavoriteInfo().getCount() : 0;
	}

	@Override
	void onAction() {
		// Any non-zero publish type only shows a toast, and the favorite state is left untouched.
		if(microblog.getPublishType() != 0){ // 只有 publishType 为 0 的微博才能进行收藏操作
			MessageUtils.showLongToast(context, context.getString(R.string.weibo_privacy_forbid_collect));
		} else {
			// One toggler is created per item and reused on later taps.
			if (favoriteDialog == null) {
				favoriteDialog = new FavoriteToggler() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onFavoriteChanged() {
						setMicroblog(microblog);
					}
				};
			}
			favoriteDialog.toggleFavorite(context, microblog);
		}
	}

	@Override
	public void applyState(boolean positive) {
		super.applyState(positive);
		iconView.setImageResource(positive ? R.drawable.social_weibo_icon_collect_chose : R.drawable.social_weibo_icon_collect_normal);
	}
}
