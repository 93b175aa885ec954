/*
 * Holds static account SDK settings: one shared UC time formatter, the account info table name,
 * and a table version that setVersion changes for every later getVersion caller.
 */
package com.nd.smartcan.accountclient;

import com.nd.sdp.imapp.fix.Hack;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 帐户SDK常量：UC时间格式及帐户信息表的版本
 */
public final class UCManagerConstant {

	private UCManagerConstant() {
		// Boolean.FALSE unboxes to false, so this print never runs; it only refers to Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * UC接口使用的时间格式，带毫秒与数字时区，如 2016-02-18T10:00:00.000+0800
	 */
	public static final SimpleDateFormat UC_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US) {
		// A static SimpleDateFormat keeps mutable state while formatting and parsing, so both
		// entry points lock this one instance for use from many threads.
		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}

		@Override
		public synchronized Date parse(String text, ParsePosition pos) {
			return super.parse(text, pos);
		}
	};

	private static int version = 20160218;
	private static String tableName = "account_info";

	/** 帐户信息表的版本 */
	public static int getVersion() {
		return version;
	}

	public static void setVersion(int version) {
		UCManagerConstant.version = version;
	}

	/** 帐户信息表名 */
	public static String getTableName() {
		return tableName;
	}
}
