/*
 * Horizontal tab strip with an optional "more" popup grid. setTitle stores the titles, reversed
 * when UrlUtils.isReversed() is set, and builds equal-width tabs with click handlers. When there
 * are more than four titles it also shows a menu button and cover. setSelectedTab highlights one
 * tab, scrolls it into view and notifies the TabSelectedListener. It also marks the matching item
 * in the grid adapter, which holds the titles in the caller's order. toggleMoreMenu creates the
 * popup lazily on first use. updateMenuState switches between the tab strip and the popup mark and
 * flips the menu icon.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.adapter.NewsTextMenuAdapter;
import com.nd.social.component.news.c.NewsAnalytics;
import com.nd.social.component.news.c.UrlUtils;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;

import java.util.ArrayList;
import java.util.List;

public class NewsTabView extends LinearLayout{
	private Context context;
	private LinearLayout tabContainer;
	private View menuLayout;
	private ImageView menuIcon;
	PopupWindow moreWindow;
	NDHorizontalScrollView scrollView;
	private GridView moreGrid;
	private TextView popupMark;
	
	/**
	 * Holds one container LinearLayout per title, each tagged with a TabHolder, in the same order
	 * as this.titles.
	 */
	private List<View> tabItems;
	
	private String[] titles;
	
	private NewsTextMenuAdapter moreAdapter;
	
	private int selectedColor;
	private int pressedColor;
	
	private int tabPadding;
	private TabSelectedListener tabSelectedListener;
	
	private ImageView coverView;
	
	public static interface TabSelectedListener {
		void onTabSelected(int index);
	}
	
	
	public NewsTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	
	public NewsTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	
	public NewsTabView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void init(Context context) {
		this.context = context;
		// getColorOr substitutes the default when the skin returns 0.
		selectedColor = getColorOr(context, R.color.navigation_title_second_color, Color.BLACK);
		pressedColor = getColorOr(context, R.color.navigation_title_second_pressed_color, Color.RED);
		View rootView = LayoutInflater.from(context).inflate(R.layout.news_pager_tab, this);
		
		coverView = (ImageView) rootView.findViewById(R.id.cover_view);
		
		tabContainer = (LinearLayout) rootView.findViewById(R.id.news_pager_tab_container);
		popupMark = (TextView) rootView.findViewById(R.id.txt_popup_mark);
		scrollView = (NDHorizontalScrollView) rootView.findViewById(R.id.news_pager_tab_scrollview);
		menuLayout = rootView.findViewById(R.id.news_tab_menu_layout);
		menuIcon = (ImageView) rootView.findViewById(R.id.news_tab_menu_icon);
		
		tabPadding = DisplayUtil.dip2px(context, 5);
	}
	
	public void setTitle(String... titles) {
		// Null or empty titles leave the existing tabs untouched.
		if (titles == null || titles.length <= 0) {
			return;
		}
		if(UrlUtils.isReversed()) {
			this.titles = reverseArray(titles);
		}else {
			this.titles = titles;
		}
		// The adapter gets the caller's order (the parameter), not the reversed this.titles, which
		// is why setSelectedTab reverses the index before using the adapter.
		moreAdapter = new NewsTextMenuAdapter(context, titles);		
		// The grid exists only after the first toggleMoreMenu; until then the adapter is attached
		// when the popup is created.
		if (moreGrid != null) {
			moreGrid.setAdapter(moreAdapter);
			moreAdapter.setOnTabSelectListener(new NewsTabSelectCallback(this));
		}
		buildTabs();
		// Passing true shows the strip and hides the popup mark, so the strip is visible after new
		// titles arrive.
		updateMenuState(true);
	}
	
	private static String[] reverseArray(String... titles) {
		String[] titleReverse = new String[titles.length];
		for(int i=0;i<titles.length;i++){
			titleReverse[i] = titles[titles.length-i-1];
		}
		return titleReverse;		
	}
	
	private void updateCover() {
		coverView.setVisibility(View.GONE);
		// The cover is shown only when there are more than four titles, which is the case where
		// the strip scrolls.
		if (this.titles.length > 4) {
			coverView.setVisibility(View.VISIBLE);
		}
	}

	private void buildTabs() {
		// The container is cleared first so that repeated setTitle calls don't stack tabs.
		tabContainer.removeAllViews();
		if (titles == null || titles.length <=0) {
			return;
		}
		menuLayout.setVisibility(View.GONE);
		updateCover();
		if (titles.length > 4) {
			menuLayout.setVisibility(View.VISIBLE);
		}
		
		tabItems = new ArrayList<View>(titles.length);
		for (String title : titles) {
			addTab(title);
		}
		
		bindTabClicks();
		bindMenuClick();		
	}

	private void addTab(String title) {
		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setLayoutParams(new LayoutParams(getTabItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		
		NewsTabItemView tabItem = new NewsTabItemView(context);
		tabItem.setPadding(tabPadding, 0, tabPadding, 0);
		tabItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.news_tab_text_size));		
		tabItem.setGravity(Gravity.CENTER);
		tabItem.setLines(1);
		tabItem.setEllipsize(TextUtils.TruncateAt.END);
		tabItem.setText(title);
		tabItem.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// Each tab gets the same line drawable, with pressedColor serving as its selected text
		// color.
		Drawable drawable = CommonSkinUtils.getDrawable(this.getContext(), R.color.navigation_title_second_line_color);
		tabItem.setCoverStyle(drawable, selectedColor, pressedColor);
		tabLayout.addView(tabItem);
		
		TabHolder holder = new TabHolder();
		holder.tabItem = tabItem;
		tabLayout.setTag(holder);
		
		tabItems.add(tabLayout);
		tabContainer.addView(tabLayout);
	}
	
	
	private int getTabItemWidth() {
		int menuWidth = 0;
		int screenWidth = DisplayUtil.getScreenWidth(context);;
		if (titles.length > 4) {						
			menuWidth = context.getResources().getDimensionPixelOffset(R.dimen.news_tag_menu_width);
		}
		
		// Example: with a 1080 px screen, 6 titles and a 120 px menu, the width is (1080 − 120) /
		// 4 = 240; with 3 titles it is 1080 / 3 = 360. At most four tabs fit across, and the rest
		// scroll.
		return (screenWidth - menuWidth)/(titles.length < 4 ? titles.length : 4);		
	}
	
	private void bindTabClicks() {
		if (tabItems == null || tabItems.size() <= 0) {
			return;
		}
		for (int i = 0; i < tabItems.size(); i++) {
			// Each listener is given the tab's strip index.
			tabItems.get(i).setOnClickListener(new TabClickListener(this, i));
		}	
		
	}
	
	public void setSelectedTab(int position) {
		if (tabItems == null || tabItems.size() <= 0) {
			return;
		}
		
		// Out-of-range positions are ignored.
		if (position < 0 || position >= tabItems.size()) {
			return;
		}
		
		clearSelection();
		View indexView = tabItems.get(position);
		TabHolder holder = getTabHolder(indexView);
		if (holder == null ) {
			return;
		}		
		setTabSelected(indexView, true);
		
		// After 200 ms the strip scrolls so that the chosen tab is in view.
		this.postDelayed(new ScrollToTabTask(this, indexView), 200);
		
		if (tabSelectedListener != null) {
			// The listener fires on every call, even when the tab was already selected;
			// NewsPagerView's listener moves its pager in response.
			tabSelectedListener.onTabSelected(position);
		}		
		
		if (moreAdapter != null) {
			// The grid uses caller order. Example: with 5 reversed titles, strip position 0 maps
			// to grid item 4.
			position = UrlUtils.isReversed() ? reversePosition(position) : position;	
			moreAdapter.setSelectedItem(moreAdapter.getItemAt(position));
			moreAdapter.notifyDataSetChanged();
		}
		
	}

	final int reversePosition(int position) {
		return tabItems.size() - position - 1;
	}
	
	private void clearSelection() {
		if (tabItems == null || tabItems.isEmpty()) {
			// With no tabs, the container is simply emptied.
			tabContainer.removeAllViews();
		} else {
			for (int i = 0; i < tabItems.size(); i++) {
				setTabSelected(tabItems.get(i), false);
			}
		}
	}

	private void setTabSelected(View indexView, boolean selected) {
		TabHolder holder = getTabHolder(indexView);
		if (holder == null) {
			return;
		}
		holder.tabItem.setSelected(selected);
	}
	
	public int getColorOr(Context context, int resId, int defaultValue) {
		int value = CommonSkinUtils.getColor(context, resId);
		// A skin value of 0 counts as absent, so the default is used in its place.
		return  value != 0 ? value : defaultValue;
	}
	
	private TabHolder getTabHolder(View view) {
		if (view == null || view.getTag() == null || !(view.getTag() instanceof TabHolder)) {
			return null;
		}
		
		return (TabHolder) view.getTag();
	}
	
	class TabHolder {
		NewsTabItemView tabItem;

		TabHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private void bindMenuClick() {
		menuLayout.setOnClickListener(new OpenMoreClickListener(this));
	}
	
	final void toggleMoreMenu() {
		Rect outRect = new Rect(); 
		// outRect.bottom sets the popup height to the screen space below this view. For example, a
		// 1920 px screen with bottom 300 gives 1620. The height is fixed when the popup is first
		// created.
		this.getGlobalVisibleRect(outRect);
		
		if (moreWindow == null) {
			View rootView = LayoutInflater.from(context).inflate(R.layout.news_tab_more_layout, null);
			moreWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(getContext()) -outRect.bottom);
			
			moreGrid = (GridView) rootView.findViewById(R.id.news_tab_more_grid);
			// The column count comes from the "news_menu_colunm" preference and defaults to 3.
			int lineItemCount = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
			moreGrid.setNumColumns(lineItemCount);;
			moreGrid.setAdapter(moreAdapter);
			moreAdapter.setOnTabSelectListener(new NewsTabSelectCallback(this));
			
			moreWindow.setOnDismissListener(new PopupDismissListener(this));
			
			View blankLayout = rootView.findViewById(R.id.news_menu_blank_layout);
			blankLayout.setOnClickListener(new DismissPopupClickListener(this));
			
			// A non-null background is what lets a PopupWindow close on outside touches on older
			// platform versions.
			moreWindow.setBackgroundDrawable(new BitmapDrawable());
			moreWindow.setAnimationStyle(R.style.News_PopupAnimation);
			moreWindow.setOutsideTouchable(true);
			moreWindow.setFocusable(true);

			
		}
		
		// If the popup is showing, the strip is restored and the popup dismissed. Otherwise the
		// strip is hidden, the popup drops down under the tab container and an analytics event is
		// logged.
		if (moreWindow.isShowing()) {
			updateMenuState(true);
			moreWindow.dismiss();
		} else {
			updateMenuState(false);
			moreWindow.showAsDropDown(tabContainer);
			NewsAnalytics.onEvent(this.getContext(),"social_news_newsList_categoryChoose_Text_view");
		}
	}


	/**
	 * true shows the strip and cover and hides the mark; false shows the mark and hides the strip
	 * and cover.
	 */
	void updateMenuState(boolean opening) {
		if (opening) {
			popupMark.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			updateCover();
			setMenuIcon(menuIcon, false);
		} else {
			popupMark.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			setMenuIcon(menuIcon, true);
			coverView.setVisibility(View.GONE);
		}
		
	}
	
	private void setMenuIcon(ImageView iconView, boolean down) {
		// down = true selects the general_top_second_icon_top drawable, and false selects
		// general_top_second_icon_down.
		int resId = down ? R.drawable.general_top_second_icon_top : R.drawable.general_top_second_icon_down;
		Drawable drawable = CommonSkinUtils.getDrawable(this.getContext(), resId);
		iconView.setImageDrawable(drawable);
	}
	
	public TabSelectedListener getTabSelectedListener() {
		return tabSelectedListener;
	}

	public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
		this.tabSelectedListener = tabSelectedListener;
	}

}
