/*
 * Shows the over-255-characters toast on the verification screen it was built with;
 * installLengthFilter registers it with the 255-character filter.
 */
package com.nd.module_im.group.verification.activity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.LengthFilterWithCallback;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class LengthExceedListener implements LengthFilterWithCallback.LengthBeyond{

    final GroupVerificationBaseActivity activity;

    LengthExceedListener(GroupVerificationBaseActivity activity){
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLengthBeyond() {
        ToastUtils.display(activity, R.string.im_chat_group_verification_more_than_255_words);
    }
}
