/*
 * Builds the row of action items shown under a microblog. The constructor reads which optional
 * functions are enabled, sets the container's height and horizontal layout, and adds one equally
 * wide item view per configured menu entry, with separators between them. Callers then push a
 * microblog into the items through bindMicroblog or bindMicroblogExceptPraise. The bridge goes to
 * the forward, praise and tread items, and on container taps it is asked whether the circle
 * selector is showing.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MicroblogFooter {

	/**
	 * These flags are static, so each new footer overwrites them for every instance. They are read
	 * only while items are added.
	 */
	private static boolean needShare = false;
	private static boolean needForward = false;
	private static boolean needFavorite = false;

	protected Context context;
	protected LinearLayout container;
	protected List<FooterItem> items;
	protected FooterBridge bridge;
	protected MicroblogInfoExt microblog;

	/**
	 * Counts only items actually added, so skipped or unknown entries are not counted.
	 */
	public int footerCount = 0;

	/**
	 * One-based position of the praise item among the added items, or 0 if none was added.
	 * treadIndex follows the same rule.
	 */
	private int praiseIndex = 0;
	private int treadIndex = 0;
	private PraiseFooterItem praiseItem = null;

	private UpstepFooterItem treadItem = null;
	protected boolean forceCloseSelectCircle = false;

	public MicroblogFooter(final Context context,
			LinearLayout footerContainerLl, FooterBridge bridge, boolean forceCloseSelectCircle) {
		items = new ArrayList<FooterItem>();
		this.context = context;
		container = footerContainerLl;
		this.bridge = bridge;
		this.forceCloseSelectCircle = forceCloseSelectCircle;

		needShare = BottomMenuManager.isNeedShareFunction();
		needForward = BottomMenuManager.isNeedForwardFunction();
		needFavorite = BottomMenuManager.isNeedFavoriteFunction();

		initContainer();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getPraiseIndex(){
		return praiseIndex;
	}

	private void initContainer() {
		container.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
			    //微博截止时间来判断微博是否可点击或直接判断圈圈选框是否展示
				if (microblog == null || TimeFormatter.isInvalidWeibo(microblog)
						|| (bridge != null && bridge.isSelectCircleShowing())) {
					for (FooterItem item : items) {//设置每个底部按钮的单击事件置为空 使其不可点击
						item.setOnClickListener2(null);
					}
				}
			}
		});
		// The container must already have layout params, since only their height is replaced here.
		ViewGroup.LayoutParams lp = container.getLayoutParams();
		lp.height = context.getResources().getDimensionPixelSize(
				R.dimen.weibo_view_microblog_footer_height);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		addItems();
	}

	public final void bindMicroblog(MicroblogInfoExt microblog) {
		for (FooterItem proxy : items) {
			proxy.setMicroblog(microblog);
		}
	}

	/**
	 * The praise item keeps its earlier binding, so its praise state is not re-read from this
	 * object.
	 */
	public final void bindMicroblogExceptPraise(MicroblogInfoExt microblog) {
		for (FooterItem proxy : items) {
			if (!(proxy instanceof PraiseFooterItem)) {
				proxy.setMicroblog(microblog);
			}			
		}
	}

	private void addItems() {
		FooterItem footerItemProxy = null;
		List<String> bottomItems = BottomMenuManager.getWeiboBottomMenuItems();
		footerCount = 0;
		int size = bottomItems.size();
		for (int i = 0; i < size; i++) {
			String footerItem = bottomItems.get(i);
			// Forward, favorite and share are added only when their function is enabled. Comment,
			// praise, reward and top_tread are added whenever they are listed, with top_tread
			// matched case-insensitively. Any other name adds nothing.
			if ("forward".equals(footerItem) && needForward) {
				footerItemProxy = new ForwardFooterItem(context);
				footerItemProxy.setCallback(bridge);
			}else if ("favorite".equals(footerItem) && BottomMenuManager.isNeedFavoriteFunction()) {
				footerItemProxy = new FavoriteFooterItem(context);
			}else if ("comment".equals(footerItem)) {
				footerItemProxy = new CommentFooterItem(context);
			}else if ("praise".equals(footerItem)) {
				footerItemProxy = new PraiseFooterItem(context);
				footerItemProxy.setCallback(bridge);
				praiseItem =  (PraiseFooterItem)footerItemProxy;
				// Example: for the entries forward, comment, praise, the praise index is 3 with
				// forward enabled and 2 with forward disabled.
				praiseIndex = footerCount + 1;
			} else if ("reward".equals(footerItem)) {
				footerItemProxy = new RedEnvelopeFooterItem(context);
			} else if ("share".equals(footerItem) && needShare) {
				footerItemProxy = new ShareFooterItem(context);
			}else if ("top_tread".equalsIgnoreCase(footerItem)) {
				footerItemProxy = new UpstepFooterItem(context);
				footerItemProxy.setCallback(bridge);
				treadItem =  (UpstepFooterItem)footerItemProxy;
				treadIndex = footerCount + 1;
			}
			if (footerItemProxy != null) {
				footerItemProxy.setForceCloseSelectCircle(forceCloseSelectCircle);
				items.add(footerItemProxy);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
				lp.weight = 1;
				container.addView(footerItemProxy.getView(), lp);
				// This test uses the menu position, which counts skipped entries, not the number
				// of items added.
				if (i < size - 1) {
					addBreakLine(container);
				}
				footerCount++;
			}
			// The reset stops a skipped entry from adding the previous iteration's item again.
			footerItemProxy = null;
		}
	}

	private void addBreakLine(LinearLayout containerLl){
		View breakLine = new View(context);
		breakLine.setBackgroundResource(R.drawable.weibo_item_bottom_seperator);
		// The separator is one pixel wide and has no weight, so it takes no share of the spare
		// width that the items split.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1,context.getResources().getDimensionPixelSize(R.dimen.weibo_footer_break_line_height));
		containerLl.addView(breakLine, lp);
	}

	public int getCount(){
		return footerCount;
	}

	public PraiseFooterItem getPraiseItem() {
		return praiseItem;
	}

	public UpstepFooterItem getTreadItem() {
		return treadItem;
	}

	public int getTreadIndex() {
		return treadIndex;
	}

	public interface FooterBridge {

		/**
		 * 点赞数变化时回调
		 */
		public void onPraiseChanged(int microblogNum, int irtNum);

		/**
		 * 是否需要发送本地转发广播
		 */
		public boolean isLocalForwardNeeded();

	    /**
	     * 是否正在显示圈子选择框
	     */
		public boolean isSelectCircleShowing();
	}
}
