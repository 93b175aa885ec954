package com.nd.hy.framework.plugin;

public final class R {
    public R() {}

    public static final class id {
        public static final int fr_dialog = 2131759918;
        public static final int fr_entry = 2131758446;
        public static final int srl_size = 2131758445;

        public id() {
        }
    }

    public static final class layout {
        public static final int plugin_context = 2130970297;
        public static final int plugin_dialog_container = 2130970298;

        public layout() {
        }
    }

    public static final class style {
        public static final int FramePluginDefaultDialog = 2131493427;

        public style() {
        }
    }
}
