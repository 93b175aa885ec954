/*
 * Exposes Long.MAX_VALUE as a boxed Long constant.
 */
package com.nd.android.weiboui;

public class LongConstants {
	public static final Long MAX_VALUE = Long.MAX_VALUE;
}
