/*
 * Maps a page URI to a pair of container activity class names. The static block registers two
 * entries in ContainerInfo's shared list: page name "main" with the main container classes, and
 * "main_fragment" with the fragment container classes. Each helper looks up its URI once, at
 * construction. canSupport and the two getters then read the copy that was found, and give false
 * or an empty string when nothing matched.
 */
package com.nd.component.utils;

import com.nd.component.FragmentContainerActivity;
import com.nd.component.MainContainerActivity;
import com.nd.component.SubFragmentContainerActivity;
import com.nd.component.SubMainContainerActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Activity 容器辅助类
 */
public class ContainerHelper {

    static {
        // newInstance appends each entry to the shared list as it is created, so reusing this
        // local variable for the second entry does not lose the first.
        ContainerInfo sContainerInfo = ContainerInfo.newInstance();
        sContainerInfo.className = MainContainerActivity.class.getName();
        sContainerInfo.pageName = "main";
        sContainerInfo.subClassName = SubMainContainerActivity.class.getName();

        sContainerInfo = ContainerInfo.newInstance();
        sContainerInfo.className = FragmentContainerActivity.class.getName();
        sContainerInfo.pageName = "main_fragment";
        sContainerInfo.subClassName = SubFragmentContainerActivity.class.getName();
    }

    /**
     * This holds a copy of the matched registry entry, or null when the URI was not supported.
     */
    ContainerInfo mContainerInfo;

    public ContainerHelper(PageUri pageUri) {
        parsePageUri(pageUri);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void parsePageUri(PageUri pageUri) {
        // Only URIs with protocol "cmp" are looked up. A null URI, another protocol or an unknown
        // page name leaves mContainerInfo null, so canSupport returns false.
        if (pageUri != null && "cmp".equals(pageUri.getProtocol())) {
            String pageName = pageUri.getPageName();
            mContainerInfo = ContainerInfo.getInfoByPageName(pageName);
        }
    }

    public boolean canSupport() {
        return mContainerInfo != null;
    }

    public String getContainerClassName() {
        String want = "";
        if (mContainerInfo != null) {
            want = mContainerInfo.className;
        }
        return want;
    }

    public String getSubContainerClassName() {
        String want = "";
        if (mContainerInfo != null) {
            want = mContainerInfo.subClassName;
        }
        return want;
    }
}
