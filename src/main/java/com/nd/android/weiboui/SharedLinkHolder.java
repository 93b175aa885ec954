/*
 * Shows a shared-link card inside a blog item. The constructor inflates the link ViewStub under
 * root, looks up the card's views and makes the card clickable. bindLink parses the blog's
 * addition JSON, reads its "share" object into a SharedLinkInfo, and fills the text, the source
 * and the thumbnail. A click then opens the link either as an in-app component page or as a web
 * page. bindLink must run before the card is clicked, because onClick reads linkInfo.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedLinkHolder implements View.OnClickListener {
	private SharedLinkInfo linkInfo;
	private Context context;
	private View container;
	private TextView contentView;
	private TextView sourceView;
	private ImageView imageView;

	public SharedLinkHolder(Context context,View root) {
		this.context = context;
		// After inflation the stub leaves the view hierarchy, so the card's views can only be
		// found on root afterwards, and a second holder on the same root would not find the stub.
		ViewStub vs = (ViewStub) root.findViewById(R.id.vsLink);
		vs.inflate();

		this.container = root.findViewById(R.id.llLinkContainer);
		this.container.setVisibility(View.VISIBLE);
		this.contentView = (TextView) root.findViewById(R.id.tvLinkContent);
		sourceView = (TextView) root.findViewById(R.id.tvShareFrom);
		imageView = (ImageView) root.findViewById(R.id.ivShareImage);

		// 事件绑定
		this.container.setOnClickListener(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == R.id.llLinkContainer) {
			// Component URLs go through AppFactory; anything else opens webUrl in the web page
			// navigator.
			if (TimeFormatter.isCmpUrl(linkInfo.componentUrl)) {
				AppFactory.instance().goPage(context, linkInfo.componentUrl);
			} else {
				WeiboNavigator.openWebPage(context, linkInfo.webUrl);
			}
		}

	}

	/**
	 * 绑定数据
	 * 
	 * @param microblogInfo
	 */
	public void bindLink(MicroblogInfoExt microblogInfo) {
		JSONObject mData = null;
		try {
			// A missing "share" key gives a null mData, which is passed on to getValueByJson as
			// is. Unparseable addition JSON jumps to the catch before linkInfo is replaced,
			// leaving the previous link and views unchanged.
			mData = new JSONObject(microblogInfo.getAddition())
					.optJSONObject("share");
			linkInfo = new SharedLinkInfo();
			linkInfo.getValueByJson(mData);
			contentView.setText(linkInfo.sharedContent);
			String from = linkInfo.shareFrom;
			// The text "null" in any letter case is treated like an empty source and hides the
			// source line.
			if (TextUtils.isEmpty(from) || from.toLowerCase().equals("null")) {
				sourceView.setVisibility(View.GONE);
			}else{
				sourceView.setVisibility(View.VISIBLE);
				sourceView.setText(from);
			}
			
			// The default share icon is set first so that a view reused for another blog does not
			// keep an earlier thumbnail; it stays when there is no dentry id.
			imageView.setImageResource(R.drawable.weibo_ic_share);
			if(!TextUtils.isEmpty(linkInfo.imageDentryId)){
				ImageLoader.getInstance().displayImage(
						CsManager.getDownCsUrlByRangeDen(
								linkInfo.imageDentryId, CsManager.CS_FILE_SIZE.SIZE_80),
								imageView, WeiboUtils.getPlainImageOptions());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
