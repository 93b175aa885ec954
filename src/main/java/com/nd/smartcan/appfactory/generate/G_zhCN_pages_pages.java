/*
 * Builds a nested tree of LinkedHashMap and ArrayList objects that describes twelve pages, and
 * builds it anew on each createMap call. The root is keyed by page identifier, and each page entry
 * holds a component name and namespace, a page name, a properties map and a template string. Each
 * nested container is pushed on a local Stack and then attached through peek to its parent map or
 * list. It is then cast into a local variable and filled through that variable. Because
 * LinkedHashMap keeps insertion order, the order of the put calls is the order in which a consumer
 * iterates the keys. Every leaf value is a String, including flags like "true" and numbers like
 * "10", and the class keeps no state between calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The class has no fields, so separate createMap calls share nothing except the immutable string
 * literals. A caller can modify one returned tree without changing what a later call returns.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {

    public G_zhCN_pages_pages() {
        // Boolean.FALSE unboxes to false, so this body never runs and nothing is printed. The
        // constructor's only observable work is this check, and the tree is built in createMap,
        // not here.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map with its twelve page entries in this order: the numeric page
     * identifier, exam preparation, login, then seven im pages. The im pages are chat, chat_list,
     * contact, friend_list, group_detail, new_msg_notify_setting and org_tree. The voting detail
     * page and "tab" come last. Each call allocates new containers.
     */
    @Override
    public Map<String, Object> createMap() {
        // Each nested container is pushed while it is being filled and popped once it is complete.
        Stack<Object> stackJson = new Stack<Object>();
        // The initial capacity of 12 equals the number of page entries the root ends up with.
        // Every container below is sized the same way: 8 for the first and last page maps, 5 for
        // the other pages, 7 for each tab item and 0 for the empty param maps.
        Map<String, Object> jsonChild0 = new LinkedHashMap<String, Object>(12);
        // The root is pushed but never popped. Once every push below has been matched by its pop,
        // the stack holds only this map at return, and the result is handed back through
        // jsonChild0 rather than taken from the stack.
        stackJson.push(jsonChild0);
        {

            // This is the one peek that does not follow a push, so jsonChild2 is the same object
            // as jsonChild0. Every page entry below is put into it under its page key.
            Map<String, Object> jsonChild2 = (Map<String, Object>) stackJson.peek();
            {
                // The order is push, then attach via peek, then fill. The new map enters its
                // parent before any of its own keys are written, so it takes this position in the
                // parent's key order even though it is filled afterwards.
                stackJson.push(new LinkedHashMap<String, Object>(8));
                jsonChild2.put("1502089225212", stackJson.peek());

                // This unchecked cast always succeeds because the top of the stack is the map
                // pushed just above. Casting a pushed ArrayList to Map here would throw
                // ClassCastException, so each cast must match the type of its push.
                Map<String, Object> jsonChild3 = (Map<String, Object>) stackJson.peek();
                {
                    // __namespace is the component's namespace and name joined by a dot:
                    // com.nd.smartcan.appfactory + "." + main_component. The same name and
                    // namespace are stored twice, under _component and under component, just as
                    // _page_name and page_name both hold "main".
                    jsonChild3.put("__namespace", "com.nd.smartcan.appfactory.main_component");
                    jsonChild3.put("__type", "component");
                    {
                        stackJson.push(new LinkedHashMap<String, Object>(2));
                        jsonChild3.put("_component", stackJson.peek());

                        Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                        {
                            jsonChild4.put("name", "main_component");
                            jsonChild4.put("namespace", "com.nd.smartcan.appfactory");
                        }
                        // Parents are always reached through local variables, so these pops only
                        // keep the stack depth in step with the nesting. Each push peeks the
                        // object it has just pushed, so a later value's destination never depends
                        // on an older stack entry.
                        stackJson.pop();
                    }
                    jsonChild3.put("_page_name", "main");
                    {
                        stackJson.push(new LinkedHashMap<String, Object>(2));
                        jsonChild3.put("component", stackJson.peek());

                        Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                        {
                            jsonChild4.put("name", "main_component");
                            jsonChild4.put("namespace", "com.nd.smartcan.appfactory");
                        }
                        stackJson.pop();
                    }
                    jsonChild3.put("page_name", "main");
                    {
                        // Here properties holds just two keys, the tab item list under "items"
                        // and, after it, the page_display string, which matches its capacity of 2.
                        stackJson.push(new LinkedHashMap<String, Object>(2));
                        jsonChild3.put("properties", stackJson.peek());

                        Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                        {
                            // A list rather than a map, so the three tab items keep the order of
                            // their add calls, first today's report, then study, then performance.
                            stackJson.push(new ArrayList<Object>(3));
                            jsonChild4.put("items", stackJson.peek());

                            ArrayList<Object> jsonChild5 = (ArrayList<Object>) stackJson.peek();
                            {
                                // Each tab item is a 7-key map: two underscore flags, an image
                                // file and its selected variant, the target page URI, an empty
                                // param map and the label text, in that key order.
                                stackJson.push(new LinkedHashMap<String, Object>(7));
                                jsonChild5.add(stackJson.peek());

                                Map<String, Object> jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    // In this page both underscore flags are present with empty
                                    // strings, while the items of the "tab" page set _stick to
                                    // "false".
                                    jsonChild6.put("_not_switch_tab", "");
                                    jsonChild6.put("_stick", "");
                                    // image_selected is the image file name with "_selected"
                                    // inserted before ".png". The tab page's items follow the same
                                    // rule.
                                    jsonChild6.put("image", "main_pageid_1502089225212_d71ab9a3_76f508e0_today_report_page_image.png");
                                    jsonChild6.put("image_selected", "main_pageid_1502089225212_d71ab9a3_76f508e0_today_report_page_image_selected.png");
                                    // page names the screen this item points to. None of this
                                    // page's three item URIs is a key of the root map, whereas the
                                    // tab page's chat list item is.
                                    jsonChild6.put("page", "cmp://com.nd.sdp.component.parent-report/today_report_page");
                                    {
                                        // param receives a map with capacity 0 that is never
                                        // filled, so its push is followed directly by a pop with
                                        // no writes in between.
                                        stackJson.push(new LinkedHashMap<String, Object>(0));
                                        jsonChild6.put("param", stackJson.peek());
                                    }
                                    // This pop removes the param map, and the next line still
                                    // writes text into the item through jsonChild6, so text comes
                                    // after param in the item's key order.
                                    stackJson.pop();
                                    jsonChild6.put("text", "今日报告");
                                    // This second pop removes the item map itself and leaves the
                                    // items list on top of the stack, ready for the next item's
                                    // push.
                                    stackJson.pop();
                                }

                                // The second item reuses the jsonChild6 variable. Rebinding the
                                // variable does not affect the first item, which the list already
                                // holds by reference.
                                stackJson.push(new LinkedHashMap<String, Object>(7));
                                jsonChild5.add(stackJson.peek());

                                jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("_not_switch_tab", "");
                                    jsonChild6.put("_stick", "");
                                    jsonChild6.put("image", "main_pageid_1502089225212_d71ab9a3_756f2f67_study_report_image.png");
                                    jsonChild6.put("image_selected", "main_pageid_1502089225212_d71ab9a3_756f2f67_study_report_image_selected.png");
                                    jsonChild6.put("page", "cmp://com.nd.homework/parent/study-report");
                                    {
                                        stackJson.push(new LinkedHashMap<String, Object>(0));
                                        jsonChild6.put("param", stackJson.peek());
                                    }
                                    stackJson.pop();
                                    jsonChild6.put("text", "学习");
                                    stackJson.pop();
                                }

                                // This is the third and last item of the first page, so the list's
                                // size becomes 3, matching its initial capacity.
                                stackJson.push(new LinkedHashMap<String, Object>(7));
                                jsonChild5.add(stackJson.peek());

                                jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("_not_switch_tab", "");
                                    jsonChild6.put("_stick", "");
                                    jsonChild6.put("image", "main_pageid_1502089225212_d71ab9a3_3c36556d_performance_page_image.png");
                                    jsonChild6.put("image_selected", "main_pageid_1502089225212_d71ab9a3_3c36556d_performance_page_image_selected.png");
                                    jsonChild6.put("page", "cmp://com.nd.sdp.component.parent-report/performance_page");
                                    {
                                        stackJson.push(new LinkedHashMap<String, Object>(0));
                                        jsonChild6.put("param", stackJson.peek());
                                    }
                                    stackJson.pop();
                                    jsonChild6.put("text", "表现");
                                    stackJson.pop();
                                }
                            }
                            // Pops the items list, which leaves root, page map and properties map
                            // on the stack.
                            stackJson.pop();
                        }
                        // page_display is written after "items", so it is the second key of
                        // properties. Its value is a Chinese layout label that differs from the
                        // one the tab page uses.
                        jsonChild4.put("page_display", "TAB布局1");
                        stackJson.pop();
                    }

                    // template is the last key of the page map. Its pageid query value
                    // 1502089225212 is the same string as this page's key in the root.
                    jsonChild3.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=1502089225212");
                }
               // Pops the page map, so only the root is left on the stack before the next page
               // entry is built.
               stackJson.pop();
            }

            // Each page from here to the voting page follows one pattern: a 5-key map with __type,
            // component (name and namespace), page_name, properties and template. In every one of
            // them the template string equals the page's key in the root.
            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.hy.e-exam/exam_preparation", stackJson.peek());

            // jsonChild3 is declared again here because the earlier one was scoped to the block
            // above. The later pages reuse this declaration by plain assignment.
            Map<String, Object> jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "e-exam");
                        jsonChild4.put("namespace", "com.nd.hy");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "exam_preparation");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        // Both intervals are numbers stored as the strings "2" and "10", so a
                        // reader that needs integers has to parse them, for example with
                        // Integer.parseInt.
                        jsonChild4.put("interval_subjects", "2");
                        jsonChild4.put("interval_time", "10");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
            }
            // Pops the exam preparation entry, which leaves only the root on the stack again.
            stackJson.pop();

            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.sdp.uc_component/login", stackJson.peek());

            // Reassigns the jsonChild3 declared above to the login page map. The previous page
            // stays in the root because the root holds it by reference.
            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "uc_component");
                        jsonChild4.put("namespace", "com.nd.sdp");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "login");
                {
                    // Capacity 33 matches the number of login properties that follow. All of them
                    // are strings, with booleans written as "true" or "false" and several keys
                    // present with empty values.
                    stackJson.push(new LinkedHashMap<String, Object>(33));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("account_hint", "请输入帐号");
                        jsonChild4.put("auto_login", "true");
                        jsonChild4.put("customer_service_phone", "4000-000-000");
                        // email_host_list is a single comma-separated string of 24 URLs, not a
                        // list. Splitting it on "," yields 24 items, because none of the URLs
                        // contains a comma.
                        jsonChild4.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
                        // email_suffix_list also holds 24 comma-separated suffixes, each beginning
                        // with "@". The two lists have the same length, but nothing in this code
                        // pairs their items by position.
                        jsonChild4.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
                        // This value is the same string as the template of the "tab" entry built
                        // at the end of this method, so it names a page that this same map
                        // defines.
                        jsonChild4.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
                        jsonChild4.put("login_uri", "");
                        // logo is a bare file name with no path, written the same way as the tab
                        // item image names.
                        jsonChild4.put("logo", "login_72efe7aa_logo.png");
                        jsonChild4.put("on_account_register_button_click", "");
                        jsonChild4.put("on_reset_password_button_click", "");
                        jsonChild4.put("open_forget_password", "true");
                        jsonChild4.put("open_guide_login", "false");
                        jsonChild4.put("open_need_complete_userinfo", "true");
                        jsonChild4.put("open_register_account", "");
                        jsonChild4.put("open_register_account_by_email", "false");
                        jsonChild4.put("open_third_bind", "false");
                        jsonChild4.put("open_third_login", "");
                        jsonChild4.put("open_third_login_text", "");
                        jsonChild4.put("password", "");
                        // password_level is the digit 0 stored as the string "0", not as an
                        // Integer.
                        jsonChild4.put("password_level", "0");
                        jsonChild4.put("psw_hint", "请输入密码");
                        jsonChild4.put("register_success_page", "");
                        jsonChild4.put("show_password_switch", "false");
                        jsonChild4.put("show_user_agreement", "false");
                        jsonChild4.put("take_over_app_key_android", "");
                        jsonChild4.put("take_over_app_key_ios", "");
                        jsonChild4.put("take_over_app_secret_android", "");
                        jsonChild4.put("take_over_app_secret_ios", "");
                        jsonChild4.put("take_over_login_url_android", "");
                        jsonChild4.put("take_over_login_url_ios", "");
                        jsonChild4.put("uc_is_landscape", "");
                        jsonChild4.put("user_agreement_url", "");
                        jsonChild4.put("user_name", "");
                    }
                    // Pops the login properties map, so the page map is on top when its template
                    // is written through jsonChild3.
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.sdp.uc_component/login");
            }
            stackJson.pop();

            // The chat, chat list, contact, friend list, group detail, notification setting and
            // org tree pages all share the component name "im" in namespace "com.nd.social". They
            // differ only in page_name and properties.
            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.social.im/chat", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "im");
                        jsonChild4.put("namespace", "com.nd.social");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "chat");
                {
                    // The chat page has three boolean-valued properties, all stored as strings.
                    stackJson.push(new LinkedHashMap<String, Object>(3));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("im_chat_input_spell_check_default", "true");
                        jsonChild4.put("im_flash_chat_enable", "false");
                        jsonChild4.put("im_support_burn_message", "false");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.social.im/chat");
            }
            stackJson.pop();

            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.social.im/chat_list", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "im");
                        jsonChild4.put("namespace", "com.nd.social");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "chat_list");
                {
                    // Capacity 9 matches the nine chat list properties. One of them,
                    // im_nav_menu_sort, is a list rather than a string.
                    stackJson.push(new LinkedHashMap<String, Object>(9));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("im_aide_visable", "true");
                        jsonChild4.put("im_chatlist_top_btn_visible", "false");
                        jsonChild4.put("im_community_enabled", "false");
                        jsonChild4.put("im_contact_click", "");
                        {
                            // im_nav_menu_sort holds six one-key maps, all under the key
                            // im_nav_menu_item. The add calls fix their order as friend, group,
                            // official, aide, qrcode, feedback.
                            stackJson.push(new ArrayList<Object>(6));
                            jsonChild4.put("im_nav_menu_sort", stackJson.peek());

                            ArrayList<Object> jsonChild5 = (ArrayList<Object>) stackJson.peek();
                            {
                                // The first menu entry is built inside its own braces, so its
                                // jsonChild6 is scoped there. The second entry declares jsonChild6
                                // again outside them, and the last four reassign that variable.
                                stackJson.push(new LinkedHashMap<String, Object>(1));
                                jsonChild5.add(stackJson.peek());

                                Map<String, Object> jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("im_nav_menu_item", "friend");
                                }
                                stackJson.pop();
                            }

                            stackJson.push(new LinkedHashMap<String, Object>(1));
                            jsonChild5.add(stackJson.peek());

                            Map<String, Object> jsonChild6 = (Map<String, Object>) stackJson.peek();
                            {
                                jsonChild6.put("im_nav_menu_item", "group");
                            }
                            stackJson.pop();

                            stackJson.push(new LinkedHashMap<String, Object>(1));
                            jsonChild5.add(stackJson.peek());

                            jsonChild6 = (Map<String, Object>) stackJson.peek();
                            {
                                jsonChild6.put("im_nav_menu_item", "official");
                            }
                            stackJson.pop();

                            stackJson.push(new LinkedHashMap<String, Object>(1));
                            jsonChild5.add(stackJson.peek());

                            jsonChild6 = (Map<String, Object>) stackJson.peek();
                            {
                                jsonChild6.put("im_nav_menu_item", "aide");
                            }
                            stackJson.pop();

                            stackJson.push(new LinkedHashMap<String, Object>(1));
                            jsonChild5.add(stackJson.peek());

                            jsonChild6 = (Map<String, Object>) stackJson.peek();
                            {
                                jsonChild6.put("im_nav_menu_item", "qrcode");
                            }
                            stackJson.pop();

                            stackJson.push(new LinkedHashMap<String, Object>(1));
                            jsonChild5.add(stackJson.peek());

                            jsonChild6 = (Map<String, Object>) stackJson.peek();
                            {
                                jsonChild6.put("im_nav_menu_item", "feedback");
                            }
                            stackJson.pop();
                        }
                       // Pops the menu list. The four keys that follow are written through
                       // jsonChild4, so they go into properties after im_nav_menu_sort.
                       stackJson.pop();
                        // These four keys complete the nine chat list properties. The empty
                        // im_recent_more_icon is still stored, so the key is present in the map.
                        jsonChild4.put("im_recent_all_readed_visible", "true");
                        jsonChild4.put("im_recent_more_icon", "");
                        jsonChild4.put("im_recent_more_menu_visible", "true");
                        jsonChild4.put("im_show_contact_tab", "true");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.social.im/chat_list");
            }
            stackJson.pop();

            // Entry for the im contact page, built with the same five keys as the other component
            // pages.
            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.social.im/contact", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "im");
                        jsonChild4.put("namespace", "com.nd.social");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "contact");
                {
                    // Capacity 1, because the only property of the contact page is the
                    // im_address_nav_sort list.
                    stackJson.push(new LinkedHashMap<String, Object>(1));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        {
                            // Four one-key maps under im_address_nav_item, in the order friend,
                            // group, org, official. Compared with the chat list menu, this list
                            // adds org and lacks aide, qrcode and feedback.
                            stackJson.push(new ArrayList<Object>(4));
                            jsonChild4.put("im_address_nav_sort", stackJson.peek());

                            ArrayList<Object> jsonChild5 = (ArrayList<Object>) stackJson.peek();
                            {
                                stackJson.push(new LinkedHashMap<String, Object>(1));
                                jsonChild5.add(stackJson.peek());

                                Map<String, Object> jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("im_address_nav_item", "friend");
                                }
                                stackJson.pop();
                            }

                            stackJson.push(new LinkedHashMap<String, Object>(1));
                            jsonChild5.add(stackJson.peek());

                            Map<String, Object> jsonChild6 = (Map<String, Object>) stackJson.peek();
                            {
                                jsonChild6.put("im_address_nav_item", "group");
                            }
                            stackJson.pop();

                            stackJson.push(new LinkedHashMap<String, Object>(1));
                            jsonChild5.add(stackJson.peek());

                            jsonChild6 = (Map<String, Object>) stackJson.peek();
                            {
                                jsonChild6.put("im_address_nav_item", "org");
                            }
                            stackJson.pop();

                            stackJson.push(new LinkedHashMap<String, Object>(1));
                            jsonChild5.add(stackJson.peek());

                            jsonChild6 = (Map<String, Object>) stackJson.peek();
                            {
                                jsonChild6.put("im_address_nav_item", "official");
                            }
                            stackJson.pop();
                        }
                        // Pops the address list, so the properties map is on top of the stack.
                        stackJson.pop();
                    }

                    // Pops the properties map, and the template is then written into the contact
                    // page through jsonChild3.
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.social.im/contact");
            }
            stackJson.pop();

            // The friend list page has three properties. im_add_friend_page is stored with an
            // empty value, and the other two are boolean strings.
            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.social.im/friend_list", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "im");
                        jsonChild4.put("namespace", "com.nd.social");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "friend_list");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(3));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("im_add_friend_page", "");
                        jsonChild4.put("im_close_friend", "false");
                        jsonChild4.put("im_friend_display_follow", "true");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.social.im/friend_list");
            }
            stackJson.pop();

            // The group detail page has five properties, matching the capacity of its properties
            // map below.
            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.social.im/group_detail", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "im");
                        jsonChild4.put("namespace", "com.nd.social");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "group_detail");
                {
                    // Of these five group detail properties, im_group_space_url is empty and the
                    // rest are boolean strings.
                    stackJson.push(new LinkedHashMap<String, Object>(5));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("im_entry_group_pay_enable", "false");
                        jsonChild4.put("im_group_member_list_cell_click_enable", "true");
                        jsonChild4.put("im_group_space_url", "");
                        jsonChild4.put("im_support_burn_message_group", "false");
                        jsonChild4.put("use_advanced_group_verification", "false");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.social.im/group_detail");
            }
            stackJson.pop();

            // The notification setting page has two properties, both "false".
            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.social.im/new_msg_notify_setting", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "im");
                        jsonChild4.put("namespace", "com.nd.social");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "new_msg_notify_setting");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("im_message_vibrate_remind", "false");
                        jsonChild4.put("im_message_voice_remind", "false");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
            }
            stackJson.pop();

            // The org tree page has nine properties, all of them "true" or "false" strings.
            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("cmp://com.nd.social.im/org_tree", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "im");
                        jsonChild4.put("namespace", "com.nd.social");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "org_tree");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(9));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("im_org_code_visable", "true");
                        jsonChild4.put("im_org_increment_enable", "true");
                        jsonChild4.put("im_org_user_cell_click_support_config", "false");
                        jsonChild4.put("im_org_user_name_need_real_name", "true");
                        jsonChild4.put("im_orgtree_visable", "true");
                        jsonChild4.put("im_orgtree_vorg_merge", "false");
                        jsonChild4.put("im_search_orgtree", "true");
                        jsonChild4.put("im_show_org_root_users", "true");
                        jsonChild4.put("im_support_vorg", "true");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("template", "cmp://com.nd.social.im/org_tree");
            }
            stackJson.pop();

            stackJson.push(new LinkedHashMap<String, Object>(5));
            jsonChild2.put("local://com.nd.social.voting/index.html#/votingDetail", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "voting");
                        jsonChild4.put("namespace", "com.nd.social");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "index.html#/votingDetail");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        // Both voting properties are present as keys with empty string values.
                        jsonChild4.put("activityId", "");
                        jsonChild4.put("isDirect", "");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
            }
            stackJson.pop();

            // The "tab" entry has the same 8-key layout as the first page, with pageid=tab in its
            // template. It is the page that the login page's login_success_page names.
            stackJson.push(new LinkedHashMap<String, Object>(8));
            jsonChild2.put("tab", stackJson.peek());

            jsonChild3 = (Map<String, Object>) stackJson.peek();
            {
                // As in the first page, __namespace is namespace + "." + name of the component
                // stored just below.
                jsonChild3.put("__namespace", "com.nd.smartcan.appfactory.main_component");
                jsonChild3.put("__type", "component");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("_component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "main_component");
                        jsonChild4.put("namespace", "com.nd.smartcan.appfactory");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("_page_name", "main");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("component", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        jsonChild4.put("name", "main_component");
                        jsonChild4.put("namespace", "com.nd.smartcan.appfactory");
                    }
                    stackJson.pop();
                }
                jsonChild3.put("page_name", "main");
                {
                    stackJson.push(new LinkedHashMap<String, Object>(2));
                    jsonChild3.put("properties", stackJson.peek());

                    Map<String, Object> jsonChild4 = (Map<String, Object>) stackJson.peek();
                    {
                        {
                            // The tab page has five tab items, against three in the first page,
                            // and the capacity 5 matches that count.
                            stackJson.push(new ArrayList<Object>(5));
                            jsonChild4.put("items", stackJson.peek());

                            ArrayList<Object> jsonChild5 = (ArrayList<Object>) stackJson.peek();
                            {
                                stackJson.push(new LinkedHashMap<String, Object>(7));
                                jsonChild5.add(stackJson.peek());

                                Map<String, Object> jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("_not_switch_tab", "");
                                    // In this page, _stick is "false" for each item rather than
                                    // empty.
                                    jsonChild6.put("_stick", "false");
                                    jsonChild6.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
                                    jsonChild6.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
                                    jsonChild6.put("page", "cmp://com.nd.social.im/chat_list");
                                    {
                                        stackJson.push(new LinkedHashMap<String, Object>(0));
                                        jsonChild6.put("param", stackJson.peek());
                                    }
                                    stackJson.pop();
                                    jsonChild6.put("text", "聊天");
                                }
                               // This item's pop sits outside its braces, unlike the later items,
                               // but it still removes the item before the next push.
                               stackJson.pop();

                                // The remaining four items repeat the 7-key shape and are added in
                                // order after the chat list item, which fixes their position in
                                // the list.
                                stackJson.push(new LinkedHashMap<String, Object>(7));
                                jsonChild5.add(stackJson.peek());

                                jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("_not_switch_tab", "");
                                    jsonChild6.put("_stick", "false");
                                    jsonChild6.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
                                    jsonChild6.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
                                    jsonChild6.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
                                    {
                                        stackJson.push(new LinkedHashMap<String, Object>(0));
                                        jsonChild6.put("param", stackJson.peek());
                                    }
                                    stackJson.pop();
                                    jsonChild6.put("text", "微博");
                                   stackJson.pop();
                                }

                                stackJson.push(new LinkedHashMap<String, Object>(7));
                                jsonChild5.add(stackJson.peek());

                                jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("_not_switch_tab", "");
                                    jsonChild6.put("_stick", "false");
                                    jsonChild6.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
                                    jsonChild6.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
                                    jsonChild6.put("page", "cmp://com.nd.hy.elearning/forcestudy");
                                    {
                                        stackJson.push(new LinkedHashMap<String, Object>(0));
                                        jsonChild6.put("param", stackJson.peek());
                                    }
                                    stackJson.pop();
                                    jsonChild6.put("text", "学习");
                                    stackJson.pop();
                                }

                                stackJson.push(new LinkedHashMap<String, Object>(7));
                                jsonChild5.add(stackJson.peek());

                                jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("_not_switch_tab", "");
                                    jsonChild6.put("_stick", "false");
                                    jsonChild6.put("image", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");
                                    jsonChild6.put("image_selected", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");
                                    jsonChild6.put("page", "cmp://com.nd.social.appbox/appboxList");
                                    {
                                        stackJson.push(new LinkedHashMap<String, Object>(0));
                                        jsonChild6.put("param", stackJson.peek());
                                    }
                                    stackJson.pop();
                                    jsonChild6.put("text", "应用");
                                   stackJson.pop();
                                }

                                stackJson.push(new LinkedHashMap<String, Object>(7));
                                jsonChild5.add(stackJson.peek());

                                jsonChild6 = (Map<String, Object>) stackJson.peek();
                                {
                                    jsonChild6.put("_not_switch_tab", "");
                                    jsonChild6.put("_stick", "false");
                                    jsonChild6.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
                                    jsonChild6.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
                                    jsonChild6.put("page", "cmp://com.nd.pbl.pblcomponent/me");
                                    {
                                        stackJson.push(new LinkedHashMap<String, Object>(0));
                                        jsonChild6.put("param", stackJson.peek());
                                    }
                                    stackJson.pop();
                                    jsonChild6.put("text", "我");
                                    stackJson.pop();
                                }
                            }
                            // Pops the tab item list, so the properties map is on top of the
                            // stack.
                            stackJson.pop();
                        }
                        // Pops the properties map, which leaves root and the tab map on the stack.
                        stackJson.pop();
                    }

                    // page_display is written after the properties map was popped. jsonChild4
                    // still refers to that map, so the value lands there after "items", as in the
                    // first page.
                    jsonChild4.put("page_display", "默认页面");
                }
                // Pops the tab map, so only the root remains on the stack from here to the return.
                stackJson.pop();

                // template is put after the tab map was popped, through jsonChild3, so it is still
                // the last key of the tab map.
                jsonChild3.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
            }

        }
        // Returns the root map filled with all twelve page entries, and the local stack holding
        // only that root is discarded.
        return jsonChild0;
    }
}
