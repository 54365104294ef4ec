/*
 * Carries an announcement's type and prayer as public fields that callers set directly; both start
 * null.
 */
package com.bravonia.alrbea;

import com.bravonia.alrbea.Enum.AnnouncementType;
import com.bravonia.alrbea.Enum.PrayerType;

/**
 * What the announcement screen is to show: the kind of announcement and the prayer it is for.
 */
public class AnnouncementMessage {
    public AnnouncementType type;
    public PrayerType prayer;
}
