/*
 * Runs the privilege praise feature. It fetches the feature's config off the main thread and
 * applies it on the main thread, caching it in preferences so a failed fetch can fall back to the
 * last stored values. It also loads the badge drawables, sends praise and cancel requests, and
 * shows first-run guide screens. All state sits in static fields: the enable and fetched flags,
 * MAX_PRAISE, THRESHOLD, the drawable list and its image size. Once a fetch succeeds,
 * getPrivilegeConfig returns early until reset clears the fetched flag. isPrivilegeEnable, which
 * ShowGuideActivity reads, depends on that fetch.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.activity.PrivilegePraiseGuideActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum PrivilegeManager {
	INSTANCE;
	/** 贵族赞功能的TAG **/
	private static final String TAG = PrivilegeManager.class.getName();

	/** enable privilege config **/
	private static boolean IsPrivilegeEnable = false;
	/** 一次赞的最大上限 **/
	public static int MAX_PRAISE = 50;
	/** 阀值 **/
	public static int THRESHOLD = -1;
	/** 普通赞的值为-1 **/
	public static int NORMAL_PRAISE = -1;
	/** 贵族权限赞的值为-2 **/
	public static int PRIVILEGE_PRAISE = -2;
	/** config fetch flag **/
	public static boolean IsConfigFetched = false;

	/** 多图功能是否生成布局图片的flag **/
	public static boolean IsMultiPicLayoutGenerated = false;
	
	/**用户贵族权限底板图片路径list*/
	public static ArrayList<String> praisePicList = new ArrayList<String>();
	
	/**加载出的贵族权限的底板头像图片drawables*/
	private static ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	
	/**加载完成后获取到的贵族权限底板头像图片的高度*/
	public static int privilegePicHeight;
	/**加载完成后获取到的贵族权限底板头像图片的宽度*/
	public static int privilegePicWidth;
	
	/**
	 * 贵族赞当前位置接口
	 */
	public interface PraisePositionListener {
		public void onPositionChanged(int pos, float level, float speed);
	}
	/**
	 * 加载用户贵族权限底板头像drawables。
	 * 当取不到的情况下加载本地默认的底板头像。
	 * @param mContext activity context
	 */
	public static void loadImage(Context mContext){
		// Returns at once if drawables are already loaded, so only the first call's resources are
		// used, and setDrawables is the way to replace them. Each path in praisePicList becomes a
		// drawable resource name by stripping "images/" and ".png", for example "images/badge.png"
		// becomes "badge". Names with no matching resource are skipped. The stored width and
		// height come from the last drawable that matched.
		if(drawables.size()>0){
			return;
		}
		int pathSize = praisePicList.size();
		String name;
		String drawableName;
		int resource_id;
			Drawable drawable;
			if(pathSize>0){
				for(int i=0;i<pathSize;i++){
					name = praisePicList.get(i);
					drawableName = name.replace("images/", "").replace(".png", "");
					resource_id= mContext.getResources().getIdentifier(drawableName, "drawable", mContext.getPackageName());
					if (resource_id!=0){
						drawable = mContext.getResources().getDrawable(resource_id);
						drawables.add(drawable);
						privilegePicHeight = drawable.getIntrinsicHeight();
						privilegePicWidth = drawable.getIntrinsicWidth();
					}
				}
			}			
			// When no listed path matched, or the list was empty, six bundled drawables are used
			// in this fixed order, and the size is taken from the first.
			if(drawables.size()==0){
				Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color2);
				Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color5);
				Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color6);				
				Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color4);
				Drawable drawable5 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color1);
				Drawable drawable6 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color3);				
				drawables.add(drawable1);
				drawables.add(drawable2);
				drawables.add(drawable3);
				drawables.add(drawable4);
				drawables.add(drawable5);
				drawables.add(drawable6);	
				privilegePicHeight = drawable1.getIntrinsicHeight();
				privilegePicWidth = drawable1.getIntrinsicWidth();
		}
	}
	
	/**
	 * 获取用户的贵族权限底板头像图片
	 * @return list
	 */
	public static List<Drawable> getDrawables(){
		return drawables;	
	}
	
	/**
	 * 设置用户的贵族权限底板头像
	 * @param drawableSet list
	 */	
	public static void setDrawables(List<Drawable> drawableSet){
		// A null or empty list is ignored, so the current drawables stay in place.
		if(drawableSet!=null && !drawableSet.isEmpty()){
			drawables.clear();
			drawables.addAll(drawableSet);
		}
	}
	/**
	 * 从网络获取赞贵族本地配置
	 */
	public static void getPrivilegeConfig() {
		// Returns early when the feature is switched off, a config was already applied, or the
		// user is a guest.
		if(!WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE || IsConfigFetched){
			return;
		}
		if(WeiboUtils.isGuest2()) {//游客不需要查询
			return;
		}
		// The service call runs on the IO scheduler, and both callbacks run on the Android main
		// thread, where the static fields are written.
		Single.create(new Single.OnSubscribe<CmtIrtConfig>() {
			@Override
			public void call(SingleSubscriber<? super CmtIrtConfig> t) {				
				fetchPrivilegeConfig(t);
				
			}

			public void fetchPrivilegeConfig(final SingleSubscriber<? super CmtIrtConfig> t) {
				try {
					CmtIrtConfig result = MicroblogManager.INSTANCE .getMicroblogConfigServiceExt().getPriPraiseConfig();
					t.onSuccess(result);
				} catch (DaoException e) {
					t.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new SingleSubscriber<CmtIrtConfig>() {
                	@Override
                    public void onSuccess(CmtIrtConfig value) {
						applyPrivilegeConfig(value);
                	};
                	
                	public void applyPrivilegeConfig(CmtIrtConfig result) {
                		// The fetched flag is set even for a null config, which turns the feature
                		// off. The applied values are then written to preferences and a broadcast
                		// is sent.
                		IsConfigFetched = true;
                		if (result != null) {
    						IsPrivilegeEnable = result.getUseFlag() == 1;
    						MAX_PRAISE = result.getMaxRec();
    						THRESHOLD = result.getThreShold();
    					} else {
    						IsPrivilegeEnable = false;
    					}
    					//write into cache
    					WeiboPrefs.putBoolean(WeiboUtils.appContext, "microblog_privilege_praise_enable", true, IsPrivilegeEnable);
    					WeiboPrefs.putInt(WeiboUtils.appContext, "microblog_privilege_praise_max_rec", true, MAX_PRAISE);
    					WeiboPrefs.putInt(WeiboUtils.appContext, "microblog_privilege_praise_threshold", true, THRESHOLD);
    					MicroblogBroadcastHelper.sendPrivilegeConfigRequest();                		
                	};
                	
    				@Override
    				public void onError(Throwable error) {
    					// The enable flag is restored from preferences, defaulting to false.
    					// MAX_PRAISE and THRESHOLD are restored only when it is enabled, and their
    					// current values serve as defaults. IsConfigFetched stays false, so the
    					// next call tries again.
    					IsPrivilegeEnable = WeiboPrefs.getBoolean(WeiboUtils.appContext, "microblog_privilege_praise_enable", true, false);
    					if (IsPrivilegeEnable) {
    						MAX_PRAISE = WeiboPrefs.getInt(WeiboUtils.appContext, "microblog_privilege_praise_max_rec", true, MAX_PRAISE);
    						THRESHOLD = WeiboPrefs.getInt(WeiboUtils.appContext, "microblog_privilege_praise_threshold", true, THRESHOLD);
    					}
    				}
                });
	}
	
	/**
	 * Do privilege praise post operation
	 * @param mTopicInfo topic info
	 * @param mIrtNum irt times
	 */
	public static void doPrivilegePraise(final MicroblogInfoExt mTopicInfo, final int mIrtNum) {
		// Sends one request carrying the microblog's scope, the praise count, the author uid and
		// the microblog id on the IO scheduler. Both result handlers are empty, so nothing is
		// updated locally here.
		Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
			@Override
			public void call(SingleSubscriber<? super MicroblogInterActionExt> t) {				
				praiseMicroblog(t);				
			}
			
			public void praiseMicroblog(final SingleSubscriber<? super MicroblogInterActionExt> t) {
				try {
					MicroblogInterActionExt interAction = MicroblogManager.INSTANCE .getMicroblogInteractionService()
							.praiseWithNum(mTopicInfo.createMicroblogScope(), mIrtNum, mTopicInfo.getUid(), mTopicInfo.getId());
					t.onSuccess(interAction);
				} catch (DaoException e) {
					e.printStackTrace();
					t.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
        	@Override
            public void onSuccess(MicroblogInterActionExt value) {
        		onPraiseResult(value);
        	};
        	
        	public void onPraiseResult(MicroblogInterActionExt value) {
        	};
        	
			@Override
			public void onError(Throwable error) {
			}
        });
	}
	
	/**
	 * 将当前微博的赞全部取消。
	 * @param mTopicInfo Topic info
	 */
	public static void cancelAllPrivilegePraise(final MicroblogInfoExt mTopicInfo) {
		// Cancels all praise on the microblog by its id on the IO scheduler. As with
		// doPrivilegePraise, the result and error handlers do nothing.
		Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
			@Override
			public void call(SingleSubscriber<? super MicroblogInterActionExt> t) {				
				cancelPraise(t);
			}
			
			public void cancelPraise(final SingleSubscriber<? super MicroblogInterActionExt> t) {
				try {
					MicroblogInterActionExt interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraise(mTopicInfo.getId());
					t.onSuccess(interAction);
				} catch (DaoException e) {
					e.printStackTrace();
					t.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
	        .observeOn(AndroidSchedulers.mainThread())
	        .subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
				@Override
		        public void onSuccess( MicroblogInterActionExt value) {
					onCancelResult(value);
				}
				
				public void onCancelResult(MicroblogInterActionExt value) {
			    }
				
				@Override
				public void onError(Throwable error) {					
				}
	        });
	}
	/**
	 * 展示首页指南activity
	 *
	 * @param activity the activity
	 */
	public static void ShowGuideActivity(Activity activity) {

		// Collects at most two guide images: the barrage guide when barrage is on and its flag is
		// unset, and the praise guide when isPrivilegeEnable is true and its flag is unset. Each
		// flag is saved before the activity starts, so each guide is shown once per stored
		// preference. The activity is launched only if at least one image was added.
		ArrayList<Integer> imageIds = new ArrayList<Integer>(2);
		boolean isShowing = false;

		if (WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {
			isShowing = WeiboPrefs.getBoolean(activity, "microblog_barrage_GUIDE_SHOW", false, false);
			if (!isShowing) {
				imageIds.add(R.drawable.social_barrage_icon_guide);
				WeiboPrefs.putBoolean(activity, "microblog_barrage_GUIDE_SHOW", false, true);
			}			
		}
		if (isPrivilegeEnable()) {
			isShowing = WeiboPrefs.getBoolean(activity, "microblog_privilege_praise_GUIDE_SHOW", true, false);
			if (!isShowing) {
				imageIds.add(R.drawable.social_weibo_guide_praise);
				WeiboPrefs.putBoolean(activity, "microblog_privilege_praise_GUIDE_SHOW", true, true);
			}			
		}
		
		if (imageIds.size() > 0) {
			Intent intent = new Intent(activity, PrivilegePraiseGuideActivity.class);
			intent.putIntegerArrayListExtra("INTENT_KEY_IMAGEIDS", imageIds);
			activity.startActivity(intent);
		}
	}
	
	public static boolean isPrivilegeEnable() {
		// Requires both the fetched config's enable flag and a user without org ids.
		return IsPrivilegeEnable && !WeiboUtils.hasOrgIds();
	}
	
	/**
	 * Clears only the two flags, so the next getPrivilegeConfig fetches again. MAX_PRAISE,
	 * THRESHOLD and the drawables keep their values.
	 */
	public static void reset() {
		IsPrivilegeEnable = false;
		IsConfigFetched = false;
	}

}
