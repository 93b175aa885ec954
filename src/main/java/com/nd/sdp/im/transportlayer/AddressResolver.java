/*
 * Resolves a host string to addresses for socket creation: IP literals are parsed directly, while
 * other names go through DnsOptimizer.
 */
package com.nd.sdp.im.transportlayer;

import android.text.TextUtils;

import com.nd.android.smartcan.network.dns.DnsOptimizer;
import com.nd.android.smartcan.network.util.IpUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/***
 * <p>描述： dns选址
 *
 */
public class AddressResolver {
	public AddressResolver() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/***
	 * host 转化ip
	 */
	protected InetAddress[] resolveHost(String host) {
		// Stays null for an empty or null host, or when parsing the literal throws
		// UnknownHostException.
		InetAddress[] address = null;
		if (!TextUtils.isEmpty(host)) {
			if (IpUtils.isIpFormat(host)) {
				try {
					address = new InetAddress[]{
							InetAddress.getByName(host)
					};
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			} else {
				address = DnsOptimizer.getBetterHostByName(host);
			}
		}
		return address;
	}

	/***
	 * 生成socket地址
	 */
	protected InetSocketAddress createSocketAddress(InetAddress ip, int port) {
		// A port outside 0 to 65535 throws IllegalArgumentException; a null ip yields the wildcard
		// address.
		return new InetSocketAddress(ip, port);
	}
}
