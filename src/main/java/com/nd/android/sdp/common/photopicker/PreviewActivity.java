/*
 * Full-screen preview of one picture or a list of pictures, built on PhotoViewPagerFragment. Every
 * entry that does not start with http is resolved to a file path and wrapped as a file URL. For
 * local files, a 500 ms poll reads the current file's size until a non-empty value arrives, then
 * shows the size and the done button. Page changes update currentUrl, which both the poll and the
 * done button read.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewActivity extends CommonBaseCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, com.nd.android.sdp.common.photoviewpager.Callback, OnFinishListener, OnViewCreatedListener {

    /**
     * Intent extra keys; a non-empty IMAGE_URL takes precedence over IMAGE_URL_LIST.
     */
    public static final String IMAGE_URL = "image_url";
    public static final String IMAGE_URL_LIST = "image_url_list";
    public static final String IMAGE_POSITION = "image_position";
    /**
     * Entries with this prefix count as remote and are kept unchanged.
     */
    public static final String PREFIX_HTTP = "http";

    /**
     * Set in setupViewPager and cleared in onFinish, so every use checks it for null.
     */
    PhotoViewPagerFragment viewPagerFragment;
    /**
     * URL of the page currently shown: a plain path for local files, with the file scheme removed,
     * or the http URL as it is.
     */
    String currentUrl;
    /**
     * The size poll; SizeSubscriber cancels it after the first size, and onDestroy cancels it
     * again.
     */
    Subscription sizeSubscription;
    /**
     * Filled once in parseIntentData; each PicInfo uses the same URL for original, preview and
     * display.
     */
    private ArrayList<Info> pictureList;

    public PreviewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no usable URL, the activity finishes at once and sets no layout.
        if(!parseIntentData()) {
            finish();
        }else {
            setTheme(R.style.Transparent);
            setContentView(R.layout.picker_activity_preview);
            setupViewPager();
        }
    }

    /**
     * Returns false only when the single URL is empty and the list is null or empty.
     */
    private boolean parseIntentData() {
        pictureList = new ArrayList<>();
        String url = getIntent().getStringExtra(IMAGE_URL);// url for a single picture
        if (TextUtils.isEmpty(url)) {
            ArrayList<String> urlList = getIntent().getStringArrayListExtra(IMAGE_URL_LIST);
            if (urlList == null || urlList.isEmpty()) {
                Log.d("PreviewActivity", "getData: url or urlList is empty!");
                return false;
            }
            for (String uri : urlList) {
                PicInfo picInfo = buildPicInfo(uri);
                pictureList.add(picInfo);
            }
        } else {
            PicInfo picInfo = buildPicInfo(url);
            pictureList.add(picInfo);
        }
        return true;
    }

    /**
     * Must run after parseIntentData; the position extra defaults to 0 and must lie inside the
     * list, or getUrlAt throws.
     */
    private void setupViewPager() {
        Utils.initLoader(getApplicationContext());
        int currentPosition = getIntent().getIntExtra(IMAGE_POSITION, 0);
        currentUrl=getUrlAt(currentPosition);
        // Registers this activity for view creation, finish, picture clicks and page changes, so
        // the fragment drives the rest of the screen through these methods.
        viewPagerFragment = PhotoViewPagerManager.startView(this, null, pictureList, currentPosition, this);
        viewPagerFragment.setOnViewCreatedListener(this);
        viewPagerFragment.setOnFinishListener(this);
        viewPagerFragment.setOnPictureClickListener(this);
        viewPagerFragment.addOnPageChangeListener(this);
    }

    private String getUrlAt(final int position){
        String url=pictureList.get(position).getUrl();
        if(!url.startsWith("http")){
            url= ImageDownloader.Scheme.FILE.crop(url);
        }
        return url;
    }

    /**
     * Content URIs resolve to their MediaStore data path and other URIs to their path. If
     * resolution throws, the raw string is kept, and either way the result is wrapped with the
     * file scheme.
     */
    private PicInfo buildPicInfo(String url) {
        if (!url.startsWith(PREFIX_HTTP)) {
            try {
               url = resolveUriPath(Uri.parse(url));
            } catch (IllegalArgumentException | NullPointerException ignored) {
            }
            url = ImageDownloader.Scheme.FILE.wrap(url);
        }
        return PicInfo.newBuilder().origUrl(url).previewUrl(url).url(url).build();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public ImageView getPreviewView(String currentUrl) {
        return null;
    }

    /**
     * Adds the custom title bar and bottom bar once the pager's root exists; a root that is not a
     * RelativeLayout gets neither bar and no done handler.
     */
    @Override
    public void onViewCreated(View contentView) {
        if(contentView instanceof RelativeLayout){
            RelativeLayout rootLayout= (RelativeLayout) contentView;
            View titleView=LayoutInflater.from(this).inflate(R.layout.picker_preview_override_title,rootLayout,false);
            rootLayout.addView(titleView);
            final View bottomView = LayoutInflater.from(this).inflate(R.layout.picker_preview_bottom_view, rootLayout, false);
            rootLayout.addView(bottomView,getBottomViewLayoutParams());
            final CheckBox checkBox = (CheckBox)bottomView.findViewById(R.id.preview_bottom_original);
            final TextView sizeText = (TextView)bottomView.findViewById(R.id.preview_bottom_size_tv);
            final ProgressBar sizeProgress = (ProgressBar) bottomView.findViewById(R.id.getsize_progress);
            Button doneButton=(Button)titleView.findViewById(R.id.picker_preview_done);
            ProgressBar loadingBar= (ProgressBar) titleView.findViewById(R.id.btn_progress);
            // While the size loads, a spinner takes the place of the done button.
            loadingBar.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            // This is decided once, from the first page shown; later page changes do not redo it.
            // Remote pictures hide the checkbox, size and spinners and show done at once.
            if(currentUrl.startsWith("http")){
                checkBox.setVisibility(View.GONE);
                sizeText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                sizeProgress.setVisibility(View.GONE);
            }else{
                checkBox.setVisibility(View.VISIBLE);
                sizeText.setVisibility(View.VISIBLE);
                // Each tick maps to the current file's size, empty results are dropped, and the
                // first non-empty size reaches SizeSubscriber on the main thread, which then
                // cancels the poll.
                sizeSubscription=Observable
                        .interval(500, TimeUnit.MILLISECONDS)
                        .map(new FileSizeMapper(this))
                        .filter(new NonEmptyFilter(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe((new SizeSubscriber(this, sizeText, sizeProgress, doneButton, loadingBar)));
            }
            // Both branches attach the same done handler, which reads the checkbox even when it is
            // hidden.
            doneButton.setOnClickListener(new DoneClickListener(checkBox));
            ((ImageView) titleView.findViewById(R.id.back_iv)).setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the view was never created or the first picture was remote.
        if (sizeSubscription != null) {
            sizeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @NonNull
    public RelativeLayout.LayoutParams getBottomViewLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return lp;
    }

    /**
     * Clears the fragment reference first, so the back and done handlers no longer call exit on
     * the finished pager.
     */
    @Override
    public void onFinish() {
        viewPagerFragment = null;
        finish();
    }

    /**
     * Takes a plain path as held in currentUrl and returns "" for a missing or zero-length file;
     * otherwise it formats the length with Android's Formatter.
     */
    String getFileSize(final String url) {
        File file = new File(url);
        if(file.exists()&&file.length()>0){
            return Formatter.formatFileSize(this, file.length());
        }
        return "";
    }

    private String resolveUriPath(Uri uri) throws IllegalArgumentException, NullPointerException {
        if (uri != null) {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                return queryDataPath(uri);
            } else {
                return uri.getPath();
            }
        } else {
            return "";
        }
    }

    /**
     * A missing data column throws IllegalArgumentException and a null cursor raises
     * NullPointerException; buildPicInfo catches both and keeps the raw URL.
     */
    protected String queryDataPath(Uri contentUri) throws IllegalArgumentException {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    /**
     * Keeps currentUrl on the visible page, so the size poll and the done button act on it.
     */
    @Override
    public void onPageSelected(final int position) {
        currentUrl= getUrlAt(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    /**
     * The list overloads without a position open the preview at the first picture.
     */
    public static void start(Activity context, ArrayList<String> pictureList, int requestCode) {
        start(context, pictureList, 0, requestCode);
    }

    public static void start(Fragment context, ArrayList<String> pictureList, int requestCode) {
        start(context, pictureList, 0, requestCode);
    }

    /**
     * position picks the first page shown, and the result reaches the caller's onActivityResult
     * with requestCode.
     */
    public static void start(Activity context, ArrayList<String> pictureList, int position, int requestCode) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(IMAGE_URL_LIST, pictureList);
        intent.putExtra(IMAGE_POSITION, position);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment context, ArrayList<String> pictureList, int position, int requestCode) {
        Intent intent = new Intent(context.getActivity(), PreviewActivity.class);
        intent.putExtra(IMAGE_URL_LIST, pictureList);
        intent.putExtra(IMAGE_POSITION, position);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The single-picture overloads pass their last argument as the request code.
     */
    public static void start(Activity context, String picturePath, int result) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(IMAGE_URL, picturePath);
        context.startActivityForResult(intent, result);
    }

    public static void start(Fragment context, String picturePath, int result) {
        Intent intent = new Intent(context.getActivity(), PreviewActivity.class);
        intent.putExtra(IMAGE_URL, picturePath);
        context.startActivityForResult(intent, result);
    }


    /**
     * Returns only the picture currently shown, under SELECTED_PHOTOS_V2, with the checkbox state
     * as the original flag.
     */
    class DoneClickListener implements View.OnClickListener {
        private CheckBox checkBox;

        DoneClickListener(CheckBox checkBox) {
            this.checkBox=checkBox;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            Intent intent=new Intent();
            ArrayList<String> array=new ArrayList<>();
            array.add(currentUrl);
            intent.putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(array, checkBox.isChecked()));
            // The result is set before exit and finish, so the caller receives RESULT_OK with this
            // intent.
            setResult(RESULT_OK, intent);
            if(viewPagerFragment!=null){
                viewPagerFragment.exit();
            }
            finish();
        }
    }
}
