/*
 * Edits the single current news message: its active flag, its text and its start and end dates.
 * The News object comes from Utils.getCurrentNews when the view is created, and every handler
 * shares it. The date pickers write into it at once, while the text and the active flag are copied
 * from the views only in save, which hands the object to Utils.setCurrentNews and leaves the
 * screen. Listeners are attached before loadData fills the views, so loading the switch state can
 * already toggle the detail layout.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bravonia.alrbea.Enum.News;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.CustomView.SpinnerAdapter;
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class NewsFragment extends AlrabeeaTimesFragment{
    SwitchCompat sw;
    Spinner spinner;
    EditText editText;
    Button eDate,sDate,saveBtn;
    News news;
    LinearLayout linearLayout;

    private SpinnerAdapter<String> adapter;
    long sDateTime ,eDateTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is fetched first because loadData, the spinner listener and pickDate all read this
        // object.
        news = Utils.getCurrentNews();
        initView(view);
        setParameter();
        setAction();
        loadData();
        
    }

    private void loadData(){
        // A CompoundButton notifies its listener only when its state changes, so viewHideUi runs
        // here only if isActive differs from the switch's inflated state; otherwise the layout
        // keeps its inflated visibility.
        sw.setChecked(news.isActive);
        Utils.setColorStateListToSwitchCompat(requireContext(),sw);
        editText.setText(news.text);
        loadButtonText();
    }

    private void loadButtonText(){
         // sDate and eDate hold epoch milliseconds, shown here as yyyy-MM-dd.
         sDate.setText(Utils.formatCalendar("yyyy-MM-dd",new Date(this.news.sDate)));
         eDate.setText(Utils.formatCalendar("yyyy-MM-dd",new Date(this.news.eDate)));
    }

    private void initView(View view){
        sw = view.findViewById(R.id.active_SwitchCompat_CreateMovingMessageFragment);
        spinner = view.findViewById(R.id.moveBetweenImage_Spinner_AddPhotoFragment);
        editText = view.findViewById(R.id.message_EditText_CreateMovingMessageFragment);
        sDate = view.findViewById(R.id.startDate_TextView_CreateMovingMessageFragment);
        eDate = view.findViewById(R.id.endDate_TextView_CreateMovingMessageFragment);
        saveBtn = view.findViewById(R.id.save_Button_CreateMovingMessageFragment);
        linearLayout = view.findViewById(R.id.layout);
        adapter = new SpinnerAdapter<>(getAppCompatActivity(),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.movingtext))));
    }

    private void setParameter(){
        spinner.setAdapter(adapter);
    }

    private void setAction(){
        sDate.setOnClickListener((view)-> pickDate(0));
        eDate.setOnClickListener((view)-> pickDate(1));
        saveBtn.setOnClickListener((view)-> save());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 restores the stored text, which also covers the selection the Spinner
                // reports when it is first laid out; other positions replace the editor text with
                // a trimmed preset from the movingtext array.
                if(position == 0)
                    editText.setText(news.text);
                else
                    editText.setText(parent.getItemAtPosition(position).toString().trim());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> viewHideUi());
    }

    private void viewHideUi(){
        linearLayout.setVisibility(sw.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void save(){
        // The dates need no copying here, because pickDate already stored them in news.
        this.news.text = editText.getText().toString();
        this.news.isActive = sw.isChecked();
        Utils.setCurrentNews(this.news);
        onBackPressed();
    }

    void pickDate(int dateType){
        // A dateType of 0 selects the start date and any other value the end date; the dialog
        // opens on the stored value.
        Calendar calendar = Utils.getCalendar(dateType == 0 ? news.sDate : news.eDate);

        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, dayOfMonth) -> {
            // Only year, month and day are overwritten, so the other fields keep what
            // Utils.getCalendar() returned. DatePickerDialog months are zero-based like
            // Calendar.MONTH, so picking the third month passes 2 and it is stored unchanged.
            Calendar c =  Utils.getCalendar();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if(dateType == 0)
                this.news.sDate = c.getTimeInMillis();
            else
                this.news.eDate = c.getTimeInMillis();
            // Only the button labels refresh; nothing is persisted until save.
            loadButtonText();

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
