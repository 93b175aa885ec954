package com.nd.sdp.android.check.spell.view;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class attr {
        /**
         * 检测策略
         */
        public static final int spell_checkStrategy = 0x7f010390;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static final class id {
        public static final int CHECK_CONCURRENCY_ENGINE_WITH_SERVER = 0x7f1000e0;
        /**
         * 从拼写引擎进行校验
         */
        public static final int CHECK_FROM_ENGINE = 0x7f1000e1;
        /**
         * 从服务器进行校验
         */
        public static final int CHECK_FROM_SERVER = 0x7f1000e2;
        /**
         * 首先从拼写引擎进行校验
         */
        public static final int CHECK_SERIAL_FROM_ENGINE_TO_SERVER = 0x7f1000e3;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static final class string {
        public static final int app_name = 0x7f0a0064;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static final class styleable {
        public static final int SpellCheckViewStrategy_spell_checkStrategy = 0;
        public static final int[] SpellCheckViewStrategy = {
                0x7f010390
        };

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
