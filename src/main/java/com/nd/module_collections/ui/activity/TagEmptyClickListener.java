/*
 * Click handler for the tag screen that calls clearTags only when the tag edit box is empty; with
 * any text present, the click does nothing.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class TagEmptyClickListener implements View.OnClickListener {

    final CollectionsTagActivity activity;

    TagEmptyClickListener(CollectionsTagActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        String currentTagText = activity.editText.getText().toString();
        if (TextUtils.isEmpty(currentTagText)) {
            activity.clearTags();
        }
    }
}
