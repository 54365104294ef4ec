/*
 * A RecyclerView adapter that shows a list of SubSettingAlrabeeaTimes items, each in the same
 * inflated row. On each bind, the holder hides every option widget and then shows the one that
 * matches the item's view kind: text, radio, spinner, switch, check box, counter, time picker or
 * button. It wires that widget's listener to report changes through
 * SettingsAdapterCallback.onItemClick, passing the view kind, the row position and a value. The
 * mutators edit the list given to the constructor in place and fire the matching notify call, so
 * the adapter and its caller share one list.
 */
package com.bravonia.alrbea.UI.Fragment.MainSettings;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.SpinnerAdapter;
import com.bravonia.alrbea.Utils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;

/**
 * Keeps a reference to the caller's list rather than a copy, so changes made through this adapter
 * are seen by the caller and the reverse. Changes made directly on the list still need a notify
 * call before the rows update.
 */
public class MainSettingsAdapter extends RecyclerView.Adapter<MainSettingsAdapter.MainSettingsHolder> {
    /**
     * Sent as the last callback argument only for ENABLE_BUTTON and TEXT_VIEW clicks; every other
     * kind sends the item's title there instead.
     */
    public final static String TAG = "PhotoGalleryAdapter";
    private List<SubSettingAlrabeeaTimes> arrayListItem;
    private Context context;
    private LayoutInflater layoutInflater;
    private SettingsAdapterCallback mCallback;
    /**
     * When false, no row shows its spacer view. Only the four-argument boolean constructor can set
     * it false; the other constructors set it true.
     */
    private boolean isShowSpace;

    /**
     * Leaves the adapter in the same state as the three-argument constructor, with spacers shown.
     */
    public MainSettingsAdapter(Context context, List<SubSettingAlrabeeaTimes> arrayListItem,SettingsAdapterCallback callback,Integer x) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = callback;
        this.isShowSpace = true;
        this.layoutInflater = LayoutInflater.from(context);
    }
    /**
     * Leaves the adapter in the same state as the three-argument constructor; the static TAG is
     * still the value sent in callbacks.
     */
    public MainSettingsAdapter(Context context, List<SubSettingAlrabeeaTimes> arrayListItem,SettingsAdapterCallback callback,String TAG,int x) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = callback;
        this.isShowSpace = true;
        this.layoutInflater = LayoutInflater.from(context);
    }
    public MainSettingsAdapter(Context context, List<SubSettingAlrabeeaTimes> arrayListItem,SettingsAdapterCallback callback) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = callback;
        this.isShowSpace = true;
        this.layoutInflater = LayoutInflater.from(context);
    }
    /**
     * The only constructor that lets the caller hide the spacers between rows.
     */
    public MainSettingsAdapter(Context context, List<SubSettingAlrabeeaTimes> arrayListItem,SettingsAdapterCallback callback,boolean isShowSpace) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = callback;
        this.isShowSpace = isShowSpace;
        this.layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public MainSettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item kind uses this one layout, which holds all option widgets; onBind decides
        // which of them are visible.
        View view = layoutInflater.inflate(R.layout.layout_list_item_sub_setting, parent, false);
        return new MainSettingsHolder(view);
    }

    @Override
    public void onBindViewHolder(MainSettingsHolder holder, int position) {
        // The holder reads the item at this position from the shared list on every bind.
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    public void add(SubSettingAlrabeeaTimes subSettingAlrabeeaTimes) {
        // A null item is ignored, so no insert is notified.
        if(subSettingAlrabeeaTimes == null)return;
        // The size taken before adding is the new item's index; with 3 items, the new one is
        // inserted and notified at 3.
        int index = arrayListItem.size();
        arrayListItem.add(subSettingAlrabeeaTimes);
        notifyItemInserted(index);
    }
    public void addAll(List<SubSettingAlrabeeaTimes> subSettingAlrabeeaTimesList) {
        // A null or empty list is skipped, so no zero-length range is notified.
        if(subSettingAlrabeeaTimesList == null || subSettingAlrabeeaTimesList.size() ==0)return;
        int index = arrayListItem.size();
        arrayListItem.addAll(subSettingAlrabeeaTimesList);
        // The range starts at the old size; adding 2 items to 5 notifies positions 5 and 6.
        notifyItemRangeInserted(index, subSettingAlrabeeaTimesList.size());
    }
    public void remove(int position) {
        // Out-of-range positions are ignored rather than throwing.
        if(position < 0 || position >= getItemCount())return;
        arrayListItem.remove(position);
        notifyItemRemoved(position);
    }
    public void removeLastItem() {
        int index = arrayListItem.size()-1;
        // An empty list gives -1 here, so nothing is removed.
        if(index < 0)return;
        arrayListItem.remove(index);
        notifyItemRemoved(index);
    }
    public SubSettingAlrabeeaTimes getItem(int position) {
        // Returns null rather than throwing for an out-of-range position.
        if(position < 0 || position >= getItemCount())return null;
        return arrayListItem.get(position);
    }
    public SubSettingAlrabeeaTimes getByTag(Object tag) {
        for(SubSettingAlrabeeaTimes subSettingAlrabeeaTimes:arrayListItem){
            // Compares with ==, so the tag must be the very same object stored on the item, not
            // merely an equal one; the first match wins.
            if(subSettingAlrabeeaTimes.getTag() == tag)
                return subSettingAlrabeeaTimes;
        }
        return null;
    }
    public int getPositionByTag(Object tag) {
        for(int i=0;i<arrayListItem.size();i++){
            if(arrayListItem.get(i).getTag() == tag)
                return i;
        }
        // -1 means no item holds this tag object.
        return -1;
    }
    /**
     * Unlike the lookups above, this notifies every row whose tag matches, not just the first.
     */
    public void notifyItemChangedByTag(Object tag) {
        for(int i=0;i<arrayListItem.size();i++){
            if(arrayListItem.get(i).getTag() == tag)
                notifyItemChanged(i);
        }
    }

    public void clear() {
        arrayListItem.clear();
        // A full refresh, because no single range describes the removal of every row.
        notifyDataSetChanged();
    }

    public SubSettingAlrabeeaTimes getLastItem() {
        if(getItemCount() == 0)
            return null;
        return arrayListItem.get(arrayListItem.size()-1);
    }
    public void setItem(int position, SubSettingAlrabeeaTimes subSettingAlrabeeaTimes) {
        // A null item or an out-of-range position leaves the list unchanged.
        if(position < 0 || position >= getItemCount() || subSettingAlrabeeaTimes == null)return;
        arrayListItem.set(position, subSettingAlrabeeaTimes);
        notifyItemChanged(position);
    }

    /**
     * An inner, non-static class, so it reads the adapter's list, callback, context and
     * isShowSpace directly.
     */
    class MainSettingsHolder extends RecyclerView.ViewHolder{
        private static final int PERMISSION_CODE = 103;
        private TextView titleTextView,descriptionTextView;
        private RadioGroup optionsRadioGroup;
        private RadioButton option1AppCompatRadioButton,option2AppCompatRadioButton,option3AppCompatRadioButton;
        private Spinner optionsSpinner;
        private LinearLayout optionsLinearLayout,viewsLinearLayout,addMinusNumberLayout;
        private Switch optionSwitch;
        private TextView optionTextView;
        private CheckBox optionCheckBox,isEnableCheckBox
                ;
        private Button addButton,iconsetting;
        private TextView addTimeTextView;
        private Button addPrayerTimeButton,minusPrayerTimeButton;
        private ViewGroup constraintLayout;
        private TextView editPrayerTimeTextView;
        /**
         * Held in a field so that the picker's own result callback can dismiss it.
         */
        private TimePickerDialog timePickerDialog;
        private Dialog loadingDialog;
        private View spaceView;
        /**
         * The last spinner position this holder has seen, or -1 before any spinner bind. It is
         * reset on each spinner bind, and it lets the listener tell user changes apart from the
         * selection event fired by setSelection.
         */
        public int currentSelectedIndex = -1;
        public MainSettingsHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title_TextView_SubSettingsHolder);
            descriptionTextView = view.findViewById(R.id.description_TextView_SubSettingsHolder);
            optionsRadioGroup = view.findViewById(R.id.options_RadioGroup_SubSettingsHolder);
            option1AppCompatRadioButton = view.findViewById(R.id.option1_AppCompatRadioButton_SubSettingsHolder);
            option2AppCompatRadioButton = view.findViewById(R.id.option2_AppCompatRadioButton_SubSettingsHolder);
            option3AppCompatRadioButton = view.findViewById(R.id.option3_AppCompatRadioButton_SubSettingsHolder);
            optionsSpinner = view.findViewById(R.id.options_Spinner_SubSettingsHolder);
            optionsLinearLayout = view.findViewById(R.id.options_LinearLayout_SubSettingsHolder);
            optionSwitch = view.findViewById(R.id.option_Switch_SubSettingsHolder);
            optionTextView = view.findViewById(R.id.option_TextView_SubSettingsHolder);
            optionCheckBox = view.findViewById(R.id.option_CheckBox_SubSettingsHolder);
            viewsLinearLayout = view.findViewById(R.id.views_LinearLayout_SubSettingsHolder);
            addButton = view.findViewById(R.id.add_Button_SubSettingsHolder);
            isEnableCheckBox = view.findViewById(R.id.isEnable_CheckBox_SubSettingsHolder);
            iconsetting = view.findViewById(R.id.addPrayerTime_Button_SubSettingsHolderSetting);
            addTimeTextView = view.findViewById(R.id.addTime_TextView_SubSettingsHolder);
            addMinusNumberLayout = view.findViewById(R.id.addMinusNumber_LinearLayout_SubSettingsHolder);
            addPrayerTimeButton = view.findViewById(R.id.addPrayerTime_Button_SubSettingsHolder);
            editPrayerTimeTextView = view.findViewById(R.id.editPrayerTime_TextView_SubSettingsHolder);
            minusPrayerTimeButton = view.findViewById(R.id.minusPrayerTime_Button_SubSettingsHolder);
            constraintLayout = view.findViewById(R.id.constraintLayoutall);
            spaceView = view.findViewById(R.id.space_View_SubSettingsHolder);
        }

        public void onBind(final int position) {
            // The spacer shows under every row but the last. With 5 items, position 4 gives 4+1 <
            // 5, which is false, so that spacer is hidden.
            if(position+1 < getItemCount() && isShowSpace)
                spaceView.setVisibility(View.VISIBLE);
            else
                spaceView.setVisibility(View.GONE);

            final SubSettingAlrabeeaTimes subSettingAlrabeeaTimes = arrayListItem.get(position);
            titleTextView.setText(subSettingAlrabeeaTimes.getTitle());

            // A recycled holder may still show the widget of the kind it was last bound to, so
            // every option widget is hidden before the switch shows the one for this item.
            optionsRadioGroup.setVisibility(View.GONE);
            optionsSpinner.setVisibility(View.GONE);
            optionsLinearLayout.setVisibility(View.GONE);
            optionCheckBox.setVisibility(View.GONE);
            addMinusNumberLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            addTimeTextView.setVisibility(View.GONE);
            // Only a text row that asks for callbacks sets a row click below.
            itemView.setOnClickListener(null);

            // Sends 1 or 0 from the box state after the click. It does not change the item, so the
            // row expands or collapses only after the item's enable flag is updated and the row is
            // bound again.
            isEnableCheckBox.setOnClickListener(v -> {
                if(mCallback != null)
                    mCallback.onItemClick(ViewsAlrabeeaTimes.ENABLE_BUTTON,position,(isEnableCheckBox.isChecked()?1:0),TAG);
            });
            //region if enable show description ,radio or others
            if(subSettingAlrabeeaTimes.isShowEnableButton()){
                // With the enable box shown, the option area and description appear only while the
                // item is enabled. getDescription must not return null, because isEmpty is called
                // on it.
                isEnableCheckBox.setChecked(subSettingAlrabeeaTimes.isEnable());
                isEnableCheckBox.setVisibility(View.VISIBLE);
                if(subSettingAlrabeeaTimes.isEnable()){
                    viewsLinearLayout.setVisibility(View.VISIBLE);
                    if(subSettingAlrabeeaTimes.getDescription().isEmpty())
                        descriptionTextView.setVisibility(View.GONE);
                    else
                        descriptionTextView.setVisibility(View.VISIBLE);
                }else {
                    viewsLinearLayout.setVisibility(View.GONE);
                    descriptionTextView.setVisibility(View.GONE);
                }
            }else {
                isEnableCheckBox.setVisibility(View.GONE);
                viewsLinearLayout.setVisibility(View.VISIBLE);
                if(subSettingAlrabeeaTimes.getDescription().isEmpty())
                    descriptionTextView.setVisibility(View.GONE);
                else
                    descriptionTextView.setVisibility(View.VISIBLE);
            }
            //endregion

            //region show or hide icon if isPray
            if(subSettingAlrabeeaTimes.isPray()){
                // isEnabled here is a separate flag from isEnable above; when it is false, the
                // whole constraint layout of a pray row is hidden.
                if(subSettingAlrabeeaTimes.isEnabled()){
                    constraintLayout.setVisibility(View.VISIBLE);
                    iconsetting.setVisibility(View.VISIBLE);
                }else {
                    constraintLayout.setVisibility(View.GONE);
                    iconsetting.setVisibility(View.GONE);
                }
                // At positions 1 and 3 through 7 the icon stays hidden even on an enabled pray
                // row, so it can show only at position 0, position 2 or positions above 7.
                if(position==1 || position==3 || position==4 || position==5 || position==6 || position==7)
                    iconsetting.setVisibility(View.GONE);
            }else {
                constraintLayout.setVisibility(View.VISIBLE);
                iconsetting.setVisibility(View.GONE);
            }
            //endregion

            //region hide and show callback
            iconsetting.setOnClickListener(v -> {
                subSettingAlrabeeaTimes.setisShowSpace(false);
                if(!arrayListItem.get(position+1).isShowSpace()){
                    arrayListItem.get(position+2).setEnabled(true);
                    notifyItemChanged(position+2);
                }
                arrayListItem.get(position+1).setEnabled(true);
                // These rows are bound again so that they read the new isEnabled and show-space
                // flags; position+2 is notified only inside the branch above.
                notifyItemChanged(position);
                notifyItemChanged(position+1);
            });
            //endregion
            //region setup all information

            switch (subSettingAlrabeeaTimes.getViewsAlrabeeaTimes()){
                case TEXT_VIEW:
                    titleTextView.setText(subSettingAlrabeeaTimes.getTitle());
                    descriptionTextView.setText(subSettingAlrabeeaTimes.getDescription());
                    // Only when the item asks for callbacks does a click on the row report, with
                    // the position sent as both the position and the value.
                    if(subSettingAlrabeeaTimes.isEnableCallback())
                        itemView.setOnClickListener(v -> {
                            if(mCallback != null)
                                mCallback.onItemClick(ViewsAlrabeeaTimes.TEXT_VIEW,position,position,TAG);
                        });
                    break;
                case RADIO_BUTTON:
                    final List<String> list = subSettingAlrabeeaTimes.getDescriptionList();
                    final int listSize = list.size();
                    // Returning ends onBind, and the switch is its last step, so the row shows
                    // with its radio group still hidden.
                    if(listSize == 0)
                        return;
                    optionsRadioGroup.setVisibility(View.VISIBLE);
                    // A recycled holder still has the listener of the row it showed before.
                    optionsRadioGroup.setOnCheckedChangeListener(null);
                    // At most three choices are shown; with a list of 5, only the first three
                    // appear.
                    option1AppCompatRadioButton.setVisibility(View.GONE);
                    option2AppCompatRadioButton.setVisibility(View.GONE);
                    option3AppCompatRadioButton.setVisibility(View.GONE);
                    option1AppCompatRadioButton.setText(list.get(0));
                    option1AppCompatRadioButton.setVisibility(View.VISIBLE);
                    if(listSize > 1){
                        option2AppCompatRadioButton.setText(list.get(1));
                        option2AppCompatRadioButton.setVisibility(View.VISIBLE);
                    }
                    if(listSize > 2){
                        option3AppCompatRadioButton.setText(list.get(2));
                        option3AppCompatRadioButton.setVisibility(View.VISIBLE);
                    }
                    // Values 0 to 2 check the matching button. Because the group listener was
                    // cleared above, this check does not report. Any other value leaves whatever
                    // check the recycled group already had.
                    if(subSettingAlrabeeaTimes.getPositionCheck() == 2)
                        option3AppCompatRadioButton.setChecked(true);
                    else if(subSettingAlrabeeaTimes.getPositionCheck() == 1)
                        option2AppCompatRadioButton.setChecked(true);
                    else if(subSettingAlrabeeaTimes.getPositionCheck() == 0)
                        option1AppCompatRadioButton.setChecked(true);

                    if(mCallback != null) {
                        // The reported value comes from which button is checked, not from
                        // checkedId. With the third button checked, the first line gives 0 and the
                        // second gives 2. The item's positionCheck is not updated here.
                        optionsRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                            int checkedPosition = option2AppCompatRadioButton.isChecked()?1:0;
                            checkedPosition = option3AppCompatRadioButton.isChecked()?2:checkedPosition;
                            mCallback.onItemClick(ViewsAlrabeeaTimes.RADIO_BUTTON,position,checkedPosition,subSettingAlrabeeaTimes.getTitle());
                        });
                    }
                    break;
                case SPINNER:
                    optionsSpinner.setVisibility(View.VISIBLE);
                    // A recycled holder still has the listener of the row it showed before.
                    optionsSpinner.setOnItemSelectedListener(null);

                    // A new adapter is built from the item's object list on every bind.
                    SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context,subSettingAlrabeeaTimes.getObjectList());
                    optionsSpinner.setAdapter(spinnerAdapter);
                    // The item's default value sets the starting selection. Picking another entry
                    // does not update it, so binding the row again restores this value.
                    final int index = subSettingAlrabeeaTimes.getPositionDefaultValue();
                    optionsSpinner.setSelection(index);
                    optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                            // only report real changes, not the initial selection
                            if(mCallback != null) {
                                // Only a selection that differs from the last one seen is
                                // reported, and none is reported while the index is still -1.
                                if(currentSelectedIndex >= 0 && position1 != currentSelectedIndex)
                                    mCallback.onItemClick(ViewsAlrabeeaTimes.SPINNER,position,position1,subSettingAlrabeeaTimes.getTitle());
                            }
                            currentSelectedIndex = position1;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Recording the selection right after setSelection makes the selection event
                    // that follows see an equal index and stay silent. With a default of 2, the
                    // event for 2 is ignored, while a later pick of 4 reports 4 and stores it.
                    currentSelectedIndex = optionsSpinner.getSelectedItemPosition();
                    break;
                case SWITCH:
                    optionsLinearLayout.setVisibility(View.VISIBLE);
                    optionTextView.setText(subSettingAlrabeeaTimes.getDescription());
                    // A recycled holder still has the listener of the row it showed before.
                    optionSwitch.setOnCheckedChangeListener(null);
                    // Checking before the new listener is attached keeps binding from reporting a
                    // change.
                    optionSwitch.setChecked(subSettingAlrabeeaTimes.isChecked());
                    // The item is updated before the callback, so a rebind during the callback
                    // already shows the new state.
                    optionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        subSettingAlrabeeaTimes.setChecked(isChecked);
                        if(mCallback != null)
                            mCallback.onItemClick(ViewsAlrabeeaTimes.SWITCH,position,(isChecked?1:0),subSettingAlrabeeaTimes.getTitle());
                    });
                    break;
                case CHECK_BOX:
                    optionCheckBox.setVisibility(View.VISIBLE);
                    final String txt = subSettingAlrabeeaTimes.getDescription();
                    optionCheckBox.setText(txt);
                    // This listener is attached before setChecked, but it reports only when the
                    // box differs from the item. The setChecked below passes the item's own value,
                    // so binding stays silent.
                    optionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(isChecked != subSettingAlrabeeaTimes.isChecked()){
                            if(mCallback != null)
                                mCallback.onItemClick(ViewsAlrabeeaTimes.CHECK_BOX,position,(isChecked?1:0),subSettingAlrabeeaTimes.getTitle());
                            // Updating the item keeps later checks of the same state from being
                            // reported twice.
                            subSettingAlrabeeaTimes.setChecked(isChecked);
                            arrayListItem.get(position).setChecked(isChecked);
                        }
                    });
                    optionCheckBox.setChecked(subSettingAlrabeeaTimes.isChecked());
                    break;
                case ADD_MINUS_NUMBER:
                    addMinusNumberLayout.setVisibility(View.VISIBLE);
                    // A one-element array lets both button lambdas change the same count.
                    final int[] counterNumber = new int[]{subSettingAlrabeeaTimes.getPositionDefaultValue()};
                    titleTextView.setText(subSettingAlrabeeaTimes.getTitle());
                    descriptionTextView.setText(subSettingAlrabeeaTimes.getDescription());
                    editPrayerTimeTextView.setText(String.valueOf(counterNumber[0]));
                    addPrayerTimeButton.setOnClickListener(v -> {
                        // There is no upper limit on the count.
                        counterNumber[0]++;
                        // Kept on the item, so the row shows this count when it is bound again.
                        subSettingAlrabeeaTimes.setPositionDefaultValue(counterNumber[0]);
                        editPrayerTimeTextView.setText(String.valueOf(counterNumber[0]));
                        if(mCallback != null)
                            mCallback.onItemClick(ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,position,counterNumber[0],subSettingAlrabeeaTimes.getTitle());
                    });
                    minusPrayerTimeButton.setOnClickListener(v -> {
                        counterNumber[0]--;
                        // Unless the item allows negatives, the count stops at zero. From 0, a
                        // press gives -1, which is clamped back to 0; with isMinus true it stays
                        // -1.
                        if(!subSettingAlrabeeaTimes.isMinus() && counterNumber[0] < 0)
                            counterNumber[0] = 0;
                        subSettingAlrabeeaTimes.setPositionDefaultValue(counterNumber[0]);
                        editPrayerTimeTextView.setText(String.valueOf(counterNumber[0]));
                        if(mCallback != null)
                            mCallback.onItemClick(ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,position,counterNumber[0],subSettingAlrabeeaTimes.getTitle());
                    });
                    break;
                case TIME_PICKER:
                    addTimeTextView.setVisibility(View.VISIBLE);
                    // Held in an array so that it can be captured by the listeners below.
                    final String[] timeOfIkama = {subSettingAlrabeeaTimes.getPositionDefaultValueString()};
                    titleTextView.setText(subSettingAlrabeeaTimes.getTitle());
                    descriptionTextView.setText(subSettingAlrabeeaTimes.getDescription());
                    addTimeTextView.setText(Utils.getTimeWith12(timeOfIkama[0]));
                    addTimeTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shown 12-hour text is turned back to 24-hour form and split on
                            // ':'. A part that fails to parse, or a missing minute part, leaves
                            // that field at 0; "07:30" gives hour 7 and minute 30.
                            final String txt = Utils.getTimeWith24(addTimeTextView.getText().toString());
                            int hour = 0,minute = 0;
                            if(txt.split(":").length > 0){
                                try {
                                    hour = Integer.parseInt(txt.split(":")[0]);
                                }catch (Exception ignored){}
                                try {
                                    minute = Integer.parseInt(txt.split(":")[1]);
                                }catch (Exception ignored){}
                            }
                            // The picker opens at the shown time; the false argument asks for
                            // 12-hour mode.
                            timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute1, second) -> {
                                timePickerDialog.dismiss();

                                // Stores zero-padded 24-hour time: hour 7 and minute 5 give
                                // "07:05", while hour 14 and minute 30 give "14:30".
                                subSettingAlrabeeaTimes.setPositionDefaultValueString((hourOfDay<10?"0"+hourOfDay:hourOfDay)+":"+(minute1<10?"0"+minute1:minute1));
                                addTimeTextView.setText(Utils.getTimeWith12(subSettingAlrabeeaTimes.getPositionDefaultValueString()));
                                arrayListItem.get(position).setPositionDefaultValueString(subSettingAlrabeeaTimes.getPositionDefaultValueString());
                                // The callback's value is the position, not the time, so the
                                // receiver reads the new time from the item.
                                if(mCallback != null)
                                    mCallback.onItemClick(ViewsAlrabeeaTimes.TIME_PICKER,position,position,subSettingAlrabeeaTimes.getTitle());
                            }, hour, minute, false);
                            // The context must be an AppCompatActivity, or this cast throws when
                            // the time is tapped.
                            timePickerDialog.show(((AppCompatActivity)context).getFragmentManager(), context.getString(R.string.time_of_ikama));
                        }
                    });
                    break;
                case BUTTON:
                    // The description becomes the button's label, so the separate description text
                    // is hidden.
                    descriptionTextView.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                    titleTextView.setText(subSettingAlrabeeaTimes.getTitle());
                    addButton.setText(subSettingAlrabeeaTimes.getDescription());
                    // Clicks always report 0 as the value.
                    addButton.setOnClickListener(v -> {
                        if(mCallback != null)
                            mCallback.onItemClick(ViewsAlrabeeaTimes.BUTTON,position,0,subSettingAlrabeeaTimes.getTitle());
                    });
                    break;
                default:
                    break;
            }
            //endregion
        }
    }
}
