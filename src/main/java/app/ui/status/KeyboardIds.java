/*
 * Holds five int identifiers for keyboard layouts, numbered consecutively from 2131951621 to
 * 2131951625 in the order the names are listed.
 */
package app.ui.status;

public final class KeyboardIds {
    public static final int ui_core_keyboard_number = 2131951621 ;
    public static final int ui_core_keyboard_popup = 2131951622 ;
    public static final int ui_core_keyboard_security_letter = 2131951623 ;
    public static final int ui_core_keyboard_security_number = 2131951624 ;
    public static final int ui_core_keyboard_security_symbol = 2131951625 ;
}
