/*
 * Reacts to a tap on a phone number by showing a MaterialDialog whose text is that number. The
 * positive button opens the dialer with the number filled in, and the negative button only closes
 * the dialog. The number is kept as given and is prefixed with tel: only when the dial intent is
 * built.
 */
package com.nd.module_im.im.widget.span;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A phone number in a chat text was tapped: offers to call it.
 */
public class PhoneClickListener implements View.OnClickListener {

    private final Context context;
    private final String phone;

    public PhoneClickListener(Context context, String phone) {
        this.context = context;
        this.phone = phone;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped view's context is preferred, so the dialog belongs to the window that holds
        // the text. The context passed to the constructor is used only when no view is given.
        final Context ctx = v != null ? v.getContext() : context;
        new MaterialDialog.Builder(ctx)
                .content(phone)
                .positiveText(R.string.im_chat_call)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        try {
                            // ACTION_DIAL opens the dialer with the number entered but does not
                            // place the call; the user still confirms there.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            // NEW_TASK lets startActivity succeed when ctx is not an Activity
                            // context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // no dialer on the device
                        }
                    }
                }).show();
    }
}
