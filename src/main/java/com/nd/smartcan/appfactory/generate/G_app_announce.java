/*
 * Builds, on each call, a fresh tree of LinkedHashMap and ArrayList objects shaped like a JSON
 * document, and returns its root. The root has two keys: "local-h5" holds a one-entry list, and
 * "native" holds a list of 55 entries (pT3 through pT57). Every native entry has a "component" map
 * with a name and a namespace, plus an "ios" string; all but three also have an "android" class
 * name, and three carry "type" set to "library". A Stack is pushed and popped as each container
 * opens and closes, but every value is attached through local variables, so the stack only has to
 * stay balanced. Insertion-ordered maps keep keys in the order the puts run.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so every instance behaves the same and nothing is shared between createMap calls;
 * the whole tree is a set of literals rebuilt on each call.
 */
public class G_app_announce implements IJsonMapCreator
{
    /**
     * Boolean.FALSE unboxes to false, so the branch is skipped on every run. The class literal
     * still makes this class depend on Hack when compiling, so the import has to resolve for the
     * file to build.
     */
    public G_app_announce()
    {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call allocates new containers and returns the root. Callers get mutable maps and lists,
     * and because nothing is cached, changes they make affect only their own copy. Two calls
     * return equal but distinct trees.
     */
    @Override
    public Map<String, Object> createMap()
    {
        // Tracks nesting only. Each container is pushed when it is created and popped when it is
        // finished, and the stack is read only by the peek right after each push. Popping more
        // often than pushing would end in EmptyStackException. On return only the root is still on
        // it: depth 1.
        Stack<Object> resultStack = new Stack<>();

        ///////////////////////////////////////////////////
        //// Level 01			 	            //////////
        /////////////////////////////////////////////////
        resultStack.push(new LinkedHashMap<String, Object> (2));
        // The root map is sized for its two keys. The constructor argument is an initial capacity,
        // not a limit. Being a LinkedHashMap, the root yields "local-h5" before "native" when
        // iterated or serialized. Stack depth is now 1.
        Map<String, Object> pT0 = (Map<String, Object>)resultStack.peek();



        ///////////////////////////////////////////////
        //// local-h5		 					///////
        /////////////////////////////////////////////
        resultStack.push(new ArrayList<>(1));
        // Held as Object, so each add below casts it to ArrayList; the cast holds because the
        // value just peeked is the ArrayList pushed on the line above. Capacity 1 matches its
        // single entry. Stack depth is 2.
        Object pListH5 = resultStack.peek();
        // The list goes into the root before it is filled. The map stores the reference, so
        // entries added afterwards still show under "local-h5".
        pT0.put("local-h5", pListH5);
        //集合

        ///开始对象 1 号成员///
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // The only local-h5 entry, at index 0. It has three keys, "component", "host" and
        // "version", which fits capacity 3. Unlike the native entries it has no "android" or "ios"
        // key. Stack depth is 3.
        Map<String, Object> pT1 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) pListH5).add(pT1);

        //json对象成员 1.1
        resultStack.push(new LinkedHashMap<String, Object> (2));
        // This component map is nested inside pT1, and the stack is four deep: root, H5 list, pT1,
        // pT2.
        Map<String, Object> pT2 = (Map<String, Object>)resultStack.peek();
        // "component" is put first, so it comes before "host" and "version" when pT1 is iterated,
        // even though its contents are filled in afterwards.
        pT1.put("component", pT2);

        ///父对象的返回
        pT2.put("name", "voting");
        // name comes before namespace inside the component map; every component map in this method
        // uses that same order and exactly these two keys.
        pT2.put("namespace", "com.nd.social");
        // Removes pT2, so the stack is back to three: root, H5 list, pT1. Later writes to pT1 go
        // through the local variable, not through the stack.
        resultStack.pop();//退回到主map


        //json对象成员 1.2
        pT1.put("host", "http://files.example/v0.1/static/release_package_repository/com.nd.social/voting/test/3.1.0/android/1503557366221");
        // host and version are stored as plain strings, exactly as written. Nothing here parses,
        // validates or compares them.
        pT1.put("version", "3.1.0");

        ///结束对象 1 号成员///
        resultStack.pop();//退回到 local-h5数组



        ///////////////////////////////////////////////
        //// native		 					/////////
        /////////////////////////////////////////////
        resultStack.pop();//退回主集合
        // The two pops above removed pT1 and then the H5 list, so only the root is left before
        // this push. Capacity 55 equals the number of entries added below, so the list's backing
        // array does not have to grow during this method.
        resultStack.push(new ArrayList<>(55));
        // Like the H5 list, this is kept as Object and cast to ArrayList at each add. Every add
        // appends, so the list order is the order of the code below.
        Object jListNative = resultStack.peek();
        // "native" is put after "local-h5", which fixes the root's key order. Putting this key
        // again would replace the list rather than merge the two.
        pT0.put("native", jListNative);
        //集合

        ///开始对象 2 号成员///
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 0 of "native". For any pTn in this list the index is n − 3: pT3 → 3 − 3 = 0. Stack
        // depth is 3: root, native list, pT3.
        Map<String, Object> pT3 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT3);

        //json对象成员 3.1
        pT3.put("android", "com.nd.android.backpacksystem.activity.BackpackComponent");

        //json对象成员 3.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        // Here the component map is typed as Object, so the two puts below cast it back to Map.
        // That works because the peeked object is the LinkedHashMap just pushed. Later entries use
        // a Map-typed local and need no cast.
        Object pT3C2 = resultStack.peek();
        // "component" is put after "android", so pT3 iterates as android, component, ios.
        pT3.put("component", pT3C2);

        ///父对象的返回
        ((Map<String, Object>)pT3C2).put("name", "backpack");
        ((Map<String, Object>)pT3C2).put("namespace", "com.nd.social");
        // Depth goes from 4 to 3; pT3 is on top again. The list entry itself is popped just before
        // the next entry is pushed.
        resultStack.pop();//退回到主map


        //json对象成员 3.3
        pT3.put("ios", "BackpackComponent");
        //结束对象 2 号成员

        ///开始对象 3 号成员///
        resultStack.pop();//退回到 Native数组
        // The pop above removes pT3, leaving root and native list, and this push makes the depth 3
        // again. Every entry from here on repeats the same cycle: pop the previous entry, push a
        // new one, push and pop its component map.
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 1 (4 − 3). The keys are put as android, component, ios, the order an iteration
        // over this map returns.
        Map<String, Object> pT4 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT4);

        //json对象成员 4.1
        pT4.put("android", "com.nd.sdp.android.module.fine.RecommendComponent");

        //json对象成员 4.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        // Typed as Map, so the name and namespace puts need no cast, unlike pT3's component map.
        Map<String, Object> pT4C2 = (Map<String, Object>)resultStack.peek();
        pT4.put("component", pT4C2);

        ///父对象的返回
        pT4C2.put("name", "ele-fine");
        pT4C2.put("namespace", "com.nd.sdp.component.fine");
        // Depth 4 → 3. The pop before pT5 then takes it to 2, so the push of pT5 returns it to 3.
        resultStack.pop();//退回到主map


        //json对象成员 4.3
        pT4.put("ios", "ElearnFineRecommond2Component");
        //结束对象 3 号成员

        ///开始对象 4 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 2 (5 − 3). Three keys, matching capacity 3.
        Map<String, Object> pT5 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT5);

        //json对象成员 5.1
        pT5.put("android", "com.nd.sdp.android.ranking.RankingComponent");

        //json对象成员 5.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT5C2 = (Map<String, Object>)resultStack.peek();
        pT5.put("component", pT5C2);

        ///父对象的返回
        pT5C2.put("name", "pblrankinglist");
        // The namespace differs from the entries above. Component maps do not share a namespace
        // value; each stores its own string.
        pT5C2.put("namespace", "com.nd.pbl");
        resultStack.pop();//退回到主map


        //json对象成员 5.3
        pT5.put("ios", "PBL_RankingList");
        //结束对象 4 号成员

        ///开始对象 5 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 3 (6 − 3).
        Map<String, Object> pT6 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT6);

        //json对象成员 6.1
        pT6.put("android", "com.nd.hy.android.sdp.qa.SdkComponent");

        //json对象成员 6.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT6C2 = (Map<String, Object>)resultStack.peek();
        // Nests the component map under "component"; pT6 keeps the reference, so the two puts
        // below show through pT6.
        pT6.put("component", pT6C2);

        ///父对象的返回
        pT6C2.put("name", "ele-qa");
        pT6C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 6.3
        pT6.put("ios", "Elearn_QAComponment");
        //结束对象 5 号成员

        ///开始对象 6 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 4 (7 − 3).
        Map<String, Object> pT7 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT7);

        //json对象成员 7.1
        pT7.put("android", "com.nd.android.socialshare.config.ShareComponent");

        //json对象成员 7.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT7C2 = (Map<String, Object>)resultStack.peek();
        pT7.put("component", pT7C2);

        ///父对象的返回
        pT7C2.put("name", "socialShare");
        pT7C2.put("namespace", "com.nd.social");
        // Back to depth 3 with pT7 on top; the pop before pT8 brings it to 2.
        resultStack.pop();//退回到主map


        //json对象成员 7.3
        pT7.put("ios", "SocialShareComponent");
        //结束对象 6 号成员

        ///开始对象 7 号成员///
        resultStack.pop();//退回到 Native数组
        // Capacity 3 still fits this entry, whose three keys are component, ios and type.
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 5 (8 − 3). This entry has no "android" key, so a Map.get("android") on it returns
        // null; it is one of three such entries.
        Map<String, Object> pT8 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT8);

        //json对象成员 8.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        // No "android" put comes before this, so "component" is this map's first key.
        Map<String, Object> pT8C2 = (Map<String, Object>)resultStack.peek();
        pT8.put("component", pT8C2);

        ///父对象的返回
        pT8C2.put("name", "aggregationsearchcomponent");
        pT8C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 8.3
        pT8.put("ios", "AggregateSearchComponent");

        //json对象成员 8.4
        pT8.put("type", "library");
        //结束对象 7 号成员

        ///开始对象 8 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 6 (9 − 3).
        Map<String, Object> pT9 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT9);

        //json对象成员 9.1
        pT9.put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");

        //json对象成员 9.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT9C2 = (Map<String, Object>)resultStack.peek();
        pT9.put("component", pT9C2);

        ///父对象的返回
        pT9C2.put("name", "video");
        pT9C2.put("namespace", "com.nd.hy.android.video");
        // Depth 4 → 3; the pattern of pushes and pops stays the same for every remaining entry.
        resultStack.pop();//退回到主map


        //json对象成员 9.3
        pT9.put("ios", "ElearnVideoComponent");
        //结束对象 8 号成员

        ///开始对象 9 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 7 (10 − 3).
        Map<String, Object> pT10 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT10);

        //json对象成员 10.1
        pT10.put("android", "com.nd.pbl.pblcomponent.base.LifeComponent");

        //json对象成员 10.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT10C2 = (Map<String, Object>)resultStack.peek();
        pT10.put("component", pT10C2);

        ///父对象的返回
        pT10C2.put("name", "pblcomponent");
        pT10C2.put("namespace", "com.nd.pbl");
        // After this pop pT10 is on top; the next line pops it so pT11 can be pushed at depth 3.
        resultStack.pop();//退回到主map


        //json对象成员 10.3
        pT10.put("ios", "pbl_component");
        //结束对象 9 号成员

        ///开始对象 10 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 8 (11 − 3).
        Map<String, Object> pT11 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT11);

        //json对象成员 11.1
        pT11.put("android", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");

        //json对象成员 11.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT11C2 = (Map<String, Object>)resultStack.peek();
        pT11.put("component", pT11C2);

        ///父对象的返回
        pT11C2.put("name", "cloud-atlas-component-bussiness");
        pT11C2.put("namespace", "com.nd.sdp.component.cloudatlas");
        resultStack.pop();//退回到主map


        //json对象成员 11.3
        pT11.put("ios", "CloudAltasComponent");
        //结束对象 10 号成员

        ///开始对象 11 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 9 (12 − 3).
        Map<String, Object> pT12 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT12);

        //json对象成员 12.1
        pT12.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");

        //json对象成员 12.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT12C2 = (Map<String, Object>)resultStack.peek();
        pT12.put("component", pT12C2);

        ///父对象的返回
        pT12C2.put("name", "im");
        // The same namespace string recurs across many entries; each put stores its own reference
        // to an equal string, and nothing checks for repeats.
        pT12C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 12.3
        pT12.put("ios", "IMSComponent");
        //结束对象 11 号成员

        ///开始对象 12 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 10 (13 − 3).
        Map<String, Object> pT13 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT13);

        //json对象成员 13.1
        pT13.put("android", "com.nd.sdp.cs.CsComponent");

        //json对象成员 13.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT13C2 = (Map<String, Object>)resultStack.peek();
        pT13.put("component", pT13C2);

        ///父对象的返回
        pT13C2.put("name", "cscom");
        pT13C2.put("namespace", "com.nd.sdp.library");
        resultStack.pop();//退回到主map


        //json对象成员 13.3
        pT13.put("ios", "CSComponent");
        //结束对象 12 号成员

        ///开始对象 13 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 11 (14 − 3).
        Map<String, Object> pT14 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT14);

        //json对象成员 14.1
        pT14.put("android", "com.nd.sdp.android.ndpayment.NdPaymentComponent");

        //json对象成员 14.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT14C2 = (Map<String, Object>)resultStack.peek();
        pT14.put("component", pT14C2);

        ///父对象的返回
        pT14C2.put("name", "payment");
        pT14C2.put("namespace", "com.nd.sdp.component");
        // Depth back to 3 with pT14 on top.
        resultStack.pop();//退回到主map


        //json对象成员 14.3
        pT14.put("ios", "NDPaymentComponent");
        //结束对象 13 号成员

        ///开始对象 14 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 12 (15 − 3).
        Map<String, Object> pT15 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT15);

        //json对象成员 15.1
        pT15.put("android", "com.nd.android.store.StoreComponent");

        //json对象成员 15.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT15C2 = (Map<String, Object>)resultStack.peek();
        pT15.put("component", pT15C2);

        ///父对象的返回
        pT15C2.put("name", "socialshop");
        pT15C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 15.3
        pT15.put("ios", "SocialShopComponent");
        //结束对象 14 号成员

        ///开始对象 15 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 13 (16 − 3).
        Map<String, Object> pT16 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT16);

        //json对象成员 16.1
        pT16.put("android", "com.nd.sdp.star.wallet.base.WalletComponent");

        //json对象成员 16.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT16C2 = (Map<String, Object>)resultStack.peek();
        pT16.put("component", pT16C2);

        ///父对象的返回
        pT16C2.put("name", "wallet");
        pT16C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 16.3
        pT16.put("ios", "WalletComponent");
        //结束对象 15 号成员

        ///开始对象 16 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 14 (17 − 3).
        Map<String, Object> pT17 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT17);

        //json对象成员 17.1
        pT17.put("android", "com.nd.setting.guide.SettingComponent");

        //json对象成员 17.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT17C2 = (Map<String, Object>)resultStack.peek();
        pT17.put("component", pT17C2);

        ///父对象的返回
        pT17C2.put("name", "appsetting");
        pT17C2.put("namespace", "com.nd.social");
        // Stack depth 4 → 3; no value is read from the stack after this pop.
        resultStack.pop();//退回到主map


        //json对象成员 17.3
        pT17.put("ios", "AppSettingComponent");
        //结束对象 16 号成员

        ///开始对象 17 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 15 (18 − 3).
        Map<String, Object> pT18 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT18);

        //json对象成员 18.1
        pT18.put("android", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");

        //json对象成员 18.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT18C2 = (Map<String, Object>)resultStack.peek();
        pT18.put("component", pT18C2);

        ///父对象的返回
        pT18C2.put("name", "elearning-coin-certificate");
        pT18C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 18.3
        pT18.put("ios", "elearn_couponComponent");
        //结束对象 17 号成员

        ///开始对象 18 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 16 (19 − 3).
        Map<String, Object> pT19 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT19);

        //json对象成员 19.1
        pT19.put("android", "com.nd.sdp.parentreport.ParentReportComponent");

        //json对象成员 19.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT19C2 = (Map<String, Object>)resultStack.peek();
        pT19.put("component", pT19C2);

        ///父对象的返回
        pT19C2.put("name", "parent-report");
        pT19C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 19.3
        pT19.put("ios", "ParRepComponent");
        //结束对象 18 号成员

        ///开始对象 19 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 17 (20 − 3).
        Map<String, Object> pT20 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT20);

        //json对象成员 20.1
        pT20.put("android", "com.nd.social.component.news.NewsComponent");

        //json对象成员 20.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT20C2 = (Map<String, Object>)resultStack.peek();
        pT20.put("component", pT20C2);

        ///父对象的返回
        pT20C2.put("name", "news");
        pT20C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 20.3
        pT20.put("ios", "NewsComponent");
        //结束对象 19 号成员

        ///开始对象 20 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 18 (21 − 3).
        Map<String, Object> pT21 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT21);

        //json对象成员 21.1
        pT21.put("android", "com.nd.hy.android.course.CourseComponent");

        //json对象成员 21.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT21C2 = (Map<String, Object>)resultStack.peek();
        // As with every entry, the component map is attached before its name and namespace are
        // set; reordering these lines would not change the result.
        pT21.put("component", pT21C2);

        ///父对象的返回
        pT21C2.put("name", "elearning-course");
        pT21C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 21.3
        pT21.put("ios", "ElearnCourse2Component");
        //结束对象 20 号成员

        ///开始对象 21 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 19 (22 − 3).
        Map<String, Object> pT22 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT22);

        //json对象成员 22.1
        pT22.put("android", "com.nd.hy.android.elearning.specialtycourse.ElSpecialtyCourseComponent");

        //json对象成员 22.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT22C2 = (Map<String, Object>)resultStack.peek();
        pT22.put("component", pT22C2);

        ///父对象的返回
        pT22C2.put("name", "ele-specialty-course");
        pT22C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 22.3
        pT22.put("ios", "Elearn_SpecialCourse_Component");
        //结束对象 21 号成员

        ///开始对象 22 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 20 (23 − 3).
        Map<String, Object> pT23 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT23);

        //json对象成员 23.1
        pT23.put("android", "com.nd.hy.android.enroll.EnrollComponent");

        //json对象成员 23.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT23C2 = (Map<String, Object>)resultStack.peek();
        pT23.put("component", pT23C2);

        ///父对象的返回
        pT23C2.put("name", "elearn-enroll");
        pT23C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 23.3
        pT23.put("ios", "ElearnEnroll2Component");
        //结束对象 22 号成员

        ///开始对象 23 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 21 (24 − 3).
        Map<String, Object> pT24 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT24);

        //json对象成员 24.1
        pT24.put("android", "com.nd.sdp.android.module.mutual.MutualComponent");

        //json对象成员 24.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT24C2 = (Map<String, Object>)resultStack.peek();
        pT24.put("component", pT24C2);

        ///父对象的返回
        pT24C2.put("name", "elearning");
        // The list does not check for repeated names or namespaces; an entry with the same pair
        // would simply be appended as a further element.
        pT24C2.put("namespace", "com.nd.hy");
        resultStack.pop();//退回到主map


        //json对象成员 24.3
        pT24.put("ios", "ELMUCComplexTab");
        //结束对象 23 号成员

        ///开始对象 24 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 22 (25 − 3).
        Map<String, Object> pT25 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT25);

        //json对象成员 25.1
        pT25.put("android", "com.nd.hy.android.configs.ConfigsComponent");

        //json对象成员 25.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT25C2 = (Map<String, Object>)resultStack.peek();
        pT25.put("component", pT25C2);

        ///父对象的返回
        pT25C2.put("name", "elearning-configs");
        pT25C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 25.3
        pT25.put("ios", "ElearningConfigManager");
        //结束对象 24 号成员

        ///开始对象 25 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 23 (26 − 3).
        Map<String, Object> pT26 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT26);

        //json对象成员 26.1
        pT26.put("android", "com.nd.weibo.WeiboComponent");

        //json对象成员 26.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT26C2 = (Map<String, Object>)resultStack.peek();
        pT26.put("component", pT26C2);

        ///父对象的返回
        pT26C2.put("name", "weibo");
        pT26C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 26.3
        pT26.put("ios", "MicroBlogComponent");
        //结束对象 25 号成员

        ///开始对象 26 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 24 (27 − 3).
        Map<String, Object> pT27 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT27);

        //json对象成员 27.1
        pT27.put("android", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");

        //json对象成员 27.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT27C2 = (Map<String, Object>)resultStack.peek();
        pT27.put("component", pT27C2);

        ///父对象的返回
        pT27C2.put("name", "ele-subscription");
        pT27C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 27.3
        pT27.put("ios", "EleSubscriptionComponent");
        //结束对象 26 号成员

        ///开始对象 27 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 25 (28 − 3).
        Map<String, Object> pT28 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT28);

        //json对象成员 28.1
        pT28.put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");

        //json对象成员 28.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT28C2 = (Map<String, Object>)resultStack.peek();
        pT28.put("component", pT28C2);

        ///父对象的返回
        pT28C2.put("name", "exam-center");
        pT28C2.put("namespace", "com.nd.elearning");
        resultStack.pop();//退回到主map


        //json对象成员 28.3
        pT28.put("ios", "elearn_assessmentComponent");
        //结束对象 27 号成员

        ///开始对象 28 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 26 (29 − 3).
        Map<String, Object> pT29 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT29);

        //json对象成员 29.1
        pT29.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");

        //json对象成员 29.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT29C2 = (Map<String, Object>)resultStack.peek();
        pT29.put("component", pT29C2);

        ///父对象的返回
        pT29C2.put("name", "elearning-exam-player");
        pT29C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 29.3
        pT29.put("ios", "Elearning_EXPComponent");
        //结束对象 28 号成员

        ///开始对象 29 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 27 (30 − 3).
        Map<String, Object> pT30 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT30);

        //json对象成员 30.1
        pT30.put("android", "com.nd.sdf.activityui.ActiveComponent");

        //json对象成员 30.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT30C2 = (Map<String, Object>)resultStack.peek();
        pT30.put("component", pT30C2);

        ///父对象的返回
        pT30C2.put("name", "activity");
        pT30C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 30.3
        pT30.put("ios", "ActivityComponent");
        //结束对象 29 号成员

        ///开始对象 30 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 28 (31 − 3).
        Map<String, Object> pT31 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT31);

        //json对象成员 31.1
        pT31.put("android", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");

        //json对象成员 31.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT31C2 = (Map<String, Object>)resultStack.peek();
        pT31.put("component", pT31C2);

        ///父对象的返回
        pT31C2.put("name", "appbox");
        pT31C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 31.3
        pT31.put("ios", "AppBoxComponent");
        //结束对象 30 号成员

        ///开始对象 31 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 29 (32 − 3).
        Map<String, Object> pT32 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT32);

        //json对象成员 32.1
        pT32.put("android", "com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent");

        //json对象成员 32.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT32C2 = (Map<String, Object>)resultStack.peek();
        pT32.put("component", pT32C2);

        ///父对象的返回
        pT32C2.put("name", "ele-compulsory-learning-business");
        pT32C2.put("namespace", "com.nd.sdp.component");
        // Depth back to 3; this pop and the next one must stay paired with the two pushes for this
        // entry.
        resultStack.pop();//退回到主map


        //json对象成员 32.3
        pT32.put("ios", "ElearnN_forceComponment");
        //结束对象 31 号成员

        ///开始对象 32 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 30 (33 − 3).
        Map<String, Object> pT33 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT33);

        //json对象成员 33.1
        pT33.put("android", "com.nd.android.u.tast.lottery.activity.LotteryComponent");

        //json对象成员 33.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT33C2 = (Map<String, Object>)resultStack.peek();
        pT33.put("component", pT33C2);

        ///父对象的返回
        pT33C2.put("name", "lottery");
        pT33C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 33.3
        pT33.put("ios", "LotteryComponent");
        //结束对象 32 号成员

        ///开始对象 33 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 31 (34 − 3).
        Map<String, Object> pT34 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT34);

        //json对象成员 34.1
        pT34.put("android", "com.nd.module_collections.CollectionsComponent");

        //json对象成员 34.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT34C2 = (Map<String, Object>)resultStack.peek();
        pT34.put("component", pT34C2);

        ///父对象的返回
        pT34C2.put("name", "collection");
        pT34C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 34.3
        pT34.put("ios", "CollectionComponent");
        //结束对象 33 号成员

        ///开始对象 34 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 32 (35 − 3).
        Map<String, Object> pT35 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT35);

        //json对象成员 35.1
        pT35.put("android", "com.nd.hy.android.elearning.paycomponent.ElPaycomponentComponent");

        //json对象成员 35.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT35C2 = (Map<String, Object>)resultStack.peek();
        pT35.put("component", pT35C2);

        ///父对象的返回
        pT35C2.put("name", "ele-pay-component");
        pT35C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 35.3
        pT35.put("ios", "Elearn_Pay_Component");
        //结束对象 34 号成员

        ///开始对象 35 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 33 (36 − 3).
        Map<String, Object> pT36 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT36);

        //json对象成员 36.1
        pT36.put("android", "com.nd.sdp.uc.UcComponent");

        //json对象成员 36.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT36C2 = (Map<String, Object>)resultStack.peek();
        pT36.put("component", pT36C2);

        ///父对象的返回
        pT36C2.put("name", "uc_component");
        pT36C2.put("namespace", "com.nd.sdp");
        resultStack.pop();//退回到主map


        //json对象成员 36.3
        pT36.put("ios", "UCComponent");
        //结束对象 35 号成员

        ///开始对象 36 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 34 (37 − 3).
        Map<String, Object> pT37 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT37);

        //json对象成员 37.1
        pT37.put("android", "com.nd.component.MainComponent");

        //json对象成员 37.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT37C2 = (Map<String, Object>)resultStack.peek();
        pT37.put("component", pT37C2);

        ///父对象的返回
        pT37C2.put("name", "main_component");
        pT37C2.put("namespace", "com.nd.smartcan.appfactory");
        resultStack.pop();//退回到主map


        //json对象成员 37.3
        pT37.put("ios", "APFMainComponent");
        //结束对象 36 号成员

        ///开始对象 37 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 35 (38 − 3).
        Map<String, Object> pT38 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT38);

        //json对象成员 38.1
        pT38.put("android", "com.nd.qrcode.module.QRCodeComponent");

        //json对象成员 38.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT38C2 = (Map<String, Object>)resultStack.peek();
        pT38.put("component", pT38C2);

        ///父对象的返回
        pT38C2.put("name", "qr-code");
        pT38C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 38.3
        pT38.put("ios", "QRCodeComponent");
        //结束对象 37 号成员

        ///开始对象 38 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 36 (39 − 3).
        Map<String, Object> pT39 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT39);

        //json对象成员 39.1
        pT39.put("android", "com.nd.sdp.appraise.component.AppraiseComponent");

        //json对象成员 39.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT39C2 = (Map<String, Object>)resultStack.peek();
        pT39.put("component", pT39C2);

        ///父对象的返回
        pT39C2.put("name", "appraise");
        pT39C2.put("namespace", "com.nd.sdp");
        resultStack.pop();//退回到主map


        //json对象成员 39.3
        pT39.put("ios", "iAppraiseComponent");
        //结束对象 38 号成员

        ///开始对象 39 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 37 (40 − 3).
        Map<String, Object> pT40 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT40);

        //json对象成员 40.1
        pT40.put("android", "com.nd.sdp.ele.act.EleActComponent");

        //json对象成员 40.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT40C2 = (Map<String, Object>)resultStack.peek();
        pT40.put("component", pT40C2);

        ///父对象的返回
        pT40C2.put("name", "elearning-act");
        pT40C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 40.3
        pT40.put("ios", "ElearnActComponent");
        //结束对象 39 号成员

        ///开始对象 40 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 38 (41 − 3).
        Map<String, Object> pT41 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT41);

        //json对象成员 41.1
        pT41.put("android", "com.nd.ele.android.note.NoteComponent");

        //json对象成员 41.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT41C2 = (Map<String, Object>)resultStack.peek();
        pT41.put("component", pT41C2);

        ///父对象的返回
        pT41C2.put("name", "ele-note");
        pT41C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 41.3
        pT41.put("ios", "ENTNoteComponent");
        //结束对象 40 号成员

        ///开始对象 41 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 39 (42 − 3).
        Map<String, Object> pT42 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT42);

        //json对象成员 42.1
        pT42.put("android", "com.nd.android.flower.FlowerComponent");

        //json对象成员 42.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT42C2 = (Map<String, Object>)resultStack.peek();
        pT42.put("component", pT42C2);

        ///父对象的返回
        pT42C2.put("name", "flower");
        pT42C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 42.3
        pT42.put("ios", "SendFlowerComponent");
        //结束对象 41 号成员

        ///开始对象 42 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 40 (43 − 3).
        Map<String, Object> pT43 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT43);

        //json对象成员 43.1
        pT43.put("android", "com.nd.social.lbs.component.LbsCompontent");

        //json对象成员 43.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT43C2 = (Map<String, Object>)resultStack.peek();
        pT43.put("component", pT43C2);

        ///父对象的返回
        pT43C2.put("name", "lbs");
        pT43C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 43.3
        pT43.put("ios", "LBSComponent");
        //结束对象 42 号成员

        ///开始对象 43 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 41 (44 − 3).
        Map<String, Object> pT44 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT44);

        //json对象成员 44.1
        pT44.put("android", "com.nd.android.voteui.VoteComponent");

        //json对象成员 44.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT44C2 = (Map<String, Object>)resultStack.peek();
        pT44.put("component", pT44C2);

        ///父对象的返回
        pT44C2.put("name", "vote");
        pT44C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 44.3
        pT44.put("ios", "VoteComponent");
        //结束对象 43 号成员

        ///开始对象 44 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 42 (45 − 3).
        Map<String, Object> pT45 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT45);

        //json对象成员 45.1
        pT45.put("android", "com.nd.hy.android.ele.exam.ExamComponent");

        //json对象成员 45.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT45C2 = (Map<String, Object>)resultStack.peek();
        pT45.put("component", pT45C2);

        ///父对象的返回
        pT45C2.put("name", "e-exam");
        pT45C2.put("namespace", "com.nd.hy");
        resultStack.pop();//退回到主map


        //json对象成员 45.3
        pT45.put("ios", "elearn_examComponent");
        //结束对象 44 号成员

        ///开始对象 45 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 43 (46 − 3). The second entry with no "android" key; its three keys are component,
        // ios and type, matching capacity 3.
        Map<String, Object> pT46 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT46);

        //json对象成员 46.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        // This is the map's first key, because no "android" put comes before it.
        Map<String, Object> pT46C2 = (Map<String, Object>)resultStack.peek();
        pT46.put("component", pT46C2);

        ///父对象的返回
        pT46C2.put("name", "mui-audio");
        pT46C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 46.3
        pT46.put("ios", "MUIAudioView");

        //json对象成员 46.4
        pT46.put("type", "library");
        //结束对象 45 号成员

        ///开始对象 46 号成员///
        resultStack.pop();//退回到 Native数组
        // This entry has four keys, android, component, ios and type, which is why it is the only
        // native entry created with capacity 4.
        resultStack.push(new LinkedHashMap<String, Object> (4));
        // Index 44 (47 − 3). The only entry with both "android" and "type".
        Map<String, Object> pT47 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT47);

        //json对象成员 47.1
        pT47.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");

        //json对象成员 47.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT47C2 = (Map<String, Object>)resultStack.peek();
        pT47.put("component", pT47C2);

        ///父对象的返回
        pT47C2.put("name", "userinfo-view-single-app");
        pT47C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 47.3
        pT47.put("ios", "UserViewGroupComponent");

        //json对象成员 47.4
        pT47.put("type", "library");
        //结束对象 46 号成员

        ///开始对象 47 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 45 (48 − 3); back to three keys and capacity 3.
        Map<String, Object> pT48 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT48);

        //json对象成员 48.1
        pT48.put("android", "com.nd.android.sdp.netdisk.NetdiskComponent");

        //json对象成员 48.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT48C2 = (Map<String, Object>)resultStack.peek();
        pT48.put("component", pT48C2);

        ///父对象的返回
        pT48C2.put("name", "netdisk");
        pT48C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 48.3
        pT48.put("ios", "YunPanComponent");
        //结束对象 47 号成员

        ///开始对象 48 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 46 (49 − 3).
        Map<String, Object> pT49 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT49);

        //json对象成员 49.1
        pT49.put("android", "com.nd.video.VideoComponent");

        //json对象成员 49.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT49C2 = (Map<String, Object>)resultStack.peek();
        pT49.put("component", pT49C2);

        ///父对象的返回
        pT49C2.put("name", "videoconference");
        pT49C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 49.3
        pT49.put("ios", "VideoConferenceComponent");
        //结束对象 48 号成员

        ///开始对象 49 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 47 (50 − 3).
        Map<String, Object> pT50 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT50);

        //json对象成员 50.1
        pT50.put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");

        //json对象成员 50.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT50C2 = (Map<String, Object>)resultStack.peek();
        pT50.put("component", pT50C2);

        ///父对象的返回
        pT50C2.put("name", "ele-my-study");
        pT50C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 50.3
        pT50.put("ios", "Elearn_my_studyComponent");
        //结束对象 49 号成员

        ///开始对象 50 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 48 (51 − 3).
        Map<String, Object> pT51 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT51);

        //json对象成员 51.1
        pT51.put("android", "com.nd.sdp.android.opencourses.OpenCoursesComponent");

        //json对象成员 51.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT51C2 = (Map<String, Object>)resultStack.peek();
        pT51.put("component", pT51C2);

        ///父对象的返回
        pT51C2.put("name", "open-courses");
        pT51C2.put("namespace", "com.nd.sdp.component");
        resultStack.pop();//退回到主map


        //json对象成员 51.3
        pT51.put("ios", "ELearnOpenCourse2Component");
        //结束对象 50 号成员

        ///开始对象 51 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 49 (52 − 3).
        Map<String, Object> pT52 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT52);

        //json对象成员 52.1
        pT52.put("android", "com.nd.android.homework.component.HKComponent");

        //json对象成员 52.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT52C2 = (Map<String, Object>)resultStack.peek();
        pT52.put("component", pT52C2);

        ///父对象的返回
        pT52C2.put("name", "homework");
        pT52C2.put("namespace", "com.nd");
        resultStack.pop();//退回到主map


        //json对象成员 52.3
        pT52.put("ios", "HWComponent");
        //结束对象 51 号成员

        ///开始对象 52 号成员///
        resultStack.pop();//退回到 Native数组
        // Capacity 2 matches this entry's two keys, component and ios. It has neither "android"
        // nor "type".
        resultStack.push(new LinkedHashMap<String, Object> (2));
        // Index 50 (53 − 3), the third entry with no "android" key.
        Map<String, Object> pT53 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT53);

        //json对象成员 53.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT53C2 = (Map<String, Object>)resultStack.peek();
        pT53.put("component", pT53C2);

        ///父对象的返回
        pT53C2.put("name", "common_skin_component");
        pT53C2.put("namespace", "com.nd.sdp");
        resultStack.pop();//退回到主map


        //json对象成员 53.3
        pT53.put("ios", "CommonSkinComponent");
        //结束对象 52 号成员

        ///开始对象 53 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 51 (54 − 3).
        Map<String, Object> pT54 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT54);

        //json对象成员 54.1
        pT54.put("android", "com.nd.social.component.notice.NoticeComponent");

        //json对象成员 54.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT54C2 = (Map<String, Object>)resultStack.peek();
        pT54.put("component", pT54C2);

        ///父对象的返回
        pT54C2.put("name", "notice");
        pT54C2.put("namespace", "com.nd.social");
        resultStack.pop();//退回到主map


        //json对象成员 54.3
        pT54.put("ios", "NoticeComponent");
        //结束对象 53 号成员

        ///开始对象 54 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 52 (55 − 3).
        Map<String, Object> pT55 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT55);

        //json对象成员 55.1
        pT55.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");

        //json对象成员 55.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT55C2 = (Map<String, Object>)resultStack.peek();
        pT55.put("component", pT55C2);

        ///父对象的返回
        pT55C2.put("name", "jssdk");
        pT55C2.put("namespace", "com.nd.sdp.appfactory");
        resultStack.pop();//退回到主map


        //json对象成员 55.3
        pT55.put("ios", "APFJavascriptSDKComponent");
        //结束对象 54 号成员

        ///开始对象 55 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 53 (56 − 3).
        Map<String, Object> pT56 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT56);

        //json对象成员 56.1
        pT56.put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");

        //json对象成员 56.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT56C2 = (Map<String, Object>)resultStack.peek();
        pT56.put("component", pT56C2);

        ///父对象的返回
        pT56C2.put("name", "train");
        pT56C2.put("namespace", "com.nd.elearning");
        resultStack.pop();//退回到主map


        //json对象成员 56.3
        pT56.put("ios", "elearn_traincertComponent");
        //结束对象 55 号成员

        ///开始对象 56 号成员///
        resultStack.pop();//退回到 Native数组
        resultStack.push(new LinkedHashMap<String, Object> (3));
        // Index 54 (57 − 3), the last entry; the list now holds 55 elements, which fills its
        // initial capacity exactly.
        Map<String, Object> pT57 = (Map<String, Object>)resultStack.peek();
        ((ArrayList<Object>) jListNative).add(pT57);

        //json对象成员 57.1
        pT57.put("android", "com.nd.module_cloudalbum.CloudalbumComponent");

        //json对象成员 57.2
        resultStack.push(new LinkedHashMap<String, Object> (2));
        Map<String, Object> pT57C2 = (Map<String, Object>)resultStack.peek();
        pT57.put("component", pT57C2);

        ///父对象的返回
        pT57C2.put("name", "cloudalbum");
        pT57C2.put("namespace", "com.nd.social");
        // Depth 4 → 3. Two more pops follow: the first removes pT57 and the second removes the
        // native list, leaving only the root.
        resultStack.pop();//退回到主map


        //json对象成员 57.3
        pT57.put("ios", "CloudPhotoAlbumComponent");
        //结束对象 56 号成员

        resultStack.pop();//退回到 Native数组

        ///此Map的Native集合结束
        resultStack.pop();//退回到主map


        // The root is returned even though it is still on the stack; the stack is local and is
        // discarded here, so that leftover entry has no effect. The result holds 2 root keys, 1
        // local-h5 entry and 55 native entries.
        return pT0;
    }
}
