/*
 * Extends the footer so that taps on its forward, comment, favorite and share items, and praise
 * count changes, all go to one FooterActionListener. The superclass constructor has already built
 * the items list by the time setListener runs. setListener then walks that list and attaches a
 * click listener or a praise callback, chosen by each item's concrete type, which calls the
 * matching listener method.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

public class ClickableMicroblogFooter extends MicroblogFooter {

	protected FooterActionListener listener;

	public ClickableMicroblogFooter(Context context,
			LinearLayout footerContainerLl, FooterBridge bridge, boolean forceCloseSelectCircle) {
		super(context, footerContainerLl, bridge, forceCloseSelectCircle);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Each call wires the items again, so a later listener replaces the handlers set for the
	 * earlier one. A null listener returns early and leaves any handlers already attached in
	 * place.
	 */
	public void setListener(FooterActionListener listener) {
		this.listener = listener;
		initContainer();
	}

	//绑定页面底部内容区域
	private void initContainer(){
		if (listener == null) {
			return;
		}
		// Items of types not matched below, such as reward or tread items, keep whatever click
		// handling they had before.
		for (final FooterItem proxy : items) {
			if (proxy instanceof ForwardFooterItem) {
				proxy.setOnClickListener2(new View.OnClickListener(){
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						listener.onForwardClicked();
					}		
				});
			} else if (proxy instanceof CommentFooterItem) {
				proxy.setOnClickListener2(new View.OnClickListener(){
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						listener.onCommentClicked();
					}										
				});
			} else if (proxy instanceof FavoriteFooterItem) {
				proxy.setOnClickListener2(new View.OnClickListener(){
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						listener.onFavoriteClicked();
					}										
				});	
			} else if (proxy instanceof PraiseFooterItem) {
				// Praise is wired through PraiseCallback rather than setOnClickListener2, and the
				// two counts are passed on unchanged.
				PraiseFooterItem praiseView = (PraiseFooterItem)proxy;
				praiseView.setCallback(new PraiseFooterItem.PraiseCallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onPraiseChanged(int srcNum, int irtNum) {
						listener.onPraiseChanged(srcNum, irtNum);
					}
				});
			} else if (proxy instanceof ShareFooterItem) {
				proxy.setOnClickListener2(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						listener.onShareClicked();
					}
				});
			}
		}		
	}
	
	public interface FooterActionListener {
		public void onFavoriteClicked();
		public void onPraiseChanged(int srcNum, int irtNum);
		public void onForwardClicked();
		public void onCommentClicked();
		public void onShareClicked();
		public void onTreadClicked();
	}
}
