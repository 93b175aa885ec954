/*
 * Contract for a server environment: the base address to use and whether to use local mock data in
 * place of the network.
 */
package com.nd.hy.ele.android.search.request.config;

/**
 * Choices for the search server environment. Each constant supplies its own base address and mock
 * flag, and only MOCK reports isMock true. MOCK and DEV share the development address, and
 * DYEJIA_BASE_URL holds the same text as RELEASE_BASE_URL. EleSearchDataModule reads the chosen
 * constant when it builds ClientApi and uses getBaseUrl only when no host is configured elsewhere.
 */
public interface BaseUrlPlatform {
    @Deprecated
    String getBaseUrl();
    boolean isMock();
}
