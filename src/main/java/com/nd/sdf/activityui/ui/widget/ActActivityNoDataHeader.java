/*
 * A list header explaining why no activities are listed: no location, nothing in the chosen area,
 * or no filter match. Its layout is inflated lazily by showView on first use, which then picks one
 * of the three tip methods to set the icon, the message, the second line of text and their
 * colours. The tip methods read the views assigned during inflation, so they are reached through
 * showView; called on their own first, they would dereference null fields.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

public class ActActivityNoDataHeader extends LinearLayout	{
	private ImageView mIvIcon ;
	private TextView mTvLook ;
	private TextView mTvNoActivity ;
	
	/**
	 * Types accepted by showView; any other value gets the filter tips.
	 */
	public static final int NO_LOCATION_TYPE = 1 ;
	public static final int NO_AREA_TYPE = 2 ;
	public static final int NO_FILTER_TYPE = 3 ;


	/**
	 * Non-null once the layout has been inflated; initView checks it so inflation happens only
	 * once.
	 */
	private View viewRoot ;
	
	public ActActivityNoDataHeader(Context context)
	{
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ActActivityNoDataHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ActActivityNoDataHeader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private void initView()
	{
		if (viewRoot != null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this as root attaches the layout to the header and returns the header
		// itself, so the lookups below search its new children.
		viewRoot = inflater.inflate(R.layout.act_common_list_view_header, this);
		mIvIcon = (ImageView) viewRoot.findViewById(R.id.ivHeaderNoData);
		mTvLook = (TextView) viewRoot.findViewById(R.id.tvHeaderLook);
		mTvNoActivity = (TextView) viewRoot.findViewById(R.id.tvHeaderNoData);

	}
	
	public void showNoLocationTips(){
	    mIvIcon.setImageResource(R.drawable.act_general_not_icon_coordinate);
	    mTvNoActivity.setText(R.string.act_activity_list_no_location);
	    mTvNoActivity.setTextColor(getResources().getColor(R.color.color4));
	    mTvLook.setText(R.string.act_activity_list_look_other_activaitys);
	    mTvLook.setTextColor(getResources().getColor(R.color.color3));
	}
	
	public void showNoFilterTips(){
	    mIvIcon.setImageResource(R.drawable.general_not_icon_social);
	    mTvNoActivity.setText(R.string.act_activity_list_no_filter_activitys);
	    mTvNoActivity.setTextColor(getResources().getColor(R.color.color4));
	    mTvLook.setText(R.string.act_activity_list_look_other_activaitys);
	    mTvLook.setTextColor(getResources().getColor(R.color.color3));
	}
	
	public void showNoAreaTips(String currentArea){
	    // currentArea must be non-null, as its length sets the span bounds. The area is expected
	    // at the start of the formatted text: the first currentArea.length() characters get color3
	    // and the rest color4. For a 5-character area in a 20-character message, the spans cover
	    // 0–5 and 5–20.
	    String noActivityTips = String.format(getResources().getString(R.string.act_activity_list_no_activitys), currentArea);
	    SpannableStringBuilder builder = new SpannableStringBuilder(noActivityTips);
        ForegroundColorSpan areaSpan = new ForegroundColorSpan(getResources().getColor(R.color.color3));
        ForegroundColorSpan subSpan = new ForegroundColorSpan(getResources().getColor(R.color.color4));
        builder.setSpan(areaSpan, 0, currentArea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(subSpan, currentArea.length(), noActivityTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    mTvNoActivity.setText(builder);
	    mIvIcon.setImageResource(R.drawable.general_not_icon_social);
	    mTvLook.setText(R.string.act_activity_list_look_other_activaitys);
        // Unlike the other two tips, the second line here is drawn in color4.
        mTvLook.setTextColor(getResources().getColor(R.color.color4));
	}
	
	/**
	 * The first call inflates the header layout into this view. Unknown types fall back to the
	 * filter tips.
	 */
	public void showView(int type, String area){
	    initView();
	    switch(type){
    	    case NO_LOCATION_TYPE:
    	        showNoLocationTips();
    	        break;
    	    case NO_AREA_TYPE:
    	        showNoAreaTips(area);
    	        break;
    	    case NO_FILTER_TYPE:
    	        showNoFilterTips();
    	        break;
    	    default:
    	        showNoFilterTips();
    	        break;
	    }
	}
}
