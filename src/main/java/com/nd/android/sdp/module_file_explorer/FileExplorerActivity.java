/*
 * Hosts a single FileExplorerFragment in a container view built in code and hands it the launch
 * intent's extras as arguments. The fragment gives its toolbar back through setToolbar, and back
 * presses reach the fragment before the activity closes.
 */
package com.nd.android.sdp.module_file_explorer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * Browses the folders from the path in extra {@link FileExplorerFragment#CUR_PATH} and returns
 * the chosen files (result extra "paths").
 */
public class FileExplorerActivity extends CommonBaseCompatActivity implements FileExplorerFragment.FileExplorerInterface {

    private FileExplorerFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in force when the base class sets up the
        // window.
        setTheme(R.style.CommonBase_Theme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs this id so the fragment transaction below can find it.
        container.setId(R.id.file_explorer_container);
        setContentView(container);
        mFragment = new FileExplorerFragment();
        Bundle extras = getIntent().getExtras();
        mFragment.setArguments(extras != null ? extras : new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.file_explorer_container, mFragment).commit();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; the default back handling runs only when onBack
        // returns false or there is no fragment.
        if (mFragment == null || !mFragment.onBack()) {
            super.onBackPressed();
        }
    }
}
