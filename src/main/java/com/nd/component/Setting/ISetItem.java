/*
 * Describes a settings entry: its name, group, description, click handler, icon and display
 * priority.
 */
package com.nd.component.Setting;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ISetItem {
    String getName();

    String getGroupName();

    String getDes();

    void onClick(View v);

    Drawable getShowDrawable();

    int getShowPriority();

}
