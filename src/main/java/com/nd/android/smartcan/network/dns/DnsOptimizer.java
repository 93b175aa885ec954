/*
 * Resolves host names with a per-host cache kept in a static ConcurrentHashMap. An answer younger
 * than 60 seconds is served from the cache. An older one is resolved again, with IPv4 addresses
 * placed first and the order kept within each group. When resolving fails, the last cached answer
 * is returned even if it is stale. Two callers can resolve the same host at once, and the later
 * put wins.
 */
package com.nd.android.smartcan.network.dns;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <b>说明：</b>域名解析：IPv4地址排在前面，结果缓存一段时间（60秒），解析失败时沿用上次的结果
 */
public final class DnsOptimizer {
    private static final long TTL_MS = 60 * 1000L;

    private static final class Entry {
        final InetAddress[] addresses;
        final long time;

        Entry(InetAddress[] addresses, long time) {
            this.addresses = addresses;
            this.time = time;
        }
    }

    private static final ConcurrentHashMap<String, Entry> sCache = new ConcurrentHashMap<>();

    private DnsOptimizer() {
    }

    /** The addresses of host, IPv4 first; null when it can't be resolved. */
    public static InetAddress[] getBetterHostByName(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Entry cached = sCache.get(host);
        long now = System.currentTimeMillis();
        // Example: an entry cached at time 1000 is still used at 60999, because 59999 < 60000, and
        // is resolved again at 61000.
        if (cached != null && now - cached.time < TTL_MS) {
            return cached.addresses;
        }
        try {
            InetAddress[] all = InetAddress.getAllByName(host);
            List<InetAddress> v4 = new ArrayList<>();
            List<InetAddress> others = new ArrayList<>();
            for (InetAddress a : all) {
                if (a instanceof Inet4Address) {
                    v4.add(a);
                } else {
                    others.add(a);
                }
            }
            v4.addAll(others);
            // The same array is stored in the cache and returned, so a caller that changes it
            // changes later cached answers.
            InetAddress[] sorted = v4.toArray(new InetAddress[0]);
            sCache.put(host, new Entry(sorted, now));
            return sorted;
        } catch (UnknownHostException e) {
            // A host never resolved before gives null; otherwise the old addresses are returned
            // but the entry's time is not renewed, so the next call tries again.
            return cached == null ? null : cached.addresses;
        }
    }
}
