package com.bravonia.alrbea.Interface;

/**
 * Every overload is empty, so a subclass overrides only the ones its caller invokes and the rest
 * do nothing.
 */
public abstract class OnSuccessful<T> {

    public void onSuccessful(boolean x, T param) {
    }

    public void onSuccessful(boolean x) {
    }


    public void onSuccessful(boolean x, int index) {

    }

    public void onSuccessful(boolean x, String obj1, String obj2) {
    }

    public void onSuccessful(boolean x, int x1, int x2, int adapterPositionf) {
    }

    public void onSuccessful(int index, T param) {
    }
}
