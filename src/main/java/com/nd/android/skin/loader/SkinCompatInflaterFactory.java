/*
 * An inflater factory that creates each view and then applies its skin attributes. Creation first
 * goes through the AppCompatDelegate, which gives AppCompat widgets, and falls back to
 * LayoutInflater.createView with guessed package prefixes. Skin attributes are parsed only if the
 * skin context was not the original skin when the factory was built. They are applied to
 * mPageContext only when the current skin is not the default and Skin initialisation has
 * succeeded.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.SkinItem;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 兼容 AppCompat 的换肤 Factory：视图由 AppCompatDelegate 创建（得到 AppCompat 控件），
 * 再按布局中的换肤属性从当前皮肤取资源设置
 */
public class SkinCompatInflaterFactory extends AbstractSkinInflaterFactory {

    protected PageContext mPageContext;
    private final AppCompatDelegate mDelegate;
    private final boolean mIsChangeable;

    public SkinCompatInflaterFactory(AppCompatDelegate delegate, SkinContext pageContext) {
        mDelegate = delegate;
        // A context that is not a PageContext is wrapped in one; pageContext must not be null,
        // because both this line and the next call methods on it.
        mPageContext = pageContext instanceof PageContext ? (PageContext) pageContext
                : new PageContext(pageContext.getContext(), pageContext);
        // This is fixed at construction, so a later skin change does not turn attribute parsing on
        // or off for this factory.
        mIsChangeable = !pageContext.isOriginal();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (mDelegate != null) {
            view = mDelegate.createView(parent, name, context, attrs);
        }
        if (view == null) {
            view = createView(context, name, attrs);
        }
        if (view == null) {
            // A null return leaves the view to LayoutInflater's own creation path.
            return null;
        }
        if (mIsChangeable) {
            List<SkinItem> skinItems = parseSkinAttr(context, view, attrs);
            // Parsing still happens under a default skin or a failed initialisation; only applying
            // the items is skipped.
            if (skinItems != null && !SkinManager.getInstance().isDefaultSkin(context)
                    && Skin.sInitStatus == Skin.InitStatus.SUCCESS) {
                for (SkinItem item : skinItems) {
                    item.apply(mPageContext);
                }
            }
        }
        return view;
    }

    private View createView(Context context, String name, AttributeSet attrs) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A name without a dot is a framework short name. "View" is looked up only in
            // android.view., and any other name is tried in android.widget., android.webkit. and
            // android.view., in that order. For example, "TextView" is found as
            // android.widget.TextView on the first try. When every prefix gives
            // ClassNotFoundException, the result is null.
            if (-1 == name.indexOf('.')) {
                String[] prefixes = "View".equals(name)
                        ? new String[]{"android.view."} : new String[]{"android.widget.", "android.webkit.", "android.view."};
                for (String prefix : prefixes) {
                    try {
                        View view = inflater.createView(name, prefix, attrs);
                        if (view != null) {
                            return view;
                        }
                    } catch (ClassNotFoundException e) {
                        // 试下一个包名
                    }
                }
                return null;
            }
            // A dotted name is a full class name, so no prefix is added.
            return inflater.createView(name, null, attrs);
        } catch (Exception e) {
            // Any other failure is logged and turned into null instead of stopping inflation.
            Logger.e(getClass(), "error while create 【" + name + "】 : " + e.getMessage());
            return null;
        }
    }
}
