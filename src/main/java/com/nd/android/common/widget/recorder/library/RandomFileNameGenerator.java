/*
 * Builds a new file path on each call by joining the directory given at construction with a random
 * UUID and an .amr extension, and returns the absolute path; no file is created on disk.
 */
package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

public class RandomFileNameGenerator implements IFileNameGenerator {
    private String directory;

    public RandomFileNameGenerator(String directory) {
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
