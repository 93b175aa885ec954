/*
 * Shows one tab per top-level CategoryInfo over a CompatibleViewPager of caller-supplied pages,
 * plus a FlexboxLayout panel of a tab's child categories, led by an "all" label when
 * selectFirstCategory is set and the tab has children. Either setData links tabs to pager, or
 * setSingleCategoryData shows pages with no tab bar and reports the first page at once. Hide, tab
 * and label taps go to listener objects built with this view, which reach back through its
 * package-private members and accessHighlightTab.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.adapter.ViewPagerAdapter;
import com.nd.social.component.news.views.tab.SlidingTabLayout;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsMulLevelCategoryTabView extends LinearLayout {

    private CompatibleViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private FlexboxLayout categoryLayout;

    LinearLayout categoryContainer;
    private View separator;

    private LayoutInflater inflater;

    private List<CategoryInfo> categories = new ArrayList<>();
    private View[] freshViews;

    /**
     * Full list stored by setupAllData, kept apart from categories, which setData replaces.
     */
    List<CategoryInfo> allCategories = new ArrayList<>();

    ViewPagerAdapter adapter;
    View currentPageView;
    PageChangeCallback viewPagerChangeListener;
    CategoryChooseListener categoryChooseListener;

    /**
     * Set by setData; decides both whether the panel starts with "all" and whether its first label
     * is shown focused.
     */
    boolean selectFirstCategory;
    /**
     * Read by highlightTab, the setTabStyle calls and setSingleCategoryData but never written in
     * this class, so it stays 0 unless other package code sets it.
     */
    int currentTabIndex;

    static void accessHighlightTab(NewsMulLevelCategoryTabView view, int tabIndex) {
        view.highlightTab(tabIndex);
    }

    public NewsMulLevelCategoryTabView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsMulLevelCategoryTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());

        View contentView = inflater.inflate(R.layout.news_classification_tab_view, this, true);
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.stb_classification);
        categoryContainer = (LinearLayout) contentView.findViewById(R.id.ll_category);
        categoryLayout = (FlexboxLayout) contentView.findViewById(R.id.fl_category);
        separator = contentView.findViewById(R.id.view_separate);
        viewPager = (CompatibleViewPager) contentView.findViewById(R.id.vp_category);

        contentView.findViewById(R.id.view_hide_category).setOnClickListener(new HideTabsClickListener(this));
        tabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), android.R.color.transparent));
        tabLayout.setOnTabSelectedListener(new MulLevelTabSelectListener(this));
    }

    public void setOnViewPagerChangeListener(PageChangeCallback pageChangeListener) {
        this.viewPagerChangeListener = pageChangeListener;
    }

    public void setOnCategoryChooseListener(CategoryChooseListener categoryChooseListener) {
        this.categoryChooseListener = categoryChooseListener;
    }

    /**
     * A null list keeps the stored value; otherwise the list is copied, so later changes to the
     * caller's list do not show here.
     */
    public void setupAllData(List<CategoryInfo> categories) {
        if (categories != null)
            this.allCategories = new ArrayList<>(categories);
    }

    /**
     * A null or empty category list ignores the whole call, flag and views included; flag and
     * categories are stored before the page check, so they stick even when no page views exist.
     */
    public void setData(List<CategoryInfo> categories, View[] freshViews, boolean selectFirstCategory) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        this.selectFirstCategory = selectFirstCategory;
        this.categories = new ArrayList<>(categories);
        if (freshViews != null) {
            this.freshViews = freshViews.clone();
        }

        if (this.freshViews == null || this.freshViews.length == 0) {
            return;
        }

        List<View> views = new ArrayList<>();
        Collections.addAll(views, this.freshViews);

        adapter = new ViewPagerAdapter();
        adapter.setPages(views);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, categories);
    }

    /**
     * Builds the pager without tabs: separator and tab bar are hidden, and the listener
     * immediately gets categoryInfo, a null old page, adapter.getPage(0) and currentTabIndex as
     * the position.
     */
    public void setSingleCategoryData(CategoryInfo categoryInfo, View[] freshViews) {
        if (freshViews != null) {
            this.freshViews = freshViews.clone();
        }

        if (this.freshViews == null || this.freshViews.length == 0) {
            return;
        }

        List<View> views = new ArrayList<>();
        Collections.addAll(views, this.freshViews);

        adapter = new ViewPagerAdapter();
        adapter.setPages(views);
        viewPager.setAdapter(adapter);

        separator.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);

        currentPageView = adapter.getPage(0);
        if (this.viewPagerChangeListener != null) {
            viewPagerChangeListener.onPageChanged(categoryInfo, null, currentPageView, currentTabIndex);
        }
    }

    /**
     * Resets currentTabIndex to unselected without updating it, so it must still name the
     * previously highlighted tab.
     */
    void highlightTab(int tabIndex) {
        setTabStyle(currentTabIndex, R.color.navigation_title_second_color, R.drawable.social_mall_icon_classify_notchose);
        setTabStyle(tabIndex, R.color.navigation_title_second_pressed_color, R.drawable.social_mall_icon_classify_chose);
    }

    private void setTabStyle(int tabIndex, @ColorRes int textColorResId, @DrawableRes int iconResId) {
        View currentSelectedView = tabLayout.getTabView(tabIndex);
        if (currentSelectedView == null) {
            return;
        }

        View textView = currentSelectedView.findViewById(R.id.tv_classification_tab_item_name);
        View imageView = currentSelectedView.findViewById(R.id.iv_classification_tab_item_arrow);
        if (textView != null) {
            ((TextView) textView).setTextColor(ContextCompat.getColor(getContext(), textColorResId));
        }

        if (imageView != null) {
            ((ImageView) imageView).setImageResource(iconResId);
        }
    }

    final CategoryInfo getCategory(int position) {
        // Null when no categories are stored; a position outside a non-empty list throws
        // IndexOutOfBoundsException.
        return categories != null && !categories.isEmpty() ? categories.get(position) : null;
    }

    private List<CategoryInfo> getChildCategories(int position, boolean addAllCategory) {
        CategoryInfo categoryInfo = getCategory(position);
        if (categoryInfo == null) {
            return null;
        }

        // Without the flag or without children the tab's own child list is returned as is, so
        // label i is child i. With both, a name-only "all" entry is prepended: children X and Y
        // give all, X, Y.
        if (!addAllCategory || !categoryInfo.hasChildCategory()) {
            return categoryInfo.getChildCategoryInfos();
        }

        List<CategoryInfo> childCategories = new ArrayList<>();
        CategoryInfo allCategory = new CategoryInfo();
        allCategory.setName(getContext().getString(R.string.news_category_all));
        childCategories.add(allCategory);
        childCategories.addAll(categoryInfo.getChildCategoryInfos());

        return childCategories;
    }

    /**
     * Rebuilds and shows the panel for the tab at position; a missing or empty child list clears
     * the labels and returns before the container becomes visible. Each label's listener gets the
     * full list and its own index.
     */
    final void showCategories(int position) {
        categoryLayout.removeAllViews();

        List<CategoryInfo> categoryInfos = getChildCategories(position, selectFirstCategory);
        if (categoryInfos == null || categoryInfos.isEmpty()) {
            return;
        }

        View view;
        TextView categoryView;
        for (int i = 0; i < categoryInfos.size(); i++) {
            view = inflater.inflate(R.layout.news_category_label_view, categoryLayout, false);
            view.setOnClickListener(new MulLevelItemClickListener(this, categoryInfos, i));

            categoryView = (TextView) view.findViewById(R.id.tv_label);
            categoryView.setText(categoryInfos.get(i).getName());

            // Only the first label is focused, and only with selectFirstCategory set; otherwise no
            // label is marked.
            if (selectFirstCategory && i == 0) {
                view.setBackgroundResource(R.drawable.news_selector_category_label_focus_bg);
                categoryView.setTextColor(ContextCompat.getColor(getContext(), R.color.news_tab_category_text_focus));
            }

            categoryLayout.addView(view);
        }

        categoryContainer.setVisibility(View.VISIBLE);
        setTabStyle(currentTabIndex, R.color.navigation_title_second_pressed_color, R.drawable.social_mall_icon_classify_chose2);
    }

    /**
     * Always hides the panel; false restores the current tab's plain selected arrow, true leaves
     * the tab style as it is.
     */
    public void hideCategories(boolean hightlight) {
        categoryContainer.setVisibility(View.GONE);

        if (!hightlight) {
            setTabStyle(currentTabIndex, R.color.navigation_title_second_pressed_color, R.drawable.social_mall_icon_classify_chose);
        }
    }

    public View getCurrentPageView() {
        return currentPageView;
    }

    public View[] getFreshViews() {
        return this.freshViews == null ? new View[0] : this.freshViews.clone();
    }

    /**
     * Calls destroyView on every stored NewsPullRefreshView page and skips other view types.
     */
    public void refreshAll() {
        if (this.freshViews != null && this.freshViews.length > 0) {
            for (View v : this.freshViews) {
                if (v instanceof NewsPullRefreshView) {
                    ((NewsPullRefreshView) v).destroyView();
                }
            }
        }
    }

    /**
     * 设置是否可以滑动
     */
    public void setCanSliding(boolean b) {
        // While b is true the pager and its ancestors stop intercepting, until the next
        // ACTION_DOWN clears the flag.
        if(null != viewPager){
            viewPager.requestDisallowInterceptTouchEvent(b);
        }
    }

    public interface PageChangeCallback {
        void onPageChanged(CategoryInfo categoryInfo, View oldPage, View newPage, int newPosition);
    }

    public interface CategoryChooseListener {
        void onCategoryChosen(String tabName, List<CategoryInfo> categoryInfos, CategoryInfo categoryInfo);
    }
}
