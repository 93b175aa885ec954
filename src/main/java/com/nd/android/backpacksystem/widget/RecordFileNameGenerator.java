/*
 * Name generator passed to the recorder config. Each call builds a new .amr path from the current
 * millisecond time via BackpackStorage, and it also stores that path in the dialog's
 * recordFilePath, which playback, deletion and sending later read.
 */
package com.nd.android.backpacksystem.widget;

import com.nd.android.backpacksystem.util.BackpackStorage;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.sdp.imapp.fix.Hack;

class RecordFileNameGenerator implements IFileNameGenerator {
    final SendGiftDialog dialog;

    RecordFileNameGenerator(SendGiftDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getFileName() {
        dialog.recordFilePath = BackpackStorage.getFilePath(dialog.activity,
                String.valueOf(System.currentTimeMillis()), ".amr");

        return dialog.recordFilePath;
    }
}
