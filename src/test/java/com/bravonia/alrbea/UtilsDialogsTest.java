package com.bravonia.alrbea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs' own rules, through Utils as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class UtilsDialogsTest {

    private Activity activity;
    private final List<Object> reported = new ArrayList<>();

    private final OnSuccessful<Integer> recorder = new OnSuccessful<Integer>() {
        @Override
        public void onSuccessful(boolean success) {
            reported.add(success);
        }

        @Override
        public void onSuccessful(boolean success, Integer index) {
            reported.add(index);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Hawk.deleteAll();
    }

    @Test
    public void confirmReportsTrueForYesAndFalseForNo() {
        Utils.initConfirmDialog(activity, 0, "title", "message", true, true, recorder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dlg_yes).performClick();
        assertFalse(dialog.isShowing());

        Utils.initConfirmDialog(activity, 0, "title", "message", true, true, recorder);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_no).performClick();

        assertEquals(Arrays.asList(true, false), reported);
    }

    @Test
    public void locationDialogStoresWhatWasTyped() {
        Utils.inputLocationDialog(activity, "title", "message", true, recorder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_latitude)).setText("21.4225");
        ((EditText) dialog.findViewById(R.id.dlg_longitude)).setText("39.8262");
        dialog.findViewById(R.id.dlg_yes).performClick();

        assertEquals(21.4225, Utils.getLatitude(), 1e-9);
        assertEquals(39.8262, Utils.getLongitude(), 1e-9);
        assertEquals(Arrays.asList(true), reported);
    }

    @Test
    public void locationDialogRefusesAnEmptyField() {
        Utils.inputLocationDialog(activity, "title", "message", true, recorder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_latitude)).setText("21.4225");
        dialog.findViewById(R.id.dlg_yes).performClick();

        assertEquals("يجب ادخال قيمة", ShadowToast.getTextOfLatestToast());
        assertTrue(reported.isEmpty());
        assertFalse(Hawk.contains("isUpdatePrayTime"));
    }

    @Test
    public void loadingDialogIsNotShownUntilAsked() {
        Dialog dialog = Utils.initLoadingDialogWithString(activity, "loading");
        assertFalse(dialog.isShowing());
        assertNull(ShadowDialog.getLatestDialog());
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void locationMethodChoiceReachesTheCaller() {
        Dialog dialog = Utils.initShowMapsViewDialog(activity, ViewsAlrabeeaTimes.RADIO_BUTTON,
                Arrays.asList("GPS", "Country list"), "title", "description", recorder);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.dlg_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.option_AppCompatRadioButton_OptionChooseViewHolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.dlg_yes).performClick();

        assertEquals(Arrays.asList(1), reported);
        assertFalse(dialog.isShowing());
    }
}
