/*
 * Keeps a process-wide registry of container descriptions, each giving an activity class name, a
 * page name and a sub-activity class name. Entries can only be created through newInstance, which
 * appends them to the static list. Lookups by page name return a fresh copy, so a caller that
 * changes the fields of the result does not alter the registered entry.
 */
package com.nd.component.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 容器信息
 */
public class ContainerInfo {

    static final int INIT_COUNT = 8;
    static ArrayList<ContainerInfo> sList = new ArrayList<>(INIT_COUNT);

    public static ContainerInfo newInstance() {
        ContainerInfo containerInfo = new ContainerInfo();
        // Every instance made here stays in sList, and getInfoByPageName scans the list in
        // insertion order.
        sList.add(containerInfo);
        return containerInfo;
    }

    public static ContainerInfo getInfoByPageName(String pageName) {
        ContainerInfo want = null;
        for (Iterator<ContainerInfo> it = sList.iterator(); it.hasNext(); ) {
            ContainerInfo info = it.next();
            // The first entry with a matching page name wins. A null pageName argument matches
            // nothing and gives null. Every registered entry needs a non-null pageName, because
            // equals is called on it.
            if (info.pageName.equals(pageName)) {
                want = info.getCopy();
                break;
            }
        }
        return want;
    }

    private ContainerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private ContainerInfo(ContainerInfo that) {
        this.className = that.className;
        this.pageName = that.pageName;
        this.subClassName = that.subClassName;
    }

    /**
     * The copy is built with the private copy constructor, so unlike newInstance it is not added
     * to sList.
     */
    public ContainerInfo getCopy() {
        ContainerInfo containerInfo = new ContainerInfo(this);
        return containerInfo;
    }

    public String className;
    public String pageName;
    public String subClassName;
}
