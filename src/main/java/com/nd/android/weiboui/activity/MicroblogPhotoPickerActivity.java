package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nd.android.weiboui.business.PrivilegePictureManger;

import java.util.ArrayList;

/**
 * Picks a picture from the device's gallery for the microblog being written; its path goes back
 * in "image_paths". While open, the privilege picture manager can reach it.
 */
public class MicroblogPhotoPickerActivity extends WeiboBaseActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(this);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = toPath(data.getData());
            if (path != null) {
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(path);
                Intent result = new Intent();
                result.putExtra("image_paths", paths);
                setResult(RESULT_OK, result);
            }
        }
        finish();
    }

    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onDestroy() {
        if (PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference() == this) {
            PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(null);
        }
        super.onDestroy();
    }
}
