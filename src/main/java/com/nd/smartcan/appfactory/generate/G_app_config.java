/*
 * Builds a larger fixed configuration tree with the same stack-driven construction as G_app_app:
 * each createMap call creates new containers, pushes each one to fill it and pops back to its
 * parent. It repeats that generator's top-level keys and values and adds an i18n name map, iOS
 * permission prompt texts, a two-entry language list and per-platform settings. Here android and
 * ios are one-element lists of maps, while in G_app_app android is a single map. The same key
 * therefore has a different type in the two trees, and a cast to Map that works on one fails on
 * the other.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_config implements IJsonMapCreator {
    public G_app_config() {
        if (false) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String,Object> createMap(){
        // 22 is the number of top-level keys inserted below. They go in ASCII order, so i18n sorts
        // before iOSUsageDescription, which sorts before ios, and LinkedHashMap keeps that order
        // on iteration.
        final Map<String,Object> json = new LinkedHashMap<String,Object>(22);
        // The top of the stack is the container currently being filled.
        Stack<Object> stack = new Stack<Object>();
        stack.push(json);
        ((Map)stack.peek()).put("android", (Object)((ArrayList)(new ArrayList(1))));
        // The android value is a list. The push exposes it so the single settings map can be added
        // at index 0 and then pushed in turn.
        stack.push(((Map)stack.peek()).get("android"));
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(0));
        ((Map)stack.peek()).put("android_lancher_icon", "");
        ((Map)stack.peek()).put("notice", "http://cs.platform.example/v0.1/static/cs_app_native_storage/1502089054614.png");
        ((Map)stack.peek()).put("versionMinSdk", "");
        // Two pops close the settings map and then its list, leaving the root on top before appid
        // is put.
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("appid", "");
        ((Map)stack.peek()).put("build_time", (Object)1503557374687L);
        ((Map)stack.peek()).put("cs_offline_host", "http://cs-offline.platform.example");
        ((Map)stack.peek()).put("dns_enable", "true");
        ((Map)stack.peek()).put("env", "8");
        ((Map)stack.peek()).put("env_client", "release");
        ((Map)stack.peek()).put("history_url", "https://app-history-server.platform.example/");
        ((Map)stack.peek()).put("i18n", (Map)(new LinkedHashMap<String,Object>(2)));
        // i18n maps each code in language_enable below, en and zh-CN, to the same display string
        // its language_list entry uses.
        stack.push(((Map)stack.peek()).get("i18n"));
        ((Map)stack.peek()).put("en", "English");
        ((Map)stack.peek()).put("zh-CN", "简体（大陆）");
        stack.pop();
        ((Map)stack.peek()).put("iOSUsageDescription", (Object)((ArrayList)(new ArrayList(1))));
        stack.push(((Map)stack.peek()).get("iOSUsageDescription"));
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(6)));
        // The prompt texts sit under the iOS Info.plist usage-description key names, inside one
        // map held in a one-element list.
        stack.push(((ArrayList)stack.peek()).get(0));
        ((Map)stack.peek()).put("NSCameraUsageDescription", "如果没有相机访问权限，您就无法发送图文消息、扫描二维码、发送小视频、其他功能等；有了相机访问权限，您就能发送图文消息、录制小视频、其他功能等");
        ((Map)stack.peek()).put("NSLocationAlwaysUsageDescription", "如果没有使用地理位置访问权限，您就无法准确地获取个人地理位置等；有了地理位置访问权限，可以实时定位自己的位置等");
        ((Map)stack.peek()).put("NSMicrophoneUsageDescription", "如果没有麦克风访问权限，您就无法发送语音消息、语音微博、其他功能等；允许我获取定位信息，您就能与好友共享您的位置、记录您的运动记、其他功能等");
        ((Map)stack.peek()).put("NSPhotoLibraryUsageDescription", "如果没有相册访问权限，您就无法发送图文消息、发送小视频、其他功能等；有了相机访问权限，您就能发送图文消息、其他功能等");
        ((Map)stack.peek()).put("NSRemindersUsageDescription", "如果没有提醒事项权限，您就无法收到各种新消息的通知提醒等；允许提醒事项权限，您就可以收到各种新消息的通知提醒等");
        ((Map)stack.peek()).put("NSSiriUsageDescription", "是否使用Siri");
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("ios", (Object)((ArrayList)(new ArrayList(1))));
        stack.push(((Map)stack.peek()).get("ios"));
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(5)));
        // Like the android settings, each ios setting is stored as a string, not as a boolean or
        // number.
        stack.push(((ArrayList)stack.peek()).get(0));
        ((Map)stack.peek()).put("UIFileSharing", "");
        ((Map)stack.peek()).put("ios_ats_arbitrary", "");
        ((Map)stack.peek()).put("ios_standard_architecture", "");
        ((Map)stack.peek()).put("pad", "");
        ((Map)stack.peek()).put("versionMinSdk", "");
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("label", "示例应用");
        ((Map)stack.peek()).put("language", (Object)((ArrayList)(new ArrayList(2))));
        // language holds copies of the first two language_list entries, en and zh-CN, with the
        // same alias, display and name values. Each is built as a separate map, so editing one
        // does not change the other.
        stack.push(((Map)stack.peek()).get("language"));
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(0));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "en");
        ((Map)stack.peek()).put("ios", "en");
        stack.pop();
        ((Map)stack.peek()).put("display", "English");
        ((Map)stack.peek()).put("name", "en");
        stack.pop();
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        // get(1) reaches the zh-CN map only because the en map was added first at index 0.
        stack.push(((ArrayList)stack.peek()).get(1));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "zh-CN");
        ((Map)stack.peek()).put("ios", "zh-Hans");
        stack.pop();
        ((Map)stack.peek()).put("display", "简体（大陆）");
        ((Map)stack.peek()).put("name", "zh-CN");
        stack.pop();
        // These pops leave the zh-CN entry and then the language list, returning to the root.
        stack.pop();
        ((Map)stack.peek()).put("language_default", (Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((Map)stack.peek()).get("language_default"));
        ((Map)stack.peek()).put("chs", "zh-CN");
        ((Map)stack.peek()).put("default", "en");
        ((Map)stack.peek()).put("zh", "zh-CN");
        stack.pop();
        ((Map)stack.peek()).put("language_enable", (Object)((ArrayList)(new ArrayList(2))));
        stack.push(((Map)stack.peek()).get("language_enable"));
        ((ArrayList)stack.peek()).add("en");
        ((ArrayList)stack.peek()).add("zh-CN");
        stack.pop();
        ((Map)stack.peek()).put("language_group", (Object)((ArrayList)(new ArrayList(1))));
        stack.push(((Map)stack.peek()).get("language_group"));
        ((ArrayList)stack.peek()).add((Object)((ArrayList)(new ArrayList(1))));
        stack.push(((ArrayList)stack.peek()).get(0));
        ((ArrayList)stack.peek()).add("zh-CN");
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("language_list", (Object)((ArrayList)(new ArrayList(7))));
        // language_list repeats the seven entries of G_app_app. Each entry is added, pushed, given
        // its alias map, display and name, then popped, so the list is back on top for the next
        // add.
        stack.push(((Map)stack.peek()).get("language_list"));
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(0));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "en");
        ((Map)stack.peek()).put("ios", "en");
        stack.pop();
        ((Map)stack.peek()).put("display", "English");
        ((Map)stack.peek()).put("name", "en");
        stack.pop();
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(1));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "zh-CN");
        ((Map)stack.peek()).put("ios", "zh-Hans");
        stack.pop();
        ((Map)stack.peek()).put("display", "简体（大陆）");
        ((Map)stack.peek()).put("name", "zh-CN");
        stack.pop();
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(2));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "zh-HK");
        ((Map)stack.peek()).put("ios", "zh-Hant-HK");
        stack.pop();
        ((Map)stack.peek()).put("display", "繁体（香港）");
        ((Map)stack.peek()).put("name", "zh-HK");
        stack.pop();
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(3));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "zh-TW");
        ((Map)stack.peek()).put("ios", "zh-Hant");
        stack.pop();
        ((Map)stack.peek()).put("display", "繁体（台湾）");
        ((Map)stack.peek()).put("name", "zh-TW");
        stack.pop();
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(4));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        // Here the codes differ: for name "id", Android uses "in" while iOS uses "id", so the name
        // alone does not give the Android code.
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "in");
        ((Map)stack.peek()).put("ios", "id");
        stack.pop();
        ((Map)stack.peek()).put("display", "Indonesia");
        ((Map)stack.peek()).put("name", "id");
        stack.pop();
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(5));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "th");
        ((Map)stack.peek()).put("ios", "th");
        stack.pop();
        ((Map)stack.peek()).put("display", "ไทย");
        ((Map)stack.peek()).put("name", "th");
        stack.pop();
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        stack.push(((ArrayList)stack.peek()).get(6));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        stack.push(((Map)stack.peek()).get("alias"));
        ((Map)stack.peek()).put("android", "ar");
        ((Map)stack.peek()).put("ios", "ar");
        stack.pop();
        ((Map)stack.peek()).put("display", "عربي");
        ((Map)stack.peek()).put("name", "ar");
        stack.pop();
        // After the last entry, this pop leaves language_list and returns to the root. The stack
        // then holds only json until the method returns.
        stack.pop();
        ((Map)stack.peek()).put("launcher", "cmp://com.nd.sdp.uc_component/login");
        ((Map)stack.peek()).put("lite_app_host", "https://lite-app-server.platform.example/");
        ((Map)stack.peek()).put("scope", "app");
        ((Map)stack.peek()).put("stage", "release");
        ((Map)stack.peek()).put("update_host", "https://portal-android-grey.platform.example/");
        // The caller receives the root map. The stack is local, so it is dropped with its one
        // remaining element.
        return json;
    }
}
