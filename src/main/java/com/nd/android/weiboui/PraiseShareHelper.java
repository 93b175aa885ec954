/*
 * Prepares share data for a microblog and forwards it as an IM message event. onPraiseClicked
 * starts prepareShareInfo, which fills title, summary, image, link and share URL on an IO thread
 * and then calls the subclass's onShareInfoReady on the main thread. forwardToIms packs those
 * fields into a JSON link message, so it carries real data only after a preparation has finished.
 * The ready flag stops a second preparation from starting while one is in flight.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.StringUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

public abstract class PraiseShareHelper {

	/**
	 * imageUrl, title, summary and linkUrl are written on the IO thread by prepare and read later
	 * by buildMessageJson; until a preparation finishes they are null.
	 */
	private String imageUrl;
	private String title;
	private String summary;
	private String linkUrl;
	private String shareUrl;

	/**
	 * True when no preparation is running; cleared in prepareShareInfo and set again on success or
	 * on error.
	 */
	private boolean ready = true;

	public PraiseShareHelper() {
		// never runs; only references the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Sends whatever the last preparation left. Before any preparation, the link, title and
	 * summary keys are absent, since JSONObject.put with a null value drops the key.
	 */
	public void forwardToIms(Context context) {
		MapScriptable map = new MapScriptable<>();
		map.put("message", buildMessageJson());
		AppFactory.instance().triggerEvent(context, "event_ims_message_forward", map);
	}

	public void onPraiseClicked(Context context, final MicroblogInfoExt mMicroblog) {
		prepareShareInfo(mMicroblog);
        EventAspect.statisticsEvent(context, "social_weibo_action_callTop", null);
	}

	public abstract void onShareInfoReady();

    /**
     * Produces a one-element array of a LINK message; the image object, fixed at 100 by 100 jpg,
     * is added only when imageUrl is non-empty. If a JSONException occurs, the array stays empty
     * and "[]" is returned.
     */
    private String buildMessageJson() {
        JSONArray msgArray = new JSONArray();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("content_type", "LINK");
            JSONObject contentJson = new JSONObject();
            contentJson.put("link", linkUrl);
            contentJson.put("title", title);
            contentJson.put("summary", summary);
            if (!TextUtils.isEmpty(imageUrl)) {
                JSONObject imgJson = new JSONObject();
                imgJson.put("src", imageUrl);
                imgJson.put("width", 100);
                imgJson.put("height", 100);
                imgJson.put("mime", "jpg");
                contentJson.put("image", imgJson);
            }

            msgJson.put("content", contentJson);

            msgArray.put(msgJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgArray.toString();
    }

	private void prepareShareInfo(final MicroblogInfoExt microblogInfoExt) {
		// A tap made while a preparation is in flight is dropped, not queued.
		if (!ready) {
			return;
		}
		ready = false;
		// Preparation runs on an RxJava IO thread and the result is delivered on the Android main
		// thread, so onShareInfoReady runs on the UI thread.
		Single.create(new Single.OnSubscribe<Boolean>() {
			{
				// never runs; only references the Hack class
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
				prepare(singleSubscriber);
			}

			public void prepare(SingleSubscriber<? super Boolean> singleSubscriber) {
				// Own posts use a fixed title. Otherwise the author's display name is looked up,
				// falling back to the numeric uid, for example "1024", when no user is found.
				if (microblogInfoExt.getUid() == WeiboUtils.getCurrentUid()) {
					title = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_mine);
				} else {
					String displayName = Long.toString(microblogInfoExt.getUid());

					User user = UserExt.getUser(microblogInfoExt.getUid(), false);
					if (user != null) {
						displayName = UserExt.getDisplayName(user);
					}

					title = AppFactory.instance().getApplicationContext()
							.getString(R.string.weibo_call_praise_title_format, displayName);

				}

				summary = microblogInfoExt.getContent();
				summary = WbAtView.getOnlyAtContent(summary);

				imageUrl = ContentServiceAvatarManager.getDisplayUri(microblogInfoExt.getUid());
				// The link carries only the microblog id.
				linkUrl = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + microblogInfoExt.getId();

                String name = "";
                String id = "";
                name = "microblog";
                String orgname = UrlUtils.getOrgName();
                String vorg = VORGManager.getInstance().getVORGName();
                id = microblogInfoExt.getId();
                // The ${name}, ${id}, ${vorg} and ${orgname} placeholders are replaced only when a
                // template is configured; a null or empty vorg becomes an empty string.
                shareUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
                if (!StringUtils.isEmpty(shareUrl)) {
                    shareUrl = shareUrl.replace("${name}", name);
                    shareUrl = shareUrl.replace("${id}", id);
                    shareUrl = shareUrl.replace("${vorg}", (vorg == null || vorg.length() == 0) ? "" : vorg);
                    shareUrl = shareUrl.replace("${orgname}", orgname);
                }

				// Always reports true; the value is only passed on to onPrepared.
				singleSubscriber.onSuccess(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Boolean>() {
			{
				// never runs; only references the Hack class
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Boolean aBoolean) {
				onPrepared(aBoolean);
			}

			public void onPrepared(Boolean isPrepared) {
				// Reset before onShareInfoReady, so the callback itself can start another
				// preparation.
				ready = true;
				onShareInfoReady();
			}

			@Override
			public void onError(Throwable error) {
				// Re-opens the guard without calling onShareInfoReady, so a failed preparation
				// just lets the next tap try again.
				ready = true;
			}
		});
    }

}
