/*
 * Fills the word details screen from the launching intent alone; nothing is read from the database
 * here. DICMODE decides which language views are hidden. Each shown word text goes through a
 * WordLinker built for that mode, while the pronunciations, HSK level and favourite status are set
 * as plain text.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.WordLinker;

/**
 * Shows the word sent in the extras, only in the languages of its DICMODE. Each shown word text
 * links its words to their own details in the same mode.
 */
public class WordDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details);
        Intent intent = getIntent();
        // A missing DICMODE counts as 0, which hides no view.
        int mode = intent.getIntExtra("DICMODE", 0);
        WordLinker linker = new WordLinker(this, mode);
        TextView english = findViewById(R.id.txtDetailEnglish);
        TextView bangla = findViewById(R.id.txtDetailBangla);
        TextView banglaPron = findViewById(R.id.txtDetailBanglaPron);
        TextView chinese = findViewById(R.id.txtDetailChinese);
        TextView chinesePron = findViewById(R.id.txtDetailChinesePron);

        // Mode 1 has no English, mode 2 no Chinese and mode 3 no Bangla.
        if (mode == 1) {
            english.setVisibility(View.GONE);
        } else {
            linker.linkEnglishWords(intent.getStringExtra("INTENTENGLISH"), english);
        }
        if (mode == 3) {
            bangla.setVisibility(View.GONE);
            banglaPron.setVisibility(View.GONE);
        } else {
            linker.linkBanglaWords(intent.getStringExtra("INTENTBANGLA"), bangla);
            banglaPron.setText(intent.getStringExtra("INTENTPRONCBANGLA"));
        }
        if (mode == 2) {
            chinese.setVisibility(View.GONE);
            chinesePron.setVisibility(View.GONE);
        } else {
            linker.linkChineseWords(intent.getStringExtra("INTENTCHINESE"), chinese);
            chinesePron.setText(intent.getStringExtra("INTENTPRONCCHINESE"));
        }

        TextView hsk = findViewById(R.id.txtDetailHsk);
        // A missing level shows as 0 in the hsklevel format string.
        hsk.setText(getString(R.string.hsklevel, intent.getIntExtra("INTENTHSKELEVEL", 0)));
        TextView favorite = findViewById(R.id.txtDetailFav);
        // Only the value 1 counts as a favourite; a missing extra defaults to 0 and shows notfav.
        favorite.setText(intent.getIntExtra("ISFAV", 0) == 1 ? R.string.isfav : R.string.notfav);
    }
}
