/*
 * Lists the prayer time calculation methods shown to the user, each pairing a display string
 * resource with an integer value. The value is public and is read elsewhere, while toString gives
 * the localized label, so adapters show the text directly.
 */
package com.bravonia.alrbea.Enum;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;

public enum PrayerMethod {

    OM_AL_QURA(R.string.umm_al_qura_university_makkah, 4),
    muslim_world_league(R.string.muslim_world_league, 3),
    islamic_society_of_north_america(R.string.islamic_society_of_north_america, 2),
    egyptian_general_authority_of_survey( R.string.egyptian_general_authority_of_survey, 5),
    university_of_islamic_sciences_karachi(R.string.university_of_islamic_sciences_karachi, 1),
    gulf_region( R.string.gulf_region, 8),
    kuwait( R.string.kuwait, 9),
    qatar( R.string.qatar,10),
    majlis_ugama_islam_singapura_singapore( R.string.majlis_ugama_islam_singapura_singapore,11),
    union_organization_islamic_de_france( R.string.union_organization_islamic_de_france,12),
    head_of_religious_affairs_turkey( R.string.head_of_religious_affairs_turkey,13),
    spiritual_administration_of_muslims_of_russia( R.string.spiritual_administration_of_muslims_of_russia,14),
    /**
     * custom_calendar shares value 4 with OM_AL_QURA, so a lookup by value cannot tell the two
     * apart.
     */
    custom_calendar( R.string.custome_calendar, 4);
    public final int value;
    final int stringRes;

    PrayerMethod(int stringRes, int value) {
        this.stringRes = stringRes;
        this.value = value;
    }

    /**
     * The label is resolved on each call, so it follows the current locale.
     */
    @Override
    public String toString() {
        return Utils.getString(stringRes);
    }
}
