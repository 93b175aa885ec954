/*
 * Binds one view to one skin attribute handler and to the name and type of the resource it uses,
 * so the handler can be run again against any SkinContext.
 */
package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤差异化控件项
 */
public class SkinItem {

    protected String mResName;
    protected String mResType;
    protected View mView;
    protected SkinAttr mSkinAttr;

    public SkinItem( View view , SkinAttr skinAttr , String resType , String resName ){
        this.mView = view;
        this.mSkinAttr = skinAttr;
        this.mResType = resType;
        this.mResName = resName;
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }

    public SkinAttr getSkinAttr(){
        return mSkinAttr;
    }

    public void setSkinAttr( SkinAttr skinAttr ){
        this.mSkinAttr = skinAttr;
    }

    /**
     * 应用皮肤资源属性到视图上
     */
    public void apply( SkinContext skinContext ){
        // Lookups go by resource name and type rather than by id, which lets a skin package supply
        // its own resource under the same name.
        mSkinAttr.apply( skinContext , mView , mResName , mResType );
        
    }
}
