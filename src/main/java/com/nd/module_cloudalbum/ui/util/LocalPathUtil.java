/*
 * Builds sync folders below the album root, keyed by environment, current user, owner, token and
 * file id. Each level is created on demand, and the user root gets a .nomedia file. One shared
 * instance holds envType, which getSyncRootDir reads on every call, so setEnvType changes every
 * path built afterwards. The resulting layout is root/.sync[/ENV]/uid/ownerHash/token/fileId.
 */
package com.nd.module_cloudalbum.ui.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.io.File;
import java.io.IOException;

/**
 * Local Path 存储使用规范工具类
 */
public final class LocalPathUtil {
    private static LocalPathUtil instance = null;
    private LocalPathUtil () {
        // Never executes; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Holds the ENV_TYPE constant's name, or null. When null, the environment segment is left out
     * of the path.
     */
    private String envType;
    /**
     * Created lazily under the class lock; every caller shares the one envType.
     */
    public static synchronized LocalPathUtil getInstance() {
        if (instance == null) {
            instance = new LocalPathUtil();
        }
        return instance;
    }

    /**
     *  使用指定路径，如果不存在则创建该路径
     * @param path
     */
    private static void ensureDir(String path) {
        // Empty paths are ignored. mkdirs also creates any missing parents.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File authorDir = new File(path);
        if (!authorDir.exists() || !authorDir.isDirectory()) {
            authorDir.mkdirs();
        }
    }

    /** 获取与生产/集成/开发环境及用户相关的同步根目录
     * @return 与生产/集成/开发环境相关的同步根目录
     */
    private  final String getSyncRootDir() {
        // For example, envType "DEV" and uid 42 give root/.sync/DEV/42; with no envType the result
        // is root/.sync/42.
        String env = "";
        if (!TextUtils.isEmpty(envType)) {
            env = File.separator + envType;
        }
        String dir = ImageFileUtil.getAlbumDir().getAbsolutePath()
                + File.separator + ".sync" + env
                + File.separator + ImUserUtil.getCurrentUid();
        ensureDir(dir);
        // The .nomedia file keeps media scanners from indexing the cached sync images.
        File nomedia = new File(dir + "/" + ".nomedia");
        if (!nomedia.exists() || nomedia.isDirectory()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                Log.e("LocalPathUtil","Exception: ", e);
            }
        }
        return dir;
    }

    /** 获取与生产/集成/开发环境及用户、ower相关的目录
     * @param token cloudalbum
     * @param ownerId cloudalbum_owner
     * @return 与生产/集成/开发环境相关的同步目录
     */
    public String getOwnerDir(String token, AlbumOwner ownerId) {
        if (TextUtils.isEmpty(token)
                || ownerId == null
                || TextUtils.isEmpty(ownerId.getCompletedOwner())) {
            return null;
        }
        String rootDir = getSyncRootDir();
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }

        // The owner string's hashCode is the folder name. It can be negative, such as "-1234", and
        // owners whose strings share a hash share a folder.
        String dir = rootDir + File.separator + String.valueOf(ownerId.getCompletedOwner().hashCode());
        ensureDir(dir);
        dir += File.separator + token;
        ensureDir(dir);
        return dir;
    }
    
    /**
     * Returns null for an empty token or fileId, or an owner without a value. Otherwise it gives
     * getOwnerDir plus fileId, creating each level.
     */
    public String getOwnerFileDir(String token, String fileId, AlbumOwner ownerId) {
        if (TextUtils.isEmpty(token)
        		|| TextUtils.isEmpty(fileId)
                || ownerId == null
                || TextUtils.isEmpty(ownerId.getCompletedOwner())) {
            return null;
        }
        String dirRoot = getOwnerDir( token,  ownerId);
        if (TextUtils.isEmpty(dirRoot)) {
            return null;
        }

        String dir = dirRoot + File.separator + fileId;
        ensureDir(dir);
        return dir;
    }

    /** 设置与环境相关信息
     * @param envType
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setEnvType(ProtocolConstant.ENV_TYPE envType) {
        // Only the enum name is kept, and a null argument clears the environment segment.
        if (envType != null && !TextUtils.isEmpty(envType.name())) {
            this.envType = envType.name();
        } else {
            this.envType = null;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public String getEnvType() {
        return this.envType;
    }

}
