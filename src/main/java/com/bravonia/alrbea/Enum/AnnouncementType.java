/*
 * The phases a prayer announcement can be in, from azan to prayer.
 */
package com.bravonia.alrbea.Enum;

public enum AnnouncementType {
    AZAN,
    BETWEEN_AZAN_AND_IKAMA,
    MINUTE_BEFORE_IKAMA,
    PRAY

}
