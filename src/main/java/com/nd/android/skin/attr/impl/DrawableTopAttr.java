/*
 * Reskins a TextView's top compound drawable from a drawable resource of the current skin, keeping
 * its left, right and bottom drawables.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认支持TextView以及它的子类控件的drawableTop属性换肤
 */
public class DrawableTopAttr extends SkinAttr {
	/**
	 * Indices into getCompoundDrawables(), which orders its drawables left, top, right, bottom;
	 * top is index 1 and is the slot replaced.
	 */
	final int LEFT = 0; 
	final int RIGHT = 2; 
	final int BOTTOM = 3; 

    public DrawableTopAttr(){
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }

    @Override
    public String getAttrName(){
        return "drawableTop";
    }

    @Override
    public void apply( SkinContext skinContext , View view , String resName ,
					   String resType ){
		// Other views, non-drawable resources, or a missing drawable leave the view unchanged.
		if( view != null && view instanceof TextView ){
			if( "drawable".equals( resType ) ){
				TextView tv = ( TextView ) view;
				Drawable drawable = skinContext.getDrawable( resName );
				if( drawable != null ){
					Drawable oldDrawables[] = tv.getCompoundDrawables();
					if(oldDrawables.length <= 0){
						tv.setCompoundDrawablesWithIntrinsicBounds( drawable, null, null, null); 
					}else{
						// The other three drawables are passed back because the setter replaces
						// all four at once, giving each its intrinsic bounds.
						tv.setCompoundDrawablesWithIntrinsicBounds( oldDrawables[LEFT], drawable, 
								oldDrawables[RIGHT], oldDrawables[BOTTOM]); 
					}
				}
			}
		}
    }
}
