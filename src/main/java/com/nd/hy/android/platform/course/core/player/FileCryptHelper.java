/*
 * Applies FileCrypt encoding or decoding to the file at a given path, using the encrypt flag of
 * the download thread factory registered under the name "StudyDownloadThreadFactory". Both methods
 * look that factory up in the DownloadManager singleton on every call. Encoding runs only when the
 * factory reports encryption on, while decoding runs whenever the factory is of the expected type.
 * A null, empty or non-existent path makes either method return without doing anything.
 */
package com.nd.hy.android.platform.course.core.player;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.platform.course.core.download.StudyDownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.up91.security.FileCrypt;

import java.io.File;

public class FileCryptHelper {

    public FileCryptHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void encode(String filePath) {
        // Returns silently for a null, empty or missing path, so callers get no signal that
        // nothing was encoded.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }

        // The factory is fetched by name on each call, so a different registered factory takes
        // effect on the next call.
        DownloadThreadFactory factory = DownloadManager.getInstance()
                .getDownloadThreadFactory("StudyDownloadThreadFactory");
        if (factory instanceof StudyDownloadThreadFactory) {
            if (((StudyDownloadThreadFactory) factory).isEncrypt()) {
                // A null flag is replaced by an empty string before it reaches FileCrypt.
                String fileCrypt = ((StudyDownloadThreadFactory) factory).getEncryptFlag() == null ? ""
                        : ((StudyDownloadThreadFactory) factory).getEncryptFlag();
                Log.d("FileCryptHelper", "encode file = " + filePath);
                FileCrypt.encode(filePath, fileCrypt);
            } else {
                Log.d("FileCryptHelper", "isEncrypt = false");
            }
        } else {
            // Any other factory type, including no factory at all (null fails instanceof), only
            // logs a warning and leaves the file untouched.
            Log.w("FileCryptHelper", "DownloadThreadFactory is not instanceof StudyDownloadThreadFactory");
        }


    }

    /**
     * Unlike encode, decoding does not check isEncrypt, so FileCrypt.decode still runs when the
     * factory has encryption off.
     */
    public static void decode(String fileCryptPath) {
        if (TextUtils.isEmpty(fileCryptPath) || !new File(fileCryptPath).exists()) {
            return;
        }


        DownloadThreadFactory factory = DownloadManager.getInstance()
                .getDownloadThreadFactory("StudyDownloadThreadFactory");
        if (factory instanceof StudyDownloadThreadFactory) {
            String fileCrypt = ((StudyDownloadThreadFactory) factory).getEncryptFlag() == null ? ""
                    : ((StudyDownloadThreadFactory) factory).getEncryptFlag();
            Log.d("FileCryptHelper", "decode file = " + fileCryptPath);
            FileCrypt.decode(fileCryptPath, fileCrypt);
        } else {
            Log.w("FileCryptHelper", "DownloadThreadFactory is not instanceof StudyDownloadThreadFactory");
        }
    }
}
