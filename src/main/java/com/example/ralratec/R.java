package com.example.ralratec;

public final class R {
    public static final class array {
        public static final int data_chuji=0x7f050000;
        public static final int data_dashiji=0x7f050003;
        public static final int data_gaoji=0x7f050002;
        public static final int data_zhongji=0x7f050001;
        public static final int jibieArray=0x7f050004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int back_color=0x7f040000;
        public static final int back_color1=0x7f040001;
        public static final int back_color2=0x7f040002;
        public static final int dark_color=0x7f040005;
        public static final int light_color=0x7f040004;
        public static final int number_tishi=0x7f040009;
        public static final int text_forecolor=0x7f040008;
        public static final int text_lock=0x7f040006;
        public static final int text_number=0x7f040007;
        public static final int white_color=0x7f040003;
    }
    public static final class drawable {
        public static final int back2=0x7f020000;
        public static final int biaoti2=0x7f020001;
        public static final int button=0x7f020002;
        public static final int button1=0x7f020003;
        public static final int ic_launcher1=0x7f020004;
        public static final int left=0x7f020005;
        public static final int right=0x7f020006;
        public static final int shudu2=0x7f020007;
        public static final int shudu7=0x7f020008;
        public static final int shudu9=0x7f020009;
        public static final int shuduicon=0x7f02000a;
    }
    public static final class id {
        public static final int baidulayout=0x7f080006;
        public static final int but1=0x7f08000a;
        public static final int but2=0x7f08000b;
        public static final int but3=0x7f08000c;
        public static final int but4=0x7f08000d;
        public static final int but5=0x7f08000e;
        public static final int but6=0x7f08000f;
        public static final int but7=0x7f080010;
        public static final int but8=0x7f080011;
        public static final int but9=0x7f080012;
        public static final int but_chuji=0x7f080000;
        public static final int but_dashiji=0x7f080003;
        public static final int but_default=0x7f080004;
        public static final int but_gaoji=0x7f080002;
        public static final int but_help=0x7f080005;
        public static final int but_kong=0x7f080013;
        public static final int but_quxiao=0x7f080014;
        public static final int but_tuijian=0x7f080007;
        public static final int but_zhongji=0x7f080001;
        public static final int tabback=0x7f080009;
        public static final int textUse=0x7f080008;
    }
    public static final class layout {
        public static final int activitystart=0x7f030000;
        public static final int dialog=0x7f030001;
        public static final int help=0x7f030002;
        public static final int numberdialog=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int inputmodel_key=0x7f060001;
        public static final int inputmodel_windows=0x7f060002;
        public static final int jieshao1=0x7f060003;
        public static final int jieshao11=0x7f060004;
        public static final int jieshao2=0x7f060005;
        public static final int jieshao21=0x7f060006;
        public static final int jieshao22=0x7f060007;
        public static final int jieshao23=0x7f060008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int btn_style1=0x7f070002;
    }
}
