/*
 * Shows the photos of one business album as a two-column staggered grid whose adapter also
 * receives the album, catalog id and numeric album id. It starts in one of three ways. With an
 * album object in the intent, the album is shown and its photos load at once. With only an album
 * id, the album is first fetched on an io thread through AlbumApi and then loaded the same way.
 * With neither, a parameter error is shown and nothing loads. Photo loading goes through
 * AlbumPhotoPresenter, which reports back through the view callbacks that update the shared photos
 * list and the title, count and progress views.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.ui.adapter.BusinessWorksAdapter_waterfall;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.AlbumPhotoBusinessView;
import com.nd.module_cloudalbum.ui.presenter.AlbumPhotoPresenter;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单位相册详情：一个分类下某相册的照片瀑布流（首项为相册头）。启动参数 "album" 或 "album_id"，
 * "catalog_id"，以及 cloudalbum_key_owner_uri / cloudalbum_key_owner_type
 */
public class CloudalbumBusinessPhotoListActivity extends CloudalbumAnalyzeActivity implements AlbumPhotoBusinessView {

    private static final String TAG = "CloudalbumPhotoList";
    private static final int SPAN_COUNT = 2;

    private Album album;
    private String albumId;
    /**
     * Shared with the adapter and changed in place; adapter position i + 1 matches photos index i
     * because position 0 is the album header.
     */
    private final ArrayList<PhotoExt> photos = new ArrayList<>();
    private BusinessWorksAdapter_waterfall adapter;
    /**
     * Defaults to 0 when the extra is absent; it is handed to the adapter, but loadPhotos uses the
     * album's own catalog id.
     */
    private long catalogId;
    private AlbumPhotoPresenter presenter;
    private TextView titleView;
    private TextView countView;
    private ProgressBar progressBar;
    private Subscription albumSubscription;

    /**
     * 从相册列表打开
     */
    public static void start(Context context, Album album, long catalogId, long albumId, int position, AlbumOwner owner) {
        Intent intent = new Intent(context, CloudalbumBusinessPhotoListActivity.class);
        intent.putExtra("album", album);
        // Stored as a string so both start methods fill the same extra; the album passed alongside
        // takes priority in onCreate.
        intent.putExtra("album_id", String.valueOf(albumId));
        intent.putExtra("catalog_id", catalogId);
        intent.putExtra("album_position", position);
        putOwner(intent, owner);
        context.startActivity(intent);
    }

    /**
     * 按相册ID打开
     */
    public static void startWithAlbumId(Context context, String albumId, long catalogId, AlbumOwner owner) {
        Intent intent = new Intent(context, CloudalbumBusinessPhotoListActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("catalog_id", catalogId);
        putOwner(intent, owner);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void putOwner(Intent intent, AlbumOwner owner) {
        // A null owner leaves both owner extras unset.
        if (owner != null) {
            intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
            intent.putExtra("cloudalbum_key_owner_type", owner.getType());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_photo_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        titleView = (TextView) findViewById(R.id.tv_album_title);
        countView = (TextView) findViewById(R.id.tv_photo_count);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        Intent intent = getIntent();
        album = intent.getParcelableExtra("album");
        // A parcelled album wins over the album_id extra, and its own id replaces the extra's
        // value.
        albumId = album != null ? album.getAlbumId() : intent.getStringExtra("album_id");
        catalogId = intent.getLongExtra("catalog_id", 0L);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        // The album may still be null here; fetchAlbum hands the fetched album to the adapter
        // later through setAlbum.
        adapter = new BusinessWorksAdapter_waterfall(this, photos, album, catalogId, parseId(albumId), getAlbumOwner());
        recyclerView.setAdapter(adapter);

        presenter = new AlbumPhotoPresenter(this);
        if (album != null) {
            showAlbumInfo(album);
            loadPhotos();
        } else if (!TextUtils.isEmpty(albumId)) {
            fetchAlbum();
        } else {
            ToastUtil.showToast(this, R.string.cloudalbum_param_error);
        }
    }

    private void fetchAlbum() {
        setLoadingVisible(true);
        albumSubscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                try {
                    // getAlbum runs on an io thread and any exception goes to onError; both
                    // callbacks then run on the main thread.
                    subscriber.onNext(AlbumApi.getAlbum(albumId, getAlbumOwner()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Album>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "fetchAlbum: " + e.getMessage());
                setLoadingVisible(false);
                // Hides the loading indicator and shows the error as a toast; nothing is retried.
                showMessage(e.getMessage());
            }

            @Override
            public void onNext(Album result) {
                // Assigned even when null, so a null result leaves no album and no photo load,
                // only a hidden loading indicator.
                album = result;
                if (result != null) {
                    adapter.setAlbum(result);
                    adapter.notifyDataSetChanged();
                    showAlbumInfo(result);
                    // Called only after album is set, since loadPhotos reads the album's ids and
                    // would throw on null.
                    loadPhotos();
                } else {
                    setLoadingVisible(false);
                }
            }
        });
    }

    private void loadPhotos() {
        // Always loads from index 0, sorted by time descending, with the last argument false; the
        // album's catalog id is used, not the catalogId extra.
        presenter.loadAlbumPhotos(album, 0, album.getAlbumId(), album.getCatalogId(),
                OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc, false);
    }

    private static long parseId(String id) {
        try {
            // Missing or non-numeric ids become 0 instead of throwing: "42" gives 42, while "abc"
            // or "" gives 0.
            return TextUtils.isEmpty(id) ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 照片已在本地删除，从列表移除
     */
    public void removePhoto(PhotoExt photoExt) {
        // remove relies on PhotoExt.equals; when the photo is not in the list the views are left
        // unchanged.
        if (photoExt != null && photos.remove(photoExt)) {
            adapter.notifyDataSetChanged();
            if (countView != null) {
                countView.setText(String.valueOf(photos.size()));
            }
        }
    }

    /**
     * 下载一张照片到相册
     */
    public void downloadPhoto(final PhotoExt photoExt) {
        if (photoExt == null || photoExt.getPhoto() == null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Runs on an io thread; a null or false result shows the failure toast, an error
                // that reaches onError shows the same toast, and success shows nothing.
                subscriber.onNext(ImageFileUtil.saveImageToGallery(photoExt.getPhoto(), true,
                        LocalPathUtil.getInstance().getEnvType(), getAlbumOwner()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(CloudalbumBusinessPhotoListActivity.this, R.string.cloudalbum_download_photo_failed);
            }

            @Override
            public void onNext(Boolean ok) {
                if (ok == null || !ok) {
                    ToastUtil.showToast(CloudalbumBusinessPhotoListActivity.this, R.string.cloudalbum_download_photo_failed);
                }
            }
        });
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showPhotoCount(int count) {
        if (countView != null) {
            countView.setText(String.valueOf(count));
        }
    }

    @Override
    public void showAlbumInfo(Album info) {
        if (info != null && titleView != null) {
            titleView.setText(info.getTitle());
        }
    }

    @Override
    public void showCapacity(Capacity result) {
    }

    @Override
    public void showPhotoDetail(PhotoExt photoExt) {
        if (photoExt == null || photoExt.getPhoto() == null) {
            return;
        }
        // Matches by photo id rather than by object identity and replaces the first entry with
        // that id; entries with a null photo are skipped, and the adapter position is shifted by
        // one for the header.
        for (int i = 0; i < photos.size(); i++) {
            PhotoExt item = photos.get(i);
            if (item.getPhoto() != null && TextUtils.equals(item.getPhoto().getPhotoId(), photoExt.getPhoto().getPhotoId())) {
                photos.set(i, photoExt);
                adapter.notifyItemChanged(i + 1);
                return;
            }
        }
    }

    @Override
    public void showPhotos(List<PhotoExt> photoList) {
        // Replaces the whole list instead of appending to it, and null counts as an empty album.
        photos.clear();
        if (photoList != null) {
            photos.addAll(photoList);
        }
        adapter.notifyDataSetChanged();
        if (countView != null) {
            // The count shown here is the list size, while showPhotoCount can set a count reported
            // by the presenter; whichever runs last is what the user sees.
            countView.setText(String.valueOf(photos.size()));
        }
        // Looked up on every call, and the null check covers a layout without tv_empty.
        View empty = findViewById(R.id.tv_empty);
        if (empty != null) {
            empty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }
    }

    @Override
    public void setLoadingVisible(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPageIndex(int pageIndex) {
    }

    @Override
    public void showAlbumCover(Album cover) {
        // A null cover keeps the current album; a non-null one replaces it, but neither the
        // adapter nor the title is updated.
        if (cover != null) {
            album = cover;
        }
    }

    @Override
    public void showAlbumMembers(Album members) {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void hideProgress() {
        setLoadingVisible(false);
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
    protected void onDestroy() {
        if (albumSubscription != null) {
            // Cancels a pending album fetch so its main-thread callbacks do not run against a
            // destroyed screen.
            albumSubscription.unsubscribe();
        }
        if (presenter != null) {
            presenter.onRefresh();
        }
        super.onDestroy();
    }
}
