/*
 * Resolves resources either from the app itself or from a skin package, depending on the Resources
 * and package name last passed to restore. While the package is empty or equals the base context's
 * package, the context is original: ids are used as given and the base theme is returned.
 * Otherwise convertResourceId maps app ids by type and entry name to the skin package, and the
 * theme is rebuilt from the skin's style of the same name. On a miss, id-based value getters log
 * and return 0 or null, while most name-based ones catch NotFoundException and return 0 or null.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

// 自身类,他的资源包就是从主包中来的
public class SystemSkinContext implements SkinContext {
    /**
     * Resources of the active package, null until restore, so every lookup depends on restore
     * having run.
     */
    private Resources mResources;
    /**
     * Package that names are looked up in; comparing it with the base package decides isOriginal.
     */
    private String mPackageName;
    /**
     * The context given at construction; it supplies the original theme and the names of original
     * ids.
     */
    private Context mBaseContext;

    public SystemSkinContext(Context baseContext) {
        mBaseContext = baseContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Context getContext() {
        // Both context accessors return the same base context.
        return mBaseContext;
    }

    @Override
    public Context getBaseContext() {
        return mBaseContext;
    }

    /**
     * 两种情况 1.原来皮肤 2.皮肤资源包
     */
    @Override
    public Resources.Theme getTheme() {
        // A skin package gets a freshly built theme on every call, not a cached one.
        if (isOriginal()) {
            return mBaseContext.getTheme();
        } else {
            return getNewTheme(mBaseContext);
        }
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public String getPageageName() {
        return mPackageName;
    }

    @Override
    public boolean isOriginal() {
        // Before any restore, or with an empty package, the app's own resources count as original.
        if (TextUtils.isEmpty(mPackageName)) {
            return true;
        }
        return mPackageName.equals(mBaseContext.getPackageName());
    }


    @Override
    public Drawable getDrawable(String resName) {
        // getIdentifier returns 0 when the package has no drawable of that name, which is logged
        // and gives null.
        int resId = mResources.getIdentifier(resName, "drawable", mPackageName);
        Drawable drawable = null;
        if (resId != 0) {
            // The one-argument getDrawable is deprecated from API 22, so from there the form
            // taking a theme is used, with a null theme.
            if (Build.VERSION.SDK_INT < 22) {
                drawable = mResources.getDrawable(resId);
            } else {
                drawable = mResources.getDrawable(resId, null);
            }
        } else {
            Logger.w(SystemSkinContext.class, "the resource " + resName + " is not exists in this skin package");
        }

        return drawable;
    }

    @Override
    public Drawable getDrawable(int originalResId) {
        int resId = convertResourceId(originalResId);
        Drawable drawable;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getDrawable() could not find resId at skin file:" + originalResId);
            drawable = null;
        } else {
            drawable = mResources.getDrawable(resId);
        }

        return drawable;
    }

    @Override
    public int getColor(String resName) {
        // A missing name gives id 0, for which getColor throws NotFoundException. It is caught and
        // 0 is returned, which equals fully transparent black, so callers cannot tell a miss from
        // that colour.
        int resId = mResources.getIdentifier(resName, "color", mPackageName);
        int dri = 0;
        try {
            dri = mResources.getColor(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return dri;
    }

    @Override
    public int getColor(int originalResId) {
        int resId = convertResourceId(originalResId);
        int color;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getColor() could not find resId at skin file:" + originalResId);
            color = 0;
        } else {
            color = mResources.getColor(resId);
        }

        return color;
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        int resId = mResources.getIdentifier(resName, "color", mPackageName);
        // Unlike the other name-based lookups, this checks the id first and logs both kinds of
        // miss before returning null.
        if (resId != 0) {
            try {
                return mResources.getColorStateList(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                Logger.w(getClass(), "resName = " + resName + " NotFoundException :" + e.getMessage());
            }
        } else {
            Logger.w(Resources.class, "the resource " + resName + " is not exists in this skin package");
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(int originalResId) {
        int resId = convertResourceId(originalResId);
        ColorStateList colorStateList;

        if (resId == 0 && resId == 0) {
            Logger.w(SystemSkinContext.class, "getColorStateList() could not find resId at skin file:" + originalResId);
            colorStateList = null;
        } else {
            colorStateList = mResources.getColorStateList(resId);
        }

        return colorStateList;
    }

    @Override
    public TypedArray obtainTypedArray(String resName) {
        // The caller owns the returned TypedArray and should recycle it, as with any
        // Resources.obtainTypedArray result; a miss returns null after the caught exception.
        int id = mResources.getIdentifier(resName, "array", mPackageName);
        TypedArray dri = null;
        try {
            dri = mResources.obtainTypedArray(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return dri;
    }

    @Override
    public TypedArray obtainTypedArray(int id) {
        TypedArray array;

        int resId = convertResourceId(id);
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "obtainTypedArray() could not find resId at skin file:" + id);
            array = null;
        } else {
            array = mResources.obtainTypedArray(resId);
        }

        return array;
    }

    @Override
    public int[] getIntArray(String resName) {
        int resId = mResources.getIdentifier(resName, "array", mPackageName);
        int[] dri = null;
        try {
            dri = mResources.getIntArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return dri;
    }

    @Override
    public int[] getIntArray(int id) {
        int resId = convertResourceId(id);

        int[] array;

        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getIntArray() could not find resId at skin file:" + id);
            array = null;

        } else {
            array = mResources.getIntArray(resId);
        }

        return array;
    }

    @Override
    public String[] getStringArray(String resName) {
        int resId = mResources.getIdentifier(resName, "array", mPackageName);
        String[] dri = null;
        try {
            dri = mResources.getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return dri;
    }

    @Override
    public String[] getStringArray(int id) {
        int resId = convertResourceId(id);
        String[] array;

        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getStringArray() could not find resId at skin file:" + id);
            array = null;

        } else {
            array = mResources.getStringArray(resId);
        }

        return array;
    }

    @Override
    public CharSequence[] getTextArray(String resName) {
        int resId = mResources.getIdentifier(resName, "array", mPackageName);
        CharSequence[] dri = null;
        try {
            dri = mResources.getTextArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return dri;
    }

    @Override
    public CharSequence[] getTextArray(int id) {
        CharSequence[] array;

        int resId = convertResourceId(id);
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getTextArray() could not find resId at skin file:" + id);
            array = null;

        } else {
            array = mResources.getTextArray(resId);
        }

        return array;
    }

    @Override
    public int getAttrIdentifier(String name) {
        // Returns 0 when the active package defines no attribute of that name.
        return mResources.getIdentifier(name, "attr", mPackageName);
    }

    @Override
    public int getAttrIdentifier(int originalResid) {

        // Same as convertResourceId: an original context returns the id unchanged, and a skin
        // without that name gives 0.
        return convertResourceId(originalResid);
    }

    @Override
    public int getStyleIdentifier(String resName) {
        return mResources.getIdentifier(resName, "style", mPackageName);
    }

    @Override
    public int getStyleIdentifier(int originalResid) {

        return convertResourceId(originalResid);
    }

    @Override
    public float getDimension(String resName) {
        int resId = mResources.getIdentifier(resName, "dimen", mPackageName);
        float dimension = 0f;
        try {
            // A missing dimen comes back as 0 from the caught exception, the same as a real zero
            // dimension.
            dimension = mResources.getDimension(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return dimension;
    }

    @Override
    public float getDimension(int originalId) {
        int resId = convertResourceId(originalId);
        float dimension;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getDimension() could not find resId at skin file:" + originalId);
            dimension = 0;
        } else {
            dimension = mResources.getDimension(resId);
        }

        return dimension;
    }

    @Override
    public int getDimensionPixelSize(String resName) {
        // Same fallback as getDimension: a missing name gives 0 pixels.
        int resId = mResources.getIdentifier(resName, "dimen", mPackageName);
        int dimension = 0;
        try {
            dimension = mResources.getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return dimension;
    }

    @Override
    public int getDimensionPixelSize(int originalId) {
        int resId = convertResourceId(originalId);
        int dimension;

        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getDimension() could not find resId at skin file:" + originalId);
            dimension = 0;
        } else {
            dimension = mResources.getDimensionPixelSize(resId);
        }

        return dimension;
    }

    // Maps an id of the base context to the same-named resource in the skin package.
    @Override
    public int convertResourceId(int originalResId) {
        int resultId = originalResId;
        // Example: an original id naming drawable/ic_back is read from the base resources as type
        // "drawable" and entry "ic_back", then looked up in the skin package, giving 0 if the skin
        // has no such drawable. The original id must exist in the base resources, since reading
        // its names throws NotFoundException otherwise.
        if (!isOriginal()) {
            String typeName = mBaseContext.getResources().getResourceTypeName(originalResId);
            String resName = mBaseContext.getResources().getResourceEntryName(originalResId);
            resultId = mResources.getIdentifier(resName, typeName, mPackageName);
        }

        return resultId;
    }

    /**
     * Builds a theme from the skin resources, using the style named like the application's theme.
     */
    private Resources.Theme getNewTheme(Context originalContext) {
        // The app must declare a theme, as getResourceEntryName throws NotFoundException for id 0.
        // The skin style with the same entry name is then applied over the new theme with force
        // set to true.
        int originalThemeId = mBaseContext.getApplicationInfo().theme;
        String originalThemeName = mBaseContext.getResources().getResourceEntryName(originalThemeId);

        Resources.Theme theme = getResources().newTheme();
        int identifier = getStyleIdentifier(originalThemeName);
        theme.applyStyle(identifier, true);

        return theme;
    }

    public void restore(Resources skinRes, String packageName) {
        // Nothing from the previous package is cached, so every later lookup and isOriginal check
        // uses the new pair at once.
        this.mResources = skinRes;
        this.mPackageName = packageName;
    }
}
