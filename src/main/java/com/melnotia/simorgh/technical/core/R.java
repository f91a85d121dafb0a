package com.melnotia.simorgh.technical.core;

public final class R {
  private R() {
    // dummy constructor
  }

  /** Resource type R class definition */
  public static final class array {
    private array() {
      // dummy constructor
    }
    public static int version_info_array = 2130903040;
  }

  /** Resource type R class definition */
  public static final class color {
    private color() {
      // dummy constructor
    }
    public static int color_snack_bar_background_error = 2131099696;

    public static int color_snack_bar_background_info = 2131099697;

    public static int color_snack_bar_background_success = 2131099698;

    public static int color_snack_bar_background_warning = 2131099699;
  }

  /** Resource type R class definition */
  public static final class drawable {
    private drawable() {
      // dummy constructor
    }
    public static int baseline_keyboard_arrow_left_24 = 2131230844;

    public static int baseline_not_listed_location_24 = 2131230845;

    public static int ic_accept = 2131230886;

    public static int ic_android_black_24dp = 2131230887;

    public static int ic_angle_down = 2131230888;

    public static int ic_app_logo = 2131230889;

    public static int ic_arrow_left_long = 2131230891;

    public static int ic_baseline_logout_24 = 2131230892;

    public static int ic_baseline_update_24 = 2131230893;

    public static int ic_book_open = 2131230894;

    public static int ic_brake_warning = 2131230895;

    public static int ic_calendar = 2131230896;

    public static int ic_camera = 2131230903;

    public static int ic_chevron_left = 2131230904;

    public static int ic_chevron_right = 2131230905;

    public static int ic_circle_plus = 2131230906;

    public static int ic_download_app = 2131230910;

    public static int ic_edit_pen = 2131230911;

    public static int ic_ellipse = 2131230912;

    public static int ic_filter_down = 2131230915;

    public static int ic_filter_up = 2131230916;

    public static int ic_gallery = 2131230917;

    public static int ic_list_show = 2131230921;

    public static int ic_magnifying_glass = 2131230926;

    public static int ic_my_tickets = 2131230932;

    public static int ic_outline_cancel_24 = 2131230933;

    public static int ic_outline_check_circle_24 = 2131230934;

    public static int ic_outline_info_24 = 2131230935;

    public static int ic_outline_refresh_24 = 2131230937;

    public static int ic_phone_call = 2131230938;

    public static int ic_phone_number = 2131230940;

    public static int ic_plus = 2131230942;

    public static int ic_profile_accepted_distance = 2131230943;

    public static int ic_profile_birthday = 2131230944;

    public static int ic_profile_confirm_status = 2131230945;

    public static int ic_profile_driver_type = 2131230947;

    public static int ic_profile_driving_license_expire_date = 2131230948;

    public static int ic_profile_driving_license_number = 2131230949;

    public static int ic_profile_driving_license_type = 2131230950;

    public static int ic_profile_education = 2131230952;

    public static int ic_profile_father_name = 2131230954;

    public static int ic_profile_insurance_number = 2131230955;

    public static int ic_profile_living_city = 2131230956;

    public static int ic_profile_national_id = 2131230957;

    public static int ic_profile_number_of_cmr = 2131230958;

    public static int ic_profile_province = 2131230960;

    public static int ic_profile_received_place_name = 2131230961;

    public static int ic_profile_salamat_expire_date = 2131230962;

    public static int ic_profile_smart_card = 2131230963;

    public static int ic_profile_smart_card_expire_date = 2131230964;

    public static int ic_profile_smart_card_status = 2131230965;

    public static int ic_reject = 2131230969;

    public static int ic_square_arrow_down = 2131230973;

    public static int ic_support = 2131230974;

    public static int ic_trash_can = 2131230977;

    public static int ic_warning = 2131230978;

    public static int ic_warning_v2 = 2131230979;

    public static int ic_whatsapp = 2131230980;

    public static int outline_alternate_email_24 = 2131231114;

    public static int outline_arrow_back_ios_24 = 2131231116;

    public static int outline_arrow_forward_ios_24 = 2131231117;

    public static int outline_check_24 = 2131231119;

    public static int outline_close_24 = 2131231120;

    public static int outline_delete_24 = 2131231121;

    public static int outline_save_24 = 2131231131;

    public static int pic_bazar_logo = 2131231134;

    public static int pic_disclaimer_footer = 2131231135;

    public static int pic_error_response = 2131231136;

    public static int pic_profile_header = 2131231137;

    public static int pic_support = 2131231138;

    public static int pic_support_service = 2131231139;

    public static int pic_ticket_list_is_empty = 2131231140;

    public static int pic_update_require = 2131231141;

    public static int piclistisempty = 2131231142;
  }

  /** Resource type R class definition */
  public static final class font {
    private font() {
      // dummy constructor
    }
    public static int iran_sans_mobile = 2131296256;

    public static int iran_sans_mobile_black = 2131296257;

    public static int iran_sans_mobile_bold = 2131296258;

    public static int iran_sans_mobile_fa_num = 2131296259;

    public static int iran_sans_mobile_fa_num_black = 2131296260;

    public static int iran_sans_mobile_fa_num_bold = 2131296261;

    public static int iran_sans_mobile_fa_num_light = 2131296262;

    public static int iran_sans_mobile_fa_num_medium = 2131296263;

    public static int iran_sans_mobile_fa_num_ultra_light = 2131296264;

    public static int iran_sans_mobile_light = 2131296265;

    public static int iran_sans_mobile_medium = 2131296266;

    public static int iran_sans_mobile_ultra_light = 2131296267;
  }

  /** Resource type R class definition */
  public static final class string {
    private string() {
      // dummy constructor
    }
    public static int button_save = 2131886151;

    public static int button_just_show = 2131886148;

    public static int button_back = 2131886140;

    public static int button_start_inspection = 2131886155;

    public static int button_retry = 2131886150;

    public static int bottom_nav_title_more = 2131886123;

    public static int bottom_nav_title_profile = 2131886124;

    public static int bottom_nav_title_technical_inspection_archived = 2131886126;

    public static int loading_data = 2131886256;

    public static int count = 2131886192;

    public static int version_info_title = 2131886697;

    public static int dash = 2131886196;

    public static int downloading_file = 2131886233;

    public static int bottom_nav_title_vehicle_list = 2131886127;

    public static int list_is_empty = 2131886255;

    public static int parenthesis_open = 2131886579;

    public static int parenthesis_close = 2131886578;

    public static int uploading_data = 2131886695;

    public static int slash = 2131886653;

    public static int internal_server_error = 2131886253;

    public static int and = 2131886111;

    public static int button_yes = 2131886157;

    public static int button_no = 2131886149;

    public static int message_error_user_last_name = 2131886405;

    public static int support_online_button = 2131886661;

    public static int title_my_current_technical_inspection_question = 2131886678;

    public static int disclaimer_accept_description = 2131886225;

    public static int disclaimer_download_button = 2131886227;

    public static int input_error = 2131886251;

    public static int bottom_nav_title_driver_list = 2131886122;

    public static int dialog_dark_mode_description = 2131886211;

    public static int dialog_logout_accept_button = 2131886218;

    public static int dialog_dark_mode_accept_button = 2131886209;

    public static int dialog_dark_mode_close_button = 2131886210;

    public static int exit_app_double_tap_warning = 2131886237;

    public static int force_update_button = 2131886241;

    public static int description_hint = 2131886199;

    public static int button_save_back = 2131886152;

    public static int support_phone_number = 2131886664;

    public static int support_title = 2131886667;

    public static int retry_request_description = 2131886620;

    public static int support_phone_number_label = 2131886665;

    public static int support_online_description = 2131886662;

    public static int bottom_nav_title_technical_inspection = 2131886125;

    public static int unit_kilometers = 2131886691;

    public static int unknown_error = 2131886694;

    public static int title_my_vehicles = 2131886680;

    public static int title_logout = 2131886675;

    public static int title_my_current_technical_inspection_details = 2131886677;

    public static int title_more = 2131886676;

    public static int support_online = 2131886660;

    public static int message_error_phone_not_correct = 2131886401;

    public static int title_archived_technical_inspection_details = 2131886672;

    public static int title_my_vehicles_create_or_update = 2131886681;

    public static int title_force_update_description = 2131886674;

    public static int title_my_driver = 2131886679;

    public static int retry_request_title = 2131886622;

    public static int button_text = 2131886156;

    public static int button_show_details = 2131886154;

    public static int title_my_vehicles_details = 2131886682;

    public static int retry_request_logout_button = 2131886621;

    public static int button_send_to_sabaf = 2131886153;

    public static int button_delete = 2131886144;

    public static int parse_error = 2131886580;

    public static int version_info_update_direct_link = 2131886700;

    public static int version_info_update_title = 2131886702;

    public static int version_info_description = 2131886696;

    public static int dialog_decline_title = 2131886215;

    public static int title_profile = 2131886683;

    public static int version_info_update_close_button = 2131886698;

    public static int button_close = 2131886142;

    public static int saved = 2131886766;

    public static int there_is_no_permission_to_save = 2131886767;

    public static int version_info_update_got_it_button = 2131886701;

    public static int message_error_smart_card = 2131886402;

    public static int support_whatsapp = 2131886668;

    public static int network_error = 2131886570;

    public static int version_info_update_description = 2131886699;

    public static int support_question_title = 2131886666;

    public static int title_force_update = 2131886673;

    public static int unit_weight = 2131886693;

    public static int login_app_version = 2131886262;

    public static int disclaimer_enable_date_time = 2131886230;

    public static int message_error_field_is_empty = 2131886397;

    public static int my_ticket_title = 2131886555;

    public static int retry_request_button = 2131886619;

    public static int disclaimer_description = 2131886226;

    public static int disclaimer_accept_button = 2131886224;

    public static int message_error_law_national_id_length = 2131886398;

    public static int disclaimer_version = 2131886232;

    public static int dialog_logout_description = 2131886220;

    public static int button_edit_complete = 2131886146;

    public static int unit_liter = 2131886692;

    public static int bad_request_error = 2131886121;

    public static int button_cancel = 2131886141;

    public static int button_decline = 2131886143;

    public static int permissions_alert_dialog_request_button = 2131886591;

    public static int input_hint = 2131886252;

    public static int location_setting_dialog_button = 2131886257;

    public static int location_setting_dialog_title = 2131886259;

    public static int http_error = 2131886244;

    public static int button_exit = 2131886147;

    public static int dialog_logout_close_button = 2131886219;

    public static int message_error_value_is_null = 2131886407;

    public static int message_error_national_id_length = 2131886399;

    public static int message_error_documents_are_zero = 2131886396;

    public static int title_technical_issue = 2131886685;

    public static int permissions_alert_dialog_allow_precise_location_button = 2131886586;

    public static int force_update_description = 2131886242;

    public static int title_support = 2131886684;

    public static int message_error_user_date_of_birth = 2131886403;

    public static int permissions_alert_dialog_location_coarse_description = 2131886588;

    public static int button_accept_complete = 2131886139;

    public static int support_online_title = 2131886663;

    public static int button_delete_image = 2131886145;

    public static int permissions_alert_dialog_location_description = 2131886590;

    public static int disclaimer_download_permission_denied = 2131886229;

    public static int message_error_user_name = 2131886406;

    public static int message_error_user_first_name = 2131886404;

    public static int disclaimer_title = 2131886231;

    public static int location_setting_dialog_description = 2131886258;

    public static int message_error_password = 2131886400;

    public static int permissions_alert_dialog_title = 2131886592;

    public static int permissions_alert_dialog_location_denied_description = 2131886589;

    public static int support_list_is_empty = 2131886659;

    public static int permissions_alert_dialog_close_button = 2131886587;

    public static int disclaimer_download_open_file_chooser = 2131886228;
  }
}
