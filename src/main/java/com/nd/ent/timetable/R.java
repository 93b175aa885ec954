package com.nd.ent.timetable;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class array {
        public static final int ent_timetable_period = 2131427363;
        public static final int ent_timetable_week = 2131427364;

        public array() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class attr {
        public static final int ent_timetable_TimeTableStyle = 2130771988;
        public static final int ent_timetable_bg_color_cell_normal = 2130773043;
        public static final int ent_timetable_bg_color_cell_pressed = 2130773044;
        public static final int ent_timetable_bg_color_period = 2130773041;
        public static final int ent_timetable_bg_color_tl = 2130773042;
        public static final int ent_timetable_bg_color_week = 2130773040;
        public static final int ent_timetable_cell_padding = 2130773053;
        public static final int ent_timetable_dimen_tl_height = 2130773052;
        public static final int ent_timetable_dimen_tl_width = 2130773051;
        public static final int ent_timetable_period_array = 2130773055;
        public static final int ent_timetable_text_color_cell = 2130773047;
        public static final int ent_timetable_text_color_period = 2130773046;
        public static final int ent_timetable_text_color_week = 2130773045;
        public static final int ent_timetable_text_size_cell = 2130773050;
        public static final int ent_timetable_text_size_period = 2130773049;
        public static final int ent_timetable_text_size_week = 2130773048;
        public static final int ent_timetable_week_array = 2130773054;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public static final int ent_timetable_TimeTableDefaultStyle = 2131493889;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class styleable {
        public static final int[] ent_timetable_TimeTable;
        public static final int ent_timetable_TimeTable_ent_timetable_bg_color_cell_normal = 3;
        public static final int ent_timetable_TimeTable_ent_timetable_bg_color_cell_pressed = 4;
        public static final int ent_timetable_TimeTable_ent_timetable_bg_color_period = 1;
        public static final int ent_timetable_TimeTable_ent_timetable_bg_color_tl = 2;
        public static final int ent_timetable_TimeTable_ent_timetable_bg_color_week = 0;
        public static final int ent_timetable_TimeTable_ent_timetable_cell_padding = 13;
        public static final int ent_timetable_TimeTable_ent_timetable_dimen_tl_height = 12;
        public static final int ent_timetable_TimeTable_ent_timetable_dimen_tl_width = 11;
        public static final int ent_timetable_TimeTable_ent_timetable_period_array = 15;
        public static final int ent_timetable_TimeTable_ent_timetable_text_color_cell = 7;
        public static final int ent_timetable_TimeTable_ent_timetable_text_color_period = 6;
        public static final int ent_timetable_TimeTable_ent_timetable_text_color_week = 5;
        public static final int ent_timetable_TimeTable_ent_timetable_text_size_cell = 10;
        public static final int ent_timetable_TimeTable_ent_timetable_text_size_period = 9;
        public static final int ent_timetable_TimeTable_ent_timetable_text_size_week = 8;
        public static final int ent_timetable_TimeTable_ent_timetable_week_array = 14;

        static {
            ent_timetable_TimeTable = new int[]{2130773040, 2130773041, 2130773042, 2130773043, 2130773044, 2130773045,
                    2130773046, 2130773047, 2130773048, 2130773049, 2130773050, 2130773051, 2130773052, 2130773053,
                    2130773054, 2130773055};
        }

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
