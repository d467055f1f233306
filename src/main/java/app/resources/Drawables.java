/*
 * Assigns a fixed int identifier to each named field, all set once in the static block when the
 * class is initialized. Callers only read the fields, and the class has no methods or instance
 * state. The values span 2131230726 to 2131231094, which lies entirely above the range used by the
 * sibling Dimens table, so no value appears in both. The fields are blank finals set in the block,
 * so readers fetch each value at run time, and changing a number here does not require recompiling
 * them.
 */
package app.resources;

/**
 * Final with only static fields. The implicit public constructor would produce an empty object, so
 * all access goes through the class itself.
 */
public final class Drawables {

    /**
     * Each blank final below must get exactly one assignment in the static block, or the class
     * will not compile. A new field always needs a matching line there.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;

    /**
     * Like every field here, this one is not a compile-time constant, so it cannot serve as a
     * switch case label and is read at run time on each access.
     */
    public static final int abc_action_bar_item_background_material;

    public static final int abc_btn_borderless_material;

    public static final int abc_btn_check_material;

    public static final int abc_btn_check_material_anim;

    /**
     * The numeric suffixes in these names do not track the values. The fields ending in 000 and
     * 015 hold 2131230731 and 2131230732, which differ by one because they are adjacent in
     * declaration order.
     */
    public static final int abc_btn_check_to_on_mtrl_000;

    public static final int abc_btn_check_to_on_mtrl_015;

    public static final int abc_btn_colored_material;

    public static final int abc_btn_default_mtrl_shape;

    public static final int abc_btn_radio_material;

    public static final int abc_btn_radio_material_anim;

    public static final int abc_btn_radio_to_on_mtrl_000;

    public static final int abc_btn_radio_to_on_mtrl_015;

    public static final int abc_btn_switch_to_on_mtrl_00001;

    public static final int abc_btn_switch_to_on_mtrl_00012;

    public static final int abc_cab_background_internal_bg;

    public static final int abc_cab_background_top_material;

    public static final int abc_cab_background_top_mtrl_alpha;

    public static final int abc_control_background_material;

    public static final int abc_dialog_material_background;

    public static final int abc_edit_text_material;

    public static final int abc_ic_ab_back_material;

    public static final int abc_ic_arrow_drop_right_black_24dp;

    public static final int abc_ic_clear_material;

    public static final int abc_ic_commit_search_api_mtrl_alpha;

    public static final int abc_ic_go_search_api_material;

    public static final int abc_ic_menu_copy_mtrl_am_alpha;

    public static final int abc_ic_menu_cut_mtrl_alpha;

    public static final int abc_ic_menu_overflow_material;

    public static final int abc_ic_menu_paste_mtrl_am_alpha;

    public static final int abc_ic_menu_selectall_mtrl_alpha;

    public static final int abc_ic_menu_share_mtrl_alpha;

    public static final int abc_ic_search_api_material;

    public static final int abc_ic_star_black_16dp;

    public static final int abc_ic_star_black_36dp;

    public static final int abc_ic_star_black_48dp;

    public static final int abc_ic_star_half_black_16dp;

    public static final int abc_ic_star_half_black_36dp;

    public static final int abc_ic_star_half_black_48dp;

    public static final int abc_ic_voice_search_api_material;

    /**
     * Each dark/light pair gets neighbouring values, with dark one lower than light, for example
     * 2131230766 and 2131230767. That holds only because of declaration order, and nothing in the
     * code depends on or enforces it.
     */
    public static final int abc_item_background_holo_dark;

    public static final int abc_item_background_holo_light;

    public static final int abc_list_divider_material;

    public static final int abc_list_divider_mtrl_alpha;

    public static final int abc_list_focused_holo;

    public static final int abc_list_longpressed_holo;

    public static final int abc_list_pressed_holo_dark;

    public static final int abc_list_pressed_holo_light;

    public static final int abc_list_selector_background_transition_holo_dark;

    public static final int abc_list_selector_background_transition_holo_light;

    public static final int abc_list_selector_disabled_holo_dark;

    public static final int abc_list_selector_disabled_holo_light;

    public static final int abc_list_selector_holo_dark;

    public static final int abc_list_selector_holo_light;

    public static final int abc_menu_hardkey_panel_mtrl_mult;

    public static final int abc_popup_background_mtrl_mult;

    public static final int abc_ratingbar_indicator_material;

    public static final int abc_ratingbar_material;

    public static final int abc_ratingbar_small_material;

    public static final int abc_scrubber_control_off_mtrl_alpha;

    public static final int abc_scrubber_control_to_pressed_mtrl_000;

    public static final int abc_scrubber_control_to_pressed_mtrl_005;

    public static final int abc_scrubber_primary_mtrl_alpha;

    public static final int abc_scrubber_track_mtrl_alpha;

    public static final int abc_seekbar_thumb_material;

    public static final int abc_seekbar_tick_mark_material;

    public static final int abc_seekbar_track_material;

    public static final int abc_spinner_mtrl_am_alpha;

    public static final int abc_spinner_textfield_background_material;

    public static final int abc_switch_thumb_material;

    public static final int abc_switch_track_mtrl_alpha;

    public static final int abc_tab_indicator_material;

    public static final int abc_tab_indicator_mtrl_alpha;

    public static final int abc_text_cursor_material;

    public static final int abc_text_select_handle_left_mtrl_dark;

    public static final int abc_text_select_handle_left_mtrl_light;

    public static final int abc_text_select_handle_middle_mtrl_dark;

    public static final int abc_text_select_handle_middle_mtrl_light;

    public static final int abc_text_select_handle_right_mtrl_dark;

    public static final int abc_text_select_handle_right_mtrl_light;

    public static final int abc_textfield_activated_mtrl_alpha;

    public static final int abc_textfield_default_mtrl_alpha;

    public static final int abc_textfield_search_activated_mtrl_alpha;

    public static final int abc_textfield_search_default_mtrl_alpha;

    public static final int abc_textfield_search_material;

    public static final int abc_vector_test;

    /**
     * The btn_ fields start a new run at 2131230827, sixteen above abc_vector_test's 2131230811.
     * An identifier in one group cannot be reached from one in the other by a fixed offset.
     */
    public static final int btn_checkbox_checked_mtrl;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation;

    public static final int btn_checkbox_unchecked_mtrl;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation;

    public static final int btn_radio_off_mtrl;

    public static final int btn_radio_off_to_on_mtrl_animation;

    public static final int btn_radio_on_mtrl;

    public static final int btn_radio_on_to_off_mtrl_animation;

    /**
     * The notification fields resume at 2131231054 after a large gap above the btn_ run's last
     * value 2131230834. They then count up by one through 2131231065.
     */
    public static final int notification_action_background;

    public static final int notification_bg;

    public static final int notification_bg_low;

    public static final int notification_bg_low_normal;

    public static final int notification_bg_low_pressed;

    public static final int notification_bg_normal;

    public static final int notification_bg_normal_pressed;

    public static final int notification_icon_background;

    public static final int notification_template_icon_bg;

    public static final int notification_template_icon_low_bg;

    public static final int notification_tile_bg;

    public static final int notify_panel_notification_icon_bg;

    /**
     * The two tooltip fields hold the highest values in this table, 2131231093 and 2131231094.
     */
    public static final int tooltip_frame_dark;

    public static final int tooltip_frame_light;

    static {
        // The block runs once during class initialization, and readers in other threads wait for
        // it, so no field is observed at its default of zero. The first run rises by one per line:
        // 2131230726 here, and the 86th assignment gets 2131230726 + 85 = 2131230811.
        abc_ab_share_pack_mtrl_alpha = 2131230726;
        abc_action_bar_item_background_material = 2131230727;
        abc_btn_borderless_material = 2131230728;
        abc_btn_check_material = 2131230729;
        abc_btn_check_material_anim = 2131230730;
        abc_btn_check_to_on_mtrl_000 = 2131230731;
        abc_btn_check_to_on_mtrl_015 = 2131230732;
        abc_btn_colored_material = 2131230733;
        abc_btn_default_mtrl_shape = 2131230734;
        abc_btn_radio_material = 2131230735;
        abc_btn_radio_material_anim = 2131230736;
        abc_btn_radio_to_on_mtrl_000 = 2131230737;
        abc_btn_radio_to_on_mtrl_015 = 2131230738;
        abc_btn_switch_to_on_mtrl_00001 = 2131230739;
        abc_btn_switch_to_on_mtrl_00012 = 2131230740;
        abc_cab_background_internal_bg = 2131230741;
        abc_cab_background_top_material = 2131230742;
        abc_cab_background_top_mtrl_alpha = 2131230743;
        abc_control_background_material = 2131230744;
        abc_dialog_material_background = 2131230745;
        abc_edit_text_material = 2131230746;
        abc_ic_ab_back_material = 2131230747;
        abc_ic_arrow_drop_right_black_24dp = 2131230748;
        abc_ic_clear_material = 2131230749;
        abc_ic_commit_search_api_mtrl_alpha = 2131230750;
        abc_ic_go_search_api_material = 2131230751;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230752;
        abc_ic_menu_cut_mtrl_alpha = 2131230753;
        abc_ic_menu_overflow_material = 2131230754;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230755;
        abc_ic_menu_selectall_mtrl_alpha = 2131230756;
        abc_ic_menu_share_mtrl_alpha = 2131230757;
        abc_ic_search_api_material = 2131230758;
        abc_ic_star_black_16dp = 2131230759;
        abc_ic_star_black_36dp = 2131230760;
        abc_ic_star_black_48dp = 2131230761;
        abc_ic_star_half_black_16dp = 2131230762;
        abc_ic_star_half_black_36dp = 2131230763;
        abc_ic_star_half_black_48dp = 2131230764;
        abc_ic_voice_search_api_material = 2131230765;
        abc_item_background_holo_dark = 2131230766;
        abc_item_background_holo_light = 2131230767;
        abc_list_divider_material = 2131230768;
        abc_list_divider_mtrl_alpha = 2131230769;
        abc_list_focused_holo = 2131230770;
        abc_list_longpressed_holo = 2131230771;
        abc_list_pressed_holo_dark = 2131230772;
        abc_list_pressed_holo_light = 2131230773;
        abc_list_selector_background_transition_holo_dark = 2131230774;
        abc_list_selector_background_transition_holo_light = 2131230775;
        abc_list_selector_disabled_holo_dark = 2131230776;
        abc_list_selector_disabled_holo_light = 2131230777;
        abc_list_selector_holo_dark = 2131230778;
        abc_list_selector_holo_light = 2131230779;
        abc_menu_hardkey_panel_mtrl_mult = 2131230780;
        abc_popup_background_mtrl_mult = 2131230781;
        abc_ratingbar_indicator_material = 2131230782;
        abc_ratingbar_material = 2131230783;
        abc_ratingbar_small_material = 2131230784;
        abc_scrubber_control_off_mtrl_alpha = 2131230785;
        abc_scrubber_control_to_pressed_mtrl_000 = 2131230786;
        abc_scrubber_control_to_pressed_mtrl_005 = 2131230787;
        abc_scrubber_primary_mtrl_alpha = 2131230788;
        abc_scrubber_track_mtrl_alpha = 2131230789;
        abc_seekbar_thumb_material = 2131230790;
        abc_seekbar_tick_mark_material = 2131230791;
        abc_seekbar_track_material = 2131230792;
        abc_spinner_mtrl_am_alpha = 2131230793;
        abc_spinner_textfield_background_material = 2131230794;
        abc_switch_thumb_material = 2131230795;
        abc_switch_track_mtrl_alpha = 2131230796;
        abc_tab_indicator_material = 2131230797;
        abc_tab_indicator_mtrl_alpha = 2131230798;
        abc_text_cursor_material = 2131230799;
        abc_text_select_handle_left_mtrl_dark = 2131230800;
        abc_text_select_handle_left_mtrl_light = 2131230801;
        abc_text_select_handle_middle_mtrl_dark = 2131230802;
        abc_text_select_handle_middle_mtrl_light = 2131230803;
        abc_text_select_handle_right_mtrl_dark = 2131230804;
        abc_text_select_handle_right_mtrl_light = 2131230805;
        abc_textfield_activated_mtrl_alpha = 2131230806;
        abc_textfield_default_mtrl_alpha = 2131230807;
        abc_textfield_search_activated_mtrl_alpha = 2131230808;
        abc_textfield_search_default_mtrl_alpha = 2131230809;
        abc_textfield_search_material = 2131230810;
        abc_vector_test = 2131230811;
        // The numbering skips from 2131230811 to 2131230827 and starts the eight btn_ values,
        // which end at 2131230834.
        btn_checkbox_checked_mtrl = 2131230827;
        btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230828;
        btn_checkbox_unchecked_mtrl = 2131230829;
        btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230830;
        btn_radio_off_mtrl = 2131230831;
        btn_radio_off_to_on_mtrl_animation = 2131230832;
        btn_radio_on_mtrl = 2131230833;
        btn_radio_on_to_off_mtrl_animation = 2131230834;
        // The numbering jumps to 2131231054, beginning twelve consecutive notification values that
        // end at 2131231065.
        notification_action_background = 2131231054;
        notification_bg = 2131231055;
        notification_bg_low = 2131231056;
        notification_bg_low_normal = 2131231057;
        notification_bg_low_pressed = 2131231058;
        notification_bg_normal = 2131231059;
        notification_bg_normal_pressed = 2131231060;
        notification_icon_background = 2131231061;
        notification_template_icon_bg = 2131231062;
        notification_template_icon_low_bg = 2131231063;
        notification_tile_bg = 2131231064;
        notify_panel_notification_icon_bg = 2131231065;
        // After one more gap, the last two assignments complete a sequence that is strictly
        // ascending in declaration order with no duplicates.
        tooltip_frame_dark = 2131231093;
        tooltip_frame_light = 2131231094;
    }
}
