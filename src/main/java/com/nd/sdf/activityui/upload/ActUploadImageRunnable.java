/*
 * Uploads one image file for an activity and turns the upload service's callbacks into app events.
 * run() passes the file and a transmit listener to the image service's upLoadImages. When the
 * caller gives no listener, the inner UploadListener is used. On success it registers the uploaded
 * image id against the activity. It then posts a Message to EventBus: what 258 for success, 259
 * for failure, 257 for progress. For 258 and 259 it also sends an empty message with the same code
 * to mHandler, which shows a toast. Each success, fail or registration error removes the file's
 * entry from ActGlobalVariable's upload data.
 */
package com.nd.sdf.activityui.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.common.util.ToastUtil;
import com.nd.sdf.activity.common.variable.ActGlobalVariable;
import com.nd.sdf.activity.dao.http.user.ActUserHttpDao;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.user.ActCSession;
import com.nd.sdf.activityui.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ActUploadImageRunnable implements Runnable {

    /**
     * The m context.
     */
    private Context mContext;
    /**
     * The m listener.
     */
    private ContentServiceTransmitListener mListener;
    /**
     * The m activity_id.
     */
    private String mActivity_id;

    /**
     * Used both as the File handed to the service and as the path reported in onFail when an
     * exception is caught here.
     */
    private String mFilePath;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this runnable, so
     * construction needs a Looper thread; the toast then runs there. Codes other than 258 and 259
     * are ignored, and any exception while showing the toast is printed instead of propagating out
     * of the message loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case 259:
                        ToastUtil.showSingleToast(mContext, Toast.LENGTH_SHORT, mContext.getString(R.string.act_str_img_upload_fail));
                        break;
                    case 258:
                        ToastUtil.showSingleToast(mContext, Toast.LENGTH_SHORT, mContext.getString(R.string.act_str_img_upload_success));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * the ContentServiceTransmitListener to listen the progress.
     */
    private class UploadListener implements ContentServiceTransmitListener {

        /**
         * Taken straight from the constructor argument, so it can hold an empty id that the outer
         * mActivity_id would have left null.
         */
        private String mActId;
        /**
         * Instantiates a new upload listener.
         */
        public UploadListener(String actId) {
            mActId = actId;
        }

        @Override
        public void onSuccess(final String inParam, final String outParam, String md5) {
            // outParam is used as the image id; registering it with addActImage happens on a new
            // thread, so this callback returns without waiting for that service call.
            Logger.e("HYK","======================================================================");
            Logger.e("HYK","uploadListener onSuccess : inParam ="+inParam+" , mActId = "+mActId);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ActActivityImageModule param = new ActActivityImageModule();
                    param.setActivity_id(mActId);
                    param.setImage_id(outParam);
                    param.setUid(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
                    try {
                        ActActivityImageModule result = (ActActivityImageModule) ActivitySdkFactory.getInstance().getActImageService().addActImage(ActActivityImageModule.class, param);
                        // The upload entry is removed before the result is checked, so it is
                        // cleared even when the result is incomplete and no event follows.
                        ActGlobalVariable.getInstance().removeUploadData(mActId, inParam);
                        // If any of image id, activity id or uid comes back empty, the method
                        // returns quietly: no success event and no toast.
                        if (TextUtils.isEmpty(result.getImage_id()) || TextUtils.isEmpty(result.getActivity_id()) || TextUtils.isEmpty(result.getUid())) {
                            return;
                        }
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("path", inParam);
                        bundle.putParcelable("activity", result);
                        msg.setData(bundle);
                        msg.what = 258;
                        // A separate empty message goes to the handler because a Message enqueued
                        // on a Handler is recycled after dispatch; the bundled msg is posted only
                        // to EventBus subscribers.
                        Message msgT = new Message();
                        msgT.what = 258;
                        mHandler.sendMessage(msgT);
                        EventBus.getDefault().post(msg);
                    } catch (ResourceException e) {
                        // When the outer runnable was built without a listener, mListener is this
                        // same UploadListener, so a registration error ends in onFail below with
                        // mFilePath and result 0.
                        ActGlobalVariable.getInstance().removeUploadData(mActId, inParam);
                        if (e.getExtraErrorInfo() != null) {
                            Logger.e("UploadImageRunnable", "UploadListener upLoadImages error : " + e.getExtraErrorInfo().getMessage());
                            mListener.onFail(mFilePath, e.getExtraErrorInfo().getMessage(), 0);
                        } else {
                            Logger.e("UploadImageRunnable", "UploadListener upLoadImages error : " + e.toString());
                            mListener.onFail(mFilePath, e.toString(), 0);
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onFail(String inParam, String reason, int result) {
            Logger.e("HYK","======================================================================");
            Logger.e("HYK","uploadListener onFail : inParam ="+inParam+" , mActId = "+mActId);
            // The failure event carries path, activity_id and FAILED_MSG so subscribers can tell
            // which file of which activity failed.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("path", inParam);
            bundle.putString("activity_id", mActId);
            bundle.putString("FAILED_MSG", reason);
            msg.setData(bundle);
            msg.what = 259;
            Message msgT = new Message();
            msgT.what = 259;
            mHandler.sendMessage(msgT);
            EventBus.getDefault().post(msg);
            ActGlobalVariable.getInstance().removeUploadData(mActId, inParam);
        }

        @Override
        public void onProgressed(String inParam, long cur, long total) {
            Logger.e("HYK","======================================================================");
            Logger.e("HYK","uploadListener onFail : inParam ="+inParam+" , mActId = "+mActId);
            // Progress goes only to EventBus (what 257) with cur and total as the service reports
            // them; no toast is shown.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("path", inParam);
            bundle.putString("activity_id", mActId);
            bundle.putLong("PROGRESS", cur);
            bundle.putLong("TOTAL", total);
            msg.setData(bundle);
            msg.what = 257;
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {

            // The cached session is used unless it is null or has an empty session string; only
            // then is one fetched over HTTP. A failed fetch is printed and swallowed. Example:
            // cached session with empty string and fetch throws, so session stays the cached
            // object and entity gets the empty session and its path.
            ActCSession session = ActGlobalVariable.getInstance().getCSession();
            if (session == null || TextUtils.isEmpty(session.getSession())) {
                try {
                    session = new ActUserHttpDao().getSession();
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
            }

            if (session != null) {
                entity.session = session.getSession();
                entity.path = session.getPath();
            }
        }

        @Override
        public boolean isCancelled(String inParam) {
            // Uploads through this listener are never reported as cancelled.
            return false;
        }
    }

    /**
     * Instantiates a new upload image runnable.
     *
     * @param context     the context
     * @param activity_id the activity_id
     * @param filePath    the file path
     * @param listener    the listener
     */
    public ActUploadImageRunnable(Context context, String activity_id, String filePath, ContentServiceTransmitListener listener) {
        mContext = context;
        mFilePath = filePath;
        // A null listener means this runnable handles its own events through UploadListener.
        if (listener == null) {
            mListener = new UploadListener(activity_id);
        } else {
            mListener = listener;
        }
        // With an empty id, mActivity_id stays null, so getActivity_id returns null even though
        // the default listener still holds the empty value.
        if (!TextUtils.isEmpty(activity_id)) {
            mActivity_id = activity_id;
        }
        Logger.e("HYK","======================================================================");
        Logger.e("HYK","ActUploadImageRunnable :  mActivity_id = "+mActivity_id);
    }

    @Override
    public void run() {
        try {
            // Exceptions thrown by the upload call itself are routed to the same onFail path as
            // callback failures, with the message from the extra error info when present.
            ActivitySdkFactory.getInstance().getActImageService().upLoadImages(mContext, new File(mFilePath), mListener);
        } catch (ResourceException e) {
            e.printStackTrace();
            if (e.getExtraErrorInfo() != null) {
                Logger.e("UploadImageRunnable", "upLoadImages error : " + e.getExtraErrorInfo().getMessage());
                mListener.onFail(mFilePath, e.getExtraErrorInfo().getMessage(), 0);
            } else {
                Logger.e("UploadImageRunnable", "upLoadImages error : " + e.toString());
                mListener.onFail(mFilePath, e.toString(), 0);
            }
        }
    }

    /**
     * Gets the filepath.
     *
     * @return the filepath
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Gets the activity_id.
     *
     * @return the activity_id
     */
    public String getActivity_id() {
        return mActivity_id;
    }

    /**
     * Drops all references, including the Context; afterwards both getters return null.
     */
    public void recycle() {
        mContext = null;
        mListener = null;
        mActivity_id = null;
        mFilePath = null;
    }
}
