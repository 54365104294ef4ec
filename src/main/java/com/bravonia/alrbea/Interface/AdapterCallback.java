/*
 * Callback contract reporting a clicked list position together with a name string.
 */
package com.bravonia.alrbea.Interface;

public interface AdapterCallback {

    void onItemClick(int position, String name);
}
