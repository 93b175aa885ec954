/*
 * Puts a small fluent API over Glide for loading images into views and downloading files. A static
 * with(...) call resolves a RequestManager for the context, or keeps null if Glide fails, in which
 * case every instance loading method does nothing. listener(...) sets an optional LoadListener
 * that is adapted to Glide's RequestListener for later loads. Most URL loads derive a density
 * scale from the URL and apply DensityScaleTransformation before custom targets set the view's
 * image or background. Files can be preloaded, downloaded asynchronously to a LoadFileListener, or
 * fetched synchronously.
 */
package com.nd.sdp.star.starmodule.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader {

    /**
     * android平台 hdpi 密度 scale
     */
    public final static float DENSITY_SCALE_HIGH = 1.5f;

    /**
     * android平台 xhdpi 密度 scale
     */
    public final static float DENSITY_SCALE_XHIGH = 2f;

    /**
     * android平台 xxhdpi 密度 scale
     */
    public final static float DENSITY_SCALE_XXHIGH = 3f;

    /**
     * android平台 xxxhdpi 密度 scale
     */
    public final static float DENSITY_SCALE_XXXHIGH = 4f;

    /**
     * Null when Glide.with failed; each loading method checks it first.
     */
    private RequestManager manager;
    /**
     * Applies to every later load on this instance until replaced; loadRoundImage, preloadFile and
     * loadFile never report to it.
     */
    private LoadListener mListener;

    private GlideImageLoader(RequestManager manager){
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GlideImageLoader with(Context context){
        GlideImageLoader loader;
        // Both Exceptions and Errors are caught, so callers always get a loader, possibly an inert
        // one.
        try {
            loader = new GlideImageLoader(Glide.with(context));
        } catch (Exception | Error e) {
            e.printStackTrace();
            loader = new GlideImageLoader(null);
        }
        return loader;
    }

    public static GlideImageLoader with(Activity activity){
        return with((Context)activity);
    }

    public static GlideImageLoader with(FragmentActivity activity){
        return with((Context)activity);
    }

    /**
     * Fragments resolve through their host activity, so requests follow the activity's lifecycle
     * rather than the fragment's.
     */
    public static GlideImageLoader with(Fragment fragment){
        return with(fragment.getActivity());
    }

    public static GlideImageLoader with(android.support.v4.app.Fragment fragment){
        return with(fragment.getActivity());
    }

    public GlideImageLoader listener(LoadListener listener){
        mListener = listener;
        return this;
    }

    public void loadImage(String imageUrl, final ImageView view){
        loadImage(imageUrl,view,getDensityScaleIos(imageUrl));
    }

    public void loadImage(String imageUrl, final ImageView view, float densityScale){
        if (manager==null) return;
        // A SimpleTarget built with no size asks Glide for the image at its original dimensions,
        // and the drawable is set on the view in onResourceReady.
        manager.load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(mListener==null?null:new MRequestListener(mListener))
                .transform(DensityScaleTransformation.get(densityScale))
                .into(new SimpleTarget<GlideDrawable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setImageDrawable(resource);
                        // Animated drawables such as GIFs play only after start is called; this
                        // custom target has to call it itself.
                        if (!resource.isRunning()) {
                            resource.start();
                        }
                    }
                });
    }

    public void loadImage(@DrawableRes int resId,final ImageView view){
        if (manager==null) return;
        // Resource-id loads get no density transformation and do not start animations.
        manager.load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(mListener==null?null:new MRequestListener(mListener))
                .into(new SimpleTarget<GlideDrawable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setImageDrawable(resource);
                    }
                });
    }

    public void loadRoundImage(String imageUrl, final ImageView view,int radius){
        if (manager==null) return;
        // Loads straight into the view, so Glide sizes the request to the view and
        // RoundTransformation rounds the corners; no listener is attached.
        manager.load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new RoundTransformation(view.getContext(), radius))
                .into(view);
    }

    public void loadCircleImage(String imageUrl, final ImageView view){
        loadCircleImage(imageUrl,view,getDensityScaleIos(imageUrl));
    }

    public void loadCircleImage(String imageUrl, final ImageView view, float densityScale){
        if (manager==null) return;
        BitmapRequestBuilder<String, Bitmap> builder = manager.load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(mListener == null ? null : new MRequestListener(mListener));
        // Transformations run in list order: density scaling first, then square cropping, so the
        // drawable built later receives a square bitmap.
        List<Transformation> cornerList = new ArrayList<>();

        DensityScaleTransformation density = DensityScaleTransformation.get(densityScale);
        if (density!=null){
            Transformation<Bitmap> bitmapTransformation = density.getBitmapTransformation();
            if (bitmapTransformation!=null){
                cornerList.add(bitmapTransformation);
            }
        }
        Transformation<Bitmap> square =  SquareTransformation.get();
        if (square!=null){
            cornerList.add(square);
        }
        // transform is called only when at least one transformation exists.
        if (cornerList.size()>0){
            builder.transform(cornerList.toArray(new Transformation[cornerList.size()]));
        }
        builder.into(new SimpleTarget<Bitmap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        // setCircular clips to a circle sized by the shorter side, which is why
                        // the bitmap is made square first.
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public void loadBackground(String imageUrl,final View view) {
        loadBackground(imageUrl,view,getDensityScaleIos(imageUrl));
    }

    public void loadBackground(String imageUrl,final View view,float densityScale) {
        if (manager==null) return;
        manager.load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(mListener==null?null:new MRequestListener(mListener))
                .transform(DensityScaleTransformation.get(densityScale))
                .into(new SimpleTarget<GlideDrawable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The drawable becomes the view's background rather than its image
                        // content.
                        view.setBackgroundDrawable(resource);
                        if (!resource.isRunning()) {
                            resource.start();
                        }
                    }
                });
    }

    public void load9PatchBackground(String imageUrl,final View view) {
        load9PatchBackground(imageUrl,view,getDensityScaleIos(imageUrl));
    }

    public void load9PatchBackground(String imageUrl,final View view,float densityScale) {
        if (manager==null) return;
        // Loaded as a plain bitmap with no transformation; densityScale feeds only the scale
        // computed on delivery.
        manager.load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(mListener==null?null:new MRequestListener(mListener))
                .into(new SimpleTarget<Bitmap>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Resources res = view.getResources();
                        // Screen density divided by the image's assumed density. For example, a
                        // 3.0 screen with a 2x image gives 3 / 2 = 1.5, which is passed to
                        // NinePatchBitmapFactory.
                        float scale = res.getDisplayMetrics().density / densityScale;
                        Drawable drawable = NinePatchBitmapFactory.createNinePatchDrawable(res, resource, scale);
                        view.setBackgroundDrawable(drawable);
                    }
                } );
    }


    /**
     * 获取默认的平台密度 (仅仅适用于IOS)
     *
     * @param imageUrl 图片url 地址
     */
    private static float getDensityScaleIos(String imageUrl){
        // Only the file name decides: "@3x" or "@3X" gives 3, and anything else, including null or
        // "@2x", gives 2.
        return imageUrl == null || !(imageUrl.contains("@3x") || imageUrl.contains("@3X")) ? DENSITY_SCALE_XHIGH : DENSITY_SCALE_XXHIGH;
    }

    /**
     * SOURCE caches only the downloaded original at low priority, so later loads can read it from
     * disk; a null URL or missing manager is ignored.
     */
    public void preloadFile(String fileUrl) {
        if(manager == null || fileUrl == null)
            return;
        manager.load(fileUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.LOW)
                .preload();
    }

    public void loadFile(String fileUrl,final LoadFileListener loadListener){
        if(manager == null)
            return;
        // downloadOnly stores the source data in Glide's disk cache and delivers that File. On
        // failure the superclass handler runs first, then the listener; a null listener is
        // allowed.
        manager.load(fileUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        if(loadListener != null)
                            loadListener.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if(loadListener != null)
                            loadListener.onFail(e);
                    }
                });
    }

    public static File loadFileSync(String fileUrl) throws ExecutionException, InterruptedException {
        // Blocks the caller until the download finishes, so Glide requires a background thread
        // here; download failures surface as ExecutionException.
        return Glide.with(AppContextUtils.getContext())
            .load(fileUrl)
            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }

    /**
     * Base listener whose onFail does nothing, so subclasses need only implement onSuccess.
     */
    public abstract static class SimpleLoadFileListener implements LoadFileListener {

        public SimpleLoadFileListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFail(Exception e) {}
    }

    public interface LoadFileListener{
        void onFail(Exception e);
        void onSuccess(File file);
    }

    public interface LoadListener{
        void onFail(Exception e);
        void onSuccess();
    }

    /**
     * Adapts Glide request callbacks to LoadListener. Both methods return false so that Glide
     * still delivers the resource or error to the target.
     */
    private static class MRequestListener<T,R> implements RequestListener<T,R>{

        private LoadListener listener;

        private MRequestListener(LoadListener listener){
            this.listener = listener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
            // The listener is non-null, because instances are created only when mListener is set.
            listener.onFail(e);
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
            listener.onSuccess();
            return false;
        }
    }

}
