package com.torverel.ivorysdk.core;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int privacy_center_background = 2131100802;
        public static int privacy_center_close_button = 2131100803;
        public static int privacy_center_text = 2131100804;
    }
    public static final class drawable {
        private drawable() {}
        public static int background_button = 2131230985;
        public static int ic_close = 2131231398;
        public static int ic_do_not_sell = 2131231438;
        public static int ic_privacy_center = 2131231899;
        public static int ic_privacy_policy = 2131231900;
        public static int ic_privacy_prefs = 2131231901;
        public static int ic_requests = 2131231931;
        public static int ic_terms = 2131232022;
    }
    public static final class id {
        private id() {}
        public static int button = 2131362246;
        public static int buttonClose = 2131362247;
        public static int glSurfaceViewID = 2131363134;
        public static int icon = 2131363285;
        public static int imagePrivacyLogo = 2131363308;
        public static int layoutButtons = 2131363456;
        public static int text = 2131365112;
        public static int textSubtitle = 2131365130;
        public static int textTitle = 2131365132;
        public static int topBar = 2131365256;
        public static int webView = 2131365544;
    }
    public static final class layout {
        private layout() {}
        public static int ivorydebugfragment = 2131558778;
        public static int layout_privacy_button = 2131558780;
        public static int privacycenterfragment = 2131559077;
        public static int webviewfragment = 2131559240;
    }
    public static final class string {
        private string() {}
        public static int app_name = 2131951734;
    }
}
