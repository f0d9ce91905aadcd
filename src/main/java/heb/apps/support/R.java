package heb.apps.support;

public final class R
{
  private R() {
  }
    
    public static final class anim
    {
		private anim(){}
        
        public static int heb_apps_view_in_from_bottom = 0x7f01001d;
        public static int heb_apps_view_in_from_left = 0x7f01001e;
        public static int heb_apps_view_in_from_right = 0x7f01001f;
    }
    
    public static final class array
    {
		private array(){}
        
        public static int boy_girl = 0x7f030000;
        public static int calendar_days = 0x7f030001;
        public static int days_of_week = 0x7f030002;
        public static int hakdasha_types = 0x7f030003;
        public static int hebrew_months = 0x7f030004;
        public static int hebrew_months_leap_year = 0x7f030005;
        public static int send_boy_girl_hebrew = 0x7f030006;
        public static int send_hakdasha_hebrew_types = 0x7f030007;
        public static int user_sign_in_security_questions = 0x7f030008;
    }
    
    public static final class attr
    {
		private attr(){}
        
        public static int button_background_res = 0x7f040093;
        public static int button_text_color = 0x7f040094;
        public static int buttons_background_color = 0x7f040095;
        public static int buttons_background_res = 0x7f040096;
        public static int buttons_text_color = 0x7f040097;
        public static int close_button_res = 0x7f0400d5;
        public static int current_button = 0x7f04014c;
        public static int image_res = 0x7f04021b;
        public static int month_move_buttons_background_res = 0x7f0402fa;
        public static int month_move_buttons_text_color = 0x7f0402fb;
        public static int month_year_background_res = 0x7f0402fc;
        public static int music_background_res = 0x7f040324;
        public static int music_time_text_color = 0x7f040325;
        public static int navigate_text_buffer_color = 0x7f040326;
        public static int navigate_text_color = 0x7f040327;
        public static int navigate_text_pressed_color = 0x7f040328;
        public static int num_of_buttons = 0x7f040332;
        public static int num_show_year = 0x7f040333;
        public static int num_years = 0x7f040334;
        public static int pause_button_res = 0x7f040353;
        public static int play_button_res = 0x7f04035e;
        public static int show_month_move_buttons = 0x7f04039f;
        public static int start_year = 0x7f0403be;
        public static int text = 0x7f040401;
        public static int text_color = 0x7f040435;
    }
    
    public static final class color
    {
		private color(){}
        
        public static int apps_title_text = 0x7f06001d;
        public static int donate_ad_background = 0x7f06005b;
        public static int donate_text = 0x7f06005c;
        public static int hakdasha_ad_background = 0x7f060061;
        public static int hakdasha_background = 0x7f060062;
        public static int hakdasha_text = 0x7f060063;
        public static int hakdasha_text_example = 0x7f060064;
        public static int hebrew_apps_text = 0x7f060065;
        public static int hebrew_title_background = 0x7f060066;
        public static int hebrew_title_text = 0x7f060067;
    }
    
    public static final class dimen
    {
		private dimen(){}
        
        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;
    }
    
    public static final class drawable
    {
		private drawable(){}
        
        public static int cell_shape = 0x7f080082;
        public static int cell_shape_disabled = 0x7f080083;
        public static int cell_shape_pressed = 0x7f080084;
        public static int cell_shape_selected = 0x7f080085;
        public static int cell_shape_selected_pressed = 0x7f080086;
        public static int cell_shape_selection = 0x7f080087;
        public static int forget_password_text_selection = 0x7f08008f;
        public static int google_play = 0x7f080090;
        public static int google_play_background = 0x7f080091;
        public static int google_play_background_pressed = 0x7f080092;
        public static int google_play_background_selection = 0x7f080093;
        public static int ic_action_cancel = 0x7f080094;
        public static int ic_action_close = 0x7f080095;
        public static int ic_action_close_pressed = 0x7f080096;
        public static int ic_action_close_selection = 0x7f080097;
        public static int ic_action_mic = 0x7f080098;
        public static int ic_action_playback_pause = 0x7f080099;
        public static int ic_action_playback_pause_pressed = 0x7f08009a;
        public static int ic_action_playback_pause_selection = 0x7f08009b;
        public static int ic_action_playback_play = 0x7f08009c;
        public static int ic_action_playback_play_pressed = 0x7f08009d;
        public static int ic_action_playback_play_selection = 0x7f08009e;
        public static int ic_action_search = 0x7f08009f;
        public static int ic_action_tick = 0x7f0800a0;
        public static int music_player_background = 0x7f0800f7;
        public static int progress_bar_background = 0x7f080106;
    }
    
    public static final class id
    {
		private id(){}
        
        public static int button_buyHakdasha = 0x7f09005a;
        public static int button_changePassword = 0x7f09005b;
        public static int button_doante = 0x7f09005c;
        public static int button_logIn = 0x7f09005d;
        public static int button_logOut = 0x7f09005e;
        public static int button_nextMonth = 0x7f09005f;
        public static int button_previousMonth = 0x7f090060;
        public static int button_restorePassword = 0x7f090061;
        public static int button_sendForm = 0x7f090062;
        public static int button_sendVerficationEmail = 0x7f090063;
        public static int button_signIn = 0x7f090064;
        public static int checkBox_acceptTerms = 0x7f09006d;
        public static int checkBox_rememberMe = 0x7f09006e;
        public static int editText_confirmPassword = 0x7f0900a2;
        public static int editText_currentPassword = 0x7f0900a3;
        public static int editText_email = 0x7f0900a4;
        public static int editText_firstName = 0x7f0900a5;
        public static int editText_lastName = 0x7f0900a6;
        public static int editText_name = 0x7f0900a7;
        public static int editText_notes = 0x7f0900a8;
        public static int editText_oldPassword = 0x7f0900a9;
        public static int editText_password = 0x7f0900aa;
        public static int editText_search = 0x7f0900ab;
        public static int editText_securityAnswer = 0x7f0900ac;
        public static int editText_securityQuestion = 0x7f0900ad;
        public static int editText_text = 0x7f0900ae;
        public static int hakdashotView_hakdashot = 0x7f0900d2;
        public static int imageButton_cancel = 0x7f0900df;
        public static int imageButton_mic = 0x7f0900e0;
        public static int imageView1 = 0x7f0900e5;
        public static int imageView_close = 0x7f0900e6;
        public static int imageView_googlePlay = 0x7f0900e7;
        public static int imageView_playPause = 0x7f0900e8;
        public static int item_signOut = 0x7f0900ee;
        public static int linearLayout1 = 0x7f0900fa;
        public static int linearLayout_hebrewApps = 0x7f0900fb;
        public static int linearLayout_load = 0x7f0900fc;
        public static int linearLayout_main = 0x7f0900fd;
        public static int linearLayout_searchInfo = 0x7f0900fe;
        public static int listView1 = 0x7f090100;
        public static int listView_searchResults = 0x7f090101;
        public static int navigatorView1 = 0x7f090146;
        public static int paintView_progress = 0x7f090161;
        public static int progressBar_load = 0x7f090171;
        public static int progressBar_search = 0x7f090172;
        public static int radioButton_searchSomeExpression = 0x7f090176;
        public static int radioButton_searchWholeExpression = 0x7f090177;
        public static int radioGroup_searchType = 0x7f090178;
        public static int relativeLayout_buttons = 0x7f09017d;
        public static int relativeLayout_content = 0x7f09017e;
        public static int relativeLayout_googlePlay = 0x7f09017f;
        public static int relativeLayout_main = 0x7f090180;
        public static int scrollView1 = 0x7f090192;
        public static int seekBar_music = 0x7f09019e;
        public static int seekBar_speed = 0x7f09019f;
        public static int spinner_boyGirl = 0x7f0901b0;
        public static int spinner_hakdashaType = 0x7f0901b1;
        public static int spinner_securityQuestions = 0x7f0901b2;
        public static int tableLayout_hebrewCalendar = 0x7f0901c7;
        public static int textView = 0x7f0901dc;
        public static int textView1 = 0x7f0901dd;
        public static int textView_apps = 0x7f0901de;
        public static int textView_confirmPassword = 0x7f0901df;
        public static int textView_confirmPasswordLabel = 0x7f0901e0;
        public static int textView_currentPasswordLabel = 0x7f0901e1;
        public static int textView_date = 0x7f0901e2;
        public static int textView_email = 0x7f0901e5;
        public static int textView_emailLabel = 0x7f0901e6;
        public static int textView_emailNotVerified = 0x7f0901e7;
        public static int textView_fast = 0x7f0901e8;
        public static int textView_forgetPassword = 0x7f0901e9;
        public static int textView_googlePlay = 0x7f0901ea;
        public static int textView_hakdashaType = 0x7f0901eb;
        public static int textView_heb = 0x7f0901ec;
        public static int textView_hebrewApps = 0x7f0901ed;
        public static int textView_limud = 0x7f0901ee;
        public static int textView_monthAndYear = 0x7f0901f1;
        public static int textView_musicTime = 0x7f0901f2;
        public static int textView_name = 0x7f0901f3;
        public static int textView_notes = 0x7f0901f4;
        public static int textView_numResults = 0x7f0901f5;
        public static int textView_numResultsTitle = 0x7f0901f6;
        public static int textView_oldPasswordLabel = 0x7f0901f7;
        public static int textView_password = 0x7f0901f8;
        public static int textView_path = 0x7f0901f9;
        public static int textView_progress = 0x7f0901fa;
        public static int textView_result = 0x7f0901fb;
        public static int textView_searchMessage = 0x7f0901fc;
        public static int textView_searchState = 0x7f0901fd;
        public static int textView_searchStateTitle = 0x7f0901fe;
        public static int textView_searchText = 0x7f0901ff;
        public static int textView_searchTextTitle = 0x7f090200;
        public static int textView_searchType = 0x7f090201;
        public static int textView_searchTypeTitle = 0x7f090202;
        public static int textView_securityAnswer = 0x7f090203;
        public static int textView_securityAnswerLabel = 0x7f090204;
        public static int textView_securityQuestion = 0x7f090205;
        public static int textView_securityQuestionLabel = 0x7f090206;
        public static int textView_slow = 0x7f090207;
        public static int textView_textWhenEmpty = 0x7f090208;
        public static int textView_userNameMessage = 0x7f090209;
    }
    
    public static final class layout
    {
		private layout(){}
        
        public static int activity_account_settings = 0x7f0c001c;
        public static int activity_change_password = 0x7f0c001d;
        public static int activity_log_in = 0x7f0c001e;
        public static int activity_navigator = 0x7f0c001f;
        public static int activity_restore_password = 0x7f0c0021;
        public static int activity_search = 0x7f0c0022;
        public static int activity_send_request_hakdasha = 0x7f0c0023;
        public static int activity_sign_in = 0x7f0c0024;
        public static int asv_dialog = 0x7f0c0025;
        public static int date_cell = 0x7f0c0027;
        public static int donate_ad = 0x7f0c0037;
        public static int hebrew_apps = 0x7f0c0038;
        public static int hebrew_calendar = 0x7f0c0039;
        public static int image_text_view = 0x7f0c003a;
        public static int limud_hakdashot_view = 0x7f0c003d;
        public static int music_player = 0x7f0c0073;
        public static int progress_bar_view = 0x7f0c007a;
        public static int search_edit_text = 0x7f0c007b;
        public static int search_fill_dialog = 0x7f0c007c;
        public static int search_result_list_item = 0x7f0c007d;
        public static int spinner_textview = 0x7f0c0083;
    }
    
    public static final class menu
    {
		private menu(){}
        
        public static int log_in = 0x7f0e0000;
    }
    
    public static final class raw
    {
		private raw(){}
        
        public static int hakdashot_plans = 0x7f110000;
        public static int langs = 0x7f110001;
        public static int purchase_items = 0x7f110002;
    }
    
    public static final class string
    {
		private string(){}
        
        public static int account_settings_title = 0x7f12001f;
        public static int add_hakdasha = 0x7f120020;
        public static int adding_user_dialog_message = 0x7f120023;
        public static int all_hakdashot = 0x7f120025;
        public static int and = 0x7f120026;
        public static int apps_title = 0x7f12002b;
        public static int auto_scroll = 0x7f12002c;
        public static int auto_scroll_message = 0x7f12002d;
        public static int auto_scroll_stop_message = 0x7f12002e;
        public static int buy_hakdasha = 0x7f120036;
        public static int buy_hakdasha_message = 0x7f120037;
        public static int change_password_dialog_message = 0x7f12003f;
        public static int change_password_succeeded_message = 0x7f120040;
        public static int change_password_title = 0x7f120041;
        public static int confirm_password = 0x7f120046;
        public static int current_password = 0x7f120049;
        public static int current_version = 0x7f12004a;
        public static int day = 0x7f12004b;
        public static int days = 0x7f12004c;
        public static int display_nikud_cantillation = 0x7f12004d;
        public static int donate = 0x7f12004e;
        public static int donate_ads = 0x7f12004f;
        public static int donate_ads_message = 0x7f120050;
        public static int donate_explain_message = 0x7f120051;
        public static int donate_options = 0x7f120052;
        public static int donate_prices = 0x7f120053;
        public static int donate_success_message = 0x7f120054;
        public static int donate_us = 0x7f120055;
        public static int dot = 0x7f120056;
        public static int else_price = 0x7f120057;
        public static int else_price_message = 0x7f120058;
        public static int email = 0x7f120059;
        public static int email_not_verified_message = 0x7f12005a;
        public static int email_send_succeeded = 0x7f12005b;
        public static int error = 0x7f12005c;
        public static int error_connection = 0x7f12005e;
        public static int error_market = 0x7f120060;
        public static int error_number = 0x7f120061;
        public static int exit = 0x7f120066;
        public static int exit_activity_message = 0x7f120067;
        public static int field_empty = 0x7f12006b;
        public static int forget_password = 0x7f12006d;
        public static int forget_password_message = 0x7f12006e;
        public static int form_complete_message = 0x7f12006f;
        public static int form_complete_title = 0x7f120070;
        public static int form_title = 0x7f120071;
        public static int get_from_google_play = 0x7f120072;
        public static int google_play = 0x7f120073;
        public static int google_play_app = 0x7f120074;
        public static int hakdasha_limud = 0x7f120075;
        public static int hakdasha_type = 0x7f120076;
        public static int hakdashot = 0x7f120077;
        public static int hebrew_apps = 0x7f120078;
        public static int hebrew_apps_google_play_page = 0x7f120079;
        public static int hebrew_digits = 0x7f12007b;
        public static int hebrew_title = 0x7f12007c;
        public static int hello = 0x7f12007d;
        public static int hide_cantillation = 0x7f12007f;
        public static int hide_nikud_cantillation = 0x7f120080;
        public static int hours = 0x7f120081;
        public static int invalid_confirm_password = 0x7f120083;
        public static int invalid_data = 0x7f120084;
        public static int invalid_email = 0x7f120085;
        public static int invalid_name = 0x7f120086;
        public static int invalid_password = 0x7f120087;
        public static int last_version = 0x7f120089;
        public static int limit_requests_error_message = 0x7f12008a;
        public static int limud_dedicated_hebrew = 0x7f12008b;
        public static int load = 0x7f12008c;
        public static int log_in = 0x7f12008e;
        public static int log_in_dialog_message = 0x7f12008f;
        public static int log_in_error_message = 0x7f120090;
        public static int log_in_succeeded_message = 0x7f120091;
        public static int log_out = 0x7f120092;
        public static int log_out_dialog_message = 0x7f120093;
        public static int log_out_dialog_succeeded_message = 0x7f120094;
        public static int market_app = 0x7f1200a5;
        public static int millis = 0x7f1200bc;
        public static int minutes = 0x7f1200bd;
        public static int name = 0x7f1200fe;
        public static int need_log_in_message = 0x7f1200ff;
        public static int next = 0x7f120100;
        public static int notes = 0x7f120101;
        public static int num_search_results = 0x7f120102;
        public static int numbers = 0x7f120103;
        public static int old_password = 0x7f120104;
        public static int password = 0x7f120105;
        public static int privacy_policy = 0x7f12010c;
        public static int remember_me = 0x7f12010f;
        public static int restore_password = 0x7f120111;
        public static int restore_password_progress_dialog_message = 0x7f120112;
        public static int restore_password_succeeded_dialog_message = 0x7f120113;
        public static int search = 0x7f120114;
        public static int search_expression = 0x7f120115;
        public static int search_finished = 0x7f120116;
        public static int search_message = 0x7f120118;
        public static int search_some_expression = 0x7f120119;
        public static int search_state = 0x7f12011a;
        public static int search_stoped = 0x7f12011b;
        public static int search_type = 0x7f12011c;
        public static int search_whole_expression = 0x7f12011d;
        public static int searching_at = 0x7f12011f;
        public static int seconds = 0x7f120122;
        public static int security_answer = 0x7f120123;
        public static int security_question = 0x7f120124;
        public static int select_date = 0x7f120125;
        public static int send_form = 0x7f120126;
        public static int send_verification_button = 0x7f120128;
        public static int send_verification_succeeded_dialog_message = 0x7f120129;
        public static int sending_form = 0x7f12012a;
        public static int sending_password = 0x7f12012b;
        public static int sign_in = 0x7f12012f;
        public static int sign_in_now = 0x7f120130;
        public static int sign_in_succeeded_message = 0x7f120131;
        public static int sign_out = 0x7f120132;
        public static int speak_error_message = 0x7f120133;
        public static int speak_something = 0x7f120134;
        public static int speed_fast = 0x7f120135;
        public static int speed_slow = 0x7f120136;
        public static int start_accept_terms_message = 0x7f120137;
        public static int start_auto_scroll = 0x7f120138;
        public static int stop_auto_scroll = 0x7f12013a;
        public static int stop_search = 0x7f12013b;
        public static int terms = 0x7f12013c;
        public static int thanks = 0x7f12013d;
        public static int update_app_button = 0x7f12013f;
        public static int update_app_message = 0x7f120140;
        public static int update_app_title = 0x7f120141;
        public static int user_name = 0x7f120142;
        public static int words_digits = 0x7f120149;
        public static int worng_password = 0x7f12014a;
    }
    
    public static final class styleable
    {
		private styleable(){}
        
        public static int HebrewCalendarView_month_move_buttons_background_res = 0x00000000;
        public static int HebrewCalendarView_month_move_buttons_text_color = 0x00000001;
        public static int HebrewCalendarView_month_year_background_res = 0x00000002;
        public static int HebrewCalendarView_show_month_move_buttons = 0x00000003;
        public static int HebrewDatePicker_num_show_year = 0x00000000;
        public static int HebrewDatePicker_num_years = 0x00000001;
        public static int HebrewDatePicker_start_year = 0x00000002;
        public static int ImageText_image_res = 0x00000000;
        public static int ImageText_text = 0x00000001;
        public static int ImageText_text_color = 0x00000002;
        public static int LimudHakdashotView_button_background_res = 0x00000000;
        public static int LimudHakdashotView_button_text_color = 0x00000001;
        public static int MusicPlayerView_close_button_res = 0x00000000;
        public static int MusicPlayerView_music_background_res = 0x00000001;
        public static int MusicPlayerView_music_time_text_color = 0x00000002;
        public static int MusicPlayerView_pause_button_res = 0x00000003;
        public static int MusicPlayerView_play_button_res = 0x00000004;
        public static int NavigatorView_navigate_text_buffer_color = 0x00000000;
        public static int NavigatorView_navigate_text_color = 0x00000001;
        public static int NavigatorView_navigate_text_pressed_color = 0x00000002;
        public static int PagesButtonsView_buttons_background_color = 0x00000000;
        public static int PagesButtonsView_buttons_background_res = 0x00000001;
        public static int PagesButtonsView_buttons_text_color = 0x00000002;
        public static int PagesButtonsView_current_button = 0x00000003;
        public static int PagesButtonsView_num_of_buttons = 0x00000004;
        public static int [] HebrewCalendarView = new int []
        {
            0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f04039f
        };
        public static int [] HebrewDatePicker = new int []
        {
            0x7f040333, 0x7f040334, 0x7f0403be
        };
        public static int [] ImageText = new int []
        {
            0x7f04021b, 0x7f040401, 0x7f040435
        };
        public static int [] LimudHakdashotView = new int []
        {
            0x7f040093, 0x7f040094
        };
        public static int [] MusicPlayerView = new int []
        {
            0x7f0400d5, 0x7f040324, 0x7f040325, 0x7f040353, 0x7f04035e
        };
        public static int [] NavigatorView = new int []
        {
            0x7f040326, 0x7f040327, 0x7f040328
        };
        public static int [] PagesButtonsView = new int []
        {
            0x7f040095, 0x7f040096, 0x7f040097, 0x7f04014c, 0x7f040332
        };
    }
    
    public static final class xml
    {
		private xml(){}
        
        public static int backup_rules = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
    }
}
