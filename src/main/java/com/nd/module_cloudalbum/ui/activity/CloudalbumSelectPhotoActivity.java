/*
 * Picks one image with the system picker, copies it into the cache directory, and opens the upload
 * page for the current user's albums with that file's path. The two steps are a chain of
 * startActivityForResult calls told apart by REQUEST_PICK and REQUEST_UPLOAD. The upload page's
 * result code and data are passed back unchanged, and then this activity finishes.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选取并上传照片（到当前用户的相册）：先用系统图片选择器选一张，再进入上传页；
 * 上传成功时把上传页的结果（photoInfo）原样返回给打开方
 */
public class CloudalbumSelectPhotoActivity extends CloudalbumAbsActivity {

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_UPLOAD = 2;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CloudalbumSelectPhotoActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches the picker only on first creation. After recreation, the picker's result
        // arrives through onActivityResult, and launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (android.content.ActivityNotFoundException e) {
                ToastUtil.showToast(this, R.string.cloudalbum_param_error);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            Uri uri = data == null ? null : data.getData();
            // Cancel, missing data and a failed copy all give null, and each ends the activity.
            File file = resultCode == RESULT_OK && uri != null ? copyToCache(uri) : null;
            if (file == null) {
                finish();
                return;
            }
            Intent upload = new Intent(this, CloudalbumUploadPhotoActivity.class);
            upload.putExtra("cloudalbum_key_owner_uri", UserUtils.getCurrentUid());
            upload.putExtra("cloudalbum_key_owner_type", AlbumOwner.OWNER_TYPE_USER);
            upload.putExtra("imagePath", file.getAbsolutePath());
            startActivityForResult(upload, REQUEST_UPLOAD);
        } else if (requestCode == REQUEST_UPLOAD) {
            // Forwards the upload result as it is, including a cancel.
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * 选中的图片复制到缓存目录，上传需要本地文件路径
     */
    private File copyToCache(Uri uri) {
        // The timestamp keeps file names distinct; the .jpg suffix is fixed whatever type was
        // picked.
        File target = new File(getCacheDir(), "cloudalbum_pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return target;
        } catch (IOException | SecurityException e) {
            // Removes a partly written file, so a failed copy leaves nothing behind.
            target.delete();
            return null;
        }
    }
}
