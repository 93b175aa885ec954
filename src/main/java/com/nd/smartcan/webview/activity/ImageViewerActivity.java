/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, with one zoomable
 * PhotoView per URL, and can copy the current image's disk-cache file into a download folder.
 * onCreate resolves the cache directory first, because both the shared image loader's one-time
 * setup and this activity's display options point their disk cache at it. The inner adapter loads
 * each URL into its view when the pager instantiates that page. The toolbar title tracks the
 * selected page as "position/total". Saving reuses the same display options so the lookup finds
 * the file that display wrote.
 */
package com.nd.smartcan.webview.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nd.smartcan.webview.CustomViewpager;
import com.nd.smartcan.webview.R;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerActivity extends CommonBaseCompatActivity implements ViewPager.OnPageChangeListener {
    private CustomViewpager mImageViewer;
    /**
     * URLs from the intent; position i matches view i in the adapter and page i+1 in the toolbar
     * title.
     */
    private List<String> mImgList;
    /**
     * Shared by page loading and the save action; both must use this same object so the cache-file
     * lookup matches what was stored.
     */
    private CsDisplayImageOptions displayImageOption;
    /**
     * Set by initCacheDir; it stays null until then, so onCreate calls initCacheDir before
     * anything uses it.
     */
    private String mCacheDir;
    /**
     * Optional root from the "sd_cache_dir" extra; when null, both the cache and download folders
     * fall back to external storage under the package name.
     */
    private String mSdCache;
    private Toolbar mToolbar;

    public ImageViewerActivity() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting page; defaults to the first image when the extra is absent.
        final int index = getIntent().getIntExtra("index", 0);
        mSdCache = getIntent().getStringExtra("sd_cache_dir");

        // Must precede the builders below, which pass mCacheDir to new File.
        initCacheDir();

        // The loader is a process-wide singleton configured only on first use, so any
        // configuration made elsewhere stays in place.
        if (!CsImageLoader.getInstance().isInited()) {
            CsDisplayImageOptions mCsDisplayImageOptions = new CsDisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .discCache(new TotalSizeLimitedDiscCache(new File(mCacheDir), 52428800))
                    .build();
            // The global configuration caches into the app's standard cache directory, while its
            // default options cache into mCacheDir; both use the same size limit.
            CsImageLoaderConfiguration config = new CsImageLoaderConfiguration
                    .Builder(getApplicationContext())
                    .discCache(new TotalSizeLimitedDiscCache(
                            StorageUtils.getCacheDirectory(getApplicationContext()),
                            52428800))
                    .defaultCsDisplayImageOptions(mCsDisplayImageOptions)
                    .build();
            CsImageLoader.getInstance().init(config);
        }
        LayoutInflater inflater = StyleUtils.getThemeInflater(ImageViewerActivity.this, R.style.CommonBase_Theme);
        View layoutView = inflater.inflate(R.layout.activity_image_viewer, null);
        setContentView(layoutView);

        // Built here regardless of who configured the loader, so every page load and the save
        // lookup use mCacheDir.
        displayImageOption = new CsDisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .discCache(new TotalSizeLimitedDiscCache(new File(mCacheDir), 52428800))
                .build();

        mImageViewer = (CustomViewpager) findViewById(R.id.vp_image_viewer);
        mImgList = getIntent().getStringArrayListExtra("img_list");
        List<View> imageViewers = new ArrayList<View>();
        PhotoView imageViewer = null;
        // Creates every page view up front, one per URL, so adapter position i pairs view i with
        // URL i.
        for (String url : mImgList) {
            imageViewer = new PhotoView(this);
            imageViewers.add(imageViewer);
        }
        // Runs after mImgList is assigned because it sets the first title through onPageSelected,
        // which reads the list size.
        initActionBar(index);
        mImageViewer.setAdapter(new AdvAdapter(mImgList, imageViewers));
        mImageViewer.setOnPageChangeListener(this);
        // ViewPager does not report a selection for the page it is already on, so for index 0 the
        // title comes only from initActionBar.
        mImageViewer.setCurrentItem(index);
    }

    /**
     * Uses root plus "/cache", with root taken from mSdCache or else external storage plus package
     * name, and creates the directory when missing. For example, mSdCache "/sdcard/x" gives
     * "/sdcard/x/cache". Returns false only when mkdirs fails.
     */
    private boolean initCacheDir() {
        boolean makeCacheFileDirSuc = true;
        if (null != mSdCache) {
            mCacheDir = mSdCache + "/cache";
        } else {
            mCacheDir = Environment.getExternalStorageDirectory().getPath() + "/" +
                    getApplication().getPackageName() + "/cache";
        }

        File newFileRoot = new File(mCacheDir);
        if (!newFileRoot.exists()) {
            makeCacheFileDirSuc = newFileRoot.mkdirs();
        }
        return makeCacheFileDirSuc;
    }

    private void initActionBar(int index) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the title before the toolbar becomes the support action bar; for example, index 2
        // of 5 images gives "3/5".
        onPageSelected(index);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Pages over the pre-built views; destroyed pages stay in the list and are added back when the
     * pager returns to them.
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;
        private List<String> imgs = null;

        public AdvAdapter(List<String> imgs, List<View> views) {
            this.imgs = imgs;
            this.views = views;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1), 0);

            // Starts a new load each time a page is instantiated; the options allow the result to
            // be cached in memory and on disk.
            String url = imgs.get(arg1);
            ImageView curView = (ImageView) views.get(arg1);
            CsImageLoader.getInstance().displayImage(url, curView, displayImageOption, null);

            return views.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key is the view itself, as returned by instantiateItem.
            return arg0 == (arg1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Positions are zero-based, so one is added: page 0 of 3 reads "1/3".
        String title = (arg0 + 1) + "/" + mImgList.size();
        mToolbar.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        int itemId = item.getItemId();

        //主键的返回事件
        if (itemId == android.R.id.home) {
            this.finish();
            //另存为
        } else if (itemId == R.id.action_save_to_device) {
            // Looks up the disk-cache file for the shown URL with the same options used to display
            // it.
            int curIndex = mImageViewer.getCurrentItem();
            String url = mImgList.get(curIndex);

            File curCache = CsImageLoader.getInstance()
                    .getDiscCacheFile(url, displayImageOption);
            saveCacheImageFileToSDCacheDir(curCache);
        } else {
            // Items handled above report true; anything else gets the superclass result.
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    /**
     * Copies into root plus "/download", choosing root as initCacheDir does. The copy is named
     * after the cache file with ".png" appended, whatever the image format. A toast then shows the
     * destination path.
     */
    private void saveCacheImageFileToSDCacheDir(File imgCacheFile) {
        String cacheFileDir = null;

        if (null != mSdCache) {
            cacheFileDir = mSdCache + "/download";
        } else {
            cacheFileDir = Environment.getExternalStorageDirectory().getPath() + "/" +
                    getApplication().getPackageName() + "/download";
        }

        File cacheFileRoot = new File(cacheFileDir);
        File cacheNextFile = new File(cacheFileDir + "/" + imgCacheFile.getName() + ".png");

        if (!cacheFileRoot.exists()) {
            cacheFileRoot.mkdirs();
        }
        if (!cacheNextFile.exists()) {
            try {
                cacheNextFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // Stops without copying or showing a toast if the target file cannot be created.
                return;
            }
        }
        FileUtils.fileChannelCopy(imgCacheFile, cacheNextFile);

        String strToast = getResources().getString(R.string.webview_wrapper_save_to_device_toast) + cacheNextFile.toString();
        Toast.makeText(ImageViewerActivity.this, strToast, Toast.LENGTH_LONG).show();
    }
}
