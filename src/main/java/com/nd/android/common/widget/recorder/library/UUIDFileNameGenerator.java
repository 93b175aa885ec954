/*
 * Returns, on each call, an absolute path in the constructor's directory named by a random UUID
 * plus .amr, computed the same way as RandomFileNameGenerator; nothing is written to disk.
 */
package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

@Deprecated
public class UUIDFileNameGenerator implements IFileNameGenerator {
    private String directory;

    public UUIDFileNameGenerator(String directory) {
        this.directory = directory;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // com.nd.android.common.widget.recorder.library.IFileNameGenerator
    public String getFileName() {
        UUID uniqueId = UUID.randomUUID();
        return new File(this.directory, uniqueId.toString() + ".amr").getAbsolutePath();
    }
}
