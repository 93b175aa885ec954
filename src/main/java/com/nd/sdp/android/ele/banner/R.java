package com.nd.sdp.android.ele.banner;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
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
        public static final int[] EbIndicator = {
            0x7f0101b5, 0x7f0101b6, 0x7f0101b7, 0x7f0101b8,
            0x7f0101b9, 0x7f0101ba, 0x7f0101bb, 0x7f0101bc,
            0x7f0101bd, 0x7f0101be, 0x7f0101bf, 0x7f0101c0,
            0x7f0101c1
        };
        public static final int EbIndicator_dynamicCount = 3;
        public static final int EbIndicator_piv_animationDuration = 11;
        public static final int EbIndicator_piv_animationType = 12;
        public static final int EbIndicator_piv_count = 2;
        public static final int EbIndicator_piv_interactiveAnimation = 10;
        public static final int EbIndicator_piv_padding = 5;
        public static final int EbIndicator_piv_radius = 4;
        public static final int EbIndicator_piv_scaleFactor = 7;
        public static final int EbIndicator_piv_select = 1;
        public static final int EbIndicator_piv_selectedColor = 9;
        public static final int EbIndicator_piv_strokeWidth = 6;
        public static final int EbIndicator_piv_unselectedColor = 8;
        public static final int EbIndicator_piv_viewPager = 0;
        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static final class layout {
        public static final int e_banner_layout = 0x7f0401a4;
        public static final int e_indicator_layout = 0x7f0401cb;
        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static final class id {
        public static final int color = 0x7f1000a7;
        public static final int e_banner_image = 0x7f10067b;
        public static final int e_banner_indicator = 0x7f10067c;
        public static final int fill = 0x7f100076;
        public static final int indicator = 0x7f1003f6;
        public static final int none = 0x7f10008c;
        public static final int scale = 0x7f1000a8;
        public static final int slide = 0x7f1000a9;
        public static final int thinWorm = 0x7f1000aa;
        public static final int worm = 0x7f1000ab;
        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static final class attr {
        public static final int dynamicCount = 0x7f0101b8;
        public static final int piv_animationDuration = 0x7f0101c0;
        public static final int piv_animationType = 0x7f0101c1;
        public static final int piv_count = 0x7f0101b7;
        public static final int piv_interactiveAnimation = 0x7f0101bf;
        public static final int piv_padding = 0x7f0101ba;
        public static final int piv_radius = 0x7f0101b9;
        public static final int piv_scaleFactor = 0x7f0101bc;
        public static final int piv_select = 0x7f0101b6;
        public static final int piv_selectedColor = 0x7f0101be;
        public static final int piv_strokeWidth = 0x7f0101bb;
        public static final int piv_unselectedColor = 0x7f0101bd;
        public static final int piv_viewPager = 0x7f0101b5;
        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
