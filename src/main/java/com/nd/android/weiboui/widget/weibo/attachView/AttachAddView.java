/*
 * Square "add" tile for an attachment grid. A tap on the tile or on its image goes first to the
 * AttachActionListener, and onAddClicked runs only when there is no listener or the listener
 * returns false. setAttachInfo makes the image square from the configured width and can replace
 * the layout params to add a top margin.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.SquareRelativeLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 附件中的添加按钮
 */
public class AttachAddView extends SquareRelativeLayout implements View.OnClickListener, AttachViewFactory.AttachActionable {

	private int marginTop;
	private ImageView contentImage;
	private AttachInfo attachInfo;	//当前数据
	private AttachViewFactory.AttachActionListener actionListener;

	public AttachAddView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachAddView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachAddView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.weibo_view_attch_add, this);
		// Read once in pixels and applied only when the config asks for a top margin.
		marginTop = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

		contentImage = (ImageView) findViewById(R.id.ivContent);
		// Both the image and the whole tile listen, so a tap anywhere reaches onClick.
		contentImage.setOnClickListener(this);
		setOnClickListener(this);
	}

	@Override
	public void setAttachInfo(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
		// A null attachInfo leaves the view unchanged; with a non-null one the config must be
		// non-null too.
		if(attachInfo != null) {
			if(attachViewConfig.withTopMargin) {
				// These new params replace any existing ones: full width, wrapped height, and only
				// a top margin.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, marginTop, 0, 0);
				this.setLayoutParams(lp);
			}
			this.attachInfo = attachInfo;
			contentImage.getLayoutParams().width = attachViewConfig.width;
			contentImage.getLayoutParams().height = attachViewConfig.width;
		}
	}

	@Override
	public void onClick(View v) {
		if(actionListener == null || !actionListener.onContentClick(this, attachInfo)) {
			onAddClicked();
		}
	}

	@Override
	public void setAttachActionListener(AttachViewFactory.AttachActionListener attachActionListener) {
		this.actionListener = attachActionListener;
	}

	/**
	 * 添加按钮点击回调
	 */
	public void onAddClicked(){}
}
