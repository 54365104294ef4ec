/*
 * A mutable holder of four public int fields, all starting at zero.
 */
package com.bravonia.alrbea.UI;

public class Margin {
    public int l = 0, r = 0, t = 0, b = 0;
}
