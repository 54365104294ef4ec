/*
 * Declares an enum that has no constants, so it has no values.
 */
package com.bravonia.alrbea.UI.Fragment.MainSettings;

enum SettingItem {
    ;
}
