/*
 * Backs the microblog feed list: MicroblogViewFactory builds each row for its post, and the
 * resulting MicroblogItemView proxy is kept as the row's tag so a recycled row can be rebound with
 * setMicroblog. Updates arrive as Intents: updateTweetFromIntent applies one to the post whose id
 * matches, and updateAllTweetsFromIntent applies a reward result to every post. Each
 * notifyDataSetChanged also passes the current list to the DataChangedListener when one is set.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.MultiMediaMicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MicroblogListAdapter extends BaseAdapter {
    private final static String TAG = MicroblogListAdapter.class.getSimpleName();

    protected Activity activity;

    protected LayoutInflater inflater;

    protected ViewConfig viewConfig;

    /**
     * Starts empty, and setItems ignores null, so this stays non-null and getLastItem and the
     * update loops use it without a check.
     */
    private List<MicroblogInfoExt> items = new ArrayList<MicroblogInfoExt>();

    private DataChangedListener dataChangedListener;

    public interface DataChangedListener {
        public void onDataChanged(List items);
    }

    public MicroblogListAdapter(Activity activity, ViewConfig viewConfig) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setViewConfig(viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDataChangedListener(DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public void setViewConfig(ViewConfig viewConfig) {
        // Throws IllegalArgumentException for null; since the constructor calls this, a null
        // config fails construction.
        this.viewConfig = viewConfig;
        if (this.viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig must be initial!");
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MicroblogInfoExt tweet = (MicroblogInfoExt) getItem(position);
        // The factory's type for a post decides which recycled views ListView hands back, so a
        // convertView reaching getView comes from a row of the same type and its tagged proxy can
        // show this post.
        return MicroblogViewFactory.getViewType(tweet);
    }

    @Override
    public int getViewTypeCount() {
        // FIXME 写死？只能这样了？
        return 11;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = null;
        MicroblogViewFactory.MicroblogItemView proxy = null;
        MicroblogInfoExt ti = (MicroblogInfoExt) getItem(position);
        if (convertView == null) {
            proxy = MicroblogViewFactory.createView(activity, ti, viewConfig);
            if (proxy != null) {
                returnView = proxy.getView();
                if (returnView != null) {
                    returnView.setTag(proxy);
                } else {
                    WeiboLogger.debug(TAG, "proxy.getView() null =" + ti);
                }
            } else {
                WeiboLogger.debug(TAG, "MicroblogViewFactory.getMicroblogView null =" + ti);
            }
        } else {
            returnView = convertView;
            proxy = (MicroblogViewFactory.MicroblogItemView) convertView.getTag();
        }

        // Binding runs for fresh and recycled rows alike: set the post, then refresh the secret
        // display on MicroblogView rows and reload both attachment lists built by AttachInfo on
        // multimedia rows.
        if (proxy != null) {
            proxy.setMicroblog(ti);
            if (proxy.getView() instanceof MicroblogView) {
                MicroblogView microblogView = (MicroblogView) proxy.getView();
                microblogView.refreshSecret();
            }

            if (proxy.getView() instanceof MultiMediaMicroblogView) {
                MultiMediaMicroblogView microblogView = (MultiMediaMicroblogView) proxy.getView();
                microblogView.setAttachments(AttachInfo.generateAttchInfoList(ti), AttachInfo.generateAVattchInfoList(ti));
            }
        } else {
            WeiboLogger.debug(TAG, "getView null 微博信息为=" + ti);
        }

        return returnView;
    }

    public List<MicroblogInfoExt> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself; null is ignored and the old list stays. Like addItems and
     * clearItems this does not notify, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(List<MicroblogInfoExt> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public void addItems(List<MicroblogInfoExt> items) {
        if (this.items != null && items != null) {
            this.items.addAll(items);
        }
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public MicroblogInfoExt getLastItem() {
        return items.size() > 0 ? items.get(items.size() - 1) : null;
    }

    public void updateTweetFromIntent(Intent intent) {
        String tId = intent.getStringExtra("tweet_id");
        MicroblogInfoExt ti = null;
        // If no id matches (or the list is empty), nothing is refreshed.
        for (int i = 0; i < items.size(); i++) {
            ti = items.get(i);

            // ti is reset to null at the end of each miss, so after the loop it is non-null only
            // when the break found a matching id.
            if (null != ti && ti.getId().equals(tId)) {
                break;
            }
            ti = null;
        }

        if (null != ti) {
            // The list is redrawn only when applyRefreshIntent reports a change.
            boolean needToRefresh = MicroblogBroadcastHelper.applyRefreshIntent(ti, intent);

            if (needToRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    public void updateAllTweetsFromIntent(Intent intent) {
        for (MicroblogInfoExt microblogInfo : items) {
            MicroblogUtils.applyRewardResult(microblogInfo, intent);
        }

        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged(items);
        }
    }

}
