/*
 * Static helpers behind the cache manager. collectCachePaths pulls folder paths out of the event
 * responses, filterNestedFolders drops folders that lie inside another listed folder, getTotalSize
 * and getFileSize sum bytes recursively, and deleteRecursively removes files and folders.
 * isOverLimit and formatSize work in binary megabytes. startAutoClearService packs the trigger
 * value and a tag into the intent that AutoClearCacheService checks.
 */
package com.nd.setting.ui.cachemanager;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheUtils {

    private static final String LOG_TAG = CacheUtils.class.getSimpleName();

    public CacheUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 过滤嵌套文件夹：若某文件夹路径包含列表中另一文件夹的路径且两者父目录不同，则忽略该文件夹。
     *
     * @param source 需要过滤的文件夹列表
     * @return 过滤之后的文件夹列表
     */
    public static Set<String> filterNestedFolders(Set<String> source) {

        Logger.e(LOG_TAG,"filter function start");
        HashSet<String> target = new HashSet<String>();
        if (source == null) {
            return target;
        }

        // Compares every pair, and missing paths and plain files are left out. Given /a/cache and
        // /a/cache/img, img's parent /a/cache differs from the parent /a of cache and its path
        // contains /a/cache, so only /a/cache is kept.
        for (String outPath: source) {
            File outFile = new File(outPath);
            if(!outFile.exists() || !outFile.isDirectory()) {
                continue;
            }
            boolean ingnore = false;
            for (String insPath: source) {
                File insFile = new File(insPath);
                if (!insFile.exists() || !insFile.isDirectory()) {
                    continue;
                }
                String outAbsPath = outFile.getAbsolutePath();
                String insAbsPath = insFile.getAbsolutePath();
                // The parent check keeps siblings such as /a/cache and /a/cache2, whose paths
                // overlap as text but share the parent /a.
                if (!outAbsPath.equals(insAbsPath)
                        && outAbsPath.contains(insAbsPath)
                        && !outFile.getParent().equals(insFile.getParent())) {
                    ingnore = true;
                    break;
                }
            }
            if (!ingnore) {
                // Results are stored as absolute paths, so different relative inputs naming the
                // same folder collapse into one entry.
                target.add(outFile.getAbsolutePath());
            }
        }
        return target;
    }
    /**
     * 递归获取文件或文件夹的大小
     *
     * @param file
     * @return 所有文件大小,单位字节（Byte）
     */
    public static long getFileSize(File file) {

        long l = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] fl = file.listFiles();
                // An unreadable directory counts as 0 bytes, as does a path that does not exist.
                if (fl == null) {
                    return 0;
                }
                for (File f : fl) {
                    l += getFileSize(f);
                }
            } else {
                l = file.length();
            }
        }
        return l;
    }

    /**get file size recursively
     * @param folders
     * @return
     */
    public static long getTotalSize(Set<String> folders) {

        long size = 0;
        // folders must not be null; formatCacheSize always passes the result of
        // filterNestedFolders, which never is.
        for (String f : folders) {
            File file = new File(f);
            size += getFileSize(file);
        }
        return size;
    }

    /**
     * 根据MapScriptable[] 收集所有需要删除的缓存文件夹
     */
    public static HashSet<String> collectCachePaths(MapScriptable[] arr) {
        HashSet<String>
                tmpSet = new HashSet<String>();
        if (arr != null) {
            for (MapScriptable scriptable : arr) {
                Object o = scriptable.get("cache_info");
                JSONArray jsonArray = null;
                // A missing or non-array cache_info is read as an empty list.
                if (o != null) {
                    if (o instanceof JSONArray) {
                        jsonArray = (JSONArray) o;
                    }
                }
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }

                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries of type 1 and entries without a paths array are skipped. Each
                        // kept path is trimmed, and the set drops duplicates.
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        int type = jsonObject.optInt("type");
                        JSONArray paths = jsonObject.optJSONArray("paths");
                        if (type == 1 || paths == null) {
                            continue;
                        }
                        for (int j = 0; j < paths.length(); j++) {
                            String p = paths.optString(j);
                            if (p != null) {
                                tmpSet.add(p.trim());
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tmpSet;
    }

    /**
     * 删除文件夹或者文件
     */
    public static void deleteRecursively(File file) {

        // Children are removed first because File.delete cannot remove a non-empty directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File f : children) {
                    Logger.d(LOG_TAG, "delete:" + f.getAbsolutePath());
                    deleteRecursively(f);
                }
            }
}
        try {
            // 先把file重命名，再删除重命名后的文件
            File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(to);
            to.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据byte 大小，选取 最合适的单位
     *
     * @return 合适单位下的大小
     */
    public static String formatSize(long size) {
        String s;
        // 104857.6 bytes is 0.1 × 1024 × 1024, so anything smaller shows as 0.1 M. For example,
        // 1572864 bytes gives 1.5 M and 2147483648 gives 2.0 G.
        if (size - 104857.6 < 0) {
            s = "0.1 M";
        } else {
            float fG = size / (1024 * 1024.0f);
            if ((fG - 1024) >= 0) {
                fG = fG / 1024;
                s = String.format("%.1f%s", fG, " G");
            } else {
                s = String.format("%.1f%s", fG, " M");
            }
        }
        return s;
    }

    /**
     * 判断是否 超出限制
     *
     * @param size 容量
     * @return 是否超出
     */
    public static boolean isOverLimit(long size, long maxClearCacheTriggerValue) {
        // Size is compared in megabytes: with a trigger of 100, 104857600 bytes is exactly 100 and
        // not over, while one byte more is. A trigger of 0 or less disables clearing.
        final long MB = 1024 * 1024;
        double sizeM = size / (MB * 1.0);

        Logger.e(LOG_TAG, "cache size: " + sizeM);
        if (sizeM > maxClearCacheTriggerValue && maxClearCacheTriggerValue > 0) {
            return true;
        }
        return false;
    }

    public static final String ATUO_CLEAR_CACHE_TAG = "ATUO_CLEAR_CACHE_TAG";
    public static final String AUTO_CLEAR_CACHE_KEY = "AUTO_CLEAR_CACHE_KEY";
    public static final String MAX_CLEAR_CACHE_TRIGGER_VALUE = "MAX_CLEAR_CACHE_TRIGGER_VALUE";
    /**
     * The tag under AUTO_CLEAR_CACHE_KEY is what AutoClearCacheService checks before doing any
     * work.
     */
    public static void startAutoClearService(Context context, long maxClearCacheTriggerValue) {
        Logger.e(LOG_TAG, "start to auto clear cache");
        Intent intent = new Intent(context, AutoClearCacheService.class);
        intent.putExtra(MAX_CLEAR_CACHE_TRIGGER_VALUE, maxClearCacheTriggerValue);
        intent.putExtra(AUTO_CLEAR_CACHE_KEY, ATUO_CLEAR_CACHE_TAG);
        context.startService(intent);
    }
}
