/*
 * Hosts one EleKeywordSearchFragment, built from the "search_type" and "search_name" intent
 * extras, and gives callers a static entry point. start() handles two cases: "echannel" goes to
 * the aggregate search helper, and any other name is stored on the app helper before this activity
 * opens with the search type from the app config. When a page started from here returns
 * RESULT_CODE_FINISH, this activity finishes too. A cancel on a deeper channel page therefore
 * closes the whole chain of search pages.
 */
package com.nd.hy.ele.android.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.hy.ele.android.search.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 关键字搜索界面
 */
public class EleKeywordSearchActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {

    public static final int RESULT_CODE_FINISH = 1;//结束当前界面返回码

    /**
     * Entry names that start() compares against; only EVN_CHANNEL is tested here, so EVN_RECOMMEND
     * and any unknown name take the same path.
     */
    public static final String EVN_CHANNEL = "echannel";
    public static final String EVN_RECOMMEND = "erecommend";

    public EleKeywordSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        // start() never puts "search_name", so this is null on that path and the fragment falls
        // back to "" for it; a null "search_type" likewise becomes the combined type.
        String searchType = getIntent().getStringExtra("search_type");
        String searchName = getIntent().getStringExtra("search_name");
        return EleKeywordSearchFragment.newInstance(searchType, searchName);
    }

    @Override
    protected void afterCreate(Bundle bundle) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment's cancel button sets this code on a channel page opened with
        // startActivityForResult, so its return finishes this page as well.
        if (RESULT_CODE_FINISH == resultCode) {
            this.finish();
        }
    }

    /**
     * 启动专用的搜索界面或者搜索课程界面
     *
     * @param context     上下文
     * @param evChannelName 自定义应用名，入口 app联合搜索：echannel，course课程搜索：erecommend
     */
    public static void start(Context context, String evChannelName) {
        if (EVN_CHANNEL.equals(evChannelName)) {
            AggregationSearchHelper.launchAggregateSearch(context, EVN_CHANNEL);
        } else {
            // The channel name is recorded before the activity starts, so code that reads it from
            // the helper sees the new value.
            EleSearchAppHelper.getInstance().setEvChannelName(evChannelName);
            // The type comes from configuration and not from the caller; if it is null, the
            // fragment treats the page as the combined search.
            String searchType = AppFactoryConfWrapper.get().getSearchType();
            Intent intent = new Intent(context, EleKeywordSearchActivity.class);
            intent.putExtra("search_type", searchType);
            context.startActivity(intent);
        }
    }
}
