package heb.apps.hebrewdatewidget;

/**
 * Resource identifiers of the app.
 */
public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131099682;
        public static int white = 2131100432;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int image_text_view_size = 2131165340;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int background = 2131230841;
        public static int contact_as = 2131230856;
        public static int contact_as_pressed = 2131230857;
        public static int ic_launcher = 2131230891;
        public static int inf = 2131230901;
        public static int inf_pressed = 2131230902;
        public static int iv_contact_as_selection = 2131230903;
        public static int iv_inf_selection = 2131230904;
        public static int iv_location_selection = 2131230905;
        public static int iv_share_selection = 2131230906;
        public static int location = 2131230907;
        public static int location_pressed = 2131230908;
        public static int share = 2131230983;
        public static int share_pressed = 2131230984;
        public static int widget_medium_background = 2131230988;
        public static int widget_small_background = 2131230989;
    }

    public static final class id {
        private id() {
        }

        public static int widget_layout = 2131296818;
        public static int textView_date = 2131296738;
        public static int textView_dayOfMonth = 2131296739;
        public static int textView_month = 2131296752;
        public static int textView_monthAndYear = 2131296753;
        public static int textView_dayWeek = 2131296740;
        public static int progressBar = 2131296624;
        public static int textView_loading = 2131296751;
        public static int imageText_about = 2131296481;
        public static int imageText_location = 2131296483;
        public static int imageText_share = 2131296484;
        public static int more_apps = 2131296549;
        public static int imageText_contactUs = 2131296482;
        public static int relativeLayout1 = 2131296635;
        public static int relativeLayout2 = 2131296636;
        public static int action_link_hdc = 2131296315;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_options = 2131492896;
        public static int small_widget_layout = 2131492993;
        public static int small_widget_layout_example = 2131492994;
        public static int medium_widget_layout = 2131492945;
        public static int medium_widget_layout_example = 2131492946;
        public static int transparent_widget_layout = 2131492997;
        public static int transparent_widget_layout_example = 2131492998;
    }

    public static final class menu {
        private menu() {
        }

        public static int options = 2131623937;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_monochrome = 2131689475;
        public static int medium_widget_example = 2131689476;
        public static int small_widget_example = 2131689477;
        public static int transparent_widget_example = 2131689478;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131886121;
        public static int content = 2131886152;
        public static int hebrew_date_converter = 2131886202;
        public static int exit = 2131886182;
        public static int android_version = 2131886119;
        public static int model = 2131886270;
        public static int resolution = 2131886352;
        public static int pixels = 2131886347;
        public static int about = 2131886107;
        public static int about_answer = 2131886108;
        public static int welcome = 2131886405;
        public static int welcome_message = 2131886406;
        public static int add_widget_guide_title = 2131886114;
        public static int add_widget_guide = 2131886113;
        public static int title_activity_options = 2131886398;
        public static int button_helpLocation = 2131886133;
        public static int about_question = 2131886109;
        public static int about_target = 2131886110;
        public static int share = 2131886380;
        public static int location = 2131886221;
        public static int aleph = 2131886116;
        public static int contact_as = 2131886151;
        public static int version = 2131886403;
        public static int fill_message = 2131886188;
        public static int widget_small = 2131886408;
        public static int widget_medium = 2131886407;
        public static int example_day_of_week = 2131886178;
        public static int example_month_and_year = 2131886181;
        public static int example_full_date = 2131886179;
        public static int example_month = 2131886180;
        public static int error_market = 2131886176;
        public static int send_message = 2131886375;
        public static int via = 2131886404;
        public static int rate = 2131886349;
        public static int rate_message = 2131886350;
        public static int load = 2131886220;
        public static int more_apps = 2131886271;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_HebrewDateWidget = 2131952167;
    }

    public static final class xml {
        private xml() {
        }

        public static int medium_widget_info = 2132082690;
        public static int small_widget_info = 2132082691;
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int transparent_widget_info = 2132082692;
    }
}
