/*
 * Fills one inflated list row without medals from a RankingItemData entry: dividers, name line,
 * department, honors, description and avatar. setData highlights the viewer's own row by comparing
 * the entry's uid with the one given to setCurUid, which should be called first. The avatar loads
 * asynchronously. The shared listener matches each result against mstrCurUrl so that loads meant
 * for an earlier entry on a reused row are ignored. One click listener routes avatar taps and row
 * taps by view id.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.GoPageParam;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.android.ranking.widget.view.RankingNameIconDepartView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankListNormalItemView extends LinearLayout {
	 private static final String TAG = "RankListNormalItemView";

	private RelativeLayout			mrlPortrait;
	/**
	 * Card body whose background marks whether the row is the viewer's own.
	 */
	private LinearLayout            mllContentLayout;
	
	private RankingNameIconDepartView         mNameIconDepart;
	private ImageView               head;

	private RankingIconTextView     mIconTextView;
	private TextView                 mtvDepart;
	private TextView             sign;

	// 头像左侧的分割线
	private View           mViewLineAbove;
	// 下面的分割线
	private View             mViewLineBelow;
	
	private RankingHonorView		mHonorView;
	
	// 上下文
	private Context mContext;
	/**
	 * Never null, so the equals calls in setData and the listener are safe to make directly.
	 */
	private String mstrCurUid = "";
	/**
	 * Last avatar URL requested for this row. Only loads for this URI change the portrait
	 * background.
	 */
	private String mstrCurUrl;
	
	private RankingItemData mData;
	
	public RankListNormalItemView(Context context) {
		super(context);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void initView(Context context) {
		mContext = context;
		
		// Attaches the layout under this view, so the lookups below find its children.
		LayoutInflater.from(mContext).inflate(R.layout.ranking_list_normal_item_view, this, true);
		mllContentLayout = (LinearLayout)findViewById(R.id.ranking_content_layout);
		
		mrlPortrait = (RelativeLayout)findViewById(R.id.ranking_layout_head);
		mNameIconDepart = (RankingNameIconDepartView)findViewById(R.id.ranking_name_icon_depart);
		
		head		= (ImageView)findViewById(R.id.ranking_image_header);
		mIconTextView = (RankingIconTextView)findViewById(R.id.ranking_icon_text_view);
		mtvDepart	= (TextView)findViewById(R.id.ranking_item_org_name);
		sign		= (TextView)findViewById(R.id.ranking_item_sign);
		// 上下的线
		mViewLineAbove = findViewById(R.id.ranking_divide_above);
		mViewLineBelow = findViewById(R.id.ranking_divide_below);		
		mHonorView  = (RankingHonorView)findViewById(R.id.ranking_honor_view);
		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		
		// Avatar and row share one listener, which separates them by the clicked view's id.
		head.setOnClickListener(mOnClickListener);
		this.setOnClickListener(mOnClickListener);
	}

    /**
     * 设置数据
     * @param iPos       位置
     * @param data       数据
     * @param bShowBelowLine true:显示分隔线，false，不显示分隔线
     */
	public void setData(int iPos, RankingItemData data, boolean bShowBelowLine) {
		// Read later by the click and loading listeners, which therefore always see the most
		// recently bound entry.
		mData = data;
		
		// INVISIBLE keeps the divider's space on the first row, so every row has the same height.
		if (0 == iPos) {
		    // 在第0个项目时  左侧去掉上面的分割线
            mViewLineAbove.setVisibility(View.INVISIBLE);
		} else {    
		    // 不是第0个项目时，左侧需要显示上面的分割线
            mViewLineAbove.setVisibility(View.VISIBLE);
		}
		
		if (bShowBelowLine) {
		    // 最下面的一项之前都是显示分割线
            mViewLineBelow.setVisibility(View.VISIBLE);
		} else {
		    // 最下面的一项，不显示
		    mViewLineBelow.setVisibility(View.INVISIBLE);
		}
		
		////////////////名称行，包括名称、图标、称号、部门名称/////////////////////////////////////////
		// 名称 图标 称号组合
		mNameIconDepart.setData(data);
		// 部门名称
		if (!TextUtils.isEmpty(data.getGroupName())) {
		    mtvDepart.setVisibility(View.VISIBLE);
		    mtvDepart.setText(data.getGroupName());
		} else {
		    mtvDepart.setVisibility(View.GONE);
		}
		
		// 荣誉图标，行尾
		if (null != data.getRankingHonorses() && data.getRankingHonorses().length > 0) {
			// Shown only for a non-null, non-empty honor array, with the type value 18.
			mHonorView.setVisibility(View.VISIBLE);
			mHonorView.setDataAndType(data, 18);
		} else {
			mHonorView.setVisibility(View.GONE);
		}
		
		mIconTextView.setData(0, data);
		
		sign.setText(mData.getDescription());
		
		mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
		
		// An entry without a uid compares unequal here and is styled as another user.
		if (mstrCurUid.equals(mData.getUid())) {
		    // 自己
		    mstrCurUrl = CsManager.getRealAvatar(RankingConstants.getUserId(), "", 240);
		    RankingUtils.displayCurUserAvatar(head, mLoadingListener);
		    // 自己的卡片背景
		    mllContentLayout.setBackgroundResource(R.drawable.ranking_card_me_background);
		} else {
		    //清缓存
            head.setImageBitmap(null);
            // 其他人，有设定的头像，没设定的头像地址为空
		    try {
		        // A numeric uid gives an avatar URL at size 240, and an empty URL starts no load.
		        // A non-numeric uid throws NumberFormatException and uses the entry's own icon URL
		        // instead.
		        mstrCurUrl = UCManager.getInstance().getAvatarWithUid(Long.parseLong(mData.getUid()), null, 240);
		        if (!TextUtils.isEmpty(mstrCurUrl)) {
		            ImageLoader.getInstance().displayImage(mstrCurUrl, head, ImageLoaderUtils.getCircleDisplayOptions(), mLoadingListener);
		        }
            } catch (NumberFormatException e) {
                // The fallback URL is stored first so that the listener accepts this load's
                // result.
                mstrCurUrl = mData.getUserIcon();
                ImageLoader.getInstance().displayImage(mData.getUserIcon(), head, ImageLoaderUtils.getCircleDisplayOptions(), mLoadingListener);
            }
			
		    // Set in this branch so that a reused row that was the viewer's loses the highlighted
		    // background.
		    mllContentLayout.setBackgroundResource(R.drawable.ranking_card_background);
		}
	}
	
	public void setCurUid(String strCurUid) {
	    mstrCurUid = strCurUid;
	    
        // Null is normalised to an empty string.
        if (mstrCurUid == null) {
            mstrCurUid = "";
        }
	}
	
    /** 内部接口，点击（头像和整条）的处理 */
    OnClickListener mOnClickListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // The avatar id goes to the user handling. Any other source, the row itself, opens the
            // entry's target.
            if (v.getId() == R.id.ranking_image_header) {
                // 点击头像
                RankingUtils.dealClickAvatar(mContext, mData);
            } else {
                // 点击了整条
                GoPageParam param = new GoPageParam(mData.getUid(), mData.getRank(), "card");
                // Navigation receives uid, rank and the source tag "card".
                RankingUtils.commonGoPage(mContext, mData.getClickCmp(), param);
            }
        }
    };
	
    private ImageLoadingListener mLoadingListener = new ImageLoadingListener(){
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                FailReason failReason) {
            
            // Failures of superseded requests are ignored; only the current request restores the
            // placeholder.
            if (imageUri.equals(mstrCurUrl)) {
                mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            // On a matching success, the self marker appears only while the bound uid still equals
            // the viewer's uid. Otherwise the placeholder is set.
            if (imageUri != null && imageUri.equals(mstrCurUrl)) {
                if (null == mData || !mstrCurUid.equals(mData.getUid())) {
                    // 占位背景
                    mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
                } else {
                    // 自己头像
                    mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_location_and);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        public void onLoadingProgress(long total, long current) {
        }
    };
}
