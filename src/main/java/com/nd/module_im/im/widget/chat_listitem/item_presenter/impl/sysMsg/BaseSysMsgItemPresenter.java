/*
 * Presents one actionable system-message row, such as a friend or group request, with agree and
 * refuse buttons. setDataAndView reads the message's OPKEY extra and either shows a stored outcome
 * notice or lets the subclass set up the row through doSysMsgOperation. A click runs doAgree or
 * doRefuse on an io thread through RxJava, then back on the main thread stores any success under
 * OPKEY with setMessageOperated and toasts the subclass's getInfo text with any error text
 * appended. The processor built in the constructor is the shared state every step reads the system
 * message from.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.sysmsg.SysMsgActionListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.ISysMsgProcessor;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses override doSysMsgOperation, doAgree, doRefuse and getInfo, and the result codes below
 * connect those overrides to the OPKEY bookkeeping done here.
 */
public abstract class BaseSysMsgItemPresenter implements SysMsgActionListener {
    /**
     * Implemented by the list item; pendingDialog and cancelDialog bracket each click's background
     * call.
     */
    public interface View {
        void pendingDialog();

        void cancelDialog();

        void notifyData();

        void setNoticeText(@StringRes int resId);

        void setNoticeText(String msg);

        void setNoticeVisib(boolean visib);

        /**
         * 设置操作按钮是否显示
         */
        void setOperationVisib(boolean visib);

        void toast(String message);
    }

    /**
     * Carries the outcome code and an optional error text from the background call to the
     * main-thread subscriber.
     */
    private static class Result {
        int mResultCode;
        String mResultMsg;

        Result(int errorCode, String msg) {
            mResultCode = errorCode;
            mResultMsg = msg;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The processor is built with the IM SDK's global context rather than the one passed in;
     * mContext is kept for subclass string lookups. The message is cast to SystemMessageImpl, so
     * another ISystemMessage implementation throws ClassCastException here.
     */
    public BaseSysMsgItemPresenter(Context context, View v, ISystemMessage sysMsg) {
        mView = v;
        mContext = context;
        mSysMsgProcessor = SysMsgProcessorFactory.getInstance().generateProcessor(
            IMSDKGlobalVariable.getContext(), (SystemMessageImpl)sysMsg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Their decimal strings, "0" to "3", are what setMessageOperated stores under OP_KEY and what
     * showNoticeIfProcessed compares against.
     */
    protected static final int AGREE_SUCCESS = 0;
    protected static final int AGREE_FAIL = 1;
    protected static final int REFUSE_SUCCESS = 2;
    protected static final int REFUSE_FAIL = 3;

    public static final String OP_KEY = "OPKEY";

    protected Context mContext;
    /**
     * 系统消息处理器
     */
    protected ISysMsgProcessor mSysMsgProcessor;
    /**
     * 系统消息视图接口
     */
    protected View mView;

    @Override
    public void setDataAndView() {
        // With no processor there is no message to read, so the row is left untouched.
        if (mSysMsgProcessor == null) {
            return;
        }

        if (!showNoticeIfProcessed()) {
            doSysMsgOperation();
        }
    }

    /**
     * 子类继承实现类需要操作的操作
     */
    protected abstract void doSysMsgOperation();

    /**
     * @return True: 已经操作过，False: 未操作
     */
    private boolean showNoticeIfProcessed() {
        boolean hasProc = false;
        // Any non-empty value marks the message as handled, so doSysMsgOperation is skipped. For
        // example "2" shows the refuse text, "0" the accept text, and a stored server text is
        // shown verbatim; "1" counts as handled but shows no notice.
        String opKey = mSysMsgProcessor.getSystemMsg().getExtraValue(OP_KEY);

        if (!TextUtils.isEmpty(opKey)) {
            hasProc = true;
            if (!opKey.equals(AGREE_FAIL + "")) {
                if (opKey.equals(AGREE_SUCCESS + "")) {
                    mView.setNoticeText(R.string.im_chat_friend_request_accept_text);
                } else if (opKey.equals(REFUSE_SUCCESS + "")) {
                    mView.setNoticeText(R.string.im_chat_friend_request_refuse_text);
                } else {
                    mView.setNoticeText(opKey);
                }
                mView.setNoticeVisib(true);
            }
        }

        return hasProc;
    }

    /**
     * 同意，子类继承实现类可重写该方法
     * @return 操作结果码
     */
    protected int doAgree() throws IMException, DaoException{
        return REFUSE_FAIL;
    }

    /**
     * 拒绝，子类继承实现类可重写该方法
     * @return 操作结果码
     */
    protected int doRefuse() throws IMException, DaoException{
        return AGREE_FAIL;
    }

    @Override
    public void onClick(final android.view.View view) {
        // Offline clicks are rejected before the dialog is shown, with a toast sent to the clicked
        // view's context.
        if (!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
            ToastUtils.display(view.getContext(), R.string.im_chat_network_invalid);
            return;
        }
        mView.pendingDialog();
        // The clicked view's id selects agree (tvAgree) or refuse (tvRefuse).
        final int id = view.getId();

        // The SDK calls run on the io scheduler, and the result is observed on the main thread so
        // the view can be touched.
        Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                int resultCode = AGREE_SUCCESS;

                try {
                    if (id == R.id.tvAgree) {
                        // The failure code is preset so that if doAgree throws, the catch blocks
                        // report AGREE_FAIL rather than the initial success code.
                        resultCode = AGREE_FAIL;
                        resultCode = doAgree();
                    } else if (id == R.id.tvRefuse) {
                        // Same preset for refuse: an exception leaves REFUSE_FAIL.
                        resultCode = REFUSE_FAIL;
                        resultCode = doRefuse();
                    }

                    subscriber.onNext(new Result(resultCode, ""));
                } catch (NumberFormatException e) {
                    subscriber.onNext(new Result(resultCode, e.getMessage()));
                } catch (IMException e) {
                    subscriber.onNext(new Result(resultCode, e.getMessage()));
                } catch (DaoException e) {
                    // Database errors are turned into display text; IM and number-format errors
                    // pass on their raw message.
                    String displayMsg = ExceptionUtils.getDisplayMessage(view.getContext(), e);
                    subscriber.onNext(new Result(resultCode, displayMsg));
                }finally {
                    // Completes the stream after each caught path, so the dialog is cancelled in
                    // onCompleted as well.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Result>() {
                @Override
                public void onCompleted() {
                    mView.cancelDialog();
                }

                @Override
                public void onError(Throwable e) {
                    mView.cancelDialog();
                }

                @Override
                public void onNext(Result result) {
                    // cancelDialog runs here and again in onCompleted, so the view must tolerate
                    // repeated calls.
                    mView.cancelDialog();

                    String msg  = result.mResultMsg;
                    // Normalized to "" so the equals checks and the isEmpty test below also work
                    // on a null message.
                    if(TextUtils.isEmpty(msg)){
                        msg = "";
                    }
                    // These two server texts mean the request was already handled; storing the
                    // text under OPKEY makes the rebound row show it as a notice instead of the
                    // buttons.
                    if(msg.equals("该申请可能已被处理")|| msg.equals("好友请求不存在")){
                        setMessageOperated(msg);
                    }

                    // Only success codes are stored, overwriting any text stored just above;
                    // failures leave OPKEY as it was so the user can try again.
                    switch (result.mResultCode) {
                        case AGREE_SUCCESS:
                        case REFUSE_SUCCESS:
                            setMessageOperated(result.mResultCode + "");
                            break;
                        case AGREE_FAIL:
                        case REFUSE_FAIL:
                        default:
                    }

                    // Example: a friend agree that throws IMException with message "x" toasts the
                    // approve-failed string followed by "(x)". With the base getInfo and no error
                    // text, nothing is toasted.
                    StringBuilder info = new StringBuilder();
                    info.append(getInfo(view.getContext(), result.mResultCode));
                    if (!TextUtils.isEmpty(msg)) {
                        info.append('(').append(msg).append(')');
                    }
                    if (!TextUtils.isEmpty(info.toString())) {
                        mView.toast(info.toString());
                    }
                }
            });
    }

    /**
     * 根据操作结果返回相应提示
     * @param resultCode 操作结果码
     * @return 相应结果的提示字符串
     */
    protected String getInfo(Context context, int resultCode) {
        // The base supplies no prefix; subclasses map each code to a string resource.
        return "";
    }

    /**
     * 标记消息已经被处理
     */
    final void setMessageOperated(String resultCode) {

        // Writes the code or text under OPKEY, then notifyData asks the list to rebind so
        // setDataAndView reads the new value.
        if(mSysMsgProcessor.getSystemMsg() != null){
            mSysMsgProcessor.getSystemMsg().addExtValue(OP_KEY, resultCode, true);
            mView.notifyData();
        }
    }
}
