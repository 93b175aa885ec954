/*
 * A tab label that inflates a layout holding one TextView. setText fills the text, and
 * setIsCurrent switches its color between one fixed selected color and a color state list for the
 * unselected state.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.imapp.fix.Hack;

public class RankTabTagItemView extends RelativeLayout {
	private TextView mTvTag;
	private Context mContext;
	public RankTabTagItemView(Context context) {
		super(context);
		this.mContext = context;
		LayoutInflater.from(this.mContext).inflate(R.layout.ranking_tab_tag_item_view, this, true);
		
		this.mTvTag = (TextView) this.findViewById(R.id.rank_tv_tag);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setIsCurrent(boolean bIsCurrent){
		if(bIsCurrent){
			this.mTvTag.setTextColor(mContext.getResources().getColor(R.color.ranking_tab_tag_text_select));
		}
		else{
			// The unselected branch uses a ColorStateList, so that color can still change with the
			// view's pressed or other states.
			this.mTvTag.setTextColor(mContext.getResources().getColorStateList(R.color.ranking_common_tab_tag_text));
		}		
	}
	
	public void setText(String strTagText){
		this.mTvTag.setText(strTagText);		
	}

}
