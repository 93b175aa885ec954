/*
 * Base class for cells in the activity user list: subclasses bind an ActActivityUserModule with
 * setData, receive a User through setUser or updateUserData, and free resources in destroy. Each
 * constructor passes straight to the matching RelativeLayout constructor. The four-argument one is
 * marked for Lollipop, the API level where RelativeLayout gained that constructor, so callers must
 * check the level before using it.
 */
package com.nd.sdf.activityui.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.smartcan.accountclient.core.User;

public abstract class ActBaseActivityUserItemView extends RelativeLayout {
    public ActBaseActivityUserItemView(Context context) {
        super(context);
    }

    public ActBaseActivityUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActBaseActivityUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActBaseActivityUserItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void setData(ActActivityUserModule user);

    public abstract void setUser(User user);

    public abstract void updateUserData(User user);

    public abstract void destroy();
}
