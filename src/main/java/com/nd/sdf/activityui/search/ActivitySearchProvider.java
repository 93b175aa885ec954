/*
 * Plugs activities into the shared search widget as a network-mode source under the code
 * social_activity. getSearchObservable turns the widget's keyword, offset and count into a query
 * in the current activity scope and emits one result list. onCreateViewHolder builds a two-line
 * row in code, and onBindViewHolder fills it and wires a tap that opens the activity's detail
 * screen.
 */
package com.nd.sdf.activityui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 全局搜索里的活动：按名称搜索活动，一行一个（名称、地点），点开活动详情
 */
public class ActivitySearchProvider implements ISearchProvider<ActivityModule> {

    public static final String SOURCE_CODE = "social_activity";

    @Override
    public String getSearchSourceCode() {
        return SOURCE_CODE;
    }

    @Override
    public Observable<List<ActivityModule>> getSearchObservable(final ISearchCondition condition) {
        // The query runs when the observable is subscribed, on whichever thread subscribes, and
        // emits one list then completes, or passes a DaoException on as an error.
        return Observable.create(new Observable.OnSubscribe<List<ActivityModule>>() {
            @Override
            public void call(Subscriber<? super List<ActivityModule>> subscriber) {
                ActParamGetActs param = new ActParamGetActs();
                param.name = condition.getKeyword();
                // Paging values go to the service as strings; offset 20 and count 10 become "20"
                // and "10".
                param.offset = String.valueOf(condition.getOffset());
                param.limit = String.valueOf(condition.getCount());
                // Scope is read from the shared instance at query time, so results follow the
                // scope current when the search runs.
                param.scope_id = ActActivityInstance.instance().getScopeId();
                param.scope_type = ActActivityInstance.instance().getScopeType();
                try {
                    ActivityModuleList list = ActivityOperator.instance().searchActivities(param);
                    // A null result or a null inner list becomes an empty list, so subscribers
                    // never receive null.
                    subscriber.onNext(list == null || list.getList() == null
                            ? new ArrayList<ActivityModule>() : list.getList());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.act_activity;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.act_activity_all_activity;
    }

    @Override
    public int getItemViewType(ActivityModule module) {
        // Every row shares a single view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels, giving 24 px at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(16);
        row.addView(name);
        TextView place = new TextView(context);
        place.setGravity(Gravity.START);
        row.addView(place);
        return new Holder(row, name, place);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final ActivityModule module) {
        Holder h = (Holder) holder;
        h.name.setText(module.getName());
        h.place.setText(module.getGeo_name());
        // Rows without a place collapse to the name alone instead of leaving an empty line.
        h.place.setVisibility(TextUtils.isEmpty(module.getGeo_name()) ? View.GONE : View.VISIBLE);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context may be a theme wrapper, so it is unwrapped to the hosting
                // activity; if none is found the tap does nothing.
                android.app.Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
                if (activity != null) {
                    UiUtil.gotoActivityDetail(activity, module.getActivityId());
                }
            }
        });
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Keeps direct references to both text views so binding needs no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView place;

        Holder(View itemView, TextView name, TextView place) {
            super(itemView);
            this.name = name;
            this.place = place;
        }
    }
}
