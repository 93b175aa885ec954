/*
 * Starts a search screen that searches by one or more provider codes and shows a single-provider
 * or multi-provider result page. The static launch method packs the codes, keyword, mode, extra
 * params and title into an Intent. readIntentExtras reads the codes and title back into fields.
 * onCreate then picks the search mode from the code count and mounts the matching fragment. The
 * toolbar title comes from the title field that readIntentExtras sets.
 */
package com.nd.sdp.android.common.search_widget.stateless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.BaseSearchActivity;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责无状态分类搜索及全部搜索功能。
 * 该SearchActivity仅能通过业务Code进行搜索。
 */

public class StateLessSearchActivity extends BaseSearchActivity {
    // 如果需要进行全部搜索，则提供的ProviderCodes可以有多个
    private List<String> providerCodes = new ArrayList<>();
    private String title;

    public StateLessSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动无状态搜索界面
     *
     * @param context       要启动SearchActivity的Context
     * @param providerCodes 后台定的业务Code
     * @param condition     搜索条件
     */
    @DebugLog
    public static void launch(Context context, List<String> providerCodes, IStateLessSearchCondition condition) {
        // Both checks run before the Intent is built, so a null context or empty code list is
        // handled by ParamUtils rather than by the started activity.
        ParamUtils.checkNotNull(context, "context == null");
        ParamUtils.checkNotEmpty(providerCodes, "provider Codes == null");

        Intent targetIntent = new Intent(context, StateLessSearchActivity.class);
        // putStringArrayListExtra accepts only an ArrayList, so any other List implementation is
        // copied into a new ArrayList first.
        if (providerCodes instanceof ArrayList)
            targetIntent.putStringArrayListExtra("PARAM_PROVIDER_CODES", (ArrayList<String>) providerCodes);
        else
            targetIntent.putStringArrayListExtra("PARAM_PROVIDER_CODES", new ArrayList<>(providerCodes));
        // The provider-code and title keys here must match the ones readIntentExtras reads back
        // below.
        targetIntent.putExtra("PARAM_SEARCH_KEYWORD", condition.getKeyword());
        targetIntent.putExtra("PARAM_SEARCH_MODE", condition.getSearchMode());
        targetIntent.putExtra("PARAM_SEARCH_EXTRA_PARAMS", condition.getExtraParams());
        targetIntent.putExtra("PARAM_SEARCH_TITLE_STRING", condition.getTitleString());
        context.startActivity(targetIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode must be settled before showResultFragment, because the fragment receives
        // searchMode as an argument.
        super.onCreate(savedInstanceState);
        // Step1 : 根据启动当前SearchActivity的Param确认展示全部搜索或具体分类搜索
        initSearchMode(providerCodes);
        // Step2 : 展示指定的Fragment
        showResultFragment(providerCodes, searchMode, keyword, extraParams);
    }

    /**
     * A single code gets the more-results fragment for that one provider; any other count gets the
     * section fragment with the whole list. For example, ["a"] shows SearchMoreFragment for "a",
     * and ["a","b"] shows SectionSearchFragment.
     */
    private void showResultFragment(List<String> providerCodes, SearchMode searchMode, String keyword, Bundle extraParams) {
        // 这里都是无分类Search
        if (providerCodes.size() == 1) {// 只有1个元素
            routeFragment(SearchMoreFragment.newInstance(providerCodes.get(0), searchMode, keyword, extraParams, true), "TAG_MORE_FRAGMENT");
        } else {
            // 多provider时展示SectionFragment
            routeFragment(SectionSearchFragment.newInstance(providerCodes, searchMode, keyword, extraParams, true), "TAG_SECTION_FRAGMENT");
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        // This replaces the empty default list with the codes passed in through launch.
        providerCodes = getIntent().getStringArrayListExtra("PARAM_PROVIDER_CODES");
        title = getIntent().getStringExtra("PARAM_SEARCH_TITLE_STRING");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setTitle(title);
    }

    /**
     * Without a mode given, several providers are searched as a summary (ALL).
     */
    private void initSearchMode(List<String> providerCodes) {
        // An explicitly passed mode always wins, and a single code keeps a null mode. For example,
        // two codes with no mode become ALL.
        if (searchMode == null && providerCodes != null && providerCodes.size() > 1) {
            searchMode = SearchMode.ALL;
        }
    }
}
