/*
 * Gives callers short string IDs for temporary files and turns those IDs back into paths. Stream
 * and bitmap inputs are written to a new UUID-named file in the temp directory, and the ID is that
 * file's name. Existing files are instead recorded in an in-memory map under a generated key,
 * sometimes together with an x/y pair. getFilePathByUUid reads keys with the map tag from that map
 * and treats any other ID as a file name inside the temp directory. Creating the singleton deletes
 * the temp directory and everything in it.
 */
package com.nd.smartcan.commons.util.helper;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Tempfile相关操作
 *
 */
public final class JsTempFileManager {
    /** 调试用tag */
    private static final String TAG = JsTempFileManager.class.getSimpleName();
    /**
     * generateUniqueFileName("filePath") yields "<uuid>.filePath", so every map key ends with this
     * tag, and the lookups use that ending to tell map keys from temp file names.
     */
    private static final String PATH_TAG = "filePath";
    private static volatile JsTempFileManager mManager = null;

    /**
     * Maps each generated key to the original file path it was registered for.
     */
    private HashMap<String, String> fileMap = new HashMap<String, String>();
    /**
     * Holds {x, y} only for keys registered through the three-argument getUUid.
     */
    private HashMap<String, int[]> fileMapxy = new HashMap<String, int[]>();

    /**
     * 私有构造函数
     */
    private JsTempFileManager() {
        // getTempDir creates the directory if it is missing, just before it is deleted here. When
        // storage is not mounted it returns null and nothing is deleted.
        File file = MafFileUtil.getTempDir();
        try {
            if (file != null) {
                FileUtils.deleteDirectory(file);
            }
        } catch (IOException e) {
            Logger.w(TAG, "JsTempFileManager delete temp dir fail no case"
                    + e.getMessage());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static JsTempFileManager instance() {
        if (mManager == null) {
            synchronized (JsTempFileManager.class) {
                if (mManager == null) {
                    mManager = new JsTempFileManager();
                }
            }
        }
        return mManager;
    }

    /**
     * Copies the stream into "<uuid>.<extendedType>" in the temp directory and returns that name.
     * It returns null for a null stream, a blank extension or unmounted storage.
     */
    public String getUUid(InputStream inputStream, String extendedType) {
        if (inputStream == null) {
            return null;
        }
        File file = MafFileUtil.fileInputNewGenerateFile(inputStream,
                extendedType);
        if (file == null) {
            return null;
        } else {
            return file.getName();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public String getUUid(final Bitmap bitmap, final CompressFormat extendedType) {
        if (bitmap == null || extendedType == null) {
            return null;
        }
        // Every format other than JPEG and WEBP, PNG included, gets the "png" extension. The
        // CompressFormat still decides how the bitmap is encoded.
        String extendType = "png";
        if (CompressFormat.JPEG.equals(extendedType)) {
            extendType = "jpeg";
        } else if (CompressFormat.WEBP.equals(extendedType)) {
            extendType = "webp";
        }

        File file = MafFileUtil.generateFilePath(extendType);
        if (file == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);

            bitmap.compress(extendedType, 100, out);

            out.flush();
        } catch (FileNotFoundException e) {
            Logger.w(TAG, "JsTempFileManager bitmap getUUid1" + e.getMessage());
        } catch (IOException e) {
            Logger.w(TAG, "JsTempFileManager bitmap getUUid2" + e.getMessage());
        } finally {
            IOUtils.closeQuietly(out);
        }
        // Write errors are only logged, so the name of the created file is returned even if the
        // write failed.
        return file.getName();
    }

    /**
     * Every call makes a fresh key and stores x and y with it, even when the path is already
     * registered. An empty path or a path that is not an existing regular file gives null.
     */
    public String getUUid(String filepath, int x, int y) {
        synchronized (JsTempFileManager.class) {
            String path = null;
            if (!TextUtils.isEmpty(filepath)) {
                File file = new File(filepath);
                if (file.exists() && file.isFile()) {
                    path = MafFileUtil.generateUniqueFileName(PATH_TAG);
                    fileMap.put(path, filepath);
                    fileMapxy.put(path, new int[] { x, y });
                } else {
                    Logger.d(TAG,
                            "file创建失败，filepath为空，null，或非法字符");
                }
            }
            return path;
        }
    }

    public String getUUid(String filepath) {
        synchronized (JsTempFileManager.class) {
            if (TextUtils.isEmpty(filepath)) {
                return null;
            }

            // If several keys hold the same path, which the three-argument overload allows,
            // HashMap iteration order decides which key is returned. A path registered once always
            // gets back its first key.
            if (fileMap != null && fileMap.containsValue(filepath)) {
                Set<String> key = fileMap.keySet();
                if (key != null) {
                    for (Iterator<String> it = key.iterator(); it.hasNext();) {
                        String s = (String) it.next();
                        if (s != null && fileMap.get(s).equals(filepath)) {
                            return s;
                        }
                    }
                }
            }

            File file = new File(filepath);
            String path = null;
            if (file.exists() && file.isFile()) {
                path = MafFileUtil.generateUniqueFileName(PATH_TAG);
            } else {
                Logger.d(TAG,
                        "file创建失败，filepath为空，null，或非法字符");
                return null;
            }

            if (path != null && fileMap != null) {
                fileMap.put(path, filepath);
            } else {
                return null;
            }

            return path;
        }
    }

    /**
     * A tagged key that was never registered gives null. Any other ID becomes "<tempdir>/<id>"
     * only if it stays inside the temp directory, so "../x" gives null. The file's existence is
     * not checked.
     */
    public String getFilePathByUUid(String uuid) {
        String path = null;
        if (!TextUtils.isEmpty(uuid)) {
            if (uuid.trim().endsWith(PATH_TAG)) {
                path = fileMap.get(uuid);
            } else {
                File file = MafFileUtil.getTempDir();
                if (file != null && isInsideDir(file, new File(file, uuid))) {
                    path = file.getPath() + File.separator + uuid;
                }
            }
        }
        return path;
    }

    /**
     * Canonical paths resolve "." and "..". Requiring the base plus a separator rejects both the
     * directory itself and a sibling such as "appfactoryTemp2". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(base + File.separator);
        } catch (IOException e) {
            Logger.w(TAG, "JsTempFileManager resolve path fail " + e.getMessage());
            return false;
        }
    }

    /**
     * Keys from the single-argument getUUid have no entry here and give null, as do untagged IDs.
     */
    public int[] getFileZoomByUUid(String uuid) {
        if (!TextUtils.isEmpty(uuid) && uuid.trim().endsWith(PATH_TAG)) {
            return fileMapxy.get(uuid);
        }
        return null;
    }

}
