/*
 * Keeps a copy of the dictionaries bundled under the assets "dict" directory in a "dict" directory
 * under the app's external cache. The JSON config in each place lists Dict entries with name,
 * affix file, language, country and version. update loads both configs, copies dictionaries that
 * are new or have a higher bundled version, and then rewrites the cache config from the bundled
 * one. getDict searches the bundled list stored by the last update, so it returns null until
 * update or updateAsync has run. All asset and file access goes through the ToolDelegate given to
 * the constructor.
 */
package com.nd.sdp.android.spell.check.dictionary;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.android.spell.check.dictionary.model.Dict;
import com.nd.sdp.android.spell.check.dictionary.util.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class DictManager {
    /**
     * assets里字典目录名称
     */
    public static final String DICT_DIR = "dict";
    /**
     * 字典配置文件名称
     */
    public static final String DICT_CONFIG = "dict_config.json";

    /**
     * Parsed from the bundled config on every update; null before the first update or when that
     * config can't be read or parsed.
     */
    private List<Dict> mAssetsDictList;
    /**
     * Parsed from the cached config; null when that file is missing, unreadable or invalid, which
     * makes update copy every bundled dictionary.
     */
    private List<Dict> mCacheDictList;
    private ToolDelegate mToolDelegate;

    public DictManager(ToolDelegate delegate) {
        mToolDelegate = delegate;
    }

    public DictManager() {
        mToolDelegate = new DefaultToolDelegate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Assets里字典目录地址
     */
    public static String getAssetsDictDirPath() {
        return DICT_DIR;
    }

    /**
     * cache里字典目录地址
     */
    public static String getCacheDictDirPath(Context context) {
        StringBuilder sb = new StringBuilder();
        // When getExternalCacheDir returns null, for example when external storage isn't
        // available, the conventional Android/data/<package>/cache path under external storage is
        // built by hand.
        File file = context.getExternalCacheDir();
        if (file != null) {
            sb.append(file.getAbsolutePath()).append(File.separator);
        } else {
            sb.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/")
                    .append(context.getPackageName()).append("/cache/").append(File.separator);
        }
        sb.append(File.separator);
        // The cache subdirectory has the same name as the assets directory, so a file's asset path
        // and cache path differ only in their root.
        sb.append(DICT_DIR);
        return sb.toString();
    }

    /**
     * assets字典配置文件的地址
     */
    public static String getAssetsDictConfigPath() {
        return DictManager.getAssetsDictDirPath() + File.separator +
                DictManager.DICT_CONFIG;
    }

    /**
     * 根据Locale获取相应的字典
     */
    public Dict getDict(Locale locale) {
        if (mAssetsDictList != null) {
            for (Dict dict : mAssetsDictList) {
                // The Locale constructor lowercases the language and uppercases the country, so
                // config values such as "EN" and "us" still match Locale.US; both parts must be
                // equal, so Locale.ENGLISH, whose country is empty, never matches an en/US entry.
                Locale dictLocal = new Locale(dict.getLanguage(), dict.getCountry());
                if (locale.getLanguage().equals(dictLocal.getLanguage()) &&
                        locale.getCountry().equals(dictLocal.getCountry())) {
                    return dict;
                }
            }
        }
        return null;
    }

    /**
     * cache字典配置文件的地址
     */
    public static String getCacheDictConfigPath(Context context) {
        return DictManager.getCacheDictDirPath(context) + File.separator +
                DictManager.DICT_CONFIG;
    }

    /**
     * 同步，从assets的字典拷贝到cache
     * 增量更新字典
     */
    public void update(Context context) {
        if (!TextUtils.isEmpty(DictManager.getCacheDictDirPath(context))) {
            // The directory is created before any copy because AssetsUtil.copyToStorage doesn't
            // create missing parent directories.
            File cacheFile = new File(DictManager.getCacheDictDirPath(context));
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            // Both configs are read again on every call, so getDict reflects the bundled list as
            // of the latest update.
            loadConfig(context);

            // Without a bundled list there is nothing to compare against, so the cache is left as
            // it is.
            if (mAssetsDictList == null) {
                return;
            }

            // No cached config means the first run or a lost config: every bundled dictionary is
            // copied over whatever files exist, then the config is written.
            if (mCacheDictList == null) {
                for (Dict dict : mAssetsDictList) {
                    updateItem(context, dict, false);
                }
                updateConfig(context);
            } else {
                boolean isUpdateConfig = false;
                for (Dict dictBuiltIn : mAssetsDictList) {
                    boolean isFind = false;
                    boolean isDelete = false;
                    // Entries are matched by dictName, and the scan goes on past the first match,
                    // so with duplicate names any cached entry with a lower version sets isDelete.
                    for (Dict dictTmp : mCacheDictList) {
                        if (dictBuiltIn.getDictName().equals(dictTmp.getDictName())) {
                            isFind = true;
                            // Example: bundled version 3 against cached 2 marks the entry for
                            // removal and a fresh copy; an equal or lower bundled version leaves
                            // the cached files alone.
                            if (dictBuiltIn.getVersion() > dictTmp.getVersion()) {
                                isDelete = true;
                            }
                        }
                    }

                    // A name that isn't in the cache is copied without removing anything first.
                    if (!isFind || isDelete) {
                        updateItem(context, dictBuiltIn, isDelete);
                        isUpdateConfig = true;
                    }
                }
                // The config is rewritten only if a file was copied, so the cached versions keep
                // matching the files on disk.
                if (isUpdateConfig) {
                    updateConfig(context);
                }
            }
        }
    }

    /**
     * 异步更新字典
     * 增量更新字典
     */
    public Observable<Boolean> updateAsync(final Context context) {
        // Nothing runs until subscription; update then runs on an IO scheduler thread with the
        // application context instead of the caller's context, and the stream emits true once. A
        // runtime exception thrown by update reaches onError instead.
        return Observable.just(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Context>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Context context) {
                        update(context);
                    }
                })
                .map(new Func1<Context, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(Context context) {
                        return true;
                    }
                });
    }

    /**
     * 加载配置文件
     */
    private void loadConfig(Context context) {
        // Both fields are replaced together, so a failed read sets the field to null rather than
        // keeping the old list.
        mAssetsDictList = loadAssetsConfig(context);
        mCacheDictList = loadCacheConfig(context);
    }

    /**
     * 获取内置的配置文件
     */
    private List<Dict> loadAssetsConfig(Context context) {
        String inputStr = mToolDelegate.getFileStringFromAssets(context,
                DictManager.getAssetsDictConfigPath());
        List<Dict> assetsDictList = ConvertUtils.getModelListValue(inputStr, Dict.class);

        return assetsDictList;
    }

    /**
     * 获取cache的配置文件
     */
    private List<Dict> loadCacheConfig(Context context) {
        List<Dict> cacheDictList = null;
        // Returns null when the file is missing, when reading throws, or when ConvertUtils can't
        // parse the text.
        File assetsFile = new File(DictManager.getCacheDictConfigPath(context));
        if (assetsFile.exists()) {
            try {
                String inputStr = mToolDelegate.readStringFromStorage(assetsFile);
                cacheDictList = ConvertUtils.getModelListValue(inputStr, Dict.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return cacheDictList;
    }

    /**
     * 更新配置文件
     */
    private void updateConfig(Context context) {
        // The old config is deleted first; if the copy then fails, no cached config exists and the
        // next update copies every dictionary again.
        File cacheFile = new File(DictManager.getCacheDictConfigPath(context));
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        mToolDelegate.copyAssetsFileToStorage(context,
                getAssetsDictConfigPath(), cacheFile.getPath());
    }

    /**
     * 更新字典文件
     */
    private void updateItem(Context context, Dict dict, boolean isDelete) {
        // Old files are removed only when a newer bundled version replaces a dictionary already in
        // the cache.
        if (isDelete) {
            removeCacheDict(context, dict);
        }
        copyDictToCache(context, dict);
    }

    /**
     * 移除cache的字典文件
     */
    private void removeCacheDict(Context context, Dict dict) {
        // Both the dictionary file and its affix file are deleted; a file that doesn't exist is
        // skipped.
        File cacheDictFile = new File(DictManager.getCacheDictDirPath(context), dict.getDictName
                ());
        if (cacheDictFile.exists()) {
            cacheDictFile.delete();
        }
        File cacheAffFile = new File(DictManager.getCacheDictDirPath(context), dict.getAffName());
        if (cacheAffFile.exists()) {
            cacheAffFile.delete();
        }
    }

    /**
     * 拷贝新字典到cache
     */
    private void copyDictToCache(Context context, Dict dict) {
        // Each dictionary is two files, the dict file and the aff file, each copied from the
        // assets dict directory to the same name in the cache dict directory.
        String assetsDictPath = DictManager.getAssetsDictDirPath() + File.separator + dict
                .getDictName();
        String cacheDictPath = DictManager.getCacheDictDirPath(context) + File.separator + dict
                .getDictName();
        mToolDelegate.copyAssetsFileToStorage(context, assetsDictPath, cacheDictPath);

        String assetsAffPath = DictManager.getAssetsDictDirPath() + File.separator + dict
                .getAffName();
        String cacheAffPath = DictManager.getCacheDictDirPath(context) + File.separator + dict
                .getAffName();
        mToolDelegate.copyAssetsFileToStorage(context, assetsAffPath, cacheAffPath);
    }
}
