/*
 * Sets a view's layout height from a dimension resource of the current skin, for layouts whose
 * size changes with the skin.
 */
package com.nd.android.skin.attr.impl;

import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 换肤之后需要动态改变高度的场景
 */
public class LayoutHeightAttr extends SkinAttr {

    public LayoutHeightAttr(){
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }
	
    @Override
    public String getAttrName(){
        return "layout_height";
    }

    @Override
    public void apply( SkinContext skinContext , View view , String resName ,
					   String resType ){
    	// 拿到 类型为dimension的pixel像素
    	if( view != null && "dimen".equals(resType)){
    		int dimen = skinContext.getDimensionPixelSize( resName);
    		// Negative sizes are skipped, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) cannot be set
    		// here; a view without layout params is also left alone.
    		if(dimen >= 0){
    			ViewGroup.LayoutParams params = view.getLayoutParams();
    			if(params != null){
    				params.height = dimen;
    				// Setting the params back makes the view request a new layout with the new
    				// height.
    				view.setLayoutParams(params);
    			}
    		}
    	}
    }
}
