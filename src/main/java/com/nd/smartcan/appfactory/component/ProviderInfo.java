/*
 * Plain holder for one provider declaration: a provider name and its filter strings.
 * ComponentEntry reads both when registering providers; an empty name skips the whole entry, and a
 * null or empty filter list skips only the filter mapping.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Providers
 *
 */
public final class ProviderInfo {

    private String mProviderName;

    private List<String> mFilterList;

    public ProviderInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getProviderName() {
        return mProviderName;
    }

    public void setProviderName(String providerName) {
        this.mProviderName = providerName;
    }

    public List<String> getFilterList() {
        return mFilterList;
    }

    public void setFilterList(List<String> mFilterList) {
        this.mFilterList = mFilterList;
    }

    @Override
    public String toString() {
        return "ProviderInfo{" +
                "mProviderName='" + mProviderName + '\'' +
                ", mFilterList='" + mFilterList + '\'' +
                '}';
    }
}
