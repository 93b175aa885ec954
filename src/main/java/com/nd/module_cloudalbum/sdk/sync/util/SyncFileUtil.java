/*
 * Moves album images between the network, the image loader's disk cache, a sync folder and the
 * system gallery. There are two naming schemes: the plain methods name a file by the MD5 of the
 * image's src, and the Hashed methods name it by the MD5 of a sized cache URL, so a file written
 * under one scheme is not found under the other. Downloads go through downloadImageByURL, which
 * retries on IO errors and follows 302 redirects. Gallery saving reads the local path recorded by
 * SyncPhotoImageDao, copies that file and asks the media scanner to index the copy.
 */
package com.nd.module_cloudalbum.sdk.sync.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.operation.GlobalHandler;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncPhotoImageDao;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 同步文件管理类
 */
public final class SyncFileUtil {

    /**
     * 判断当前网络是否的数据网络
     * @param context 应用程序
     * @return true - 是移动流量网络，否则 - Wifi网络
     */
    public static boolean isMobileNetworkType(Context context) {
        return TimeFormatUtil.getNetworkType(context) == 2
                || TimeFormatUtil.getNetworkType(context) == 3;
    }
    
    /**
     * 从ImageLoader的缓存复制图片
     * @param destdir 存放图片的文件夹，比如：/mnt/sdcard/xxxx/u/cache
     * @param image 网络图片对象
     * @return 存放后的文件 new File(destdir, imagename)
     */
    public static File copyCachedImage(String destdir, Image image) {
        File newfile = null;
        if (!TextUtils.isEmpty(destdir) 
                && image != null && !TextUtils.isEmpty(image.getSrc())) {
            // The file name comes from the raw src, while the cache lookup below uses the URL
            // built from it, so name and lookup key differ.
            String imagename = getImageFileName(image);
            if (!TextUtils.isEmpty(imagename)) {
                try {
                    File dir = new File(destdir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    
                    String imageurl = TimeFormatUtil.getImageUrl(image.getSrc());
                    DiskCache cache = ImageLoader.getInstance().getDiskCache();
                    // Only a cached, non-empty file is copied; a cache miss leaves newfile null,
                    // and nothing is downloaded here.
                    File f = DiskCacheUtils.findInCache(imageurl, cache); // 查看缓存中是否有该图片
                    if (f != null && f.exists() 
                            && f.length() > 0) {
                        File target = new File(dir, imagename);
                        Utils.copyfile(f, target, true);
                        newfile = target;
                    }
                } catch (IOError e) {
                    Log.e("SyncUtil", "Exception: ", e);
                } finally {
                    
                }
            }
        }
        // Returns null on an empty destdir or src, on a cache miss, or after a caught IOError.
        return newfile;
    }
    
    /**
     * 下载图片
     * @param destdir 存放图片的文件夹，比如：/mnt/sdcard/xxxx/u/cache
     * @param image 网络图片对象
     * @return 存放后的文件 new File(destdir, imagename)
     */
    public static File downloadImage(String destdir, Image image) {
        File newfile = null;
        if (!TextUtils.isEmpty(destdir) 
                && image != null && !TextUtils.isEmpty(image.getSrc())) {
            String imagename = getImageFileName(image);
            if (!TextUtils.isEmpty(imagename)) {
                File dir = new File(destdir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                
                String imageurl = TimeFormatUtil.getImageUrl(image.getSrc());
                // The path is fixed before downloading and dropped when downloadImageByURL reports
                // failure, so a non-null result means the download reported success.
                newfile = new File(dir, imagename);
                boolean result = downloadImageByURL(imageurl, newfile.getAbsolutePath());
                if (!result) {
                    newfile = null;
                }
            }
        }
        return newfile;
    }
    
    /**
     * 删除图片文件
     * @param destdir 图片存放文件夹
     * @param image 图片对象
     * @return true - 删除成功, false - 删除失败
     */
    public static boolean deleteImage(String destdir, Image image) {
        boolean result = false;
        if (!TextUtils.isEmpty(destdir) 
                && image != null && !TextUtils.isEmpty(image.getSrc())) {
            String imagename = getImageFileName(image);
            if (!TextUtils.isEmpty(imagename)) {
                try {
                    // result becomes true once a name is derived; the boolean from File.delete is
                    // not checked, so an absent file still yields true.
                    new File(destdir, imagename).delete();
                    result = true;
                } catch (IOError e) {
                    Log.e("SyncUtil", "Exception: ", e);
                }
            }
        }
        return result;
    }
    
    /**
     * 判断文件是否存在
     * @param path 文件路径，全路径包括名称
     * @return true - 存在, false - 不存在
     */
    public static boolean fileExists(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File tmpFile = new File(path);
                result = tmpFile.exists();
            } catch (NullPointerException e) {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * 获取图片文件名
     * @param image 图片对象
     * @return 返回的文件名
     */
    public static String getImageFileName(Image image) {
        // Hashes the raw src, so the same src always maps to the same name; returns null for a
        // null image or an empty src.
        return (image != null && !TextUtils.isEmpty(image.getSrc())) ? MD5.getMD5(image.getSrc()) : null;
    }
    
    /**
     * 把图片文件保存到系统图库中
     * @param context 应用程序
     * @param photo 图片对象
     * @param openSuccessTip 是否弹出Toast提示
     * @return true - 成功, false - 失败
     */
    public static boolean savePhotoToGallery(final Context context, Photo photo, boolean openSuccessTip, String userId, String orgProfile) {
        boolean result = false;
        if (photo != null && !TextUtils.isEmpty(photo.getPhotoId()) 
                && photo.getImage() != null && !TextUtils.isEmpty(photo.getImage().getSrc())) {
            String id = photo.getPhotoId();
            String imagename = getImageFileName(photo.getImage());
            if (!TextUtils.isEmpty(imagename)) {
                // Looks up the synced record by hashed name, photo id and PHOTO type, scoped to
                // userId and orgProfile; without a non-empty local copy nothing is saved and false
                // is returned.
                Image image = SyncPhotoImageDao.getSyncImage(context, imagename, id, SyncType.PHOTO, userId, orgProfile);
                if (image != null && isFileNonEmpty(image.getSyncLocalPath())) {
                    try {
                        File dir = ImageFileUtil.getAlbumDir(); // 系统图库目录
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        
                        // 首先设置文件名称，有名称设置名称，没名称按照默认规则生成名称
                        String filename = TextUtils.isEmpty(photo.getTitle()) ? String.valueOf(System.currentTimeMillis()) : photo.getTitle();
                        // 其次再根据MIME值来决定文件后缀
                        String ext = null;
                        String mime = image.getMime();
                        if (!TextUtils.isEmpty(mime)) {
                            // Takes the text after the last slash. For example, "image/png" gives
                            // "png", and a mime with no slash has lastIndexOf -1, so the whole
                            // string is kept. "image/" gives an empty string, which falls back to
                            // jpg below.
                            ext = mime.substring(mime.lastIndexOf("/") + 1, mime.length());
                        }
                        if (TextUtils.isEmpty(ext)) {
                            ext = "jpg"; // 默认Jpg
                        }
                        
                        final File destfile = new File(dir, filename + "." + ext);
                        // A title such as "../x" resolves outside the album dir; in that case the
                        // method returns false before anything is copied.
                        if (!isInsideDir(dir, destfile)) {
                            return result;
                        }
                        Utils.copyfile(new File(image.getSyncLocalPath()), destfile, true);
                        // 让系统图库重新扫描加载新增的图片
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(destfile));
                        // The broadcast asks the media scanner to index destfile so the gallery
                        // can list it; result is set only after the copy and broadcast.
                        context.sendBroadcast(scanIntent);
                        result = true;
                        
                        if (openSuccessTip) {
                            // The toast is posted to GlobalHandler rather than shown in place, and
                            // its message formats destfile's absolute path into the string
                            // resource.
                            GlobalHandler.getInstance().post(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }
                                
                                @Override
                                public void run() {
                                    ToastUtil.show(context, String.format(context.getResources().getString(R.string.cloudalbum_photosave_tip), destfile.getAbsoluteFile()));
                                }
                            });
                        }
                    } catch (IOError e) {
                        Log.e("SyncUtil", "Exception: ", e);
                    } finally {
                        
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. A separator is
     * appended to the base so that /a/b does not count as containing /a/bc/x. Any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * 判断文件是否存在且长度大于0
     * @param path 文件路径
     * @return true - 存在且长度大于0, false - 不存在或者长度为0
     */
    public static boolean isFileNonEmpty(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File f = new File(path);
                // An existing zero-length file counts as missing, so an empty copy is never
                // treated as usable.
                if (f.exists() && f.length() > 0) {
                    result = true;
                }
            } catch (IOError e) {
                result = false;
            } finally {
                
            }
        }
        return result;
    }
    
    /**
     * 下载图片到本地
     * @param url 图片网络地址
     * @param path 下载后存放的本地路径（例如 /mnt/sdcard/xxxx.jpg）
     * @return 是否下载成功，true - 成功，false - 失败
     */
    public static boolean downloadImageByURL(String url, String path) {
        boolean ret = false;
        HttpURLConnection conn;
        InputStream is = null;
        OutputStream os = null;
        // retries counts IO failures only; the loop runs while it is at most 3, so up to four
        // failed attempts are made before false is returned.
        int retries = 0;

        // 只有IO异常才计入重试次数，重定向不计
        while (retries <= 3) {
            try {
                File fTarget = new File(path);
                // The old target is removed at the start of every attempt, so a failed download
                // leaves no earlier file at path.
                if (fTarget.exists()) {
                    fTarget.delete();
                }
                
                // Data goes to path.tmp first and is renamed to path only after the whole body has
                // been written.
                File fTemp = new File(path + ".tmp");
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty(
                        "User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                conn.connect();

                // A 302 with a Location header restarts the loop on the new URL without raising
                // retries; a 302 without one falls through and its body is read as the image.
                if (302 == conn.getResponseCode()) {
                    String location = conn.getHeaderField("Location");
                    if (!TextUtils.isEmpty(location)) {
                        url = location;
                        continue;
                    }
                }

                is = conn.getInputStream();

                // 处理"gzip"压缩的响应
                if ((conn.getContentEncoding() != null)
                        && conn.getContentEncoding().equalsIgnoreCase("gzip")) {
                    is = new GZIPInputStream(conn.getInputStream());
                }

                // When Content-Encoding is gzip the stream is wrapped above; a null stream ends
                // the loop with ret still false.
                if (is == null)
                    break;

                // The body is copied in 256-byte chunks until read returns -1.
                byte[] buffer = new byte[256];
                int len;

                os = new FileOutputStream(fTemp);
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                os.close();
                // ret is set once the body is written and flushed, before the rename.
                ret = true;

                if (fTemp.exists()) {
                    fTemp.renameTo(new File(path));
                }
                
                break;
            } catch (IOException e) {
                Log.e("SyncUtil", "downloadImageByURL exception", e);
                // An IOException from connecting, reading or writing counts as one retry and
                // starts a fresh attempt, which again deletes the target first.
                retries++;
                continue;
            } finally {
                // Runs on every pass, including redirects and failures, closing whichever streams
                // were opened.
                try {
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                } catch (IOException e) {
                    Log.e("SyncUtil", "downloadImageByURL exception", e);
                }
            }
        }

        return ret;
    }
    
    /********************************************************************************************************************/
    /*************                              下面是图片缓存路径按URL的hash处理                                 *****************/
    /********************************************************************************************************************/
    
    /**
     * 获取图片缓存文件名
     * @param image 图片对象
     * @return 返回URL的Hash值
     */
    public static final String getHashedImageName(Image image) {
        String key = getImageCacheKey(image);
        // Returns null when no key can be built; otherwise returns the MD5 of the sized URL, not
        // of the raw src.
        return TextUtils.isEmpty(key) ? null : MD5.getMD5(key);
    }
    
    /**
     * 获取图片在ImageLoader缓存中的地址
     * @param image 图片对象
     * @return 图片缓存到imageloader的地址
     */
    public static final String getImageCacheKey(Image image) {
        // The sized URL for DEFAULT_SIZE serves both as the ImageLoader lookup key and as the
        // download URL in the Hashed methods.
        return (image != null && !TextUtils.isEmpty(image.getSrc())) ? TimeFormatUtil.getSizedImageUrl(image.getSrc(), TimeFormatUtil.DEFAULT_SIZE) : null;
    }
    
    /**
     * 下载图片到本地
     * @param destdir 存放图片的文件夹，比如：/mnt/sdcard/xxxx/u/cache
     * @param image 网络图片对象
     * @return 存放后的文件 new File(destdir, imagename)
     */
    public static File downloadImageHashed(String destdir, Image image) {
        File newfile = null;
        if (!TextUtils.isEmpty(destdir) 
                && image != null && !TextUtils.isEmpty(image.getSrc())) {
            String imageurl = getImageCacheKey(image);
            if (!TextUtils.isEmpty(imageurl)) {
                String imagename = getHashedImageName(image);
                if (!TextUtils.isEmpty(imagename)) {
                    File dir = new File(destdir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    
                    newfile = new File(dir, imagename);
                    // Downloads the same sized URL that serves as the cache key, so this file and
                    // copyCachedImageHashed's copy come from one source URL.
                    boolean result = downloadImageByURL(imageurl, newfile.getAbsolutePath());
                    if (!result) {
                        newfile = null;
                    }
                }
            }
        }
        return newfile;
    }
    
    /**
     * 从ImageLoader的缓存复制图片
     * @param destdir 存放图片的文件夹，比如：/mnt/sdcard/xxxx/u/cache
     * @param image 网络图片对象
     * @return 存放后的文件 new File(destdir, imagename)
     */
    public static File copyCachedImageHashed(String destdir, Image image) {
        File newfile = null;
        if (!TextUtils.isEmpty(destdir) 
                && image != null && !TextUtils.isEmpty(image.getSrc())) {
            String imagecache = getImageCacheKey(image);
            if (!TextUtils.isEmpty(imagecache)) {
                String imagename = getHashedImageName(image);
                if (!TextUtils.isEmpty(imagename)) {
                    try {
                        File dir = new File(destdir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        
                        DiskCache cache = ImageLoader.getInstance().getDiskCache();
                        // Looks up the sized-URL key, whereas copyCachedImage looks up getImageUrl
                        // of the src.
                        File f = DiskCacheUtils.findInCache(imagecache, cache); // 查看缓存中是否有该图片
                        if (f != null && f.exists() 
                                && f.length() > 0) {
                            File target = new File(dir, imagename);
                            Utils.copyfile(f, target, true);
                            newfile = target;
                        }
                    } catch (IOError e) {
                        Log.e("SyncUtil", "IOError: ", e);
                    } finally {
                        
                    }
                }
            }
        }
        // Returns null on bad input, on a cache miss, or after a caught IOError.
        return newfile;
    }
}
