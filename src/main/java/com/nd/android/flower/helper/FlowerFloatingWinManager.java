/*
 * Shows a tappable reward banner over the current activity's content and, when a level-up is
 * flagged, opens the level-up screen. A single shared instance holds a weak reference to the
 * activity registered through setActivity, plus a suppressed flag that onContextLeave sets and
 * setActivity clears; show does nothing unless an unsuppressed, unfinished activity is held. show
 * stores the texts and level data, then updateVisibility starts the level-up screen, attaches the
 * banner below the toolbar and schedules its removal after four seconds. Tapping the banner
 * records a statistic, claims the award and hides it; detaching clears the cached view and texts.
 */
package com.nd.android.flower.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.flower.R;
import com.nd.android.flower.activity.LevelUpdateActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import utils.EventAspect;

public final class FlowerFloatingWinManager {

    private static FlowerFloatingWinManager INSTANCE = new FlowerFloatingWinManager();

    private FlowerFloatingWinManager() {
    }

    public static FlowerFloatingWinManager getInstance() {
        return INSTANCE;
    }

    private final Handler handler = new Handler();
    /**
     * A weak reference lets the activity be collected even though this static instance outlives
     * it, so every use re-reads get() and checks for null.
     */
    private WeakReference<Activity> activityRef;
    private View dialogView;
    private String title;
    private String content;
    private String uri;
    /**
     * Set through setToast by FlowerSendResultHandler; it is cancelled before the level-up screen
     * opens and cleared after every navigateToLevelUp call.
     */
    private Toast toast;

    private int toolbarHeight = -1;
    private boolean suppressed = false;
    private LayoutInflater layoutInflater;
    private int rewardColor;

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void setActivity(Activity activity) {
        if (activity != null) {
            suppressed = false;
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Only the tracked activity, or a missing or collected one, can suppress the banner; if
     * activity A is tracked and B leaves, nothing changes. Suppression lasts until the next
     * setActivity.
     */
    public void onContextLeave(Context context) {
        if (activityRef == null || activityRef.get() == null || activityRef.get() == context) {
            suppressed = true;
            updateVisibility(false);
        }
    }


    public void setToast(Toast toast) {
        this.toast = toast;
    }

    private boolean canShow() {
        return !suppressed && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
    }

    public void show(String title, String content, String uri, int levelUpFlag, int currentLevel, int lastLevel) {
        if(canShow()) {
            this.title = title;
            this.content = content;
            this.uri = uri;
            this.levelUpFlag = levelUpFlag;
            this.currentLevel = currentLevel;
            this.lastLevel = lastLevel;
            updateVisibility(true);
        }
    }

    private int levelUpFlag;
    private int currentLevel;
    private int lastLevel;

    private void updateVisibility(boolean bShow) {
        try {
            if (bShow) {
                if (!canShow())
                    return;

                // The level-up screen is started before the overlay check, so it opens even when
                // the banner itself cannot be drawn.
                navigateToLevelUp();

                // attachView returns false once a banner has been inflated and not yet detached,
                // so a second show during those four seconds adds no view and schedules no extra
                // removal.
                if (ToastUtils.canDrawOverlays(activityRef.get()) && attachView()) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateVisibility(false);
                        }
                    }, 4000);

                }

            } else if (container != null && dialogView != null) {
                // Removing the view fires the detach listener, which resets dialogView, container
                // and the texts for the next attach.
                container.removeView(dialogView);
            }
        } catch (Exception e) {
            Logger.e("FlowerFloatingWinManager", e.getMessage());
        }

    }

    private void navigateToLevelUp() {

        Activity activity = activityRef.get();
        // Only a levelUpFlag of exactly 1 opens LevelUpdateActivity with the previous and current
        // levels; any pending toast is cancelled first.
        if (activity != null && levelUpFlag == 1) {
            if (toast != null) {
                toast.cancel();
            }

            Intent intent = new Intent(activity, LevelUpdateActivity.class);
            intent.putExtra("last_level", lastLevel);
            intent.putExtra("current_level", currentLevel);
            activity.startActivity(intent);
        }

        // Cleared on every call, flagged or not, so a later show will not cancel the same toast
        // again.
        toast = null;
    }


    private boolean attachView() {

        Activity activity = activityRef.get();
        if (activity != null && dialogView == null) {
            container = (FrameLayout) activity.findViewById(android.R.id.content);
            layoutInflater = LayoutInflater.from(activity);
            toolbarHeight = activity.getResources().getDimensionPixelSize(R.dimen.common_toolbar_size);
            // rewardColor must be loaded here, before the posted inflation, because
            // applyColoredText reads it when colouring the content.
            rewardColor = activity.getResources().getColor(R.color.flower_send_task_rewar_num);

            initLayoutParams();

            // Inflating and adding run on the UI thread, and true is returned whether or not that
            // posted work has run yet, so the removal timer starts at once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    inflateView(activity);

                    container.addView(dialogView, layoutParams);
                }
            });
            return true;
        } else {
            return false;
        }
    }


    private void inflateView(final Activity activity) {
        dialogView = layoutInflater.inflate(R.layout.flower_send_task_complete_dialog, null);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_send_task_complete);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.tv_send_task_complete_content);

        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAspect.statisticsEvent(activity, "social_flower_receiveAward", null);
                claimAward();
                updateVisibility(false);
            }
        });

        dialogView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                title = null;
                content = null;
                uri = null;
                dialogView = null;
                layoutInflater = null;
                container = null;
            }
        });


        // Null or empty title and content fall back to default strings; FlowerSendResultHandler
        // passes nulls, so its banner always shows these defaults.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setText(R.string.flower_send_task_complete);
        }

        if (!TextUtils.isEmpty(content)) {
            applyColoredText(contentTv, content);
        } else {
            contentTv.setText(R.string.flower_send_task_reward);
        }
    }


    FrameLayout container;

    FrameLayout.LayoutParams layoutParams;

    private void initLayoutParams() {
        // Full width and content height, pushed down by the toolbar height so the banner sits just
        // below the toolbar.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, toolbarHeight, 0, 0);
    }

    private void claimAward() {
        Logger.d("test", "Go To Get Award!!!");

        Context context = AppFactory.instance().getApplicationContext();
        // With no uri the award is requested through the "sendFlower_onGetAward" event; otherwise
        // the uri's page is opened.
        if (TextUtils.isEmpty(uri)) {
            AppFactory.instance().triggerEvent(context, "sendFlower_onGetAward", new MapScriptable<String, Object>());
        } else {
            AppFactory.instance().goPage(context, uri);
        }
    }


    /**
     * Turns "[br]" into line breaks and strips each bracket pair, colouring its inner text with
     * rewardColor; for "Got [5] flowers" the loop records start 4 and length 1, leaving "Got 5
     * flowers" with the "5" coloured. A "[" left without any "]" ends the loop and stays in the
     * text.
     */
    private void applyColoredText(TextView tv, String title) {

        String s = title;

        Map<Integer, Integer> integers = new HashMap<>();

        if (s.contains("[br]")) {
            s = s.replace("[br]", "\n");
        }

        while (s.contains("[")) {
            int index = s.indexOf("[");
            int lastIndex = s.indexOf("]");

            if (lastIndex == -1) {
                // no closing bracket left
                break;
            }

            String numStr = s.substring(index, lastIndex + 1);
            String num = numStr.substring(1, numStr.length() - 1);
            s = s.replace(numStr, num);

            integers.put(index, num.length());

        }

        SpannableString spannableString = new SpannableString(s);

        for (Map.Entry<Integer, Integer> entry : integers.entrySet()) {

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(rewardColor);


            spannableString.setSpan(foregroundColorSpan, entry.getKey(), entry.getKey() + entry.getValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        tv.setText(spannableString);

    }

}
