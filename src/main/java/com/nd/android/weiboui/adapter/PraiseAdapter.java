/*
 * Lists praise interactions, each wrapping a microblog, using the activity and view config of the
 * parent microblog list adapter. Row views come from MicroblogViewFactory as InterActionItemView
 * proxies kept in the view tag. getItemViewType groups rows by the microblog's basic view type so
 * a recycled proxy is rebound only to an item of the same type. removeByTopicId is the only method
 * that refreshes the list itself; the other mutators leave notifyDataSetChanged to the caller.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory.InterActionItemView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PraiseAdapter extends MicroblogListAdapter {
	private final static String TAG2 = PraiseAdapter.class.getSimpleName();

	/**
	 * setInterActions and appendInterActions can make this the caller's own list, in which case
	 * clear and removeByTopicId also change the caller's list.
	 */
	private List<MicroblogInterActionExt> interActions = new ArrayList<MicroblogInterActionExt>();

	public PraiseAdapter(Activity activity, ViewConfig viewConfig) {
		super(activity, viewConfig);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return interActions != null ? interActions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getInterAction(position);
	}

	/**
	 * Returns null for a null or empty list, or for a position outside 0..size-1, instead of
	 * throwing.
	 */
	public MicroblogInterActionExt getInterAction(int position) {
		return interActions != null && interActions.size() != 0 && (position >= 0 && position < interActions.size())
				? interActions.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return MicroblogViewFactory.getBasicViewType(getInterAction(position).getMicroblogInfoExt());
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every value getBasicViewType returns, so view types must lie in 0..10.
		return 11;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MicroblogInterActionExt interAction = getInterAction(position);
		InterActionItemView proxy;
		// The proxy is stored in the tag only when both it and its view exist; either failure is
		// only logged.
		if (convertView == null) {
			proxy = MicroblogViewFactory.createInterActionView(activity,interAction,viewConfig);
			if (proxy != null) {
				convertView = proxy.getView();
				if (convertView != null)
					convertView.setTag(proxy);
				else
					WeiboLogger.debug(TAG2, "proxy.getView() null ="+interAction);
			} else {
				WeiboLogger.debug(TAG2, "MicroblogViewFactory.getMsgCenterPraiseMicroblogView null ="+interAction);
			}
		} else {
			proxy = (InterActionItemView) convertView.getTag();
		}

		if (proxy != null) {
			proxy.setMicroblogInterAction(interAction);
		} else {
			WeiboLogger.debug(TAG2, "getView null 赞信息为="+ interAction);
		}

		return convertView;
	}

	/**
	 * Keeps the given reference rather than copying it.
	 */
	public void setInterActions(List<MicroblogInterActionExt> interActions) {
		this.interActions = interActions;
	}

	public List<MicroblogInterActionExt> getInterActions() {
		return interActions;
	}

	public void clear() {
		if (interActions != null) {
			interActions.clear();
		}
	}

	public void appendInterActions(List<MicroblogInterActionExt> interActions) {
		if (interActions != null) {
			if (this.interActions == null) {
				this.interActions = interActions;
			} else {
				this.interActions.addAll(interActions);
			}
		}
	}

    /**
     * Drops every interaction whose microblog id equals topicId, then redraws. It removes through
     * the iterator to avoid a ConcurrentModificationException, and keeps entries that have no
     * microblog.
     */
    public void removeByTopicId(String topicId) {
        if (interActions != null) {
            Iterator<MicroblogInterActionExt> ite = interActions.iterator();
            while (ite.hasNext()) {
                MicroblogInfoExt microblog = ite.next().getMicroblogInfoExt();
                if ((microblog != null) && (microblog.getId().equals(topicId))) {
                    ite.remove();
                }
            }
        }
        notifyDataSetChanged();
    }
	/**
	 * Returns null for an empty list, otherwise the most recently appended interaction.
	 */
	public MicroblogInterActionExt getLastInterAction() {
		return interActions != null && interActions.size() != 0 ? interActions.get(interActions.size() - 1) : null;
	}

}
