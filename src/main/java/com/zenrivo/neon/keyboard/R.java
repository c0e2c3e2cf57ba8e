package com.zenrivo.neon.keyboard;

public final class R {

    public static final class array {
        public static final int ads = 2131099648;
    }

    public static final class attr {
        public static final int dividerColor = 2130771970;
        public static final int dividerPadding = 2130771973;
        public static final int indicatorColor = 2130771968;
        public static final int indicatorHeight = 2130771971;
        public static final int scrollOffset = 2130771975;
        public static final int shouldExpand = 2130771977;
        public static final int tabBackground = 2130771976;
        public static final int tabPaddingLeftRight = 2130771974;
        public static final int textAllCaps = 2130771978;
        public static final int underlineColor = 2130771969;
        public static final int underlineHeight = 2130771972;
    }

    public static final class color {
        public static final int background_tab_pressed = 2131034112;
        public static final int candidate_background = 2131034116;
        public static final int candidate_normal = 2131034113;
        public static final int candidate_other = 2131034115;
        public static final int candidate_recommended = 2131034114;
        public static final int key_background = 2131034117;
        public static final int key_text_color = 2131034120;
        public static final int key_text_green_color = 2131034122;
        public static final int key_text_pink_color = 2131034123;
        public static final int key_text_purple_color = 2131034121;
        public static final int keyboard_background = 2131034118;
        public static final int keyboard_pink_background = 2131034119;
    }

    public static final class dimen {
        public static final int candidate_font_height = 2131296257;
        public static final int candidate_vertical_padding = 2131296258;
        public static final int key_height = 2131296256;
    }

    public static final class drawable {
        public static final int app_heading = 2130837504;
        public static final int background_tab = 2130837505;
        public static final int button = 2130837506;
        public static final int check = 2130837507;
        public static final int default_kb = 2130837508;
        public static final int default_keyboard = 2130837509;
        public static final int default_keyboard_click = 2130837510;
        public static final int defaultbg = 2130837511;
        public static final int diable_keyboard = 2130837512;
        public static final int disable_kb = 2130837513;
        public static final int disable_keyboard_click = 2130837514;
        public static final int enable_kb = 2130837515;
        public static final int enable_keyboard = 2130837516;
        public static final int enable_keyboard_click = 2130837517;
        public static final int green_alphabate_normal = 2130837518;
        public static final int green_alphabate_rollover = 2130837519;
        public static final int green_button = 2130837520;
        public static final int green_popup = 2130837521;
        public static final int green_shift_enable = 2130837522;
        public static final int green_sym_keyboard_delete = 2130837523;
        public static final int green_sym_keyboard_done = 2130837524;
        public static final int green_sym_keyboard_return = 2130837525;
        public static final int green_sym_keyboard_search = 2130837526;
        public static final int green_sym_keyboard_shift = 2130837527;
        public static final int green_sym_keyboard_space = 2130837528;
        public static final int ic_action_search = 2130837529;
        public static final int ic_launcher = 2130837530;
        public static final int key_hover = 2130837531;
        public static final int key_normal = 2130837532;
        public static final int key_pink_hover = 2130837533;
        public static final int key_pink_normal = 2130837534;
        public static final int keyboard_theme = 2130837535;
        public static final int keyboard_theme_click = 2130837536;
        public static final int launchapp = 2130837537;
        public static final int moreapp = 2130837538;
        public static final int pink_button = 2130837539;
        public static final int pink_keyboard_heading = 2130837540;
        public static final int pink_popup = 2130837541;
        public static final int pink_sym_keyboard_delete = 2130837542;
        public static final int pink_sym_keyboard_done = 2130837543;
        public static final int pink_sym_keyboard_return = 2130837544;
        public static final int pink_sym_keyboard_search = 2130837545;
        public static final int pink_sym_keyboard_shift = 2130837546;
        public static final int pink_sym_keyboard_shift_locked = 2130837547;
        public static final int pink_sym_keyboard_space = 2130837548;
        public static final int plane = 2130837549;
        public static final int popup = 2130837550;
        public static final int purple_alphabate_normal = 2130837551;
        public static final int purple_alphabate_rollover = 2130837552;
        public static final int purple_button = 2130837553;
        public static final int purple_popup = 2130837554;
        public static final int purple_shift_enable = 2130837555;
        public static final int purple_sym_keyboard_delete = 2130837556;
        public static final int purple_sym_keyboard_done = 2130837557;
        public static final int purple_sym_keyboard_return = 2130837558;
        public static final int purple_sym_keyboard_search = 2130837559;
        public static final int purple_sym_keyboard_shift = 2130837560;
        public static final int purple_sym_keyboard_space = 2130837561;
        public static final int rateapp = 2130837562;
        public static final int select_theme_kb = 2130837563;
        public static final int stub = 2130837564;
        public static final int stub1 = 2130837565;
        public static final int sym_keyboard_delete = 2130837566;
        public static final int sym_keyboard_done = 2130837567;
        public static final int sym_keyboard_return = 2130837568;
        public static final int sym_keyboard_search = 2130837569;
        public static final int sym_keyboard_shift = 2130837570;
        public static final int sym_keyboard_shift_locked = 2130837571;
        public static final int sym_keyboard_space = 2130837572;
        public static final int text_selected = 2130837573;
        public static final int theme1 = 2130837574;
        public static final int theme1_click = 2130837575;
        public static final int theme2 = 2130837576;
        public static final int theme2_click = 2130837577;
        public static final int theme3 = 2130837578;
        public static final int theme3_click = 2130837579;
        public static final int theme4 = 2130837580;
        public static final int theme4_click = 2130837581;
        public static final int title = 2130837582;
    }

    public static final class id {
        public static final int LinearLayout1 = 2131361796;
        public static final int LinearLayout2 = 2131361793;
        public static final int RelativeLayout1 = 2131361792;
        public static final int adView = 2131361811;
        public static final int button1 = 2131361798;
        public static final int button2 = 2131361799;
        public static final int button3 = 2131361800;
        public static final int button4 = 2131361801;
        public static final int button_g = 2131361795;
        public static final int button_share = 2131361794;
        public static final int cache = 2131361834;
        public static final int disableKeyboard = 2131361815;
        public static final int enableKeyboard = 2131361812;
        public static final int iconad = 2131361830;
        public static final int image = 2131361816;
        public static final int imageView1 = 2131361797;
        public static final int imageView2 = 2131361821;
        public static final int interstitialbtn = 2131361831;
        public static final int keyboard = 2131361803;
        public static final int list = 2131361822;
        public static final int menu_settings = 2131361807;
        public static final int moreapp_appname = 2131361818;
        public static final int moreapp_category = 2131361820;
        public static final int moreapp_decription = 2131361819;
        public static final int moreapp_icon = 2131361817;
        public static final int moreappbtn = 2131361832;
        public static final int pager = 2131361808;
        public static final int pager_tab_strip = 2131361810;
        public static final int pushad_appname = 2131361826;
        public static final int pushad_banner = 2131361825;
        public static final int pushad_relativelayout = 2131361824;
        public static final int quickContactBadge1 = 2131361828;
        public static final int ratingBar1 = 2131361829;
        public static final int seekBar1 = 2131361827;
        public static final int select_Keyboard = 2131361802;
        public static final int setDefaultKeyboard = 2131361813;
        public static final int settheme = 2131361814;
        public static final int spicesoft_image = 2131361804;
        public static final int spicesoft_message = 2131361806;
        public static final int spicesoft_title = 2131361805;
        public static final int spinner1 = 2131361833;
        public static final int tabs = 2131361809;
        public static final int theme1 = 2131361835;
        public static final int theme2 = 2131361837;
        public static final int theme3 = 2131361839;
        public static final int theme4 = 2131361841;
        public static final int themechk1 = 2131361836;
        public static final int themechk2 = 2131361838;
        public static final int themechk3 = 2131361840;
        public static final int themechk4 = 2131361842;
        public static final int tv = 2131361823;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int customrate = 2130903041;
        public static final int green_neon_input = 2130903042;
        public static final int input = 2130903043;
        public static final int item = 2130903044;
        public static final int key_green_preview = 2130903045;
        public static final int key_pink_preview = 2130903046;
        public static final int key_preview_layout = 2130903047;
        public static final int key_purple_preview = 2130903048;
        public static final int keyboardselect = 2130903049;
        public static final int main = 2130903050;
        public static final int moreapp_item_layout = 2130903051;
        public static final int moreapp_layout = 2130903052;
        public static final int moreapp_pagerscreen = 2130903053;
        public static final int myfragment_layout = 2130903054;
        public static final int pink_neon_input = 2130903055;
        public static final int purple_neon_input = 2130903056;
        public static final int pushadnotification = 2130903057;
        public static final int ratelayout = 2130903058;
        public static final int test_main = 2130903059;
        public static final int theme = 2130903060;
    }

    public static final class menu {
        public static final int activity_main = 2131427328;
        public static final int activity_select_keyboard = 2131427329;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int general_category = 2131165198;
        public static final int hello_world = 2131165185;
        public static final int ime_name = 2131165188;
        public static final int label_go_key = 2131165190;
        public static final int label_next_key = 2131165191;
        public static final int label_send_key = 2131165192;
        public static final int label_subtype_en_GB = 2131165194;
        public static final int label_subtype_generic = 2131165193;
        public static final int language_selection_title = 2131165196;
        public static final int menu_settings = 2131165186;
        public static final int select_language = 2131165197;
        public static final int settings_name = 2131165195;
        public static final int title_activity_main = 2131165187;
        public static final int word_separators = 2131165189;
    }

    public static final class style {
        public static final int AppTheme = 2131230720;
    }

    public static final class styleable {
        public static final int[] PagerSlidingTabStrip = {R.attr.indicatorColor, R.attr.underlineColor, R.attr.dividerColor, R.attr.indicatorHeight, R.attr.underlineHeight, R.attr.dividerPadding, R.attr.tabPaddingLeftRight, R.attr.scrollOffset, R.attr.tabBackground, R.attr.shouldExpand, R.attr.textAllCaps};
        public static final int PagerSlidingTabStrip_dividerColor = 2;
        public static final int PagerSlidingTabStrip_dividerPadding = 5;
        public static final int PagerSlidingTabStrip_indicatorColor = 0;
        public static final int PagerSlidingTabStrip_indicatorHeight = 3;
        public static final int PagerSlidingTabStrip_scrollOffset = 7;
        public static final int PagerSlidingTabStrip_shouldExpand = 9;
        public static final int PagerSlidingTabStrip_tabBackground = 8;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_textAllCaps = 10;
        public static final int PagerSlidingTabStrip_underlineColor = 1;
        public static final int PagerSlidingTabStrip_underlineHeight = 4;
    }

    public static final class xml {
        public static final int green_qwerty = 2130968576;
        public static final int green_symbols = 2130968577;
        public static final int green_symbols_shift = 2130968578;
        public static final int ime_preferences = 2130968579;
        public static final int method = 2130968580;
        public static final int pink_qwerty = 2130968581;
        public static final int pink_symbols = 2130968582;
        public static final int pink_symbols_shift = 2130968583;
        public static final int purple_qwerty = 2130968584;
        public static final int purple_symbols = 2130968585;
        public static final int purple_symbols_shift = 2130968586;
        public static final int qwerty = 2130968587;
        public static final int symbols = 2130968588;
        public static final int symbols_shift = 2130968589;
    }
}
