package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.database.Cursor;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.entity.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选图界面：按 PickerConfig 打开系统的内容选择器（图片，可选视频，可多选），把选中的内容存为本地文件，
 * 以 "SELECTED_PHOTOS"（Result 列表）和 "SELECTED_PHOTOS_V2"（PhotoPickerResult）返回给调用方。
 * 超出最大张数的部分被丢弃；取消时返回 RESULT_CANCELED。
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_CONFIG = "CONFIG";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";

    private static final int REQUEST_SYSTEM_PICKER = 1;
    private static final int COPY_BUFFER = 8 * 1024;

    private PickerConfig mConfig;

    /** The in-app picker page when this activity hosts one (its confirm button ends the activity). */
    com.nd.android.sdp.common.photopicker.fragment.PhotoPickerFragment pickerFragment;

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as {@link #startWithConfig(Activity, int, PickerConfig)}, with the result delivered to
     * the fragment's onActivityResult.
     */
    public static void startWithConfig(android.support.v4.app.Fragment fragment, int requestCode, PickerConfig config) {
        Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (PickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (mConfig == null) {
            mConfig = new PickerConfig.Builder().build();
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (mConfig.isOnlyVideo()) {
                pick.setType("video/*");
            } else if (mConfig.isVideo()) {
                pick.setType("*/*");
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                pick.setType("image/*");
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mConfig.getMaxCount() > 1);
            try {
                startActivityForResult(pick, REQUEST_SYSTEM_PICKER);
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, R.string.picker_getimage_failed, Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = mConfig.getMaxCount() > 0 ? mConfig.getMaxCount() : Integer.MAX_VALUE;
        ArrayList<String> paths = new ArrayList<String>();
        for (Uri uri : uris) {
            if (paths.size() >= max) {
                break;
            }
            String path = toLocalPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            Toast.makeText(this, R.string.picker_getimage_failed, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        boolean original = mConfig.isSelectImagesOriginal();
        ArrayList<Result> results = new ArrayList<Result>();
        for (String path : paths) {
            results.add(new Result(path, original));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(KEY_SELECTED_PHOTOS, results);
        result.putExtra(KEY_SELECTED_PHOTOS_V2, new PhotoPickerResult(paths, original));
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Ends the activity with the chosen items, as onActivityResult does for the system picker.
     */
    final void finishWithResult(ArrayList<com.nd.android.sdp.common.photopicker.entity.IPickerData> data, boolean original) {
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<Result> results = new ArrayList<Result>();
        if (data != null) {
            for (com.nd.android.sdp.common.photopicker.entity.IPickerData item : data) {
                if (item != null && item.getPath() != null) {
                    paths.add(item.getPath());
                    results.add(new Result(item.getPath(), original));
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(KEY_SELECTED_PHOTOS, results);
            result.putExtra(KEY_SELECTED_PHOTOS_V2, new PhotoPickerResult(paths, original));
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * file: 地址直接取路径；content: 地址复制到应用缓存目录下再返回文件路径
     */
    private String toLocalPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "photopicker");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + displayName(uri));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[COPY_BUFFER];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private String displayName(Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.length() == 0) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "picked" : name.replace('/', '_');
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
