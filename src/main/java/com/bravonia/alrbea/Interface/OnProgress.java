/*
 * Single-method callback that reports an integer progress value to a listener.
 */
package com.bravonia.alrbea.Interface;

public interface OnProgress {
    void onProgress(int progress);
}
