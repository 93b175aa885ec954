/*
 * Helpers for official-account screens: they shorten names, load avatars, run subscribe and
 * unsubscribe requests, and turn outcomes into messages and dialogs. The two request methods wrap
 * the OnSubscribe classes in observables that run on the IO scheduler and deliver on the Android
 * main thread. Those classes fall back to getResultMessage for their error text when the exception
 * yields none. Every avatar load shares one static listener that sets the image view's scale type.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公众号辅助类
 */
public class OfficialAccountUtils {
    /**
     * The listener has no fields, so one instance serves every avatar load.
     */
    static  ImageLoadingListener defaultListener = new ScaleTypeImageListener();
	/**
	 * 如果字符太多，则截取
	 */
	public static String truncateText(String originValue) {
		String newValue = null;
		if (originValue == null) {
			newValue = null;
		} else if (originValue.length() > 10) {
			newValue = originValue.substring(0, 10) + "...";
		} else {
			newValue = originValue;
		}
		return newValue;
	}
	
    /**
     * 显示公众号头像
     *
     */
    public static void displayPicture(IPictureFile picture, ImageView icon, int pxSize) {
        // A null picture is only logged; the loader is still called, with this empty URL.
        String headImageUrl = "";
        if (null != picture) {
            // The URL is sized for pxSize by IMStringUtils.
            headImageUrl = IMStringUtils.getFullImageUrl(picture.getUrl(), pxSize);
        } else {
            Logger.e(OfficialAccountUtils.class.getSimpleName(), "PictureFile is null");
        }

        ChatImageLoader.getInstance().displayImage(headImageUrl,
                icon, IMGlobalVariable.chatDisplayOptions, defaultListener);
    }

    /**
     * Nothing runs until subscription. The request then runs on an IO thread and its result
     * arrives on the main thread. SUB subscribes and ENT collects; any other type emits nothing
     * and just completes.
     */
    public static Observable<OfficialAccountDetail> subscribeOfficialAccount(long officialAccount, String type) {
        return Observable.create(new SubscribeOfficialAccountOnSubscribe(type, officialAccount)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same threading as subscribeOfficialAccount. SUB unsubscribes and ENT cancels a
     * collect.
     */
    public static Observable<OfficialAccountDetail> unsubscribeOfficialAccount(long officialAccount, String type) {
        return Observable.create(new UnsubscribeOfficialAccountOnSubscribe(type, officialAccount)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isSubscribe chooses the subscribe or unsubscribe texts, type chooses subscription or collect
     * wording, and isSuc chooses success or failure. For example, (false, "ENT", true) gives the
     * uncollect-success string. Unknown types use the SUB strings, and a null type throws
     * NullPointerException because a String switch dereferences it.
     */
    public static String getResultMessage(boolean isSubscribe, String type, boolean isSuc) {
        String message = "";
        if (isSubscribe) {
            switch (type) {
                case "SUB":
                    message = (isSuc) ? IMGlobalVariable.getContext().getString(R.string.im_psp_sub_success) :
                            IMGlobalVariable.getContext().getString(R.string.im_psp_psp_sub_failed);
                    break;
                case "ENT":
                    message = (isSuc) ? IMGlobalVariable.getContext().getString(R.string.im_psp_collect_success) :
                            IMGlobalVariable.getContext().getString(R.string.im_psp_psp_collect_failed);
                    break;
                default:
                    message = (isSuc) ? IMGlobalVariable.getContext().getString(R.string.im_psp_sub_success) :
                            IMGlobalVariable.getContext().getString(R.string.im_psp_psp_sub_failed);
                    break;
            }

        } else {
            switch (type) {
                case "SUB":
                    message = (isSuc) ? IMGlobalVariable.getContext().getString(R.string.im_psp_result_unsubscribe_ok) :
                            IMGlobalVariable.getContext().getString(R.string.im_psp_unsubscribe_failed);
                    break;
                case "ENT":
                    message = (isSuc) ? IMGlobalVariable.getContext().getString(R.string.im_psp_result_uncollect_ok) :
                            IMGlobalVariable.getContext().getString(R.string.im_psp_uncollect_failed);
                    break;
                default:
                    message = (isSuc) ? IMGlobalVariable.getContext().getString(R.string.im_psp_result_unsubscribe_ok) :
                            IMGlobalVariable.getContext().getString(R.string.im_psp_unsubscribe_failed);
                    break;
            }
        }

        return message;
    }

    /**
     * contentId is a string resource shown as the dialog title, and the title string becomes the
     * body text. negativeId and positiveId are button text resources, and listener receives the
     * button callbacks.
     */
    public static MaterialDialog createDialog(@NonNull Context context, int contentId, String title,
                                              MaterialDialog.ButtonCallback listener, int negativeId, int positiveId) {
        return new MaterialDialog.Builder(context)
                .title(contentId)
                .content(title)
                .callback(listener)
                .negativeText(negativeId)
                .positiveText(positiveId)
                .build();
    }


}
