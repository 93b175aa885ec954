/*
 * Shows an advert view at the top of a vertical list, followed by one row per hot-top entry. Each
 * call to setHotWbTopInfoList rebuilds the children from a new list. Row views are cached by top
 * id through weak references, so later rebuilds can reuse a row while it is still reachable. The
 * entry's top type picks the row class. Each row gets its entry and scope, and every row except
 * the last shows a break line.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.android.weiboui.utils.common.WeiboTextUtils;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import utils.EventAspect;
import utils.urlParam.UrlMacroparameterUtils;

public class HotTopLayout extends LinearLayout {
    private List<HotWbTopInfo> topInfos;

    /**
     * Maps top id to a weakly held row view; a view the collector has reclaimed is rebuilt on the
     * next lookup.
     */
    private HashMap<String, WeakReference<View>> viewCache = new HashMap<>();
    private AdvertView advertView;

    public HotTopLayout(Context context) {
        this(context, null);
    }

    public HotTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        // add advert
        advertView = new AdvertView(context);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        addView(advertView, -2, -2);
        advertView.setOnAdvertItemDefaultClickedListener(new AdvertView.OnAdvertItemDefaultClickedListener() {
            @Override
            public void onBeforeClicked(AdItem ad, String url) {

            }

            @Override
            public void onAfterClicked(AdItem ad, String url) {
                final String event = "social_weibo_square_view_ads";
                EventAspect.statisticsEvent(context, event, null);
            }
        });
    }

    /**刷新广告*/
    public void refreshAdvert(String type, String scopeType, String scope) {
        // The advert space is fixed to "MICROBLOG". The boolean argument is the inverse of the
        // component's hide-more-view property.
        advertView.refreshAsync("MICROBLOG", type, !WeiboComponent.PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE, scopeType, scope);
    }

    public void setHotWbTopInfoList(List<HotWbTopInfo> hotWbTopInfoList, MicroblogScope scope) {
        // Scope parameters are appended to the entries only when the square menu holds a school
        // scope. Otherwise the list is used as given.
        MicroblogScope schoolScope = MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
        if (schoolScope != null) {
            topInfos = WeiboTextUtils.appendScopeParams(getContext(), hotWbTopInfoList, scope);
        } else {
            topInfos = hotWbTopInfoList;
        }

        // A null list logs an error and leaves the current children untouched.
        if (topInfos == null) {
            WeiboLogger.error("HotTopLayout", "setHotWbTopInfoList null");
            return;
        }
        // removeAllViews also detaches the advert, so it is added back first to keep it above
        // every row.
        removeAllViews();

        addView(advertView);
        if (!topInfos.isEmpty()) {
            int index;
            View view;
            HotTopItem hotTopView;
            HotWbTopInfo hotWbTopInfo;
            boolean showBreakLine;
            final int size = topInfos.size();
            for (index = 0; index < size; index++) {
                hotWbTopInfo = topInfos.get(index);
                // Entries whose top type has no row class yield null and are skipped.
                view = getTopView(getContext(), hotWbTopInfo);
                if (view != null) {
                    view.setTag(hotWbTopInfo.getTopId());
                    addView(view);
                    if (view instanceof HotTopItem) {
                        hotTopView = (HotTopItem) view;
                        hotTopView.setHotWbTopInfo(hotWbTopInfo, scope);
                        showBreakLine = true;
                        // Only the last row hides its break line. For size 3, rows 0 and 1 show it
                        // and row 2 does not. A single row is also the last row.
                        if (size == 1 || index == size - 1) {
                            showBreakLine = false;
                        }
                        hotTopView.setShowBreakLine(showBreakLine);
                    }
                }
            }
        }
    }

    /**
     * Hands the advert view a parameter value holding the current user's uid and display name.
     */
    public void setAdvertViewToRepalceHttp() {
        UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
        urlParamValue.toUid = WeiboUtils.getCurrentUid();
        urlParamValue.displayName = WeiboUtils.getShowName();

        advertView.setUrlParamValue(urlParamValue);
    }

    /**
     * Returns null for a null info. A live cached view is reused, otherwise a new view is built
     * and cached. Type 1 builds a weibo row, type 0 builds the other row, and any other type
     * returns null without caching.
     */
    private View getTopView(Context context, HotWbTopInfo info) {
        View view = null;
        if (info != null) {
            final String topId = info.getTopId();
            WeakReference<View> viewWR = viewCache.get(topId);
            if (viewWR == null || viewWR.get() == null) {
                if (info.getTopType() == 1) {
                    view = HotTopWeiboView.create(context);
                    viewCache.put(topId, new WeakReference<View>(view));
                } else if (info.getTopType() == 0) {
                    view = HotTopOtherView.create(context);
                    viewCache.put(topId, new WeakReference<View>(view));
                }
            } else {
                view = viewWR.get();
            }
        }
        return view;
    }
}
