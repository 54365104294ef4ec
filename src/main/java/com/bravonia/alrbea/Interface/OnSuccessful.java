/*
 * Abstract callback base whose onSuccessful overloads all have empty bodies. A subclass overrides
 * only the variants it needs, and calling any of the others does nothing.
 */
package com.bravonia.alrbea.Interface;

public abstract class OnSuccessful<T> {

    public void onSuccessful(boolean isSuccessful, T param) {
    }

    public void onSuccessful(boolean isSuccessful) {
    }


    public void onSuccessful(boolean isSuccessful, int index) {

    }

    public void onSuccessful(boolean isSuccessful, String obj1, String obj2) {
    }

    public void onSuccessful(boolean isSuccessful, int hours, int minutes, int seconds) {
    }

    public void onSuccessful(int index, T param) {
    }
}
