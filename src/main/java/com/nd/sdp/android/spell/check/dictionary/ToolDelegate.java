/*
 * Asset and storage I/O that DictManager relies on; an implementation can be passed to its
 * constructor in place of the default.
 */
package com.nd.sdp.android.spell.check.dictionary;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public interface ToolDelegate {
    String getFileStringFromAssets(Context context, String assetsFileName);
    File copyAssetsFileToStorage(Context context, String assetPath, String storagePath);
    String readStringFromStorage(File file) throws IOException;
}
