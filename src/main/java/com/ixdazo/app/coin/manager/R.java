package com.ixdazo.app.coin.manager;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f06005d;
        public static final int purple_200 = 0x7f06019c;
        public static final int purple_500 = 0x7f06019d;
        public static final int purple_700 = 0x7f06019e;
        public static final int teal_200 = 0x7f0601ad;
        public static final int teal_700 = 0x7f0601ae;
        public static final int white = 0x7f0601f1;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_custom_toast = 0x7f080107;

        private drawable() {
        }
    }

    public static final class string {
        public static final int ads_reward_fail = 0x7f12002e;
        public static final int app_name = 0x7f12006a;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_SdkDemo = 0x7f130243;

        private style() {
        }
    }
}
