package com.nd.ent.piechart;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class attr {
        public static final int EntPieChartBackgroundColor = 2130772454;
        public static final int EntPieChartDuration = 2130772452;
        public static final int EntPieChartInnerDiameterPercent = 2130772453;
        public static final int EntPieChartInterpolator = 2130772451;
        public static final int EntPieChartStartAngle = 2130772450;
        public static final int EntPieChartStyle = 2130771977;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public static final int EntPieChartDefaultStyle = 2131493412;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class styleable {
        public static final int[] EntPieChart;
        public static final int EntPieChart_EntPieChartBackgroundColor = 4;
        public static final int EntPieChart_EntPieChartDuration = 2;
        public static final int EntPieChart_EntPieChartInnerDiameterPercent = 3;
        public static final int EntPieChart_EntPieChartInterpolator = 1;
        public static final int EntPieChart_EntPieChartStartAngle = 0;

        static {
            EntPieChart = new int[]{2130772450, 2130772451, 2130772452, 2130772453, 2130772454};
        }

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
