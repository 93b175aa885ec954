/*
 * Uploads one local image. It checks the path, previews the image, prefills the name from the file
 * name, and fills a spinner with target albums taken from the intent or loaded by the presenter.
 * upload() reads the selected album, name and remark and hands them to the presenter, which
 * reports back through the SessionListener callbacks. The albums field stays index-aligned with
 * the spinner's entries, so the selected position picks the album. Progress shows in one reused
 * dialog, which is hidden by showEmpty, by finishSession and when the activity is destroyed.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.ui.callback.SessionView;
import com.nd.module_cloudalbum.ui.presenter.UploadPhotoPresenter;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传一张照片：预览，填名称与描述，选相册后上传。启动参数：imagePath（本地图片）、dataList（可选的相册，
 * 缺省时从服务端取）、cloudalbum_key_owner_uri / cloudalbum_key_owner_type。
 * 成功后返回 photoInfo（上传的照片）与 refreshAlbumList=true。
 */
public class CloudalbumUploadPhotoActivity extends CloudalbumAnalyzeActivity implements SessionView.SessionListener {

    private String imagePath;
    /**
     * Same order as the spinner titles; null albums are left out of both.
     */
    private final List<Album> albums = new ArrayList<>();
    private UploadPhotoPresenter presenter;
    private ProgressDialog progressDialog;
    private Spinner albumSpinner;
    private EditText nameInput;
    private EditText remarkInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_upload_photo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.cloudalbum_upload_title);
        }
        imagePath = getIntent().getStringExtra("imagePath");
        // A missing or non-existent file ends the page before the presenter is created, so
        // onDestroy checks presenter for null.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            ToastUtil.showToast(this, R.string.cloudalbum_param_error);
            finish();
            return;
        }
        ImageLoader2.displayLocalImage((ImageView) findViewById(R.id.iv_upload_preview), "file://" + imagePath);
        nameInput = (EditText) findViewById(R.id.et_upload_name);
        // Prefills the file name: a path ending in /a.jpg gives "a.jpg".
        nameInput.setText(new File(imagePath).getName());
        remarkInput = (EditText) findViewById(R.id.et_upload_remark);
        albumSpinner = (Spinner) findViewById(R.id.sp_upload_album);
        Button confirm = (Button) findViewById(R.id.btn_upload_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });

        presenter = new UploadPhotoPresenter(this);
        ArrayList<Album> given = getIntent().getParcelableArrayListExtra("dataList");
        // Albums given by the caller are shown directly; the list is requested only when none are
        // given.
        if (given != null && !given.isEmpty()) {
            showAlbumsList(given);
        } else {
            presenter.loadAlbums();
        }
    }

    private void upload() {
        int index = albumSpinner.getSelectedItemPosition();
        // A spinner with no entries returns -1, so this check also catches having no albums.
        if (index < 0 || index >= albums.size()) {
            ToastUtil.showToast(this, R.string.cloudalbum_no_album);
            return;
        }
        String name = nameInput.getText().toString().trim();
        // A blank name falls back to the file name, so the upload never gets an empty title.
        if (TextUtils.isEmpty(name)) {
            name = new File(imagePath).getName();
        }
        presenter.uploadPhoto(this, imagePath, albums.get(index).getAlbumId(), name, remarkInput.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onRefresh();
        }
        // Dismisses a dialog that is still showing, so it doesn't outlive the activity's window.
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    // ================= SessionListener =================

    @Override
    public void showSession(Session session) {
    }

    @Override
    public void showSessionError(String error) {
        showError(error);
    }

    /**
     * 进行中的提示（上传中、加载中）
     */
    @Override
    public void showCount(int count) {
        // One dialog is created on first use and reused; setCancelable(false) stops Back from
        // dismissing it while work runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // count is used as a string resource id for the message.
        progressDialog.setMessage(getString(count));
        progressDialog.show();
    }

    @Override
    public void showAlbumDetail(Album album) {
        // Duplicates are skipped using Album's equals. A copy is passed on because showAlbumsList
        // clears albums before reading its input.
        if (album != null && !albums.contains(album)) {
            albums.add(album);
            showAlbumsList(new ArrayList<>(albums));
        }
    }

    @Override
    public void showAlbumDetail2(Album album) {
        showAlbumDetail(album);
    }

    @Override
    public void showAlbumsList(List<Album> albumList) {
        // Copying first keeps the input intact when it is the albums list itself, which clear
        // would otherwise empty.
        List<Album> copy = new ArrayList<>(albumList);
        albums.clear();
        List<String> titles = new ArrayList<>();
        for (Album album : copy) {
            // Skipping nulls in both lists keeps each spinner position equal to its index in
            // albums.
            if (album != null) {
                albums.add(album);
                titles.add(album.getTitle() == null ? "" : album.getTitle());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        albumSpinner.setAdapter(adapter);
    }

    /**
     * 上传完成：带回照片并要求刷新相册
     */
    @Override
    public void showPhotoInfo(Photo photo) {
        Intent data = new Intent();
        // The caller gets the uploaded photo under photoInfo, plus a request to refresh its album
        // list.
        data.putExtra("photoInfo", photo);
        data.putExtra("refreshAlbumList", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showEmpty() {
        hideProgress();
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
        }
    }

    @Override
    public void showAlbumListError(String error) {
        showError(error);
    }

    @Override
    public void finishSession() {
        hideProgress();
        // Ends with RESULT_OK and the refresh request, but with no photo.
        Intent data = new Intent();
        data.putExtra("refreshAlbumList", true);
        setResult(RESULT_OK, data);
        finish();
    }
}
