/*
 * An activity that lists the device's image paths with a check box on each row and returns the
 * checked ones. onCreate first loads every path from the media store, newest first. It then builds
 * the list and re-checks the preselected paths passed in by the caller. Each click is checked
 * against the maximum count, and an over-limit tick is undone on the spot. The OK menu item
 * gathers the checked rows in list order, sets them as the result and finishes.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 本地相册多选：列出设备上的图片，勾选后点“确定”以 "RESULT_SELECTED_IMG"（路径列表）返回。
 * 传入 "imagePaths" 为已选图片，"maxSelectCount" 为最多可选张数，"title_background_color" 与
 * "titleTextColor" 为标题栏颜色。
 */
public class LocalAlbumMultiSelect extends AppCompatActivity {

    public static final String EXTRA_IMAGE_PATHS = "imagePaths";
    public static final String EXTRA_MAX_SELECT_COUNT = "maxSelectCount";
    public static final String EXTRA_TITLE_BACKGROUND_COLOR = "title_background_color";
    public static final String EXTRA_TITLE_TEXT_COLOR = "titleTextColor";
    public static final String RESULT_SELECTED_IMG = "RESULT_SELECTED_IMG";

    /**
     * Menu item id that onOptionsItemSelected matches to recognise the OK action.
     */
    private static final int MENU_OK = 1;

    /**
     * Paths in list order; a checked position in mListView is an index into this list.
     */
    private final ArrayList<String> mImages = new ArrayList<>();
    private ListView mListView;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The limit is 9 when the caller passes none.
        mMaxCount = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 9);
        String color = getIntent().getStringExtra(EXTRA_TITLE_BACKGROUND_COLOR);
        // parseColor throws IllegalArgumentException on a string it cannot read; the catch keeps
        // the theme's bar colour then.
        if (!TextUtils.isEmpty(color) && getSupportActionBar() != null) {
            try {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor(color)));
            } catch (IllegalArgumentException ignored) {
                // an unreadable color keeps the theme's
            }
        }
        // Must run before the preselection loop below, which looks paths up in mImages by index.
        loadImages();
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mImages));
        // Preselected paths missing from the album are skipped, and the preselected count is not
        // checked against the limit.
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        if (selected != null) {
            for (String path : selected) {
                int index = mImages.indexOf(path);
                if (index >= 0) {
                    mListView.setItemChecked(index, true);
                }
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click has already toggled the row; if that made it checked and the total now
                // exceeds the limit, the tick is undone. With a limit of 9, the tenth check gives
                // 10 > 9, is unchecked, and "9" is shown.
                if (mListView.isItemChecked(position) && mListView.getCheckedItemCount() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(LocalAlbumMultiSelect.this, String.valueOf(mMaxCount), Toast.LENGTH_SHORT).show();
                }
            }
        });
        setContentView(mListView);
    }

    private void loadImages() {
        // Only the file path column is read, sorted by date added, newest first; a null cursor
        // leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are left out, so list indices stay aligned with mImages.
                if (path != null) {
                    mImages.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown in the action bar, so it is never hidden in the overflow menu.
        menu.add(Menu.NONE, MENU_OK, 1, android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_OK) {
            ArrayList<String> result = new ArrayList<>();
            // The result follows list order (newest first), not the order of clicks.
            for (int i = 0; i < mImages.size(); i++) {
                if (mListView.isItemChecked(i)) {
                    result.add(mImages.get(i));
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra(RESULT_SELECTED_IMG, result);
            // An empty selection reports RESULT_CANCELED, but still carries an empty list under
            // RESULT_SELECTED_IMG.
            setResult(result.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
