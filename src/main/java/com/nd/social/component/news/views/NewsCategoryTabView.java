/*
 * Shows one tab per ClassificationInfo in a SlidingTabLayout above a CompatibleViewPager of
 * caller-supplied pages, plus a FlexboxLayout panel listing a tab's categories behind a leading
 * "all" label. setData copies the inputs, builds the adapter, gives each page a CategorySelection
 * at index 0, links tabs to pager, then lets selectCategory map an id to a tab and index. Tab,
 * label and hide taps go to listener objects built with this view, which can reach its
 * package-private members and static access helpers. Category index 0 means all of a tab's
 * categories; index k means category k - 1.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.nd.social.newssdk.bean.ClassificationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsCategoryTabView extends LinearLayout {

    private CompatibleViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private FlexboxLayout categoryLayout;

    LinearLayout categoryContainer;

    private LayoutInflater inflater;

    /**
     * Tab, page and selection positions all index into this list, which setData replaces with a
     * copy.
     */
    private List<ClassificationInfo> classifications = new ArrayList<>();
    private View[] freshViews;

    private final List<CategorySelection> selections = new ArrayList<>();

    ViewPagerAdapter adapter;
    View currentPageView;
    PageChangeListener pageChangeListener;
    CategoryChooseListener categoryChooseListener;

    /**
     * Written by selectTab: hasSelection becomes true and selection points at the chosen tab's
     * entry; setData resets selection to null but leaves hasSelection and currentTabIndex
     * unchanged.
     */
    boolean hasSelection;
    int currentTabIndex;
    CategorySelection selection;

    /**
     * Static package-level routes into resolveCategoryId and getCategoryName for code holding a
     * reference to this view.
     */
    static String accessResolveCategoryId(NewsCategoryTabView view, int tabIndex, CategorySelection selection) {
        return view.resolveCategoryId(tabIndex, selection);
    }

    static String accessGetCategoryName(NewsCategoryTabView view, int position) {
        return view.getCategoryName(position);
    }

    public NewsCategoryTabView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsCategoryTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());

        View contentView = inflater.inflate(R.layout.news_classification_tab_view, this, true);
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.stb_classification);
        categoryContainer = (LinearLayout) contentView.findViewById(R.id.ll_category);
        categoryLayout = (FlexboxLayout) contentView.findViewById(R.id.fl_category);
        viewPager = (CompatibleViewPager) contentView.findViewById(R.id.vp_category);

        contentView.findViewById(R.id.view_hide_category).setOnClickListener(new CategoryClickListener(this));
        // A transparent indicator leaves setTabStyle's text colour and arrow icon as the visible
        // mark of the selected tab.
        tabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), android.R.color.transparent));
        tabLayout.setOnTabSelectedListener(new CategoryTabSelectListener(this));
    }

    public void setOnViewPagerChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnCategoryChooseListener(CategoryChooseListener categoryChooseListener) {
        this.categoryChooseListener = categoryChooseListener;
    }

    /**
     * A null classifications or freshViews argument keeps the stored value; with no page views
     * stored at all the call returns before the adapter, selections or tabs are touched.
     */
    public void setData(List<ClassificationInfo> classifications, View[] freshViews, String selectedCategoryId) {
        if (classifications != null) {
            this.classifications = new ArrayList<>(classifications);
        }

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

        // One selection per page, all starting at category index 0, the "all" entry. Each call
        // replaces the previous entries.
        selections.clear();
        selection = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            selections.add(new CategorySelection(i, 0));
        }

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, classifications);

        // Runs after selections are rebuilt, because selectTab writes into those entries; a null
        // or empty id leaves every page on "all".
        selectCategory(selectedCategoryId);
    }

    /**
     * Searches classifications in order and each one's categories in order; the first equal id
     * wins, so an id under two classifications selects the earlier tab. An unknown id changes
     * nothing.
     */
    public void selectCategory(String selectedCategoryId) {
        if (classifications == null || classifications.isEmpty() || TextUtils.isEmpty(selectedCategoryId)) {
            return;
        }

        ClassificationInfo classificationInfo;
        List<CategoryInfo> categoryInfos;
        for (int i = 0; i < classifications.size(); i++) {
            classificationInfo = classifications.get(i);
            categoryInfos = classificationInfo.getCategories();
            if (categoryInfos == null || categoryInfos.isEmpty()) {
                continue;
            }

            for (int j = 0; j < categoryInfos.size(); j++) {
                if (selectedCategoryId.equals(categoryInfos.get(j).getId())) {
                    selectTab(i, j);
                    return;
                }
            }
        }
    }

    /**
     * E.g. a match at classification 1, category 2 stores category index 3 in tab 1's selection,
     * makes it the current selection and switches the tab layout to tab 1. With no selections yet,
     * nothing happens.
     */
    private void selectTab(int tabIndex, int categoryIndex) {
        if (selections == null || selections.isEmpty()) {
            return;
        }

        hasSelection = true;
        for (CategorySelection s : selections) {
            if (s.getTabIndex() == tabIndex) {
                // 索引0为“全部”，所以分类索引需加1
                s.setCategoryIndex(categoryIndex + 1);
                selection = s;
                break;
            }
        }

        tabLayout.setCurrentTab(tabIndex);
    }

    /**
     * Returns "" for a null entry; a position outside the list throws IndexOutOfBoundsException
     * from List.get.
     */
    String getCategoryName(int position) {
        ClassificationInfo classificationInfo = classifications.get(position);
        if (classificationInfo == null) {
            return "";
        }

        return classificationInfo.getName();
    }

    /**
     * Index 0 is a placeholder carrying only the localized "all" name, followed by the
     * classification's categories, so list positions match stored category indices. A null
     * classification gives an empty list.
     */
    private List<CategoryInfo> getTabCategories(int position) {
        ClassificationInfo classificationInfo = classifications.get(position);
        if (classificationInfo == null) {
            return Collections.emptyList();
        }

        List<CategoryInfo> tabCategories = new ArrayList<>();

        CategoryInfo info = new CategoryInfo();
        info.setName(getContext().getString(R.string.news_category_all));
        tabCategories.add(info);

        List<CategoryInfo> categoryInfos = classificationInfo.getCategories();
        if (categoryInfos != null && !categoryInfos.isEmpty()) {
            tabCategories.addAll(categoryInfos);
        }

        return tabCategories;
    }

    /**
     * Joins every category id of the tab with commas and no trailing separator: ids "7" and "9"
     * give "7,9", one id gives just that id; a null classification yields null.
     */
    final String buildCategoryIds(int tabIndex) {
        ClassificationInfo classificationInfo = classifications.get(tabIndex);
        if (classificationInfo == null) {
            return null;
        }

        List<CategoryInfo> categories = classificationInfo.getCategories();
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<categories.size(); i++) {
            builder.append(categories.get(i).getId());
            if (i != categories.size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * No selection or index 0 falls back to buildCategoryIds for tabIndex; otherwise the id comes
     * from the selection's own tab at categoryIndex - 1. For categories a, b, c, index 0 gives
     * "a,b,c" and index 2 gives "b".
     */
    String resolveCategoryId(int tabIndex, CategorySelection selection) {
        if (selection == null || selection.getCategoryIndex() == 0) {
            return buildCategoryIds(tabIndex);
        }

        ClassificationInfo classificationInfo = classifications.get(selection.getTabIndex());
        if (classificationInfo == null) {
            return null;
        }

        List<CategoryInfo> categories = classificationInfo.getCategories();
        return categories.get(selection.getCategoryIndex() - 1).getId();
    }

    /**
     * Resets currentTabIndex to the unselected style but never updates it, so it must still name
     * the previously highlighted tab when this runs, or that tab keeps its highlight.
     */
    final void highlightTab(int tabIndex) {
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

    /**
     * Rebuilds the panel for the tab at position; an empty label list clears it and returns before
     * the panel is shown. Each label's listener gets the tab's selection, its own index, the tab
     * position and the full label list.
     */
    final void showCategories(int position) {
        categoryLayout.removeAllViews();

        List<CategoryInfo> categoryInfos = getTabCategories(position);
        if (categoryInfos == null || categoryInfos.isEmpty()) {
            return;
        }

        View view;
        TextView categoryView;
        CategorySelection itemSelection;
        for (int i = 0; i < categoryInfos.size(); i++) {
            view = inflater.inflate(R.layout.news_category_label_view, categoryLayout, false);

            itemSelection = findSelection(position);
            view.setOnClickListener(new CategoryItemClickListener(this, itemSelection, i, position,
                    categoryInfos));

            categoryView = (TextView) view.findViewById(R.id.tv_label);
            categoryView.setText(categoryInfos.get(i).getName());

            // Only the label whose index equals the stored category index is focused, e.g. index 0
            // marks "all".
            if (itemSelection != null && itemSelection.getCategoryIndex() == i) {
                view.setBackgroundResource(R.drawable.news_selector_category_label_focus_bg);
                categoryView.setTextColor(ContextCompat.getColor(getContext(), R.color.news_tab_category_text_focus));
            }

            categoryLayout.addView(view);
        }

        categoryContainer.setVisibility(View.VISIBLE);
        // The open-panel icon goes on currentTabIndex, not on position.
        setTabStyle(currentTabIndex, R.color.navigation_title_second_pressed_color, R.drawable.social_mall_icon_classify_chose2);
    }

    /**
     * The panel is always hidden; false gives the current tab back its plain selected arrow, true
     * leaves the tab style as it is.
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

    /**
     * After setData the entry for page i sits at list position i with tab index i; an empty list
     * gives null.
     */
    final CategorySelection findSelection(int position) {
        CategorySelection selection = null;
        for (int i = 0; i < selections.size(); i++) {
            selection = selections.get(i);
            if (position == selection.getTabIndex()) {
                break;
            }
        }

        return selection;
    }

    public View[] getFreshViews() {
        return this.freshViews == null ? new View[0] : this.freshViews.clone();
    }

    /**
     * Calls destroyView on each stored page that is a NewsPullRefreshView and skips other view
     * types.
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
        // While b is true the pager and its ancestors stop intercepting its children's touches;
        // the framework clears that flag at each ACTION_DOWN, so it covers only the current
        // gesture.
        if(null != viewPager){
            viewPager.requestDisallowInterceptTouchEvent(b);
        }
    }

    public interface PageChangeListener {
        void onPageChanged(String tabTitle, String currentCategoryTitle, View oldPage, View newPage,
                           int newPosition);
    }

    public interface CategoryChooseListener {
        void onCategoryChosen(String parentId, CategoryInfo categoryInfo);

        void onCategoryIdChosen(String parentId, String categoryId);
    }

    /**
     * Per-page state: the tab index is fixed at construction, the category index is mutable, with
     * 0 standing for "all".
     */
    static class CategorySelection {
        private int tabIndex;
        private int categoryIndex;

        CategorySelection(int tabIndex, int categoryIndex) {
            this.tabIndex = tabIndex;
            this.categoryIndex = categoryIndex;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        int getTabIndex() {
            return tabIndex;
        }

        void setCategoryIndex(int categoryIndex) {
            this.categoryIndex = categoryIndex;
        }

        int getCategoryIndex() {
            return categoryIndex;
        }
    }
}
