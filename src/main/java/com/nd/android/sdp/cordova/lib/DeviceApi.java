/*
 * A Cordova plugin that opens image pickers and a photo viewer for JavaScript calls, then scales
 * the chosen images into a cache folder and returns the cached paths. execute stores the callback
 * context and starts a picker, while onActivityResult sends either picker's result to
 * afterGetImageFromPicker. That method scales on the Cordova thread pool and reports success on
 * the UI thread. scaleImage saves pairs keyed by cache path with the source path as value, and
 * later execute calls use them to turn returned cache paths back into source paths for
 * preselection.
 */
package com.nd.android.sdp.cordova.lib;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.cordova.lib.database.DeviceDbUtil;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.sdp.im.common.lib.imagechooser.LocalAlbumMultiSelect;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * <pre>
 * 选图及查看图片等相关Api的插件
</pre> */
public class DeviceApi extends CordovaPlugin {
    private static final String IMAGE_CHOOSE = "imageChoose";
    /**
     * Holds the context of the latest execute call; onActivityResult and the background task
     * answer through it, so each new call replaces whoever gets the result.
     */
    private CallbackContext callbackContext;
    /**
     * The two request codes tell onActivityResult which picker answered and so which extra to
     * read.
     */
    public static final int REQUEST_IMAGE_CHOOSE = 0x1000;
    public static final int REQUEST_IMAGE_CHOOSE_NEW = 0x2000;

    public DeviceApi() {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only names the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Stored before the action is checked, so even an unknown action replaces the pending
        // callback.
        this.callbackContext = callbackContext;
        if (action.equals(IMAGE_CHOOSE)) {
            if (args == null || args.length() == 0)
                return false;
            JSONObject json = args.getJSONObject(0);
            if (json == null)
                return false;
            // 用户选择的图片
            JSONArray imgs = json.getJSONArray("imgs");
            // A null fallback lets TextUtils.isEmpty below skip absent colours.
            String color = json.optString("mainColor", null);
            String titleTextColor = json.optString("titleTextColor", null);
            // A limit of 0 or less leaves maxSelectCount unset, keeping the picker's own default.
            int limit = json.optInt("limit", 0);

            ArrayList<String> list = new ArrayList<String>();
            Intent intent = new Intent(cordova.getActivity(), LocalAlbumMultiSelect.class);

            Map<String, String> map = DeviceDbUtil.getMap(cordova.getActivity());
            if (imgs != null && imgs.length() > 0) {
                for (int index = 0; index < imgs.length(); index++) {
                    String jsImg = imgs.getString(index);
                    //图片经过缩放在这里用老路径去查，如果是new版返回的就是旧路径。直接展示。
                    String lastImg = map.get(jsImg);
                    if(!TextUtils.isEmpty(lastImg)){
                        jsImg = lastImg;
                    }
                    list.add(jsImg);
                }
                intent.putStringArrayListExtra("imagePaths", list);
            }

            if (limit > 0)
                intent.putExtra("maxSelectCount", limit);
            if (!TextUtils.isEmpty(color))
                intent.putExtra("title_background_color", color);
            if (!TextUtils.isEmpty(titleTextColor))
                intent.putExtra("titleTextColor", Color.parseColor(titleTextColor));
            // The chosen paths come back in onActivityResult under REQUEST_IMAGE_CHOOSE.
            cordova.startActivityForResult(this, intent, REQUEST_IMAGE_CHOOSE);
            return true;
        } else if (action.equals("picView")) {
            JSONObject json = args.getJSONObject(0);
            JSONArray imgs = json.getJSONArray("imgs");
            // Position defaults to 0, the first image.
            int position = json.optInt("position", 0);

            if (imgs != null && imgs.length() > 0) {
                ArrayList<String> list = new ArrayList<String>();

                for (int index = 0; index < imgs.length(); index++)
                    list.add(imgs.getString(index));

                // The viewer is only shown; no result is sent through callbackContext.
                PhotoViewPagerActivity.startPhotoViewer(cordova.getActivity(), list, position);
                // An empty or absent image list falls through to return false at the end.
                return true;
            }
        } else if (action.equals("location")) {
        } else if (action.equals("imageChooseAndroidNew")) {
            if (args == null || args.length() == 0)
                return false;
            JSONObject json = args.getJSONObject(0);
            if (json == null) {
                return false;
            }
            // 用户选择的图片
            JSONArray imgs = json.getJSONArray("imgs");
            // Unlike the older action, the limit is passed to setMaxCount even when it is 0.
            int limit = json.optInt("limit", 0);

            ArrayList<String> list = new ArrayList<String>();
            Map<String, String> map = DeviceDbUtil.getMap(cordova.getActivity());
            if (imgs != null && imgs.length() > 0) {
                for (int index = 0; index < imgs.length(); index++) {
                    String jsImg = imgs.getString(index);
                    //图片经过缩放在这里用老路径去查，如果是new版返回的就是旧路径。直接展示。
                    String lastImg = map.get(jsImg);
                    if(!TextUtils.isEmpty(lastImg)){
                        jsImg = lastImg;
                    }
                    list.add(jsImg);
                }
            }
            // Built before the permission request so the callback can capture it as a final local.
            final PickerConfig config = new PickerConfig.Builder()
                    .setMaxCount(limit)
                    .setChooseImages(list)
                    .setShowCamera(true)
                    .setVideo(false)
                    .setDoneTextRes(R.string.cordova_finish).build();
            final Activity activity = cordova.getActivity();
            // The picker opens only when the emitted permission result is Boolean true.
            RxPermissions.getInstance(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            if (o instanceof Boolean && (boolean) o){
                                Intent intent = new Intent(activity, PhotoPickerActivity.class);

                                intent.putExtra("CONFIG", config);
                                cordova.startActivityForResult(DeviceApi.this, intent, REQUEST_IMAGE_CHOOSE_NEW);
                            }
                        }
                    });
            // Returns true at once; the picker starts later, from the permission callback.
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A RESULT_OK with a null intent skips this branch and the cancel check, and so reaches
        // the "No images selected" error.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == REQUEST_IMAGE_CHOOSE) {
                afterGetImageFromPicker(intent.getStringArrayListExtra("RESULT_SELECTED_IMG"));
            } else if (requestCode == REQUEST_IMAGE_CHOOSE_NEW) {
                // The new picker returns a parcelable result rather than a string list.
                PhotoPickerResult result = intent.getParcelableExtra("SELECTED_PHOTOS_V2");
                if (result != null) {
                    afterGetImageFromPicker(result.getPathList());
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel reports an error with an empty message.
            callbackContext.error("");
        } else {
            callbackContext.error("No images selected");
        }
    }



    private void afterGetImageFromPicker(
            final ArrayList<String> fileNames) {

        // An empty selection returns without calling callbackContext.
        if (fileNames == null || fileNames.size() == 0) {
            return;
        }
        // The non-cancelable dialog stays up until the success callback dismisses it on the UI
        // thread.
        final ProgressDialog dialog = new ProgressDialog(cordova.getActivity());
        dialog.setMessage(cordova.getActivity().getString(R.string.cordova_data_lodding));
        dialog.setCancelable(false);
        dialog.show();
        // Scaling touches files and the database, so it runs on the Cordova thread pool.
        cordova.getThreadPool().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                final ArrayList<String> imageCachePathList = scaleImage(fileNames);
                // Each scaled cache path becomes one string element of the JSON array sent to
                // JavaScript.
                final JSONArray res = new JSONArray(imageCachePathList);
                // The success call and dismissal are posted back to the UI thread, because the
                // dialog belongs to that thread.
                cordova.getActivity().runOnUiThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        callbackContext.success(res);

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

            }
        });
    }

    /**
     * 压缩图片
     *
     * @param files
     */
    private ArrayList<String> scaleImage(ArrayList<String> files) {
        // Only reachable with a non-empty list from afterGetImageFromPicker, which checks before
        // calling.
        if (files == null || files.size() <= 0) {
            return null;
        }
        //删除局部缓存
        clearLocalImg();
        //更新的缓存
        String imageCachePath = getImageCachePath();
        ArrayList<String> imageCachePathList = new ArrayList<String>();
        Map<String, String> map = new HashMap<String, String>();
        for (String key : files) {
            // A source scaled before reuses its stored cache path, so JavaScript sees the same
            // path across calls.
            String findPath = DeviceDbUtil.getKeyByValue(cordova.getActivity(), key);
            if (TextUtils.isEmpty(findPath)) {
                String imageCacheName = getImageFileName(key);
                findPath = imageCachePath + imageCacheName;
            }
            // On ScaleException the trace is printed and the path is still added to the result and
            // the map.
            try {
                Utils.scaleImage(cordova.getActivity(), key, findPath);
            } catch (ScaleException e) {
                e.printStackTrace();
            }
            imageCachePathList.add(findPath);
            // Keyed by cache path with the source as value, which is the direction execute looks
            // up.
            map.put(findPath, key);
        }
        // delData runs before saveMap; the new map holds only this run's pairs.
        DeviceDbUtil.delData(cordova.getActivity());
        DeviceDbUtil.saveMap(cordova.getActivity(), map);
        return imageCachePathList;
    }

    /**
     * 获取缩放过的 缓存图片存放路径
     *
     * @return
     */
    private String getImageCachePath() {

        // With external storage mounted, the path becomes the external storage root followed by
        // "/ImageScaled/Cache2/".
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        String path = "";
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().getPath();
            path += File.separator + "ImageScaled" + File.separator;

        } else {
            path = Environment.getDataDirectory().getPath();
        }
        // 如果是在SDCARD被mount或是DATA目录下，就使用得到的路径
        path += "Cache2" + File.separator;
        File file = new File(path);
        // Created on first use; both clearLocalImg and scaleImage call this method.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取缓存图片的文件名
     *
     * @param filePath
     * @return ...
     */
    private String getImageFileName(String filePath) {
        // filePath is used only for this emptiness check; the name does not depend on it.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        int ran = (int) (Math.random() * 1000);
        // currentTimeMillis + ran is a long sum, not string joining, so millis 1000000 and ran 42
        // give "1000042.a".
        return currentTimeMillis + ran + EXT;
    }

    /**
     * 清空缓存图片。
     */
    private void clearLocalImg() {
        try {
            String dirPath = getImageCachePath();
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                return;
            }
            File[] childFiles = dirFile.listFiles();
            if (childFiles == null || childFiles.length <= 0) {
                return;
            }
            for (File childFile : childFiles) {
                if (childFile == null || childFile.isDirectory()) {
                    continue;
                }
                String name = childFile.getPath();
                // Matches ".a" anywhere in the full path, not only at its end.
                int nIndex = name.lastIndexOf(".a");
                if (nIndex > -1) {
                    childFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same suffix names new cache files and selects which files clearLocalImg deletes.
     */
    private static final String EXT = ".a";

}
