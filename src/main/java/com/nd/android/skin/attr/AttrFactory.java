/*
 * Process-wide registry that maps an XML attribute name to the SkinAttr that reskins it; Skin
 * looks handlers up here by name.
 */
package com.nd.android.skin.attr;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class AttrFactory {

    private static AttrFactory mInstance;

    /**
     * 获取皮肤控件属性管理器
     */
    public static AttrFactory getInstance(){
        // The single instance is created lazily on the first call.
        if( mInstance == null ){
            mInstance = new AttrFactory();
        }

        return mInstance;
    }

    private AttrFactory(){
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }

    private Map<String , SkinAttr> mAttrs = new HashMap<String , SkinAttr>();

    public AttrFactory addAttr( SkinAttr skinAttr ){
        // Keyed by getAttrName(); registering a second handler under the same name replaces the
        // first.
        mAttrs.put( skinAttr.getAttrName() , skinAttr );
        return this;
    }

    /**
     * Returns null for names that have no registered handler.
     */
    public SkinAttr getSkinAttr( String attr ){
        return mAttrs.get( attr );
    }
}
