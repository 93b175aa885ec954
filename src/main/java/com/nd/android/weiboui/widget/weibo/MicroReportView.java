/*
 * Inflates the report item layout into this FrameLayout and keeps handles to its intro image,
 * nickname text and detail text. Each of the three constructors runs the same inflation, so the
 * view looks the same whether it is built in code or from XML.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class MicroReportView extends FrameLayout{


	private  TextView nicknameView;
	private  TextView detailView;
	private ImageView introImage ;

	public MicroReportView(Context context) {
		super(context);
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MicroReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MicroReportView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews()
	{
		// Inflating with this frame as root attaches the layout directly to it, so the lookups
		// below search the freshly inflated children.
		View view = inflate(getContext(), R.layout.weibo_view_report, this);

		introImage = (ImageView) view.findViewById(R.id.report_intro_iv);
		nicknameView = (TextView) view.findViewById(R.id.nickname_tv);
		detailView = (TextView) view.findViewById(R.id.report_detail_tv);

	}

	
}
