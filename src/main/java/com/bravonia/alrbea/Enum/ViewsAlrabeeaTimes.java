/*
 * The kinds of settings controls a screen can show.
 */
package com.bravonia.alrbea.Enum;

public enum ViewsAlrabeeaTimes {
    CHECK_BOX,
    BUTTON,
    RADIO_BUTTON,
    SPINNER,
    SWITCH,
    ADD_MINUS_NUMBER,
    ENABLE_BUTTON,
    TEXT_VIEW,
    TIME_PICKER;
}
