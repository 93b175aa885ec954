/*
 * Drives a location-share session for one chat id. It runs blocking calls on the LBS service and
 * reports their results to an attached LocationShareView. Each public method wraps one service
 * call in an Observable that runs on the RxJava io scheduler and delivers to the main thread.
 * There the view is fetched again through getView, because it may have been detached while the
 * request ran. Join and exit results, and 412 errors handled by procExitSession, also update the
 * static GlobalData.isJoin and GlobalData.imId fields.
 */
package com.nd.social.lbs.activity.presenter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.sblssdk.SLBSServiceFactory;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialErrorMsgHelper;

public class LocationSharePresenter extends BasePresenter<LocationShareView> {

    /**
     * Application context taken from AppFactory in the constructor; this class uses it only for
     * string lookups and error toasts.
     */
    private Context mContext;
    /**
     * Error-message rules handed to SocialErrorMsgHelper with every toast this class shows: null
     * for the ignored codes, an empty array for codes that use the server message, and one prefix
     * pair.
     */
    private SocialErrorMsgHelper.IGetSpecialCode mGetSpecialCode = new SocialErrorMsgHelper.IGetSpecialCode() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Set<String> getIgnoreCodes() {
            return null;
        }

        @Override
        public String[] getUseServerMsgCodes() {
            return new String[0];
        }

        @Override
        public Map<String, String> getReplacePrefixCodes() {
            // A fresh map is built on each call and holds the single pair from "SLBS/" to "SLBS_".
            Map<String, String> replaceCodes = new HashMap<>();
            replaceCodes.put("SLBS/", "SLBS_");
            return replaceCodes;
        }
    };

    public LocationSharePresenter(){
        mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetches the share status of the given type for imId; the view gets updateShareStatus with
     * the result, or with null on any error.
     */
    public void queryShareStatus(final String imId, final String type){
        Observable.create(new Observable.OnSubscribe<ShareStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ShareStatus> subscriber) {
                // Runs on an io thread because of subscribeOn(Schedulers.io()); the service
                // returns synchronously, so one onNext and then onCompleted are emitted.
                try {
                    ShareStatus shareStatus = SLBSServiceFactory.INSTANCE.getLBSService().getShareStatus(imId, type);
                    subscriber.onNext(shareStatus);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareStatus>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Status handling runs before the view update. So on a 412 with a view
                        // attached, the view first gets hasBeenDisconnectedShare and then
                        // updateShareStatus with null.
                        if(e instanceof DaoException){
                            procExitSession((DaoException)e, imId);
                        }
                        // Non-Dao errors skip procExitSession but still reach the view as a null
                        // status.
                        if(getView() != null) {
                            getView().updateShareStatus(imId, null);
                        }
                    }

                    @Override
                    public void onNext(ShareStatus shareStatus) {
                        if(getView() != null) {
                            getView().updateShareStatus(imId, shareStatus);
                        }
                    }
                });
    }

    /**
     * Joins sharing in imId, sending the invitees and the caller's current point; the trailing
     * true is passed to joinShareLocation as is.
     */
    public void joinShare(final String imId, final String shareType, final List<String> invitees, final LocationPoint locationPoint){
        Observable.create(new Observable.OnSubscribe<ShareInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ShareInfo> subscriber) {
                try {
                    ShareInfo shareInfo = SLBSServiceFactory.INSTANCE.getLBSService().joinShareLocation(imId, shareType, invitees, locationPoint,true);
                    subscriber.onNext(shareInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every DaoException is toasted here, not only a 412, with
                        // lbs_network_unavailable passed as the fallback text.
                        if(e instanceof  DaoException) {
                            SocialErrorMsgHelper.toastDaoErrorMsg(mContext, (DaoException)e, mContext.getString(R.string.lbs_network_unavailable), true, mGetSpecialCode);
                        }
                        // The view hears joinShareError for any error type, whether or not a toast
                        // was shown.
                        if(getView() != null) {
                            getView().joinShareError(imId);
                        }
                    }

                    @Override
                    public void onNext(ShareInfo joinShareinfo) {
                        if(getView() != null) {
                            getView().joinShare(imId, joinShareinfo);
                        }
                        // The global join fields are set even when no view is attached, so a join
                        // that completes after the screen detaches is still recorded for imId.
                        GlobalData.isJoin = true;
                        GlobalData.imId = imId;
                    }
                });
    }

    /**
     * Loads the current shared locations for imId; on failure updateShareInfo receives null, in
     * the same way queryShareStatus reports a null status.
     */
    public void queryShareInfo(final String imId){
        Observable.create(new Observable.OnSubscribe<ShareLocationInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ShareLocationInfo> subscriber) {
                try {
                    // Same io-thread call and DaoException forwarding as in queryShareStatus, here
                    // returning a ShareLocationInfo.
                    ShareLocationInfo locationInfo = SLBSServiceFactory.INSTANCE.getLBSService().getShareLocation(imId);
                    subscriber.onNext(locationInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareLocationInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A 412 leads to hasBeenDisconnectedShare before the null info is
                        // delivered below.
                        if (e instanceof DaoException) {
                            procExitSession((DaoException)e, imId);
                        }
                        if(getView() != null) {
                            getView().updateShareInfo(imId, null);
                        }
                    }

                    @Override
                    public void onNext(ShareLocationInfo shareLocationInfo) {
                        if(getView() != null) {
                            getView().updateShareInfo(imId, shareLocationInfo);
                        }
                    }
                });
    }

    /**
     * Sends locationPoint for imId; isFetchLocation is passed through unchanged, and the
     * ShareLocationInfo the service returns goes to reportLocationSuccess.
     */
    public void uploadShareLocation(final String imId, final boolean isFetchLocation, final LocationPoint locationPoint){
        Observable.create(new Observable.OnSubscribe<ShareLocationInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ShareLocationInfo> subscriber) {
                try {
                    ShareLocationInfo sharelocation = SLBSServiceFactory.INSTANCE.getLBSService().uploadShareLocation(imId, isFetchLocation, locationPoint);
                    subscriber.onNext(sharelocation);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareLocationInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Only a 412 reaches the view here, through procExitSession; any other upload
                    // error produces no view callback.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof DaoException) {
                            procExitSession((DaoException)e, imId);
                        }
                    }

                    @Override
                    public void onNext(ShareLocationInfo shareStatus) {
                        if(getView() != null) {
                            getView().reportLocationSuccess(imId, shareStatus);
                        }
                    }
                });
    }

    /**
     * Leaves the share for imId. On success the global fields are cleared before the view's
     * exitShare runs. Errors go only through procExitSession.
     */
    public void exitShare(final String imId) {
        Observable.create(new Observable.OnSubscribe<UserStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserStatus> subscriber) {
                try {
                    UserStatus userStatus = SLBSServiceFactory.INSTANCE.getLBSService().exitShareLocation(imId);
                    subscriber.onNext(userStatus);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserStatus>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof DaoException) {
                            procExitSession((DaoException)e, imId);
                        }
                    }

                    @Override
                    public void onNext(UserStatus shareStatus) {
                        // Undoes what joinShare's onNext set: not joined, with an empty id.
                        GlobalData.isJoin = false;
                        GlobalData.imId =  "";

                        if(getView() != null) {
                            getView().exitShare(imId, shareStatus);
                        }
                    }
                });
    }

    /**
     * Shared error path for the status, info, upload and exit calls. For status 412 it clears
     * GlobalData.isJoin but leaves GlobalData.imId as it was; any other status does nothing here.
     */
    private void procExitSession(DaoException e, String imId) {
        // 412: the user is no longer part of the share session
        if (e != null && 412 == e.getStatus().getCode()) {
            GlobalData.isJoin = false;
            // The toast and the disconnect callback both require an attached view; with no view,
            // only the flag is cleared.
            if (getView() != null) {
                SocialErrorMsgHelper.toastDaoErrorMsg(mContext, e, mContext.getString(R.string.lbs_network_unavailable), true, mGetSpecialCode);
                getView().hasBeenDisconnectedShare(imId);
            }
        }
    }
}
