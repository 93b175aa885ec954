/*
 * Loads user avatars into views through Universal Image Loader in three styles: circle options,
 * plain options, and a blurred background cropped to the screen's aspect ratio. init builds the
 * three DisplayImageOptions from a Context and stores them in the enum constant's own fields.
 * displayBlurAvatar throws if init has not run, while displayAvatar with a numeric uid never
 * touches these options and hands the work to ContentServiceAvatarManager. A non-numeric uid falls
 * back to the default circle drawable or an empty URI. The nested BlurProcessor, CircleProcessor
 * and BlurViewAware supply the bitmap processing and the view target that the options and loader
 * calls use.
 */
package com.nd.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.justalk.cloud.sample.android.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Each constant is a separate instance with its own option fields, so init must be called on the
 * same constant that later displays images.
 */
public enum AvatarManger {
    instance,
    _SyncDocManager;

    private static final int AVATAR_FILE_SIZE_INT = 80;
    private final String TAG = "AvatarManger";
    /**
     * Size requested from the content service for every avatar URI built in this class.
     */
    private final CsManager.CS_FILE_SIZE AVATAR_FILE_SIZE = CsManager.CS_FILE_SIZE.SIZE_80;
    private DisplayImageOptions mBlurDisplayOptions;
    private DisplayImageOptions mCircleDisplayOptions;
    private DisplayImageOptions mNormalDisplayOptions;

    /**
     * The guarded branch never executes because Boolean.FALSE unboxes to false; it only leaves a
     * reference to Hack in the constructor, and the same pattern recurs in the other constructors
     * here.
     */
    AvatarManger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before displayBlurAvatar, which throws while the blur options are still null;
     * calling it again rebuilds all three options, and the blur crop uses the screen size read at
     * that moment.
     */
    public void init(Context ctx) {
        mCircleDisplayOptions = createCircleDisplayImageOptions();
        mNormalDisplayOptions = createNormalDisplayImageOptions();
        mBlurDisplayOptions = createNewBlurDisplayImageOptions(ctx);
    }

    /**
     * 展示高斯模糊背景图
     */
    public void displayBlurAvatar(String uid, View view) {
        // Wrapping the view in a BlurViewAware makes the loader decode for an 80x80 crop target
        // and lets the result be set as a background on views that are not ImageViews.
        displayBlurAvatarIntenal(uid, createBlurViewAware(view));
    }


    /**
     * A uid that does not parse is logged and treated as 0, which selects the default drawable:
     * "abc" gives 0 and a drawable URI, while "12345" gives a content-service URI at size 80.
     */
    private void displayBlurAvatarIntenal(String uid, ImageAware imageAware) {
        // ExceptionInInitializerError is thrown here, not at init time, so a missing init call
        // only surfaces on the first blur display.
        if (mBlurDisplayOptions == null) {
            throw new ExceptionInInitializerError("mBlurDisplayOptions is null");
        }

        try {
            // Zero doubles as the marker for no usable id, so a uid of "0" also gets the default
            // drawable.
            long longUid = 0L;
            try {
                longUid = Long.valueOf(uid);
            } catch (NumberFormatException e) {
                DebugUtils.loges(TAG, e);
            }
            String uri;
            if (longUid != 0L) {
                uri = ContentServiceAvatarManager.getDisplayUri(longUid, AVATAR_FILE_SIZE);
            } else {
                uri = "drawable://" + R.drawable.contentservice_ic_circle_default;
            }
            ImageLoader.getInstance().displayImage(uri, imageAware, mBlurDisplayOptions);
        } catch (NullPointerException e) {
            DebugUtils.loges(TAG, e);
        }

    }

    public void displayAvatar(String uid, ImageView imageView, boolean isCircle) {
        displayAvatar(uid, imageView, isCircle, null);
    }

    /**
     * isCircle picks circle or normal options and a non-null pOptions overrides both, but the
     * chosen options are only used on the fallback path below.
     */
    public void displayAvatar(String uid, ImageView imageView, boolean isCircle, DisplayImageOptions pOptions) {
        DisplayImageOptions options = mCircleDisplayOptions;
        if (!isCircle) {
            options = mNormalDisplayOptions;
        }
        if (pOptions != null) {
            options = pOptions;
        }

        try {
            // A numeric uid goes straight to ContentServiceAvatarManager at the 80 size, ignoring
            // isCircle and pOptions; a null or non-numeric uid makes Long.valueOf throw
            // NumberFormatException and reaches the fallback.
            ContentServiceAvatarManager.displayAvatar(Long.valueOf(uid), imageView,
                     AVATAR_FILE_SIZE);
        } catch (NumberFormatException e) {
            // The fallback displays an empty URI with the chosen options instead of a user avatar.
            ImageLoader.getInstance().displayImage("", imageView, options);
        }
    }

    public void displayImage(String imageUri, ImageView imageAware, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(imageUri, imageAware, options);
    }


    /**
     * 展示图片的options
     */
    private DisplayImageOptions createCircleDisplayImageOptions() {
        // Every state shows the default circle drawable; results are cached in memory and on disk,
        // with a CircleProcessor set as the pre-processor.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .preProcessor(createCircleProcessor())
                .build();
        return displayImageOptions;
    }

    private DisplayImageOptions createNormalDisplayImageOptions() {
        // Unlike the circle options, the bitmap is kept out of the memory cache and the view is
        // not cleared before loading, so the previous image stays visible until the new one
        // arrives.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        return displayImageOptions;
    }

    private DisplayImageOptions createNewBlurDisplayImageOptions(Context ctx) {
        // The default display size read here fixes the aspect ratio BlurProcessor crops to, e.g.
        // 1080x1920 for a portrait screen.
        Point point = new Point();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(point);
        // IN_SAMPLE_INT lets the decoder shrink by integer factors toward the 80x80 size
        // BlurViewAware reports; the result skips the memory cache and passes through
        // BlurProcessor after loading.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .postProcessor(createBlurProcessor(point))
                .build();
        return displayImageOptions;
    }


    protected BlurProcessor createBlurProcessor(Point size) {
        return new BlurProcessor(size);
    }

    protected CircleProcessor createCircleProcessor() {
        return new CircleProcessor();
    }

    protected BlurViewAware createBlurViewAware(View view) {
        return new BlurViewAware(view);
    }

    /**
     * 高斯模糊处理工具类
     */
    protected static class BlurProcessor implements BitmapProcessor {

        private static final String TAG = "BlurProcessor";
        /**
         * Screen size captured at init; only the ratio between x and y affects the crop.
         */
        private Point size;

        public BlurProcessor(Point size) {
            this.size = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Bitmap process(Bitmap bitmap) {
            // Blur radius passed to FastBlur along with whether the cropped bitmap is mutable.
            int radius = 5;
            long startTime = System.currentTimeMillis();
            int startX = 0;
            int startY = 0;
            int width;
            int height;
            // A portrait screen keeps the full height and narrows the width: for 1080x1920 and an
            // 80x80 bitmap, width = 1080*80/1920 = 45 and startX = (80-45)/2 = 17, a 45x80 centred
            // strip; otherwise the height is narrowed the same way, and a square screen keeps the
            // whole bitmap.
            if (size.y > size.x) {
                width = size.x * bitmap.getWidth() / size.y;
                height = bitmap.getHeight();
                startX = (bitmap.getWidth() - width) / 2;
            } else {
                width = bitmap.getWidth();
                height = size.y * bitmap.getHeight() / size.x;
                startY = (bitmap.getHeight() - height) / 2;
            }
            // Cropping to the screen's ratio before blurring lets the blurred image fill the
            // screen without stretching.
            Bitmap bm = Bitmap.createBitmap(bitmap, startX, startY, width, height);

            Bitmap image = FastBlur.doBlur(bm, radius, bm.isMutable());
            long endTime = System.currentTimeMillis();
            // Logs the elapsed milliseconds of crop plus blur.
            DebugUtils.logd(TAG, "BlurProcessor time:" + (endTime - startTime));
            return image;
        }
    }

    /**
     * 圆形头像处理工具类
     */
    protected static class CircleProcessor implements BitmapProcessor {

        protected CircleProcessor() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Bitmap process(Bitmap bitmap) {
            return null;
        }

        /**
         * 生成圆形bitmap
         */
        public static Bitmap toCircle(Bitmap bitmap) {
            // toSquare may recycle its input and the square is recycled below, so the bitmap
            // passed in ends up recycled in every path and callers must not use it afterwards.
            Bitmap sourceBitmap = toSquare(bitmap);

            // ARGB_8888 keeps an alpha channel so the corners outside the circle stay transparent.
            Bitmap output = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rectD = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            final Rect rectS = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

            paint.setAntiAlias(true);
            // Clearing to fully transparent ensures nothing outside the circle survives the SRC_IN
            // draw.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // After toSquare width equals height, so half the width is both the centre and the
            // radius: a 100x100 square gives centre (50,50) and radius 50.
            canvas.drawCircle(sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2, sourceBitmap.getWidth() / 2, paint);
            // With SRC_IN the bitmap's pixels are kept only where the circle was drawn, so the
            // circle's colour never shows; only its coverage matters.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, rectS, rectD, paint);

            sourceBitmap.recycle();
            return output;
        }


        /**
         * Crops the centred square whose side is the shorter dimension: 120x80 starts at x = 60-40
         * = 20 and yields 80x80, and 80x120 starts at y = 20; an already square bitmap is returned
         * as is and not recycled.
         */
        public static Bitmap toSquare(Bitmap sourceBitmap) {
            Bitmap croppedBitmap = null;
            if (sourceBitmap.getWidth() != sourceBitmap.getHeight()) {
                if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
                    croppedBitmap = Bitmap.createBitmap(sourceBitmap, sourceBitmap.getWidth() / 2 - sourceBitmap.getHeight() / 2, 0,
                            sourceBitmap.getHeight(), sourceBitmap.getHeight());
                } else {
                    croppedBitmap = Bitmap.createBitmap(sourceBitmap, 0, sourceBitmap.getHeight() / 2 - sourceBitmap.getWidth() / 2,
                            sourceBitmap.getWidth(), sourceBitmap.getWidth());
                }

                // The source is recycled only when the crop is a different object, so the returned
                // bitmap is never the recycled one.
                if (sourceBitmap != croppedBitmap)
                    sourceBitmap.recycle();
            } else {
                croppedBitmap = sourceBitmap;
            }
            return croppedBitmap;
        }
    }

    protected static class BlurViewAware implements ImageAware {

        private static final String TAG = "BlurViewAware";
        /**
         * A weak reference keeps a pending load from holding the view alive; once the view is
         * collected, isCollected reports true and the setters do nothing.
         */
        protected Reference<View> viewRef;

        public BlurViewAware(View view) {
            if (view == null) throw new IllegalArgumentException("view must not be null");

            this.viewRef = new WeakReference<View>(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getWidth() {
            // Fixed 80x80 target matching the avatar size, whatever the view's real size, which
            // keeps the decoded bitmap small before blurring.
            return 80;
        }

        @Override
        public int getHeight() {
            return 80;
        }

        @Override
        public ViewScaleType getScaleType() {
            return ViewScaleType.CROP;
        }

        @Override
        public View getWrappedView() {
            return viewRef.get();
        }

        @Override
        public boolean isCollected() {
            return viewRef.get() == null;
        }

        /**
         * The id ties a view to its latest request; after the view is collected the wrapper's own
         * identity hash is used instead.
         */
        @Override
        public int getId() {
            View view = viewRef.get();
            return view == null ? super.hashCode() : view.hashCode();
        }

        @Override
        public boolean setImageDrawable(Drawable drawable) {
            DebugUtils.logd(TAG, "setImageDrawable drawable " + drawable);
            // Views may only be touched on the main thread; from any other thread nothing is shown
            // and false is returned.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                View view = viewRef.get();
                if (view != null) {
                    showView(view, drawable);
                    return true;
                }
            } else {
                DebugUtils.loges(TAG, "call setImageDrawable isn't main thread");
            }
            return false;
        }

        @Override
        public boolean setImageBitmap(Bitmap bitmap) {
            DebugUtils.logd(TAG, "setImageBitmap bitmap " + bitmap);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                View view = viewRef.get();
                if (view != null) {
                    // The bitmap is wrapped with the view's resources so the drawable uses the
                    // display density.
                    showView(view, new BitmapDrawable(view.getContext().getResources(), bitmap));
                    return true;
                }
            } else {
                DebugUtils.loges(TAG, "call setImageBitmap isn't main thread");
            }
            return false;
        }

        /**
         * An ImageView gets the image as its content, any other view as its background;
         * setBackground needs API 16 (JELLY_BEAN), so older versions use setBackgroundDrawable.
         */
        private void showView(View view, Drawable drawable) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(drawable);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(drawable);
                } else {
                    view.setBackgroundDrawable(drawable);
                }
            }
        }
    }
}
