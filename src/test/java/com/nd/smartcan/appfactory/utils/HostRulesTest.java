/*
 * Unit tests pin down the host's parsing and configuration helpers. They cover PageUri's parts and
 * parameters, route merging in ProtocolUtils, ConfigUtils' language fallback and JSON output, the
 * generated configuration read through GeneratedJsonFactory, and MainXmlParser. Two tests rest on
 * outside state. The configuration test sets the system properties app.backend and app.im, which
 * clearSetting removes after every test so no later test sees them. The js cache dao test starts
 * LocalBackend and puts an item on it before reading it back through JsCacheDaoInterface.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsCacheDaoInterface;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.datalayer.manager.SdkManager;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The host's rules that the start and the page jobs rest on: page URIs, routing, the configuration and the
 * component entries made from it; the js sdk's cache dao hands pages the server's text unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostRulesTest {

    @After
    public void clearSetting() {
        // Clearing here also covers a test that fails before reaching its own clearProperty calls.
        System.clearProperty("app.backend");
        System.clearProperty("app.im");
    }

    @Test
    public void pageUriParsesItsParts() {
        // The query mixes normal pairs with one whose value itself holds an equals sign, to show
        // which pairs the parser keeps.
        PageUri uri = new PageUri("cmp://com.nd.sdp.uc_component/login?event=uc_on_logout&bad=a=b&x=1");
        assertEquals("cmp", uri.getProtocol());
        assertEquals("com.nd.sdp.uc_component", uri.getPlugin());
        assertEquals("login", uri.getPageName());
        assertEquals("uc_on_logout", uri.getParamHaveURLDecoder("event"));
        assertEquals("1", uri.getParam().get("x"));
        // bad=a=b has two equals signs and is left out of the parameters entirely.
        assertFalse(uri.getParam().containsKey("bad"));
        assertTrue(uri.isValid());
        // An ftp URI is not valid, and an https URI has no page name.
        assertFalse(new PageUri("ftp://host/file").isValid());
        assertNull(new PageUri("https://host/page").getPageName());
    }

    @Test
    public void routeMergesParametersTheUrlsOwnWin() {
        Map<String, RouteBean> routes = new HashMap<>();
        // The route is keyed by the bare page URL; its source carries x=1 and s=1, and its target
        // carries x=2 and y=2.
        routes.put("cmp://a.b/c", new RouteBean("cmp://a.b/c?x=1&s=1", "cmp://d.e/f?x=2&y=2"));
        PageUri routed = ProtocolUtils.goPageRoute("cmp://a.b/c?x=3", routes);
        assertEquals("d.e", routed.getPlugin());
        assertEquals("f", routed.getPageName());
        assertEquals("3", routed.getParam().get("x"));
        assertEquals("2", routed.getParam().get("y"));
        assertEquals("1", routed.getParam().get("s"));
        // A URL with no route entry comes back unchanged.
        assertEquals("cmp://other/page", ProtocolUtils.goPageRoute("cmp://other/page", routes).getPageUrl());
    }

    @Test
    public void componentEntriesFallBackFromTheLanguage() {
        List<ComponentEntry> zh = entries("zh");
        List<ComponentEntry> en = entries("en");
        HashMap<String, List<ComponentEntry>> map = new HashMap<>();
        map.put("zh-CN", zh);
        map.put("en", en);
        assertSame(en, ConfigUtils.getComponentEntries(map, "en"));
        // fr has no entry and falls back to zh-CN's list first, then to en once zh-CN's list is
        // empty.
        assertSame(zh, ConfigUtils.getComponentEntries(map, "fr"));
        map.put("zh-CN", new ArrayList<ComponentEntry>());
        assertSame(en, ConfigUtils.getComponentEntries(map, "fr"));
        // The empty language gives null, unlike fr, even though en is still filled.
        assertNull(ConfigUtils.getComponentEntries(map, ""));
    }

    @Test
    public void configurationGivesComponentEntriesAndTheBackendSettingPointsAddresses() {
        // /zh-CN/pages/pages.json maps to G_zhCN_pages_pages in the generate package: the dash is
        // dropped and the slashes become underscores.
        assertEquals("com.nd.smartcan.appfactory.generate.G_zhCN_pages_pages",
                GeneratedJsonFactory.getClassName("/zh-CN/pages/pages.json"));
        System.setProperty("app.backend", "http://127.0.0.1:1/");
        System.setProperty("app.im", "127.0.0.1:2");
        ComponentEntry uc = null;
        ComponentEntry im = null;
        for (ComponentEntry entry : new GeneratedJsonFactory().createComponentEntryMap().get("zh-CN")) {
            // Entries are matched by the component id that getComId builds from namespace and
            // name.
            if ("com.nd.sdp.uc_component".equals(ProtocolUtils.getComId(entry.mNamespace, entry.mName))) {
                uc = entry;
            } else if ("com.nd.social.im".equals(ProtocolUtils.getComId(entry.mNamespace, entry.mName))) {
                im = entry;
            }
        }
        assertEquals("com.nd.sdp.uc.UcComponent", uc.mEntryClass);
        // UCBaseUrl is app.backend with the service path appended; the setting's trailing slash
        // leads to no double slash.
        assertEquals("http://127.0.0.1:1/svc2.example/v0.93/", uc.mPropertyMap.get("UCBaseUrl"));
        // the messaging server's host and port are two plain properties, which the setting app.im fills
        assertEquals("127.0.0.1", im.mPropertyMap.get("IM_LBS_HOST"));
        assertEquals("2", im.mPropertyMap.get("IM_LBS_HOST_PORT"));
        assertEquals("http://127.0.0.1:1/svc65.example/v0.2", im.mPropertyMap.get("GROUP_URL"));
        System.clearProperty("app.backend");
        System.clearProperty("app.im");
        // A path that has no generated configuration gives null.
        assertNull(new GeneratedJsonFactory().getMapByPath("/app/missing.json"));
    }

    @Test
    public void mainXmlKeepsAComponentWhoseIosPartComesFirst() throws Exception {
        XmlPullParser xml = XmlPullParserFactory.newInstance().newPullParser();
        // The ios part comes before the android part, yet the entry class must be taken from the
        // android part.
        xml.setInput(new StringReader("<widget><component namespace=\"com.nd\" name=\"a\">"
                + "<ios><class>IosA</class></ios><android><class>com.nd.A</class></android></component></widget>"));
        MainXmlParser parser = new MainXmlParser();
        parser.parse(xml);
        assertEquals(1, parser.getComponentEntries().size());
        assertEquals("com.nd.A", parser.getComponentEntries().get(0).mEntryClass);
    }

    @Test
    public void componentPropertiesWithAListOfTextBecomeJson() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("hosts", Arrays.asList("a.example", "b.example"));
        // A list of strings becomes a JSON array under its key.
        assertEquals("{\"hosts\":[\"a.example\",\"b.example\"]}", ConfigUtils.toJsonString(properties, "{}"));
    }

    @Test
    public void theJsCacheDaoGivesAnItemsTextAsTheServerSentIt() throws Exception {
        SdkManager.sharedManager().setApp(RuntimeEnvironment.getApplication());
        LocalBackend.start(0);
        // The stored JSON holds escaped quotes, a newline escape and an escaped backslash, which
        // must each come back decoded exactly once.
        HostStart.send("PUT", "/svc3.example/notes/n1", "{\"title\":\"Say \\\"hi\\\"\",\"body\":\"line 1\\nit's C:\\\\temp\"}");
        JSONObject param = new JSONObject().put("uri", System.getProperty(LocalBackend.SETTING).replaceAll("/$", "")
                + "/svc3.example/notes/n1").put("guid", "notes").put("isForce", true);

        // syncGet gets a null first argument; its answer is JSON whose returnMessage holds the
        // server's text as a string, parsed again here.
        JSONObject answer = new JSONObject(new JsCacheDaoInterface().syncGet(null, param));
        JSONObject item = new JSONObject(answer.getString("returnMessage"));
        assertEquals("Say \"hi\"", item.getString("title"));
        assertEquals("line 1\nit's C:\\temp", item.getString("body"));
    }

    private static List<ComponentEntry> entries(String name) {
        // Each list is mutable and holds one entry with namespace ns and the language as name, so
        // assertSame can tell the lists apart.
        return new ArrayList<>(Collections.singletonList(new ComponentEntry("ns", name, null, null, new HashMap<String, Object>())));
    }
}
