package com.example.qibla.hrm;

public final class R {
    public static final class array {
        public static final int Abaadaan=0x7f050002;
        public static final int CitysNum=0x7f050004;
        public static final int DataCity=0x7f050003;
        public static final int ListLan=0x7f050007;
        public static final int MagneticNorth=0x7f050001;
        public static final int Makkeh=0x7f050000;
        public static final int NameCitys=0x7f050005;
        public static final int NameLan=0x7f050006;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int backhelp=0x7f020001;
        public static final int help=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int lat=0x7f020004;
        public static final int needlecompass=0x7f020005;
        public static final int needleqibla=0x7f020006;
        public static final int set=0x7f020007;
        public static final int setting=0x7f020008;
    }
    public static final class id {
        public static final int menu_help=0x7f0a0002;
        public static final int menu_settings=0x7f0a0001;
        public static final int textView1=0x7f0a0000;
    }
    public static final class layout {
        public static final int help=0x7f030000;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int help=0x7f070013;
        public static final int locgps=0x7f07000b;
        public static final int locgpsset=0x7f07000d;
        public static final int menu_help=0x7f070003;
        public static final int menu_settings=0x7f070002;
        public static final int nocompass=0x7f070014;
        public static final int sumary_cityselect=0x7f070008;
        public static final int sumary_gpsstate=0x7f070007;
        public static final int title_activity_main=0x7f070004;
        public static final int title_cancel=0x7f07000a;
        public static final int title_citys=0x7f070006;
        public static final int title_display=0x7f070011;
        public static final int title_gps=0x7f07000e;
        public static final int title_gpsstate=0x7f070005;
        public static final int title_help=0x7f070012;
        public static final int title_langs=0x7f07000f;
        public static final int title_location=0x7f070010;
        public static final int title_ok=0x7f070009;
        public static final int waitgps=0x7f07000c;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
        public static final int Theme_Black=0x7f080002;
        public static final int Theme_Transparent=0x7f080001;
    }
    public static final class xml {
        public static final int prefrence=0x7f040000;
    }
}
