/*
 * Base screen for one-to-one calls. It binds the shared call widgets (avatar, name, tip, accept,
 * hang-up, mute and hands-free), mirrors the presenter's mute and speaker state, and greys out the
 * controls when busy, no-response or disconnect callbacks arrive. The static factories look in the
 * activity's FragmentManager for a fragment tagged with the concrete class's simple name and
 * create a new one only if none is found. callLoadFragment commits under that same tag, so later
 * factory calls return the instance already shown. A presenter must be set, by a factory or by
 * onAttach, before the view is created, because view setup, status callbacks and clicks all call
 * it without a null check.
 */
package com.nd.p2pcomm.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.android.BaseFragment;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.p2pcomm.presenter.impl.P2PCommPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public abstract class P2PCommBaseFragment extends BaseFragment implements  P2PCommContract.IIMObserverUICallback,View.OnClickListener{
    private static String TAG = P2PCommBaseFragment.class.getSimpleName();

    /**
     * Set by the factories through setP2PCommPresenter, or by onAttach when the host is
     * P2PCommMainActivity; it must be non-null by onViewCreated.
     */
    protected P2PCommPresenter mP2PCommPresenter;

    /**
     * Any of these widget fields is null when the inflated layout has no view with that id;
     * setSingleWidgetEnabled and the init*Status methods skip null ones.
     */
    protected RelativeLayout p2pcommRootLayout;
    protected ImageView      p2pcommUserAvatar;
    protected TextView       p2pcommUserName;
    protected TextView       p2pcommTip;
    protected ImageView      p2pcommAccept;
    protected ImageView      p2pcommHangup;
    protected ImageView      p2pcommMute;
    protected TextView       p2pcommMuteText;
    protected ImageView      p2pcommHandfree;
    protected TextView       p2pcommHandfreeText;

    /**
     * Opacity given to a control while it is disabled; enabled controls use 1.
     */
    private float alpha = 0.6f;
    /**
     * Kept only in memory, so it guards a reused instance; a restored instance relies on its
     * non-null savedInstanceState instead.
     */
    private boolean mCallPlaced;

    /** Places the call (type 1 audio, 2 video) on the first view creation only, not on a restore or a re-add. */
    protected void placeCallOnce(@Nullable Bundle savedInstanceState, int type) {
        // Both checks are needed: a restored fragment has a saved Bundle, while a reused instance
        // re-added through a factory gets null again and is stopped only by mCallPlaced.
        if (savedInstanceState == null && !mCallPlaced) {
            mCallPlaced = true;
            mP2PCommPresenter.call(act, type);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The presenter is replaced only when the host is P2PCommMainActivity. onAttach runs after
        // the factory has set a presenter, so in that host the activity's presenter overrides the
        // factory's.
        if (getActivity() != null && getActivity() instanceof P2PCommMainActivity) {
            mP2PCommPresenter = ((P2PCommMainActivity)getActivity()).getmP2PCommPresenter();
        }
    }

    /**
     * Returns null when no fragment with this tag has been added.
     */
    public static Fragment findFragmentByTag(FragmentActivity activity,String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * The lookup tag is the concrete class's simple name, so an existing fragment is returned
     * instead of a duplicate; for example, isVideoCall=true finds "VideoCallMainFragment" or
     * creates a new one.
     */
    public static P2PCallMainBaseFragment newInstance(FragmentActivity activity, boolean isVideoCall, P2PCommPresenter p2pCommPresenter){
        P2PCallMainBaseFragment fragment = null;
        if (isVideoCall) {
            DebugUtils.logw(TAG,"Create VideoCallMainFragment");
            Fragment refFragment = findFragmentByTag(activity,VideoCallMainFragment.class.getSimpleName());
            if(refFragment != null){
                fragment = (VideoCallMainFragment)refFragment;
            }else {
                fragment = new VideoCallMainFragment();
            }
        }else{
            DebugUtils.logw(TAG,"Create AudioCallMainFragment");
            Fragment refFragment = findFragmentByTag(activity,AudioCallMainFragment.class.getSimpleName());
            if(refFragment != null){
                fragment = (P2PCallMainBaseFragment)refFragment;
            }else {
                fragment = new AudioCallMainFragment();
            }
        }
        // Also runs for a reused instance, so the given presenter replaces the one it held.
        fragment.setP2PCommPresenter(p2pCommPresenter);
        return fragment;
    }

    /**
     * Chooses one of four screens from the two flags. For example, isVideoCall=false and
     * isCaller=true looks up the tag "AudioCallFragment", which is the tag callLoadFragment gives
     * that class.
     */
    public static P2PCommBaseFragment newInstance(FragmentActivity activity, boolean isVideoCall, boolean isCaller, P2PCommPresenter p2pCommPresenter){
        P2PCommBaseFragment fragment = null;
        if (isVideoCall) {
            if (isCaller){
                // create Video Caller UI
                DebugUtils.logw(TAG,"Create VideoCallFragment");
                Fragment refFragment = findFragmentByTag(activity,VideoCallFragment.class.getSimpleName());
                if(refFragment != null){
                    fragment = (P2PCommBaseFragment)refFragment;
                }else {
                    fragment = new VideoCallFragment();
                }
            }else{
                DebugUtils.logw(TAG,"Create VideoCalleeFragment");
                Fragment refFragment = findFragmentByTag(activity,VideoCalleeFragment.class.getSimpleName());
                if(refFragment != null){
                    fragment = (P2PCommBaseFragment)refFragment;
                }else {
                    fragment = new VideoCalleeFragment();
                }
            }
        }else{
            if (isCaller){
                DebugUtils.logw(TAG,"Create AudioCallFragment");
                Fragment refFragment = findFragmentByTag(activity,AudioCallFragment.class.getSimpleName());
                if(refFragment != null){
                    fragment = (P2PCommBaseFragment)refFragment;
                }else {
                    fragment = new AudioCallFragment();
                }
            }else{
                DebugUtils.logw(TAG,"Create AudioCalleeFragment");
                Fragment refFragment = findFragmentByTag(activity,AudioCalleeFragment.class.getSimpleName());
                if(refFragment != null){
                    fragment = (P2PCommBaseFragment)refFragment;
                }else {
                    fragment = new AudioCalleeFragment();
                }
            }
        }
        fragment.setP2PCommPresenter(p2pCommPresenter);
        return fragment;
    }

    public void callLoadFragment(BaseFragmentActivity activity,int containerId){
        if(activity== null){
            DebugUtils.logw(TAG,"callLoadFragment fail");
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes every fragment already in the container. commitAllowingStateLoss lets
        // this run after the activity has saved its state, at the cost that the change can be lost
        // on restore.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // The runtime class's simple name is the tag the factories search for.
        ft.replace(containerId,this,getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public void callRemoveFragment(BaseFragmentActivity activity){
        if(activity== null){
            DebugUtils.logw(TAG,"callRemoveFragment fail");
            return;
        }

        // A detached fragment is not removed here.
        if(!isDetached()){
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        p2pcommRootLayout = (RelativeLayout) view.findViewById(R.id.p2pcomm_root_layout);
        p2pcommUserAvatar = (ImageView) view.findViewById(R.id.p2pcomm_user_avatar);
        p2pcommUserName   = (TextView) view.findViewById(R.id.p2pcomm_user_name);
        p2pcommAccept     = (ImageView) view.findViewById(R.id.p2pcomm_accept);
        p2pcommHangup     = (ImageView) view.findViewById(R.id.p2pcomm_hangup);
        p2pcommTip        = (TextView) view.findViewById(R.id.p2pcomm_tip);
        p2pcommMute = (ImageView) view.findViewById(R.id.p2pcomm_mute);
        p2pcommMuteText = (TextView)view.findViewById(R.id.p2pcomm_mute_text);
        p2pcommHandfree = (ImageView) view.findViewById(R.id.p2pcomm_handfree);
        p2pcommHandfreeText = (TextView)view.findViewById(R.id.p2pcomm_handfree_text);

        if (p2pcommUserAvatar != null) {
            // The avatar and the display name are both keyed by the peer's number from the
            // presenter.
            displayCircleAvatar(getmP2PCommPresenter().getP2PCommPeerInfo().getNumber(), p2pcommUserAvatar);
        }

        if (p2pcommUserName != null){
            // Each emitted name overwrites the text. An error is only logged, so the name view
            // keeps whatever text it had.
            NameCache.instance.getUserNameObservable(getmP2PCommPresenter().getP2PCommPeerInfo().getNumber())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugUtils.loges(TAG,e != null ? e.getMessage() :"");
                        }

                        @Override
                        public void onNext(String name) {
                            p2pcommUserName.setText(name);
                        }
                    });
        }
        // Syncs the icons with the presenter's current state without a toast.
        // setAllWidgetEnabled(true) then attaches this fragment as the click listener and sets
        // full opacity.
        initMuteStatus(mP2PCommPresenter.isMute(),false);
        initSpeakStatus(mP2PCommPresenter.isSpeakerOn(),false);
        setAllWidgetEnabled(true);
    }

    /**
     * 获取没有赋予的权限
     */
    private List<String> getDeniedPerms() {
        List<String> deniedLaters;
        // Before Android 6.0, permissions are granted at install time, so nothing counts as
        // denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deniedLaters = new ArrayList<>(0);
        }else{
            deniedLaters = new ArrayList<>();
            // A null permission array from BaseFragmentActivity gives an empty list; otherwise
            // every entry not granted is collected.
            for (int i = 0; null != BaseFragmentActivity.getPermissions() && i < BaseFragmentActivity.getPermissions().length; i++) {
                int permissionCheck = act.checkSelfPermission(BaseFragmentActivity.getPermissions()[i]);

                if (PackageManager.PERMISSION_GRANTED != permissionCheck) {
                    deniedLaters.add(BaseFragmentActivity.getPermissions()[i]);
                }
            }
        }
        return deniedLaters;
    }

    public void checkPermissionsWithGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> deniedLaters = getDeniedPerms();

            int denyPermNum = deniedLaters.size();
            // Only the denied permissions are requested; when all are granted, no dialog is shown.
            if (0 != denyPermNum) {
                // onRequestPermissionsResult does not check this request code.
                requestPermissions(deniedLaters.toArray(new String[denyPermNum]), 8888);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android delivers empty result arrays when the request is interrupted.
        if (grantResults.length == 0)
            return;

        for (int i = 0;i < grantResults.length;++i) {
            // A denied permission reports -1. The loop stops at the first denial, so only one
            // toast and one onPermissionsResult(false) call happen. When every permission is
            // granted, onPermissionsResult is not called at all.
            if (grantResults[i] < 0) {
                permissionToast(permissions[i]);

                onPermissionsResult(false);
                return;
            }
        }
    }

    /**
     * Empty hook for subclasses; the code here calls it only with false.
     */
    public void onPermissionsResult(boolean allow) {
    }

    /**
     * 弹出未授权提示
     */
    private void permissionToast(String permissionString) {
        // Only camera, audio recording and external storage have a message; any other denied
        // permission shows nothing.
        if (permissionString.equals(Manifest.permission.CAMERA)) {
            RemindUtils.instance.showMessage(act.getApplication(), R.string.conf_permission_miss_camera);
        }else if (permissionString.equals(Manifest.permission.RECORD_AUDIO)) {
            RemindUtils.instance.showMessage(act.getApplication(), R.string.conf_permission_miss_record);
        }else if (permissionString.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RemindUtils.instance.showMessage(act.getApplication(), R.string.conf_permission_miss_external_storage);
        }
    }

    public void setP2PCommPresenter(P2PCommPresenter p2PCommPresenter){
        mP2PCommPresenter = p2PCommPresenter;
    }

    protected void displayCircleAvatar(String uid, ImageView imageView) {
        AvatarManger.instance.displayAvatar(uid, imageView, true);
    }

    @Override
    public void whenCallAVConnectedStatus() {
        initMuteStatus(mP2PCommPresenter.isMute(),false);
        initSpeakStatus(mP2PCommPresenter.isSpeakerOn(),false);
    }

    @Override
    public void whenCalleeAVConnectedStatus() {
        initMuteStatus(mP2PCommPresenter.isMute(),false);
        initSpeakStatus(mP2PCommPresenter.isSpeakerOn(),false);
    }

    @Override
    public void callStatusConnecting() {

    }

    @Override
    public void callStatusAccept() {

    }

    @Override
    public void callStatusBusy() {
        // Busy, no response and disconnect grey out all controls. Connecting, accepted and
        // received-by-other leave them unchanged.
        setAllWidgetEnabled(false);
    }

    @Override
    public void callStatusNoRsp() {
        setAllWidgetEnabled(false);
    }

    @Override
    public void callStatusDisc() {
        setAllWidgetEnabled(false);
    }

    @Override
    public void callStatusRcvByOther() {

    }

    public P2PCommPresenter getmP2PCommPresenter() {
        return mP2PCommPresenter;
    }

    protected void setAllWidgetEnabled(boolean enabled){
        setSingleWidgetEnabled(p2pcommHangup, enabled);
        setSingleWidgetEnabled(p2pcommAccept, enabled);
        setSingleWidgetEnabled(p2pcommMute, enabled);
        setSingleWidgetEnabled(p2pcommMuteText, enabled);
        setSingleWidgetEnabled(p2pcommHandfree, enabled);
        setSingleWidgetEnabled(p2pcommHandfreeText, enabled);
    }

    protected void setSingleWidgetEnabled(View widget, boolean enabled) {
        if (widget != null) {
            // Disabling removes the click listener instead of calling setEnabled, so the view
            // still takes touches but does nothing; it is also dimmed to alpha 0.6.
            widget.setOnClickListener(enabled?this : null);
            widget.setAlpha(enabled ? 1 : alpha);
        }
    }

    protected void showTipText(int res) {
        // A positive resource id shows the tip; 0 or a negative value hides it, for example
        // showTipText(0).
        if (res > 0) {
            p2pcommTip.setVisibility(View.VISIBLE);
            p2pcommTip.setText(res);
        }else{
            p2pcommTip.setVisibility(View.GONE);
        }
    }

    /**
     * bstate is the presenter's mute flag. isToast is true only after a user toggle in onClick.
     */
    protected void initMuteStatus(boolean bstate, boolean isToast) {
        DebugUtils.logd(TAG,"initMuteStatus state=" + bstate);
        if(p2pcommMute != null){
            p2pcommMute.setImageResource(bstate ? R.drawable.conf_video_mute_pressed : R.drawable.conf_video_mute_normal);
        }
        if(p2pcommMuteText != null){
            p2pcommMuteText.setText(bstate ? R.string.conf_mute_closed : R.string.conf_mute_open);
        }

        if (isToast)
            RemindUtils.instance.showMessage(act.getApplication(),
                    bstate ? R.string.conf_mute_open : R.string.conf_mute_closed);
    }

    protected void initSpeakStatus(boolean bstate, boolean isToast) {
        DebugUtils.logd(TAG,"initMuteStatus state=" + bstate);
        if(p2pcommHandfree != null){
            // This re-attaches the listener on every call. A later resync, for example
            // whenCallAVConnectedStatus after callStatusDisc, therefore makes hands-free clickable
            // again while the other controls stay without a listener.
            p2pcommHandfree.setOnClickListener(this);
            p2pcommHandfree.setImageResource(bstate ? R.drawable.conf_video_hf_pressed : R.drawable.conf_video_hf_normal);
        }
        if(p2pcommHandfreeText != null){
            p2pcommHandfreeText.setText(bstate ? R.string.conf_hands_free_closed : R.string.conf_hands_free);
        }
        if (isToast)
            RemindUtils.instance.showMessage(act.getApplication(),
                    bstate ? R.string.conf_hands_free : R.string.conf_hands_free_closed);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.p2pcomm_mute) {
            // Asks for the opposite state, then re-reads the presenter rather than assuming the
            // toggle worked. For example, isMute false leads to changeMute(true); on success,
            // initMuteStatus(isMute(), true) updates the icon and shows a toast. On failure, only
            // the error message is shown.
            boolean currentState = mP2PCommPresenter.isMute();
            if (this.getmP2PCommPresenter().changeMute(!currentState)) {
                initMuteStatus(mP2PCommPresenter.isMute(), true);
            } else {
                RemindUtils.instance.showMessage(getActivity(), R.string.conf_common_mute_operator_fail);
            }

        }else if(id == R.id.p2pcomm_handfree){
            // Same toggle flow as mute, using the speaker state.
            boolean currentState = mP2PCommPresenter.isSpeakerOn();
            if (this.getmP2PCommPresenter().changeSpeaker(!currentState)) {
                initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), true);
            } else {
                RemindUtils.instance.showMessage(getActivity(), R.string.conf_common_speaker_operator_fail);
            }

        }
    }
}
