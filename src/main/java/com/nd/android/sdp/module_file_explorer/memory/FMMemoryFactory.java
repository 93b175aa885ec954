package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;
import android.os.Environment;

import com.nd.android.sdp.module_file_explorer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the storage locations that can be browsed: the phone's shared storage when it is
 * mounted and readable.
 */
public enum FMMemoryFactory {
    INSTANCE;

    /**
     * Returns an empty list when shared storage is neither mounted nor read-only mounted, or its
     * root is not a folder. The first screen then shows only the "other files" row.
     */
    public List<IFMMemory> create(Context context) {
        List<IFMMemory> memories = new ArrayList<>();
        // Read-only storage is still listed, since browsing only reads.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
            File root = Environment.getExternalStorageDirectory();
            if (root != null && root.isDirectory()) {
                memories.add(new Memory(context.getString(R.string.file_explorer_phone_storage), root.getAbsolutePath()));
            }
        }
        return memories;
    }

    private static final class Memory implements IFMMemory {
        private final String mName;
        private final String mRootPath;

        Memory(String name, String rootPath) {
            mName = name;
            mRootPath = rootPath;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public String getRootPath() {
            return mRootPath;
        }
    }
}
