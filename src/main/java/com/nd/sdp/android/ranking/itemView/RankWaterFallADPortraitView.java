/*
 * Shows a podium of up to three users. The constructors inflate a layout and cache an avatar, rank
 * and name view for first, second and third place, and setPortraitData fills them from an array in
 * that order. Avatars load asynchronously through Universal Image Loader with the circular display
 * options from ImageLoaderUtils.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingADUserData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RankWaterFallADPortraitView extends RelativeLayout {
	private Context mContext;
	private ImageView mivChampion;
	private TextView mtvChampionRank;
	private TextView mtvChampionName;
	private ImageView mivSecond;
	private TextView mtvSecondRank;
	private TextView mtvSecondName;
	private ImageView mivThird;
	private TextView mtvThirdRank;
	private TextView mtvThirdName;
	
	public RankWaterFallADPortraitView(Context context) {
		super(context);
		this.initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public RankWaterFallADPortraitView(Context context, AttributeSet attr){
		super(context, attr);
		this.initView(context);
	}
	
	private void initView(Context context){
		this.mContext = context;
		LayoutInflater.from(this.mContext).inflate(R.layout.ranking_water_fall_ad_portrait_view, this, true);
		
		this.mivChampion = (ImageView)findViewById(R.id.ranking_iv_champion);
		this.mtvChampionRank = (TextView)findViewById(R.id.ranking_tv_champion_rank);
		this.mtvChampionName = (TextView)findViewById(R.id.ranking_tv_champion_name);
		
		this.mivSecond = (ImageView)findViewById(R.id.ranking_iv_second);
		this.mtvSecondRank = (TextView)findViewById(R.id.ranking_tv_second_rank);
		this.mtvSecondName = (TextView)findViewById(R.id.ranking_tv_second_name);
		
		this.mivThird = (ImageView)findViewById(R.id.ranking_iv_third);
		this.mtvThirdRank = (TextView)findViewById(R.id.ranking_tv_third_rank);
		this.mtvThirdName = (TextView)findViewById(R.id.ranking_tv_third_name);
		
		// Adds a 12dip bottom padding below the podium after inflation.
		this.setPadding(0, 0, 0, (int)this.mContext.getResources().getDimension(R.dimen.ranking_dimen_dip12));
	}
	
	/**
	 * 设置领奖台用户头像数据
	 * @param arrayUsers 领奖台用户数据
	 */
	public void setPortraitData(RankingADUserData[] arrayUsers){
		// All three slots are cleared first, so a slot with no matching array element stays blank
		// instead of keeping a previous user's avatar or text when the view is reused.
		this.mivChampion.setImageBitmap(null);
		this.mtvChampionRank.setText("");
		this.mtvChampionName.setText("");

		this.mivSecond.setImageBitmap(null);
		this.mtvSecondRank.setText("");
		this.mtvSecondName.setText("");
		
		this.mivThird.setImageBitmap(null);
		this.mtvThirdRank.setText("");
		this.mtvThirdName.setText("");

		// A null array leaves all three slots empty. A shorter array fills only the leading slots:
		// two users fill first and second place and leave third blank. Elements after index 2 are
		// ignored.
		if(arrayUsers != null){
			if(arrayUsers.length > 0){
				// displayImage returns before the bitmap arrives, and the loader sets it into the
				// ImageView later.
				ImageLoader.getInstance().displayImage(arrayUsers[0].getPortraitUrl(), mivChampion,
						ImageLoaderUtils.getCircleDisplayOptions());
				this.mtvChampionRank.setText(arrayUsers[0].getRank());
				this.mtvChampionName.setText(arrayUsers[0].getNickName());
			}
			
			if(arrayUsers.length > 1){
				ImageLoader.getInstance().displayImage(arrayUsers[1].getPortraitUrl(), mivSecond,
						ImageLoaderUtils.getCircleDisplayOptions());
				this.mtvSecondRank.setText(arrayUsers[1].getRank());
				this.mtvSecondName.setText(arrayUsers[1].getNickName());
			}
			
			if(arrayUsers.length > 2){
				ImageLoader.getInstance().displayImage(arrayUsers[2].getPortraitUrl(), mivThird,
						ImageLoaderUtils.getCircleDisplayOptions());
				this.mtvThirdRank.setText(arrayUsers[2].getRank());
				this.mtvThirdName.setText(arrayUsers[2].getNickName());
			}
		}
	}
}
