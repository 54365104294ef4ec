/*
 * The kinds of athkar: morning, evening and after prayer.
 */
package com.bravonia.alrbea.Enum;

public enum AthkarType {
    MorningAthkar,
    EveningAthkar,
    AfterPrayer;
}
