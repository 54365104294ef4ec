/*
 * Holds a user code, a custom icon URL and an icon-removed flag, which start as empty strings and
 * false.
 */
package com.bravonia.alrbea.Model;

public class PremiumUserModel {
    public boolean iconRemoved;
    public String userCode, customIconUrl;

    public PremiumUserModel() {
        this.userCode = "";
        this.customIconUrl = "";
        this.iconRemoved = false;
    }
}
