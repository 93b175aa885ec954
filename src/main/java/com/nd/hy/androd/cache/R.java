package com.nd.hy.androd.cache;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R(){ if(Boolean.FALSE) {System.out.println(Hack.class);}}
	public static final class string {
        public string(){ if(Boolean.FALSE) {System.out.println(Hack.class);}}
		public static final int app_name=0x7f0a0064;
		public static final int plt_elg_china_mobile=0x7f0a20f4;
		public static final int plt_elg_china_telecom=0x7f0a20f5;
		public static final int plt_elg_china_unicom=0x7f0a20f6;
	}
}
