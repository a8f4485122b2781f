/*
 * Lists the band languages as a single-choice list, checks the one passed in, and returns the
 * tapped row's position to the caller before closing. The list rows, the checked index and the
 * returned value all follow the order of NAMES.
 */
package com.galnelor.zeroner_pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnelor.zeroner_pro.activity.BaseActivity2;

/**
 * Picks the band's language. The "type" extra marks the current one; the choice goes back as
 * "language_type", the language's code in the band's numbering.
 */
public class LanguageSwitchActivity extends BaseActivity2 {
    /**
     * A language's index in this array is both the "type" value read and the value sent back, so
     * inserting an entry in the middle shifts the value of every later language.
     */
    private static final int[] NAMES = {R.string.language_english, R.string.language_chinese, R.string.language_italian,
            R.string.language_japan, R.string.language_french, R.string.language_german, R.string.language_portuguese,
            R.string.language_spanish, R.string.language_russian, R.string.language_korean, R.string.language_arabic,
            R.string.language_vietnamese};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_list);
        setLeftBackTo();
        setTitleText(R.string.language_title);
        String[] names = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) names[i] = getString(NAMES[i]);
        ListView list = findViewById(R.id.history_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        int current = getIntent().getIntExtra("type", 0);
        // A missing extra gives 0, so English is checked; a value outside 0 to 11 leaves no row
        // checked instead of throwing.
        if (current >= 0 && current < NAMES.length) list.setItemChecked(current, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("language_type", position));
                finish();
            }
        });
    }
}
