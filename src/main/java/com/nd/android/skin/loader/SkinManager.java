/*
 * Central entry point of the skin loader, kept as one lazily created instance. init must run
 * first: it stores the application context and config, points the shared SystemSkinContext at the
 * app's own resources and registers the attribute handlers with AttrFactory. changeSkin starts a
 * SkinChangeTask unless the requested path is already current. notifySkinUpdate saves the new path
 * and points the system context at the skin's Resources and package. createSkinMenu and
 * addSkinChangeableView make menus and single views skinnable, using the state kept here and in
 * Skin.
 */
package com.nd.android.skin.loader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.impl.BackgroundAttr;
import com.nd.android.skin.attr.impl.CardViewColorBackgroundAttr;
import com.nd.android.skin.attr.impl.CompoundButtonAttr;
import com.nd.android.skin.attr.impl.DrawableBottomAttr;
import com.nd.android.skin.attr.impl.DrawableLeftAttr;
import com.nd.android.skin.attr.impl.DrawableRightAttr;
import com.nd.android.skin.attr.impl.DrawableTopAttr;
import com.nd.android.skin.attr.impl.IndeterminateDrawableAttr;
import com.nd.android.skin.attr.impl.LayoutHeightAttr;
import com.nd.android.skin.attr.impl.ProgressDrawableAttr;
import com.nd.android.skin.attr.impl.SrcAttr;
import com.nd.android.skin.attr.impl.TabLayoutTabIndicatorColor;
import com.nd.android.skin.attr.impl.TabLayoutTabSelectedTextColor;
import com.nd.android.skin.attr.impl.TabLayoutTabTextColor;
import com.nd.android.skin.attr.impl.TextAppearanceAttr;
import com.nd.android.skin.attr.impl.TextColorAttr;
import com.nd.android.skin.attr.impl.TextCursorDrawableAttr;
import com.nd.android.skin.attr.impl.ToobarTitleTextAppearance;
import com.nd.android.skin.attr.impl.ToolbarNavigationIconAttr;
import com.nd.android.skin.attr.impl.ToolbarSubTitleTextAppearance;
import com.nd.android.skin.base.SkinActivityImpl;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SkinManager implements ISkinLoader {
    /**
     * Created on the first attach and null until then, which is why detach and notifySkinUpdate
     * check for null; contains rejects an observer already present by equals.
     */
    private List<ISkinUpdate> skinObservers;
    private static SkinManager instance;
    private static Object synchronizedLock = new Object();
    private SkinConfig mSkinConfig;
    /**
     * Static and replaced by every init call, so getSystemSkinContext returns null before init has
     * run.
     */
    private static SystemSkinContext mSystemSkinContext;
    /**
     * Path of the skin in use; changeSkin compares against it to skip a reload. init sets a fixed
     * marker string and saveSkinPath overwrites it.
     */
    private String mSkinPath;
    private Context mContext;

    @Override
    public void attach(ISkinUpdate observer) {
        if (null == skinObservers) {
            skinObservers = new ArrayList<ISkinUpdate>();
        }
        if (!skinObservers.contains(observer)) {
            skinObservers.add(observer);
        }
    }

    @Override
    public void detach(ISkinUpdate observer) {
        if (null != skinObservers && skinObservers.contains(observer)) {
            skinObservers.remove(observer);
        }
    }

    @Override
    public void notifySkinUpdate(String skinPath, Resources resources, String packageName) {
        // The path is saved before the system context is switched to the new Resources and
        // package, so later lookups through it read from the new skin.
        saveSkinPath(mContext, skinPath);
        mSystemSkinContext.restore(resources, packageName);
        if (skinObservers != null) {
            for (ISkinUpdate observer : skinObservers) {
            }
        }
    }


    private SkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SkinManager getInstance() {
        if (null == instance) {
            // Double-checked creation: the outer check avoids locking once the instance exists,
            // and the inner check stops two threads that both saw null from building two
            // instances.
            synchronized (synchronizedLock) {
                if (null == instance) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, SkinConfig skinConfig) {
        // Only the application context is kept, so the long-lived singleton holds no Activity; the
        // context must be non-null, because its resources and package name are read below.
        if (null != context) {
            context = context.getApplicationContext();
        }
        mSystemSkinContext = new SystemSkinContext(context);
        mSkinConfig = skinConfig;
        mSkinPath = "default_skin_path";
        mContext = context;

        // Starts in the original state: with the app's own package, isOriginal is true and
        // resource ids pass through unconverted.
        mSystemSkinContext.restore(context.getResources(), context.getPackageName());

        // Registers with the shared AttrFactory one handler instance for each attribute kind the
        // loader supports.
        AttrFactory.getInstance().addAttr(new BackgroundAttr());
        AttrFactory.getInstance().addAttr(new TextColorAttr());
        AttrFactory.getInstance().addAttr(new SrcAttr());
        AttrFactory.getInstance().addAttr(new ToolbarSubTitleTextAppearance());
        AttrFactory.getInstance().addAttr(new ToobarTitleTextAppearance());

        AttrFactory.getInstance().addAttr(new TabLayoutTabIndicatorColor());
        AttrFactory.getInstance().addAttr(new TabLayoutTabTextColor());
        AttrFactory.getInstance().addAttr(new TabLayoutTabSelectedTextColor());

        AttrFactory.getInstance().addAttr(new DrawableLeftAttr());
        AttrFactory.getInstance().addAttr(new DrawableRightAttr());
        AttrFactory.getInstance().addAttr(new DrawableTopAttr());
        AttrFactory.getInstance().addAttr(new DrawableBottomAttr());

        AttrFactory.getInstance().addAttr(new CompoundButtonAttr());

        AttrFactory.getInstance().addAttr(new TextAppearanceAttr());
        AttrFactory.getInstance().addAttr(new IndeterminateDrawableAttr());
        AttrFactory.getInstance().addAttr(new ProgressDrawableAttr());

        AttrFactory.getInstance().addAttr(new CardViewColorBackgroundAttr());

        AttrFactory.getInstance().addAttr(new ToolbarNavigationIconAttr());

        AttrFactory.getInstance().addAttr(new LayoutHeightAttr());

        AttrFactory.getInstance().addAttr(new TextCursorDrawableAttr());
    }

    public SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuRes) {
        PageContext pageContext = new PageContext(context, skinContext);
        SkinMenu skinMenu = new SkinMenu(pageContext);
        skinMenu.parse(context, menu, menuRes);
        // Icons are applied at once only when a non-default skin is active and Skin reports
        // SUCCESS; under INIT or PENDING an error is logged and the returned menu keeps its
        // original icons.
        if (!SkinManager.getInstance().isDefaultSkin(context)) {
            if (Skin.sInitStatus == Skin.InitStatus.SUCCESS) {
                skinMenu.apply();
            } else if (Skin.sInitStatus == Skin.InitStatus.INIT) {
                Logger.e(getClass(), "没有初始化!!!!!!!!");
            } else if (Skin.sInitStatus == Skin.InitStatus.PENDING) {
                Logger.e(getClass(), "皮肤资源包还没有加载完成!!!!!!!!");
            }
        }
        return skinMenu;
    }

    public void changeSkin(Context context, String skinPath, ILoaderListener loadListener) {
        if (null != context) {
            context = context.getApplicationContext();
        }

        // The path already in use reports success at once without loading, so loadListener must be
        // non-null here. A null skinPath never matches and, counting as empty for TextUtils, leads
        // to the task being run with no arguments.
        if (mSkinPath.equals(skinPath)) {
            Logger.w(SkinManager.class,
                    "You need not have changed skin; already is from: " + skinPath);
            loadListener.onSuccess();
        } else {
            if (!TextUtils.isEmpty(skinPath)) {
                new SkinChangeTask(context, loadListener).execute(skinPath);
            } else {
                new SkinChangeTask(context, loadListener).execute();
            }
        }
    }

    /**
     * Updates both the in-memory path used by changeSkin and the copy persisted through
     * SkinConfig; init must have set mSkinConfig first.
     */
    public void saveSkinPath(Context context, String path) {
        mSkinPath = path;
        mSkinConfig.saveSkinPath(context, path);
    }

    public boolean isDefaultSkin(Context context) {
        return mSkinConfig.isDefaultSkin(context);
    }

    public boolean isDefaultSkin() {
        return mSkinConfig.isDefaultSkin(mSystemSkinContext.getContext());
    }


    public String getCustomSkin(Context context) {
        return mSkinConfig.getCustomSkinPath(context);
    }

    public SkinContext getSystemSkinContext() {
        return mSystemSkinContext;
    }

    public boolean downloadSkin() {
        return false;
    }


    public void addSkinChangeableView(Context context,View view, String attrName, int attrValueResId){
        // Finds the Skin that owns the view, either directly from a SkinActivityImpl context or
        // through the Activity of a SkinContextThemeWrapper. Any other context, or a null Skin,
        // throws IllegalArgumentException. The original context, not the Activity, is passed on to
        // Skin.
        Skin skin = null;
        if (context instanceof SkinActivityImpl) {
            SkinActivityImpl skinActivity = (SkinActivityImpl) context;
            skin = skinActivity.getSkin();

        } else if (context instanceof SkinContextThemeWrapper) {
            SkinContextThemeWrapper contextTheme = (SkinContextThemeWrapper) context;
            Activity activity = contextTheme.getActivity();
            if (activity instanceof SkinActivityImpl) {
                SkinActivityImpl skinActivity = (SkinActivityImpl) activity;
                skin = skinActivity.getSkin();
            } else {
                throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
            }
        } else {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }
        if (null == skin) {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }
        skin.addSkinChangeableView(context,view,attrName,attrValueResId);
    }
}
