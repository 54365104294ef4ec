package com.bravonia.alrbea.UI.Activity;

/**
 * The settings screen that MainActivity opens. It is SettingsLandscapeActivity under the name
 * the fragments also use, so its static helpers and instanceof checks answer under both names.
 */
public class SettingsActivity extends SettingsLandscapeActivity {
}
