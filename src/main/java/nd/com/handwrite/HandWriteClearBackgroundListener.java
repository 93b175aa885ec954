/*
 * Click handler that drops the writing activity's background. It sets mBackgroundPath to null and
 * then clears the canvas of mOperationView, and it keeps no state of its own.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class HandWriteClearBackgroundListener implements View.OnClickListener {
    final ChatActivityWriting activity;

    HandWriteClearBackgroundListener(ChatActivityWriting activity) {
        this.activity = activity;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.mBackgroundPath = null;
        activity.mOperationView.clearCanvas();
    }
}
