/*
 * Calculation-method choices whose toString gives the Arabic label, while name() still returns
 * Saudi, Oman or General.
 */
package com.bravonia.alrbea.Model;

public enum  CalcFunction {
    Saudi("معادلة السعودية"),
    Oman("معادلة عمان"),
    General("المعادلة العامة")

    ;
    String label;

    CalcFunction(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
