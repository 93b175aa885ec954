/*
 * Action menu item view that takes its text colour and icon from a SkinContext. Every constructor
 * leads to the four-argument one, which builds a PageContext over the system skin context when
 * none is passed. init then stores the skin context and applies the themed text colour. On each
 * later initialize call, the item's icon is replaced by the skin drawable with the same resource
 * entry name. With an original skin context, both steps do nothing.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * 用于对符合SkinView标准控件的封装替代。
 */
public class SkinActionMenuItemView extends ActionMenuItemView {
    /**
     * init assigns this before anything else, so skinIcon can fetch drawables on each later
     * initialize call; a null skin context fails in init at isOriginal.
     */
    private SkinContext mSkinContext;

    public SkinActionMenuItemView(Context context) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.actionMenuTextAppearance);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs, defStyle);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(skinContext);
    }

    private void init(SkinContext skinContext) {
        mSkinContext = skinContext;
        if (mSkinContext.isOriginal()) {
            return;
        }
        // The library attr id is mapped through the skin context so it is looked up in the skin's
        // own theme; -1 from getResourceId means the skin theme does not set it.
        int[] toolbarAttrs = new int[] { skinContext.convertResourceId(R.attr.amTextColor) };
        TypedArray array = skinContext.getTheme().obtainStyledAttributes(null, toolbarAttrs, 0, 0);
        try {
            int colorResId = array.getResourceId(0, -1);
            if (colorResId != -1) {
                ColorStateList colorStateList = skinContext.getResources().getColorStateList(colorResId);
                // A colour state list is preferred; a plain colour is read only when that comes
                // back null, and a colour value of 0 leaves the current text colour unchanged.
                if (colorStateList == null) {
                    int color = skinContext.getResources().getColor(colorResId);
                    if (color != 0) {
                        setTextColor(color);
                    }
                }
                else
                    setTextColor(colorStateList);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        // Runs before super.initialize so the skinned icon is already on the item when the
        // superclass binds it.
        skinIcon(itemData);
        super.initialize(itemData, menuType);
    }

    private void skinIcon(MenuItemImpl itemData) {
        if (itemData == null || mSkinContext.isOriginal()) {
            return;
        }
        try {
            // Reads MenuItemImpl's private mIconResId. Its entry name (for example a resource
            // named ic_search) selects the skin drawable with that name. A missing field, a
            // non-positive id or a null drawable keeps the original icon.
            Field fieldIconResId = MenuItemImpl.class.getDeclaredField("mIconResId");
            fieldIconResId.setAccessible(true);
            Object obj = fieldIconResId.get(itemData);
            if (obj == null || !(obj instanceof Integer)) {
                return;
            }
            int iconResId = ((Integer) obj).intValue();
            if (iconResId > 0) {
                String resName = getContext().getResources().getResourceEntryName(iconResId);
                if (!TextUtils.isEmpty(resName)) {
                    Drawable drawable = mSkinContext.getDrawable(resName);
                    if (drawable != null) {
                        itemData.setIcon(drawable);
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
