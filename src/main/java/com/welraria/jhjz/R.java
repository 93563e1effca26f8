package com.welraria.jhjz;

public final class R {
    public static final class color {
        public static final int colorAccent=0x7f010000;
        public static final int colorPrimary=0x7f010001;
        public static final int colorPrimaryDark=0x7f010002;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int ic_launcher_background=0x7f020003;
        public static final int ic_launcher_foreground=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int unity_static_splash=0x7f020006;
    }
    public static final class id {
        public static final int fb_share=0x7f030000;
        public static final int google_pay=0x7f030001;
        public static final int logout=0x7f030002;
        public static final int sdk_login=0x7f030003;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f050000;
        public static final int ic_launcher_round=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int game_view_content_description=0x7f060001;
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f070000;
        public static final int UnityThemeSelector_Translucent=0x7f070001;
    }
}
