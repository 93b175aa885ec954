/*
 * Runs a photo and video picker screen: it loads albums and the first page of a directory's media
 * on an RxJava io thread and delivers them to adapters on the main thread. onCreate reads the
 * PickerConfig from the arguments, picks the album source and starts loading, so the adapter
 * exists before onCreateView wires the grid, the directory panel and the strip of selected items.
 * The host activity must implement IPhotoPickerCallback, which supplies the toolbar and the
 * complete button. Tapping an item opens a PhotoViewPager preview driven by PreviewController,
 * which overlays title and bottom bars and keeps selection in sync with photoAdapter. Every
 * long-running subscription is kept in a field and cancelled in onDestroy.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.adapter.DirectoryAdapter;
import com.nd.android.sdp.common.photopicker.adapter.PhotoAdapter;
import com.nd.android.sdp.common.photopicker.adapter.SelectedPhotoAdapter;
import com.nd.android.sdp.common.photopicker.album.AlbumSource;
import com.nd.android.sdp.common.photopicker.album.ImageAlbum;
import com.nd.android.sdp.common.photopicker.album.ImageVideoAlbum;
import com.nd.android.sdp.common.photopicker.album.VideoAlbum;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;
import com.nd.android.sdp.common.photopicker.listener.OnItemSelectListener;
import com.nd.android.sdp.common.photopicker.utils.ClickGuard;
import com.nd.android.sdp.common.photopicker.utils.ClickThrottle;
import com.nd.android.sdp.common.photopicker.utils.FileSizeException;
import com.nd.android.sdp.common.photopicker.utils.ImageCaptureManager;
import com.nd.android.sdp.common.photopicker.utils.MaxCountException;
import com.nd.android.sdp.common.photopicker.utils.PhotoLoader;
import com.nd.android.sdp.common.photopicker.utils.PickerException;
import com.nd.android.sdp.common.photopicker.widget.GridSpacingItemDecoration;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * photoAdapter is built in onCreate rather than onCreateView, and the instance is retained. The
 * adapter, its selection and the running loads therefore outlive the views, which onCreateView
 * rebuilds and rebinds.
 */
public final class PhotoPickerFragment extends Fragment {


    /**
     * Bundle key under which newInstance stores the Serializable PickerConfig that onCreate reads
     * back.
     */
    public static final String EXTRA_KEY_CONFIG = "CONFIG";
    /**
     * Passed as the last argument, after 0, to the first PhotoLoader.fetchPhotos call in
     * loadPhotos.
     */
    public static final int PAGE_SIZE = 50;

    /**
     * Handed to photoAdapter as its camera click listener in bindListeners.
     */
    private View.OnClickListener toggleClickListener = new CameraClickListener(this);
    PickerConfig config;
    GridLayoutManager gridLayoutManager;
    ImageCaptureManager captureManager;
    RecyclerView photoList;
    AlbumSource photoSource;
    TextView titleView;
    ListView directoryList;
    LinearLayout directoryContainer;
    PhotoAdapter photoAdapter;
    DirectoryAdapter directoryAdapter;
    View completeButtonView;
    /**
     * Set by waitForCapturedPhoto. The interval it holds keeps ticking until cancelled, which
     * onDestroy does.
     */
    Subscription pollSubscription;
    /**
     * Non-null from the moment onItemSelected opens a viewer until PreviewController.onFinish
     * clears it. onDestroy uses it to close a viewer that is still open.
     */
    PhotoViewPagerFragment photoViewPager;
    /**
     * Each field holds at most one live chain. loadPhotos and subscribeSelection cancel the old
     * chain before storing a new one, and onDestroy cancels all three.
     */
    private Subscription selectionSubscription, photosSubscription, directoriesSubscription;
    private TextView previewButton;
    private RecyclerView selectedPreviewList;
    private TextView sortButton;
    private LinearLayout doneContainer;
    private SelectedPhotoAdapter selectedPreviewAdapter;
    /**
     * Copied from the config in onCreateView and read through PreviewController.isOriginalEnabled
     * to decide whether the original-size check box appears.
     */
    private boolean needOriginal;
    /**
     * True only until the first loadPhotos call. The config's preselected images are therefore
     * fetched once, and later directory switches pass null instead.
     */
    private boolean firstLoad;

    /**
     * Id given to the Photo built from a fresh capture. bindBottomBar hides the select box for it,
     * and OriginalClickListener never auto-selects it.
     */
    public static final int PHOTO_ID_BY_CAMERA = -333;
    /**
     * 图片顺序功能请求码
     */
    public static final int REQUEST_SORT_IMAGE = 112;

    /**
     * The id from the most recent loadPhotos call, stored before the fetch starts.
     */
    int directoryId;
    /**
     * 回调监听
     */
    IPhotoPickerCallback callback;


    public PhotoPickerFragment() {
        //必须有个空public构造函数，使用者不需要关注
    }


    /**
     * 新建一个Fragment
     *
     * @param cfg config
     * @return Fragment
     */
    public static Fragment newInstance(PickerConfig cfg) {
        // The config travels in the arguments bundle, so a fragment re-created by the framework
        // gets it back in onCreate.
        Fragment result = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY_CONFIG, cfg);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callback is never null once attached, because any host that does not implement the
        // interface makes attachment fail with IllegalArgumentException.
        if (context instanceof IPhotoPickerCallback) {
            this.callback = (IPhotoPickerCallback) context;
        } else {
            throw new IllegalArgumentException("Activity must be implements IPhotoPickerCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = (PickerConfig) getArguments().getSerializable(EXTRA_KEY_CONFIG);
        // When no config was passed, a default built by PickerConfig.Builder is used, so later
        // code can read config without null checks.
        if (config == null) {
            config = new PickerConfig.Builder().build();
        }


        // Video-only wins over the mixed mode. The camera flag goes to the image and mixed albums
        // but not to VideoAlbum. onCreateView picks the title text with the same precedence.
        if (config.isOnlyVideo()) {
            photoSource = new VideoAlbum();
        } else if (config.isVideo()) {
            photoSource = new ImageVideoAlbum(config.isShowCamera());
        } else {
            photoSource = new ImageAlbum(config.isShowCamera());
        }

        // Its state is written in onSaveInstanceState and read back in onViewStateRestored, and
        // onActivityResult relies on it for the path of a new capture.
        captureManager = new ImageCaptureManager(getActivity());

        // Runs in onCreate, before any view exists, because onCreateView configures the
        // photoAdapter created here.
        initData();
    }


    /**
     * 加载图片和目录
     */
    private void initData() {
        // firstLoad must be set before the first loadPhotos call, which consumes it.
        photoAdapter = new PhotoAdapter(getActivity());
        firstLoad = true;
        // The starting directory id is -2 for video-only pickers and -1 otherwise. It is stored in
        // directoryId and passed to PhotoLoader.fetchPhotos.
        if (config.isOnlyVideo()) {
            loadPhotos(-2);
        } else {
            loadPhotos(-1);
        }
        loadDirectories();
    }

    /**
     * 载入目录
     */
    private void loadDirectories() {
        // Album listing runs on the io scheduler and is observed on the main thread. Results go to
        // PhotoListConsumer and errors to InitDirErrorConsumer, and the subscription is kept so
        // onDestroy can cancel it.
        directoriesSubscription = PhotoLoader.fetchAlbums(getActivity(), photoSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoListConsumer(this),
                        new InitDirErrorConsumer(this)
                );
    }

    /**
     * 加载目录下的每一个图片
     *
     * @param directoryId Id
     */
    void loadPhotos(int directoryId) {
        // Clears the grid first so items from the previously shown directory never mix with the
        // new results.
        photoAdapter.clearPhotos();
        this.directoryId = directoryId;
        // Cancels the previous load so a slow earlier directory cannot deliver its list after the
        // user has switched directories.
        if (photosSubscription != null) {
            photosSubscription.unsubscribe();
        }

        ArrayList<String> selected = null;
        // On the first call selected holds the config's preselected paths. On every later call it
        // stays null and only the directory is fetched.
        if (firstLoad) {
            selected = config.getSelectImages();
            firstLoad = false;
        }

        // fetchPhotos is gathered into one list by toList, then zipped with fetchSelectedPhotos
        // through PairZipFunc, so one combined value is emitted only after both sources have
        // produced. That pair goes to PairResultConsumer, errors go to RegetDirErrorConsumer, and
        // completion runs ResetListAction with this directory id.
        photosSubscription = PhotoLoader.fetchPhotos(getActivity(), directoryId, config.getCannotSelectImages(), photoSource, 0, PAGE_SIZE)
                .toList()
                .zipWith(PhotoLoader.fetchSelectedPhotos(getActivity(), selected),
                        new PairZipFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PairResultConsumer(this),
                        new RegetDirErrorConsumer(this),
                        new ResetListAction(this, directoryId));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The retained instance survives configuration changes. Its fields, including photoAdapter
        // and the subscriptions, are reused while this method builds a fresh view tree.
        setRetainInstance(true);
        View rootView = inflater.inflate(R.layout.picker_fragment_photo_picker, container, false);
        // The config is pushed into the adapter each time the view is built: original-image flag,
        // overall and video limits, and whether preselected images start as originals.
        needOriginal = config.isNeedOriginal();
        photoAdapter.setMaxCount(config.getMaxCount());
        //视频最大可选数
        photoAdapter.setVideoMaxCount(config.getVideoMaxCount());
        //设置原图是否有勾选
        photoAdapter.setSelectImagesOriginal(config.isSelectImagesOriginal());
        directoryAdapter = new DirectoryAdapter(getActivity());

        doneContainer = (LinearLayout) rootView.findViewById(R.id.picker_title_done_ln);
        // The host's complete button is moved into this screen's title container. The preview
        // later borrows it and returns it here.
        completeButtonView = callback.getCompleteButtonView();
        attachCompleteButton(doneContainer);

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);

        Toolbar toolBar = (Toolbar) rootView.findViewById(R.id.toolbar);
        callback.setToolbar(toolBar);

        photoList = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        previewButton = (TextView) rootView.findViewById(R.id.preview);
        sortButton = (TextView) rootView.findViewById(R.id.sort_image);
        directoryList = (ListView) rootView.findViewById(R.id.directory_list);
        selectedPreviewList = (RecyclerView) rootView.findViewById(R.id.photo_choose_preview);
        directoryContainer = (LinearLayout) rootView.findViewById(R.id.ll_click_dismiss);
        directoryList.setAdapter(directoryAdapter);
        // Clicks on the preview button are throttled through ClickThrottle before
        // PreviewOpenClickConsumer sees them.
        ClickThrottle.throttledClicks(previewButton).subscribe(new PreviewOpenClickConsumer(this));
        // Gives the preview button its initial enabled state and text from the adapter's current
        // selection.
        setPreviewBtnState();

        // A three-column grid. The same item-margin pixel value spaces both the grid and the
        // horizontal strip of selected items.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        int px = getResources().getDimensionPixelSize(R.dimen.picker_image_item_margin);
        photoList.setLayoutManager(gridLayoutManager);
        photoList.setAdapter(photoAdapter);
        photoList.setItemAnimator(null);
        photoList.addItemDecoration(new GridSpacingItemDecoration(px));
        if (config.isOnlyVideo()) {
            titleView.setText(R.string.picker_all_video);
        } else if (config.isVideo()) {
            titleView.setText(R.string.picker_video_image);
        } else {
            titleView.setText(R.string.picker_all_image);
        }
        // Must run after photoAdapter is attached, because the strip adapter is seeded with
        // photoAdapter's selected list.
        initSelectedPreview(px);

        bindListeners(rootView);
        return rootView;
    }

    /**
     * 将完成按钮view放到父view里面
     *
     * @param classViewGroup 完成按钮view的父view
     */
    void attachCompleteButton(ViewGroup classViewGroup) {
        // A view can have only one parent, so the button is detached from wherever it sits.
        // removeAllViews clears every child of that old parent, not just the button. Nothing moves
        // while the activity is gone or finishing.
        if (isActivityAlive()) {
            ViewGroup vg = (ViewGroup)completeButtonView.getParent();
            if (vg != null) {
                vg.removeAllViews();
            }
            classViewGroup.addView(completeButtonView);
        }
    }

    private void initSelectedPreview(int px) {
        selectedPreviewList.setItemAnimator(null);
        selectedPreviewList.addItemDecoration(new GridSpacingItemDecoration(px));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        selectedPreviewList.setLayoutManager(manager);
        // Seeded with the adapter's current selection. refreshSelectedPreview later pushes the
        // updated list through updatePhotos.
        selectedPreviewAdapter = new SelectedPhotoAdapter(getActivity(), photoAdapter.getSelectedPhotos());
        selectedPreviewAdapter.setOnPhotoClickListener(new PhotoCheckListener(this));
        selectedPreviewList.setAdapter(selectedPreviewAdapter);
    }

    private void bindListeners(View rootView) {
        //设置目录的 item点击监听
        directoryList.setOnItemClickListener(new DirectoryItemClickListener(this));
        // Sets up the selection chain before the adapter listeners that react to selection changes
        // are installed.
        subscribeSelection();
        // A new PreviewController handles taps on grid items. Its onItemSelected opens the
        // full-screen viewer.
        photoAdapter.setOnItemSelectListener(new PreviewController());
        photoAdapter.setCameraClickListener(toggleClickListener);
        photoAdapter.setOnDataChangeListener(new SelectionChangeListener(this));
        titleView.setOnClickListener(new PanelToggleClickListener(this, rootView));
        directoryContainer.setOnClickListener(new PanelCloseClickListener(this));
        //跳转到图片排序页面
        ClickThrottle.throttledClicks(sortButton).subscribe(new PreviewClickConsumer(this));
    }


    /**
     * 刷新横向查看已选图片的appendview
     */
    final void refreshSelectedPreview() {
        // Scrolls the strip to its last entry so the most recently added selection stays in view.
        selectedPreviewAdapter.updatePhotos(photoAdapter.getSelectedPhotos());
        selectedPreviewList.scrollToPosition(photoAdapter.getSelectedPhotos().size() - 1);
        //进行图片排序必须选择两张图片
        sortButton.setEnabled(photoAdapter.getSelectedPhotos().size() > 1);
    }

    /**
     * 控制横向查看已选图片的appendview的可见性
     */
    final void updateSelectedVisibility() {
        // The strip is hidden when nothing is selected and shown as soon as one item is.
        if (photoAdapter.getSelectedPhotos().isEmpty()) {
            selectedPreviewList.setVisibility(View.GONE);
        } else {
            selectedPreviewList.setVisibility(View.VISIBLE);
        }
    }

    final void subscribeSelection() {
        // Cancelling first keeps a single selection chain alive, even when this is called more
        // than once.
        if (selectionSubscription != null) {
            selectionSubscription.unsubscribe();
        }

        // Items produced by ScrollOnSubscribe are expanded through PhotoPageLoader on the io
        // scheduler. Results reach SelectedListConsumer on the main thread, errors go to
        // ScrollErrorConsumer, and completion runs PreviewButtonStateAction.
        selectionSubscription = Observable.create(new ScrollOnSubscribe(this))
                .flatMap(new PhotoPageLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelectedListConsumer(this),
                        new ScrollErrorConsumer(this),
                        new PreviewButtonStateAction(this));

    }


    /**
     * 设置预览按钮是否可用
     */
    public void setPreviewBtnState() {
        // previewButton is null until onCreateView has run, and the label needs a live activity.
        // Before that, the call does nothing.
        if ((previewButton != null) && isActivityAlive()) {
            previewButton.setEnabled(photoAdapter.isPreviewEnabled());
            previewButton.setText(photoAdapter.getSelectionText(getActivity()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            //拍照返回
            if (requestCode == 1) {
                captureManager.galleryAddPic();
                Photo photo;
                //没有已选图片时，直接预览拍摄的照片
                if (photoAdapter.getSelectedPhotos().size() == 0) {
                    // With nothing selected, the new capture is shown at once in its own one-item
                    // preview, marked with PHOTO_ID_BY_CAMERA.
                    photo = new Photo(PHOTO_ID_BY_CAMERA, captureManager.getCurrentPhotoPath(), 1);
                    List<Photo> photos = new ArrayList<>();
                    photos.add(photo);
                    // A null view makes setPhotos look up the grid view tagged with the capture
                    // path as the source for the viewer.
                    new ListPreviewController().setPhotos(null, photos);
                }
                // Polling starts whether or not the preview opened, so the capture is picked up in
                // both cases.
                waitForCapturedPhoto();
            } else if (requestCode == REQUEST_SORT_IMAGE) {
                //处理图片顺序的接受返回值，重新设置数据，刷新界面
                ArrayList<Photo> photoList = data.getParcelableArrayListExtra("photo_list");

                // A null or empty list from the sort screen leaves the current selection
                // unchanged.
                if (photoList != null && !photoList.isEmpty()) {
                    // Both the grid and the strip of selected items are redrawn so they show the
                    // new order.
                    photoAdapter.setSelectedPhotos(photoList);
                    photoAdapter.notifyDataSetChanged();
                    selectedPreviewAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    private void waitForCapturedPhoto() {
        // Every 500 ms the tick is mapped through CapturedPhotoFunc and filtered by
        // NonNullPhotoFilter off the main thread. Only what passes reaches PictureAddConsumer on
        // the main thread, and errors go to PictureListErrorConsumer. The interval does not
        // complete on its own, so the chain runs until pollSubscription is cancelled.
        pollSubscription = Observable
                .interval(500, TimeUnit.MILLISECONDS)
                .map(new CapturedPhotoFunc(this))
                .filter(new NonNullPhotoFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PictureAddConsumer(this), new PictureListErrorConsumer(this));
    }


    /**
     * 获取目录是否收起，没有展开的情况
     *
     * @return 是否隐藏了列表
     */
    public boolean isDirectoryGone() {
        // Has a side effect: an open directory panel is closed and false is returned. True is
        // returned only when the panel was already not visible.
        if (directoryContainer.getVisibility() == View.VISIBLE) {
            setDirectoryVisible(false);
            return false;
        }
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 释放加载的资源
     */
    @Override
    public void onDestroy() {
        // Cancels every stored chain so no late result touches the adapters or views of a
        // destroyed fragment.
        super.onDestroy();
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }

        if (selectionSubscription != null) {
            selectionSubscription.unsubscribe();
        }

        if (photosSubscription != null) {
            photosSubscription.unsubscribe();
        }

        if (directoriesSubscription != null) {
            directoriesSubscription.unsubscribe();
        }

        // A viewer still open at this point is closed without its exit animation.
        if (photoViewPager != null) {
            //Fragment 挂了之后重要处理
            photoViewPager.exitWithoutAnim();
        }
    }


    /**
     * 展开或隐藏目录列表
     *
     * @param visible true为展开，false为隐藏
     */
    void setDirectoryVisible(boolean visible) {
        // Opening shows the up arrow, slides the list down from one full list height above its
        // place over 300 ms, then makes the container visible and fades it toward full alpha.
        // Closing fades the container toward 0 with HideOnAnimationEnd, slides the list up by its
        // own height, and shows the down arrow.
        if (visible) {
            Drawable up = CommonSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_top);
            assert up != null;
            // setCompoundDrawables needs bounds already set on the drawable, so the bounds are
            // taken from its own size.
            up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
            // setCompoundDrawablesRelative exists only from API 17 (JELLY_BEAN_MR1). Older devices
            // use the absolute variant, which puts the icon on the right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleView.setCompoundDrawablesRelative(null, null, up, null);
            } else {
                titleView.setCompoundDrawables(null, null, up, null);
            }

            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0);
            ta.setDuration(300);
            ta.setInterpolator(new FastOutSlowInInterpolator());
            directoryList.startAnimation(ta);
            directoryContainer.setVisibility(View.VISIBLE);
            directoryContainer.animate().alpha(1.0f).setDuration(300)
                    .setListener(new PanelAnimatorListener(this))
                    .setInterpolator(new AccelerateInterpolator()).start();

        } else {
            directoryContainer.animate().alpha(0.0f).setDuration(300)
                    .setListener(new HideOnAnimationEnd(this))
                    .setInterpolator(new AccelerateInterpolator()).start();
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1f);
            ta.setDuration(300);
            ta.setInterpolator(new FastOutSlowInInterpolator());
            directoryList.startAnimation(ta);

            Drawable up = CommonSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_down);
            assert up != null;
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleView.setCompoundDrawablesRelative(null, null, up, null);
            } else {
                titleView.setCompoundDrawables(null, null, up, null);
            }
        }
    }


    /**
     * 获取所有选择好的图片
     *
     * @return 所选列表
     */
    public ArrayList<IPickerData> getSelectPhotoList() {
        // Returns a new list, so a caller adding or removing items does not change the adapter's
        // own selection list.
        ArrayList<Photo> photos = photoAdapter.getSelectedPhotos();
        return new ArrayList<>(photos);
    }

    /**
     * 获取是否选择了原图
     *
     * @return 是否选择了原图
     */
    public boolean getOriginal() {
        return photoAdapter.isOriginal();
    }

    /**
     * Callbacks can arrive after the activity is gone or finishing. UI work that needs getActivity
     * checks this first.
     */
    final boolean isActivityAlive() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The capture manager's state is written into the same bundle before super, so a
        // re-created fragment can still find the capture when onActivityResult arrives.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * photo controller
     */
    class PreviewController implements
            ViewPager.OnPageChangeListener,
            OnItemSelectListener,
            Callback,
            OnFinishListener ,
            OnViewCreatedListener{
        // The fragment this controller belongs to, for the click listeners that work on its views.
        final PhotoPickerFragment fragment = PhotoPickerFragment.this;

        /**
         * These views belong to the viewer's overlay and stay null until onViewCreated inflates
         * it. This is why bindBottomBar returns early before then.
         */
        private CheckBox originalCheckBox;
        private TextView originalSizeText, indexText;
        private TextView videoSizeText;

        private CheckBox doneCheckBox;
        private RelativeLayout titleBar, bottomBar;



        /**
         * Fast repeat taps are ignored through ClickGuard, so one tap opens one viewer.
         */
        @Override
        public void onItemSelected(View itemView, int position, boolean isCamera) {
            // preventing double click
            if (!ClickGuard.isFastClick()) {
                if (isCamera) {
                    // With a camera tile at the head of the grid, grid positions run one ahead of
                    // the photo list. Tapping grid position 3 opens photo index 2.
                    position--;
                }
                // Each photo path is wrapped as a file URI. Videos become VideoInfo and images
                // become PicInfo, with the same URI used for every size, so the raw list mixes
                // both kinds.
                List<Photo> photos = getPhotos();
                ArrayList infos = new ArrayList<>();
                int sz = photos.size();
                for (int i = 0; i < sz; i++) {
                    Photo p = photos.get(i);
                    String uri = ImageDownloader.Scheme.FILE.wrap(p.getPath());
                    if(p.isVideo()){
                        infos.add(VideoInfo.newBuilder()
                                .videoUrl(uri)
                                .bigthumb(uri)
                                .thumb(uri)
                                .build());
                    }else{
                        infos.add(PicInfo.newBuilder()
                                .previewUrl(uri)
                                .origUrl(uri)
                                .url(uri)
                                .build());
                    }

                }

                // Only an ImageView is passed as the viewer's source view. Any other item view is
                // passed as null.
                if (itemView != null && itemView instanceof ImageView) {
                    photoViewPager = PhotoViewPagerManager.startView(getActivity(),
                            (ImageView)itemView,
                            infos,
                            position,
                            this,
                            null,
                            true);
                } else {
                    photoViewPager = PhotoViewPagerManager.startView(getActivity(),
                            null,
                            infos,
                            position,
                            this,
                            null,
                            true);
                }
                // The controller listens for view creation, page changes and finish only when
                // startView returned a viewer.
                if(photoViewPager != null){
                    photoViewPager.setOnViewCreatedListener(this);
                    photoViewPager.addOnPageChangeListener(this);
                    photoViewPager.setOnFinishListener(this);
                }
            }
        }

        /**
         * 初始化顶部状态条的“返回”按钮和右上角的已选文字以及完成按钮
         *
         * @param titleBar titleBar
         */
        private void initTitleBar(RelativeLayout titleBar) {
            ((ImageView) titleBar.findViewById(R.id.back_iv)).setOnClickListener(new BackClickListener(this));
            // The complete button is moved into the viewer's title bar while the preview is open.
            // onFinish moves it back to doneContainer.
            bottomDoneContainer = (LinearLayout) titleBar.findViewById(R.id.bottom_done_ln);
            attachCompleteButton(bottomDoneContainer);
            indexText = (TextView) titleBar.findViewById(R.id.photo_count);
            // Shows the page as 1-based current index over total, for example 3 of 12 when the
            // viewer is on position 2.
            indexText.setText(getActivity().getString(R.string.picker_image_index, getCurrentIndex(), getPhotoCount()));
        }


        /**
         * Overridden by ListPreviewController, so one controller can preview either the grid's
         * photos or an explicit list.
         */
        protected List<Photo> getPhotos() {
            return photoAdapter.getPhotos();
        }

        protected int getPhotoCount() {
            return photoAdapter.getPhotoCount();
        }

        /**
         * The viewer's 0-based position plus one, or 0 when no viewer is open.
         */
        protected int getCurrentIndex() {
            return photoViewPager != null ? photoViewPager.getCurrentPosition()+1 : 0;
        }

        private LinearLayout bottomDoneContainer;

        /**
         * 绑定底部控制条
         *
         * @param photo 当前展示的图片
         */
        private void bindBottomBar(Photo photo) {
            // A null photo is rejected. A bar not yet inflated is skipped silently, since
            // onViewCreated binds it once it exists.
            if (photo == null) {
                throw new IllegalArgumentException("Photo is null");
            }
            if (originalCheckBox == null) {
                return;
            }
            if (doneCheckBox == null) {
                return;
            }
            // Videos show their file size and hide the original box. Images show the box only when
            // original mode is enabled. Otherwise the box keeps the visibility onViewCreated gave
            // it.
            if (photo.isVideo()) {
                videoSizeText.setVisibility(View.VISIBLE);
                videoSizeText.setText(getActivity().getResources().getString(R.string.picker_video_size, formatSize(photo)));
                originalCheckBox.setVisibility(View.GONE);
            } else if (isOriginalEnabled()) {
                videoSizeText.setVisibility(View.GONE);
                originalCheckBox.setVisibility(View.VISIBLE);
            } else {
                videoSizeText.setVisibility(View.GONE);
            }

            updateOriginalSize(photo);
            originalCheckBox.setChecked(photoAdapter.isOriginal());
            // Both listeners are rebuilt on every bind so they act on the photo now on screen, not
            // on a page seen earlier.
            originalCheckBox.setOnClickListener(new OriginalClickListener(photo));

            doneCheckBox.setOnClickListener(new SelectClickListener(photo));
            // A disabled photo shows an unchecked, disabled box. The camera capture hides the box.
            // Any other photo shows it checked exactly when the adapter has it selected.
            if (photo.isDisabled()) {
                doneCheckBox.setEnabled(false);
                doneCheckBox.setChecked(false);
            } else {
                doneCheckBox.setEnabled(true);
                if (photo.getId() == PHOTO_ID_BY_CAMERA) {
                    doneCheckBox.setVisibility(View.GONE);
                } else {
                    doneCheckBox.setVisibility(View.VISIBLE);
                    if (photoAdapter.isSelected(photo)) {
                        doneCheckBox.setChecked(true);
                    } else {
                        doneCheckBox.setChecked(false);
                    }
                }
            }
        }


        /**
         * check original mode
         *
         * @return original enabled
         */
        protected boolean isOriginalEnabled() {
            return needOriginal;
        }


        /**
         * Indexes the adapter's photo list, which carries no camera tile, so callers pass viewer
         * positions that are already photo indices.
         */
        protected Photo getPhotoAt(int position) {
            return photoAdapter.getPhotos().get(position);
        }

        /**
         * 设置是否选中此图片
         *
         * @param needCheck 是否选中
         * @param photo     图片
         * @throws IllegalArgumentException 如果选中失败
         */
        private void setPhotoSelected(boolean needCheck, Photo photo) throws IllegalArgumentException {
            // The box is set before the adapter call and reverted if the add fails. Each failure
            // shows its own toast, for example the max-count message with
            // photoAdapter.getMaxCount(). It is then rethrown as IllegalArgumentException, which
            // the click listeners catch and ignore.
            doneCheckBox.setChecked(needCheck);
            if (needCheck) {
                try {
                    photoAdapter.addSelectedPhoto(photo);
                } catch (FileSizeException e) {
                    doneCheckBox.setChecked(false);
                    showToast(getString(R.string.picker_file_too_big));
                    throw new IllegalArgumentException();
                } catch (MaxCountException e) {
                    doneCheckBox.setChecked(false);
                    showToast(getString(R.string.picker_over_max_count_tips, photoAdapter.getMaxCount()));
                    throw new IllegalArgumentException();
                } catch (PickerException e) {
                    //非maxC和fileSize异常，视频最大个数异常
                    doneCheckBox.setChecked(false);
                    showToast(getString(R.string.picker_video_over_max_count_tips, photoAdapter.getVideoMaxCount()));
                    throw new IllegalArgumentException();
                }
            } else {
                photoAdapter.removeSelectedPhoto(photo);
            }
            // Reached only when the add or remove succeeded, so the preview button's state and
            // text follow the new selection.
            setPreviewBtnState();
        }

        private void showToast(String text) {
            // Toasts are skipped once the activity is gone or finishing.
            if (isActivityAlive()) {
                Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 如果Item超出界面范围，列表滚动到可显示，并刷新相关状态
         *
         * @param position 位置
         * @param selected 是否为选中后调用，设置为scroll to next position
         */
        public void onPageChanged(int position, boolean selected) {
            // Page changes can arrive after the fragment has lost its activity, and then nothing
            // is updated.
            Activity activity = getActivity();
            if (activity == null || photoAdapter == null) {
                return;
            }
            Photo photo = getPhotoAt(position);
            bindBottomBar(photo);
            if (indexText != null) {
                indexText.setText(activity.getString(R.string.picker_image_index, getCurrentIndex(), getPhotoCount()));
            }
            // After a page is selected, the grid scrolls to the next item, clamped to the last
            // one, and shifted by one when a camera tile exists. With 20 items and position 4 it
            // scrolls to 5, or 6 with the camera tile.
            if (selected) {
                int index;
                if (position + 1 < photoAdapter.getItemCount()) {
                    index = position + 1;
                } else {
                    index = photoAdapter.getItemCount() - 1;
                }
                if (photoAdapter.hasCameraItem()) {
                    photoList.scrollToPosition(index + 1);
                } else {
                    photoList.scrollToPosition(index);
                }
            }
        }

        /**
         * 更新预览上面选中的原图大小
         *
         * @param photo 预览图片
         */
        private void updateOriginalSize(Photo photo) {
            // The size in brackets appears only for an image while original mode is both enabled
            // and switched on.
            if (photoAdapter.isOriginal() && isOriginalEnabled() && !photo.isVideo()) {
                originalSizeText.setVisibility(View.VISIBLE);
                originalSizeText.setText(String.format("(%s)", formatSize(photo)));
            } else {
                originalSizeText.setVisibility(View.GONE);
            }
        }

        /**
         * 格式化图片大小
         *
         * @param photo 要显示的图片对象
         * @return 已学格式化的大小字符串
         */
        private String formatSize(Photo photo) {
            // Yields an empty string when the file is missing or the activity is gone. Otherwise
            // it is the byte length formatted by Formatter for display.
            File photoFile = new File(photo.getPath());
            if (photoFile.exists() && isActivityAlive()) {
                return Formatter.formatFileSize(getActivity(), photoFile.length());
            } else {
                return "";
            }
        }

        /**
         * 选择了原图
         */
        public final class OriginalClickListener implements View.OnClickListener {

            private Photo photo;

            public OriginalClickListener(Photo photo) {
                this.photo = photo;
            }

            @Override
            public void onClick(View v) {
                // The checked state becomes the adapter's original flag for the whole selection.
                // Switching it on also selects the current photo if it is not yet selected, except
                // for the camera capture. A failed select has already shown its toast, so the
                // exception is dropped.
                if (v instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) v;
                    photoAdapter.setSelectImagesOriginal(checkBox.isChecked());
                    if (photo != null) {
                        Photo photo = this.photo;
                        updateOriginalSize(photo);
                        if (photo.getId() != PHOTO_ID_BY_CAMERA) {
                            try {
                                if (checkBox.isChecked() && !photoAdapter.isSelected(photo)) {
                                    setPhotoSelected(true, photo);
                                }
                            } catch (IllegalArgumentException e) {
                                //ignore
                            }
                        }
                    }
                }
            }
        }

        @Override
        public ImageView getPreviewView(String id) {
            // Finds the grid view tagged with the given id. It returns null when no such view is
            // on screen or the view is not an ImageView.
            View view = photoList.findViewWithTag(id);
            if (view != null && view instanceof ImageView) {
                return (ImageView) view;
            } else {
                return null;
            }
        }

        /**
         * 点击了底部的选中框
         */
        final class SelectClickListener implements View.OnClickListener {
            private Photo photo;

            public SelectClickListener(Photo photo) {
                this.photo = photo;
            }

            @Override
            public void onClick(View v) {
                // Applies the box's new state to the selection. On failure setPhotoSelected has
                // already unchecked the box and shown a toast, so nothing more is done.
                if (v instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) v;
                    try {
                        setPhotoSelected(checkBox.isChecked(), photo);
                    } catch (IllegalArgumentException e) {
                        //ignore
                    }
                }
            }
        }

        @Override
        public void onViewCreated(View rootView) {
            // The overlay is added only when the viewer's root is a RelativeLayout: the title bar
            // on top, then the bottom bar anchored bottom-right. After that the bottom bar is
            // bound to the page now shown.
            if (rootView instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) rootView;
                titleBar = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.picker_override_title, rl, false);
                rl.addView(titleBar);
                initTitleBar(titleBar);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                bottomBar = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.picker_override_bottom_view, rl, false);
                rl.addView(bottomBar, params);
                originalCheckBox = (CheckBox) bottomBar.findViewById(R.id.bottom_original);
                if (isOriginalEnabled()) {
                    originalCheckBox.setVisibility(View.VISIBLE);
                } else {
                    originalCheckBox.setVisibility(View.GONE);
                }
                doneCheckBox = (CheckBox) bottomBar.findViewById(R.id.done_iv);
                originalSizeText = (TextView) bottomBar.findViewById(R.id.bottom_size_tv);
                videoSizeText = (TextView) bottomBar.findViewById(R.id.video_size);
                Photo photo = getPhotoAt(photoViewPager.getCurrentPosition());
                bindBottomBar(photo);
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        /**
         * Selecting a page in the grid viewer also scrolls the grid behind it toward the next
         * item.
         */
        @Override
        public void onPageSelected(int i) {
            onPageChanged(i, true);
        }

        @Override
        public void onFinish() {
            // Clearing the field makes getCurrentIndex return 0 and stops onDestroy from closing a
            // viewer that has already finished.
            photoViewPager = null;
            AlphaAnimation aa = new AlphaAnimation(1f,0f);
            aa.setDuration(500);
            // fillAfter keeps both bars at alpha 0 after the 500 ms fade, so they do not reappear.
            aa.setFillAfter(true);
            titleBar.startAnimation(aa);
            bottomBar.startAnimation(aa);
            // Returns the complete button from the viewer's title bar to the picker's own
            // container.
            attachCompleteButton(doneContainer);

        }
    }

    /**
     * 文件列表为外部传入文件时使用的preview controller
     */
    class ListPreviewController extends PreviewController {

        /**
         * Holds its own copy of the photos, so changes to the caller's list after setPhotos do not
         * affect the preview.
         */
        private List<Photo> photos = new ArrayList<>();
        private int photoCount;

        /**
         * Replaces the list, then opens the viewer at index 0 when it is non-empty, using the grid
         * view tagged with the first path as the source view. An empty list opens nothing.
         */
        public void setPhotos(View view, List<Photo> photos) {
            this.photos.clear();
            this.photos.addAll(photos);
            this.photoCount = photos.size();
            if (photoCount != 0) {
                onItemSelected(
                        getPreviewView(getPhotos().get(0).getPath()),
                        0,
                        false);
            }
        }

        @Override
        protected List<Photo> getPhotos() {
            return photos;
        }

        @Override
        protected Photo getPhotoAt(int position) {
            return photos.get(position);
        }

        @Override
        protected int getPhotoCount() {
            return photoCount;
        }

        /**
         * Passes false so the grid is not scrolled, since indices in this list do not match grid
         * positions.
         */
        @Override
        public void onPageSelected(int i) {
            onPageChanged(i, false);
        }

    }
}
