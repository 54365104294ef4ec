/*
 * Spinner listener that saves a choice to Hawk storage according to the chosen label. For either
 * of two groups of three fixed labels, it stores the spinner position under morningkey or
 * eveningkey. It also stores the trimmed label under a key spelled as one of those labels. One
 * further label only stores its position under tarawihkey.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.orhanobut.hawk.Hawk;

public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The stored value is the position in the whole spinner, not in the group. A label outside
        // all three branches stores nothing.
        if(parent.getItemAtPosition(pos).toString().trim().equals("بعد الفجر")||parent.getItemAtPosition(pos).toString().trim().equals("قبل الشروق")||parent.getItemAtPosition(pos).toString().trim().equals("بعد الشروق")) {
            Hawk.put("morningkey", pos);
            Hawk.put("قبل الشروق", parent.getItemAtPosition(pos).toString().trim());
        }
        else if (parent.getItemAtPosition(pos).toString().trim().equals("بعد العصر")||parent.getItemAtPosition(pos).toString().trim().equals("قبل المغرب")||parent.getItemAtPosition(pos).toString().trim().equals("بعد المغرب")) {
            Hawk.put("eveningkey",pos);
            Hawk.put("بعد العصر", parent.getItemAtPosition(pos).toString().trim());
        }

        else    if(parent.getItemAtPosition(pos).toString().trim().equals("تحديد يدوي")) {
            Hawk.put("tarawihkey", pos);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}
