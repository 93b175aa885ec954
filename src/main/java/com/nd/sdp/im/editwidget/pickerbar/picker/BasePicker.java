package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One button of a picker bar: inflates its layout and handles a click on it. The activity it was created in
 * is kept, for pickers that start other activities.
 */
public abstract class BasePicker extends FrameLayout implements View.OnClickListener {

    protected Activity mActivity;

    public BasePicker(@NonNull Context context) {
        super(context);
        // Unwraps context wrappers down to the Activity; null when there is none, as with an
        // application context.
        mActivity = findActivity(context);
        // getLayoutId runs inside this constructor, before subclass fields are set, so it must not
        // depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // The whole picker is the click target; subclasses handle it in onClick.
        setOnClickListener(this);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
