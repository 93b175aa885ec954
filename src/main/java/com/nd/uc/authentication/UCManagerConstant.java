/*
 * Holds the shared timestamp formatter and the schema description of the local authentication
 * table. The table name and version are static fields that are read once during class
 * initialization to build UCMANAGER_JSON_DB, so the JSON reflects their initial values.
 */
package com.nd.uc.authentication;

import com.nd.sdp.imapp.fix.Hack;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DataBase Define
 */
public final class UCManagerConstant {

	private UCManagerConstant() {if (Boolean.FALSE) {
    System.out.println(Hack.class);
}}

	/**
	 * The pattern writes milliseconds and a numeric zone offset such as +0800. The US locale keeps
	 * digits and separators the same whatever the device locale is. format and parse are
	 * synchronized because this one SimpleDateFormat instance is shared and the class keeps
	 * mutable state while working.
	 */
	public static final SimpleDateFormat UC_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US) {
		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}

		@Override
		public synchronized Date parse(String text, ParsePosition pos) {
			return super.parse(text, pos);
		}
	};

    /**
     * version and tableName must stay declared above UCMANAGER_JSON_DB: static fields are
     * initialized in text order, and the JSON concatenates their values at that moment.
     */
    private static int version = 20160218;
    private static String tableName = "uc_authentication_info";

	public static int getVersion() {
		return version;
	}

	/**
	 * Changing the version later affects getVersion only; UCMANAGER_JSON_DB keeps the value it was
	 * built with.
	 */
	public static void setVersion(int version) {
		UCManagerConstant.version = version;
	}

    public static String getTableName() {
        return tableName;
    }

	/**
	 * JSON array describing one table, where each column is a [name, SQL type, default] triple.
	 * Text columns default to an empty quoted string, while tp_expire_in (BIGINT) and login_time,
	 * current_user and is_encrypt (INTEGER) default to 0.
	 */
	public static final String UCMANAGER_JSON_DB = "[\n" +
			"  {\n" +
			"    \"table_name\": \"" + tableName + "\",\n" +
			"    \"version\": " + version + ",\n" +
			"    \"columns\": [\n" +
			"      [\n" +
			"        \"account_id\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"access_token\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"access_token_expires_at\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"refresh_token\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"mac_key\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"mac_algorithm\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"server_time\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"tp_app_key\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"tp_flag\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"tp_redirect_url\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"tp_open_id\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"tp_access_token\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"tp_expire_in\",\n" +
            "        \"BIGINT\",\n" +
			"        \"0\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"tp_nick_name\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"tp_platform_type\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"login_time\",\n" +
			"        \"INTEGER\",\n" +
			"        \"0\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"current_user\",\n" +
			"        \"INTEGER\",\n" +
			"        \"0\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"is_encrypt\",\n" +
			"        \"INTEGER\",\n" +
			"        \"0\"\n" +
			"      ],\n" +
			"      [\n" +
			"        \"user_items\",\n" +
			"        \"text\",\n" +
			"        \"''\"\n" +
			"      ]\n" +
			"    ]\n" +
			"  }\n" +
			"]";
}
