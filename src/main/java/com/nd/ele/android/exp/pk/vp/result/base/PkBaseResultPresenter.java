/*
 * Loads the share settings and share link for a PK result page, and builds the share request when
 * the user taps share. getShareSetting asks the gateway service for module settings. Only if
 * sharing is enabled does it fetch the PK share link, keep it in mShareLink and call the subclass
 * hook showShareBtn. handleClickShareBtn later reads that cached link, so a tap before the link
 * arrives shares without a web link. Subclasses also get formatUserLatestAnswerTimeStr and the
 * shared subscription set.
 */
package com.nd.ele.android.exp.pk.vp.result.base;

import android.content.Context;

import com.nd.ele.android.exp.common.utils.ApplicationUtil;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Pk答题结果Presenter基类。
 */
public abstract class PkBaseResultPresenter {

    public static final String TAG = "PkBaseResultPresenter";

    /**
     * Module settings come from the gateway service; the share link comes from the PK service.
     */
    protected final DataLayer.PkGatewayService mPkGatewayService;
    protected final DataLayer.PkService mPkService;

    protected CompositeSubscription mSubscriptions;
    protected final BaseSchedulerProvider mSchedulerProvider;

    /**
     * Written by the share-link request and read on share clicks; it stays null until that request
     * succeeds.
     */
    private ShareLink mShareLink;

    public PkBaseResultPresenter(DataLayer dataLayer,
                                 BaseSchedulerProvider schedulerProvider) {
        mPkGatewayService = dataLayer.getPkGatewayService();
        mPkService = dataLayer.getPkService();

        mSchedulerProvider = schedulerProvider;

        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Parses the decimal string into a Long, so "1500" gives 1500L. Null input logs a warning and
     * returns null, and unparsable input such as "12a" logs the error and also returns null, so
     * callers must handle null.
     */
    protected Long formatUserLatestAnswerTimeStr(String userLatestAnswerTimeStr) {
        final String methodName = "PkBaseResultPresenter#formatUserLatestAnswerTimeStr()";
        if (userLatestAnswerTimeStr == null) {
            ExpLog.w(methodName, "latestAnswerTimeStr is null.");
            return null;
        } else {
            Long latestAnswerTime = null;
            try {
                latestAnswerTime = Long.valueOf(userLatestAnswerTimeStr);
            } catch (NumberFormatException e) {
                ExpLog.e(methodName, e.getMessage());
            }
            return latestAnswerTime;
        }
    }

    /**
     * 读取分享设置
     */
    protected void getShareSetting(final String pkId) {
        // Falls back to project id 0 when the configured id is not an integer; the settings
        // request is still sent.
        int projectId = 0;
        try {
            projectId = Integer.valueOf(ElearningConfigs.getProjectId());
        } catch (NumberFormatException e) {
            ExpLog.w(TAG, e.getMessage());
        }

        // The settings arrive on the UI scheduler. flatMap fetches the share link only when
        // isShowShare passes and otherwise emits null, and the subscriber then checks the settings
        // again before showing the button.
        Subscription moduleSettingsSubscription = mPkGatewayService.getModuleSettings(projectId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<ModuleSettings, Observable<ModuleSettings>>() {
                    @Override
                    public Observable<ModuleSettings> call(final ModuleSettings moduleSettings) {
                        Observable<ModuleSettings> linkObservable;
                        if (isShowShare(moduleSettings)) {
                            linkObservable = mPkService.getPkShareLink(pkId)
                                    .map(new Func1<ShareLink, ModuleSettings>() {
                                        @Override
                                        public ModuleSettings call(ShareLink pkShareLink) {
                                            // Caches the link as a side effect and passes the
                                            // settings through unchanged, so the subscriber can
                                            // repeat the same check.
                                            mShareLink = pkShareLink;
                                            return moduleSettings;
                                        }
                                    });
                        } else {
                            // Emitting null makes isShowShare false in the subscriber, so the
                            // button stays hidden without raising an error.
                            linkObservable = Observable.just(null);
                        }
                        return linkObservable;
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        if (isShowShare(moduleSettings)) {
                            showShareBtn();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure of either request is only logged, and the share button is then
                        // not shown.
                        ExpLog.w(TAG, throwable.getMessage());
                    }
                });
        // Stored so the subscriber can cancel it together with the others when the view goes.
        mSubscriptions.add(moduleSettingsSubscription);
    }

    /**
     * Called on the UI scheduler once sharing is enabled and the share link has been loaded.
     */
    protected abstract void showShareBtn();

    /**
     * True only when a share platform is available, the settings are non-null and their "share"
     * type status is open.
     */
    private boolean isShowShare(ModuleSettings moduleSettings) {
        return ShareManager.instance().isAnySharePlatform()
                && moduleSettings != null
                && moduleSettings.isTypeStatusOpen("share");
    }

    /**
     * Title and image are left empty. The content is the string resource filled with pkName, and
     * the component url is built from pkId by PkGoPageHelper.generatePkPrepare.
     */
    protected void handleClickShareBtn(Context context, String pkId, String pkName) {
        ShareInfo shareInfo = new ShareInfo();

        shareInfo.setShareTitle("");
        shareInfo.setShareContent(context.getString(R.string.ele_exp_pk_share_info, pkName));
        shareInfo.setImgUrl("");
        shareInfo.setComponent_url(PkGoPageHelper.generatePkPrepare(pkId));
        shareInfo.setSource(ApplicationUtil.getApplicationName(context));

        // Without a loaded link, the share goes out with no web link.
        if (mShareLink != null) {
            shareInfo.setShareWeblink(mShareLink.getWebLink());
        }

        ShareManager.instance().share(context, shareInfo);
    }
}
