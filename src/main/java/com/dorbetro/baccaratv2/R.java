package com.dorbetro.baccaratv2;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2130968606;
        public static final int blue = 2130968607;
        public static final int purple_200 = 2130968652;
        public static final int purple_500 = 2130968653;
        public static final int purple_700 = 2130968654;
        public static final int red = 2130968655;
        public static final int teal_200 = 2130968668;
        public static final int teal_700 = 2130968669;
        public static final int tiercolor = 2130968670;
        public static final int white = 2130968673;

        private color() {
        }
    }

    public static final class drawable {
        public static final int baseline_arrow_back_ios_new_24 = 2131099733;
        public static final int ic_launcher_background = 2131099734;
        public static final int ic_launcher_foreground = 2131099735;
        public static final int logo = 2131099736;
        public static final int prediction = 2131099749;
        public static final int premium = 2131099750;
        public static final int table = 2131099751;
        public static final int telegram_icon = 2131099752;

        private drawable() {
        }
    }

    public static final class id {
        public static final int backbtn = 2131165228;
        public static final int blue_button_Cardview = 2131165234;
        public static final int blue_textview = 2131165235;
        public static final int buy_btn = 2131165239;
        public static final int cardview_backbutton = 2131165241;
        public static final int cardview_cardview = 2131165242;
        public static final int cardview_clearbutton = 2131165243;
        public static final int cardview_imageview = 2131165244;
        public static final int cardview_textview = 2131165245;
        public static final int green_button_Cardview = 2131165293;
        public static final int green_textview = 2131165294;
        public static final int imageView = 2131165308;
        public static final int main_button = 2131165322;
        public static final int main_recyclerview = 2131165323;
        public static final int predictimage = 2131165343;
        public static final int predictxt = 2131165344;
        public static final int premiumimage = 2131165345;
        public static final int premiumtxt = 2131165346;
        public static final int red_button_Cardview = 2131165352;
        public static final int red_textview = 2131165353;
        public static final int seconpage_relativelayout = 2131165373;
        public static final int telegram_icon = 2131165402;
        public static final int textView = 2131165407;
        public static final int textView2 = 2131165408;
        public static final int textView3 = 2131165409;
        public static final int textView4 = 2131165410;
        public static final int textView5 = 2131165411;
        public static final int textView6 = 2131165412;
        public static final int textView7 = 2131165413;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_first_screen = 2131296284;
        public static final int activity_main = 2131296285;
        public static final int activity_paywall = 2131296286;
        public static final int activity_second_screen = 2131296287;
        public static final int cardview_model = 2131296288;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131361792;
        public static final int ic_launcher_round = 2131361793;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131427367;
        public static final int google_play_licanse_key = 2131427368;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Baccarat = 2131493132;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131623936;
        public static final int data_extraction_rules = 2131623937;

        private xml() {
        }
    }
}
