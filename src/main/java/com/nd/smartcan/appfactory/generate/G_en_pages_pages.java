/*
 * Builds a fixed, nested tree of page settings on each call to createMap. The root is a
 * LinkedHashMap keyed by page identifiers: one numeric key, ten URI keys and tab. Each value is a
 * page map holding a component name and namespace, a page name, a properties map and a template
 * URI. The tree is assembled with an explicit Stack of containers: a child map or list is put into
 * the container on top and then pushed, scalar values go into whatever is on top, and a pop closes
 * the child. Every leaf is a String, and key and item order follow the order of the put and add
 * calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator by hard-coding every value. There are no fields and no input, so each
 * createMap call returns an equal but separate tree, and a caller can change it without affecting
 * the result of later calls.
 */
public class G_en_pages_pages implements IJsonMapCreator {

    /**
     * Does no setup, so the class can be created with no arguments, and nothing carries over
     * between createMap calls.
     */
    public G_en_pages_pages()
    {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            // Boolean.FALSE unboxes to false, so this print is skipped on every construction and
            // the constructor has no visible effect.
            System.out.println(Hack.class);
        }
    }

    /**
     * Each step below first re-reads the stack top into _map or _list, because the step before may
     * have pushed a child or popped back to a parent. The pushes and pops must balance so that
     * only the root is left when the method returns. If there were one pop too many, a peek on the
     * empty Stack would throw EmptyStackException. If there were one pop too few, the method would
     * return a nested map instead of the root. Path comments such as _1:tab:properties number list
     * positions from 1, while the ArrayList indexes used in get start at 0.
     */
    @Override
    public Map<String, Object> createMap()
    {
        //_1
        Stack<Object> _stack = new Stack<Object>();
        // The capacity of 12 equals the number of top-level keys added below: the numeric page
        // key, ten URI keys and tab. It is only a sizing hint, so a thirteenth page would still be
        // accepted without changing this number.
        LinkedHashMap _map = new LinkedHashMap(12);
        // Set from peek whenever an ArrayList is on top, so that add and the matching get(index)
        // work on the same list instance.
        ArrayList _list;
        // The root stays at the bottom of the stack for the whole method. Every later push is
        // matched by a pop, so the final peek finds this same map again.
        _stack.push(_map);

        //_1:1502089225212
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 8 matches the eight keys this entry receives: __namespace, __type, _component,
        // _page_name, component, page_name, properties and template. These are three more than the
        // five used by the URI-keyed entries.
        _map.put("1502089225212", new LinkedHashMap(8));
        // get returns the same instance that was just stored, so everything written through the
        // pushed reference appears inside the root's entry.
        _stack.push(_map.get("1502089225212"));
        //_1:1502089225212:__namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__namespace", "com.nd.smartcan.appfactory.main_component");
        //_1:1502089225212:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:1502089225212:_component
        _map = (LinkedHashMap) _stack.peek();
        // The _component map gets only name and namespace. It is closed by the pop below before
        // _page_name is written.
        _map.put("_component", new LinkedHashMap(2));
        _stack.push(_map.get("_component"));
        //_1:1502089225212:_component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "main_component");
        //_1:1502089225212:_component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.smartcan.appfactory");
        // Without this pop, _page_name and every later key of this page would be stored inside the
        // _component map instead of the page entry.
        _stack.pop();
        //_1:1502089225212:_page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_page_name", "main");
        //_1:1502089225212:component
        _map = (LinkedHashMap) _stack.peek();
        // component receives the same name and namespace as _component, and the same holds for
        // page_name and _page_name. Each copy is written separately, so changing one value here
        // leaves its twin unchanged.
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:1502089225212:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "main_component");
        //_1:1502089225212:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.smartcan.appfactory");
        _stack.pop();
        //_1:1502089225212:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "main");
        //_1:1502089225212:properties
        _map = (LinkedHashMap) _stack.peek();
        // properties ends with two keys in this order: items, then page_display. page_display can
        // only be put after the items list has been built and popped.
        _map.put("properties", new LinkedHashMap(2));
        _stack.push(_map.get("properties"));
        //_1:1502089225212:properties:items
        _map = (LinkedHashMap) _stack.peek();
        // Created empty with capacity 3 and then filled by three add calls. Each item map is
        // pushed by index right after it is added.
        _map.put("items", new ArrayList(3));
        _stack.push(_map.get("items"));
        //_1:1502089225212:properties:items:1
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(7));
        // get(0) is right only because this is the first add. Items two and three use get(1) and
        // get(2). The index must equal the number of items already in the list, or get throws
        // IndexOutOfBoundsException or returns an earlier item that would then receive the new
        // keys.
        _stack.push(_list.get(0));
        //_1:1502089225212:properties:items:1:_not_switch_tab
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 7 on each item map covers its seven keys. On this page _not_switch_tab and
        // _stick are empty strings, while the tab page items store "false" for _stick.
        _map.put("_not_switch_tab", "");
        //_1:1502089225212:properties:items:1:_stick
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_stick", "");
        //_1:1502089225212:properties:items:1:image
        _map = (LinkedHashMap) _stack.peek();
        // The image file names embed the owning page key, here 1502089225212, followed by per-item
        // segments. image_selected differs from image only by the _selected ending before .png.
        _map.put("image", "main_pageid_1502089225212_d71ab9a3_76f508e0_today_report_page_image.png");
        //_1:1502089225212:properties:items:1:image_selected
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image_selected", "main_pageid_1502089225212_d71ab9a3_76f508e0_today_report_page_image_selected.png");
        //_1:1502089225212:properties:items:1:page
        _map = (LinkedHashMap) _stack.peek();
        // page holds a component URI for this item. None of the three page URIs in this list is
        // also a top-level key of the returned map.
        _map.put("page", "cmp://com.nd.sdp.component.parent-report/today_report_page");
        //_1:1502089225212:properties:items:1:param
        _map = (LinkedHashMap) _stack.peek();
        // param is an empty map that is pushed and popped with no entries in between. Each item
        // therefore has a param key holding its own empty LinkedHashMap, never a shared one.
        _map.put("param", new LinkedHashMap(0));
        _stack.push(_map.get("param"));
        //_1:1502089225212:properties:items:1:text
        _stack.pop();
        _map = (LinkedHashMap) _stack.peek();
        _map.put("text", "");
        // Closes item 1 and leaves the items list on top, ready for the next add.
        _stack.pop();
        //_1:1502089225212:properties:items:2
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(7));
        _stack.push(_list.get(1));
        //_1:1502089225212:properties:items:2:_not_switch_tab
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_not_switch_tab", "");
        //_1:1502089225212:properties:items:2:_stick
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_stick", "");
        //_1:1502089225212:properties:items:2:image
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image", "main_pageid_1502089225212_d71ab9a3_756f2f67_study_report_image.png");
        //_1:1502089225212:properties:items:2:image_selected
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image_selected", "main_pageid_1502089225212_d71ab9a3_756f2f67_study_report_image_selected.png");
        //_1:1502089225212:properties:items:2:page
        _map = (LinkedHashMap) _stack.peek();
        // Item 2 has the same seven-key layout as item 1. Only the image names and page differ,
        // and text again stays empty.
        _map.put("page", "cmp://com.nd.homework/parent/study-report");
        //_1:1502089225212:properties:items:2:param
        _map = (LinkedHashMap) _stack.peek();
        _map.put("param", new LinkedHashMap(0));
        _stack.push(_map.get("param"));
        //_1:1502089225212:properties:items:2:text
        _stack.pop();
        _map = (LinkedHashMap) _stack.peek();
        _map.put("text", "");
        _stack.pop();
        //_1:1502089225212:properties:items:3
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(7));
        // get(2) selects the third item, the last one that fits the initial capacity of 3 given to
        // this list.
        _stack.push(_list.get(2));
        //_1:1502089225212:properties:items:3:_not_switch_tab
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_not_switch_tab", "");
        //_1:1502089225212:properties:items:3:_stick
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_stick", "");
        //_1:1502089225212:properties:items:3:image
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image", "main_pageid_1502089225212_d71ab9a3_3c36556d_performance_page_image.png");
        //_1:1502089225212:properties:items:3:image_selected
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image_selected", "main_pageid_1502089225212_d71ab9a3_3c36556d_performance_page_image_selected.png");
        //_1:1502089225212:properties:items:3:page
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page", "cmp://com.nd.sdp.component.parent-report/performance_page");
        //_1:1502089225212:properties:items:3:param
        _map = (LinkedHashMap) _stack.peek();
        _map.put("param", new LinkedHashMap(0));
        _stack.push(_map.get("param"));
        //_1:1502089225212:properties:items:3:text
        _stack.pop();
        _map = (LinkedHashMap) _stack.peek();
        _map.put("text", "");
        // Closes item 3. The next pop removes the items list itself, which puts the properties map
        // back on top.
        _stack.pop();

        // The list popped here is the same instance already stored under items, so assigning it to
        // _list copies nothing.
        _list = (ArrayList) _stack.pop();
        //_1:1502089225212:properties:page_display
        _map = (LinkedHashMap) _stack.peek();
        // page_display is written with Unicode escapes in the source, but it is stored as an
        // ordinary String like every other value.
        _map.put("page_display", "TAB\u5e03\u5c401");
        // Pops properties so that the page entry is on top. This is why template becomes a sibling
        // of properties and not a key inside it.
        _stack.pop();

        //_1:1502089225212:template
        _map = (LinkedHashMap) _stack.peek();
        // The template's pageid query value equals this entry's own root key, 1502089225212.
        _map.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=1502089225212");
        // Pops the page entry, returning to the root before the next top-level key is put.
        _stack.pop();

        //_1:cmp://com.nd.hy.e-exam/exam_preparation
        _map = (LinkedHashMap) _stack.peek();
        // URI-keyed entries use capacity 5 for their five keys: __type, component, page_name,
        // properties and template. They have no __namespace and no underscored copies.
        _map.put("cmp://com.nd.hy.e-exam/exam_preparation", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.hy.e-exam/exam_preparation"));
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "e-exam");
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.hy");
        _stack.pop();
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:page_name
        _map = (LinkedHashMap) _stack.peek();
        // page_name equals the last path segment of this entry's root key.
        _map.put("page_name", "exam_preparation");
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:properties
        _map = (LinkedHashMap) _stack.peek();
        _map.put("properties", new LinkedHashMap(2));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:properties:interval_subjects
        _map = (LinkedHashMap) _stack.peek();
        // Numbers are stored as strings: interval_subjects is "2" and interval_time is "10".
        // Anything that needs them as numbers has to parse them first.
        _map.put("interval_subjects", "2");
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:properties:interval_time
        _map = (LinkedHashMap) _stack.peek();
        _map.put("interval_time", "10");
        _stack.pop();
        //_1:cmp://com.nd.hy.e-exam/exam_preparation:template
        _map = (LinkedHashMap) _stack.peek();
        // For every URI-keyed entry, the template value repeats the entry's root key exactly.
        _map.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
        _stack.pop();

        //_1:cmp://com.nd.sdp.uc_component/login
        _map = (LinkedHashMap) _stack.peek();
        // The login entry has the largest properties map in the tree. The entry itself keeps the
        // same five-key layout as the other URI entries.
        _map.put("cmp://com.nd.sdp.uc_component/login", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.sdp.uc_component/login"));
        //_1:cmp://com.nd.sdp.uc_component/login:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.sdp.uc_component/login:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.sdp.uc_component/login:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "uc_component");
        //_1:cmp://com.nd.sdp.uc_component/login:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.sdp");
        _stack.pop();
        //_1:cmp://com.nd.sdp.uc_component/login:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "login");
        //_1:cmp://com.nd.sdp.uc_component/login:properties
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 33 matches the 33 property keys put below. All of them are String values, and
        // many are empty.
        _map.put("properties", new LinkedHashMap(33));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.sdp.uc_component/login:properties:account_hint
        _map = (LinkedHashMap) _stack.peek();
        _map.put("account_hint", "Please enter your account.");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:auto_login
        _map = (LinkedHashMap) _stack.peek();
        // Booleans are the strings "true" and "false". An empty string, as used for several keys
        // below, is a third value, distinct from both.
        _map.put("auto_login", "true");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:customer_service_phone
        _map = (LinkedHashMap) _stack.peek();
        _map.put("customer_service_phone", "000-000-0000");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:email_host_list
        _map = (LinkedHashMap) _stack.peek();
        // email_host_list is a single comma-separated String, not a List. It and email_suffix_list
        // each hold 24 comma-separated entries, so splitting on commas yields the individual hosts
        // and suffixes.
        _map.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:email_suffix_list
        _map = (LinkedHashMap) _stack.peek();
        _map.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:login_success_page
        _map = (LinkedHashMap) _stack.peek();
        // This is the same string as the template stored for the tab entry at the end of this
        // method, so the value points at a page that also exists in this tree.
        _map.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:login_uri
        _map = (LinkedHashMap) _stack.peek();
        _map.put("login_uri", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:logo
        _map = (LinkedHashMap) _stack.peek();
        // Like the item images, this file name begins with the page name, here login.
        _map.put("logo", "login_72efe7aa_logo.png");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:on_account_register_button_click
        _map = (LinkedHashMap) _stack.peek();
        _map.put("on_account_register_button_click", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:on_reset_password_button_click
        _map = (LinkedHashMap) _stack.peek();
        _map.put("on_reset_password_button_click", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:open_forget_password
        _map = (LinkedHashMap) _stack.peek();
        _map.put("open_forget_password", "true");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:open_guide_login
        _map = (LinkedHashMap) _stack.peek();
        _map.put("open_guide_login", "false");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:open_need_complete_userinfo
        _map = (LinkedHashMap) _stack.peek();
        _map.put("open_need_complete_userinfo", "true");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:open_register_account
        _map = (LinkedHashMap) _stack.peek();
        // open_register_account is empty, while open_register_account_by_email is "false". A
        // lookup sees these as two different values.
        _map.put("open_register_account", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:open_register_account_by_email
        _map = (LinkedHashMap) _stack.peek();
        _map.put("open_register_account_by_email", "false");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:open_third_bind
        _map = (LinkedHashMap) _stack.peek();
        _map.put("open_third_bind", "false");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:open_third_login
        _map = (LinkedHashMap) _stack.peek();
        _map.put("open_third_login", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:open_third_login_text
        _map = (LinkedHashMap) _stack.peek();
        _map.put("open_third_login_text", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:password
        _map = (LinkedHashMap) _stack.peek();
        _map.put("password", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:password_level
        _map = (LinkedHashMap) _stack.peek();
        // password_level is the string "0", not an int, like the other numeric settings in this
        // tree.
        _map.put("password_level", "0");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:psw_hint
        _map = (LinkedHashMap) _stack.peek();
        _map.put("psw_hint", "Please enter your password.");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:register_success_page
        _map = (LinkedHashMap) _stack.peek();
        _map.put("register_success_page", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:show_password_switch
        _map = (LinkedHashMap) _stack.peek();
        _map.put("show_password_switch", "false");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:show_user_agreement
        _map = (LinkedHashMap) _stack.peek();
        _map.put("show_user_agreement", "false");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:take_over_app_key_android
        _map = (LinkedHashMap) _stack.peek();
        // The six take_over keys come in android and ios pairs for app key, app secret and login
        // URL. All six are empty here.
        _map.put("take_over_app_key_android", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:take_over_app_key_ios
        _map = (LinkedHashMap) _stack.peek();
        _map.put("take_over_app_key_ios", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:take_over_app_secret_android
        _map = (LinkedHashMap) _stack.peek();
        _map.put("take_over_app_secret_android", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:take_over_app_secret_ios
        _map = (LinkedHashMap) _stack.peek();
        _map.put("take_over_app_secret_ios", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:take_over_login_url_android
        _map = (LinkedHashMap) _stack.peek();
        _map.put("take_over_login_url_android", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:take_over_login_url_ios
        _map = (LinkedHashMap) _stack.peek();
        _map.put("take_over_login_url_ios", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:uc_is_landscape
        _map = (LinkedHashMap) _stack.peek();
        _map.put("uc_is_landscape", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:user_agreement_url
        _map = (LinkedHashMap) _stack.peek();
        _map.put("user_agreement_url", "");
        //_1:cmp://com.nd.sdp.uc_component/login:properties:user_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("user_name", "");
        // Pops properties back to the login entry so that template is stored beside it.
        _stack.pop();
        //_1:cmp://com.nd.sdp.uc_component/login:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "cmp://com.nd.sdp.uc_component/login");
        // Returns to the root, leaving the stack with one element, as after every page.
        _stack.pop();

        //_1:cmp://com.nd.social.im/chat
        _map = (LinkedHashMap) _stack.peek();
        _map.put("cmp://com.nd.social.im/chat", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.social.im/chat"));
        //_1:cmp://com.nd.social.im/chat:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.social.im/chat:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.social.im/chat:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "im");
        //_1:cmp://com.nd.social.im/chat:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.social");
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "chat");
        //_1:cmp://com.nd.social.im/chat:properties
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 3 matches the three flag strings below.
        _map.put("properties", new LinkedHashMap(3));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.social.im/chat:properties:im_chat_input_spell_check_default
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_chat_input_spell_check_default", "true");
        //_1:cmp://com.nd.social.im/chat:properties:im_flash_chat_enable
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_flash_chat_enable", "false");
        //_1:cmp://com.nd.social.im/chat:properties:im_support_burn_message
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_support_burn_message", "false");
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "cmp://com.nd.social.im/chat");
        _stack.pop();

        //_1:cmp://com.nd.social.im/chat_list
        _map = (LinkedHashMap) _stack.peek();
        _map.put("cmp://com.nd.social.im/chat_list", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.social.im/chat_list"));
        //_1:cmp://com.nd.social.im/chat_list:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.social.im/chat_list:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.social.im/chat_list:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "im");
        //_1:cmp://com.nd.social.im/chat_list:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.social");
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat_list:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "chat_list");
        //_1:cmp://com.nd.social.im/chat_list:properties
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 9 counts im_nav_menu_sort as one key. It is the fifth key, so the four keys
        // after it can only be written once its list has been popped.
        _map.put("properties", new LinkedHashMap(9));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.social.im/chat_list:properties:im_aide_visable
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_aide_visable", "true");
        //_1:cmp://com.nd.social.im/chat_list:properties:im_chatlist_top_btn_visible
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_chatlist_top_btn_visible", "false");
        //_1:cmp://com.nd.social.im/chat_list:properties:im_community_enabled
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_community_enabled", "false");
        //_1:cmp://com.nd.social.im/chat_list:properties:im_contact_click
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_contact_click", "");
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort
        _map = (LinkedHashMap) _stack.peek();
        // A list of six one-key maps rather than a list of strings. Each map holds
        // im_nav_menu_item, and the list order is the order of the add calls: friend, group,
        // official, aide, qrcode, feedback.
        _map.put("im_nav_menu_sort", new ArrayList(6));
        _stack.push(_map.get("im_nav_menu_sort"));
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:1
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        // Each one-key map is pushed, filled and popped straight away. As with the page items,
        // get(n) must equal the number of earlier adds.
        _stack.push(_list.get(0));
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:1:im_nav_menu_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_nav_menu_item", "friend");
        // Popping back to the list makes the next add append a sibling instead of nesting inside
        // this map.
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:2
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(1));
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:2:im_nav_menu_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_nav_menu_item", "group");
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:3
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(2));
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:3:im_nav_menu_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_nav_menu_item", "official");
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:4
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(3));
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:4:im_nav_menu_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_nav_menu_item", "aide");
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:5
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(4));
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:5:im_nav_menu_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_nav_menu_item", "qrcode");
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:6
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(5));
        //_1:cmp://com.nd.social.im/chat_list:properties:im_nav_menu_sort:6:im_nav_menu_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_nav_menu_item", "feedback");
        _stack.pop();

        // Pops the menu list so the properties map is on top for the four remaining keys.
        _list = (ArrayList) _stack.pop();
        //_1:cmp://com.nd.social.im/chat_list:properties:im_recent_all_readed_visible
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_recent_all_readed_visible", "true");
        //_1:cmp://com.nd.social.im/chat_list:properties:im_recent_more_icon
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_recent_more_icon", "");
        //_1:cmp://com.nd.social.im/chat_list:properties:im_recent_more_menu_visible
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_recent_more_menu_visible", "true");
        //_1:cmp://com.nd.social.im/chat_list:properties:im_show_contact_tab
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_show_contact_tab", "true");
        _stack.pop();
        //_1:cmp://com.nd.social.im/chat_list:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "cmp://com.nd.social.im/chat_list");
        _stack.pop();

        //_1:cmp://com.nd.social.im/contact
        _map = (LinkedHashMap) _stack.peek();
        _map.put("cmp://com.nd.social.im/contact", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.social.im/contact"));
        //_1:cmp://com.nd.social.im/contact:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.social.im/contact:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.social.im/contact:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "im");
        //_1:cmp://com.nd.social.im/contact:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.social");
        _stack.pop();
        //_1:cmp://com.nd.social.im/contact:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "contact");
        //_1:cmp://com.nd.social.im/contact:properties
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 1, because im_address_nav_sort is the only property. Once its list is done, the
        // properties map can be closed at once.
        _map.put("properties", new LinkedHashMap(1));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 4 for four one-key maps in the order friend, group, org, official. The list
        // shares friend, group and official with im_nav_menu_sort and adds org.
        _map.put("im_address_nav_sort", new ArrayList(4));
        _stack.push(_map.get("im_address_nav_sort"));
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort:1
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(0));
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort:1:im_address_nav_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_address_nav_item", "friend");
        _stack.pop();
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort:2
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(1));
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort:2:im_address_nav_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_address_nav_item", "group");
        _stack.pop();
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort:3
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(2));
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort:3:im_address_nav_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_address_nav_item", "org");
        _stack.pop();
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort:4
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(1));
        _stack.push(_list.get(3));
        //_1:cmp://com.nd.social.im/contact:properties:im_address_nav_sort:4:im_address_nav_item
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_address_nav_item", "official");
        _stack.pop();

        // No property follows the list, so the list and the properties map are popped back to
        // back. The map popped into _map is then replaced by the peek two lines down, which
        // returns the contact entry.
        _list = (ArrayList) _stack.pop();
        _map = (LinkedHashMap) _stack.pop();
        //_1:cmp://com.nd.social.im/contact:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "cmp://com.nd.social.im/contact");
        _stack.pop();

        //_1:cmp://com.nd.social.im/friend_list
        _map = (LinkedHashMap) _stack.peek();
        _map.put("cmp://com.nd.social.im/friend_list", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.social.im/friend_list"));
        //_1:cmp://com.nd.social.im/friend_list:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.social.im/friend_list:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.social.im/friend_list:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "im");
        //_1:cmp://com.nd.social.im/friend_list:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.social");
        _stack.pop();
        //_1:cmp://com.nd.social.im/friend_list:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "friend_list");
        //_1:cmp://com.nd.social.im/friend_list:properties
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 3 for the three properties below. im_add_friend_page is empty, unlike the two
        // flags.
        _map.put("properties", new LinkedHashMap(3));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.social.im/friend_list:properties:im_add_friend_page
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_add_friend_page", "");
        //_1:cmp://com.nd.social.im/friend_list:properties:im_close_friend
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_close_friend", "false");
        //_1:cmp://com.nd.social.im/friend_list:properties:im_friend_display_follow
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_friend_display_follow", "true");
        _stack.pop();
        //_1:cmp://com.nd.social.im/friend_list:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "cmp://com.nd.social.im/friend_list");
        _stack.pop();

        //_1:cmp://com.nd.social.im/group_detail
        _map = (LinkedHashMap) _stack.peek();
        _map.put("cmp://com.nd.social.im/group_detail", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.social.im/group_detail"));
        //_1:cmp://com.nd.social.im/group_detail:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.social.im/group_detail:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.social.im/group_detail:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "im");
        //_1:cmp://com.nd.social.im/group_detail:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.social");
        _stack.pop();
        //_1:cmp://com.nd.social.im/group_detail:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "group_detail");
        //_1:cmp://com.nd.social.im/group_detail:properties
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 5 matches the five properties below, four flags and one empty URL.
        _map.put("properties", new LinkedHashMap(5));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.social.im/group_detail:properties:im_entry_group_pay_enable
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_entry_group_pay_enable", "false");
        //_1:cmp://com.nd.social.im/group_detail:properties:im_group_member_list_cell_click_enable
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_group_member_list_cell_click_enable", "true");
        //_1:cmp://com.nd.social.im/group_detail:properties:im_group_space_url
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_group_space_url", "");
        //_1:cmp://com.nd.social.im/group_detail:properties:im_support_burn_message_group
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_support_burn_message_group", "false");
        //_1:cmp://com.nd.social.im/group_detail:properties:use_advanced_group_verification
        _map = (LinkedHashMap) _stack.peek();
        _map.put("use_advanced_group_verification", "false");
        _stack.pop();
        //_1:cmp://com.nd.social.im/group_detail:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "cmp://com.nd.social.im/group_detail");
        _stack.pop();

        //_1:cmp://com.nd.social.im/new_msg_notify_setting
        _map = (LinkedHashMap) _stack.peek();
        _map.put("cmp://com.nd.social.im/new_msg_notify_setting", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.social.im/new_msg_notify_setting"));
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "im");
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.social");
        _stack.pop();
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "new_msg_notify_setting");
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:properties
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 2 for the two reminder flags, both "false".
        _map.put("properties", new LinkedHashMap(2));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:properties:im_message_vibrate_remind
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_message_vibrate_remind", "false");
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:properties:im_message_voice_remind
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_message_voice_remind", "false");
        _stack.pop();
        //_1:cmp://com.nd.social.im/new_msg_notify_setting:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
        _stack.pop();

        //_1:cmp://com.nd.social.im/org_tree
        _map = (LinkedHashMap) _stack.peek();
        _map.put("cmp://com.nd.social.im/org_tree", new LinkedHashMap(5));
        _stack.push(_map.get("cmp://com.nd.social.im/org_tree"));
        //_1:cmp://com.nd.social.im/org_tree:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:cmp://com.nd.social.im/org_tree:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:cmp://com.nd.social.im/org_tree:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "im");
        //_1:cmp://com.nd.social.im/org_tree:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.social");
        _stack.pop();
        //_1:cmp://com.nd.social.im/org_tree:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "org_tree");
        //_1:cmp://com.nd.social.im/org_tree:properties
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 9 matches the nine flags below. Keys are stored exactly as spelled, including
        // visable, so lookups must use the same spelling.
        _map.put("properties", new LinkedHashMap(9));
        _stack.push(_map.get("properties"));
        //_1:cmp://com.nd.social.im/org_tree:properties:im_org_code_visable
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_org_code_visable", "true");
        //_1:cmp://com.nd.social.im/org_tree:properties:im_org_increment_enable
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_org_increment_enable", "true");
        //_1:cmp://com.nd.social.im/org_tree:properties:im_org_user_cell_click_support_config
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_org_user_cell_click_support_config", "false");
        //_1:cmp://com.nd.social.im/org_tree:properties:im_org_user_name_need_real_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_org_user_name_need_real_name", "true");
        //_1:cmp://com.nd.social.im/org_tree:properties:im_orgtree_visable
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_orgtree_visable", "true");
        //_1:cmp://com.nd.social.im/org_tree:properties:im_orgtree_vorg_merge
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_orgtree_vorg_merge", "false");
        //_1:cmp://com.nd.social.im/org_tree:properties:im_search_orgtree
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_search_orgtree", "true");
        //_1:cmp://com.nd.social.im/org_tree:properties:im_show_org_root_users
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_show_org_root_users", "true");
        //_1:cmp://com.nd.social.im/org_tree:properties:im_support_vorg
        _map = (LinkedHashMap) _stack.peek();
        _map.put("im_support_vorg", "true");
        _stack.pop();
        //_1:cmp://com.nd.social.im/org_tree:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "cmp://com.nd.social.im/org_tree");
        _stack.pop();

        //_1:local://com.nd.social.voting/index.html#/votingDetail
        _map = (LinkedHashMap) _stack.peek();
        // The key includes a # fragment and is used as a map key exactly as written. Nothing here
        // parses the URI, so page_name below is the full text after the component path.
        _map.put("local://com.nd.social.voting/index.html#/votingDetail", new LinkedHashMap(5));
        _stack.push(_map.get("local://com.nd.social.voting/index.html#/votingDetail"));
        //_1:local://com.nd.social.voting/index.html#/votingDetail:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:local://com.nd.social.voting/index.html#/votingDetail:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:local://com.nd.social.voting/index.html#/votingDetail:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "voting");
        //_1:local://com.nd.social.voting/index.html#/votingDetail:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.social");
        _stack.pop();
        //_1:local://com.nd.social.voting/index.html#/votingDetail:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "index.html#/votingDetail");
        //_1:local://com.nd.social.voting/index.html#/votingDetail:properties
        _map = (LinkedHashMap) _stack.peek();
        _map.put("properties", new LinkedHashMap(2));
        _stack.push(_map.get("properties"));
        //_1:local://com.nd.social.voting/index.html#/votingDetail:properties:activityId
        _map = (LinkedHashMap) _stack.peek();
        // Both properties are empty strings, not absent keys, so containsKey returns true for
        // each.
        _map.put("activityId", "");
        //_1:local://com.nd.social.voting/index.html#/votingDetail:properties:isDirect
        _map = (LinkedHashMap) _stack.peek();
        _map.put("isDirect", "");
        _stack.pop();
        //_1:local://com.nd.social.voting/index.html#/votingDetail:template
        _map = (LinkedHashMap) _stack.peek();
        _map.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
        // The last URI-keyed entry closes here; only tab remains to be added to the root.
        _stack.pop();

        //_1:tab
        _map = (LinkedHashMap) _stack.peek();
        // The tab entry uses the same eight-key layout as the numeric page entry, with five items
        // instead of three.
        _map.put("tab", new LinkedHashMap(8));
        _stack.push(_map.get("tab"));
        //_1:tab:__namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__namespace", "com.nd.smartcan.appfactory.main_component");
        //_1:tab:__type
        _map = (LinkedHashMap) _stack.peek();
        _map.put("__type", "component");
        //_1:tab:_component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_component", new LinkedHashMap(2));
        _stack.push(_map.get("_component"));
        //_1:tab:_component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "main_component");
        //_1:tab:_component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.smartcan.appfactory");
        _stack.pop();
        //_1:tab:_page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_page_name", "main");
        //_1:tab:component
        _map = (LinkedHashMap) _stack.peek();
        _map.put("component", new LinkedHashMap(2));
        _stack.push(_map.get("component"));
        //_1:tab:component:name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("name", "main_component");
        //_1:tab:component:namespace
        _map = (LinkedHashMap) _stack.peek();
        _map.put("namespace", "com.nd.smartcan.appfactory");
        _stack.pop();
        //_1:tab:page_name
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page_name", "main");
        //_1:tab:properties
        _map = (LinkedHashMap) _stack.peek();
        _map.put("properties", new LinkedHashMap(2));
        _stack.push(_map.get("properties"));
        //_1:tab:properties:items
        _map = (LinkedHashMap) _stack.peek();
        // Capacity 5 for the five tab items, which are pushed with get(0) through get(4).
        _map.put("items", new ArrayList(5));
        _stack.push(_map.get("items"));
        //_1:tab:properties:items:1
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(7));
        _stack.push(_list.get(0));
        //_1:tab:properties:items:1:_not_switch_tab
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_not_switch_tab", "");
        //_1:tab:properties:items:1:_stick
        _map = (LinkedHashMap) _stack.peek();
        // _stick is "false" for all five tab items, whereas every item on the numeric page stores
        // an empty string.
        _map.put("_stick", "false");
        //_1:tab:properties:items:1:image
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        //_1:tab:properties:items:1:image_selected
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        //_1:tab:properties:items:1:page
        _map = (LinkedHashMap) _stack.peek();
        // chat_list is the only item page in either items list that is also a top-level key of the
        // returned map, so its settings have an entry in this same tree.
        _map.put("page", "cmp://com.nd.social.im/chat_list");
        //_1:tab:properties:items:1:param
        _map = (LinkedHashMap) _stack.peek();
        _map.put("param", new LinkedHashMap(0));
        _stack.push(_map.get("param"));
        //_1:tab:properties:items:1:text
        _stack.pop();
        _map = (LinkedHashMap) _stack.peek();
        // Unlike the numeric page, the tab items carry visible labels: Chats, ERP, Learn, Discover
        // and Me, in list order.
        _map.put("text", "Chats");
        _stack.pop();
        //_1:tab:properties:items:2
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(7));
        _stack.push(_list.get(1));
        //_1:tab:properties:items:2:_not_switch_tab
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_not_switch_tab", "");
        //_1:tab:properties:items:2:_stick
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_stick", "false");
        //_1:tab:properties:items:2:image
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
        //_1:tab:properties:items:2:image_selected
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
        //_1:tab:properties:items:2:page
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
        //_1:tab:properties:items:2:param
        _map = (LinkedHashMap) _stack.peek();
        _map.put("param", new LinkedHashMap(0));
        _stack.push(_map.get("param"));
        //_1:tab:properties:items:2:text
        _stack.pop();
        _map = (LinkedHashMap) _stack.peek();
        _map.put("text", "ERP");
        _stack.pop();
        //_1:tab:properties:items:3
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(7));
        _stack.push(_list.get(2));
        //_1:tab:properties:items:3:_not_switch_tab
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_not_switch_tab", "");
        //_1:tab:properties:items:3:_stick
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_stick", "false");
        //_1:tab:properties:items:3:image
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
        //_1:tab:properties:items:3:image_selected
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
        //_1:tab:properties:items:3:page
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page", "cmp://com.nd.hy.elearning/forcestudy");
        //_1:tab:properties:items:3:param
        _map = (LinkedHashMap) _stack.peek();
        _map.put("param", new LinkedHashMap(0));
        _stack.push(_map.get("param"));
        //_1:tab:properties:items:3:text
        _stack.pop();
        _map = (LinkedHashMap) _stack.peek();
        _map.put("text", "Learn");
        _stack.pop();
        //_1:tab:properties:items:4
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(7));
        // get(3) matches the four items already added; the fifth item below uses get(4).
        _stack.push(_list.get(3));
        //_1:tab:properties:items:4:_not_switch_tab
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_not_switch_tab", "");
        //_1:tab:properties:items:4:_stick
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_stick", "false");
        //_1:tab:properties:items:4:image
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");
        //_1:tab:properties:items:4:image_selected
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image_selected", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");
        //_1:tab:properties:items:4:page
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page", "cmp://com.nd.social.appbox/appboxList");
        //_1:tab:properties:items:4:param
        _map = (LinkedHashMap) _stack.peek();
        _map.put("param", new LinkedHashMap(0));
        _stack.push(_map.get("param"));
        //_1:tab:properties:items:4:text
        _stack.pop();
        _map = (LinkedHashMap) _stack.peek();
        _map.put("text", "Discover");
        _stack.pop();
        //_1:tab:properties:items:5
        _list = (ArrayList) _stack.peek();
        _list.add(new LinkedHashMap(7));
        _stack.push(_list.get(4));
        //_1:tab:properties:items:5:_not_switch_tab
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_not_switch_tab", "");
        //_1:tab:properties:items:5:_stick
        _map = (LinkedHashMap) _stack.peek();
        _map.put("_stick", "false");
        //_1:tab:properties:items:5:image
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
        //_1:tab:properties:items:5:image_selected
        _map = (LinkedHashMap) _stack.peek();
        _map.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        //_1:tab:properties:items:5:page
        _map = (LinkedHashMap) _stack.peek();
        _map.put("page", "cmp://com.nd.pbl.pblcomponent/me");
        //_1:tab:properties:items:5:param
        _map = (LinkedHashMap) _stack.peek();
        _map.put("param", new LinkedHashMap(0));
        _stack.push(_map.get("param"));
        //_1:tab:properties:items:5:text
        _stack.pop();
        _map = (LinkedHashMap) _stack.peek();
        _map.put("text", "Me");
        // Closes item 5. The next pop removes the items list, leaving the properties map on top
        // for page_display.
        _stack.pop();
        _list = (ArrayList) _stack.pop();
        //_1:tab:properties:page_display
        _map = (LinkedHashMap) _stack.peek();
        // Another label stored through Unicode escapes; it is a plain String value.
        _map.put("page_display", "\u9ed8\u8ba4\u9875\u9762");
        _stack.pop();
        //_1:tab:template
        _map = (LinkedHashMap) _stack.peek();
        // pageid=tab names this entry's own root key. login_success_page stores the same string.
        _map.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        // The last page entry is popped, so from here on only the root remains on the stack.
        _stack.pop();

        // peek leaves the root in place, and the Stack is then discarded. The raw LinkedHashMap is
        // returned as Map<String, Object> through an unchecked conversion, so its nested values
        // still have to be cast by whoever reads them.
        _map = (LinkedHashMap) _stack.peek();
        return _map;
    }
}
