/*
 * Describes one tab: its label, normal and pressed icon paths, the page it hosts through a
 * PageWrapper, and the page currently open in it. Each instance gets a random UUID, which together
 * with the page class name forms its id; the page parameters are turned into a Bundle on first
 * request and cached.
 */
package com.nd.component;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public final class TabItemInfo
{
    /*标示*/
    private String uuid = null;
    private String mShowName;
    private String mNormalIconPath;
    private String mPressIconPath;
    private PageWrapper mPageWrapper;
    private Bundle mBundle;
    private boolean mNotSwitchTab;

    // 记录当前打开页面
    private PageUri currentUrl;

    public TabItemInfo(){
        uuid = UUID.randomUUID().toString();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the Bundle from the wrapper's parameter map once and keeps it; a later setPageWrapper
     * does not rebuild a cached Bundle. With no wrapper the result is null even if a Bundle was
     * cached, and with no parameters it is null and is tried again on the next call.
     */
    public Bundle getBundle(){
        if (mPageWrapper == null){
            return null;
        }else if (mBundle != null){
            return  mBundle;
        }else {
            HashMap<String,String> param = mPageWrapper.getParam();
            if (param != null && param.size() > 0){
                mBundle = new Bundle();
                Iterator<String> it = param.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = param.get(key);
                    mBundle.putString(key, value);
                }
            }
        }
        return mBundle;
    }


    public PageWrapper getPageWrapper() {
        return mPageWrapper;
    }

    public void setPageWrapper(PageWrapper pageWrapper) {
        mPageWrapper = pageWrapper;
    }

    /**
     * Looks the drawable id up from the path, sizes it to an iconSize square and puts it above the
     * text; registering it with the skin under "drawableTop" lets a skin change replace it. A path
     * that resolves to no id only logs a warning, and the result is false in every case.
     */
    public boolean  setViewDrawable(Skin mSkin, Activity activity,TextView textView, String path, int iconSize)
    {
        if (!TextUtils.isEmpty(path))
        {
            int iconId= ProtocolUtils.getDrawableId(activity, path);
            if (iconId > 0 ){
                Drawable iconDrawable = activity.getResources().getDrawable(iconId);
                iconDrawable.setBounds(0,0,iconSize,iconSize);
                textView.setCompoundDrawables(null, iconDrawable, null, null);
                if (mSkin != null) {
                    mSkin.addSkinChangeableView(activity, textView, "drawableTop",iconId);
                }
            }else {
                Logger.w("TabItemInfo","读取图片出错请检查  drawable-hdpi 是否存在这个文件"+path +" 通过反射方式获取id是 "+iconId);
            }
        }
        return false;
    }

    public String getShowName()
    {
        return mShowName;
    }

    public void setShowName(String showName)
    {
        mShowName = showName;
    }

    public String getClassName()
    {
        if (mPageWrapper != null){
            return mPageWrapper.getClassName();
        }
        return null;
    }



    public String getPressIconPath()
    {
        return mPressIconPath;
    }

    public void setPressIconPath(String pressIconPath)
    {
        this.mPressIconPath = pressIconPath;
    }

    public String getNormalIconPath()
    {
        return mNormalIconPath;
    }

    public void setNormalIconPath(String normalIconPath)
    {
        mNormalIconPath = normalIconPath;
    }

    public String getmPageName(){
        // Empty string, not null, when no page has been recorded.
        return currentUrl!=null?currentUrl.getPageName():"";
    }

    public PageUri getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(PageUri currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getUuid(){
        return uuid;
    }

    /**
     * String concatenation turns a missing class name into "null", so a tab without a page wrapper
     * gets an id such as "null==" followed by its UUID.
     */
    public String getId(){
        return getClassName() + "==" + getUuid();
    }

    public boolean isNotSwitchTab(){
        return mNotSwitchTab;
    }

    public void setNotSwitchTab(boolean value){
       mNotSwitchTab = value;
    }
}
