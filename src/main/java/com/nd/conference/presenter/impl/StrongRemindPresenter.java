/*
 * Drives the "strong reminder" dialog that lists people who have not responded and lets the user
 * contact them again. Action 2 selects the conference path: the current conference is loaded, and
 * recall invites the chosen uids into it. Any other action is one-to-one: the peer uid and call
 * type come from the telecom link parameters, and recall places a voice or video call. mTempMap
 * keeps every tracked uid with its latest PhoneNumber data, and mNumberMap holds the entries the
 * dialog shows. The observer added by register fills in phone details as ReceiveEvent_PhoneNumber
 * publishes them, until unregister removes it and clears both maps.
 */
package com.nd.conference.presenter.impl;

import android.content.Context;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.filesystem.GroupMembersActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;
import com.nd.video.receiveevent.impl.ReceiveEvent_PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class StrongRemindPresenter {


    private StrongRemindDialog mStrongDialog;
    private Context context;

    //帐号信息临时数据
    private HashMap<String, PhoneNumber> mTempMap;
    //将电话处理完成后的数据
    private HashMap<String, PhoneNumber> mNumberMap;


    private Conference mConference;
    /**
     * 2 selects the conference path in the constructor, showDialog and doRecall. Every other value
     * follows the one-to-one path.
     */
    private int action;//1 一对一通信，2 多人


    private static final String TAG = "StrongRemindPresenter";


    //是否强提醒
    private static boolean forceReminds = true;

    //单人通话空间
    private String mPeerUid;
    /**
     * Stays true unless initP2P finds that the local user is the caller. Only the caller side adds
     * the peer to the list and shows the dialog.
     */
    private Boolean isPeerModel = true;
    private int callType;



    public StrongRemindPresenter(Context context, int action) {
        this.action = action;
        this.context = context;
        // The dialog must exist before setRecall. The onRecall field initializer has already run
        // at this point, so the listener passed in is not null.
        mStrongDialog = new StrongRemindDialog(context, action);
        mTempMap = new HashMap<String, PhoneNumber>();
        mNumberMap = new HashMap<String, PhoneNumber>();

        mStrongDialog.setRecall(onRecall);

        if (action == 2) {
            initConference();
        } else {
            initP2P();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }







    /**
     * UI dialog
     */
    private StrongRemindDialog.OnRecall onRecall = new StrongRemindDialog.OnRecall() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Recall runs only while the dialog exists. It acts on the entries the dialog hands back,
        // not on the maps.
        public void doRecall(ArrayList<PhoneNumber> datas) {
            if (mStrongDialog != null) {
                String selfId = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
                if (action == 2) {
                    ArrayList<String> array = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        array.add(datas.get(i).uid);
                    }
                    // The conference id string goes through Integer.parseInt, so an id that is not
                    // numeric throws NumberFormatException here.
                    _SyncDocManager.instance.getConferenceLink().
                            doInviteMember(
                                    GroupMembersActivity.doConvertData(array),
                                    Integer.parseInt(mConference.getConference_id()),
                                    mConference.getName()
                            );
                } else {
                    // Recall does nothing while a call is in progress. Otherwise it places one
                    // call per selected entry: call type 1 gives voice, 2 gives video, and any
                    // other type places no call.
                    if (!_SyncDocManager.instance.getTelecomLink().isCalling()) {
                        for (int i = 0; i < datas.size(); i++) {
                            if (mStrongDialog.getCallType() == 1) {
                                //语音通话
                                VideoCompHelp.callVoipWithUI(context, datas.get(i).uid, NameCache.instance.getUserNickName(selfId), NameCache.instance.getUserNickName(datas.get(i).uid), false);
                            } else if (mStrongDialog.getCallType() == 2) {
                                //视频通话
                                VideoCompHelp.callVoipWithUI(context, datas.get(i).uid, NameCache.instance
                                        .getUserNickName(selfId), NameCache.instance.getUserNickName(datas.get(i)
                                        .uid), true);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Copies the map's values in HashMap iteration order, which has no defined sequence. A null
     * map yields an empty list.
     */
    public static ArrayList<PhoneNumber> map2ArrayList(HashMap<String, PhoneNumber> map) {
        ArrayList<PhoneNumber> array = new ArrayList<PhoneNumber>();
        if (map != null) {
            Iterator<Map.Entry<String, PhoneNumber>> iterator = map.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PhoneNumber> entry = iterator.next();
                array.add(entry.getValue());
            }
        }
        return array;
    }


    public void initP2P() {
        // Without link parameters, mPeerUid stays null and isPeerModel stays true, so showDialog
        // later shows only the login-failure message.
        if (_SyncDocManager.instance.getTelecomLink().getLinkParameter() != null) {
            mPeerUid = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getPeerUser().getUid();
            callType = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getCallType();
            PhoneNumber model = new PhoneNumber();
            model.uid = mPeerUid;
            // Seeds mTempMap with the peer's uid so that the observer accepts later phone-number
            // events for this peer.
            addFilterModel(mPeerUid);

            if (_SyncDocManager.instance.getTelecomLink().getLinkParameter().isCaller()) {
                isPeerModel = false;
            } else {
                isPeerModel = true;
            }
        }
    }

    private void initConference() {
        mConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
    }

    public void dissmiss() {
        if (mStrongDialog != null) {
            mStrongDialog.dismiss();
        }
    }

    public void showDialog() {
        // Any open dialog is dismissed first, so that showing again does not stack a second copy.
        dissmiss();
        // forceReminds is static, so its value is shared by every presenter instance.
        if (action == 2) {
            showDialog4Conf(forceReminds);
        } else {
            showDialog4P2P(forceReminds);
        }
    }

    private void showDialog4Conf(boolean flag) {
        mStrongDialog.display(flag);
    }

    private void showDialog4P2P(boolean flag) {
        if (isPeerModel) {
            DebugUtils.logd(TAG, "is peer model");
            // On the receiving side the dialog is never displayed. A missing peer uid only
            // produces the login-failure message.
            if (mPeerUid == null) {
                RemindUtils.instance.showMessage(context, R.string.conf_common_sdk_login_fail);
            }
        } else {
            PhoneNumber model = new PhoneNumber();
            model.uid = mPeerUid;
            // On the caller side the peer is added to the shown list before display, so the dialog
            // opens with that entry and the stored call type.
            addNOResponse(model);
            mStrongDialog.setCallType(callType);
            mStrongDialog.display(flag);
        }
    }

    public void setRecall(StrongRemindDialog.OnRecall recall) {
        mStrongDialog.setRecall(recall);
    }

    public void addFilterModel(String uid) {
        // Empty uids are ignored. An existing temp entry is kept, so data already received for
        // that uid is not overwritten. The status query is sent on every call, including
        // duplicates.
        if (!StringUtils.isEmpty(uid)) {
            PhoneNumber newNumber = new PhoneNumber();
            newNumber.uid = uid;
            if (!mTempMap.containsKey(uid)) {
                mTempMap.put(uid, newNumber);
            }
            // 查询是不是在线
            ReceiveEvent_PhoneNumber.doQueryIMStatus(context, uid);
        }
    }

    private void setDialogData() {
        ArrayList<PhoneNumber> datas = map2ArrayList(mNumberMap);
        mStrongDialog.doAddNumberList(datas);
    }

    public void addNOResponse(PhoneNumber data) {
        if (data != null) {
            // A known uid reuses the temp entry, which may already hold a mobile number from an
            // event, instead of the bare data passed in. The dialog list is rebuilt after the maps
            // change, and null input is ignored.
            if (mTempMap.containsKey(data.uid)) {
                mNumberMap.put(data.uid, mTempMap.get(data.uid));
            } else {
                mTempMap.put(data.uid, data);
                mNumberMap.put(data.uid, data);
            }
            ReceiveEvent_PhoneNumber.doQueryIMStatus(context, data.uid);
            setDialogData();
        }
    }

    public void removeNumber(PhoneNumber model) {
        // Removal touches only the shown map and does not refresh the dialog, so the change
        // appears at the next setDialogData.
        if (mNumberMap.containsKey(model.uid)) {
            mNumberMap.remove(model.uid);
        }
    }

    public void removeNumber(String uid) {
        if (mNumberMap.containsKey(uid)) {
            mNumberMap.remove(uid);
        }
    }






    private Observer mPhoneNumberObserver = new Observer() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Only uids already tracked in mTempMap are accepted, and the temp entry is always
        // updated. A shown entry is replaced only while it lacks a mobile number. For example, if
        // the first event for uid A carries mobile X, A shows X and later events for A leave the
        // shown entry alone.
        public void update(Observable o, Object object) {

            if (object instanceof PhoneNumber) {
                PhoneNumber model = (PhoneNumber) object;
                DebugUtils.logd(TAG, model.uid + "   " + model.mobile);
                if (mTempMap.containsKey(model.uid)) {
                    DebugUtils.logd(TAG, "put a model");
                    mTempMap.put(model.uid, model);
                    if (mNumberMap.containsKey(model.uid)) {
                        PhoneNumber mData = mNumberMap.get(model.uid);
                        if (StringUtils.isEmpty(mData.mobile)) {
                            mNumberMap.put(model.uid, model);
                            setDialogData();
                        }
                    }
                }
            }

        }
    };


    /**
     * Only events published after this call reach the observer.
     */
    public void register(){
        ReceiveEvent_PhoneNumber.getInstance().addObserver(mPhoneNumberObserver);

    }

    public void unregister(){
        // The observer is removed before the maps are cleared, so later events cannot refill the
        // maps after they are emptied.
        ReceiveEvent_PhoneNumber.getInstance().removeObserver(mPhoneNumberObserver);
        mTempMap.clear();
        mNumberMap.clear();
    }


    /**
     * Static, so the value takes effect at the next showDialog of any presenter instance.
     */
    public static void setForceReminds(boolean forceReminds) {
        DebugUtils.logd(TAG, "forceReminds is " + forceReminds);
        StrongRemindPresenter.forceReminds = forceReminds;
    }

}
