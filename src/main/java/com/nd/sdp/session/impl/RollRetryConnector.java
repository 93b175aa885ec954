/*
 * Connects a Session to a host name. It tries in turn the last address that worked, every address
 * the resolver returns, and finally an IP saved in the cross-process config. The address that
 * succeeds is kept in lastAddress for the next call and, when it came from resolution, saved to
 * the config store. Returns false for an empty address, a non-positive port or timeout, or a null
 * session, and when every attempt fails.
 */
package com.nd.sdp.session.impl;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.AddressResolver;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcConfig;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.log.TransportLogUtil;
import com.nd.sdp.transport.session.Connector;
import com.nd.sdp.transport.session.Session;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class RollRetryConnector extends AddressResolver implements Connector {

    /**
     * Address of the last successful connect; it is cleared whenever the fast path or the
     * saved-address fallback fails.
     */
    private InetAddress lastAddress = null;

    public RollRetryConnector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean connect(Session session, String address, int port, int timeout) {
        boolean result = true;
        if (!TextUtils.isEmpty(address) && port > 0 && timeout > 0 && session != null) {
            TransportLogUtil.logDefaultError("ServerAddr:" + address + " port:" + port);
            // Fast path: reuse the remembered address with the given port and skip name
            // resolution.
            if (lastAddress != null) {
                InetSocketAddress socketAddress = this.createSocketAddress(lastAddress, port);

                // Exceptions from session.connect are printed and treated as a failed attempt,
                // here and in the loop below.
                try {
                    if (session.connect(socketAddress)) {
                        return result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Cleared before resolving, so an address that just failed is not tried first again.
            lastAddress = null;
            System.currentTimeMillis();
            // resolveHost comes from AddressResolver; a null or empty result goes straight to the
            // saved-address fallback.
            InetAddress[] addresses = this.resolveHost(address);
            if (addresses == null || addresses.length <= 0) {
                result = this.tryConnectSavedAddress(session);
            } else {
                // The first address that connects wins. For example, if the first of three
                // resolved addresses fails, the second is remembered and saved, and the third is
                // never tried.
                for (InetAddress address1 : addresses) {
                    try {
                        if (session.connect(this.createSocketAddress(address1, port))) {
                            lastAddress = address1;
                            this.saveAvailableAddress(lastAddress.getHostAddress(), port);
                            return result;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                result = this.tryConnectSavedAddress(session);
            }
        } else {
            result = false;
        }

        return result;
    }

    private CrossProcConfig getAddressStore() {
        return CrossProcConfig.getInstance(TransportLayerFactory.getInstance().getAppContext());
    }

    /**
     * Uses the IP and port held in the config store and returns false without trying if either is
     * missing. On failure it clears lastAddress and stores an empty IP, so later fallbacks skip it
     * until a resolved address succeeds.
     */
    private boolean tryConnectSavedAddress(Session session) {
        boolean connected = false;
        String ip = getAddressStore().getVerifyServerIp();
        int port = getAddressStore().getCrossProcPort();

        if (!TextUtils.isEmpty(ip) && port > 0) {
            TransportLogUtils.TestE("RollRetryTrantorSessionConnector", "connectWithSavedIPAndPort IP:" + ip + " Port:" + port);

            try {
                InetAddress byName = InetAddress.getByName(ip);
                if (session.connect(createSocketAddress(byName, port))) {
                    lastAddress = byName;
                    connected = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!connected) {
                lastAddress = null;
                this.saveAvailableAddress("", 0);
            }
        }

        return connected;
    }

    /**
     * Writes the IP and port to the shared config store; it is called with a working resolved
     * address and with ("", 0) to clear the stored address.
     */
    private void saveAvailableAddress(String ip, int port) {
        TransportLogUtils.TestE("RollRetryTrantorSessionConnector", "saveAvailableIPAddressToFile IP:" + ip + " Port:" + port);
        getAddressStore().setVerifyServerIp(ip);
        this.getAddressStore().setServerPort(port);
    }
}
