/*
 * A lazily created singleton that hands out the auth provider matching the encryption setting in
 * the component cache. It keeps the last provider and reuses it while the setting stays the same.
 * When the setting flips, it builds a new AES or plain instance in its place.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.imapp.fix.Hack;

public class AuthProviderFactory {
    public static AuthProviderFactory instance = null;
    private AuthProvider provider = null;

    public static AuthProviderFactory getInstance(){
        if(instance == null) {
            instance = new AuthProviderFactory();
        }

        return instance;
    }

    public AuthProviderFactory () {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected boolean isEncryptEnabled() {
        return TransportComponents.getInstance().getComponentCache().isEnabled();
    }

    public AuthProvider getProvider() {
        if (isEncryptEnabled()) {
            // Replacing the provider discards the old AesAuthProvider together with its session
            // key.
            if (provider == null || !(provider instanceof AesAuthProvider)) {
                provider = new AesAuthProvider();
            }

            return provider;
        }

        if (provider == null || !(provider instanceof PlainAuthProvider)) {
            provider = new PlainAuthProvider();
        }

        return provider;
    }
}
