package com.nd.ent.buffer;

public final class R {
	
	public static final class id {
		public static final int entbuffer_add_request = 0x7f10002b;
		public static final int entbuffer_check_time_out = 0x7f10002c;
	}
}
