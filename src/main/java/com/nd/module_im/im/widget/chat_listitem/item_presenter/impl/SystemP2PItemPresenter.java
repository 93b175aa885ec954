/*
 * Backs one system notification list item (friend request, group invitation or group join request)
 * and carries out its agree or refuse action. setMessage must run before setDataAndView or
 * btnClick, because both read mSystemMessage without a null check. setDataAndView reads the OP_KEY
 * ext value and the group lookup to decide whether the View shows a notice text or the operation
 * buttons. btnClick runs doAgree or doRefuse on an IO thread and hands a Result to the main
 * thread. There it records the outcome through setMessageOperated and toasts text from getInfo.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemP2PItemPresenter
{
    View mView;

    /**
     * Current message shown by this item; it stays null until setMessage is called.
     */
    ISystemMessage mSystemMessage;

    //系统消息的操作
    private static final int AGREE_SUCCESS = 0;
    /**
     * These codes are also what gets stored under OP_KEY, as decimal strings: a successful agree
     * is stored as "0" and a successful refuse as "2", which showNoticeIfProcessed later matches.
     */
    private static final int AGREE_FAIL = 1;
    private static final int REFUSE_SUCCESS = 2;
    private static final int REFUSE_FAIL = 3;

    //好友请求的处理结果 在ext中
    public static final String OP_KEY = "OPKEY";

    public SystemP2PItemPresenter(View v)
    {
        mView = v;
    }

    public void setMessage(ISystemMessage message)
    {
        mSystemMessage = message;
    }

    /**
     * 根据消息的类型设置相应的数据
     * 有些数据会显示在ext中，这里有根据ext重新设置
     */
    public void setDataAndView(Context context)
    {
        // With no notify type the item is left exactly as the View had it.
        SystemNotify notify = mSystemMessage.getSystemNotify();
        if (notify == null)
        {
            return;
        }

        // 触发UI变化
        if(showNoticeIfProcessed())
        {
            // An already processed message keeps its notice and skips the switch, so the agree and
            // refuse buttons are not shown again.
            return;
        }
        // Notify types other than the three handled cases change nothing here.
        switch (notify)
        {
            case FRIEND_REQUESTED:
            case GROUP_INVITED:
                mView.setOperationVisib(true);
                break;
            case GROUP_JOIN_REQUESTED_NTF:
                //如果本地查不到群
                final long gid = mSystemMessage.getGid();
                // A non-positive gid cannot be looked up, so the raw message is toasted and no
                // buttons are shown.
                if(gid <= 0)
                {
                    mView.toast("message has wrong gid:"+mSystemMessage.getRawMessage());
                    break;
                }
                // The buttons are only offered when the group is known locally, because doAgree
                // and doRefuse throw IMException for a missing group.
                if (ContactSdkUtil.getGroupByGid(gid) == null)
                {

                    //去联系人取一下本地群
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The refresh runs off the calling thread; this item is not
                            // re-rendered here, so the notice stays until the item is bound again.
                            ContactGroupOperator.checkGroupExistAndUpdate(gid);
                        }
                    }).start();

                    //设置提示：群不存在
                    mView.setNoticeText(context.getString(R.string.im_chat_group_not_exist, gid));
                    mView.setNoticeVisib(true);
                }
                else
                {
                    mView.setOperationVisib(true);
                }
                break;
        }
    }

    /**
     * 按钮(同意、拒绝)事件处理
     */
    public void btnClick(final android.view.View view)
    {
        //判断网络
        if (!NetWorkUtils.isNetworkAvaiable(view.getContext()))
        {
            // Offline clicks stop here, before the pending dialog is shown.
            ToastUtils.display(view.getContext(), R.string.im_chat_network_invalid);
            return;
        }

        // The dialog is closed by onNext, onCompleted and onError, so every outcome of the work
        // below dismisses it.
        mView.pendingDialog();
        final int id = view.getId();

        // The work runs on Schedulers.io() and the Result is observed on the Android main thread,
        // so View calls in the subscriber happen on the UI thread.
        Observable.create(new Observable.OnSubscribe<Result>()
        {
            @Override
            public void call(Subscriber<? super Result> subscriber)
            {
                String resultMsg = "";
                // If the clicked id matches neither button, AGREE_SUCCESS is emitted unchanged.
                int resultCode = AGREE_SUCCESS;
                try
                {
                    if (id == R.id.tvAgree)
                    {
                        // The code is set to the failure value before the call, so that if doAgree
                        // throws, the catch blocks report AGREE_FAIL.
                        resultCode = AGREE_FAIL;
                        resultCode = doAgree();
                    }
                    else if (id == R.id.tvRefuse)
                    {
                        // This preset works the same way for doRefuse, leaving REFUSE_FAIL when it
                        // throws.
                        resultCode = REFUSE_FAIL;
                        resultCode = doRefuse();
                    }

                    subscriber.onNext(new Result(resultCode, resultMsg));
                }
                catch (NumberFormatException e)
                {
                    resultMsg = e.getMessage();

                    subscriber.onNext(new Result(resultCode, resultMsg));
                }
                catch (IMException e)
                {
                    resultMsg = e.getMessage();
                    subscriber.onNext(new Result(resultCode, resultMsg));
                }
                catch (DaoException e)
                {
                    // A DaoException is turned into display text through ExceptionUtils, while the
                    // other two caught exceptions pass their raw message on.
                    resultMsg = ExceptionUtils.getDisplayMessage(view.getContext(), e);
                    subscriber.onNext(new Result(resultCode, resultMsg));
                }
                finally
                {
                    // onCompleted always follows the single onNext, including after a caught
                    // exception.
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Result>()
        {
            @Override
            public void onCompleted()
            {
                mView.cancelDialog();
            }

            @Override
            public void onError(Throwable e)
            {
                // Exceptions outside the three caught types end here, which only closes the dialog
                // and shows no toast.
                mView.cancelDialog();
            }

            @Override
            public void onNext(Result net)
            {
                mView.cancelDialog();
                String resultMsg = net.mResultMsg;
                if (TextUtils.isEmpty(resultMsg))
                {
                    // A null message becomes "" so the equals checks below cannot throw.
                    resultMsg = "";
                }
                // When the error text matches either of these two fixed messages, that text is
                // stored as the OP_KEY value, and the item later shows it as its notice.
                if (resultMsg.equals("该申请可能已被处理") || resultMsg.equals("好友请求不存在"))
                {
                    //已被处理
                    setMessageOperated(resultMsg);
                }
                // A success code overwrites any stored text with the code string; a failure leaves
                // the ext as it was.
                switch (net.mResultCode)
                {
                    case AGREE_SUCCESS:
                    case REFUSE_SUCCESS:
                        setMessageOperated("" + net.mResultCode);
                        break;
                    case AGREE_FAIL:
                    case REFUSE_FAIL:
                        break;
                }

                StringBuilder sb = new StringBuilder();
                // For example, refusing a GROUP_INVITED that failed with the message "x" gives the
                // refuse-group-invitation-failed text followed by "(x)".
                sb.append(getInfo(view.getContext(), net.mResultCode, mSystemMessage.getSystemNotify()));
                if (!TextUtils.isEmpty(resultMsg))
                {
                    sb.append('(').append(resultMsg).append(')');
                }
                // If getInfo returns "" and there is no message, no toast is shown.
                if (!TextUtils.isEmpty(sb.toString()))
                {
                    mView.toast(sb.toString());
                }
            }
        });

    }

    /**
     * 已经操作的消息存在ext中
     * @see #OP_KEY
     */
    final void setMessageOperated(String newValue)
    {
        // Calls made before setMessage are ignored.
        if (mSystemMessage != null)
        {
            mSystemMessage.addExtValue(OP_KEY, newValue, true);
            // This asks the list to redraw, so setDataAndView runs again and picks up the new
            // OP_KEY value.
            mView.notifyData();
        }
    }

    final String getInfo(Context context, int opResult, SystemNotify notify)
    {
        // A code or notify type with no match returns "", which suppresses the toast unless a
        // message was added.
        String resultMessage = "";
        switch (opResult)
        {
            case AGREE_SUCCESS:
                if (notify == SystemNotify.GROUP_INVITED)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_approve_group_invitation_successfully);
                }
                else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_approve_group_member_join_successfully);
                }
                else if (notify == SystemNotify.FRIEND_REQUESTED)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_approve_friend_request_successfully);
                }
                break;
            case AGREE_FAIL:
                if (notify == SystemNotify.GROUP_INVITED)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_approve_group_invitation_failed);
                }
                else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_approve_group_member_join_failed);
                }
                else if (notify == SystemNotify.FRIEND_REQUESTED)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_approve_friend_request_failed);
                }
                break;
            case REFUSE_SUCCESS:
                if (notify == SystemNotify.GROUP_INVITED)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_refuse_group_invitation_successfully);
                }
                else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_refuse_group_member_join_successfully);
                }
                else if (notify == SystemNotify.FRIEND_REQUESTED)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_refuse_friend_request_successfully);
                }
                break;
            case REFUSE_FAIL:
                if (notify == SystemNotify.GROUP_INVITED)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_refuse_group_invitation_failed);
                }
                else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_refuse_group_member_join_failed);
                }
                else if (notify == SystemNotify.FRIEND_REQUESTED)
                {
                    resultMessage = context.getResources().getString(R.string.im_chat_refuse_friend_request_failed);
                }
                break;
        }
        return resultMessage;
    }

    /**
     * 同意操作
     *
     * @throws IMException
     * @throws DaoException
     */
    final int doAgree() throws IMException, DaoException
    {
        // The uri taken from the message identifies the other party and is passed to the group and
        // friend APIs.
        String uri = MessageUtils.extractUri(mSystemMessage);
        SystemNotify notify = mSystemMessage.getSystemNotify();
        boolean bSuccess;
        if (notify == SystemNotify.GROUP_INVITED)
        {
            long gid = mSystemMessage.getGid();
            try
            {
                // The final true selects agree; doRefuse makes the same call with false.
                bSuccess = _IMManager.instance.getMyGroups().approveGroupInvitation(gid, uri, true);
                if (bSuccess)
                    return AGREE_SUCCESS;
                else
                    return AGREE_FAIL;
            }
            catch (ResourceException e)
            {
                // A ResourceException is reported as a failure code rather than thrown, so no
                // error text reaches the toast.
                e.printStackTrace();
                return AGREE_FAIL;
            }
        }
        else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF)
        {
            long gid = mSystemMessage.getGid();
            Group group = ContactSdkUtil.getGroupByGid(gid);
            // The group has to be present locally; if not, the IMException is caught in btnClick
            // and its message shows in the toast.
            if (group == null)
            {
                //本地查不到群
                throw new IMException(0, "agree group fail:can't get group " + gid);
            }

            try
            {
                if (group.approveMember(uri, true))
                    return AGREE_SUCCESS;
                else
                    return AGREE_FAIL;
            }
            catch (ResourceException e)
            {
                e.printStackTrace();
                return AGREE_FAIL;
            }
        }
        else if (notify == SystemNotify.FRIEND_REQUESTED)
        {
            String extracted = MessageUtils.extractUri(mSystemMessage);
            // Accepts the request with 0L as the second argument.
            bSuccess = _IMManager.instance.getMyFriends().acceptFriend(extracted, 0L);

            if (bSuccess)
                return AGREE_SUCCESS;
            else
                return AGREE_FAIL;
        }

        // Any other notify type counts as a failed agree.
        return AGREE_FAIL;
    }

    /**
     * 拒绝操作
     *
     * @throws IMException
     * @throws DaoException
     */
    final int doRefuse() throws IMException, DaoException
    {
        // Mirrors doAgree step for step, but passes false or calls rejectFriend and returns the
        // REFUSE codes.
        String uri = MessageUtils.extractUri(mSystemMessage);
        SystemNotify notify = mSystemMessage.getSystemNotify();
        boolean bSuccess;
        if (notify == SystemNotify.GROUP_INVITED)
        {
            long gid = mSystemMessage.getGid();
            try
            {
                bSuccess = _IMManager.instance.getMyGroups().approveGroupInvitation(gid, uri, false);
                if (bSuccess)
                    return REFUSE_SUCCESS;
                else
                    return REFUSE_FAIL;
            }
            catch (ResourceException e)
            {
                e.printStackTrace();
                return REFUSE_FAIL;
            }
        }
        else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF)
        {
            long gid = mSystemMessage.getGid();
            Group group = ContactSdkUtil.getGroupByGid(gid);
            if (group == null)
            {
                //本地查不到群
                throw new IMException(0, "refuse group fail:can't get group " + gid);
            }

            try
            {
                if (group.approveMember(uri, false))
                    return REFUSE_SUCCESS;
                else
                    return REFUSE_FAIL;
            }
            catch (ResourceException e)
            {
                e.printStackTrace();
                return REFUSE_FAIL;
            }
        }
        else if (notify == SystemNotify.FRIEND_REQUESTED)
        {
            String extracted = MessageUtils.extractUri(mSystemMessage);
            bSuccess = _IMManager.instance.getMyFriends().rejectFriend(extracted);
            if (bSuccess)
                return REFUSE_SUCCESS;
            else
                return REFUSE_FAIL;
        }

        // Any other notify type counts as a failed refuse.
        return REFUSE_FAIL;
    }

    /**
     * 判断是否需要显示已经操作
     *
     * @return true已经处理 false还没处理
     */
    private boolean showNoticeIfProcessed()
    {
        boolean bRet = true;
        // An empty value means the message is unprocessed and the buttons may be shown.
        String opValue = mSystemMessage.getExtraValue(OP_KEY);
        if (TextUtils.isEmpty(opValue))
        {
            bRet = false;
        }
        else if (opValue.equals("" + AGREE_FAIL))
        {
            //同意失败：不显示提示
        }
        else if (opValue.equals("" + AGREE_SUCCESS))
        {
            mView.setNoticeText(R.string.im_chat_friend_request_accept_text);
            mView.setNoticeVisib(true);
        }
        else if (opValue.equals("" + REFUSE_SUCCESS))
        {
            mView.setNoticeText(R.string.im_chat_friend_request_refuse_text);
            mView.setNoticeVisib(true);
        }
        else
        {
            // Any other stored value, such as an error text saved by btnClick, is shown verbatim
            // as the notice.
            mView.setNoticeText(opValue);
            mView.setNoticeVisib(true);
        }
        return bRet;
    }

    /**
     * Carries one operation code and an optional message from the IO thread to the main-thread
     * subscriber.
     */
    static class Result
    {
        int mResultCode;
        String mResultMsg;

        Result(int resultCode, String resultMsg)
        {
            mResultCode = resultCode;
            mResultMsg = resultMsg;
        }
    }

    /**
     * Implemented by the list item view; all calls from btnClick's subscriber arrive on the main
     * thread.
     */
    public interface View
    {
        //notify record changed
        void notifyData();

        void setNoticeVisib(boolean visibility);

        void setNoticeText(String text);

        void setNoticeText(@StringRes int text);

        void setOperationVisib(boolean visibility);

        void pendingDialog();

        void cancelDialog();

        void toast(String text);
    }
}
