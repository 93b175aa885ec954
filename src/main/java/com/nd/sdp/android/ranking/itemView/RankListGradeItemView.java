/*
 * Fills one inflated card row from a RankingItemData entry for ranks that carry a medal: dividers,
 * name line, department, honor icons, description, avatar and medal. setData chooses the viewer's
 * own style or the style for everyone else by comparing the entry's uid with the uid passed to
 * setCurUid. setCurUid therefore has to be called before setData for the highlight to apply; until
 * then the uid is empty. The avatar loads asynchronously, and the shared loading listener compares
 * each result's URI with mstrCurUrl, so a reused row ignores loads started for an earlier entry.
 * One click listener serves both the avatar and the whole row and tells them apart by view id.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.nd.sdp.android.ranking.widget.view.RankTitleRoundCornerView;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.android.ranking.widget.view.RankingNameIconDepartView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 带金银铜牌的待显示应用的排行榜的item view
 */
public class RankListGradeItemView extends LinearLayout {
	private static final String TAG = "RankListGradeItemView";
	
	/**
	 * Container behind the avatar. setData and the loading listener swap its background between
	 * the placeholder and the self marker.
	 */
	private RelativeLayout			mrlPortrait;
	private LinearLayout			mllBottom;
	
	private RankingNameIconDepartView         mNameIconDepart;
	private ImageView               head;
	
	/**
	 * Medal block for other users' rows. After setData exactly one of this block and mrlGradeMe is
	 * visible.
	 */
	private RelativeLayout			mrlGradeNormal;
	private ImageView				mivGradeIcon;
	private TextView				mtvGradeSection;
	
	/**
	 * Medal block for the viewer's own row, with its own icon and text views, so the two styles
	 * never share widgets.
	 */
	private RelativeLayout			mrlGradeMe;
	private ImageView				mivGradeIconMe;
	private TextView				mtvGradeSectionMe;
	
	/**
	 * Shown only in self mode and hidden in normal mode.
	 */
	private RankTitleRoundCornerView   mCornerView;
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
	 * Uid of the viewing user. It is kept non-null (empty by default) so setData and the listener
	 * can call equals on it directly.
	 */
	private String mstrCurUid = "";
	/**
	 * URL of the avatar most recently requested for this row. The loading listener acts only on
	 * loads whose URI equals it.
	 */
	private String mstrCurUrl;
	
	private RankingItemData mData;
	
	/**
	 * Indexed by rank minus one: rank "1" uses index 0, "2" uses 1 and "3" uses 2. drawableBgs
	 * follows the same order for the background of the rank text.
	 */
	int[] drawableIcons = {R.drawable.mine_ranking_list_card_champion_and, R.drawable.mine_ranking_list_card_second_and, R.drawable.mine_ranking_list_card_third_and};
	int[] drawableBgs   = {R.drawable.ranking_gradient_champion, R.drawable.ranking_gradient_second, R.drawable.ranking_gradient_third};
	
	public RankListGradeItemView(Context context) {
		super(context);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public RankListGradeItemView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		
		// Attaches the layout as children of this view, so the findViewById calls below search the
		// inflated tree.
		LayoutInflater.from(mContext).inflate(R.layout.ranking_list_grade_item_view, this, true);
		
		mrlPortrait = (RelativeLayout)findViewById(R.id.ranking_layout_head);
		mllBottom = (LinearLayout)findViewById(R.id.ranking_ll_bottom);
		mNameIconDepart = (RankingNameIconDepartView)findViewById(R.id.ranking_name_icon_depart);
		
		head		= (ImageView)findViewById(R.id.ranking_image_header);
		
		mrlGradeNormal = (RelativeLayout)findViewById(R.id.ranking_rl_grade_normal);
		mivGradeIcon = (ImageView)findViewById(R.id.ranking_grade_icon_normal);
		mtvGradeSection = (TextView)findViewById(R.id.ranking_tv_grade_normal);
		
		mrlGradeMe = (RelativeLayout)findViewById(R.id.ranking_rl_grade_me);
		mivGradeIconMe = (ImageView)findViewById(R.id.ranking_grade_icon_me);
		mtvGradeSectionMe = (TextView)findViewById(R.id.ranking_tv_grade_me);
		
		mCornerView = (RankTitleRoundCornerView)findViewById(R.id.rank_round_corner_view);
		mIconTextView = (RankingIconTextView)findViewById(R.id.ranking_icon_text_view);
		mtvDepart	= (TextView)findViewById(R.id.ranking_item_org_name);
		sign		= (TextView)findViewById(R.id.ranking_item_sign);
		// 上下的线
		mViewLineAbove = findViewById(R.id.ranking_divide_above);
		mViewLineBelow = findViewById(R.id.ranking_divide_below);		
		mHonorView  = (RankingHonorView)findViewById(R.id.ranking_honor_view);
		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		
		// Both targets share one listener, which checks the clicked view's id to tell an avatar
		// tap from a row tap.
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
		// Kept because the click and loading listeners read it later. When a row is rebound they
		// see only the latest entry.
		mData = data;
		
		// The first row hides the upper divider with INVISIBLE rather than GONE, so it keeps the
		// same height as the other rows.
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
			mHonorView.setVisibility(View.VISIBLE);
			mHonorView.setDataAndType(data, 18);
		} else {
			mHonorView.setVisibility(View.GONE);
		}
		
		sign.setText(mData.getDescription());
		
		mIconTextView.setData(0, data);
		
		// 由于头像异步加载，如果失败反倒不是占位头像
		mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
		
		// A null uid on the entry simply compares unequal, because mstrCurUid is never null.
		if (mstrCurUid.equals(mData.getUid())) {
		    // 自己
		    mstrCurUrl = CsManager.getRealAvatar(RankingConstants.getUserId(), "", 240);
		    RankingUtils.displayCurUserAvatar(head, mLoadingListener);
		    // 自己的排名奖牌常用样式
		    setMeGradeMode();
		} else {
            //清缓存
            head.setImageBitmap(null);
            // 其他人，有设定的头像，没设定的头像地址为空
            try {
                // A numeric uid is resolved to an avatar URL at size 240. If the result is empty,
                // no load starts and the image stays cleared. A uid that is not a number throws
                // NumberFormatException, which falls through to the entry's own icon URL.
                mstrCurUrl = UCManager.getInstance().getAvatarWithUid(Long.parseLong(mData.getUid()), null, 240);
                if (!TextUtils.isEmpty(mstrCurUrl)) {
                    ImageLoader.getInstance().displayImage(mstrCurUrl, head, ImageLoaderUtils.getCircleDisplayOptions(), mLoadingListener);
                }
            } catch (NumberFormatException e) {
                // Stored in mstrCurUrl so the listener recognises this load. Unlike the numeric
                // path, this load is started without an emptiness check.
                mstrCurUrl = mData.getUserIcon();
                ImageLoader.getInstance().displayImage(mstrCurUrl, head, ImageLoaderUtils.getCircleDisplayOptions(), mLoadingListener);
            }
		    
            // 别人的排名奖牌常用样式
		    setNormalGradeMode();
		}
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	}

    /**
     * 别人的排名奖牌常用样式
     */
    private void setNormalGradeMode() {
        // Only ranks "1", "2" and "3" set the icon and text backgrounds. Any other rank keeps
        // whatever backgrounds the view already had, while the rank description is always
        // refreshed.
        mrlGradeMe.setVisibility(View.GONE);
        mrlGradeNormal.setVisibility(View.VISIBLE);
        
        // 奖牌的通用样式
        if (mData.getRank().equals("1")) {
            mivGradeIcon.setBackgroundResource(drawableIcons[0]); 
            mtvGradeSection.setBackgroundResource(drawableBgs[0]);
        } else if (mData.getRank().equals("2")) {
            mivGradeIcon.setBackgroundResource(drawableIcons[1]); 
            mtvGradeSection.setBackgroundResource(drawableBgs[1]);
        } else if (mData.getRank().equals("3")) {
            mivGradeIcon.setBackgroundResource(drawableIcons[2]); 
            mtvGradeSection.setBackgroundResource(drawableBgs[2]);
        }
        mtvGradeSection.setText(mData.getRankDesc());
        // Plain card background; self mode uses the me variant instead.
        mllBottom.setBackgroundResource(R.drawable.ranking_card_background);
        
        mCornerView.setVisibility(View.GONE);
    }

    /**
     * 自己的排名奖牌常用样式
     */
    private void setMeGradeMode() {
        // Mirror of setNormalGradeMode that fills the self block instead, so switching a reused
        // row between styles always flips both visibilities.
        mrlGradeMe.setVisibility(View.VISIBLE);
        mrlGradeNormal.setVisibility(View.GONE);
        
        // 奖牌的通用样式
        if (mData.getRank().equals("1")) {
            mivGradeIconMe.setBackgroundResource(drawableIcons[0]); 
            mtvGradeSectionMe.setBackgroundResource(drawableBgs[0]);
        } else if (mData.getRank().equals("2")) {
            mivGradeIconMe.setBackgroundResource(drawableIcons[1]); 
            mtvGradeSectionMe.setBackgroundResource(drawableBgs[1]);
        } else if (mData.getRank().equals("3")) {
            mivGradeIconMe.setBackgroundResource(drawableIcons[2]); 
            mtvGradeSectionMe.setBackgroundResource(drawableBgs[2]);
        }
        mtvGradeSectionMe.setText(mData.getRankDesc());
        // Distinct card background marking the viewer's own row.
        mllBottom.setBackgroundResource(R.drawable.ranking_card_me_background);
        
        mCornerView.setVisibility(View.VISIBLE);
    }
	
	public void setCurUid(String strCurUid) {
	    mstrCurUid = strCurUid;
	    
        // A null is normalised to an empty string, which keeps the later equals calls free of null
        // checks.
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
            // The avatar id opens the user handling in RankingUtils. Any other source, meaning
            // this row itself, opens the entry's click target.
            if (v.getId() == R.id.ranking_image_header) {
                // 点击头像
                RankingUtils.dealClickAvatar(mContext, mData);
            } else {
                // 点击了整条
                GoPageParam param = new GoPageParam(mData.getUid(), mData.getRank(), "card");
                // Passes uid, rank and the source tag "card" to the target given by the entry's
                // click component.
                RankingUtils.commonGoPage(mContext, mData.getClickCmp(), param);
            }
        }
    };
	
    /**
     * One instance serves every load this row starts, so each callback first checks whether the
     * URI is still the current one.
     */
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
            // A failure only restores the placeholder when it belongs to the current request.
            // Failures from requests replaced by a later setData are ignored.
            if (imageUri.equals(mstrCurUrl)) {
                mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            // Example: the row starts loading the viewer's avatar and is then rebound to another
            // user, giving mstrCurUrl a new value. The late callback for the old URL does nothing.
            // A match gets the self marker only while the bound uid still equals the viewer's uid;
            // otherwise it gets the placeholder.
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
