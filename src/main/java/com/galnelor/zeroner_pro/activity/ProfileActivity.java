/*
 * Holds the profile values as public strings for ProfileCompleteFragment and listens on EventBus
 * for row events. Each TO_* event opens a dialog. A confirmed choice updates the fields here and
 * posts VALUE_CHANGED. Height and weight keep metric and imperial forms side by side, and
 * setHeight and setWeight update each pair together.
 */
package com.galnelor.zeroner_pro.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.fragment.ProfileCompleteFragment;
import com.galnelor.zeroner_pro.moldel.eventbus.EventProfileChanged;

import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * First-use profile: ProfileCompleteFragment shows the values held here, and each of its rows
 * opens the page (a picker) for gender, height, weight or birthday. A changed value is posted
 * back as EventProfileChanged.VALUE_CHANGED.
 */
public class ProfileActivity extends BaseActivity2 {
    public String gender;
    /**
     * Defaults until the user picks a date; month is set in onCreate to the first entry of
     * months_items.
     */
    public String day = "1";
    public String month;
    public String year = "1990";
    /** 0 for lbs, 1 for kg, as weight_units_items. */
    public int weight_type = 1;
    /**
     * The starting values agree: 60 kg is 132 lbs and 170 cm is 5 ft 7 in, as setWeight and
     * setHeight compute.
     */
    public String kg = "60";
    public String lbs = "132";
    public String cm = "170";
    public String ft = "5";
    public String inch = "7";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitleText(R.string.profile_title);
        // The default gender is the second entry of gender_select_items.
        gender = getResources().getStringArray(R.array.gender_select_items)[1];
        month = getResources().getStringArray(R.array.months_items)[0];
        EventBus.getDefault().register(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.profile_container, new ProfileCompleteFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting through the decor view sends VALUE_CHANGED on a later main-thread pass rather
        // than inside onResume, each time the screen comes back.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.VALUE_CHANGED));
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void changed() {
        EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.VALUE_CHANGED));
    }

    /**
     * EventBus calls this method on the main thread because of its name; types other than the four
     * TO_* cases are ignored.
     */
    public void onEventMainThread(EventProfileChanged event) {
        switch (event.getType()) {
            case EventProfileChanged.TO_GENDER_FRAGMENT:
                final String[] genders = getResources().getStringArray(R.array.gender_select_items);
                new AlertDialog.Builder(this).setTitle(R.string.gender).setItems(genders, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gender = genders[which];
                        changed();
                    }
                }).show();
                break;
            case EventProfileChanged.TO_HEIGHT_FRAGMENT:
                pick(R.string.height, 100, 230, Integer.parseInt(cm), new OnPicked() {
                    @Override
                    public void onPicked(int value) {
                        setHeight(value);
                    }
                });
                break;
            case EventProfileChanged.TO_WEIGHT_FRAGMENT:
                // The kg string may hold a fraction, so it is rounded to the picker's whole-number
                // range of 20 to 200.
                pick(R.string.weight, 20, 200, Math.round(Float.parseFloat(kg)), new OnPicked() {
                    @Override
                    public void onPicked(int value) {
                        setWeight(value);
                    }
                });
                break;
            case EventProfileChanged.TO_BIRTHDAY_FRAGMENT:
                final String[] months = getResources().getStringArray(R.array.months_items);
                // The month is kept by its display name, so its index is looked up; if the name is
                // not found, indexOf gives -1 and Math.max falls back to the first month.
                int monthIndex = java.util.Arrays.asList(months).indexOf(month);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {
                        year = String.valueOf(y);
                        // DatePicker months are 0-based, matching the index into months_items.
                        month = months[m];
                        day = String.valueOf(d);
                        changed();
                    }
                }, Integer.parseInt(year), Math.max(0, monthIndex), Integer.parseInt(day)).show();
                break;
        }
    }

    /** Height in whole centimetres, and in feet and inches. */
    public void setHeight(int centimetres) {
        cm = String.valueOf(centimetres);
        // Converts through total inches: 170 / 2.54 = 66.93, rounding to 67, which is 5 ft 7 in.
        int inches = Math.round(centimetres / 2.54f);
        ft = String.valueOf(inches / 12);
        inch = String.valueOf(inches % 12);
        changed();
    }

    /** Weight in whole kilograms, and in pounds. */
    public void setWeight(int kilograms) {
        // Locale.US keeps the digits ASCII, so Float.parseFloat in the weight case can read kg
        // back.
        kg = String.format(Locale.US, "%d", kilograms);
        lbs = String.valueOf(Math.round(kilograms * 2.2046226f));
        changed();
    }

    private interface OnPicked {
        void onPicked(int value);
    }

    private void pick(int title, int min, int max, int value, final OnPicked onPicked) {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Only the confirm button reports the picked value; dismissing the dialog changes nothing.
        new AlertDialog.Builder(this).setTitle(title).setView(picker)
                .setPositiveButton(R.string.common_cormfir, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPicked.onPicked(picker.getValue());
                    }
                }).show();
    }
}
