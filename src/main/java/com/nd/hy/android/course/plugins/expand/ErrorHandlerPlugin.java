/*
 * Intercepts course and catalog load errors. For each error, a ShowToastException's message is
 * shown as a toast, the error is passed on to the expander's onCourseError, and true is returned
 * to the host.
 */
package com.nd.hy.android.course.plugins.expand;

import android.util.Log;
import android.widget.Toast;

import com.nd.hy.android.elearning.course.data.exception.ShowToastException;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ErrorHandlerPlugin extends AbsCsPlugin {
    public ErrorHandlerPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        Log.d("course-sdk", "onBeforeCourseError");
        showToast(throwable);
        getExpander().onCourseError(throwable);
        return true;
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        Log.d("course-sdk", "onBeforeCatalogError");
        showToast(throwable);
        // Catalog errors are also reported through onCourseError, so both failures reach the same
        // handler.
        getExpander().onCourseError(throwable);
        return true;
    }


    private void showToast(Throwable throwable) {
        // Only ShowToastException errors produce a toast; any other error is forwarded without a
        // message to the user.
        if (throwable instanceof ShowToastException) {
            try {
                Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
