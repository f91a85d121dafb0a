package com.melnotia.simorgh.technical.login;

public final class R {
  private R() {}

  public static final class color {
    public static int black=0x7f060021;
    public static int white=0x7f0603db;

    private color() {}
  }
  public static final class drawable {
    public static int baseline_keyboard_arrow_left_24=0x7f08007c;
    public static int ic_circle_user=0x7f0800bb;
    public static int ic_log_in=0x7f0800ca;
    public static int ic_outline_login_24=0x7f0800d8;
    public static int ic_phone_login=0x7f0800db;
    public static int ic_phone_otp=0x7f0800dd;

    private drawable() {}
  }
  public static final class string {
    public static int change_person_to_technical_manager_date_of_birth=0x7f120055;
    public static int change_person_to_technical_manager_date_of_birth_title=0x7f120056;
    public static int change_person_to_technical_manager_title=0x7f120057;
    public static int login_app_description_one=0x7f1200b4;
    public static int login_app_title=0x7f1200b5;
    public static int login_auto_fill_otp=0x7f1200bc;
    public static int login_button=0x7f1200b7;
    public static int login_by_user_name_password=0x7f1200b8;
    public static int login_by_user_name_user_name=0x7f1200b9;
    public static int login_phone_number=0x7f1200ba;
    public static int login_send_otp_button=0x7f1200bb;
    public static int otp_description=0x7f1201ec;
    public static int otp_otp=0x7f1201ed;
    public static int otp_resend_button=0x7f1201ee;
    public static int otp_validate_back_button=0x7f1201ef;
    public static int otp_validate_back_press_warning=0x7f1201f0;
    public static int otp_validate_button=0x7f1201f1;
    public static int sign_up_change_phone_number=0x7f120234;
    public static int sign_up_date_of_birth=0x7f120235;
    public static int sign_up_description=0x7f120236;
    public static int sign_up_last_name=0x7f120237;
    public static int sign_up_name=0x7f120238;
    public static int sign_up_national_code=0x7f120239;
    public static int sign_up_otp=0x7f12023a;
    public static int sign_up_save_button=0x7f12023b;
    public static int sign_up_title=0x7f12023c;

    private string() {}
  }
}
