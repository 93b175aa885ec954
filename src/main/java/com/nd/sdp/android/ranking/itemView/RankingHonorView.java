/*
 * Shows the one or two honor descriptions of a ranking item, either stacked or side by side.
 * setDataAndType stores the arrangement and calls initView. initView inflates the layout once and
 * fills the two text views. When the view was created from XML attributes, it also reads the text
 * size and applies spacing for the chosen type. In the horizontal case, a task posted to the
 * offset text view switches to the stacked arrangement after layout if its last line was
 * ellipsized.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.DisplayUtil;

public class RankingHonorView extends LinearLayout{
	private Context mContext;
	private TextView mHonorDesc;
	private TextView mHonorOffset;
	/**
	 * Kept from the XML constructor; when it is null, initView skips text size and arrangement and
	 * keeps the inflated layout's defaults.
	 */
	private AttributeSet attr;
	/**
	 * setDataAndType compares against these values; any other type leaves orientation and spacing
	 * unchanged but still applies the text size.
	 */
	public final static int VERTICAL = 17;//摆放方式为上下排列
	public final static int HORIZONTAL = 18;//摆放方式为左右排列
	private int type;
	private float mTextSize;
	public RankingHonorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.attr = attrs;
	}
	public RankingHonorView(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * The layout is inflated into this view on the first call only; later calls rebind the
	 * data and type.
	 */
	public void setDataAndType(RankingItemData data,int type) {
		this.type = type;
		initView(data);
	}
	
	private void initView(RankingItemData data){
		// mHonorDesc stays null only until the first inflate, so a rebind reuses the same children
		// instead of adding a second copy.
		if(mHonorDesc == null){
			LayoutInflater.from(mContext).inflate(R.layout.ranking_honor_view, this, true);
		}
		final LinearLayout layout = (LinearLayout)findViewById(R.id.ranking_honor_gridLayout);
		mHonorDesc = (TextView) findViewById(R.id.ranking_honor_desc);
		mHonorOffset = (TextView) findViewById(R.id.ranking_honor_offset);
		setTextData(data);
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHonorOffset.getLayoutParams();
		if(attr != null){
			TypedArray typedArray = mContext.obtainStyledAttributes(attr, R.styleable.RankingHonorView);
			if(type ==  VERTICAL){//垂直排列的话
				setLayoutVertical(params, layout);
				// The size in pixels is converted to sp by dividing by density so that setTextSize
				// gets an sp value.
				mTextSize = typedArray.getDimension(R.styleable.RankingHonorView_ranking_text_size, mContext.getResources().getDimensionPixelSize(R.dimen.fontsize8))/getDesity();
			}
			else if(type == HORIZONTAL){
				layout.setOrientation(LinearLayout.HORIZONTAL);
				params.leftMargin = DisplayUtil.dip2px(mContext, 24);
				params.topMargin = 0;
				mTextSize = typedArray.getDimension(R.styleable.RankingHonorView_ranking_text_size, mContext.getResources().getDimensionPixelSize(R.dimen.fontsize6))/getDesity();
				// Posted so the check runs after layout, when getLayout reflects the real width; a
				// null layout or zero lines skips it.
				mHonorOffset.post(new Runnable() {
					
					@Override
					public void run() {
						// 文字放不下被省略时改为上下排列
						Layout l = mHonorOffset.getLayout();
						if(l != null) {
		                    int lines = l.getLineCount();
		                    if(lines > 0)
		                        if(l.getEllipsisCount(lines-1) > 0){
		                        	setLayoutVertical(params, layout);
		                        }
		                            
		                }
					}
				});
			}
			setTextSize();
			mHonorOffset.setLayoutParams(params);
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
	}
	
	private void setTextData(RankingItemData data){
		if(data != null){
			// One honor fills only the description and hides the offset; two fill both, each
			// hidden when empty; other counts leave the texts as they were.
			if (data.getRankingHonorses().length == 1) {
				String desc = data.getRankingHonorses()[0].getDesc();
				if (!TextUtils.isEmpty(desc)) {
					mHonorDesc.setVisibility(VISIBLE);
					mHonorDesc.setText(desc);
				} else {
					mHonorDesc.setVisibility(GONE);
				}
				mHonorOffset.setVisibility(GONE);
			} else if (data.getRankingHonorses().length == 2) {
				String desc = data.getRankingHonorses()[0].getDesc();
				String desc1 = data.getRankingHonorses()[1].getDesc();
				if (!TextUtils.isEmpty(desc)) {
					mHonorDesc.setVisibility(VISIBLE);
					mHonorDesc.setText(desc);
				} else {
					mHonorDesc.setVisibility(GONE);
				}
				if (!TextUtils.isEmpty(desc1)) {
					mHonorOffset.setVisibility(VISIBLE);
					mHonorOffset.setText(desc1);
				} else {
					mHonorOffset.setVisibility(GONE);
				}
			}
		}
	}
	
	private void setTextSize(){
		mHonorDesc.setTextSize(mTextSize);
		mHonorOffset.setTextSize(mTextSize);
	}
	
	/**
	 * Stacked places the offset text below with an 8dp top margin and no left margin; the
	 * horizontal branch uses a 24dp left margin and no top margin instead.
	 */
	private void setLayoutVertical(final LinearLayout.LayoutParams params,LinearLayout layout){
		layout.setOrientation(LinearLayout.VERTICAL);
		params.leftMargin = 0;
		params.topMargin = DisplayUtil.dip2px(mContext, 8);
	}
	
	private float getDesity() {
		return this.getResources().getDisplayMetrics().density;
	}
}
