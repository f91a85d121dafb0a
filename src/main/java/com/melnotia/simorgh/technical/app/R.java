package com.melnotia.simorgh.technical.app;

public final class R {
  private R() {
    // dummy constructor
  }

  /** Resource type R class definition */
  public static final class color {
    private color() {
      // dummy constructor
    }
    public static int black = 2131099681;

    public static int ic_launcher_background = 2131099759;

    public static int purple_200 = 2131100612;

    public static int purple_500 = 2131100613;

    public static int purple_700 = 2131100614;

    public static int teal_200 = 2131100629;

    public static int teal_700 = 2131100630;

    public static int white = 2131100635;
  }

  /** Resource type R class definition */
  public static final class string {
    private string() {
      // dummy constructor
    }
    public static int app_name = 2131886115;

    public static int top_app_bar_action_icon_description = 2131886688;

    public static int top_app_bar_log_out_icon_description = 2131886689;

    public static int top_app_bar_navigation_icon_description = 2131886690;
  }

  /** Resource type R class definition */
  public static final class style {
    private style() {
      // dummy constructor
    }
    public static int Theme_DriversInquiryApp = 2131952312;

    public static int Theme_SimorghTechnical = 2131952477;

    public static int Theme_SimorghTechnical_Splash = 2131952478;
  }

  /** Resource type R class definition */
  public static final class mipmap {
    private mipmap() {
      // dummy constructor
    }
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_background = 2131689473;

    public static int ic_launcher_foreground = 2131689474;

    public static int ic_launcher_monochrome = 2131689475;

    public static int ic_launcher_round = 2131689476;

    public static int ic_launcher_round_background = 2131689477;

    public static int ic_launcher_round_foreground = 2131689478;

    public static int ic_launcher_round_monochrome = 2131689479;
  }

  /** Resource type R class definition */
  public static final class drawable {
    private drawable() {
      // dummy constructor
    }
    public static int fill_archive = 2131230881;

    public static int fill_profile = 2131230882;

    public static int fill_technical_issue = 2131230883;

    public static int ic_launcher_background = 2131230919;

    public static int ic_launcher_foreground = 2131230920;

    public static int outline_archive = 2131231115;

    public static int outline_profile = 2131231129;

    public static int outline_technical_issue = 2131231133;
  }

  /** Resource type R class definition */
  public static final class raw {
    private raw() {
      // dummy constructor
    }
    public static int devsimorghplus = 2131820544;

    public static int simorgh_plus = 2131820545;
  }

  /** Resource type R class definition */
  public static final class xml {
    private xml() {
      // dummy constructor
    }
    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    public static int file_paths = 2132082690;

    public static int network_security_config = 2132082696;
  }
}
