/*
 * Builds a full-screen reminder overlay that is added straight to the window manager as a system
 * alert, for a peer-to-peer call or for a conference. The caller hands in the members through
 * doAddNumberList, which also refreshes the shown names, and then calls display or show. Show
 * registers a local broadcast receiver and adds the view once, and dismiss undoes both. Any local
 * broadcast with the action "StrongRemindDialog", which notifyClose sends, dismisses a showing
 * instance. Every button click ends in dismiss, except when a single peer has no mobile number.
 */
package com.nd.conference.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.network.NetworkChecker;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.conference.activity.StrongRemindActivity;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.PhoneNumber;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 强提醒窗口
 */
public class StrongRemindDialog extends FrameLayout implements View.OnClickListener {
    private Button mCancelButton, mOtherCallButton, mReCallButton,mButtonOk;
    private TextView mTextViewMembers, mTextViewConfName;
    private ViewSwitcher mViewChanger;
    private View layout_other;

    public static final String TAG = "StrongRemindDialog";

    public interface OnRecall {
        public void doRecall(ArrayList<PhoneNumber> mSources);
    }

    /**
     * Pairs show with dismiss so the view and the receiver are added and removed together;
     * compareAndSet turns a second show or a second dismiss into a no-op.
     */
    private AtomicBoolean alreadyAdd = new AtomicBoolean(false);

    /**
     * Holds the members to remind. It is replaced as a whole by doAddNumberList and is passed on
     * to recall or to the other-call screen.
     */
    private ArrayList<PhoneNumber> mNumbers = new ArrayList<PhoneNumber>();

    private OnRecall mRecall;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowLayoutParams;
    private Context mContext;

    private NetworkChecker networkChecker;
    /**
     * 强提醒会议类型 1、 点对点 2、会议
     */
    public static final int ACTION_P2P = 1;
    public static final int ACTION_CONFERENCE = 2;

    private int action;
    private int callType;
    private Conference mConference;

    /**
     * Accepts only ACTION_P2P or ACTION_CONFERENCE. Any other action throws
     * IllegalArgumentException after the content has already been inflated and added. For a
     * conference, the name is taken from the current conference and is left unset if there is
     * none.
     */
    public StrongRemindDialog(Context context,int action) {
        super(context);
        mContext = context;
        this.action=action;
        networkChecker=new NetworkChecker(mContext);
        View vRoot = LayoutInflater.from(context).inflate(R.layout.conf_dialog_strong_remind, null);
        mTextViewConfName = (TextView) vRoot.findViewById(R.id.textViewCName);
        mTextViewMembers = (TextView) vRoot.findViewById(R.id.textViewNames);
        mReCallButton = (Button) vRoot.findViewById(R.id.button_recall);
        mReCallButton.setOnClickListener(this);
        layout_other =vRoot.findViewById(R.id.layout_other);
        mOtherCallButton =(Button) vRoot.findViewById(R.id.button_other);
        mOtherCallButton.setOnClickListener(this);
        mCancelButton = (Button) vRoot.findViewById(R.id.button_cancel);
        mCancelButton.setOnClickListener(this);
        mButtonOk=(Button)vRoot.findViewById(R.id.button_ok);
        mButtonOk.setOnClickListener(this);
        mViewChanger=(ViewSwitcher)vRoot.findViewById(R.id.view_change);
        addView(vRoot);
        // Peer-to-peer reminders hide the conference name and use the single-recall label.
        if(action==ACTION_P2P){
            mReCallButton.setText(mContext.getResources().getString(R.string.conf_strong_dialog_recall));
            mTextViewConfName.setVisibility(GONE);
        }else if(action==ACTION_CONFERENCE){
            mReCallButton.setText(mContext.getResources().getString(R.string.conf_strong_dialog_allrecall));
            mConference= _SyncDocManager.instance.getConferenceManager().getCurConference();
            if(mConference!=null){
                mTextViewConfName.setText(mConference.getName());
            }
        }else{
            throw new IllegalArgumentException("this action is illegal");
        }
        InitWindowManager(context);
    }

    /**
     * Shows the extra call layout only when isForceReminds is true and hides it otherwise, then
     * shows the overlay. The checks skip a visibility change that would do nothing.
     */
    public void display(final boolean isForceReminds){
        if(layout_other!=null){
            if(!isForceReminds){
                if(layout_other.getVisibility()!=GONE){
                    layout_other.setVisibility(GONE);
                }
            }else{
                if(layout_other.getVisibility()==GONE){
                    layout_other.setVisibility(VISIBLE);
                }
            }
        }
        show();
    }

    /**
     * Builds a full-screen RGBA window of system-alert type with no flags, so it takes focus and
     * blocks touches to what lies behind it. Adding such a window needs the platform's overlay
     * permission.
     */
    private void InitWindowManager(Context context){
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mWindowLayoutParams.format = PixelFormat.RGBA_8888;
        mWindowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowLayoutParams.flags = 0;
        mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Changes only the parameters used by the next addView; an overlay that is already shown keeps
     * its old gravity.
     */
    public void setGravity(int gravity){
        mWindowLayoutParams.gravity = gravity;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Joins every member's nickname with "、", so three members give "A、B、C". Because i and j
     * always move together, the separator goes before every name except the first. An empty list
     * leaves the text empty.
     */
    public void notifyNames() {
        StringBuffer itemName = new StringBuffer();
        if (mNumbers != null) {
            for (int i = 0, j = 0; j < mNumbers.size(); i++, j++) {
                if (i != 0) {
                    itemName.append("、");
                }
                itemName.append(NameCache.instance.getUserNickName(mNumbers.get(j).uid));
            }
        }
        mTextViewMembers.setText(itemName.toString());
    }

    /**
     * A null list leaves the current members and names as they are. Otherwise the entries are
     * copied into the dialog's own list, so later changes to the source list don't affect it.
     */
    public void doAddNumberList(ArrayList<PhoneNumber> mSources) {
        if(mSources !=null) {
            mNumbers.clear();
            mNumbers.addAll(mSources);
            notifyNames();
        }
    }

    public void setRecall(OnRecall mcall) {
        mRecall = mcall;
    }

    public void show() {
        if (alreadyAdd.compareAndSet(false,true)){
            // This action equals TAG, the action that notifyClose broadcasts.
            IntentFilter filter = new IntentFilter("StrongRemindDialog");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
            mWindowManager.addView(this, mWindowLayoutParams);
        }
    }

    public void dismiss() {
        if (alreadyAdd.compareAndSet(true,false)) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mWindowManager.removeView(this);
        }
    }


    /**
     * Closes the overlay on any matching local broadcast, and is registered only while the overlay
     * is shown.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismiss();
        }
    };

    /**
     * Recall hands the current members to the callback only when the device is online, and shows a
     * network error toast otherwise; the overlay is dismissed in both cases.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_recall) {
            if(networkChecker.isOnline(mContext)) {
                if (mRecall != null) {
                    mRecall.doRecall(mNumbers);
                }
            }else{
                Toast.makeText(mContext,mContext.getResources().getString(R.string.conf_device_net_error), Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.button_other) {
            // In peer-to-peer mode, the other-call screen opens only for exactly one member who
            // has a non-empty mobile number. If that member has no number, the switcher moves to
            // its second child and the method returns early, leaving the overlay up. With zero or
            // several members nothing opens, but the list is still cleared and the overlay
            // dismissed.
            if(action==ACTION_P2P){
                if(mNumbers.size()==1){
                    PhoneNumber model=mNumbers.get(0);
                    if(model.mobile==null||model.mobile.equals("")){
                        mViewChanger.setDisplayedChild(1);
                        return;
                    }else {
                        StrongRemindActivity.startIntent4StrongRemindActivity(mContext, mNumbers, action,callType);
                    }
                }
            }else{
                StrongRemindActivity.startIntent4StrongRemindActivity(mContext, mNumbers, action,callType);
            }
            // The members are dropped after every other-call path that doesn't return early, so a
            // later recall sends an empty list until new members are added.
            mNumbers.clear();
        } else if (v.getId() == R.id.button_ok) {
        } else if (v.getId() == R.id.button_cancel) {
        }
        // Ok and cancel have no work of their own and reach only this dismiss.
        dismiss();
    }

    /**
     * Closes any showing reminder overlay through a local broadcast that its receiver matches by
     * action.
     */
    public static void notifyClose(Context context) {
        Intent intent = new Intent();
        intent.setAction(TAG);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
