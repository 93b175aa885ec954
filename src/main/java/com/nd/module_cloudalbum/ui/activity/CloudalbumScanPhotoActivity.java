/*
 * A swipeable pager over a list of photos that shows "position/total" in the toolbar. It starts
 * either from a photo list and start position in the intent, or from a photo id, with an optional
 * album id, that it fetches in the background. Both paths end in showPhotos, which replaces the
 * photos list the pager adapter reads and moves to a clamped position. Each page is a fragment
 * built from one entry of photos. A long-press menu saves the current photo to the gallery off the
 * main thread, and the public fullScreen flag with updateToolbarVisibility lets other code hide or
 * show the toolbar.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoExts;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumScanPhotoFragment;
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
 * 查看大图：左右翻看照片列表。启动参数：bundlekey_photoext_list（照片）、bundlekey_photo_position（当前位置）、
 * bundlekey_album（所在相册），或只给 photo_id / album_id 由服务端取照片
 */
public class CloudalbumScanPhotoActivity extends CloudalbumAnalyzeActivity {

    private static final String TAG = "CloudalbumScanPhoto";
    /**
     * Intent keys: the static launchers write them and onCreate reads them under the same names.
     */
    private static final String EXTRA_PHOTO_LIST = "bundlekey_photoext_list";
    private static final String EXTRA_POSITION = "bundlekey_photo_position";
    private static final String EXTRA_ALBUM = "bundlekey_album";
    private static final String EXTRA_PHOTO_ID = "photo_id";
    private static final String EXTRA_ALBUM_ID = "album_id";
    private static final String EXTRA_BUSINESS_ID = "business_id";
    private static final String EXTRA_FROM_TYPE = "from_type";

    /** 全屏（隐藏标题栏） */
    public boolean fullScreen;

    /**
     * The pager's data: getCount and getItem read it directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<PhotoExt> photos = new ArrayList<>();
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TextView indexView;
    /**
     * Kept so onDestroy can stop the fetch; only loadPhoto sets it.
     */
    private Subscription loadSubscription;

    public static void startWithPhotoList(Activity activity, Album album, int position, long businessId, int fromType,
                                          ArrayList<PhotoExt> photoList, AlbumOwner owner) {
        Intent intent = new Intent(activity, CloudalbumScanPhotoActivity.class);
        putOwner(intent, owner);
        intent.putExtra(EXTRA_ALBUM, album);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_BUSINESS_ID, businessId);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        intent.putParcelableArrayListExtra(EXTRA_PHOTO_LIST, photoList);
        activity.startActivity(intent);
    }

    public static void launchWithPhotoId(Context context, String photoId, AlbumOwner owner) {
        // Passes a null album id, so loadPhoto fetches by photo id and owner alone.
        launchWithPhotoAndAlbum(context, photoId, null, owner);
    }

    public static void launchWithPhotoAndAlbum(Context context, String photoId, String albumId, AlbumOwner owner) {
        Intent intent = new Intent(context, CloudalbumScanPhotoActivity.class);
        putOwner(intent, owner);
        intent.putExtra(EXTRA_PHOTO_ID, photoId);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void putOwner(Intent intent, AlbumOwner owner) {
        // With no owner, the owner extras are left unset.
        if (owner != null) {
            intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
            intent.putExtra("cloudalbum_key_owner_type", owner.getType());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_scan_photo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        indexView = (TextView) findViewById(R.id.tv_photo_index);
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        // FragmentStatePagerAdapter keeps only nearby fragments and saves the state of the rest,
        // so each page is rebuilt from photos by position.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CloudalbumScanPhotoFragment.newInstance(ownerUri, ownerType, photos.get(position).getPhoto(), position);
            }

            @Override
            public int getCount() {
                return photos.size();
            }
        });
        // Keeps the index text in step with swipes. showPhotos sets the first index itself,
        // because moving to the page already shown fires no selection.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });

        Intent intent = getIntent();
        ArrayList<PhotoExt> list = intent.getParcelableArrayListExtra(EXTRA_PHOTO_LIST);
        // A non-empty list wins, and otherwise a photo id starts a fetch. With neither, a toast
        // appears and the page stays open and empty.
        if (list != null && !list.isEmpty()) {
            showPhotos(list, intent.getIntExtra(EXTRA_POSITION, 0));
        } else if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_PHOTO_ID))) {
            loadPhoto(intent.getStringExtra(EXTRA_ALBUM_ID), intent.getStringExtra(EXTRA_PHOTO_ID));
        } else {
            ToastUtil.showToast(this, R.string.cloudalbum_param_error);
        }
    }

    private void showPhotos(List<PhotoExt> list, int position) {
        photos.clear();
        photos.addAll(list);
        // The notify must follow the data change and come before setCurrentItem, or the pager
        // would still use the old count.
        viewPager.getAdapter().notifyDataSetChanged();
        // Clamps into range: position 7 with 5 photos gives 4, and -2 gives 0.
        int current = Math.max(0, Math.min(position, photos.size() - 1));
        viewPager.setCurrentItem(current, false);
        showIndex(current);
    }

    private void showIndex(int position) {
        if (indexView != null && !photos.isEmpty()) {
            // The index is shown one-based, so position 2 of 10 photos reads "3/10". Nothing is
            // written while the list is empty.
            indexView.setText((position + 1) + "/" + photos.size());
        }
    }

    private void loadPhoto(final String albumId, final String photoId) {
        // The request runs on an io thread and delivers on the main thread, where the pager may be
        // touched.
        loadSubscription = Observable.create(new Observable.OnSubscribe<List<PhotoExt>>() {
            @Override
            public void call(Subscriber<? super List<PhotoExt>> subscriber) {
                try {
                    // Fetches for the albumId, photoId and owner, with the ordering constants and
                    // the 0, 1 arguments passed as they stand.
                    ResultGetPhotoExts result = CloudalbumHttp.getPhotoExts(albumId, photoId,
                            OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc, 0, 1,
                            AlbumOwner.build(ownerUri, ownerType));
                    // A null result becomes a null list, which onNext reports as an invalid photo.
                    subscriber.onNext(result == null ? null : result.getItems());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Exceptions from the request go to onError, which logs them and shows a
                    // toast.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PhotoExt>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "loadPhoto: " + e.getMessage());
                ToastUtil.showToast(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_err_invalid_photo_id);
            }

            @Override
            public void onNext(List<PhotoExt> list) {
                if (list == null || list.isEmpty()) {
                    ToastUtil.showToast(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_err_invalid_photo_id);
                } else {
                    // Fetched photos open at the first page.
                    showPhotos(list, 0);
                }
            }
        });
    }

    /**
     * 全屏时隐藏标题栏
     */
    public void updateToolbarVisibility() {
        if (toolbar != null) {
            // Reads fullScreen, so callers set the flag first and then call this.
            toolbar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 长按照片的菜单：保存到手机
     */
    public void showMoreMenu() {
        // The position is taken now, so the save uses the photo that was current when the menu
        // opened, even if the pager moves.
        final int position = viewPager.getCurrentItem();
        // Covers the empty state, such as after a failed fetch, when getCurrentItem still returns
        // 0.
        if (position < 0 || position >= photos.size()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.cloudalbum_save_image)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        savePhoto(photos.get(position));
                    }
                })
                .show();
    }

    private void savePhoto(final PhotoExt photoExt) {
        if (photoExt == null || photoExt.getPhoto() == null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The save runs on an io thread, and its boolean result reports success.
                subscriber.onNext(ImageFileUtil.saveImageToGallery(photoExt.getPhoto(), true,
                        LocalPathUtil.getInstance().getEnvType(), AlbumOwner.build(ownerUri, ownerType)));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_save_image_failed);
            }

            @Override
            public void onNext(Boolean ok) {
                // A null or false result shows the failure toast; success shows nothing.
                if (ok == null || !ok) {
                    ToastUtil.showToast(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_save_image_failed);
                }
            }
        });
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
        // Stops delivery of a pending fetch to a destroyed activity.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
