/*
 * MaterialDialog button callback that finishes the writing activity when the positive button is
 * pressed. Other buttons fall through to the base class.
 */
package nd.com.handwrite;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class ExitDialogCallback extends MaterialDialog.ButtonCallback {
    final ChatActivityWriting activity;

    ExitDialogCallback(ChatActivityWriting activity) {
        this.activity = activity;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.finish();
    }
}
