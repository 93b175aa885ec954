/*
 * Dispatches avatar display, click, bitmap, cache and URI requests to an IAvatarManager that the
 * subclass's getManager picks for each key. Managers live in a map filled through registerManager,
 * in the subclasses here from their constructors. Without a manager, display falls back to the
 * image loader with an empty URI and one of two fixed option sets, bitmaps fall back to the app
 * icon, and URI lookups yield an empty string. getAvatarBitmapObservable wraps getAvatarBitmap in
 * an AvatarBitmapLoader so loading is deferred until subscription.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import rx.Observable;

/**
 * 按标识分派到已注册的头像管理器
 *
 * @param <T> 标识类型，普通为{@link nd.sdp.android.im.sdk.im.enumConst.EntityGroupType}
 *            或{@link nd.sdp.android.im.sdk.im.enumConst.MessageEntity}
 */
public abstract class AvatarProvider<T> {

    /**
     * Package-visible so subclasses can read it directly in their getManager implementations.
     */
    HashMap<T, IAvatarManager> avatarManagers = new HashMap<T, IAvatarManager>();

    /**
     * Fallback options when disk caching is requested: caches in memory and on disk, runs
     * CircleProcessor before display, and uses the default circle for stub, empty URI and failure.
     */
    private DisplayImageOptions cachedOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .preProcessor(new CircleProcessor())
            .build();
    /**
     * Fallback options when disk caching is not requested: nothing is cached and the view is not
     * reset before loading, so a previous image stays until the default appears.
     */
    private DisplayImageOptions unCachedOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .resetViewBeforeLoading(false)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .build();

    public AvatarProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the manager for a key, or null; every subclass here returns a fallback manager
     * instead of null, so the null branches below matter only for other subclasses.
     */
    abstract IAvatarManager getManager(T object);

    public void registerManager(T object, IAvatarManager manager) {
        // Null keys or managers are skipped and an existing key is never overwritten, so the first
        // registration for a key wins.
        if (object != null && manager != null && !avatarManagers.containsKey(object)) {
            avatarManagers.put(object, manager);
        }
    }

    public void displayAvatar(T object, String uri, ImageView view, boolean cachedInDisk, CsManager.CS_FILE_SIZE csSize, DisplayImageOptions options) {
        IAvatarManager manager = getManager(object);
        if (manager == null) {
            // A non-null options argument overrides the cached/uncached choice made in
            // displayDefault.
            displayDefault(view, cachedInDisk, options);
        } else {
            manager.displayAvatar(uri, view, cachedInDisk, csSize, options);
        }
    }

    public void onAvatarClick(T object, String uri, Context context) {
        if (object == null) {
            return;
        }
        IAvatarManager manager = getManager(object);
        if (manager != null) {
            // A null key does nothing; the manager receives null as its third argument.
            manager.clickAvatar(context, uri, null);
        }
    }

    public Bitmap getAvatarBitmap(T object, Context context, String uri) {
        if (object == null) {
            // A null key yields the application icon as a bitmap.
            return getDefaultBitmap(context);
        }
        IAvatarManager manager = getManager(object);
        if (manager != null) {
            return manager.getAvatarBitmap(context, uri);
        }
        return getDefaultBitmap(context);
    }

    public Observable<? extends Bitmap> getAvatarBitmapObservable(T object, Context context, String uri) {
        // Both contexts are captured now, but no bitmap is loaded until the Observable is
        // subscribed.
        Context appContext = context.getApplicationContext();
        return Observable.create(new AvatarBitmapLoader(this, object, appContext, uri, context));
    }

    public void removeCache(T object, String uri) {
        IAvatarManager manager = getManager(object);
        if (manager != null) {
            manager.removeCache(uri);
        }
    }

    public void clearCache(T object) {
        IAvatarManager manager = getManager(object);
        if (manager != null) {
            manager.clearCache();
        }
    }

    private Bitmap getDefaultBitmap(Context context) {
        // The cast requires the app icon resource to be a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, context.getApplicationInfo().icon);
        return drawable.getBitmap();
    }

    private void displayDefault(ImageView view, boolean cachedInDisk, DisplayImageOptions options) {
        DisplayImageOptions saveOptions = cachedInDisk ? cachedOptions : unCachedOptions;
        // Example: cachedInDisk true with options null picks cachedOptions; any non-null options
        // wins regardless of the flag.
        saveOptions = options == null ? saveOptions : options;
        // The empty URI makes the loader show the chosen options' empty-URI image.
        ImageLoader.getInstance().displayImage("", view, saveOptions);
    }

    public String getDisplayUri(T object, String URI) {
        IAvatarManager manager = getManager(object);
        if (manager == null) {
            return "";
        }
        // The manager turns the raw URI into the form it displays; AvatarBitmapLoader uses this as
        // the memory-cache key.
        return manager.getDisplayUri(URI);
    }

    public String getSizedDisplayUri(T object, String URI, CsManager.CS_FILE_SIZE sizei) {
        IAvatarManager manager = getManager(object);
        if (manager == null) {
            return "";
        }
        return manager.getDisplayUri(URI, sizei);
    }

}
