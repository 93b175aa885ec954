/*
 * Post helpers built around the decrypted cipher and visibility JSON: parsing them onto the bean,
 * copying media ids and addition JSON from the cipher, starting rewards and applying returned
 * reward results. Following a user runs in stages. followUser sends guests to login, shows a
 * confirm dialog whose text is filled in once the nickname arrives, and on confirm
 * sendFollowRequest calls the friendship service on an io thread. The result is handled on the
 * main thread: it updates the FriendshipUserManager cache, sends a broadcast, then calls the
 * FollowCallback.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogCipher;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.SquareCmpHelper;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;
import utils.StringUtils;
import utils.UserInfoDisplayManager;

public class MicroblogUtils {
	
	/**
	 * Called on the main thread. Success means the service returned a non-null idol, and failure
	 * means it returned null. A thrown DaoException only shows a toast and calls neither method.
	 */
	public interface FollowCallback {
		
		public void onFollowSuccess();
		
		public void onFollowFailure();
	}
	
	public interface ActionStateChecker {

		public boolean isShown();
		
		public boolean isCancelled();
		
		public boolean isReady();
	}
	
	/**
	 * Maps the action type to a reward code, "reward_emoney" to "2" and "reward_flower" to "1".
	 * Each code must appear in RewardManager's supported list, and flowers also need the flower
	 * component registered. Otherwise a toast is shown. Any other type does nothing.
	 */
	public static void handleReward(Activity activity, MicroblogInfoExt mMicroblog, String type, int code) {  
		final List<String> supportedTypeList = RewardManager.INSTANCE.getSupportedType();
		switch (type) {
			case "reward_emoney" : {
				if (!supportedTypeList.contains("2")) {
					MessageUtils.showLongToast(activity, activity.getString(R.string.weibo_rewardtype_not_support));
				} else {
					RewardManager.INSTANCE.doReward(activity, mMicroblog, "2", code);
				}
				break;
			}
			case "reward_flower" : {
				if (!supportedTypeList.contains("1") || !SquareCmpHelper.isComponentRegistered("com.nd.social.flower")) {
					MessageUtils.showLongToast(activity, activity.getString(R.string.weibo_rewardtype_not_support));
				}else {
					RewardManager.INSTANCE.doReward(activity, mMicroblog,  "1", code);
				}
				break;
			}
		}
	}

	public static void followUser( final Context context, final long uid, final FollowCallback onGetFollowListener) {
		if (WeiboUtils.isGuest2()) {
			CollectUtils.goToLogin(context);
			return;
		}
		// The dialog is built with no content because the nickname is fetched separately below.
		final MaterialDialog followDialog = new MaterialDialog.Builder(context)
				.contentColor(context.getResources().getColor(R.color.weibo_tv_follow_dialog))
				.positiveText(R.string.weibo_confirm)
				.negativeText(R.string.weibo_cancel)
				.itemsGravity(GravityEnum.CENTER)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
						sendFollowRequest(context, uid, onGetFollowListener);
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
						materialDialog.dismiss();
					}
				})
				.build();

		// The lookup passes no view. When the user info arrives the content is set on the dialog,
		// which may already be visible, since show() runs right after without waiting.
		UserInfoDisplayManager.getInstance().displayUserMoreInfo(null, uid, new UserInfoDisplayManager.OnGetUserInfoListener() {
			@Override
			public void setDefaultDisplay(View v) {

			}

			@Override
			public void getUserInfo(View v, User u) {
				followDialog.setContent(context.getResources().getString(R.string.weibo_format_follow, u.getNickName()));
			}
		});
		followDialog.show();
	}
	
    /**
     * Returns false while the friendship cache has not been loaded (null).
     */
    public static boolean isFriend(MicroblogInfoExt info) {
    	Set<Long> list = FriendshipUserManager.Instance.getFriendshipCache();
        return list != null && list.contains(info.getUid());
    }
    
	/**
	 * Wraps the single post in a list so it goes through the same decrypt and visibility steps as
	 * parseMicroblogList.
	 */
	public static void parseMicroblogInfo(MicroblogInfoExt info) {
		if (info != null) {
			List<MicroblogInfoExt> list = new ArrayList<MicroblogInfoExt>();
			list.add(info);
			decryptCiphers(list);
			parseVisibilities(list);
		}
	}
	
	public static void parseMicroblogList(List<MicroblogInfoExt> list) {
		if (list != null) {
			decryptCiphers(list);
			parseVisibilities(list);
		}
	}

	/**
	 * Only posts whose raw cipher is non-null are touched; the rest keep whatever decrypted cipher
	 * they already had.
	 */
	private static void decryptCiphers(List<MicroblogInfoExt> list) {
		for (MicroblogInfoExt microblog : list) {
			String cipher = microblog.getMicroBlogCipher();
			if (cipher != null) {
				String decriptedContent = MicroblogCipher.decryptContent(microblog);
				MicroBlogCipher mbCipher = JsonUtils.fromJson(decriptedContent, MicroBlogCipher.class);
				microblog.setDecriptedCipher(mbCipher);
			}
		}
	}

	/**
	 * Runs for every post and overwrites its parsed visibility with the result of parsing the
	 * visibility string.
	 */
	private static void parseVisibilities(List<MicroblogInfoExt> list) {
		for (MicroblogInfoExt microblog : list) {
			MicroblogVisibility visibility = JsonUtils.fromJson(microblog.getVisibility(), MicroblogVisibility.class);
			microblog.setMicroblogVisibility(visibility);
		}
	}

	/**
	 * An empty visibility string gives null. Otherwise the already parsed object is preferred, and
	 * if there is none the string is parsed on demand without storing the result on the post.
	 */
	public static MicroblogVisibility resolveVisibility(MicroblogInfoExt microblog) {
		MicroblogVisibility visibility;
		if (StringUtils.isEmpty(microblog.getVisibility())) {
			visibility = null;
		} else if (microblog.getMicroblogVisibility() == null) {
			visibility = JsonUtils.fromJson(microblog.getVisibility(), MicroblogVisibility.class);
		} else {
			visibility = microblog.getMicroblogVisibility();
		}
		return visibility;
	}

	private static void sendFollowRequest(final Context context, final long uid, final FollowCallback onGetFollowListener) {

		// The service call blocks, so it runs on an io thread and results are delivered on the
		// main thread.
		Observable.create(new Observable.OnSubscribe<MicroblogIdol>() {
			@Override
			public void call(Subscriber<? super MicroblogIdol> observer) {
				long orgId = WeiboUtils.getOrgId();
				long vOrgId = WeiboUtils.getVOrgId();

				MicroblogIdol followed = null;
				try {
					followed = MicroblogManager.INSTANCE.getMicroblogFriendshipService().follow(uid, orgId, vOrgId);
					observer.onNext(followed);
				} catch (DaoException e) {
					observer.onError(e);
					e.printStackTrace();
				}
				// The subscriber's onCompleted is empty, so reaching it after onError changes
				// nothing here.
				observer.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MicroblogIdol>() {
			public void onCompleted() {

			}

			// Only a DaoException produces a message, and no error path reaches the
			// FollowCallback.
			public void onError(Throwable e) {
				if (e instanceof DaoException) {
					MessageUtils.showLongToast(context, DaoErrorMessages.getErrorMessage(context, (DaoException) e));
				}
			}

			public void onNext(MicroblogIdol t) {
				handleFollowResult(t);
			}

			// The cache is updated and the broadcast sent before the callback runs, so code
			// reacting to success already sees the new idol in the friendship cache.
			private void handleFollowResult(MicroblogIdol followed) {
				if (followed != null) {
					FriendshipUserManager.Instance.updateCache(followed.getIdolUid());
					MicroblogBroadcastHelper.sendFollowChanged(context);
				}

				if (onGetFollowListener != null) {
					if (followed != null) {
						onGetFollowListener.onFollowSuccess();
					} else {
						onGetFollowListener.onFollowFailure();
					}
				}
			}
		});
	}

	/**
	 * Reads the post id, currency code and amount from the result Intent and changes the post only
	 * when the id matches. Code "2" updates the emoney entry and "1" the flower entry. For
	 * example, an existing emoney amount of 5 plus "3" becomes 8. A non-numeric amount is logged
	 * and leaves the amount unchanged.
	 */
	public static void applyRewardResult(final MicroblogInfoExt microblogInfo, final Intent data) {
		final String id = data.getStringExtra("reward_id");
		final String currency = data.getStringExtra("reward_panel");
		final String amount = data.getStringExtra("reward_count");

		if (microblogInfo.getId().equals(id)) {
			if ("2".equals(currency)) {
				if (microblogInfo.getRewardInfo().getMyAwardeds() == null) {
					microblogInfo.getRewardInfo().setMyAwardeds(buildAwardList("emoney", amount));
				} else {
					// Adds to existing entries of that currency. If the list exists without
					// such an entry, a new one is added.
					boolean found = false;
					for (final MyAward e : microblogInfo.getRewardInfo().getMyAwardeds()) {
						if ("emoney".equals(e.getCurrency())) {
							found = true;
							try {
								e.setAmount(e.getAmount() + Integer.valueOf(amount));
							} catch (NumberFormatException exp) {
								exp.printStackTrace();
							}
						}
					}
					if (!found) {
						final List<MyAward> awards = new ArrayList<MyAward>(microblogInfo.getRewardInfo().getMyAwardeds());
						awards.addAll(buildAwardList("emoney", amount));
						microblogInfo.getRewardInfo().setMyAwardeds(awards);
					}
				}
			} else if ("1".equals(currency)) {
				// In this flower branch a list that has no flower entry is left as it is; only a
				// null list gets a new flower entry.
				if (microblogInfo.getRewardInfo().getMyAwardeds() == null) {
					microblogInfo.getRewardInfo().setMyAwardeds(buildAwardList("flower", amount));
				} else {
					for (final MyAward e : microblogInfo.getRewardInfo().getMyAwardeds()) {
						if ("flower".equals(e.getCurrency())) {
							try {
								e.setAmount(e.getAmount() + Integer.valueOf(amount));
							} catch (NumberFormatException exp) {
								exp.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs only when the raw cipher is non-null. It copies the cipher's video id and audio id onto
	 * the post, and for each non-empty id merges the matching addition data.
	 */
	public static void applyMediaIds(MicroblogInfoExt microblogInfo) {
		if ( microblogInfo != null )	{
			String content = microblogInfo.getMicroBlogCipher();
			if ( content != null ) {
				MicroBlogCipher mbCipher = AttachInfo.getMicroBlogCipher(microblogInfo);
				if ( mbCipher != null ){
					if ( !StringUtils.isEmpty( mbCipher.getVcrId()) ) {
						microblogInfo.setVideoId( mbCipher.getVcrId() );
						mergeVideoAddition( microblogInfo, mbCipher );
					}
					if ( !StringUtils.isEmpty( mbCipher.getAudioId()) ) {
						microblogInfo.setAudioId( mbCipher.getAudioId() );
						mergeAudioAddition( microblogInfo, mbCipher );
					}
				}
			}
		}
	}
	
	/**
	 * Applies applyMediaIds to each post in turn; a null list is ignored.
	 */
	public static void applyMediaIdsToList( List<MicroblogInfoExt> microblogInfoList ) {
		if ( microblogInfoList != null )	{
			for (MicroblogInfoExt microblogInfo: microblogInfoList) {
				applyMediaIds(microblogInfo);
			}
		}
	}
	
	
	/** 合并地址与时长等如果假的也有  
	*/
	public static void  mergeAudioAddition( MicroblogInfoExt microblogInfo, MicroBlogCipher mbCipher ) {
        // Starts from the post's own addition JSON, or an empty object when there is none, so keys
        // other than "audio" are kept.
        JSONObject fakeData = null;
        try {
            if (StringUtils.isEmpty(microblogInfo.getAddition())) {
            	fakeData = new JSONObject();
            } else {
            	fakeData = new JSONObject(microblogInfo.getAddition());
            }
            JSONObject audioInfo = new JSONObject( mbCipher.getAddition() );
            
            // Replaces only the "audio" key. For example, {"x":1} merged with cipher addition
            // {"audio":{"d":3}} gives {"x":1,"audio":{"d":3}}.
            fakeData.put( "audio", audioInfo.getJSONObject( "audio") ) ;
            microblogInfo.setAddition(fakeData.toString());
        } catch (JSONException e) {
            // Malformed addition JSON or a missing "audio" object ends up here. The post's
            // addition is left unchanged because setAddition runs only after a successful merge.
            e.printStackTrace();
        }
	}

	/** 合并地址与时长等如果假的也有  
	*/
	public static void  mergeVideoAddition( MicroblogInfoExt microblogInfo, MicroBlogCipher mbCipher ) {
        // Follows the same merge as mergeAudioAddition but for the "video" key; on a JSON error
        // the addition is left unchanged.
        JSONObject fakeData = null;
        try {
            if (StringUtils.isEmpty(microblogInfo.getAddition())) {
            	fakeData = new JSONObject();
            } else {
            	fakeData = new JSONObject(microblogInfo.getAddition());
            }
            JSONObject audioInfo = new JSONObject( mbCipher.getAddition() );
            
            fakeData.put( "video", audioInfo.getJSONObject( "video") ) ;
            microblogInfo.setAddition(fakeData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
       
	}
	
	/**
	 * Returns a one-element list. If the amount string does not parse, the award keeps MyAward's
	 * default amount.
	 */
	private static List<MyAward> buildAwardList(final String key, final String value) {
		final MyAward so = new MyAward();
		so.setCurrency(key);
		try {
			so.setAmount(Integer.valueOf(value));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		final List<MyAward> result = new ArrayList<MyAward>();
		result.add(so);
		return result;
	}
}
