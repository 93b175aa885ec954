/*
 * Click handler for sending a drawing. It checks that the canvas has content and that external
 * storage is mounted, then takes the bitmap from mOperationView. It writes the bitmap as JPEG to
 * the file chosen by HandWriteUtils.getSaveFile and returns the file's Uri as the activity result
 * before finishing.
 */
package nd.com.handwrite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

class HandWriteSendListener implements View.OnClickListener {
    final ChatActivityWriting activity;

    HandWriteSendListener(ChatActivityWriting activity) {
        this.activity = activity;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each failed check shows its own toast and returns without finishing the activity.
            if (!activity.mOperationView.hasContent()) {
                HandWriteUtils.showToast(activity, R.string.im_chat_hand_write_nothing);
                return;
            }

            if (!HandWriteUtils.isSdCardMounted()) {
                HandWriteUtils.showToast(activity, R.string.im_chat_hand_write_no_sdcard_for_send_fail);
                return;
            }

            Bitmap saveBitmap = activity.mOperationView.getBitmapOnSend();
            // A null bitmap, a null file or a failed save all return silently and leave the
            // activity open.
            if (saveBitmap == null) {
                return;
            }

            File file = HandWriteUtils.getSaveFile(activity, activity.mSpecifiedPath);
            if (file != null) {
                //保存文件
                if (HandWriteUtils.saveBitmapToFile(file, saveBitmap)) {
                    Uri uri = Uri.fromFile(file);
                    // The Uri is set on the activity's own launching intent, and that intent is
                    // handed back with RESULT_OK.
                    activity.getIntent().setData(uri);
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                    activity.finish();
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException during sending is printed, and the activity is finished anyway.
            e.printStackTrace();
            activity.finish();
        }
    }
}
