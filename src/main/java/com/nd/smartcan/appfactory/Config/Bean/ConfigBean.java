/*
 * Holds one configuration's id and its property map, and answers typed lookups over that map. Flat
 * lookups run through getProperty(key, default). The bool, int and PageUri getters build on it by
 * turning their default into a string and converting the result. Group, index and count lookups
 * pass the map and the config id to ConfigUtils. The constructor keeps the caller's map by
 * reference, so setProperty also writes into the caller's map.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置bean
 * 配置增加字段或者减少字段请在该类进行修改
 *
 */
public final class ConfigBean implements IConfigBean {

    private Map<String,Object> propertyData = null;
    private String mConfigId = null;

    /**
     * 构造函数
     * @param strId 配置id
     * @param setData 配置数据
     */
    public ConfigBean(String strId ,Map<String,Object> setData) {
        mConfigId = strId;
        propertyData = setData;
        // A null map is replaced with an empty HashMap, so every getter and setProperty can use
        // propertyData without a null check.
        if(propertyData == null){
            propertyData = new HashMap<String, Object>();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConfigId(){
        return mConfigId;
    }

    @Override
    public void setProperty(String strKey, String strValue) {
        LogHandler.w("IConfigBean", "setProperty  " + strKey + "=" + strValue);
        // Null or empty keys are ignored. Under a non-empty key, a null value is still passed on
        // to put.
        if(TextUtils.isEmpty(strKey)){
            return;
        }
        propertyData.put(strKey, strValue);
    }

    @Override
    public String getProperty(String strKey, String strDefaultValue) {
        String value = strDefaultValue;
        // Only a non-empty String value replaces the default, and other types fall back to it. For
        // example, {"count": 5} stored as an Integer gives getProperty("count", "x") = "x".
        if(!ConfigUtils.isProEmpty(this.propertyData, strKey, mConfigId)) {
            Object obVal = propertyData.get(strKey);
            if (obVal != null && (obVal instanceof String)){
                String strValue = obVal.toString();
                if (!TextUtils.isEmpty(strValue)){
                    value = obVal.toString();
                }
            }

        }
        return value;
    }

    @Override
    public String getGroupProperty(String strGroupName, String strKey) {
        // Reads the key from the group's first entry, at index 0.
        return getProperty(strGroupName,0,strKey);
    }

    @Override
    public boolean getPropertyBool(String strKey, boolean bDefaultValue) {
        String strValue = getProperty(strKey, bDefaultValue+"");
        if(strValue != null){
            strValue = strValue.trim();
        }
        // Boolean.valueOf gives true only for "true" in any letter case. So a stored "1" or "yes"
        // gives false, even when the default is true.
        return Boolean.valueOf(strValue);
    }

    @Override
    public int getPropertyInt(String strKey, int nDefaultValue) {
        String strValue = getProperty(strKey, nDefaultValue+"");
        int nValue = nDefaultValue;
        try{
            // The string is not trimmed here. " 12" or "99999999999" throws NumberFormatException
            // and yields the default, while "12" gives 12.
            nValue = Integer.valueOf(strValue);
        }catch (NumberFormatException e){
            nValue = nDefaultValue;
            LogHandler.w("ComponentConfigBean","getPropertyInt error key=" + strKey + " " + e.getMessage());
        }
        return nValue;
    }

    @Override
    @Nullable
    public String getProperty(String strGroupName, int nIndex, String strKey) {
        Object ob = ConfigUtils.getPropertyObject(this.propertyData, strGroupName, nIndex, strKey, mConfigId);
        // A missing value comes back as "" rather than null. Non-String values are returned
        // through toString.
        return ob != null ? ob.toString() : "";
    }

    @Override
    public Map<String, Object> getPropertyMap(String strGroupName, int nIndex, String strKey) {
        Object ob = ConfigUtils.getPropertyObject(propertyData,strGroupName,nIndex,strKey, mConfigId);
        if(ob == null || !(ob instanceof Map)){
            ob = null;
        }
        return (Map<String,Object>)ob;
    }

    @Override
    public int getGroupItemCount(String strGroupName) {
        return ConfigUtils.getGroupItemCount(this.propertyData,strGroupName, mConfigId);
    }

    @Override
    @Deprecated
    public HashMap<String, String> getAllSingleProperty() {
        return ConfigUtils.getAllSinglePro(this.propertyData);
    }

    @Override
    @Deprecated
    public Map<String, Object> getAllSinglePropertyWithObject() {
        return ConfigUtils.getAllSingleProWithObject(this.propertyData);
    }

    @Override
    public int getDrawableId(Context context, String strId) {
        return ProtocolUtils.getDrawableId(context,strId);
    }

    @Override
    public PageUri getPropertyPageUri(String strPropertyKey, PageUri defaultValue) {
        String strPage = getProperty(strPropertyKey,null);
        // getProperty returns its null default only when the key has no non-empty String value, so
        // only then is defaultValue returned.
        return (strPage != null) ? (new PageUri(strPage)) : defaultValue;
    }

    @Override
    public String toJsString(){
        String strJson = ConfigUtils.toJsonString(propertyData,"{}");
        return strJson;

    }
}
