package com.eldarex.app;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_launcher_background =      2131165193;
    public static int ic_launcher_foreground =      2131165194;
    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher =      2131427328;
    public static int ic_launcher_foreground =      2131427329;
    public static int ic_launcher_playstore =      2131427330;
    public static int ic_launcher_round =      2131427331;
    private mipmap() {}
  }

  public static final class string {
    public static int action_cancel =      2131558400;
    public static int action_confirm =      2131558401;
    public static int action_delete =      2131558402;
    public static int action_download =      2131558403;
    public static int action_edit =      2131558404;
    public static int action_export =      2131558405;
    public static int action_save =      2131558406;
    public static int action_share =      2131558407;
    public static int action_upload =      2131558408;
    public static int app_name =      2131558410;
    public static int app_tagline =      2131558411;
    public static int assessment_basic =      2131558412;
    public static int assessment_f1 =      2131558413;
    public static int assessment_next =      2131558414;
    public static int assessment_prev =      2131558415;
    public static int assessment_pro =      2131558416;
    public static int assessment_risk_self_check =      2131558417;
    public static int assessment_start =      2131558418;
    public static int assessment_step =      2131558419;
    public static int assessment_submit =      2131558420;
    public static int assessment_version_selection =      2131558421;
    public static int back_to_butler =      2131558422;
    public static int close =      2131558430;
    public static int common_cancel =      2131558433;
    public static int common_confirm =      2131558434;
    public static int common_error =      2131558435;
    public static int common_loading =      2131558437;
    public static int common_next =      2131558438;
    public static int common_no =      2131558439;
    public static int common_previous =      2131558440;
    public static int common_retry =      2131558441;
    public static int common_share =      2131558442;
    public static int common_submit =      2131558443;
    public static int common_yes =      2131558444;
    public static int disclaimer_content =      2131558447;
    public static int disclaimer_title =      2131558448;
    public static int error_generic =      2131558450;
    public static int error_network =      2131558451;
    public static int home_privacy_first =      2131558452;
    public static int home_shareable_report =      2131558453;
    public static int home_start_assessment =      2131558454;
    public static int home_three_minutes =      2131558455;
    public static int loading =      2131558458;
    public static int login =      2131558459;
    public static int logout =      2131558460;
    public static int member_benefits =      2131558518;
    public static int member_redemption_code =      2131558519;
    public static int member_restore_purchase =      2131558520;
    public static int member_upgrade =      2131558521;
    public static int member_vip =      2131558522;
    public static int nav_ai_consultant =      2131558523;
    public static int nav_butler_home =      2131558524;
    public static int nav_community =      2131558525;
    public static int nav_exit_home =      2131558526;
    public static int nav_history =      2131558527;
    public static int nav_journey_guardian =      2131558528;
    public static int nav_toolbox =      2131558529;
    public static int nav_visa_analysis =      2131558530;
    public static int nav_visa_folder =      2131558531;
    public static int password =      2131558534;
    public static int phone_number =      2131558535;
    public static int register =      2131558538;
    public static int report_ai_deep_analysis =      2131558539;
    public static int report_assessment =      2131558540;
    public static int report_critical_issues =      2131558541;
    public static int report_improvement_suggestions =      2131558542;
    public static int report_level_extreme =      2131558543;
    public static int report_level_high =      2131558544;
    public static int report_level_low =      2131558545;
    public static int report_level_medium =      2131558546;
    public static int report_next_steps =      2131558547;
    public static int report_pass_probability =      2131558548;
    public static int report_positive_factors =      2131558549;
    public static int report_risk_items =      2131558550;
    public static int report_risk_level =      2131558551;
    public static int report_suggestions =      2131558552;
    public static int report_summary =      2131558553;
    public static int report_title_full =      2131558554;
    public static int report_unlock_full =      2131558555;
    public static int risk_critical =      2131558556;
    public static int risk_high =      2131558557;
    public static int risk_low =      2131558558;
    public static int risk_medium =      2131558559;
    public static int risk_type_critical =      2131558560;
    public static int risk_type_major =      2131558561;
    public static int risk_type_minor =      2131558562;
    public static int settings_about =      2131558564;
    public static int settings_about_us =      2131558565;
    public static int settings_appearance =      2131558566;
    public static int settings_check_update =      2131558567;
    public static int settings_clear_cache =      2131558568;
    public static int settings_clear_data =      2131558569;
    public static int settings_contact_support =      2131558570;
    public static int settings_dark_mode =      2131558571;
    public static int settings_data =      2131558572;
    public static int settings_data_management =      2131558573;
    public static int settings_disclaimer =      2131558574;
    public static int settings_privacy_policy =      2131558575;
    public static int settings_submit_review =      2131558576;
    public static int settings_title =      2131558577;
    public static int settings_version =      2131558578;
    public static int sidebar_ai_consultant =      2131558579;
    public static int sidebar_community =      2131558580;
    public static int sidebar_history =      2131558581;
    public static int sidebar_journey_guardian =      2131558582;
    public static int sidebar_local_transport =      2131558583;
    public static int sidebar_profile =      2131558584;
    public static int sidebar_toolbox =      2131558585;
    public static int sidebar_visa_analysis =      2131558586;
    public static int sidebar_visa_folder =      2131558587;
    public static int status_completed =      2131558592;
    public static int status_expired =      2131558593;
    public static int status_expiring_soon =      2131558594;
    public static int status_in_progress =      2131558595;
    public static int status_not_started =      2131558596;
    public static int status_valid =      2131558597;
    public static int step_1_subtitle =      2131558598;
    public static int step_1_title =      2131558599;
    public static int step_2_subtitle =      2131558600;
    public static int step_2_title =      2131558601;
    public static int step_3_subtitle =      2131558602;
    public static int step_3_title =      2131558603;
    public static int step_4_subtitle =      2131558604;
    public static int step_4_title =      2131558605;
    public static int step_5_subtitle =      2131558606;
    public static int step_5_title =      2131558607;
    public static int step_6_subtitle =      2131558608;
    public static int step_6_title =      2131558609;
    public static int step_7_subtitle =      2131558610;
    public static int step_7_title =      2131558611;
    public static int step_8_subtitle =      2131558612;
    public static int step_8_title =      2131558613;
    public static int tool_application_process =      2131558617;
    public static int tool_form_translation =      2131558618;
    public static int tool_local_transport =      2131558619;
    public static int tool_material_checklist =      2131558620;
    public static int tool_visa_compare =      2131558621;
    public static int tool_visa_free_map =      2131558622;
    public static int verification_enter_code =      2131558625;
    public static int verification_error_empty =      2131558626;
    public static int verification_error_invalid =      2131558627;
    public static int verification_error_network =      2131558628;
    public static int verification_subtitle =      2131558629;
    public static int verification_success =      2131558630;
    public static int verification_title =      2131558631;
    public static int verification_unlock =      2131558632;
    private string() {}
  }

  public static final class style {
    public static int Theme_EldaRex =      2131623957;
    public static int Theme_EldaRex_Splash =      2131623958;
    private style() {}
  }

  public static final class xml {
    public static int file_paths =      2131755008;
    public static int locales_config =      2131755009;
    public static int network_security_config =      2131755010;
    private xml() {}
  }
}
