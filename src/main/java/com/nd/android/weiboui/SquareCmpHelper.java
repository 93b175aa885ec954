/*
 * Builds the item list for the square page. getCmpItems turns three fixed component entries into
 * PageCategoryItems and keeps only those whose component is registered with AppFactory.
 * buildCategoryItems flattens the categories of a PageInfo into one list and drops weibo square
 * list targets. Both give kept items consecutive setWhat numbers starting at 576.
 * appendScopeParams then adds scope query parameters to the weibo hot page item when the scope's
 * branch is 17.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageCategoryItem.TargetType;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SquareCmpHelper {
	
	/**
	 * Pairs a display-name string resource, the component key checked for registration and the cmp
	 * URI the item opens.
	 */
	private static class CmpEntry {
		public int nameResId;
		public String cmpKey;
		public String cmpUri;
		
		public CmpEntry(int nameResid, String cmpKey, String cmpUri) {
			this.nameResId = nameResid;
			this.cmpKey = cmpKey;
			this.cmpUri = cmpUri;
		}
		
		
	}
	
	// 广场上要显示的组件在这里写死
	public static List<PageCategoryItem> getCmpItems(Context context) {
		List<CmpEntry> cmpList = new ArrayList<CmpEntry>();
		CmpEntry forum = new CmpEntry(R.string.weibo_square_module_forum, 
				"com.nd.social.forum", 
				"cmp://com.nd.social.forum/forumHotSectionList");
		cmpList.add(forum);
		
		CmpEntry news = new CmpEntry(R.string.weibo_square_module_news, 
				"com.nd.social.news", 
				"cmp://com.nd.social.news/newsHomePage");
		cmpList.add(news);
		
		CmpEntry action = new CmpEntry(R.string.weibo_square_module_action, 
				"com.nd.social.activity", 
				"cmp://com.nd.social.activity/actList");
		cmpList.add(action);
		
		int size = cmpList.size();
		// size only sets the initial capacity; the result can be shorter once unregistered
		// components are skipped.
		List<PageCategoryItem> result = new ArrayList<PageCategoryItem>(size);
		// what advances only for kept entries: if the forum component is missing, news gets 576
		// and activity 577.
		int what = 576;
		for (CmpEntry cmp : cmpList) {
			if (!isCmpAvailable(cmp.cmpKey)) {
				continue;
			}
			
			PageCategoryItem pageItem = new PageCategoryItem();
			pageItem.setItemName(context.getResources().getString(cmp.nameResId));
			pageItem.setTargetType(TargetType.CMP);
			pageItem.setWhat(what++);
			pageItem.setItemId(cmp.cmpKey);
			pageItem.setTargetUri(cmp.cmpUri);
			result.add(pageItem);
		}
		
		return result;
	}
	
	public static boolean isCmpAvailable(String cmpKey) {
		boolean ret = isComponentRegistered(cmpKey);
		// When the news key is not registered, the rnnews component counts as providing news
		// instead.
		if (!ret && "com.nd.social.news".equals(cmpKey)) { // news组件未注册时改查rnnews组件
			ret = isComponentRegistered("com.nd.sdp.component.rnnews");
		}
		
		return ret;
	}
	
	public static List<PageCategoryItem> buildCategoryItems(PageInfo model) {
		List<PageCategoryItem> result = null;
		
		if (model != null) {
			List<PageCategory> meCategories = model.getCategories();
			if (meCategories != null) {
				int what = 576;
				result = new ArrayList<PageCategoryItem>();
				int size = meCategories.size();

				for (int i = 0; i < size; i++) {
					List<PageCategoryItem> meItemInfos = meCategories.get(i)
							.getItemInfos();
					if (meItemInfos != null) {
						int itemSize = meItemInfos.size();
						for (int j = 0; j < itemSize; j++) {
							PageCategoryItem meItemInfo = meItemInfos.get(j);
							// Items whose target URI contains "/weiboSquareList" are skipped and
							// take no number.
							if (meItemInfo.getTargetUri() != null
									&& meItemInfo.getTargetUri().indexOf(
											"/weiboSquareList") != -1) {
								continue;
							}
							// The item's raw type is mapped to a TargetType so the same kind of
							// routing as getCmpItems' CMP items can be used.
							meItemInfo
									.setTargetType(TargetType
											.getTargetType(meItemInfo
													.getType()));
							meItemInfo.setWhat(what++);
							result.add(meItemInfo);
						}
					}

				}

			}
		}
		
		// Null when the model or its category list is null, but an empty list when categories
		// exist and every item is skipped.
		return result;
	}
	
	public static boolean isComponentRegistered(String key) {
		// A null or empty key counts as unregistered without querying AppFactory.
		return !TextUtils.isEmpty(key) && AppFactory.instance().getComponent(key) != null;
	}
	
	public static String getCmpKey(String uri) {
		String cmpUri = uri.toLowerCase();
		int start = cmpUri.indexOf("cmp://") + "cmp://".length();
		int end = cmpUri.indexOf('/', start);
		return cmpUri.substring(start,  end);
	}

	public static List<PageCategoryItem> appendScopeParams(MicroblogScope
			scope, List<PageCategoryItem> items) {
		// Changes the matched item in place and returns the same list; nothing changes unless the
		// branch is 17 and a hot page item exists.
		if (scope != null && scope.branch == 17 && items != null) {
			PageCategoryItem item = findHotPageItem(items);
			if (item != null) {
				// Values are appended after "?" without encoding, giving for example
				// ".../weiboHotPage?scope_type=X&scope_id=Y".
				StringBuilder sb = new StringBuilder(item.getTargetUri());
				sb.append("?").append("scope_type").append("=").append(scope
				.scopeType);
				sb.append("&").append("scope_id").append("=").append(scope
				.scopeId);
				item.setTargetUri(sb.toString());
			}
		}
		return items;
	}

	public static PageCategoryItem findHotPageItem(List<PageCategoryItem>
			items) {
		PageCategoryItem result = null;
		if (items != null && !items.isEmpty()) {
			Iterator<PageCategoryItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				PageCategoryItem item = iterator.next();
				// Exact, case-sensitive URI match; the first match wins.
				if ("cmp://com.nd.social.weibo/weiboHotPage".equals(item
						.getTargetUri())) {
					result = item;
					break;
				}
			}
		}
		return result;
	}
	
}
