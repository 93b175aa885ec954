/*
 * Feeds app-box applications into the search widget as a local search source. Each search builds a
 * new AppActivityController on the application context and loads the list when the observable is
 * subscribed. It keeps items from the categories that AppUtil.searchCategories matches to the
 * keyword, then emits one page of them. The saved keyword is later used to highlight names while
 * rows are bound. A row click opens the app through the same controller and records a statistics
 * event.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

import utils.EventAspect;

/**
 * description：搜索Provider
 */
public class AppSearchProvider implements ISearchProvider {

	private final Context context;
	private AppActivityController controller;
	private String keyword;

	public AppSearchProvider() {
		context = AppFactory.instance().getApplicationContext();
	}

	@Override
	public int getItemViewType(Object item) {
		return getItemType((AppCategoryItem) item);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
		bindItem(holder, (AppCategoryItem) item);
	}

	@Override
	public String getSearchSourceCode() {
		return "social_applist";
	}

	@Override
	public Observable<List<AppCategoryItem>> getSearchObservable(final ISearchCondition iSearchCondition) {
		// The controller and keyword are fields, so a new search replaces the ones used by rows
		// bound afterwards.
		controller = new AppActivityController(context);
		keyword = iSearchCondition.getKeyword();	// 保存关键字
		Observable<List<AppCategoryItem>> observable = Observable.create(new Observable.OnSubscribe<List<AppCategoryItem>>() {
			@Override
			public void call(Subscriber<? super List<AppCategoryItem>> subscriber) {
				controller.load(false);

				final List<AppCategoryItem> apps = new ArrayList<>();
				controller.setListener(new AppActivityController.AppListListener() {
					@Override
					public void onAppListLoaded(AppList model) {
						if (model != null) {
							List<AppCategory> categories = AppUtil.searchCategories(model.getCategoryList(), iSearchCondition.getKeyword());
							for (AppCategory category : categories) {
								apps.addAll(category.getCategoryItemList());
							}
						}

						// Pages the matches with the end index capped at the list size. For
						// example, offset 10 and count 20 over 25 items emits items 10 to 24. An
						// offset at or past the size emits nothing and only completes.
						int start = iSearchCondition.getOffset();
						int count = iSearchCondition.getCount();

						if(start < apps.size()){
							subscriber.onNext(apps.subList(start, count > apps.size() || (start + count) > apps.size() ? apps.size() : start + count));
						}

						// The listener is cleared before completing so the controller no longer
						// calls back into this subscriber.
						controller.clearListener();
						subscriber.onCompleted();
					}

					@Override
					public void onError(Exception e) {
						controller.clearListener();
						subscriber.onError(e);
					}
				});
			}
		});
		return observable;
	}

	@Override
	public SearchMode getSearchMode() {
		return SearchMode.LOCAL;
	}

	@Override
	public int getSectionHeaderStringResId() {
		return R.string.appbox_search_app_title;
	}

	@Override
	public int getSectionFooterStringResId() {
		return R.string.appbox_search_lookfor_more_app;
	}

	/**
	 * Every row uses view type 0.
	 */
	public int getItemType(AppCategoryItem itemBean) {
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appbox_search_item, parent, false);
		ItemViewHolder viewHolder = new ItemViewHolder(view);
		return viewHolder;
	}

	public void bindItem(RecyclerView.ViewHolder holder, final AppCategoryItem item) {
		if (holder instanceof ItemViewHolder) {
			final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

			itemViewHolder.nameView.setText(highlightName(item));

			// CsManager turns the icon id into a download URL before ImageLoader shows it with the
			// shared display options.
			String iconUrl = CsManager.getDownCsUrlByRangeDen(item.getIcon());
			ImageLoader.getInstance().displayImage(iconUrl, itemViewHolder.iconView, ImageCacheHelper.displayOptions);

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					controller.openApp(itemViewHolder.itemView.getContext(), item);

					// Sends the app name with the statistics event after the launch.
					Map<String,String> params = new ConcurrentHashMap<>();
					params.put("app_name", item.getName());
					EventAspect.statisticsEvent(itemViewHolder.itemView.getContext(), "social_appbox_goto_application", params);
				}
			});
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {

	}

	@Override
	public View getSearchNoneView(ViewGroup parent, String keyword) {
		return null;
	}

	@Override
	public void onDestroy() {
	}

	private class ItemViewHolder extends RecyclerView.ViewHolder {

		TextView nameView;
		ImageView iconView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tv_app_search_content);
			iconView = (ImageView) itemView.findViewById(R.id.iv_app_search);
		}
	}


	/**
	 * Wraps each occurrence of the keyword in a font tag colored with the resource's int value,
	 * then parses the result as HTML. For example, keyword "Mail" in "Mail Box" gives a tagged
	 * "Mail" followed by " Box".
	 */
	private Spanned highlightName(AppCategoryItem item) {
		String name = item.getName();
		String hextText = "<font color='{color}'>{content}</font>";
		hextText = hextText.replace("{content}", keyword);
		hextText = hextText.replace("{color}", String.valueOf(context.getResources().getColor(R.color.app_search_item_text_adaptation)));
		name = name.replace(keyword, hextText);
		return Html.fromHtml(name);
	}

}
