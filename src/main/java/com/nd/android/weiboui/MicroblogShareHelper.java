/*
 * Prepares and starts the sharing of a microblog: shareMicroblog fills the text, image and link
 * fields from the microblog, logs a statistics event, may record the share on the server, and
 * calls the subclass hook onShared. share then hands the stored fields to SocialShareUtils, so it
 * reflects the most recent shareMicroblog call. Image selection depends on whether the microblog
 * is a shared link, encrypted, or carries a video, reading ids from the JSON addition, the image
 * list or the decrypted cipher. Recording the share bumps the local shared count at once and posts
 * the interaction on an io thread, delivering the result on the main thread.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.ImageMatcher;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.EventAspect;
import utils.SocialShareUtils;
import utils.StringUtils;
import utils.UrlUtils;

public abstract class MicroblogShareHelper {
	/**
	 * These fields are written only by fillShareFields and read only by share, so before the first
	 * shareMicroblog call they are all null.
	 */
	private String content;
	private String articleContent;
	private String imageUrl;
	private String imageId;
	private String shareUrl;
	private String detailUrl;

	public MicroblogShareHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void share(Context context) {
		// Both texts are passed through ContentUtils.getOnlyAtContent before sharing; the two urls
		// and image values go out unchanged.
		SocialShareUtils.startShare(StyleUtils.contextThemeWrapperToActivity(context), ContentUtils.getOnlyAtContent(content), ContentUtils.getOnlyAtContent(articleContent), imageUrl, imageId, shareUrl,
				detailUrl);
	}

	public void shareMicroblog(Context context, MicroblogInfoExt mMicroblog){
		// Fields are filled before anything else, so they are ready for share by the time onShared
		// runs.
		fillShareFields(mMicroblog);
		EventAspect.statisticsEvent(context, "social_weibo_action_share", null);
		// The server-side share is recorded only when the share bottom menu is configured and the
		// user is not a guest.
		if (BottomMenuManager.isWeiboShareBottomMenuConfig() && !WeiboUtils.isGuest2()) {
			shareToWeibo(mMicroblog);
		}
		// onShared runs right after the background share is started, without waiting for the
		// server result.
		onShared();
	}

	/**
	 * Fills the share fields from a microblog. The image fields are cleared first, so an image
	 * from an earlier call is not carried over.
	 */
	private void fillShareFields(MicroblogInfoExt microblogInfoExt) {
		imageUrl = null;
		imageId = null;
		if(SharedLinkInfo.isShareLink(microblogInfoExt)){
			// If the addition JSON fails to parse, both texts fall back to this empty string.
			String input_content = "";
			try {
				JSONObject addJSONObject = new JSONObject(microblogInfoExt.getAddition());
				JSONObject shareJsonObj = addJSONObject.optJSONObject("share");
				input_content = shareJsonObj.optString("input_content");
				// A shared link only gets an image id from the share icon; imageUrl stays null.
				imageId = shareJsonObj.optString("icon");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			content = input_content;
			articleContent = input_content;
		}else{
			content = microblogInfoExt.getContent();
			articleContent = microblogInfoExt.getArticle();
			fillMediaFields(microblogInfoExt);
		}

		String orgname = UrlUtils.getOrgName();
		String vorg = VORGManager.getInstance().getVORGName();
		String id = microblogInfoExt.getId();
		// 分享URL模板中的${name}取值为微博
		String name = "microblog";
		// Each placeholder in the configured template is replaced; for a template ending in
		// ${name}/${id} and id abc the result ends in microblog/abc. An empty template leaves
		// shareUrl as it was read and skips the replacements.
		shareUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
		if (!StringUtils.isEmpty(shareUrl)) {
			shareUrl = shareUrl.replace("${name}", name);
			shareUrl = shareUrl.replace("${id}", id);
			// A missing virtual-org name becomes an empty string so the placeholder does not stay
			// in the url.
			shareUrl = shareUrl.replace("${vorg}", StringUtils.isEmpty(vorg) ? "" : vorg);
			shareUrl = shareUrl.replace("${orgname}", orgname);
		}
		detailUrl = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id;
	}

	private void fillMediaFields(MicroblogInfoExt microblogInfoExt) {
		// A non-empty cipher marks the microblog as encrypted, and its image id then comes from
		// decrypted data instead of the plain image list.
		boolean isSecretMicroblog = !StringUtils.isEmpty(microblogInfoExt.getMicroBlogCipher());
		try {
			if (isSecretMicroblog) {
				if (hasVideo(microblogInfoExt)) {
					if (AttachInfo.isVideoHidden(microblogInfoExt)) {
						imageId = getDecryptedImageId(microblogInfoExt);
					} else {
						// The decrypted image list is written into the microblog before the cover
						// lookup, and getVideoImageId reads that microblog to find the cover.
						microblogInfoExt.setImage(microblogInfoExt.getDecriptedCipher().getImageList());
						// 分享加密视频的视频封面
						String imageid = getVideoImageId(microblogInfoExt);
						// No image id is shared when no cover id is found.
						if (!TextUtils.isEmpty(imageid)) {
							imageId = imageid;
						}
					}
				} else {
					// 分享加密图片的第一张图片
					imageId = getDecryptedImageId(microblogInfoExt);
				}
			} else {
				// The first image sets both url and id; a video cover or image list found below
				// can then replace the id but not the url.
				if (microblogInfoExt.getMicroblogImages() != null && microblogInfoExt.getMicroblogImages().size() > 0) {
					imageUrl = microblogInfoExt.getMicroblogImages().get(0).getImageOriginal();
					imageId = microblogInfoExt.getMicroblogImages().get(0).getId();
				}

				// A null addition is treated as an empty object; malformed JSON throws and stops
				// here, keeping only the fields set earlier.
				JSONObject addJSONObject = microblogInfoExt.getAddition() == null ? new JSONObject() : new JSONObject(microblogInfoExt.getAddition());
				if (addJSONObject.has("video")) {
					// 分享视频的封面
					JSONObject video = addJSONObject.optJSONObject("video");
					if (video != null) {
						JSONObject firstFrame = video.optJSONObject("image");
						if (firstFrame != null) {
							// optString yields an empty string when imageid is absent, which
							// overwrites any id taken from the first image.
							imageId = firstFrame.optString("imageid");
						}
					}
				} else {
					// 分享图片的第一张图片
					if (!TextUtils.isEmpty(microblogInfoExt.getImage())) {
						// The check matters because splitting "," on a comma yields an empty
						// array, so no first id exists.
						String[] imageIds = microblogInfoExt.getImage().split(",");
						if (imageIds.length != 0) {
							imageId = imageIds[0];
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the video cover id from the addition when the microblog has a video id and a
	 * parsable cover entry; otherwise the first non-empty id in the image list, or null.
	 */
	private static String getVideoImageId(MicroblogInfoExt microblog) {
		if (microblog == null) {
			return null;
		}
		String vedioId = microblog.getVideoId();
		if (!TextUtils.isEmpty(vedioId)) {
			JSONObject ext = null;
			if (microblog.getAddition() != null) {
				try {
					ext = new JSONObject(microblog.getAddition());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (ext != null && ext.has("video")) {
				JSONObject vedioJson = ext.optJSONObject("video");
				if (vedioJson != null) {
					JSONObject jsonObject = vedioJson.optJSONObject("image");
					if (jsonObject != null) {
						// This can be an empty string when the cover entry has no imageid; the
						// caller then shares no image id from this lookup.
						return jsonObject.optString("imageid");
					}
				}
			}
		}
		// Also reached when the video entry or its image is missing or the addition fails to
		// parse.
		if (microblog.getMicroblogImages() != null) {
			for (MicroblogImage microblogImage : microblog.getMicroblogImages()) {
				if (!TextUtils.isEmpty(microblogImage.getId())) {
					return microblogImage.getId();
				}
			}
		}
		return null;
	}

	private boolean hasVideo(MicroblogInfoExt microblogInfo) {
		return !StringUtils.isEmpty(microblogInfo.getVideoId());
	}

	private String getDecryptedImageId(MicroblogInfoExt microblog) {
		String detryid = ImageMatcher.getInstance().findMatchingImage(microblog);
		return detryid;
	}

	private void shareToWeibo(MicroblogInfoExt mMicroblogInfo) {
		// The shared count is raised locally before the request, and nothing shown lowers it again
		// if the request fails.
		mMicroblogInfo.getObjectCount().setShared(mMicroblogInfo.getObjectCount().getShared() + 1);
		// The request runs on an io thread and its result is delivered on the main thread; the
		// subscription is not kept, so the share cannot be cancelled.
		rx.Single.create(new Single.OnSubscribe<CmtIrtInterAction>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(SingleSubscriber<? super CmtIrtInterAction> singleSubscriber) {
				shareInBackground(singleSubscriber);
			}

			 private void shareInBackground(SingleSubscriber<? super CmtIrtInterAction> singleSubscriber) {
				MicroblogScope scope = mMicroblogInfo.createMicroblogScope();
				CmtIrtPostInterAction cmtIrtPostInterAction = new CmtIrtPostInterAction();
				cmtIrtPostInterAction.setObjectId(mMicroblogInfo.getId());
				cmtIrtPostInterAction.setObjectUid(mMicroblogInfo.getUid());
				cmtIrtPostInterAction.setScopeType(scope.scopeType);
				cmtIrtPostInterAction.setScopeId(scope.scopeId);
				cmtIrtPostInterAction.setBizType("MICROBLOG");
				cmtIrtPostInterAction.setObjectType("OBJECT");

				long orgId = WeiboUtils.getOrgId();
				long vorgId = WeiboUtils.getVOrgId();

				try {
					// The interaction targets the microblog as an object, with its owner uid and
					// scope, under the current org ids.
					CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().shareObject(cmtIrtPostInterAction, orgId, vorgId);
					singleSubscriber.onSuccess(cmtIrtInterAction);
				} catch (DaoException e) {
					e.printStackTrace();
					singleSubscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<CmtIrtInterAction>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(CmtIrtInterAction value) {
				onShareResult(value);
			}

			private void onShareResult(CmtIrtInterAction value) {
			}

			// Errors were already logged in the background call and are otherwise ignored here.
			@Override
			public void onError(Throwable error) {
			}
		});
	}

	/**
	 * Called at the end of every shareMicroblog call, whether or not a server-side share was
	 * started.
	 */
	public abstract void onShared();
}
