package com.velsavan.android.rt;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class styleable {
        public static final int[] RichTextView = new int[]{attr.rtv_img_gravity, attr.rtv_img_loading, attr.rtv_img_error};
        public static final int RichTextView_rtv_img_error = 2;
        public static final int RichTextView_rtv_img_gravity = 0;
        public static final int RichTextView_rtv_img_loading = 1;

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public static final int RtvDialogTheme = 2131493540;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int rtv_dialog_imge_enlarge = 2130970376;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int baseline = 2131755196;
        public static final int bottom = 2131755120;
        public static final int center = 2131755121;
        public static final int iv_content = 2131760110;
        public static final int ll_layout = 2131760109;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int rtv_image_error = 2130842009;
        public static final int rtv_image_loading = 2130842010;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class attr {
        public static final int rtv_img_error = 2130772761;
        public static final int rtv_img_gravity = 2130772759;
        public static final int rtv_img_loading = 2130772760;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
