/*
 * Four connection states a report can record: Wi-Fi, mobile data, an unknown kind, and no
 * connection.
 */
package com.nd.log.logreport.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络类型
 *
 */
public enum NetworkType {
	TypeWifi,
	TypeMobile,
	TypeUnknown,
	TypeNotConnect;

	NetworkType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
