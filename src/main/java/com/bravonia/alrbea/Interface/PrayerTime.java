/*
 * Works out one PrayerType's times for the day: adhan, iqama, the lock during prayer and the
 * athkar window after it. Base times come from MainActivity.timingsAlrabeeaTimes, and settings
 * come from Hawk, where most keys get a "ramadan" prefix while isRamadan() holds, so Ramadan
 * settings are stored apart from regular ones. The times build on each other: getWithAdjustment
 * shifts the base time, getAzanTime turns it into a timestamp, and getIkama adds the adhan–iqama
 * gap or uses a fixed time. The lock and then athkar windows follow the iqama. The isNow… methods
 * test System.currentTimeMillis() against these windows, and the static methods do the same for
 * morning and evening athkar, measured from Fajr, Sunrise, Asr or Maghrib.
 */
package com.bravonia.alrbea.Interface;

import com.bravonia.alrbea.Enum.AthkarType;
import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

public class PrayerTime {
    /**
     * When true, isJomaa() reports Friday whatever Utils.isJomaa() says; it is static, so every
     * PrayerTime instance is affected.
     */
    public static boolean EnableJomaaForTesting = false;
    /**
     * When true, isRamadan() holds for every instance, which also switches all
     * ramadanKey()-prefixed settings over to their Ramadan variants.
     */
    public static boolean EnableRamadanForTesting = false;
    /**
     * Selects which base time, defaults and settings keys the methods use; other code reaches
     * instances through PrayerType's prayerTime field, as in PrayerType.Fajr.prayerTime.
     */
    public PrayerType prayerType;

    public PrayerTime(PrayerType prayerType) {
        this.prayerType = prayerType;
    }

    public boolean isRamadan() {
        return EnableRamadanForTesting || Utils.isRamadan();
    }

    public boolean isJomaa() {
        return EnableJomaaForTesting || Utils.isJomaa();
    }

    /**
     * Sunrise and Duha share the sunrise time; any type without a case here keeps the "00:00"
     * default, and getWithAdjustment and getAzanTime handle those types separately.
     */
    public String getTime() {
        String time = "00:00";
        switch (prayerType) {
            case Fajr:
                time = MainActivity.timingsAlrabeeaTimes.getFajr();
                break;
            case Dhuhr:
                time = MainActivity.timingsAlrabeeaTimes.getDhuhr();
                break;
            case Asr:
                time = MainActivity.timingsAlrabeeaTimes.getAsr();
                break;
            case Maghrib:
                time = MainActivity.timingsAlrabeeaTimes.getMaghrib();
                break;
            case Isha:
                time = MainActivity.timingsAlrabeeaTimes.getIsha();
                break;
            case Sunrise:
            case Duha:
                time = MainActivity.timingsAlrabeeaTimes.getSunrise();
                break;
        }
        return time;
    }

    /**
     * The stored offset is in minutes and is converted to milliseconds; e.g. Duha's default of 15
     * becomes 900000.
     */
    public String getWithAdjustment() {
        long adjust = ((long) Hawk.get(ramadanKey() + "postOrPreToPray" + prayerType.getKEY(), getDefaultAdjustment())) * 60000;
        // In Ramadan, Isha gets an extra 30 minutes (1800000 ms) on top of its stored offset
        // unless isEnableAddHalfHourIsha is turned off.
        if (isRamadan() && prayerType == PrayerType.Isha && Hawk.get("isEnableAddHalfHourIsha", true)) {
            adjust += 30 * 60 * 1000;
        }

        String prayer = getTime();
        // Tarawih is anchored to the moment Isha's athkar window ends, and its own offset is
        // applied only when tarawihkey is 1.
        if (prayerType == PrayerType.Tarawih) {
            long time = PrayerType.Isha.prayerTime.getTimeUntilUnlockAthkar();
            if (Hawk.get("tarawihkey", 0) == 1)
                return Utils.getTimeFormatted(time + adjust, "HH:mm");
            else
                return Utils.getTimeFormatted(time, "HH:mm");
        }
        // Tahajjud returns the stored hour and minute joined without padding, so hour 2 and minute
        // 5 give "2:5".
        if (prayerType == PrayerType.Tahajjud) {
            return Hawk.get("tahajjudPrayerTimeHour", 0) + ":" + Hawk.get("tahajjudPrayerTimeMinute", 0);
        }
        // The isCustom setting picks the convertTimePrayer12 helper instead of convertTimePrayer;
        // both receive the same millisecond offset.
        if (Hawk.get("isCustom", false)) {
            return Utils.convertTimePrayer12(prayer, adjust);
        } else {
            return Utils.convertTimePrayer(prayer, adjust);
        }
    }

    /**
     * Default offset in minutes: 15 for Duha and 0 for every other type, with the same values
     * inside and outside Ramadan.
     */
    private int getDefaultAdjustment() {
        switch (prayerType) {
            case Duha:
                return isRamadan() ? 15 : 15;
        }

        return isRamadan() ? 0 : 0;
    }

    /**
     * The six listed types never get an adhan announcement; every other type follows its
     * per-prayer setting, which defaults to enabled.
     */
    public boolean isAllowedToAnnounceAzan() {
        if (prayerType == PrayerType.Duha || prayerType == PrayerType.Sunrise || prayerType == PrayerType.Midnight ||
                prayerType == PrayerType.LastThird || prayerType == PrayerType.Tarawih || prayerType == PrayerType.Tahajjud) {
            return false;
        }
        return Hawk.get(ramadanKey() + "isEnableprayerTimeAnnouncement" + prayerType.getKEY(), true);
    }

    /**
     * True only while the adhan timestamp is still in the future, and never for Sunrise, Tarawih
     * or Tahajjud.
     */
    public boolean isNextAzan() {
        if ((prayerType != PrayerType.Sunrise && prayerType != PrayerType.Tarawih && prayerType != PrayerType.Tahajjud) && getAzanTime() - System.currentTimeMillis() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Midnight and LastThird are measured over the night from MainActivity.LastMaghrib to Fajr's
     * adhan; with Maghrib 18:00 and Fajr 04:30 the next day, the 10.5-hour span gives Midnight
     * 23:15 and LastThird 18:00 + 7h = 01:00. If LastMaghrib is unset or Fajr is not after it, 0
     * is returned.
     */
    public long getAzanTime() {
        if (prayerType == PrayerType.Midnight) {
            PrayerTime fajr = PrayerType.Fajr.prayerTime;
            long time = fajr.getAzanTime();
            long maghrib = MainActivity.LastMaghrib;
            if (maghrib > 0 && time > maghrib)
                return maghrib + ((time - maghrib) / 2);
        } else if (prayerType == PrayerType.LastThird) {
            PrayerTime fajr = PrayerType.Fajr.prayerTime;
            long time = fajr.getAzanTime();
            long maghrib = MainActivity.LastMaghrib;
            if (maghrib > 0 && time > maghrib)
                return maghrib + ((time - maghrib) / 3) * 2;
        } else {
            // Every other type combines the timings date with the adjusted time string.
            return Utils.convertDateToLongTimestamp(MainActivity.timingsAlrabeeaTimes.getDate(), getWithAdjustment());
        }
        return 0;
    }

    /**
     * The adhan lock runs from the adhan up to, but not including, four minutes later, and only
     * for prayers whose adhan may be announced.
     */
    public boolean isNowLockingDuringAzan() {
        if (!isAllowedToAnnounceAzan()) {
            return false;
        }

        long azanTime = getAzanTime();
        long time = System.currentTimeMillis();
        return time >= azanTime && time < getTimeUntilUnlockAzan();
    }

    /**
     * Fixed four-minute (240000 ms) adhan lock.
     */
    public long getTimeUntilUnlockAzan() {
        return getAzanTime() + (4 * 60) * 1000;
    }

    public int getDefaultTimeBetweenAdanAndIkama() {
        return getDefaultTimeBetweenAdanAndIkama(prayerType, isJomaa());
    }

    /**
     * Default adhan-to-iqama gap in minutes: Fajr 25, Friday Dhuhr 15 and normal Dhuhr 20, Asr and
     * Isha 20, Duha, Tarawih and Tahajjud 0; Maghrib and any other type fall through to 10.
     */
    public static int getDefaultTimeBetweenAdanAndIkama(PrayerType prayerType, boolean jomaa) {
        switch (prayerType) {
            case Fajr:
                return 25;
            case Duha:
                return 0;
            case Dhuhr:
                return jomaa ? 15 : 20;
            case Asr:
            case Isha:
                return 20;
            case Tarawih:
            case Tahajjud:
                return 0;
        }
        return 10;
    }

    /**
     * Stored gap in minutes converted to milliseconds; a 25-minute default gives 1500000.
     */
    public long getTimeBetweenAdanAndIkama() {
        return (long) Hawk.get(ramadanKey() + "timeBetweenAdanAndIkama" + prayerType.getKEY(), getDefaultTimeBetweenAdanAndIkama()) * 60000;
    }

    /**
     * Friday Dhuhr offsets its iqama by the iqama announcement duration, or by 0 when that
     * announcement is off, instead of using the adhan–iqama gap. A fixed iqama time always goes
     * through convertTimePrayer, even when isCustom is set.
     */
    public String getJomaaIkama() {
        long adjust = isAllowedToAnnounceIkama() ? getIkamaAnnouncementDuration() : 0;
        if (isEnableFixedTimeOfIkama()) {
            return Utils.convertTimePrayer(getFixedTimeOfIkama(), adjust);
        }

        if (Hawk.get("isCustom", false))
            return Utils.convertTimePrayer12(getWithAdjustment(), adjust);
        else
            return Utils.convertTimePrayer(getWithAdjustment(), adjust);
    }

    /**
     * The iqama is chosen in order: Friday Dhuhr uses getJomaaIkama, then a fixed iqama time is
     * returned exactly as stored, and otherwise the adjusted adhan plus the gap is used; e.g. Fajr
     * at 05:00 with the 25-minute default gap gets an offset of 1500000 ms.
     */
    public String getIkama() {

        if (isJomaa() && prayerType == PrayerType.Dhuhr) {
            return getJomaaIkama();
        }

        if (isEnableFixedTimeOfIkama()) {
            return getFixedTimeOfIkama();
        }

        long adjust = 0;

        // With the gap disabled the offset stays 0, so the iqama equals the adjusted adhan time.
        if (isEnableTimeBetweenAdanAndIkama()) {
            adjust = getTimeBetweenAdanAndIkama();
        }

        if (Hawk.get("isCustom", false)) {
            return Utils.convertTimePrayer12(getWithAdjustment(), adjust);
        } else
            return Utils.convertTimePrayer(getWithAdjustment(), adjust);
    }

    public String getFixedTimeOfIkama() {
        return Hawk.get(ramadanKey() + "timeOfIkama" + prayerType.getKEY(), "00:00");
    }

    /**
     * Default minutes of iqama announcement before the iqama: Fajr 15 in Ramadan and 10 otherwise,
     * Maghrib 6 and 5, Isha 13 and 10, Dhuhr and Asr 10; any other type gets 0.
     */
    public int getDefaultTimeToIkamaAnnouncement() {
        return getDefaultTimeToIkamaAnnouncement(prayerType, isRamadan());
    }

    public static int getDefaultTimeToIkamaAnnouncement(PrayerType prayerType, boolean ramadan) {
        switch (prayerType) {
            case Fajr:
                return ramadan ? 15 : 10;
            case Dhuhr:
                return ramadan ? 10 : 10;
            case Asr:
                return ramadan ? 10 : 10;
            case Maghrib:
                return ramadan ? 6 : 5;
            case Isha:
                return ramadan ? 13 : 10;
        }
        return 0;
    }

    public boolean isEnableTimeBetweenAdanAndIkama() {
        return Hawk.get(ramadanKey() + "isEnabletimeBetweenAdanAndIkama" + prayerType.getKEY(), true);
    }

    public boolean isEnableFixedTimeOfIkama() {
        return Hawk.get(ramadanKey() + "isEnabletimeOfIkama" + prayerType.getKEY(), false);
    }

    /**
     * Sunrise, LastThird and Midnight never have an upcoming iqama.
     */
    public boolean isNextIkama() {
        if (prayerType == PrayerType.Sunrise || prayerType == PrayerType.LastThird ||
                prayerType == PrayerType.Midnight) {
            return false;
        }

        long time = System.currentTimeMillis();
        long ikamaTime = getIkamaTime();
        long azanTime = getAzanTime();

        // In Ramadan, Tarawih and Tahajjud depend only on their enable flag and on now not being
        // past the iqama; there is no lower bound at the adhan. Outside Ramadan they fall to the
        // general rule below.
        if (isRamadan() && (prayerType == PrayerType.Tarawih || prayerType == PrayerType.Tahajjud)) {
            return Hawk.get(ramadanKey() + "isEnable" + prayerType.getKEY(), false) && (time <= ikamaTime);
        }

        // Duha counts as upcoming at any moment before its iqama.
        if (prayerType == PrayerType.Duha) {
            return time < ikamaTime;
        }

        return time >= azanTime && time < ikamaTime;
    }

    /**
     * Unlike getAzanTime, this uses the device's current date rather than the timings date.
     */
    public long getIkamaTime() {
        return Utils.convertDateToLongTimestamp(Utils.getCurrentDate("dd-MM-yyyy"), getIkama());
    }

    /**
     * Builds the countdown text to the adhan, using the day's name for Sunrise, Midnight and
     * LastThird and the prayer name only when showName is set.
     */
    public String getTimeRemainForAzan(boolean showName) {
        boolean isSunrise = prayerType == PrayerType.Sunrise;
        boolean isMidnight = prayerType == PrayerType.Midnight;
        boolean isLastThird = prayerType == PrayerType.LastThird;
        long prayerTime = getAzanTime();
        String prayerName = prayerType.getName();
        String timeRemaining = Utils.getDifferenceTime(prayerTime);
        boolean isLess = (getAzanTime() - System.currentTimeMillis()) <= 60 * 1000;
        // An empty difference string switches to the "now it is time" message for the type.
        if (timeRemaining.isEmpty()) {
            switch (prayerType) {
                case Sunrise:
                    return Utils.getString(R.string.now_it_is_time_for_sunrise);
                case Midnight:
                    return Utils.getString(R.string.now_it_is_time_for_midnight);
                case LastThird:
                    return Utils.getString(R.string.now_it_is_time_for_last_third);
                default:
                    return Utils.getString(R.string.now_it_is_time_for_prayer) + " " + prayerName;
            }
        }

        // When Utils.getTypeNumber() returns "ar", the digits in the remaining time are swapped
        // for Arabic numerals.
        if (Utils.getTypeNumber().equals("ar")) {
            timeRemaining = Utils.replaceEnglishNumberToArabicNumber(timeRemaining);
        }

        // Within 60 s of the adhan, including any time after it, the "less than a minute" text is
        // used. For types other than Midnight and Sunrise, every call also stores the current time
        // in timeOfAthkarAfter.
        if (isLess) {

            if (!isMidnight && !isSunrise) {
                Hawk.put("timeOfAthkarAfter", System.currentTimeMillis());
            }

            String str = Utils.getString(R.string.less_than_a_minute_remaining) + " ";
            if (isMidnight) {
                str += Utils.getString(R.string.for_midnight);
            } else if (isLastThird) {
                str += Utils.getString(R.string.for_last_third);
            } else if (isSunrise) {
                str += Utils.getString(R.string.for_sunrise);
            } else if (showName) {
                str += Utils.getString(R.string.for_prayer) + " " + prayerName;
            }
            return str;
        } else {

            String str = "";
            if (isMidnight) {
                str = Utils.getString(R.string.remaining) + " " + Utils.getString(R.string.for_midnight) + " " + timeRemaining;
            } else if (isLastThird) {
                str = Utils.getString(R.string.remaining) + " " + Utils.getString(R.string.for_last_third) + " " + timeRemaining;
            } else if (isSunrise) {
                str = Utils.getString(R.string.remaining) + " " + Utils.getString(R.string.for_sunrise) + " " + timeRemaining;
            } else if (showName) {
                str = Utils.getString(R.string.remaining_for_prayer) + " " + prayerName + " " + timeRemaining;
            } else {
                str = Utils.getString(R.string.remaining) + " " + timeRemaining;
            }
            return str;
        }
    }


    /**
     * Duha uses a hard-coded Arabic prefix, while every other type uses the
     * remaining_for_prayer_ikama resource followed by the prayer name.
     */
    public String getTimeRemainForIkama() {
        if (prayerType == PrayerType.Duha) {
            return "متبقي للضحى " + Utils.getDifferenceTime(getIkamaTime());
        }
        return Utils.getString(R.string.remaining_for_prayer_ikama) + " " + prayerType.getName() + " " + Utils.getDifferenceTime(getIkamaTime());
    }

    /**
     * Athkar after prayer are never shown for the six listed types; the others follow a setting
     * that defaults to on and has no Ramadan prefix.
     */
    public boolean isAthkarEnabled() {
        if (prayerType == PrayerType.Sunrise || prayerType == PrayerType.Duha || prayerType == PrayerType.Midnight ||
                prayerType == PrayerType.LastThird || prayerType == PrayerType.Tarawih || prayerType == PrayerType.Tahajjud) {
            return false;
        }
        return Hawk.get("isEnableathkarsAfter" + prayerType.getKEY(), true);
    }

    /**
     * Stored minutes, 5 by default, times 60000L so the product is computed as a long; 5 minutes
     * gives 300000.
     */
    public long getAthkarTime() {
        return Hawk.get("athkarsAfter" + prayerType.getKEY(), 5) * 60000L;

    }

    /**
     * The athkar window starts when the prayer lock ends and includes both of its end points.
     */
    public boolean isNowLockingDuringAthkar() {

        if (!isAthkarEnabled()) {
            return false;
        }

        long timeAfter = getTimeUntilUnlockPrayer();
        long until = getTimeUntilUnlockAthkar();

        long time = System.currentTimeMillis();
        return time >= timeAfter && time <= until;
    }

    /**
     * The announcement window runs from the announcement duration before the iqama up to the iqama
     * itself; e.g. with 10 minutes, an iqama at 12:20 is announced from 12:10.
     */
    public boolean isNowAnnouncingForIkama() {

        if (!isAllowedToAnnounceIkama()) {
            return false;
        }

        long ikama = getIkamaTime();

        long timeOfIkama = getTimeToAnnounceIkama();

        long time = System.currentTimeMillis();
        return time >= timeOfIkama && time < ikama;
    }

    /**
     * The prayer lock runs from the iqama up to, but not including, the end of the lock duration.
     */
    public boolean isNowLockDuringPrayer() {
        if (!isEnableLockingDuringPrayer()) {
            return false;
        }

        long ikama = getIkamaTime();
        long timeAfter = getTimeUntilUnlockPrayer();
        long time = System.currentTimeMillis();
        return time >= ikama && time < timeAfter;
    }

    public long getTimeUntilUnlockAthkar() {
        return getTimeUntilUnlockPrayer() + getAthkarTime();
    }

    /**
     * Duha uses a fixed 5-minute lock, and every other type uses getLockTimeDuringPrayer.
     */
    public long getTimeUntilUnlockPrayer() {
        return getIkamaTime() + (prayerType == PrayerType.Duha ? 5 * 60 * 1000 : getLockTimeDuringPrayer());
    }

    /**
     * Tarawih and Tahajjud add a stored hours value to a stored minutes value, so 1 hour and 30
     * minutes gives 5400000 ms. The remaining types take their stored minutes, defaulting to
     * Utils.getTimeToFinishThePrayer.
     */
    public long getLockTimeDuringPrayer() {
        if (prayerType == PrayerType.Tarawih) {
            return (((long) Hawk.get("ramadanDurationOfTarawihh", 0)) * 60 * 1000 * 60) + (((long) Hawk.get("ramadanDurationOfTarawih", 30)) * 60 * 1000);
        }
        if (prayerType == PrayerType.Tahajjud) {
            return (((long) Hawk.get("ramadanDurationOfTahajjudh", 0)) * 60 * 1000 * 60) + (((long) Hawk.get("ramadanDurationOfTahajjud", 30)) * 60 * 1000);
        }
        return ((long) Hawk.get(ramadanKey() + "lockDuringPrayer" + prayerType.getKEY(), Utils.getTimeToFinishThePrayer(prayerType.getKEY(), isRamadan()))) * 60 * 1000;
    }

    /**
     * Tarawih and Tahajjud can lock only in Ramadan and only when their Ramadan-prefixed enable
     * flag is set; the other lockable types default to enabled.
     */
    public boolean isEnableLockingDuringPrayer() {
        if (prayerType == PrayerType.Sunrise || prayerType == PrayerType.LastThird ||
                prayerType == PrayerType.Midnight) {
            return false;
        }

        if (prayerType == PrayerType.Tarawih || prayerType == PrayerType.Tahajjud) {
            return isRamadan() && Hawk.get(ramadanKey() + "isEnable" + prayerType.getKEY(), false);
        }

        return Hawk.get(ramadanKey() + "isEnablelockDuringPrayer" + prayerType.getKEY(), true);
    }

    /**
     * Same exclusions as the adhan announcement; the remaining prayers default to showing the
     * iqama announcement.
     */
    public boolean isAllowedToAnnounceIkama() {
        if (prayerType == PrayerType.Duha || prayerType == PrayerType.Sunrise || prayerType == PrayerType.Midnight ||
                prayerType == PrayerType.LastThird || prayerType == PrayerType.Tarawih || prayerType == PrayerType.Tahajjud) {
            return false;
        }

        return Hawk.get(ramadanKey() + "isEnableannouncementShowTimeIkama" + prayerType.getKEY()
                , true);
    }

    /**
     * Announcement minutes converted to milliseconds; Fajr in Ramadan defaults to 15, giving
     * 900000.
     */
    public long getIkamaAnnouncementDuration() {
        return (long) Hawk.get(ramadanKey() + "announcementShowTimeIkama" + prayerType.getKEY(),
                getDefaultTimeToIkamaAnnouncement()) * 60 * 1000;
    }

    public long getTimeToAnnounceIkama() {
        return getIkamaTime() - getIkamaAnnouncementDuration();
    }

    /**
     * Prefix that splits settings in two, so under Ramadan Fajr's gap is read from "ramadan" +
     * "timeBetweenAdanAndIkama" + its KEY instead of the key without the prefix.
     */
    private String ramadanKey() {
        return isRamadan() ? "ramadan" : "";
    }

    // Minutes, rounded up, between now and the end of the azan lock.
    public long getTimeToAnnouncement() {

        // Math.abs means a moment after the lock end also yields a positive count; 90 s remaining
        // gives 1.5, which becomes 2.
        double minutes = Math.abs((getAzanTime() + 4 * 60 * 1000) - System.currentTimeMillis()) / 60000.0;
        long wholeMinutes = (int) minutes;
        if (minutes > wholeMinutes) {
            wholeMinutes++;
        }

        return wholeMinutes;
    }

    /**
     * Morning and evening athkar durations default to 5 minutes (300000 ms); any other type
     * returns the bare value 5.
     */
    public static long getAthkarDurationTime(AthkarType athkarType) {

        switch (athkarType) {
            case MorningAthkar:

                return Hawk.get("athkarsmorningPrayer", 5) * 60000L;
            case EveningAthkar:
                return Hawk.get("athkarsevningPrayer", 5) * 60000L;
        }
        return 5;
    }

    /**
     * Anchor settings: 0 means the offset after Fajr, 1 the offset before sunrise and 2 the offset
     * after sunrise. The evening keys do the same with Asr and Maghrib, and any other value gives
     * 0. With the defaults, a 06:00 sunrise gives morning athkar at 05:30.
     */
    public static long getTimeToAnnounceAthkar(AthkarType athkarType) {

        switch (athkarType) {
            case MorningAthkar:

                int type = Hawk.get("morningkey", 1);
                long timeToCitation = ((long) Hawk.get("citationForMorningTime", 30)) * 60 * 1000;

                if (type == 0) {
                    return PrayerType.Fajr.prayerTime.getAzanTime() + timeToCitation;
                } else if (type == 1) {
                    return PrayerType.Sunrise.prayerTime.getAzanTime() - timeToCitation;
                } else if (type == 2) {
                    return PrayerType.Sunrise.prayerTime.getAzanTime() + timeToCitation;
                }
                return 0;
            case EveningAthkar:
                int type1 = Hawk.get("eveningkey", 1);
                long timeToCitation1 = ((long) Hawk.get("citationForEveningTime", 30)) * 60 * 1000;

                if (type1 == 0) {
                    return PrayerType.Asr.prayerTime.getAzanTime() + timeToCitation1;
                } else if (type1 == 1) {
                    return PrayerType.Maghrib.prayerTime.getAzanTime() - timeToCitation1;
                } else if (type1 == 2) {
                    return PrayerType.Maghrib.prayerTime.getAzanTime() + timeToCitation1;
                }
                return 0;
        }
        return 0;
    }

    /**
     * Only morning and evening athkar have a show setting, each on by default; any other type is
     * never announced.
     */
    private static boolean isAllowedToAnnounceAthkar(AthkarType athkarType) {
        if (athkarType == AthkarType.MorningAthkar) {
            return Hawk.get("isShowCitationForMorningTime", true);
        }

        if (athkarType == AthkarType.EveningAthkar) {
            return Hawk.get("isShowCitationForEveningTime", true);
        }

        return false;
    }

    /**
     * The window runs from the announcement time to that time plus the duration, with both ends
     * included.
     */
    public static boolean isNowLockingDuringAthkar(AthkarType athkarType) {
        if (!isAllowedToAnnounceAthkar(athkarType)) {
            return false;
        }

        long time = System.currentTimeMillis();
        long timeToAnnounceAthkar = getTimeToAnnounceAthkar(athkarType);
        long durationOfAthkar = getAthkarDurationTime(athkarType);
        return time >= timeToAnnounceAthkar && time <= timeToAnnounceAthkar + durationOfAthkar;
    }

    public static long getTimeUntilUnlockAthkar(AthkarType athkarType) {
        return getTimeToAnnounceAthkar(athkarType) + getAthkarDurationTime(athkarType);
    }
}
