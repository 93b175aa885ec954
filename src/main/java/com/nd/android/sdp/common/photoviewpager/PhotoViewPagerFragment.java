/*
 * Shows a list of Info items in a ViewPager built in code, one page per item. VideoInfo items get
 * a VideoView over a still preview, and all other items get an ImageView loaded through the shared
 * ImageLoader. Listeners and callbacks live in fields set through setters, and the adapter reads
 * them when it builds each page. Page-change listeners reach the pager whether they are added
 * before or after it exists. exit pops the back stack entry named TAG, and onDestroyView reports
 * the close to the finish listener.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnCompleteCallback;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnImageDecodeErrorListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPreLoadListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnVideoPlayCallback;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager of pictures and videos on a black background; a tap on a picture closes it, a
 * tap on a video plays or pauses it. The caller's thumbnail (see {@link Callback}) or the preview is
 * shown first and the full picture replaces it when loaded.
 */
public class PhotoViewPagerFragment extends Fragment {

    /**
     * Also the back stack name that exit() pops to; if no entry has this name, exit() has nothing
     * to pop.
     */
    static final String TAG = "PhotoViewPagerFragment";
    private static final String ARG_PICS = "pics";
    private static final String ARG_POSITION = "position";

    private ViewPager mPager;
    private Callback mCallback;
    private PluginPictureLongClickListener mLongClickListener;
    private OnViewCreatedListener mOnViewCreatedListener;
    private OnFinishListener mOnFinishListener;
    private View.OnClickListener mPictureClickListener;
    /**
     * Kept so that listeners added before onCreateView can be attached once the pager is made.
     */
    private final ArrayList<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<>();
    private OnImageDecodeErrorListener mDecodeErrorListener;
    private OnPreLoadListener mPreLoadListener;
    private OnCompleteCallback mVideoCompleteCallback;
    private OnVideoPlayCallback mVideoPlayCallback;
    private Class<? extends IExternalView> mExternalView;
    private Bundle mExternalViewArg;

    /**
     * The items and the start position travel in the arguments bundle, which survives the fragment
     * being recreated. Listeners and callbacks given through setters live only in fields.
     */
    static PhotoViewPagerFragment newInstance(ArrayList<Info> pics, int position) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PICS, pics);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ArrayList<Info> pics = getArguments().getParcelableArrayList(ARG_PICS);
        mPager = new ViewPager(inflater.getContext());
        mPager.setBackgroundColor(Color.BLACK);
        // Consumes touches so that the screen below does not react through the viewer.
        mPager.setClickable(true);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Missing arguments give an empty pager instead of an error.
                return pics == null ? 0 : pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key: instantiateItem returns the page view, and destroyItem
                // removes that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Info info = pics.get(position);
                // A VideoInfo gets videoPage; any other Info gets picturePage.
                View page = info instanceof VideoInfo ? videoPage(container, (VideoInfo) info) : picturePage(container, info);
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position can apply; ViewPager clamps a value that is out of
        // range.
        mPager.setCurrentItem(getArguments().getInt(ARG_POSITION, 0));
        // Attaches the listeners that were registered before the pager existed.
        for (ViewPager.OnPageChangeListener listener : mPageChangeListeners) {
            mPager.addOnPageChangeListener(listener);
        }
        // The pager sits in a RelativeLayout so that callers can add their own bars over it.
        android.widget.RelativeLayout root = new android.widget.RelativeLayout(inflater.getContext());
        root.addView(mPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mExternalView != null) {
            try {
                // A new instance of the external view class is made each time the view is built,
                // through its no-argument constructor. A missing argument bundle becomes an empty
                // one.
                View external = mExternalView.newInstance().getView(inflater.getContext(), this,
                        mExternalViewArg != null ? mExternalViewArg : new Bundle());
                if (external != null) {
                    root.addView(external, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } catch (Exception e) {
                // Any failure to make the external view is logged, and the viewer opens without
                // it.
                android.util.Log.w(TAG, "external view", e);
            }
        }
        return root;
    }

    void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Told once the viewer's view is made; at once when it already is. */
    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        mOnViewCreatedListener = listener;
        // When the view already exists, onViewCreated has already passed, so the listener is told
        // here instead.
        if (listener != null && getView() != null) {
            listener.onViewCreated(getView());
        }
    }

    /** Told when the viewer closes. */
    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onViewCreated(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every teardown of the view, including those caused by exit() and
        // exitWithoutAnim().
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
        }
    }

    void setExternalView(Class<? extends IExternalView> externalView, Bundle arg) {
        mExternalView = externalView;
        mExternalViewArg = arg;
    }

    void setOnVideoPlayCallback(OnVideoPlayCallback callback) {
        mVideoPlayCallback = callback;
    }

    /** Told when a picture cannot be decoded. */
    public void setOnImageDecodeErrorListener(OnImageDecodeErrorListener listener) {
        mDecodeErrorListener = listener;
    }

    /** Told when a picture's file is ready, before it is shown. */
    public void setOnPreLoadListener(OnPreLoadListener listener) {
        mPreLoadListener = listener;
    }

    /** Told when a video has played to its end. */
    public void setOnVideoCompleteCallback(OnCompleteCallback callback) {
        mVideoCompleteCallback = callback;
    }

    void setOnPictureLongClick(PluginPictureLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    /** A long press on an item opens the caller's list of actions for it (save, share...). */
    private void setLongClick(View view, final String url) {
        // With no listener or no url, no long-press handler is set at all.
        if (mLongClickListener == null || url == null) {
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Bitmap bitmap = null;
                // The on-screen bitmap is passed only when the view is an ImageView showing a
                // BitmapDrawable. Video pages are FrameLayouts, so they pass null.
                if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
                }
                File file = url.startsWith("file://") ? new File(Uri.parse(url).getPath())
                        : url.startsWith("/") ? new File(url) : ImageLoaderIniter.INSTANCE.getPicDiskCache(url);
                // The host Activity is preferred as the context, with the view's context as a
                // fallback when the fragment is detached. The listener's return value tells the
                // view whether the press was consumed.
                return mLongClickListener.onLongClick(getActivity() != null ? getActivity() : v.getContext(),
                        url, file, bitmap);
            }
        });
    }

    private View picturePage(ViewGroup container, Info info) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap closes the viewer unless the caller set its own picture click listener.
                if (mPictureClickListener != null) {
                    mPictureClickListener.onClick(v);
                } else {
                    exit();
                }
            }
        });
        // The full url is used when present, otherwise the preview url.
        String url = info.getUrl() != null ? info.getUrl() : info.getPreviewUrl();
        showThumbnail(image, url);
        // A distinct preview url is loaded into the same ImageView before the full picture request
        // is made.
        if (info.getPreviewUrl() != null && !info.getPreviewUrl().equals(url)) {
            ImageLoader.getInstance().displayImage(info.getPreviewUrl(), image);
        }
        // Before display, the pre-load listener hears of the file only if it already exists on
        // disk. The file is found with the same url-to-file rule as the long press.
        if (mPreLoadListener != null && url != null) {
            File file = url.startsWith("file://") ? new File(Uri.parse(url).getPath())
                    : url.startsWith("/") ? new File(url) : ImageLoaderIniter.INSTANCE.getPicDiskCache(url);
            if (file != null && file.exists()) {
                mPreLoadListener.onPreLoad(file);
            }
        }
        ImageLoader.getInstance().displayImage(url, image, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                // Only decoding failures reach the decode-error listener. The cause is passed on
                // as its string form, wrapped in a new Exception.
                if (mDecodeErrorListener != null && failReason != null
                        && failReason.getType() == com.nostra13.universalimageloader.core.assist.FailReason.FailType.DECODING_ERROR) {
                    mDecodeErrorListener.onDecodeError(new Exception(String.valueOf(failReason.getCause())));
                }
            }
        });
        setLongClick(image, url);
        return image;
    }

    private View videoPage(ViewGroup container, VideoInfo info) {
        FrameLayout page = new FrameLayout(container.getContext());
        final VideoView video = new VideoView(container.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        page.addView(video, params);
        // bigThumbUrl wins over the preview url for the still shown with the video.
        String previewUrl = info.bigThumbUrl != null ? info.bigThumbUrl : info.getPreviewUrl();
        if (previewUrl != null) {
            ImageView preview = new ImageView(container.getContext());
            preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(previewUrl, preview);
            // Index 0 places the preview first among the page's children, below the VideoView in
            // drawing order.
            page.addView(preview, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Without a url the VideoView has no source.
        if (info.getUrl() != null) {
            video.setVideoURI(Uri.parse(info.getUrl()));
        }
        video.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (mVideoCompleteCallback != null) {
                    mVideoCompleteCallback.onComplete();
                }
            }
        });
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles between pause and start. The play callback fires on every start,
                // resumes included, with the localMsgId string from the external view's arguments,
                // or null when there are none.
                if (video.isPlaying()) {
                    video.pause();
                } else {
                    video.start();
                    if (mVideoPlayCallback != null) {
                        mVideoPlayCallback.onPlay(mExternalViewArg == null ? null : mExternalViewArg.getString("localMsgId"));
                    }
                }
            }
        });
        setLongClick(page, info.getUrl());
        return page;
    }

    /** Shows the caller's thumbnail of this picture while the picture loads. */
    private void showThumbnail(ImageView image, String url) {
        // The drawable is copied through its ConstantState, so this view gets its own Drawable
        // instance sharing the caller's underlying state. A drawable without a ConstantState, or
        // no view from the caller, leaves the ImageView empty here.
        ImageView thumb = mCallback == null ? null : mCallback.getPreviewView(url);
        Drawable drawable = thumb == null ? null : thumb.getDrawable();
        if (drawable != null && drawable.getConstantState() != null) {
            image.setImageDrawable(drawable.getConstantState().newDrawable());
        }
    }

    /** Position of the picture shown now. */
    public int getCurrentPosition() {
        // Returns 0 before the view is made.
        return mPager == null ? 0 : mPager.getCurrentItem();
    }

    /** Told of page changes of the viewer. */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The listener is stored for a later onCreateView and attached at once if the pager
        // already exists.
        mPageChangeListeners.add(listener);
        if (mPager != null) {
            mPager.addOnPageChangeListener(listener);
        }
    }

    /** A tap on a picture goes to listener instead of closing the viewer. */
    public void setOnPictureClickListener(View.OnClickListener listener) {
        mPictureClickListener = listener;
    }

    /** Closes the viewer at once, without animation or back stack step (for example when the host goes away). */
    public void exitWithoutAnim() {
        // Removes the fragment outside the back stack and allows state loss, so it still works
        // after the host has saved its state. It does nothing when the fragment is not added.
        if (getFragmentManager() != null && isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Closes the viewer. */
    public void exit() {
        if (getFragmentManager() != null) {
            // POP_BACK_STACK_INCLUSIVE pops the TAG entry itself along with every entry added
            // after it.
            getFragmentManager().popBackStack(TAG, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
