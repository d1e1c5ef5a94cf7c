package sid.sdk.auth;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int containerName = 2130968909;
        public static int containerVersion = 2130968910;
        public static int sidButtonClientId = 2130969652;
        public static int sidButtonCornerRadius = 2130969653;
        public static int sidButtonLoader = 2130969654;
        public static int sidButtonStrokeColor = 2130969655;
        public static int sidButtonText = 2130969656;
        public static int sidButtonType = 2130969657;

        private attr() {
        }
    }

    public static final class bool {
        public static int sidButtonIsTablet = 2131034122;

        private bool() {
        }
    }

    public static final class color {
        public static int color_sid_button_grey = 2131099701;
        public static int color_sid_button_primary = 2131099702;
        public static int color_sid_button_white = 2131099703;
        public static int color_sid_primary_dark_default = 2131099704;
        public static int color_sid_primary_light_default = 2131099705;
        public static int color_sid_secondary_dark_default = 2131099706;
        public static int color_sid_secondary_light_default = 2131099707;
        public static int color_sid_text_button_white = 2131099708;
        public static int color_sid_theme_default = 2131099709;
        public static int color_sid_warning_default = 2131099710;
        public static int color_sid_widget_background_dark_default = 2131099711;
        public static int color_sid_widget_background_light_default = 2131099712;

        private color() {
        }
    }

    public static final class dimen {
        public static int sid_constraint_match_parent = 2131165977;
        public static int sid_corner_default = 2131165978;
        public static int sid_corner_large = 2131165979;
        public static int sid_corner_small = 2131165980;
        public static int sid_large_border_height = 2131165981;
        public static int sid_logo_padding = 2131165982;
        public static int sid_max_height = 2131165983;
        public static int sid_medium_border_height = 2131165984;
        public static int sid_min_height = 2131165985;
        public static int sid_padding_tiny = 2131165986;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_anim_sb_logo_16dp = 2131230932;
        public static int ic_anim_sb_logo_22dp = 2131230933;
        public static int ic_anim_sb_logo_26dp = 2131230934;
        public static int ic_arrow_left = 2131230937;
        public static int ic_arrow_mini_right = 2131230938;
        public static int ic_arrow_right = 2131230939;
        public static int ic_baseline_arrow_24dp = 2131230940;
        public static int ic_baseline_close_24dp = 2131230941;
        public static int ic_cross = 2131230950;
        public static int ic_cross_black = 2131230951;
        public static int ic_cross_without_curve = 2131230952;
        public static int ic_dots = 2131230953;
        public static int ic_sid_arrow_big = 2131230963;
        public static int ic_spinner = 2131230964;
        public static int ic_user_avatar = 2131230966;
        public static int img_cat_error_cat = 2131230967;
        public static int img_cat_error_nose = 2131230968;
        public static int img_cat_error_wire = 2131230969;
        public static int img_profile_holder = 2131230970;

        private drawable() {
        }
    }

    public static final class id {
        public static int continue_on = 2131361959;
        public static int default_type = 2131361975;
        public static int fill = 2131362023;
        public static int login = 2131362100;
        public static int login_short = 2131362101;
        public static int progress = 2131362213;
        public static int root_view = 2131362232;
        public static int sid_login_text_view = 2131362299;
        public static int toolbar = 2131362649;
        public static int web_view = 2131362680;
        public static int white_type = 2131362683;

        private id() {
        }
    }

    public static final class integer {
        public static int sid_animation_circle_duration = 2131427398;
        public static int sid_animation_path_alpha_duration = 2131427399;

        private integer() {
        }
    }

    public static final class layout {
        public static int sid_button_layout = 2131558551;
        public static int sid_web_view_activity = 2131558552;

        private layout() {
        }
    }

    public static final class raw {
        public static int actalis_root_ca = 2131820544;
        public static int actalis_webclickstream = 2131820545;
        public static int global_sign = 2131820551;
        public static int harica_root_ca = 2131820552;
        public static int id_sb_ru = 2131820553;
        public static int id_sb_ru_ext = 2131820554;
        public static int id_sb_ru_root = 2131820555;
        public static int id_sb_ru_x11 = 2131820556;
        public static int rusca_root_rsa2022 = 2131820559;
        public static int rusca_sub_rsa2022 = 2131820560;
        public static int sbca_ext = 2131820561;
        public static int sbca_ext_web = 2131820562;
        public static int sbca_int = 2131820563;
        public static int sbca_root_ext = 2131820564;
        public static int sbca_root_int = 2131820565;
        public static int sbca_test_ext = 2131820566;
        public static int sbca_test_ext_g2 = 2131820567;
        public static int sbca_test_int = 2131820568;
        public static int sbca_test_int_g2 = 2131820569;
        public static int sbca_test_root_ext = 2131820570;
        public static int sbca_test_root_int = 2131820571;

        private raw() {
        }
    }

    public static final class string {
        public static int browser_not_found = 2131886117;
        public static int browser_or_webview_not_found = 2131886118;
        public static int sid_auth_by_continue = 2131886412;
        public static int sid_browser_header_back_button_text = 2131886413;
        public static int sid_browser_header_close_button_text = 2131886414;
        public static int sid_browser_not_found_toast = 2131886415;
        public static int sid_close_button_desctiption = 2131886416;
        public static int sid_continue_sid_logo_text = 2131886417;
        public static int sid_ds_continue = 2131886418;
        public static int sid_elk_error_button = 2131886419;
        public static int sid_elk_error_description = 2131886420;
        public static int sid_elk_error_title = 2131886421;
        public static int sid_error_screen_image_description = 2131886422;
        public static int sid_fill_sid_logo_text = 2131886423;
        public static int sid_login_as_text = 2131886424;
        public static int sid_login_sb_id_logo_text = 2131886425;
        public static int sid_login_short_sid_logo_text = 2131886426;
        public static int sid_open_sb_description = 2131886427;
        public static int sid_open_sb_service_partner = 2131886428;
        public static int sid_open_sb_title = 2131886429;
        public static int sid_rotate_spinner_default_description = 2131886430;
        public static int sid_rotate_spinner_label_animation = 2131886431;
        public static int sid_sb_host = 2131886432;
        public static int sid_sb_online_host = 2131886433;
        public static int sid_sb_online_scheme = 2131886434;
        public static int sid_sb_scheme = 2131886435;
        public static int sid_talkback_click_text = 2131886436;
        public static int sid_user_info_image_description = 2131886437;
        public static int sid_versions_error_message_format = 2131886438;
        public static int sid_versions_info_message_format = 2131886439;
        public static int sid_versions_warning_message_format = 2131886440;
        public static int sms_sender = 2131886443;

        private string() {
        }
    }

    public static final class style {
        public static int SIDAppModalStyle = 2131952004;
        public static int SIDBottomSheetDialogTheme = 2131952005;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ELKContainerView = {2130968909, 2130968910};
        public static int ELKContainerView_containerName = 0;
        public static int ELKContainerView_containerVersion = 1;
        public static int[] SIDButton = {2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657};
        public static int SIDButton_sidButtonClientId = 0;
        public static int SIDButton_sidButtonCornerRadius = 1;
        public static int SIDButton_sidButtonLoader = 2;
        public static int SIDButton_sidButtonStrokeColor = 3;
        public static int SIDButton_sidButtonText = 4;
        public static int SIDButton_sidButtonType = 5;

        private styleable() {
        }
    }
}
