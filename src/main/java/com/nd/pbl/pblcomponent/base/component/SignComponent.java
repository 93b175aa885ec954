/*
 * Adds a floating sign-in button to each resumed activity that implements IContainInterface, by
 * registering activity lifecycle callbacks on the application once. The refresh event sets
 * floatVisible, which applies to the tracked button now and to buttons attached later. floatView
 * tracks only the most recently attached button and is cleared when its activity is destroyed.
 * onDestroy unregisters the callbacks and removes that button. addFloatView does nothing without
 * an Application context.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 悬浮签到按钮：组件属性 show_suspend_sign 打开时，在主容器页面右下角显示“签到”按钮，点击打开签到页。
 * event_pblcomponent_refresh_float_view 带 visible=false 时隐藏按钮，其它值时显示
 */
public class SignComponent extends EventReceiver {
    private static final String SIGN_PAGE = "cmp://com.nd.pbl.pblcomponent/sign";

    /**
     * Non-null means the callbacks are registered; addFloatView checks it so it never registers
     * twice.
     */
    private Application.ActivityLifecycleCallbacks callbacks;
    /**
     * Starts true, so buttons show until an event says otherwise.
     */
    private boolean floatVisible = true;
    /**
     * The button in the latest attached activity; buttons added to earlier activities are not
     * tracked here.
     */
    private View floatView;

    @Override
    public void registerEvent(String componentId) {
        registerEvent(componentId, LifeConstant.EVENT_PBLCOMPONENT_REFRESH_FLOAT_VIEW);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        if (!LifeConstant.EVENT_PBLCOMPONENT_REFRESH_FLOAT_VIEW.equals(method)) {
            return null;
        }
        Object visible = param == null ? null : param.get("visible");
        // Only the string "false", in any case, hides the button. A missing visible, "0" or "no"
        // all show it.
        floatVisible = visible == null || !"false".equalsIgnoreCase(String.valueOf(visible));
        // Only the tracked button changes here; attach applies floatVisible to buttons created
        // later.
        if (floatView != null) {
            floatView.setVisibility(floatVisible ? View.VISIBLE : View.GONE);
        }
        return new MapScriptable();
    }

    public void addFloatView() {
        Context context = AppContextUtils.getContext();
        // Already registered, or the context is not an Application: nothing to do.
        if (callbacks != null || !(context instanceof Application)) {
            return;
        }
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs on every resume of a container activity; attach skips activities that
                // already hold the button.
                if (activity instanceof IContainInterface) {
                    attach(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the field only when the destroyed activity owns the tracked button, so
                // the field does not keep that activity's view.
                if (floatView != null && floatView.getContext() == activity) {
                    floatView = null;
                }
            }
        };
        ((Application) context).registerActivityLifecycleCallbacks(callbacks);
    }

    private void attach(final Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The id check means an activity resumed many times still gets a single button.
        if (content == null || content.findViewById(R.id.starapp_life_sign_float_view) != null) {
            return;
        }
        // Sizes are in dp scaled by density. For example, density 2 gives a 104 px button with 32
        // px end and 144 px bottom margins.
        float density = activity.getResources().getDisplayMetrics().density;
        TextView button = new TextView(activity);
        button.setId(R.id.starapp_life_sign_float_view);
        button.setText(R.string.starapp_life_sign_float_text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xFFFF8A00);
        button.setBackgroundDrawable(bg);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For guests the click does nothing.
                if (!UCManager.getInstance().isGuest()) {
                    AppFactory.instance().goPage(v.getContext(), SIGN_PAGE);
                }
            }
        });
        int size = (int) (52 * density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, (int) (16 * density), (int) (72 * density));
        content.addView(button, lp);
        // Applies the current floatVisible, so a button added after a hide event starts hidden.
        button.setVisibility(floatVisible ? View.VISIBLE : View.GONE);
        // Overwritten on each attach, so the latest activity's button becomes the tracked one.
        floatView = button;
    }

    public void onDestroy() {
        Context context = AppContextUtils.getContext();
        if (callbacks != null && context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(callbacks);
        }
        callbacks = null;
        // Removes the button only if it is still attached to a parent.
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
