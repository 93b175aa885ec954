/*
 * Previews each font size step picked on the section seek bar and records it as the activity's
 * chosen level.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.im.widget.SectionSeekBar;
import com.nd.sdp.imapp.fix.Hack;

class FontSizeSeekListener implements SectionSeekBar.OnSelectedChangeListener {
    final FontSizeSetActivity activity;

    FontSizeSeekListener(FontSizeSetActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelectedChanged(SectionSeekBar.SectionItem item) {
        // The preview runs before the field is updated, so during it fontSizeLevel still holds the
        // previous level.
        activity.previewFontSize(item.sizeLevel);
        activity.fontSizeLevel = item.sizeLevel;
    }
}
