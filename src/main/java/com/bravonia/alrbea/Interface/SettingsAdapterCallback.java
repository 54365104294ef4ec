/*
 * Click callback for settings items, passing view type, position, int type and key.
 */
package com.bravonia.alrbea.Interface;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;

public interface SettingsAdapterCallback {

    void onItemClick(ViewsAlrabeeaTimes viewsAlrabeeaTimes, int position, int type, String key);
}
