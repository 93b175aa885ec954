/*
 * MaterialDialog button callback that calls the activity's doSwitch when the positive button is
 * pressed, after the base class handling. Other buttons are left to the base class.
 */
package nd.com.handwrite;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class SwitchDialogCallback extends MaterialDialog.ButtonCallback {
    final ChatActivityWriting activity;

    SwitchDialogCallback(ChatActivityWriting activity) {
        this.activity = activity;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.doSwitch();
    }
}
