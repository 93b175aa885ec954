/*
 * One clickable row for a configured setting: setData shows its name, styles it from
 * ConfigManager's properties, fills the description from the item's load event and builds a
 * pressed-aware background from asset images. A click opens the item's page through AppFactory;
 * before setData has run a click does nothing.
 */
package com.nd.component.Setting;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.IOException;

public class SettingItem extends LinearLayout implements View.OnClickListener{
    private TextView mTVTitle;
    private TextView mTVDescribe;
    private ConfigSettingItem mSetItem;
    /**
     * Image names from the configuration are resolved under this assets folder, so "a.png" becomes
     * "app_factory/images/a.png".
     */
    private final static String IMG_DIR = "app_factory/images/";
    public SettingItem(Context context) {
        super(context);

        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.maincomponent_setting_item, this,true);
        mTVTitle = (TextView)findViewById(R.id.txt_title);
        mTVDescribe = (TextView)findViewById(R.id.txt_des);
        setOnClickListener(this);
    }

    public void setData(ConfigSettingItem item){
        if (item == null){
            return ;
        }
        mSetItem = item;
        mTVTitle.setText(mSetItem.getName());
        ConfigProperty configProperty= ConfigManager.getInstance().getConfigInfo().properties;
        if (configProperty != null){
            mTVTitle.setTextSize(configProperty.getFontSize());
            mTVTitle.setTextColor(configProperty.getFontColor());
            mTVDescribe.setTextColor(configProperty.getDesFontColor());
            mTVDescribe.setTextSize(configProperty.getDesFontSize());
        }
        // The load event runs synchronously on the calling thread; only the "describe" value of
        // the first result is used, and without a result the description keeps its layout text.
        MapScriptable[] des = AppFactory.instance().triggerEventSync(getContext(),item.getOnLoad(),null);
        if (des != null && des.length > 0){
            Object describe = des[0].get("describe");
            if (describe != null)
                mTVDescribe.setText(describe.toString());
        }
        setBackgroundDrawable(getMultiStatusDrawable(item.getImage(),item.getImageSelected()));
    }

    /**
     * StateListDrawable uses the first state set that matches, and an empty set matches every
     * state, so the normal image must be added last or it would hide the pressed and focused ones.
     */
    private StateListDrawable getMultiStatusDrawable(String normalPath, String pressedPath){
        StateListDrawable bg=new StateListDrawable();
        bg.addState(new int[] {android.R.attr.state_pressed}, getDrawable(pressedPath));
        bg.addState(new int[] {android.R.attr.state_focused}, getDrawable(pressedPath));
        bg.addState(new int[0], getDrawable(normalPath));
        return  bg;
    }


    /**
     * Returns null for an empty path or when the asset cannot be opened, logging the IOException;
     * a null drawable leaves that state without an image.
     */
    private BitmapDrawable getDrawable(String path){
        BitmapDrawable drawable = null;
        if (TextUtils.isEmpty(path)){
            return drawable;
        }
        try {
            drawable = new BitmapDrawable(getContext().getResources(),BitmapFactory.decodeStream(getContext().getAssets().open(IMG_DIR+path)));
        }catch (IOException e){
            LogHandler.e("SettingItem","getDrawable  "+e.getMessage());
        }
        return drawable;
    }



    @Override
    public void onClick(View v) {
        if (mSetItem != null){
            AppFactory.instance().goPage(getContext(),mSetItem.getPage());
        }
    }
}
