/*
 * Holds int identifiers for dimension resources as compile-time constants, so code can name each
 * size and have the resource system resolve it at run time instead of hard-coding pixel values.
 * The values are generated identifiers, not sizes, and each field is distinct.
 */
package androidx.browser;

/**
 * Final and holding only static constants, so it is read, never instantiated.
 */
public final class R$dimen
{
    
    /**
     * Passing one of these to a resource lookup such as getDimensionPixelSize yields the actual
     * size for the current configuration.
     */
    public static final int browser_actions_context_menu_max_width = 2131165302;
    
    public static final int browser_actions_context_menu_min_padding = 2131165303;
    
    public static final int compat_button_inset_horizontal_material = 2131165333;
    
    public static final int compat_button_inset_vertical_material = 2131165334;
    
    public static final int compat_button_padding_horizontal_material = 2131165335;
    
    public static final int compat_button_padding_vertical_material = 2131165336;
    
    public static final int compat_control_corner_material = 2131165337;
    
    public static final int compat_notification_large_icon_max_height = 2131165338;
    
    public static final int compat_notification_large_icon_max_width = 2131165339;
    
    /**
     * Like the rest, each notification_ constant is only an identifier; the size it names lives in
     * the resources.
     */
    public static final int notification_action_icon_size = 2131165798;
    
    public static final int notification_action_text_size = 2131165799;
    
    public static final int notification_big_circle_margin = 2131165800;
    
    public static final int notification_content_margin_start = 2131165801;
    
    public static final int notification_large_icon_height = 2131165802;
    
    public static final int notification_large_icon_width = 2131165803;
    
    public static final int notification_main_column_padding_top = 2131165804;
    
    public static final int notification_media_narrow_margin = 2131165805;
    
    public static final int notification_right_icon_size = 2131165806;
    
    public static final int notification_right_side_padding_top = 2131165807;
    
    public static final int notification_small_icon_background_padding = 2131165808;
    
    public static final int notification_small_icon_size_as_large = 2131165809;
    
    public static final int notification_subtext_size = 2131165810;
    
    public static final int notification_top_pad = 2131165811;
    
    public static final int notification_top_pad_large_text = 2131165812;
}
