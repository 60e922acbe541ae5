/*
 * Holds named int constants that identify drawable images, shapes and animations, so other code
 * can refer to each one by a Java name instead of a raw number. There are no methods and no
 * mutable state; callers only read the public static final fields. Most constants get their value
 * in the declaration itself. A second group is declared blank and gets its value in the static
 * initializer at the end, which runs once when the class is first initialized. Both groups share
 * one number space with no value repeated, and across the whole class, ordering the names
 * alphabetically also orders their values.
 */
package com.norvalia;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * default one, but every member is static and is read through the class name, as in
 * DrawableIds.wallet.
 */
public final class DrawableIds {
    /**
     * Unlike its neighbours this is a blank final, and its value 2131230806 is set in the static
     * initializer. Without an initializer it is not a compile-time constant: other classes read it
     * at run time instead of copying the number in, and it cannot be a switch case label. Its
     * value fills the gap between abc_vector_test (2131230805) and avd_hide_password (2131230810),
     * which keeps the class-wide name order and value order in step.
     */
    public static final int addmoney;
    /**
     * Constants from here through white_background_border are initialized in place, which makes
     * each one a compile-time constant. A class compiled against them copies the number into its
     * own code, so a changed value here reaches that class only when it is recompiled too. The
     * list is strictly ascending by value and alphabetical by name. A new entry therefore goes
     * where both orders agree, with a value not held by any name in either group.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * Zero-padded numeric suffixes keep text order and numeric order together. 00001 sorts before
     * 00012, and its value 2131230740 is one below 2131230741.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    /**
     * No name in this class holds 2131230807 to 2131230809. The blank final addmoney takes
     * 2131230806, so the next value in this list jumps to 2131230810.
     */
    public static final int abc_vector_test = 2131230805;
    public static final int avd_hide_password = 2131230810;
    public static final int avd_show_password = 2131230811;
    public static final int background_tab = 2131230812;
    public static final int bal_round = 2131230813;
    public static final int bg_main = 2131230819;
    public static final int btn_checkbox_checked_mtrl = 2131230823;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230824;
    public static final int btn_checkbox_unchecked_mtrl = 2131230825;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230826;
    public static final int btn_radio_off_mtrl = 2131230830;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230831;
    public static final int btn_radio_on_mtrl = 2131230832;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230833;
    /**
     * The value one below, 2131230835, belongs to buttonshape in the blank-final group, and bus
     * takes 2131230834. A search of this list alone would wrongly show those numbers as free.
     */
    public static final int buttonshape2 = 2131230836;
    public static final int calendar = 2131230838;
    public static final int call = 2131230839;
    public static final int circle_background = 2131230847;
    public static final int common_full_open_on_phone = 2131230850;
    /**
     * The signin button entries run from 2131230851 to 2131230868 with no gaps, 18 names for 18
     * values. Any value added inside this run would collide with one of them.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230851;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230852;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230853;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230854;
    public static final int common_google_signin_btn_icon_disabled = 2131230855;
    public static final int common_google_signin_btn_icon_light = 2131230856;
    public static final int common_google_signin_btn_icon_light_focused = 2131230857;
    public static final int common_google_signin_btn_icon_light_normal = 2131230858;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230859;
    public static final int common_google_signin_btn_text_dark = 2131230860;
    public static final int common_google_signin_btn_text_dark_focused = 2131230861;
    public static final int common_google_signin_btn_text_dark_normal = 2131230862;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230863;
    public static final int common_google_signin_btn_text_disabled = 2131230864;
    public static final int common_google_signin_btn_text_light = 2131230865;
    public static final int common_google_signin_btn_text_light_focused = 2131230866;
    public static final int common_google_signin_btn_text_light_normal = 2131230867;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230868;
    /**
     * The static initializer assigns complaint_entry, complaintstatus and confirmation to
     * 2131230869 through 2131230871, and ctc to 2131230873. This puts customercare at 2131230874,
     * after ctc both by name and by value. No name in the class holds 2131230872.
     */
    public static final int customercare = 2131230874;
    public static final int design_bottom_navigation_item_background = 2131230881;
    public static final int design_fab_background = 2131230882;
    public static final int design_ic_visibility = 2131230883;
    public static final int design_ic_visibility_off = 2131230884;
    public static final int design_password_eye = 2131230885;
    public static final int design_snackbar_background = 2131230886;
    public static final int dialog_btn_rounded = 2131230887;
    public static final int dialog_circle = 2131230888;
    public static final int dialog_round = 2131230889;
    /**
     * Between dialog_round (2131230889) and this entry, drawer_chat through drawer_wallet take
     * 2131230891 to 2131230899. After them dth takes 2131230900, and the electricity names take
     * 2131230902 to 2131230904, all from the blank-final group. No name in the class holds
     * 2131230890 or 2131230901.
     */
    public static final int email = 2131230905;
    public static final int enquiry = 2131230906;
    /**
     * The neighbouring values 2131230907 and 2131230909 go to error and fastag, which are set in
     * the static initializer. Renaming this field would move it in name order but not in value
     * order.
     */
    public static final int facebbok = 2131230908;
    public static final int googleg_disabled_color_18 = 2131230918;
    public static final int googleg_standard_color_18 = 2131230919;
    /**
     * hotel (2131230924) comes just before this in both orders. No name in the class holds
     * 2131230925, and this starts a long run of ic_ names.
     */
    public static final int ic_addres = 2131230926;
    public static final int ic_aepsreport = 2131230927;
    public static final int ic_arrow = 2131230928;
    public static final int ic_bank = 2131230929;
    public static final int ic_bill = 2131230930;
    public static final int ic_change_pwd = 2131230933;
    public static final int ic_chat_send = 2131230934;
    public static final int ic_chat_send_active = 2131230935;
    public static final int ic_circle_lar = 2131230936;
    public static final int ic_clock_black_24dp = 2131230938;
    public static final int ic_comments = 2131230939;
    public static final int ic_complainreg = 2131230940;
    public static final int ic_complainsts = 2131230941;
    public static final int ic_credit_card_black_24dp = 2131230942;
    public static final int ic_credit_card_red_24dp = 2131230943;
    public static final int ic_debitmoney = 2131230944;
    /**
     * The value between these two, 2131230946, is ic_dialog_info from the blank-final group. So
     * error, info and warning keep the same order by name and by value even though they are
     * declared in different places.
     */
    public static final int ic_dialog_error = 2131230945;
    public static final int ic_dialog_warning = 2131230947;
    public static final int ic_discount_matrix = 2131230948;
    public static final int ic_double_tick = 2131230949;
    public static final int ic_drew = 2131230950;
    public static final int ic_dthactivation = 2131230951;
    public static final int ic_dthsmall = 2131230952;
    public static final int ic_ecommerce = 2131230953;
    public static final int ic_electricity = 2131230954;
    public static final int ic_emi = 2131230955;
    public static final int ic_filter = 2131230956;
    public static final int ic_fingerprint = 2131230957;
    public static final int ic_gas = 2131230958;
    public static final int ic_home = 2131230959;
    public static final int ic_imps = 2131230960;
    public static final int ic_insurance = 2131230961;
    public static final int ic_internet = 2131230962;
    public static final int ic_keyboard_black_24dp = 2131230963;
    public static final int ic_kyc = 2131230964;
    public static final int ic_kyc_black = 2131230965;
    public static final int ic_landline = 2131230966;
    public static final int ic_lastrecharge = 2131230967;
    public static final int ic_ledger = 2131230970;
    public static final int ic_light_bulb = 2131230971;
    public static final int ic_list_outstanding = 2131230972;
    public static final int ic_loan = 2131230973;
    public static final int ic_location = 2131230975;
    public static final int ic_lock_sumbit = 2131230976;
    public static final int ic_msg_panel_smiles = 2131230978;
    public static final int ic_mtrl_checked_circle = 2131230979;
    public static final int ic_mtrl_chip_checked_black = 2131230980;
    public static final int ic_mtrl_chip_checked_circle = 2131230981;
    public static final int ic_mtrl_chip_close_circle = 2131230982;
    public static final int ic_nepal = 2131230983;
    public static final int ic_notice = 2131230984;
    public static final int ic_notification = 2131230985;
    public static final int ic_other = 2131230986;
    public static final int ic_password = 2131230987;
    public static final int ic_phone = 2131230990;
    public static final int ic_phonebook = 2131230991;
    public static final int ic_phones = 2131230992;
    public static final int ic_phones1 = 2131230993;
    public static final int ic_pin = 2131230994;
    public static final int ic_prepaid = 2131230995;
    public static final int ic_purpose = 2131230996;
    public static final int ic_rechargereport = 2131230997;
    public static final int ic_refresh = 2131230998;
    /**
     * This field and ic_registration (2131231000) are two distinct names with adjacent values.
     * Code referring to either one gets a different number, so the two cannot be swapped or merged
     * without changing what callers receive.
     */
    public static final int ic_regestration = 2131230999;
    public static final int ic_report = 2131231001;
    public static final int ic_requestmoney = 2131231002;
    public static final int ic_service = 2131231005;
    public static final int ic_single_tick = 2131231007;
    public static final int ic_smiles_backspace_active = 2131231009;
    public static final int ic_smiles_bell = 2131231010;
    public static final int ic_smiles_bell_active = 2131231011;
    public static final int ic_smiles_car = 2131231012;
    public static final int ic_smiles_car_active = 2131231013;
    public static final int ic_smiles_flower = 2131231014;
    public static final int ic_smiles_flower_active = 2131231015;
    public static final int ic_smiles_grid = 2131231016;
    public static final int ic_smiles_grid_active = 2131231017;
    public static final int ic_smiles_recent = 2131231018;
    public static final int ic_smiles_recent_active = 2131231019;
    public static final int ic_smiles_smile = 2131231020;
    public static final int ic_smiles_smile_active = 2131231021;
    public static final int ic_success = 2131231022;
    public static final int ic_support = 2131231023;
    public static final int ic_team = 2131231024;
    public static final int ic_toll = 2131231025;
    public static final int ic_topup = 2131231026;
    public static final int ic_topuprev = 2131231027;
    public static final int ic_topuptransfer = 2131231028;
    public static final int ic_topuptransfer_white = 2131231029;
    public static final int ic_transactionstatus = 2131231033;
    public static final int ic_upi = 2131231034;
    public static final int ic_user = 2131231036;
    /**
     * The next three values, 2131231038 to 2131231040, go to ic_voucher_summery, ic_voucherentry
     * and ic_wallet in the static initializer. ic_water here then continues at 2131231041.
     */
    public static final int ic_voucher = 2131231037;
    public static final int ic_water = 2131231041;
    public static final int ic_wireless_internet = 2131231042;
    /**
     * The widest gap in the class follows here. imagenotavailable takes 2131231054, and the next
     * value, 2131231470, starts the indicator names. That leaves 415 values, 2131231055 through
     * 2131231469, with no name.
     */
    public static final int icon = 2131231053;
    /**
     * instagram sits between information (2131231478) and insurance (2131231480). Both are blank
     * finals, so this in-place entry is surrounded in value order by names declared elsewhere.
     */
    public static final int instagram = 2131231479;
    public static final int internal_circle_background = 2131231483;
    public static final int irctc = 2131231486;
    public static final int lastrecharge = 2131231492;
    public static final int login_topback = 2131231497;
    public static final int lower_arrow = 2131231499;
    public static final int material_cursor_drawable = 2131231500;
    public static final int material_ic_calendar_black_24dp = 2131231501;
    public static final int material_ic_clear_black_24dp = 2131231502;
    public static final int material_ic_edit_black_24dp = 2131231503;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231504;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231505;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231506;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231507;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231508;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231509;
    /**
     * mobile, moneytransfer and movie take 2131231512 to 2131231514 right after this value.
     * movie_booking below continues at 2131231515.
     */
    public static final int mn = 2131231511;
    public static final int movie_booking = 2131231515;
    public static final int mtrl_dialog_background = 2131231516;
    public static final int mtrl_dropdown_arrow = 2131231517;
    public static final int mtrl_ic_arrow_drop_down = 2131231518;
    public static final int mtrl_ic_arrow_drop_up = 2131231519;
    public static final int mtrl_ic_cancel = 2131231520;
    public static final int mtrl_ic_error = 2131231521;
    public static final int mtrl_popupmenu_background = 2131231522;
    public static final int mtrl_popupmenu_background_dark = 2131231523;
    public static final int mtrl_tabs_default_indicator = 2131231524;
    public static final int nav_backgroud = 2131231526;
    public static final int navigation1 = 2131231529;
    public static final int navigation_empty_icon = 2131231530;
    public static final int notification_action_background = 2131231532;
    public static final int notification_bg = 2131231533;
    public static final int notification_bg_low = 2131231534;
    public static final int notification_bg_low_normal = 2131231535;
    public static final int notification_bg_low_pressed = 2131231536;
    public static final int notification_bg_normal = 2131231537;
    public static final int notification_bg_normal_pressed = 2131231538;
    public static final int notification_icon_background = 2131231539;
    public static final int notification_template_icon_bg = 2131231540;
    public static final int notification_template_icon_low_bg = 2131231541;
    public static final int notification_tile_bg = 2131231542;
    public static final int notify_panel_notification_icon_bg = 2131231543;
    /**
     * Between plus (2131231575) and refresh (2131231615), only postpaid at 2131231587 is named,
     * set in the static initializer. Values around it in that range are free in this class.
     */
    public static final int person = 2131231572;
    public static final int plus = 2131231575;
    public static final int refresh = 2131231615;
    public static final int refund = 2131231616;
    public static final int registration = 2131231617;
    public static final int right_arrow = 2131231622;
    public static final int rupee_black = 2131231626;
    public static final int send_money = 2131231645;
    public static final int setting = 2131231646;
    public static final int shape_btn_rounded = 2131231649;
    public static final int signout = 2131231651;
    public static final int test_custom_background = 2131231658;
    /**
     * The three theme groups each have 16 names with the same suffixes in the same order, starting
     * at 2131231660, 2131231676 and 2131231692. So entry n of theme k is 2131231660 + 16*(k-1) + n
     * in the shown values. For example, theme2_dth_rtlr is 2131231660 + 16 + 4 = 2131231680.
     * Nothing computes these numbers, so the pattern holds only while each value is written to
     * match it.
     */
    public static final int theme1_bus_rtlr = 2131231660;
    public static final int theme1_chat = 2131231661;
    public static final int theme1_complaint_entry_rtlr = 2131231662;
    public static final int theme1_complaint_status_rtlr = 2131231663;
    public static final int theme1_dth_rtlr = 2131231664;
    public static final int theme1_flight_rtlr = 2131231665;
    public static final int theme1_hotel_rtlr = 2131231666;
    public static final int theme1_moneytransfer_rtlr = 2131231667;
    public static final int theme1_offlineservices_rtlr = 2131231668;
    public static final int theme1_postpaid_rtlr = 2131231669;
    public static final int theme1_prepaid_rtlr = 2131231670;
    public static final int theme1_redeem = 2131231671;
    public static final int theme1_report_rtlr = 2131231672;
    public static final int theme1_setting_rtlr = 2131231673;
    public static final int theme1_topuprequest = 2131231674;
    public static final int theme1_trnstatus_rtlr = 2131231675;
    public static final int theme2_bus_rtlr = 2131231676;
    public static final int theme2_chat = 2131231677;
    public static final int theme2_complaint_entry_rtlr = 2131231678;
    public static final int theme2_complaint_status_rtlr = 2131231679;
    public static final int theme2_dth_rtlr = 2131231680;
    public static final int theme2_flight_rtlr = 2131231681;
    public static final int theme2_hotel_rtlr = 2131231682;
    public static final int theme2_moneytransfer_rtlr = 2131231683;
    public static final int theme2_offlineservices_rtlr = 2131231684;
    public static final int theme2_postpaid_rtlr = 2131231685;
    public static final int theme2_prepaid_rtlr = 2131231686;
    public static final int theme2_redeem = 2131231687;
    public static final int theme2_report_rtlr = 2131231688;
    public static final int theme2_setting_rtlr = 2131231689;
    public static final int theme2_topuprequest = 2131231690;
    public static final int theme2_trnstatus_rtlr = 2131231691;
    public static final int theme3_bus_rtlr = 2131231692;
    public static final int theme3_chat = 2131231693;
    public static final int theme3_complaint_entry_rtlr = 2131231694;
    public static final int theme3_complaint_status_rtlr = 2131231695;
    public static final int theme3_dth_rtlr = 2131231696;
    public static final int theme3_flight_rtlr = 2131231697;
    public static final int theme3_hotel_rtlr = 2131231698;
    public static final int theme3_moneytransfer_rtlr = 2131231699;
    public static final int theme3_offlineservices_rtlr = 2131231700;
    public static final int theme3_postpaid_rtlr = 2131231701;
    public static final int theme3_prepaid_rtlr = 2131231702;
    public static final int theme3_redeem = 2131231703;
    public static final int theme3_report_rtlr = 2131231704;
    public static final int theme3_setting_rtlr = 2131231705;
    public static final int theme3_topuprequest = 2131231706;
    public static final int theme3_trnstatus_rtlr = 2131231707;
    public static final int tooltip_frame_dark = 2131231709;
    public static final int tooltip_frame_light = 2131231710;
    /**
     * topupreq at 2131231713 and topuptra at 2131231715 are set in the static initializer. They
     * sit on either side of topuprequestlist (2131231714), since topupreq sorts before
     * topuprequestlist and topuptra after it.
     */
    public static final int topup = 2131231711;
    public static final int topuprequestlist = 2131231714;
    /**
     * The ucrop names fill 2131231723 to 2131231734 with no gaps, twelve names for twelve values.
     * trnstatus (2131231721) comes just before them by value.
     */
    public static final int ucrop_ic_angle = 2131231723;
    public static final int ucrop_ic_crop = 2131231724;
    public static final int ucrop_ic_cross = 2131231725;
    public static final int ucrop_ic_done = 2131231726;
    public static final int ucrop_ic_next = 2131231727;
    public static final int ucrop_ic_reset = 2131231728;
    public static final int ucrop_ic_rotate = 2131231729;
    public static final int ucrop_ic_scale = 2131231730;
    public static final int ucrop_shadow_upside = 2131231731;
    public static final int ucrop_vector_ic_crop = 2131231732;
    public static final int ucrop_vector_loader = 2131231733;
    public static final int ucrop_vector_loader_animated = 2131231734;
    public static final int user1 = 2131231737;
    public static final int voucher = 2131231741;
    public static final int voucher_summary = 2131231742;
    public static final int wallet = 2131231743;
    public static final int welcome_intro_4 = 2131231748;
    public static final int whatsapp = 2131231749;
    /**
     * This holds the largest value in the class, 2131231750. The highest blank-final value is
     * waterbill at 2131231747.
     */
    public static final int white_background_border = 2131231750;

    // Assigned in the static initializer below
    public static final int bus;
    /**
     * The declarations in this group follow no sorted order, while the assignments in the static
     * initializer are alphabetical. Java ties each assignment to its field by name, so the two
     * lists do not need to line up.
     */
    public static final int buttonshape;
    public static final int chat;
    public static final int complaint_entry;
    public static final int complaintstatus;
    public static final int confirmation;

    public static final int ic_dialog_info;
    public static final int insurance;
    public static final int internet_selected;
    public static final int internet_unselected;
    public static final int loan;
    public static final int ic_member_debit;
    public static final int success;
    public static final int ic_wallet;
    public static final int fastag;
    public static final int dth;

    /**
     * These nine names take the consecutive values 2131230891 to 2131230899, in the same order as
     * declared here.
     */
    public static final int drawer_chat;
    public static final int drawer_contactus;
    public static final int drawer_homepage;
    public static final int drawer_ministatement;
    public static final int drawer_notification;
    public static final int drawer_signout;
    public static final int drawer_synchronize;
    public static final int drawer_trnstatus;
    public static final int drawer_wallet;
    public static final int landline;
    public static final int ic_settings;
    public static final int ic_voucher_summery;
    public static final int ic_voucherentry;
    public static final int ic_registration;
    public static final int imagenotavailable;
    public static final int moneytransfer;
    public static final int mobile;
    public static final int movie;
    public static final int landline_selected;
    public static final int landline_unselected;
    public static final int insurance_selected;
    public static final int insurance_unselected;
    public static final int electricity_selected;
    public static final int electricity_unselected;
    public static final int gas_selected;
    public static final int gas_unselected;
    public static final int water_selected;
    public static final int water_unselected;
    public static final int report;
    public static final int liveservices;
    public static final int electricity;
    public static final int postpaid;
    public static final int error;
    public static final int waterbill;
    /**
     * The indicator names take the consecutive values 2131231470 to 2131231477. Each selected and
     * unselected pair differs by one, with selected first.
     */
    public static final int indicator_circle_selected;
    public static final int indicator_circle_unselected;
    public static final int indicator_dash_selected;
    public static final int indicator_dash_unselected;
    public static final int indicator_round_square_selected;
    public static final int indicator_round_square_unselected;
    public static final int indicator_square_selected;
    public static final int indicator_square_unselected;
    public static final int information;
    public static final int gasbill;
    public static final int flight;
    public static final int rounded_editbox;
    public static final int trnstatus;
    public static final int topuptra;
    public static final int train;
    public static final int ctc;
    public static final int topupreq;
    /**
     * hotel is declared last but gets 2131230924, one of the lower values in this group. Position
     * in this list says nothing about a field's value.
     */
    public static final int hotel;

    static {
        // Runs once, when the class is first initialized, and assigns in textual order. No
        // assignment reads another field, so the lines can be reordered freely. Java requires each
        // blank final to be definitely assigned exactly once here. Dropping a line, or assigning a
        // field twice, fails to compile. Unlike reading an in-place constant, reading any of these
        // fields from another class can trigger this initialization.
        addmoney = 2131230806;
        bus = 2131230834;
        buttonshape = 2131230835;
        chat = 2131230843;
        complaint_entry = 2131230869;
        complaintstatus = 2131230870;
        confirmation = 2131230871;
        ctc = 2131230873;
        drawer_chat = 2131230891;
        drawer_contactus = 2131230892;
        drawer_homepage = 2131230893;
        drawer_ministatement = 2131230894;
        drawer_notification = 2131230895;
        drawer_signout = 2131230896;
        drawer_synchronize = 2131230897;
        drawer_trnstatus = 2131230898;
        drawer_wallet = 2131230899;
        // dth gets 2131230900, just after the drawer names. The electricity names start at
        // 2131230902, leaving 2131230901 unnamed.
        dth = 2131230900;
        electricity = 2131230902;
        electricity_selected = 2131230903;
        electricity_unselected = 2131230904;
        error = 2131230907;
        fastag = 2131230909;
        flight = 2131230911;
        // gas_selected and gas_unselected take 2131230913 and 2131230914. gasbill takes
        // 2131230915, after them because an underscore sorts before the letter b.
        gas_selected = 2131230913;
        gas_unselected = 2131230914;
        gasbill = 2131230915;
        hotel = 2131230924;
        ic_dialog_info = 2131230946;
        ic_member_debit = 2131230977;
        // This value, 2131231000, sits between ic_regestration (2131230999) and ic_report
        // (2131231001). The name ic_registration sorts between those same two names.
        ic_registration = 2131231000;
        ic_settings = 2131231006;
        ic_voucher_summery = 2131231038;
        ic_voucherentry = 2131231039;
        ic_wallet = 2131231040;
        // This value is one above icon (2131231053) and opens the large unnamed range that ends
        // before the indicator values.
        imagenotavailable = 2131231054;
        indicator_circle_selected = 2131231470;
        indicator_circle_unselected = 2131231471;
        indicator_dash_selected = 2131231472;
        indicator_dash_unselected = 2131231473;
        indicator_round_square_selected = 2131231474;
        indicator_round_square_unselected = 2131231475;
        indicator_square_selected = 2131231476;
        indicator_square_unselected = 2131231477;
        information = 2131231478;
        // insurance, insurance_selected and insurance_unselected take 2131231480 to 2131231482.
        // internal_circle_background, set in place, takes 2131231483, and the internet pair
        // follows at 2131231484 and 2131231485.
        insurance = 2131231480;
        insurance_selected = 2131231481;
        insurance_unselected = 2131231482;
        internet_selected = 2131231484;
        internet_unselected = 2131231485;
        landline = 2131231489;
        landline_selected = 2131231490;
        landline_unselected = 2131231491;
        liveservices = 2131231493;
        loan = 2131231494;
        mobile = 2131231512;
        moneytransfer = 2131231513;
        movie = 2131231514;
        // postpaid is the only name in the class between plus (2131231575) and refresh
        // (2131231615).
        postpaid = 2131231587;
        report = 2131231619;
        rounded_editbox = 2131231625;
        // success (2131231655) falls between signout (2131231651) and test_custom_background
        // (2131231658), both set in place.
        success = 2131231655;
        topupreq = 2131231713;
        topuptra = 2131231715;
        train = 2131231717;
        trnstatus = 2131231721;
        // water_selected and water_unselected take 2131231745 and 2131231746, after wallet
        // (2131231743). waterbill at 2131231747 is the last of the blank-final values, just below
        // welcome_intro_4 (2131231748).
        water_selected = 2131231745;
        water_unselected = 2131231746;
        waterbill = 2131231747;
    }
}
