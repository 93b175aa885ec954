/*
 * Bottom-panel item for sending a local file. A click records an event and starts the bundled file
 * explorer for a result from the hosting activity.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class FileMenuItem extends BaseBottomFunction {
    public FileMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_file);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_folder;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "发送文件");
        // With a null context the launch is skipped, but the event is still recorded.
        if (context != null) {
            openFileExplorer(context);
        }
    }

    /**
     * 打开本地文件管理器
     */
    private void openFileExplorer(Context context) {
        Intent intent = new Intent(context, LocalFileExplorerActivity.class);
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // 4100 is the request code that the activity's result callback receives along with the
        // chosen file.
        activity.startActivityForResult(intent, 4100);
    }

    @Override
    public boolean equals(Object o) {
        // All file items are equal to one another and share one class-name hash, so equals and
        // hashCode agree.
        if (o == null || !(o instanceof FileMenuItem)) {
            return super.equals(o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
