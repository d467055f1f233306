/*
 * Holds a table of named int identifiers, one per field, all assigned once in the static block
 * when the class is first initialized; there are no methods and no instance state. Other code
 * reads the fields by name, and Java's class initialization makes sure the static block has
 * finished before any read returns. The fields are declared blank and assigned later, so they are
 * not compile-time constants. Readers load each value at run time instead of copying it into their
 * own bytecode. The values rise in declaration order, in runs of consecutive numbers separated by
 * gaps.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would carry nothing because every field is static.
 */
public final class Dimens {

    /**
     * Each field here is a blank static final. The static block must assign it exactly once, and
     * the compiler rejects the class if a field is left unassigned or assigned twice. Adding a
     * field therefore also means adding its line to the block.
     */
    public static final int abc_action_bar_content_inset_material;

    /**
     * Because the value is set in the static block and not in the declaration, this field is not a
     * constant expression. It cannot be used as a switch case label, so callers compare it with
     * if/else or store it in a map.
     */
    public static final int abc_action_bar_content_inset_with_nav;

    public static final int abc_action_bar_default_height_material;

    public static final int abc_action_bar_default_padding_end_material;

    public static final int abc_action_bar_default_padding_start_material;

    public static final int abc_action_bar_elevation_material;

    public static final int abc_action_bar_icon_vertical_padding_material;

    public static final int abc_action_bar_overflow_padding_end_material;

    public static final int abc_action_bar_overflow_padding_start_material;

    public static final int abc_action_bar_stacked_max_height;

    public static final int abc_action_bar_stacked_tab_max_width;

    public static final int abc_action_bar_subtitle_bottom_margin_material;

    public static final int abc_action_bar_subtitle_top_margin_material;

    public static final int abc_action_button_min_height_material;

    public static final int abc_action_button_min_width_material;

    public static final int abc_action_button_min_width_overflow_material;

    /**
     * The two alert-dialog fields get adjacent values, 2131165860 and 2131165861, only because
     * they are declared one after the other. Nothing in the code ties one value to the other.
     */
    public static final int abc_alert_dialog_button_bar_height;

    public static final int abc_alert_dialog_button_dimen;

    public static final int abc_button_inset_horizontal_material;

    public static final int abc_button_inset_vertical_material;

    public static final int abc_button_padding_horizontal_material;

    public static final int abc_button_padding_vertical_material;

    public static final int abc_cascading_menus_min_smallest_width;

    public static final int abc_config_prefDialogWidth;

    public static final int abc_control_corner_material;

    public static final int abc_control_inset_material;

    public static final int abc_control_padding_material;

    public static final int abc_dialog_corner_radius_material;

    public static final int abc_dialog_fixed_height_major;

    public static final int abc_dialog_fixed_height_minor;

    public static final int abc_dialog_fixed_width_major;

    public static final int abc_dialog_fixed_width_minor;

    public static final int abc_dialog_list_padding_bottom_no_buttons;

    public static final int abc_dialog_list_padding_top_no_title;

    public static final int abc_dialog_min_width_major;

    public static final int abc_dialog_min_width_minor;

    public static final int abc_dialog_padding_material;

    public static final int abc_dialog_padding_top_material;

    public static final int abc_dialog_title_divider_material;

    /**
     * Both fields in this pair are separate from the similarly named disabled_alpha fields further
     * down. Their values, 2131165883 and 2131165884, differ from 2131165985 and 2131165986, so the
     * two sets cannot be swapped by value.
     */
    public static final int abc_disabled_alpha_material_dark;

    public static final int abc_disabled_alpha_material_light;

    public static final int abc_dropdownitem_icon_width;

    public static final int abc_dropdownitem_text_padding_left;

    public static final int abc_dropdownitem_text_padding_right;

    public static final int abc_edit_text_inset_bottom_material;

    public static final int abc_edit_text_inset_horizontal_material;

    public static final int abc_edit_text_inset_top_material;

    public static final int abc_floating_window_z;

    public static final int abc_list_item_height_large_material;

    public static final int abc_list_item_height_material;

    public static final int abc_list_item_height_small_material;

    public static final int abc_list_item_padding_horizontal_material;

    public static final int abc_panel_menu_list_width;

    public static final int abc_progress_bar_height_material;

    public static final int abc_search_view_preferred_height;

    public static final int abc_search_view_preferred_width;

    public static final int abc_seekbar_track_background_height_material;

    public static final int abc_seekbar_track_progress_height_material;

    public static final int abc_select_dialog_padding_start_material;

    public static final int abc_switch_padding;

    /**
     * The text-size fields run from 2131165904 to 2131165921 with no gaps, one number per field in
     * declaration order.
     */
    public static final int abc_text_size_body_1_material;

    public static final int abc_text_size_body_2_material;

    public static final int abc_text_size_button_material;

    public static final int abc_text_size_caption_material;

    public static final int abc_text_size_display_1_material;

    public static final int abc_text_size_display_2_material;

    public static final int abc_text_size_display_3_material;

    public static final int abc_text_size_display_4_material;

    public static final int abc_text_size_headline_material;

    public static final int abc_text_size_large_material;

    public static final int abc_text_size_medium_material;

    public static final int abc_text_size_menu_header_material;

    public static final int abc_text_size_menu_material;

    public static final int abc_text_size_small_material;

    public static final int abc_text_size_subhead_material;

    public static final int abc_text_size_subtitle_material_toolbar;

    public static final int abc_text_size_title_material;

    public static final int abc_text_size_title_material_toolbar;

    /**
     * The compat_ fields begin a new numeric run at 2131165931, ten above the last abc_ value
     * 2131165921. An identifier on one side of this break cannot be reached by adding an offset to
     * one on the other side.
     */
    public static final int compat_button_inset_horizontal_material;

    public static final int compat_button_inset_vertical_material;

    public static final int compat_button_padding_horizontal_material;

    public static final int compat_button_padding_vertical_material;

    public static final int compat_control_corner_material;

    public static final int compat_notification_large_icon_max_height;

    public static final int compat_notification_large_icon_max_width;

    /**
     * The alpha-related fields start at 2131165985, a gap of 48 above the compat_ run's last value
     * 2131165937. They then split into two runs, with the highlight and hint fields resuming at
     * 2131166009.
     */
    public static final int disabled_alpha_material_dark;

    public static final int disabled_alpha_material_light;

    public static final int highlight_alpha_material_colored;

    public static final int highlight_alpha_material_dark;

    public static final int highlight_alpha_material_light;

    public static final int hint_alpha_material_dark;

    public static final int hint_alpha_material_light;

    public static final int hint_pressed_alpha_material_dark;

    public static final int hint_pressed_alpha_material_light;

    /**
     * The notification fields form one unbroken run from 2131166189 to 2131166203, fifteen values
     * for fifteen fields.
     */
    public static final int notification_action_icon_size;

    public static final int notification_action_text_size;

    public static final int notification_big_circle_margin;

    public static final int notification_content_margin_start;

    public static final int notification_large_icon_height;

    public static final int notification_large_icon_width;

    public static final int notification_main_column_padding_top;

    public static final int notification_media_narrow_margin;

    public static final int notification_right_icon_size;

    public static final int notification_right_side_padding_top;

    public static final int notification_small_icon_background_padding;

    public static final int notification_small_icon_size_as_large;

    public static final int notification_subtext_size;

    public static final int notification_top_pad;

    public static final int notification_top_pad_large_text;

    /**
     * The tooltip fields come last and hold the highest values in this table, 2131166211 through
     * 2131166218.
     */
    public static final int tooltip_corner_radius;

    public static final int tooltip_horizontal_padding;

    public static final int tooltip_margin;

    public static final int tooltip_precise_anchor_extra_offset;

    public static final int tooltip_precise_anchor_threshold;

    public static final int tooltip_vertical_padding;

    public static final int tooltip_y_offset_non_touch;

    public static final int tooltip_y_offset_touch;

    static {
        // The block runs once, when the class is initialized. A second thread that touches a field
        // during that time waits until the block completes, so no reader sees a field still at its
        // default of zero. Within a run each value is one more than the one before it. For
        // example, the first assignment gives 2131165844, and the 78th gives 2131165844 + 77 =
        // 2131165921.
        abc_action_bar_content_inset_material = 2131165844;
        abc_action_bar_content_inset_with_nav = 2131165845;
        abc_action_bar_default_height_material = 2131165846;
        abc_action_bar_default_padding_end_material = 2131165847;
        abc_action_bar_default_padding_start_material = 2131165848;
        abc_action_bar_elevation_material = 2131165849;
        abc_action_bar_icon_vertical_padding_material = 2131165850;
        abc_action_bar_overflow_padding_end_material = 2131165851;
        abc_action_bar_overflow_padding_start_material = 2131165852;
        abc_action_bar_stacked_max_height = 2131165853;
        abc_action_bar_stacked_tab_max_width = 2131165854;
        abc_action_bar_subtitle_bottom_margin_material = 2131165855;
        abc_action_bar_subtitle_top_margin_material = 2131165856;
        abc_action_button_min_height_material = 2131165857;
        abc_action_button_min_width_material = 2131165858;
        abc_action_button_min_width_overflow_material = 2131165859;
        abc_alert_dialog_button_bar_height = 2131165860;
        abc_alert_dialog_button_dimen = 2131165861;
        abc_button_inset_horizontal_material = 2131165862;
        abc_button_inset_vertical_material = 2131165863;
        abc_button_padding_horizontal_material = 2131165864;
        abc_button_padding_vertical_material = 2131165865;
        abc_cascading_menus_min_smallest_width = 2131165866;
        abc_config_prefDialogWidth = 2131165867;
        abc_control_corner_material = 2131165868;
        abc_control_inset_material = 2131165869;
        abc_control_padding_material = 2131165870;
        abc_dialog_corner_radius_material = 2131165871;
        abc_dialog_fixed_height_major = 2131165872;
        abc_dialog_fixed_height_minor = 2131165873;
        abc_dialog_fixed_width_major = 2131165874;
        abc_dialog_fixed_width_minor = 2131165875;
        abc_dialog_list_padding_bottom_no_buttons = 2131165876;
        abc_dialog_list_padding_top_no_title = 2131165877;
        abc_dialog_min_width_major = 2131165878;
        abc_dialog_min_width_minor = 2131165879;
        abc_dialog_padding_material = 2131165880;
        abc_dialog_padding_top_material = 2131165881;
        abc_dialog_title_divider_material = 2131165882;
        abc_disabled_alpha_material_dark = 2131165883;
        abc_disabled_alpha_material_light = 2131165884;
        abc_dropdownitem_icon_width = 2131165885;
        abc_dropdownitem_text_padding_left = 2131165886;
        abc_dropdownitem_text_padding_right = 2131165887;
        abc_edit_text_inset_bottom_material = 2131165888;
        abc_edit_text_inset_horizontal_material = 2131165889;
        abc_edit_text_inset_top_material = 2131165890;
        abc_floating_window_z = 2131165891;
        abc_list_item_height_large_material = 2131165892;
        abc_list_item_height_material = 2131165893;
        abc_list_item_height_small_material = 2131165894;
        abc_list_item_padding_horizontal_material = 2131165895;
        abc_panel_menu_list_width = 2131165896;
        abc_progress_bar_height_material = 2131165897;
        abc_search_view_preferred_height = 2131165898;
        abc_search_view_preferred_width = 2131165899;
        abc_seekbar_track_background_height_material = 2131165900;
        abc_seekbar_track_progress_height_material = 2131165901;
        abc_select_dialog_padding_start_material = 2131165902;
        abc_switch_padding = 2131165903;
        abc_text_size_body_1_material = 2131165904;
        abc_text_size_body_2_material = 2131165905;
        abc_text_size_button_material = 2131165906;
        abc_text_size_caption_material = 2131165907;
        abc_text_size_display_1_material = 2131165908;
        abc_text_size_display_2_material = 2131165909;
        abc_text_size_display_3_material = 2131165910;
        abc_text_size_display_4_material = 2131165911;
        abc_text_size_headline_material = 2131165912;
        abc_text_size_large_material = 2131165913;
        abc_text_size_medium_material = 2131165914;
        abc_text_size_menu_header_material = 2131165915;
        abc_text_size_menu_material = 2131165916;
        abc_text_size_small_material = 2131165917;
        abc_text_size_subhead_material = 2131165918;
        abc_text_size_subtitle_material_toolbar = 2131165919;
        abc_text_size_title_material = 2131165920;
        abc_text_size_title_material_toolbar = 2131165921;
        // The numbering jumps here from 2131165921 to 2131165931, so this assignment starts a new
        // consecutive run rather than continuing the previous one.
        compat_button_inset_horizontal_material = 2131165931;
        compat_button_inset_vertical_material = 2131165932;
        compat_button_padding_horizontal_material = 2131165933;
        compat_button_padding_vertical_material = 2131165934;
        compat_control_corner_material = 2131165935;
        compat_notification_large_icon_max_height = 2131165936;
        compat_notification_large_icon_max_width = 2131165937;
        // Another jump, from 2131165937 to 2131165985. The next seven assignments then continue at
        // 2131166009 after a further gap.
        disabled_alpha_material_dark = 2131165985;
        disabled_alpha_material_light = 2131165986;
        highlight_alpha_material_colored = 2131166009;
        highlight_alpha_material_dark = 2131166010;
        highlight_alpha_material_light = 2131166011;
        hint_alpha_material_dark = 2131166012;
        hint_alpha_material_light = 2131166013;
        hint_pressed_alpha_material_dark = 2131166014;
        hint_pressed_alpha_material_light = 2131166015;
        // The numbering resumes at 2131166189, well above the previous run's 2131166015, and
        // climbs by one per line through 2131166203.
        notification_action_icon_size = 2131166189;
        notification_action_text_size = 2131166190;
        notification_big_circle_margin = 2131166191;
        notification_content_margin_start = 2131166192;
        notification_large_icon_height = 2131166193;
        notification_large_icon_width = 2131166194;
        notification_main_column_padding_top = 2131166195;
        notification_media_narrow_margin = 2131166196;
        notification_right_icon_size = 2131166197;
        notification_right_side_padding_top = 2131166198;
        notification_small_icon_background_padding = 2131166199;
        notification_small_icon_size_as_large = 2131166200;
        notification_subtext_size = 2131166201;
        notification_top_pad = 2131166202;
        notification_top_pad_large_text = 2131166203;
        // The final run, 2131166211 to 2131166218, keeps the whole sequence strictly ascending in
        // declaration order, with no value repeated anywhere in the block.
        tooltip_corner_radius = 2131166211;
        tooltip_horizontal_padding = 2131166212;
        tooltip_margin = 2131166213;
        tooltip_precise_anchor_extra_offset = 2131166214;
        tooltip_precise_anchor_threshold = 2131166215;
        tooltip_vertical_padding = 2131166216;
        tooltip_y_offset_non_touch = 2131166217;
        tooltip_y_offset_touch = 2131166218;
    }
}
