/*
 * Hosts the share flow in a transparent, full-width activity. onCreate takes the share object and
 * two panel flags from the intent built by start and lets saved state override them. init then
 * hands them, with a PanelCallback, to ShareManager.share and registers ShareEventReceiver until
 * onDestroy. ShareManager switches the panel through PanelCallback: onStarted shows ShareFragment,
 * onSkipped shows MoreFragment and onPrepared hides the panel. A result with
 * SHARE_WEIBO_REQUEST_CODE is forwarded as an app event only when it is RESULT_OK, and it finishes
 * the activity in both cases.
 */
package com.nd.android.socialshare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareManager;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;

/**
 * Transparent host activity that drives ShareManager and swaps panel fragments in response to the
 * share callbacks.
 */
public class ShareActivity extends SocialBaseCompatActivity {

    private static final String KEY_SHOW_SOCIAL_SHARE = "KEY_SHOW_SOCIAL_SHARE";
    private static final String KEY_SHOW_CMP_SHARE = "KEY_SHOW_CMP_SHARE";
    private static final String KEY_SHARE_OBJECT = "KEY_SHARE_OBJECT";

    /**
     * Both flags are passed through to ShareManager.share and default to true when the intent or
     * the saved state lacks them.
     */
    private boolean mbShowSocialShare;
    private boolean mbShowCmpShare;
    private ShareObject mShareObject;

    /**
     * Created with the field so it exists before init registers it; onDestroy unregisters the same
     * instance.
     */
    private EventReceiver mEventReceiver = new ShareEventReceiver(this);
    /**
     * Package-private so ShareEventReceiver can call onPrepared on it; it stays null until
     * onCreate assigns it.
     */
    PanelCallback myShareListener;

    public ShareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, ShareObject shareObject, boolean bShowSocialShare, boolean bShowCmpShare) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(KEY_SHARE_OBJECT, shareObject);
        intent.putExtra(KEY_SHOW_SOCIAL_SHARE, bShowSocialShare);
        intent.putExtra(KEY_SHOW_CMP_SHARE, bShowCmpShare);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.share_activity);
        mShareObject = (ShareObject) getIntent().getSerializableExtra(KEY_SHARE_OBJECT);
        mbShowSocialShare = getIntent().getBooleanExtra(KEY_SHOW_SOCIAL_SHARE, true);
        mbShowCmpShare = getIntent().getBooleanExtra(KEY_SHOW_CMP_SHARE, true);

        // Runs after the intent reads so that saved values replace the intent's; for example, a
        // re-created activity shares the object stored in onSaveInstanceState.
        getBundle(savedInstanceState);

        // Must exist before init, which passes it to ShareManager.
        myShareListener = new PanelCallback(this);

        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SHARE_OBJECT, mShareObject);
        outState.putBoolean(KEY_SHOW_SOCIAL_SHARE, mbShowSocialShare);
        outState.putBoolean(KEY_SHOW_CMP_SHARE, mbShowCmpShare);
    }

    /**
     * Does nothing on a null bundle, leaving the intent values in place.
     */
    private void getBundle(Bundle outState) {
        if (outState != null) {
            mShareObject = (ShareObject) outState.getSerializable(KEY_SHARE_OBJECT);
            mbShowSocialShare = outState.getBoolean(KEY_SHOW_SOCIAL_SHARE, true);
            mbShowCmpShare = outState.getBoolean(KEY_SHOW_CMP_SHARE, true);
        }
    }

    /**
     * Static and holding only a WeakReference, so ShareManager can keep the callback without
     * keeping the activity alive. Each method does nothing once the activity has been collected.
     */
    static class PanelCallback implements ShareManager.ShareCallback {

        private WeakReference<ShareActivity> activityRef;

        public PanelCallback(ShareActivity activity) {
            activityRef = new WeakReference<>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onStarted() {
            ShareActivity activity = activityRef.get();
            if (activity != null) {
                activity.findViewById(R.id.panel_layout).setVisibility(View.VISIBLE);
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.panel_layout, ShareFragment.getInstance());
                transaction.commit();
            }
        }

        @Override
        public void onSkipped() {
            ShareActivity activity = activityRef.get();
            if (activity != null) {
                activity.findViewById(R.id.panel_layout).setVisibility(View.VISIBLE);
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Reads the menu list from ShareComponent and the activity's share object at the
                // moment of the skip.
                MoreFragment fragment = MoreFragment.getInstance(ShareComponent.getSocialShareMenuList(), activity.mShareObject);
                transaction.replace(R.id.panel_layout, fragment);
                transaction.commit();
            }
        }

        @Override
        public void onPrepared() {
            ShareActivity activity = activityRef.get();
            if (activity != null) {
                // Only hides the panel; the fragment stays attached and the activity stays open.
                activity.findViewById(R.id.panel_layout).setVisibility(View.GONE);
            }
        }
    }

    private void init() {
        ShareManager.getInstance().share(this, mShareObject, mbShowSocialShare, mbShowCmpShare, myShareListener);
        // Paired with the unregister in onDestroy, so the bus drops this receiver when the
        // activity goes away.
        EventBus.registerReceiver(mEventReceiver);
    }

    @Override
    protected void initTheme() {
        // 透明主题
        setTheme(R.style.share_transparent_activity);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled; other results get nothing beyond the super call.
        if (requestCode == SHARE_WEIBO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The request code, result code and result intent are bundled under fixed keys for
                // event_authorize_callback listeners.
                MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
                mapScriptable.put("share_request_code", requestCode);
                mapScriptable.put("share_result_code", resultCode);
                mapScriptable.put("share_data", data);
                AppFactory.instance().triggerEvent(this, "event_authorize_callback", mapScriptable);
            }
            // Outside the RESULT_OK check, so a cancelled result also closes the activity.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregisterReceiver(mEventReceiver);
    }

}
