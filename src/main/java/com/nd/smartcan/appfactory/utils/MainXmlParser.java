/*
 * Reads a component description XML, from assets or res/xml, into a list of ComponentEntry objects
 * plus a map of global config params. parse walks the pull-parser events and hands each start and
 * end tag to handleStartTag and handleEndTag. Those two share the inside* flags and the pending
 * component fields as a small state machine. A component's entry is built only when its closing
 * tag is seen, and that same tag resets all per-component state. Results accumulate across calls,
 * since neither the list nor the map is ever cleared.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.commons.util.helper.AssetXmlParserUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Deprecated
public final class MainXmlParser implements IComponentParser{

    private static final int DEFAULT_SIZE = 20;

    /**
     * Grows by one entry per closed component that had a non-empty class; read back through
     * getComponentEntries.
     */
    private List<ComponentEntry> componentEntries = new ArrayList<ComponentEntry>(DEFAULT_SIZE);

    private final static String TAG = "MainXmlParser";

    /**
     * Filled from param tags inside config; a later param with the same key overwrites the earlier
     * value.
     */
    private HashMap<String, String> mglobalConfig = new HashMap<String, String>();

    /**
     * Handlers collected for the current component. It is set to null when the component closes,
     * so each entry keeps its own list and a component with no handler passes null.
     */
    List<HandlerEventInfo> mHandlerEventInfo ;

    /**
     * Parse state shared by handleStartTag and handleEndTag; the string fields below hold the
     * current component's attributes until its end tag.
     */
    boolean insideFeature = false;
    boolean insideAndroid = false;
    boolean insideIOS = false;
    String namespace = "";
    String name = "";
    String href = "";
    String paramName = "";
    String paramValue = "";
    String pluginClass = "";
    JSONObject mJSONObject = null;//组件参数解析
    boolean insideConfig = false;
    boolean insideEvent = false;
    String mEventName = null;

    /**
     * Raw async attribute of the current event; only the string "1" marks its handlers as
     * asynchronous.
     */
    String async = null;


    public MainXmlParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HashMap<String, String> getGlobalConfig() {
        return mglobalConfig;
    }

    @Override
    public List<ComponentEntry> getComponentEntries(){
        return componentEntries;
    }

    @Override
    public void init(Context context, String fileName, String anounceFileName) {
        parseAssetsXml(context, fileName);
    }

    /**
     * Looks up an xml resource first under the package of the context's class, then under the app
     * package name. It returns -1 rather than 0 when neither has it.
     */
    public int getXmlFileId(Context context, String file) {
        int id = context.getResources().getIdentifier(file, "xml", context.getClass()
                .getPackage().getName());
        if(id == 0){
            id = context.getResources().getIdentifier(file, "xml", context.getPackageName());
            if(id == 0){
                Logger.e(TAG, "res/xml/" + file + ".xml is missing!");
                id = -1;
            }
        }
        return id;
    }

    /*
    *解析assets中的xml文件
    * @param context
    * @param resPath 文件路径
    */
    public void parseAssetsXml(Context context,String resPath){
        XmlPullParser xmlParser = AssetXmlParserUtils.getAssetsXml(context,resPath);
        parse(xmlParser);
    }

    public void parse(Context context, int id) {
        parse(context.getResources().getXml(id));
    }

    /**
     * Walks events until END_DOCUMENT. A parse or IO error is logged and parsing stops there.
     */
    public void parse(XmlPullParser xml){
        // The loop starts as if at START_DOCUMENT without asking the parser, so the first next()
        // moves onto the first real event.
        int eventType = XmlPullParser.START_DOCUMENT;
        while(eventType != XmlPullParser.END_DOCUMENT){
            if(eventType == XmlPullParser.START_TAG){
                handleStartTag(xml);
            }else if(eventType == XmlPullParser.END_TAG){
                handleEndTag(xml);
            }
            try {
                // After nextText in handleStartTag the parser already sits on that element's
                // END_TAG, so this next() moves past it and handleEndTag never sees class or param
                // ends; neither needs one.
                eventType = xml.next();
            }catch (XmlPullParserException e){
                LogHandler.e(TAG, "读取xml 失败 xml.next() "+e.getMessage());
                return;
            }catch (IOException e){
                LogHandler.e(TAG, "读取xml IO失败  "+e.getMessage());
                return;
            }
        }
    }

    public void handleStartTag(XmlPullParser xml){
        String strNode = xml.getName();

        // Tags are matched by exact, case-sensitive name in one else-if chain, so a tag triggers
        // at most one branch here.
        if (strNode.equals("config")) {
            insideConfig = true;
        }else if (strNode.equals("event")) {
            insideEvent = true;
            mEventName = xml.getAttributeValue(null, "name");

            // 判断是否为异步标志位
            async = xml.getAttributeValue(null, "async");
        } else if (strNode.equals("component")) {
            insideFeature = true;
            namespace = xml.getAttributeValue(null, "namespace");
            name = xml.getAttributeValue(null, "name");
            href = xml.getAttributeValue(null, "href");
        } else if (insideFeature && strNode.equals("property")) {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject();
            }

            paramName = xml.getAttributeValue(null, "name");
            paramValue = xml.getAttributeValue(null, "value");
            try {
                // Values are stored as strings, and a repeated property name replaces the earlier
                // value.
                mJSONObject.put(paramName, paramValue);
            } catch (JSONException e) {
                Logger.e(TAG, "设置组件属性错误 组件是 " + name + " 属性是 " + paramName + " 值是 " + paramValue);
            }
        } else if (insideFeature && strNode.equals("android")) {
            insideAndroid = true;
        } else if (insideFeature &&  strNode.equals("ios")) {
            insideIOS = true;
        } else if (insideFeature && insideAndroid
                && strNode.equals("class") && insideIOS == false) {
            // 组件类名
            try {
                // nextText returns the element's text and leaves the parser on its end tag; on
                // failure pluginClass keeps its previous value.
                pluginClass = xml.nextText();
            }catch (XmlPullParserException e){
                LogHandler.e(TAG, "读取xml 失败 xml.next() pluginClass "+e.getMessage());
            }catch (IOException e){
                LogHandler.e(TAG, "解析节点 android 获取内容失败"+e.getMessage());
            }
        }else if (insideConfig && strNode.equals("param")){
            String valueKey = xml.getAttributeValue(null, "key");
            String innerText = "";
            try {
                innerText = xml.nextText();
            }catch (XmlPullParserException e){
                LogHandler.e(TAG, "读取xml 失败 xml.next() param "+e.getMessage());
            }catch (IOException e){
                LogHandler.e(TAG, "解析节点 param 获取内容失败"+e.getMessage());
            }

            // If reading the text fails, the key is still stored with an empty string.
            mglobalConfig.put(valueKey,innerText);
        }

        // This check sits outside the else-if chain and needs both an open component and an open
        // event. For example, <event name="login" async="1"><handler component="c"
        // name="onLogin"/></event> inside a component gives one HandlerEventInfo for event login,
        // not synchronous, id c, method onLogin.
        if(insideFeature && insideEvent && strNode.equals("handler")){
            if(mHandlerEventInfo == null){
                mHandlerEventInfo = new ArrayList<HandlerEventInfo>();
            }

            HandlerEventInfo element = new HandlerEventInfo();
            element.setmWantReristerEventName(mEventName);

            // Any value other than "1", including a missing attribute, registers synchronously.
            if("1".equals(async)){
                element.setIsSyncRegister(false);
            }else{
                element.setIsSyncRegister(true);
            }

            String wantId = xml.getAttributeValue(null, "component");
            String methodName = xml.getAttributeValue(null, "name");
            element.setHandlerEventDealWithMethod(methodName);
            element.setWantReristerId(wantId);

            mHandlerEventInfo.add(element);
        }
    }

    public void handleEndTag(XmlPullParser xml) {
        String strNode = xml.getName();

        if (strNode.equals("component")) {
            // A component without a class is dropped with only a log line, but its state is still
            // reset below.
            if (TextUtils.isEmpty(pluginClass)) {
                LogHandler.e(TAG, "发现组件类名是空，将来在注册的时候不能成功注册,请检查格式是否正确，"
                        + "namespace="+namespace +" name="+name);
            } else {
                String proStr = null;
                if (mJSONObject != null) {
                    proStr = mJSONObject.toString();
                }

                // Namespace, name and class are trimmed, while href is passed as read. Properties
                // become a JSON string, or null when none were given.
                componentEntries.add(new ComponentEntry(
                        eliminateSpaces(namespace),
                        eliminateSpaces(name),
                        eliminateSpaces(pluginClass),
                        href,
                        proStr,
                        mHandlerEventInfo,
                        null
                ));
            }

            // Reset
            namespace = "";
            name = "";
            href = "";
            paramName = "";
            paramValue = "";
            pluginClass = "";
            mJSONObject = null;
            insideFeature = false;

            // Reset
            insideAndroid = false;
            insideEvent=false;
            insideIOS=false;
            mEventName = null;
            async=null;
            mHandlerEventInfo = null;
        }

        if (strNode.equals("config")) {
            insideConfig = false;
        }
        // Closing an event clears its name and async flag, so handlers in a later event of the
        // same component don't inherit them; the handler list itself is kept until the component
        // closes.
        if(strNode.equals("event")){
            insideEvent = false;
            mEventName = null;
            async=null;
        }

        // Reset
        if (strNode.equals("android")) {
            insideAndroid = false;
        }
        if (strNode.equals("ios")) {
            insideIOS = false;
        }
    }

    private String eliminateSpaces(String source){
        // Null passes through unchanged.
        return source != null ? source.trim() : source;
    }
}
