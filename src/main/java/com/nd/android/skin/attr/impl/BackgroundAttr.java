/*
 * Reskins a view's "background" attribute from a color or drawable resource of the current skin.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class BackgroundAttr extends SkinAttr {

    public BackgroundAttr(){
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }
	
    @Override
    public String getAttrName(){
        return "background";
    }

    @Override
    public void apply( SkinContext skinContext , View view , String resName ,
					   String resType ){
        // Resources of other types are ignored. A color of 0 is taken as not found and leaves the
        // background as it was, and so does a null drawable.
        if( "color".equals( resType ) ){
            int color = skinContext.getColor( resName );
            if (color != 0){
                view.setBackgroundColor( color );
            }

        } else if( "drawable".equals( resType ) ){
            Drawable drawable = skinContext.getDrawable( resName );
            if (drawable != null){
                view.setBackgroundDrawable( drawable );
            }
        }
    }
}
