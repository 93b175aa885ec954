/*
 * Default ToolDelegate used by the no-argument DictManager constructor: asset reads and copies go
 * to AssetsUtil, which reports failure by returning null, while reading a cached file throws its
 * IOException to the caller.
 */
package com.nd.sdp.android.spell.check.dictionary;

import android.content.Context;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.android.spell.check.dictionary.util.AssetsUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class DefaultToolDelegate implements ToolDelegate {
    DefaultToolDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getFileStringFromAssets(Context context, String assetsFileName) {
        return AssetsUtil.getStringFromFile(context, assetsFileName);
    }

    @Override
    public File copyAssetsFileToStorage(Context context, String assetPath, String storagePath) {
        return AssetsUtil.copyToStorage(context, assetPath, storagePath);
    }

    @Override
    public String readStringFromStorage(File file) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // A missing file makes FileInputStream throw FileNotFoundException, an IOException, so
            // it is printed and rethrown like any read error; DictManager then treats the cache
            // config as absent.
            return IOUtils.readToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs on success and on failure; a failure to close is only printed, so it neither
            // hides the returned string nor replaces the rethrown exception.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
