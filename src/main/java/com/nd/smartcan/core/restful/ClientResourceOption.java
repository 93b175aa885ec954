package com.nd.smartcan.core.restful;

/**
 * Switches that apply to every ClientResource.
 */
public final class ClientResourceOption {
    /**
     * volatile, so a value set on one thread is visible to other threads without locking.
     */
    private static volatile boolean sNetworkConverterEnabled;

    private ClientResourceOption() {
    }

    /**
     * Turns the DNS converter (host name resolution through the app's own service) on or off.
     */
    public static void enableNetworkConverter(boolean enable) {
        sNetworkConverterEnabled = enable;
    }
}
