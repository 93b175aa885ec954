/*
 * Builds a fixed, nested configuration tree of LinkedHashMaps, ArrayLists, strings and one Long,
 * and returns it from createMap. Each call builds a new tree from literals with a local stack
 * whose top is the container being filled: a put or add inserts an empty container, a push makes
 * it current, and a pop returns to its parent. The class has no fields, so repeated calls give
 * equal but separate trees. Keys go in in ASCII order, and the linked maps keep that order when
 * iterated.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_app implements IJsonMapCreator {
    public G_app_app() {
        if (false) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String,Object> createMap(){
        // The initial capacity 17 is the number of top-level keys put below. The root is returned
        // through this variable rather than taken back off the stack.
        final Map<String,Object> json = new LinkedHashMap<String,Object>(17);
        // The top of the stack is the container currently being filled.
        Stack<Object> stack = new Stack<Object>();
        // Every push below is matched by a pop, so after the last pop the root is again the only
        // element. An extra pop would make the next peek throw EmptyStackException.
        stack.push(json);
        ((Map)stack.peek()).put("android", (Object)((Map)(new LinkedHashMap<String,Object>(1))));
        // Calling get on the key just put returns the new empty map, which is how the stack
        // reaches a nested container without a local variable.
        stack.push(((Map)stack.peek()).get("android"));
        ((Map)stack.peek()).put("versionMinSdk", "15");
        stack.pop();
        ((Map)stack.peek()).put("appid", "");
        ((Map)stack.peek()).put("build_time", (Object)1503557374687L);
        ((Map)stack.peek()).put("dns_enable", "true");
        ((Map)stack.peek()).put("env", "8");
        ((Map)stack.peek()).put("env_client", "release");
        ((Map)stack.peek()).put("history_url", "https://app-history-server.platform.example/");
        ((Map)stack.peek()).put("label", "示例应用");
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
        // language_group is a list of lists: the outer list holds one inner list, which holds
        // "zh-CN". That is why two pushes and two pops bracket it.
        stack.push(((Map)stack.peek()).get("language_group"));
        ((ArrayList)stack.peek()).add((Object)((ArrayList)(new ArrayList(1))));
        stack.push(((ArrayList)stack.peek()).get(0));
        ((ArrayList)stack.peek()).add("zh-CN");
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("language_list", (Object)((ArrayList)(new ArrayList(7))));
        stack.push(((Map)stack.peek()).get("language_list"));
        ((ArrayList)stack.peek()).add((Map)(new LinkedHashMap<String,Object>(3)));
        // The index passed to get must be the position of the map just added, from 0 here up to 6
        // for the seventh entry. Inserting or removing an entry means renumbering every later get,
        // or the stack points at the wrong map or throws IndexOutOfBoundsException.
        stack.push(((ArrayList)stack.peek()).get(0));
        ((Map)stack.peek()).put("alias", (Map)(new LinkedHashMap<String,Object>(2)));
        // alias gives the code each platform uses, and the two can differ. For example, the entry
        // named "id" below has android "in" and ios "id".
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
        // The first pop leaves the last language entry and the second leaves language_list, back
        // to the root for the remaining top-level keys.
        stack.pop();
        ((Map)stack.peek()).put("launcher", "cmp://com.nd.sdp.uc_component/login");
        ((Map)stack.peek()).put("lite_app_host", "https://lite-app-server.platform.example/");
        ((Map)stack.peek()).put("scope", "app");
        ((Map)stack.peek()).put("stage", "release");
        ((Map)stack.peek()).put("update_host", "https://portal-android-grey.platform.example/");
        return json;
    }
}
