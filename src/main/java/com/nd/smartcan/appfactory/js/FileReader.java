package com.nd.smartcan.appfactory.js;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的本地文件读取模块：只读应用自己的文件目录与缓存目录中的文件
 */
public class FileReader implements IJsModule {

    private static final String ENTRY_NAME = "sdp.fileReader";

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    /**
     * 以文本读取文件
     *
     * @param param path 文件路径（可带 file:// 前缀），encoding 编码（默认 UTF-8）
     */
    @JsMethod
    public void readAsText(INativeContext context, JSONObject param) throws JSONException {
        // Null means read has already reported the failure.
        byte[] data = read(context, param);
        if (data == null) {
            return;
        }
        String encoding = param.optString("encoding", "UTF-8");
        JSONObject result = new JSONObject();
        try {
            // An unknown encoding throws UnsupportedEncodingException, which is an IOException, so
            // it is reported as a failure. An empty encoding falls back to UTF-8.
            result.put("content", new String(data, TextUtils.isEmpty(encoding) ? "UTF-8" : encoding));
        } catch (IOException e) {
            context.fail(error(e.getMessage()));
            return;
        }
        context.success(result);
    }

    /**
     * 以 Base64 读取文件
     *
     * @param param path 文件路径
     */
    @JsMethod
    public void readAsDataURL(INativeContext context, JSONObject param) throws JSONException {
        byte[] data = read(context, param);
        if (data == null) {
            return;
        }
        JSONObject result = new JSONObject();
        // The content is bare Base64 with no line breaks and no data URL prefix.
        result.put("content", Base64.encodeToString(data, Base64.NO_WRAP));
        context.success(result);
    }

    private byte[] read(INativeContext context, JSONObject param) throws JSONException {
        // A null param or a missing path both give an empty path and fail here.
        String path = param != null ? param.optString("path") : null;
        if (TextUtils.isEmpty(path)) {
            context.fail(error("path is empty"));
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File file = new File(path);
        // The root check runs before the existence check, so a missing file outside the roots is
        // reported as not allowed.
        if (!isAllowed(context, file)) {
            context.fail(error("path is not allowed"));
            return null;
        }
        if (!file.isFile()) {
            context.fail(error("file not found"));
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads the whole file into memory before returning.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            context.fail(error(e.getMessage()));
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // 关闭失败不影响结果
                }
            }
        }
    }

    /**
     * Returns true only when the file's canonical path lies strictly inside one of the app's files
     * or cache directories.
     */
    private static boolean isAllowed(INativeContext context, File file) {
        if (context == null || context.getContext() == null) {
            return false;
        }
        try {
            // Canonical paths resolve "..", so "files/../shared_prefs/a.xml" ends up outside files
            // and is refused.
            String target = file.getCanonicalPath();
            // The external directories can be null when external storage is not available, and the
            // loop skips them.
            File[] roots = {context.getContext().getFilesDir(), context.getContext().getCacheDir(),
                    context.getContext().getExternalFilesDir(null), context.getContext().getExternalCacheDir()};
            for (File root : roots) {
                // Appending the separator rejects the root itself and look-alike siblings. With
                // root "/data/app/files", "/data/app/files2/a" does not match.
                if (root != null && target.startsWith(root.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // If a path cannot be resolved, access is refused.
            return false;
        }
        return false;
    }

    private static JSONObject error(String message) throws JSONException {
        JSONObject error = new JSONObject();
        error.put("message", message);
        return error;
    }
}
