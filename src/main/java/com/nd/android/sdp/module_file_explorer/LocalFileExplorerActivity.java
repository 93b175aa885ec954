/*
 * Shows the device's storage locations for file picking and relays a picked result back to its
 * caller. onCreate requests storage permissions, then loads locations from FMMemoryFactory; it
 * finishes if there are none, otherwise it lists them through FMLocalFileAdapter. onActivityResult
 * turns a content URI result into a one-item "paths" list, passes a second kind of result through
 * unchanged, and closes on other results when only one location exists.
 */
package com.nd.android.sdp.module_file_explorer;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.nd.android.sdp.module_file_explorer.adapter.FMLocalFileAdapter;
import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;
import com.nd.android.sdp.module_file_explorer.memory.FMMemoryFactory;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Local file explorer
 *
 */
public class LocalFileExplorerActivity extends CommonBaseCompatActivity {

    /**
     * Storage locations from FMMemoryFactory; a null or empty result makes the activity finish.
     */
    List<IFMMemory> mMemories;
    /**
     * Request code whose result carries a content URI in data.getData(), which is converted to a
     * file path.
     */
    public static final int FILE_SELECT_CODE = 0X1000;
    /**
     * Request code whose result intent is passed back unchanged.
     */
    public static final int SECOND_REQUEST_CODE = 0X02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the inflated layout uses this theme.
        setTheme(R.style.CommonBase_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer_fm_localfile);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.file_explorer_local_file);
        // 显示ActionBar上的后退图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] permissions;
        // READ_EXTERNAL_STORAGE exists only from API 16 (JELLY_BEAN), so older devices are asked
        // for write access alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        RxPermissions.getInstance(this).request(permissions)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // A refusal only shows a toast; loading continues either way.
                        if (!aBoolean) {
                            ToastUtils.display(LocalFileExplorerActivity.this, R.string.file_explorer_no_permission);
                        }
                        if (!getIntentData()) {
                            finish();
                        } else {
                            initComponent();
                        }
                    }
                });
    }

    /**
     * 获取外部参数
     */
    private boolean getIntentData() {
        // Returns false with a toast when the factory gives no locations, which makes onCreate
        // finish.
        mMemories = FMMemoryFactory.INSTANCE.create(this);
        if (mMemories == null || mMemories.size() == 0) {
            ToastUtils.display(this, this.getString(R.string.file_explorer_no_file_dir));
            return false;
        }
        return true;
    }

    /**
     * 初始化控件
     */
    protected void initComponent() {
        ListView listView = (ListView) findViewById(R.id.fm_localfile_lv);
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        listView.setAdapter(new FMLocalFileAdapter(LocalFileExplorerActivity.this, mMemories));
    }

    /**
     * ActionBar上按钮的点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button has an action, which closes the screen; every item is reported
        // as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILE_SELECT_CODE: {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> paths = new ArrayList<String>();
                    // The single converted path is wrapped in a list, so the result has the same
                    // "paths" shape as the fragment's send button.
                    String path = ContentUriUtil.getPath(this, data.getData());
                    paths.add(path);

                    //设置文件选择结果,我这里把选择的文件路径返回，用户根据自己的需求返回
                    data.putStringArrayListExtra("paths", paths);
                    setResult(RESULT_OK, data);
                    this.finish();
                }
                break;
            }

            case SECOND_REQUEST_CODE: {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    this.finish();
                }
                break;
            }

            default: {
                // For any other request code, the screen closes when the location list is null or
                // holds exactly one entry, whatever the result code.
                if (mMemories == null || mMemories.size() == 1) {
                    this.finish();
                }
                break;
            }

        }
    }
}
