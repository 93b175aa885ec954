/*
 * Loads attribute info for one vote item and reports it to an IVoteAttrView. getAttrInfoFromNet
 * saves the isNextGrade flag, shows progress, and posts a command. The command looks up the
 * current user's uid, which stays null when no user is signed in, and asks
 * VoteTaskService.getAttrInfo for the data. mListener gets the cache, server, done and error
 * callbacks through mInternalHandler, and each callback hides the progress indicator. The flag is
 * kept in a field, so a second call made before the first result arrives changes the flag that
 * result is reported with.
 */
package com.nd.android.voteui.module.detail.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.android.votesdk.bean.VoteAttrInfo;
import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.module.detail.view.IVoteAttrView;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class VoteAttrPresenter {
    private IVoteAttrView mView;
    private Context mContext;

    /**
     * Returned from getCallBackLooperHandler so listener callbacks run on this handler's looper.
     * The no-arg Handler constructor binds it to the looper of the thread that builds the
     * presenter.
     */
    private InternalHandler mInternalHandler = new InternalHandler();

    /**
     * Set on each request and read later in mListener when the result is passed to the view.
     */
    private boolean mIsNexGrade = true;

    public VoteAttrPresenter(Context context, IVoteAttrView view) {
        mContext = context;
        mView = view;
    }

    public void getAttrInfoFromNet(final VoteItemAttr attr, final String attrName, boolean isNextGrade) {
        mIsNexGrade = isNextGrade;

        mView.showProgress();

        CommandHandler.postCommand(new RetrieveDataCommand<IDataRetrieveListener>() {
            @Override
            public void retrieveData(IDataRetrieveListener iDataRetrieveListener, Map<String, Object> map, boolean force) {
                //获取VoteAttrInfo
                String currentUid = null;
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if ((currentUser != null) && (currentUser.getUser() != null)){
                    currentUid = String.valueOf(currentUser.getUser().getUid());
                }
                // The listener, map and force values given to the command are passed through
                // unchanged, so results reach mListener.
                VoteTaskService.getAttrInfo(attr.getId(),attrName, currentUid, (int) attr.getDeadLine()).get(iDataRetrieveListener,map,force);
            }
        }, mListener, null, false);

    }

    private IDataRetrieveListener<VoteAttrInfo> mListener = new IDataRetrieveListener<VoteAttrInfo>() {
        @Override
        public void onCacheDataRetrieve(VoteAttrInfo model, boolean isDataExpired) {
            // Expired cached data is not shown. Only the progress indicator is hidden, so stale
            // values never reach the view.
            if (!isDataExpired) {
                mView.onGetVoteAttrInfo(model, true, mIsNexGrade);
            }
            mView.hideProgress();
        }

        @Override
        public void onServerDataRetrieve(VoteAttrInfo model) {
            mView.onGetVoteAttrInfo(model, true, mIsNexGrade);
            mView.hideProgress();
        }

        @Override
        public void done() {
            mView.hideProgress();
        }

        @Override
        public void onException(Exception e) {
            String errMsg = null;
            // Any other exception, null included, is passed to the helper as null, which yields
            // its generic message.
            if ((e != null) && (e instanceof DaoException)) {
                DaoException daoException = (DaoException) e;
                errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, daoException);
            } else {
                errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, null);
            }
            ToastUtils.display(mContext, errMsg);
            mView.hideProgress();
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return mInternalHandler;
        }
    };

    private static class InternalHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
