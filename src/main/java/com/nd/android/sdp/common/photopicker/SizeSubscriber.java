/*
 * Shows the first non-empty size from the preview poll: it writes the size in parentheses, swaps
 * both spinners for the done button, and cancels the poll so this runs once.
 */
package com.nd.android.sdp.common.photopicker;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SizeSubscriber implements Action1 {

    final PreviewActivity previewActivity;
    final TextView sizeText;
    final ProgressBar sizeProgress;
    final Button doneButton;
    final ProgressBar loadingBar;

    SizeSubscriber(PreviewActivity previewActivity, TextView sizeText, ProgressBar sizeProgress, Button doneButton, ProgressBar loadingBar) {
        this.previewActivity = previewActivity;
        this.sizeText = sizeText;
        this.sizeProgress = sizeProgress;
        this.doneButton = doneButton;
        this.loadingBar = loadingBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        onSizeLoaded((String) o);
    }

    /**
     * A size of 1.5 MB is shown as (1.5 MB). The cancel goes through the activity's
     * sizeSubscription field, which must already be assigned when the first size arrives.
     */
    public void onSizeLoaded(String size) {
        sizeText.setText(String.format("(%s)", size));
        sizeProgress.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        previewActivity.sizeSubscription.unsubscribe();
    }
}
