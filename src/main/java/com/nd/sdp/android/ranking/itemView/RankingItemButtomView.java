/*
 * Builds the bottom part of one person's ranking row: name, icon and department, group name,
 * signature and honors. setData stores the current user id and highlights the row in gold when the
 * item's uid matches it. It then fills the texts and the honor view and schedules a one-time
 * resize of the gold line to the measured height of the top layout.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.widget.view.RankingNameIconDepartView;

/**
 * 排行榜个人排行底部
 */
public class RankingItemButtomView extends RelativeLayout {

	private RankingNameIconDepartView mNameIconDepart;
	private TextView mtvDepart;
	private TextView mSign;
	private View mGoldenLine;
	private RankingHonorView mHonorView;
	private LinearLayout mTopLayout;
	private Context mContext;
	/**
	 * Kept non-null, so the equals call in setSelfData can run on it; a null argument to setData
	 * becomes "".
	 */
	private String mstrCurUid = "";
	
	public RankingItemButtomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RankingItemButtomView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_item_bottom, this, true);
		mNameIconDepart = (RankingNameIconDepartView)findViewById(R.id.ranking_name_icon_depart);
		mtvDepart = (TextView) findViewById(R.id.ranking_item_org_name);
		mSign = (TextView) findViewById(R.id.ranking_item_sign);
		mGoldenLine = (View) findViewById(R.id.ranking_item_bottom_bg);
		mHonorView = (RankingHonorView) findViewById(R.id.ranking_honor_view);
		mTopLayout = (LinearLayout) findViewById(R.id.ranking_item_bottom_layout);
	}
	
	/**
	 * Null data leaves the row unchanged; setSelfData needs mstrCurUid set first.
	 */
	public void setData(RankingItemData data, String strCurUid){
		if(data != null){
			mstrCurUid = strCurUid == null ? "" : strCurUid;

			setSelfData(data);//为本人的 不同处理
			 
			mNameIconDepart.setData(data);//姓名 图标 组织
			if(!TextUtils.isEmpty(data.getGroupName())){
				mtvDepart.setVisibility(View.VISIBLE);
				mtvDepart.setText(data.getGroupName());
			}else{
				mtvDepart.setVisibility(View.GONE);
			}
			
			mSign.setText(data.getDescription());
			//勋章的值
			if(data.getRankingHonorses() != null && data.getRankingHonorses().length  > 0){
				mHonorView.setVisibility(View.VISIBLE);
				mHonorView.setDataAndType(data, RankingHonorView.VERTICAL);
			}
			else{
				mHonorView.setVisibility(View.GONE);
			}
			
			// Runs for every item, even when the gold line is hidden.
			adjustGoldLine();
		}
	}
	
	private void setSelfData(RankingItemData data){
		// For example, item uid "a" with current uid "a" gets the gold name colour and the gold
		// line; any other uid gets the normal colour and hides the line.
		if(mstrCurUid.equals(data.getUid())){
			mNameIconDepart.setNameColor(getResources().getColor(R.color.ranking_me_gold_font));
			setGoldenLine(true);
		}else{
			mNameIconDepart.setNameColor(getResources().getColor(R.color.ranking_item_name_color));
			setGoldenLine(false);
		}
	}
	
	private void setGoldenLine(boolean isVisible){
		if(isVisible){
			mGoldenLine.setVisibility(View.VISIBLE);
		}
		else{
			mGoldenLine.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 布局完成后, 让金色线条的高度与顶部布局的高度一致
	 */
	private void adjustGoldLine()
	{
		ViewTreeObserver vto1 = mTopLayout.getViewTreeObserver();		
		// The listener removes itself after the first layout pass that follows each setData call.
		vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				// Removed first so that the setLayoutParams below, which causes another layout
				// pass, does not trigger this listener again.
				mTopLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				LayoutParams params = (LayoutParams) mGoldenLine.getLayoutParams();
				params.height = mTopLayout.getMeasuredHeight();
				mGoldenLine.setLayoutParams(params);
			}
		});
	}
}
