/*
 * Subclass of TaskBodyView that adds no behavior; its three constructors pass their arguments
 * straight to the matching parent constructors.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 任务列表中一项的详情，与 TaskBodyView 相同
 */
public class TaskDetailsView extends TaskBodyView {

    public TaskDetailsView(Context context) {
        super(context);
    }

    public TaskDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
