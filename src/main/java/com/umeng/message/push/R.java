package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int notification_bar_image = 2131296803;
        public static final int notification_large_icon1 = 2131296804;
        public static final int notification_large_icon2 = 2131296805;
        public static final int notification_text = 2131296808;
        public static final int notification_title = 2131296809;
        public static final int upush_notification1 = 2131297188;
        public static final int upush_notification2 = 2131297189;
    }

    public static final class layout {
        private layout() {
        }

        public static final int upush_bar_image_notification = 2131493115;
        public static final int upush_notification = 2131493116;
    }

    public static final class style {
        private style() {
        }

        public static final int UPushNotifyActivity = 2131886621;
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2132017153;
    }
}
