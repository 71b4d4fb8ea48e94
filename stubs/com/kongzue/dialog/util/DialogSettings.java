// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by any registry): the global look of its dialogs.
package com.kongzue.dialog.util;

public final class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL, STYLE_IOS
    }

    public enum THEME {
        LIGHT, DARK
    }

    /** The look of every dialog. */
    public static STYLE style = STYLE.STYLE_MATERIAL;

    /** The colour scheme of tip (toast-like) dialogs. */
    public static THEME tipTheme = THEME.DARK;

    private DialogSettings() {
    }
}
