/*
 * Finds local folders for album images and saves photos into them. The album root is a
 * "Cloudalbum" folder on external storage, or a folder named "_" under the app cache dir when
 * external storage is not mounted. A save runs ensureImageFile, then saveImage, which tries
 * sources in order: copy the image loader's disk-cache file, download a gif, compress a decoded
 * bitmap to JPEG, or download the link. saveImageToGalleryAsync runs that chain on a new thread
 * and reports on the main thread, while saveImageToGallery runs it on the caller's thread. After a
 * save, both send a media-scan broadcast and can show a toast.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.operation.GlobalHandler;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageFileUtil {
	

	/**
	 * Set once by getAlbumDir and never reset, so a later change in storage state does not move
	 * the root.
	 */
	private static File albumDir;
	
	/**
	 * The class lock makes the lazy setup run once even when threads race on the first call. The
	 * cache-dir fallback is not created here, while the external folder is.
	 */
	public static synchronized File getAlbumDir() {
		if (albumDir == null) {
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				albumDir = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/Cloudalbum");
				if (!albumDir.exists()) {
					albumDir.mkdirs();
				}
			} else {
				albumDir = new File(AppFactory.instance().getApplicationContext()
						.getCacheDir(), "_");
			}
		}
		
		return albumDir;
	}
	
	/**
	 * Resolves the directory on every call, so each owner gets its own directory and no shared
	 * state is written.
	 */
	public static File getAlbumSubDir(String owner) {
		File dir;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/Cloudalbum/"+owner);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			// When storage is unmounted, every owner maps to the same cache "_" folder, and it is
			// not created.
			dir = new File(AppFactory.instance().getApplicationContext()
					.getCacheDir(), "_");
		}
		return dir;
	}
	
	/**
	 * Builds the external path directly, not through getAlbumSubDir.
	 */
	public static void deleteAlbumDir(String owner) {
		
		// The external path is used whether or not storage is mounted, and nothing is deleted if
		// the folder is absent.
		String subOwnerDir = Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum/"+owner;
		File file = new File(subOwnerDir);
		if (file.exists()) {
			deleteRecursively(file);
		}

	}
	
	/**
	 * 删除一个文件或目录(如果是目录,递归删除所有文件和目录)
	 * 
	 * @param file
	 */
	public static void deleteRecursively(File file) {

		// Children go first because File.delete fails on a directory that still has entries.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {

				deleteRecursively(files[i]);
			}
		}
		file.delete();
	}

	/**
	 * The path is root/download/token/owner, with ':' in the owner replaced by '_'. For example,
	 * token "t1" and owner "u:9" give ".../download/t1/u_9". A null owner adds an empty last
	 * segment, and a null token becomes the text "null". The folders are created as a side effect.
	 */
	public static File getDownloadDir(String token, AlbumOwner owner) {
		File dir = new File(getAlbumDir().getAbsolutePath() + File.separator
				+ "download" + File.separator + token + File.separator
				+ (owner != null ? owner.getCompletedOwner().replace(":", "_") : ""));
		
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * name must already carry its extension. Returns null for a null or recycled bitmap, or when
	 * writing throws IOException, in which case a partial file may remain.
	 */
	private static File saveBitmapToFile(Bitmap bitmap, File dir, String name) {
		File f = null;
		if (null != bitmap && !bitmap.isRecycled()) {
			f = new File(dir, name);
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				Log.i("David", "saveImageFile :: jpg :: Bitmap save");
				
			} catch (IOException e) {
				e.printStackTrace();
				f = null;
			} finally {
				if (null != fOut) {
					try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return f;
	}
	
	/**
	 * The cache copy wins even when a bitmap was passed in. When nothing is cached, a gif is
	 * always downloaded, because compressing a Bitmap keeps only one frame. Returns null if no
	 * branch yields a file.
	 */
	private static File saveImage(String link, Bitmap bitmap, File dir, String name,boolean isGif) {
		File result = null;
		
		File cacheFile = DiskCacheUtils.findInCache(link, ImageLoader.getInstance().getDiskCache());
		if (null != cacheFile && cacheFile.exists()) {//如果图片缓存存在，则复制缓存
			String p = ".jpg";
			// The extension comes from checking the cached file itself, not from isGif, so a
			// cached gif keeps ".gif" whatever mime the caller gave.
			if (Utils.isGifFile(cacheFile.getAbsolutePath())) {
				p = ".gif";
			}
			Log.i("David", "saveImageFile :: " + p + " :: copy");
			result = new File(dir, name + p);
			Utils.copyfile(cacheFile, result, true);
		} else if(isGif){//从网络重新下载
			result = downloadImageByURL(link, dir + File.separator + name + ".gif");
			Log.i("David", "saveImageFile :: gif :: downloadImageByURL");
		}else {
			
		   // A missing or recycled bitmap falls back to downloading the link as ".jpg".
		   if (null != bitmap && !bitmap.isRecycled()) {
			result = saveBitmapToFile(bitmap, dir, name + ".jpg");
		   }else {
	         //从网络重新下载
			result = downloadImageByURL(link, dir + File.separator + name + ".jpg");
			Log.i("David", "saveImageFile :: jpg :: downloadImageByURL");
		   }
		}
		
		return result;
	}
	
	public static boolean isFileExists(String path) {
		
		// Null or empty paths count as not existing instead of building a File from them.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			return file.exists();
		}

		return false;
	}
	
	
	public static String getPhotoFileName(Photo photo) {
		// A photo without an id gets the current millisecond time as its name, so a later lookup
		// by getSavedImageFile will not find it under the same name.
		if (photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return photo.getPhotoId();
		}
	}

	/**
	 * Returns null only for a null dir; otherwise the result is whatever saveImage returns.
	 * loadImageSync blocks while loading, so this belongs off the main thread. The link is first
	 * rewritten by TimeFormatUtil.getImageUrl, and that rewritten form is also the disk-cache key
	 * used in saveImage.
	 */
	private static File ensureImageFile(File dir, String imageName,
			String link, boolean isGif) {
		if (dir == null) {
			return null;
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		link = TimeFormatUtil.getImageUrl(link);
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(link);
		if (TextUtils.isEmpty(imageName)) {
			imageName = String.valueOf(System.currentTimeMillis());
		}
		File result = saveImage(link, bitmap, dir, imageName,isGif);
		return result;
	}
	
	/**
	 * get pic file with pic name
	 *
	 * @param photo
	 * @param folderToken
	 * @param owner
	 * @return
	 */
	public static File getSavedImageFile(Photo photo, String folderToken, AlbumOwner owner){
		// Calling getDownloadDir creates the folder even when nothing is found. A gif mime checks
		// only "<id>.gif". Any other mime tries .gif, .jpg, .png and .bmp in that order and
		// returns the first that exists, or null.
		File file = null;
		String filePath = getDownloadDir(folderToken, owner).getAbsolutePath();
		String fileName = getPhotoFileName(photo);
		if(photo != null && photo.getImage() != null 
				  && ("image/gif".equalsIgnoreCase(photo.getImage().getMime()) || "gif".equalsIgnoreCase(photo.getImage().getMime()))){
			file = new File(filePath, fileName + ".gif");
			if (file.exists()) {
				return file;
			} 
			return null;
		}else{
			file = new File(filePath, fileName + ".gif");
			if(!file.exists()){
				file = new File(filePath, fileName + ".jpg");
				if(!file.exists()){
					file = new File(filePath, fileName + ".png");
					if (!file.exists()) {
						file = new File(filePath, fileName + ".bmp");
						if (!file.exists()) {
							file = null;
						} 
					}
				}
			}
		}
		return file;
    }
	
	
	/**
	 * download Image By URL
	 * 
	 * @param localPath
	 * @return
	 */
	private static File downloadImageByURL(String url, String localPath) {
		InputStream is = null;
		OutputStream os = null;
		// The data is streamed into "<localPath>.tmp" and moved onto localPath only after the copy
		// ends, so a failed download does not leave a partial file at the final path.
		File localF = new File(localPath);
		File newFile = new File(localPath + ".tmp");
		try {
			if (newFile.exists())
				newFile.delete();
			URL imageUrl = new URL(url);
			URLConnection conn = imageUrl.openConnection();
			// Only the connect timeout is set here, at 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
			is = conn.getInputStream();
			// The body is wrapped in GZIPInputStream only when the server reports gzip
			// Content-Encoding.
			if (conn.getContentEncoding() != null
					&& conn.getContentEncoding().equalsIgnoreCase("gzip"))
				is = new GZIPInputStream(conn.getInputStream());
			if (is != null) {
				byte[] buffer = new byte[256];
				int len = 0;
				os = new FileOutputStream(newFile);
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			}
			// An existing target is deleted before the rename, since renameTo may not replace an
			// existing file.
			if (localF.exists())
				localF.delete();
			newFile.renameTo(localF);
		} catch (Exception e) {
			Log.w("David", "downloadImageByURL exception", e);
			// Any exception, including a malformed URL, gives null; the finally block still closes
			// both streams.
			return null;
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				Log.w("David", "downloadImageByURL exception", e);
			}
		}
		return localF;
	}
	
	/**
	 * get file extension name
	 * @param path
	 * @return
	 */
	public static String getFileExtensionName(String path){
		// Returns "" for a missing file, a name with no dot, or a trailing dot. For example,
		// "a.b.jpg" gives "jpg", "photo." gives "", and ".nomedia" gives "nomedia" because the dot
		// at index 0 still counts.
		File f=new File(path);
		Log.e("getFileExtensionName", "filePath=" + path);
		if(!f.exists())
	    {
			return "";
	    }

		String filename=f.getName();
		  
		Log.e("getFileExtensionName", "filename=" + filename);
		  
		if((filename!=null)&&(filename.length()>0))
		{
		   int extenStart=filename.lastIndexOf('.');
		   if((extenStart>-1)&&(extenStart<(filename.length()-1)))
		   {
		       return filename.substring(extenStart+1);
		   }
		}
		return "";
	}
	
	/**
	 * 保存圖片到相簿
	 * @param path
	 * @param imageName
	 * @param image
	 * @return
	 */
	public static String saveImageToAlbum(String path, String imageName, Image image){
		// path is used as the owner subfolder name. Returns null when path or imageName is empty
		// or image is null. The returned value is the path of the file SyncFileUtil.downloadImage
		// returns for a path built from path and imageName, not the file saveImage wrote.
		// saveImage's result only decides whether that call is made.
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(imageName) && imageName != null&& image != null) {
			File dir = getAlbumSubDir(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String link = image.getSrc();
			link = TimeFormatUtil.getImageUrl(link);
			String savedPath = null;
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(link);
			if (TextUtils.isEmpty(imageName)) {
				imageName = String.valueOf(System.currentTimeMillis());
			}
			boolean isGif = false;
			// Both "image/gif" and a bare "gif" mime count as gif, in any case.
			if(image != null && ("image/gif".equalsIgnoreCase(image.getMime()) || "gif".equalsIgnoreCase(image.getMime()))){
				isGif = true;
			}
			File file = saveImage(link, bitmap, dir, imageName, isGif);
			
			if (file != null) {
				 savedPath =  SyncFileUtil.downloadImage(Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum/"+ path + imageName, image).getAbsolutePath();
		  }
			return savedPath;
     }
		return null;
	}
	
	/**
	 * Used by saveImageToGalleryAsync; both methods are called on the main thread.
	 */
	public interface SaveCallback {

		void onSuccess(Photo photo, File dest);

		void onFailure();
	}
	
    /**
     * 将照片存入到相册内
     *
     * @param photo
     */
    public static Subscription saveImageToGalleryAsync(final Photo photo, final boolean showToast,
                                                     final SaveCallback callback, final String key, final AlbumOwner owner) {
        // Returns null without calling the callback when photo or its image is missing. Otherwise
        // the returned Subscription can be unsubscribed to drop the pending callback and toast.
        if (photo == null || photo.getImage() == null) {
            return null;
        }
        final Context context = AppFactory.instance().getApplicationContext();
        final String link = photo.getImage().getSrc();

        return  Observable.create(new Observable.OnSubscribe<File>() {
            {
                // Never executes; keeps a reference to Hack
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super File> subscriber) {

                // Runs on a new thread, so the blocking load and download in ensureImageFile stay
                // off the main thread.
                File dir = getDownloadDir(key, owner);
                String fileName = getPhotoFileName(photo);
                
                String mime = photo.getImage().getMime();
            	boolean isGif = false;
            	if("image/gif".equalsIgnoreCase(mime) || "gif".equalsIgnoreCase(mime)){
            		isGif = true;
            	}    
                
                File savedFile = ensureImageFile(dir, fileName, link, isGif);
                // The existence check catches a result that saveImage returned but that was never
                // written.
                if (savedFile != null && savedFile.exists()) {
                    subscriber.onNext(savedFile);
                } else {
                    subscriber.onError(new Exception("saveImageToGalleryAsync failure"));
                }

                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<File>() {
            {
                // Never executes; keeps a reference to Hack
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure path: an optional toast, then onFailure.
                if (showToast) {
                    ToastUtil.show(context, R.string.cloudalbum_save_image_failed);
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onNext(File savedFile) {
                // The scan broadcast comes first so the gallery can index the file, then the
                // callback, then a toast with the absolute path put into the string resource.
                scanMediaFile(context, savedFile);
                if (callback != null) {
                    callback.onSuccess(photo, savedFile);
                }
                if (showToast) {
                    ToastUtil.show(context, String.format(context.getResources().getString(R.string.cloudalbum_photosave_tip),savedFile.getAbsoluteFile()));
                }
            }
        });
    }
    
    /**
     * 将照片存入到相册内
     *
     * @param photo
     */
    public static boolean saveImageToGallery(final Photo photo, final boolean showToast,final String key, final AlbumOwner owner) {
		
        // Synchronous version: the load and download run on the calling thread.
        boolean result = true;
        if (photo == null || photo.getImage() == null) {
            return false;
        }
        final Context context = AppFactory.instance().getApplicationContext();
        
        File dir = getDownloadDir(key, owner);
        String fileName = getPhotoFileName(photo);
        String link = photo.getImage().getSrc();       
        String mime = photo.getImage().getMime();
        boolean isGif = false;
        if("image/gif".equalsIgnoreCase(mime) || "gif".equalsIgnoreCase(mime)){
        	isGif = true;
        }        
        final File savedFile = ensureImageFile(dir, fileName, link, isGif);
        // Only null is checked here, unlike the async version, which also checks that the file
        // exists.
        if (savedFile == null) {
        	result = false;
        }
        if(result){
        	Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);    
    		intent.setData(Uri.fromFile(savedFile)); 
    		context.sendBroadcast(intent); 
           
        }
        if (showToast) {
    		// The result is copied into a final local so the Runnable can read it. The toast is
    		// posted to GlobalHandler instead of being shown directly on the calling thread.
    		final boolean ok = result;
            GlobalHandler.getInstance().post(new Runnable() { 
                {
                    // Never executes; keeps a reference to Hack
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

    			@Override
    			public void run() {
    	    		if(ok){
    	    			 ToastUtil.show(context, String.format(context.getResources().getString(R.string.cloudalbum_photosave_tip), savedFile.getAbsoluteFile()));
    	    		}else{
    	    			ToastUtil.show(context, R.string.cloudalbum_save_image_failed);
    	    		}
    			}
    		});
        }
        return result;
    }
    
    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri so the media scanner indexes the
     * saved image.
     */
    private static void scanMediaFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
    
}
