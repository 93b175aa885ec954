/*
 * Gives JavaScript synchronous file operations limited to the app's internal and external files
 * and cache directories. Every method first passes the path through resolve, which returns null
 * for anything outside those roots. Each method then turns null into its own result: exists
 * reports false, delete reports an error, and list returns an empty array.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的文件管理：只能访问应用自己的文件与缓存目录
 */
public class FileManagerModule implements IJsModule {

    public static final String MODULE_NAME = "sdp.fileManager";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    private static File resolve(INativeContext context, JSONObject param) {
        String path = param != null ? param.optString("path") : null;
        Context ctx = context != null ? context.getContext() : null;
        if (TextUtils.isEmpty(path) || ctx == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File file = new File(path);
        try {
            String target = file.getCanonicalPath();
            // The external directories can be null when external storage is unavailable; the null
            // check below skips them.
            File[] roots = {ctx.getFilesDir(), ctx.getCacheDir(), ctx.getExternalFilesDir(null), ctx.getExternalCacheDir()};
            for (File root : roots) {
                if (root != null && (target.equals(root.getCanonicalPath())
                        || target.startsWith(root.getCanonicalPath() + File.separator))) {
                    return file;
                }
            }
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as not allowed.
            return null;
        }
        return null;
    }

    @JsMethod(sync = true)
    public String exists(INativeContext context, JSONObject param) throws JSONException {
        File file = resolve(context, param);
        JSONObject result = new JSONObject();
        result.put("exists", file != null && file.exists());
        return result.toString();
    }

    @JsMethod(sync = true)
    public String delete(INativeContext context, JSONObject param) {
        File file = resolve(context, param);
        if (file == null) {
            return ProtocolUtils.getErrorMessage(false, "path is not allowed");
        }
        // A resolved path that does not exist still reports success, because deleteRecursively
        // treats a missing file as deleted.
        return ProtocolUtils.getSuccessMessage(deleteRecursively(file));
    }

    /**
     * @return {"files": [{"name", "directory", "size", "lastModified"}]}
     */
    @JsMethod(sync = true)
    public String list(INativeContext context, JSONObject param) throws JSONException {
        File dir = resolve(context, param);
        JSONArray files = new JSONArray();
        // A disallowed path, a plain file or an unreadable directory all make listFiles
        // unavailable, so the result is {"files":[]}.
        File[] children = dir != null ? dir.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                JSONObject item = new JSONObject();
                item.put("name", child.getName());
                item.put("directory", child.isDirectory());
                item.put("size", child.length());
                item.put("lastModified", child.lastModified());
                files.put(item);
            }
        }
        JSONObject result = new JSONObject();
        result.put("files", files);
        return result.toString();
    }

    /**
     * Children go first because a directory must be empty before delete succeeds. Their results
     * are ignored, so any failure below shows only as a false return for the top file.
     */
    private static boolean deleteRecursively(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
