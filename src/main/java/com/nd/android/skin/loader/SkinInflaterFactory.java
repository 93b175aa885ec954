/*
 * Creates views for a LayoutInflater by class name and, when the page uses a non-original skin,
 * skins each view as soon as it is created. onCreateView builds the view with createView and
 * parses its skin attributes through the base class. It applies each item to the PageContext only
 * when the current skin is not the default one and Skin initialization has succeeded; otherwise it
 * logs the initialization status.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.SkinItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * Android实现换肤<br/>
 * 提供普通版本Factory，换肤注册有些麻烦，但灵活，可选择部分空间换肤，部分不换<br/>
 * 
 *
 */
public class SkinInflaterFactory extends AbstractSkinInflaterFactory {
	// 上下文包装
	protected PageContext mPageContext;

	// 是否可以换肤
    private boolean mIsChangeable = false;

	/**
	 * Activity使用默认XW皮肤构造函数
	 *
	 */
	public SkinInflaterFactory(Context context, SkinContext pageContext) {
		mPageContext = new PageContext(context, pageContext);
        // Decided once at construction; nothing in this class updates it after a later skin
        // change.
        mIsChangeable = !pageContext.isOriginal();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(context, name, attrs);
        if (view == null)
        {
            // Returning null makes LayoutInflater fall back to its own view creation, and no skin
            // attributes are parsed for that view.
            return null;
        }
		if (mIsChangeable)
		{
            List<SkinItem> skinItems = parseSkinAttr(context, view, attrs);

            if(!SkinManager.getInstance().isDefaultSkin((context))){
                if(Skin.sInitStatus == Skin.InitStatus.SUCCESS){
                    if (skinItems != null) {
                        for (SkinItem item : skinItems) {
                            item.apply(mPageContext);
                        }
                    }
                }else if(Skin.sInitStatus == Skin.InitStatus.INIT){
                     Logger.e(getClass(),"没有初始化!!!!!!!!");
                }else if(Skin.sInitStatus == Skin.InitStatus.PENDING){
                    Logger.e(getClass(),"皮肤资源包还没有加载完成!!!!!!!!");
                }
            }
        }
        return view;
    }

    private View createView(Context context, String name, AttributeSet attrs){
        try {
            View view = null;
            // Names without a dot get a framework package prefix: "View" is tried under
            // android.view., and other names, such as "TextView", under android.widget.; a dotted
            // name is used as the full class name.
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                if (view == null) {
                    view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
                }
                if (view == null) {
                    view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
                }
            } else {
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
            Logger.d(getClass(),"about to create " + name);
            return view;
        } catch (Exception e) {
            Exception exception = e;
            Logger.e(getClass(),"error while create 【" + name + "】 : " + exception.getMessage());
            return null;
        }
    }

}
