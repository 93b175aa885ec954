/*
 * Plays the photos of an album as a timed slideshow with random paired in and out animations.
 * Photos come from PhotoExtCache when launched through start. When a photo_id extra is present,
 * they come instead from PhotoListPresenter through showPhotoSelection. Both paths end in
 * ensurePhotosLoaded, which prepends the album cover as slide zero and asks the presenter to
 * download images. showImages stores the result and shows the first slide, and a SlideTimerThread
 * then posts a message every 2200 ms that advances to the next slide on the main thread while
 * isPlaying holds. Reaching the end stops the timer and shows the controls again, and onDestroy
 * ends the timer loop and deletes the album's directory.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.operation.PhotoExtCache;
import com.nd.module_cloudalbum.ui.presenter.PhotoListPresenter;
import com.nd.module_cloudalbum.ui.callback.PhotoPickView;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.module_cloudalbum.ui.widget.ExtendImageSwitcher;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册-相册详情中查播放幻灯片Activity。
 *
 */
public class CloudalbumBusinessPlayPhotoActivity extends CloudalbumAnalyzeActivity implements View.OnClickListener,
        PhotoPickView.PhotoPickListener {
    public Album album;
    public int photoPosition;
    /**
     * Parallel to images by index: entry 0 is the album cover added in requestPhotos, and each
     * later entry supplies the title and description for the slide at the same index.
     */
    public ArrayList<PhotoExt> photos = new ArrayList<PhotoExt>();
    private Toolbar toolbar;
    private TextView titleView;
    private PhotoListPresenter photoPresenter;
    private String photoId;
    private ExtendImageSwitcher imageSwitcher;
    /**
     * Index of the next slide to show; it is reset to 0 when the show ends.
     */
    private int slideIndex;
    /**
     * Checked by slideHandler on every tick, so clearing it pauses the show without stopping the
     * timer thread.
     */
    private boolean isPlaying;
    /**
     * Ends the timer thread's loop; it is set only in onDestroy.
     */
    private boolean isDestroyed;
    /**
     * Id of the newest SlideTimerThread; only the thread with this id posts ticks, so a replaced
     * thread no longer advances slides.
     */
    private long timerThreadId;
    private SlideTimerThread slideTimer;
    private ImageView playButton;
    private TextView currentNumView;
    private TextView contentView;
    private View bottomLayout;
    private MaterialDialog progressDialog;
    private TextView nameView;
    private long catalogId;
    private View bottomBar;

    /**
     * Returns without launching when context or the owner is null. The photo list goes through the
     * PhotoExtCache singleton rather than the intent, and key_from_cache tells initData to read it
     * back.
     */
    public static final void start(final Context context, final Album ablum, final ArrayList<PhotoExt> photosList,
                                   final long catalogId, final AlbumOwner ownerType) {
        if ((context == null) || (ownerType == null)) {
            return;
        }
        Intent intent = new Intent(context, CloudalbumBusinessPlayPhotoActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerType.getUri());
        intent.putExtra("cloudalbum_key_owner_type", ownerType.getType());
        intent.putExtra("bundlekey_album", ablum);
        intent.putExtra("album_catalog_id", catalogId);
        PhotoExtCache.getInstance().setPhotos(photosList);
        intent.putExtra("key_from_cache", true);
        context.startActivity(intent);
    }

    /**
     * Passing true hides the bottom layout, toolbar and play button; passing false shows them.
     */
    private void setControlsVisible(boolean controlsVisiable) {
        if (controlsVisiable) {
            bottomLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button stays visible in both states; only its icon changes between stop and start.
     */
    private void setPlaying(boolean playing) {
        isPlaying = playing;
        if (playing) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.cloudalbum_icon_stop_play);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.cloudalbum_icon_start_play);
        }
    }

    private void initData() {
        photoPresenter = new PhotoListPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // With a photo_id extra the photos are fetched, and loading continues in
        // showPhotoSelection. A null id leaves the screen empty with nothing requested.
        if (bundle.containsKey("photo_id")) {
            photoId = getIntent().getStringExtra("photo_id");
            if (photoId == null) {
                return;
            }
            photoPresenter = new PhotoListPresenter(this);
            photoPresenter.loadPhotoList(null, photoId, OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc);
        } else {
            boolean ischache = getIntent().getBooleanExtra("key_from_cache", false);
            if (ischache) {
                final List<PhotoExt> cacheList = PhotoExtCache.getInstance().getPhotos();
                if ((cacheList != null) && !cacheList.isEmpty()) {
                    photos.addAll(cacheList);
                }
            }

            if (bundle.containsKey("bundlekey_album")) {
                album = (Album) bundle.getParcelable("bundlekey_album");
            }
            // Read when present, but slides always start from index 0.
            if (bundle.containsKey("bundlekey_photo_position")) {
                photoPosition = bundle.getInt("bundlekey_photo_position");
            }
            ensurePhotosLoaded();
        }
    }

    /**
     * An empty photo list is treated as an invalid photo id: a toast is shown and the activity
     * closes.
     */
    private void ensurePhotosLoaded() {
        if ((photos != null) && !photos.isEmpty()) {
            requestPhotos();
        } else {
            ToastUtil.showToast(R.string.cloudalbum_err_invalid_photo_id);
            finish();
        }
    }

    private void initViews() {
        playButton = (ImageView) findViewById(R.id.im_play);
        titleView = (TextView) findViewById(R.id.tv_photodetail_title);
        titleView.setText(R.string.cloudalbum_business_slide_play);
        playButton.setOnClickListener(this);
        imageSwitcher = (ExtendImageSwitcher) findViewById(R.id.imsw_playing);
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                ImageView imageView = new ImageView(CloudalbumBusinessPlayPhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                return imageView;
            }
        });
        imageSwitcher.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch brings the controls back. Returning false lets the switcher still handle
                // the event.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setControlsVisible(false);
                }
                return false;
            }
        });
        currentNumView = (TextView) findViewById(R.id.tv_cur_num);
        nameView = (TextView) findViewById(R.id.tv_name);
        contentView = (TextView) findViewById(R.id.tv_content);
        bottomLayout = findViewById(R.id.ll_bottom);
        bottomBar = findViewById(R.id.rl_bottom);
        loadAnimations();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.cloudalbum_top_icon_close);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Turns the album into an extra PhotoExt whose photo id is the album id and places it first,
     * so the cover with the album title and description plays before the photos. Previously
     * downloaded images are dropped; the presenter delivers the new ones through showImages.
     */
    private void requestPhotos() {
        if ((photos != null) && !photos.isEmpty()) {
            images.clear();
            if (album != null) {
                PhotoExt ext = new PhotoExt();
                Photo photo = new Photo();
                photo.setAlbumId(this.album.getAlbumId());
                photo.setImage(this.album.getImage());
                photo.setTitle(this.album.getTitle());
                photo.setDescription(this.album.getDescription());
                photo.setPhotoId(this.album.getAlbumId());
                ext.setPhoto(photo);
                photos.add(0, ext);
            }
            photoPresenter.downloadImages(photos, Long.toString(catalogId));
        }
    }

    /**
     * Starts a timer thread if none is running, hides the controls and shows the slide at
     * slideIndex. totalNum is the smaller of the two list sizes, so 8 images and 6 photos give 6
     * slides. When slideIndex reaches it, the timer is interrupted and dropped, the index returns
     * to 0 and the controls reappear.
     */
    private void playNextSlide() {
        if ((images == null) || images.isEmpty()) {
            slideIndex = 0;
        } else {
            if ((slideTimer == null) || slideTimer.isInterrupted()) {
                slideTimer = new SlideTimerThread();
                slideTimer.start();
                timerThreadId = slideTimer.getId();
            }
            setControlsVisible(true);
            int totalNum = images.size() - photos.size() > 0 ? photos.size() : images.size();
            if (images.isEmpty() || (totalNum <= slideIndex)) {
                setPlaying(false);
                slideTimer.interrupt();
                slideTimer = null;
                slideIndex = 0;
                setControlsVisible(false);
            } else {
                // The flag is set without updating the button icon, so the timer keeps advancing
                // slides after the show starts from showImages.
                isPlaying = true;
                Image image = images.get(slideIndex);
                if (image != null) {
                    // One random index picks both animations, so each in animation is paired with
                    // the out animation of the same number; both lists must stay the same size.
                    SecureRandom secureRandom = new SecureRandom();
                    int i = secureRandom.nextInt(inAnimations.size());
                    imageSwitcher.setInAnimation(inAnimations.get(i));
                    imageSwitcher.setOutAnimation(outAnimations.get(i));
                    imageSwitcher.setImage(image);
                    // Slide 0 is the album cover, so it shows the bottom layout without the
                    // counter bar. Later slides count from 1 against images.size() - 1: with 6
                    // images the counter runs from 1/5 to 5/5.
                    if (slideIndex == 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.VISIBLE);
                        currentNumView.setText(String.valueOf(slideIndex) + "/" + (images.size() - 1));
                    }

                    if (photos.get(slideIndex) != null) {
                        nameView.setText(photos.get(slideIndex).getPhoto().getTitle());
                        contentView.setText(photos.get(slideIndex).getPhoto().getDescription());
                    }

                    slideIndex++;
                }
            }
        }
    }

    /**
     * Milliseconds each slide stays on screen before the timer posts the next tick.
     */
    private final long slideInterval = 2200;
    private final ArrayList<Image> images = new ArrayList<Image>();
    private boolean animationsLoaded;
    private ArrayList<Animation> inAnimations;
    private ArrayList<Animation> outAnimations;
    /**
     * Runs on the thread that creates the activity, so slides change on the UI thread. A tick only
     * has effect when its what is 2, playback is on and the animations are loaded.
     */
    private final Handler slideHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (2 == msg.what && isPlaying && animationsLoaded) {
                playNextSlide();
            }
        }

    };

    /**
     * Loads five in and five out animations at matching indexes; the flag it sets gates
     * slideHandler, and it runs from initViews before any data arrives.
     */
    private void loadAnimations() {
        animationsLoaded = true;
        inAnimations = new ArrayList<Animation>();
        outAnimations = new ArrayList<Animation>();
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_1));
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_2));
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_3));
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_4));
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_5));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_1));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_2));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_3));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_4));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_5));
    }

    @Override
    public void clearSelection() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showSelectedCount(final int count) {
        // One dialog is created on the first call and only updated on later calls; clearSelection
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .content(count)
                    .build();
        } else {
            progressDialog.setContent(count);
        }
        progressDialog.show();
    }

    @Override
    public void showMessage(String name) {
        ToastUtil.showToast(this, name);
    }

    @Override
    public void showImages(ArrayList<Image> list) {
        // Clearing first means an empty or null result leaves no stale images and shows no slide.
        images.clear();
        if ((list == null) || list.isEmpty()) {
            return;
        }
        images.addAll(list);
        playNextSlide();
    }

    @Override
    public void showPhotoSelection(List<PhotoExt> list) {
        // The first photo's album id, user id and create time fill the album, which requestPhotos
        // then prepends as the cover slide and onDestroy uses to delete the directory.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        photos.clear();
        photos.addAll(list);
        if (album == null) {
            album = new Album();
        }
        if (!photos.isEmpty()) {
            Photo photo = photos.get(0).getPhoto();
            album.setAlbumId(photo.getAlbumId());
            album.setUserId(photo.getUserId());
            album.setCreateTime(photo.getCreateTime());
        }
        ensurePhotosLoaded();
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.im_play) {
            // Toggling off only clears isPlaying; the timer thread keeps running but its ticks are
            // ignored until play is pressed again, which resumes from the current slideIndex.
            isPlaying = !isPlaying;
            setPlaying(isPlaying);
            if (isPlaying) {
                setControlsVisible(true);
                playNextSlide();
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_play_photo);
        if (getIntent() != null) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            // Without the extra, catalogId stays 0 and downloads are requested with "0".
            if (intent.hasExtra("album_catalog_id")) {
                catalogId = intent.getLongExtra("album_catalog_id", 0L);
            }
        }
        // initViews must run before initData, since loading can reach playNextSlide, which needs
        // the switcher, the text views and the animations.
        initToolbar();
        initViews();
        initData();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Lets the timer loop exit after its current sleep; the interrupt below cuts that sleep
        // short.
        isDestroyed = true;
        if ((slideTimer != null) && !slideTimer.isInterrupted()) {
            slideTimer.interrupt();
            slideTimer = null;
        }
        // Removes the directory ImageFileUtil keeps for this album id.
        if (album != null) {
            ImageFileUtil.deleteAlbumDir(album.getAlbumId());
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (android.R.id.home == itemId) {
            onBackPressed();
        }
        // Always reports the item as handled and never passes it to the superclass.
        return true;
    }

    /**
     * Sleeps slideInterval per loop and posts what=2 to slideHandler while its id equals
     * timerThreadId. An interrupt during the sleep is logged and the loop goes on, so only
     * isDestroyed ends it.
     */
    private class SlideTimerThread extends Thread {
        @Override
        public void run() {
            while (!isDestroyed) {
                try {
                    sleep(slideInterval);
                } catch (InterruptedException e) {
                    Log.e("CloudalbumBusinessPlay", "Exception: ", e);
                }
                if (getId() == timerThreadId) {
                    slideHandler.sendEmptyMessage(2);
                }
            }
        }
    }

}
