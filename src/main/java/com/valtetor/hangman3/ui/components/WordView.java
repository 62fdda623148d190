/*
 * Shows a word as a horizontal row of letter tiles. The constructor inflates a scroll view holding
 * a LinearLayout, centers it, and passes the word from the XML attribute to setWord. setWord turns
 * each character into a Letter and inflates one tile per letter, replacing any earlier row.
 */
package com.valtetor.hangman3.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.views.TextView_Evlezo;

import java.util.ArrayList;
import java.util.Iterator;

import com.valtetor.hangman3.data.Letter;

public class WordView extends RelativeLayout {
    public final Context context;
    public final LinearLayout wordLayout;

    public WordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Only attribute index 0 of the WordView styleable is read, and recycle must come after
        // that read.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.WordView);
        String word = attributes.getString(0);
        attributes.recycle();
        HorizontalScrollView scrollView = (HorizontalScrollView) ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_word,
                null);
        this.addView(scrollView);
        // Inflating with a null root drops the layout's root params, so addView supplies default
        // RelativeLayout params; that is why this cast works only after addView.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        scrollView.setLayoutParams(layoutParams);
        this.wordLayout = (LinearLayout) scrollView.findViewById(R.id.wordView_layWord);
        if (word != null && word.length() > 0) {
            this.setWord(word);
        }
    }

    public void setWord(String word) {
        // A null or empty word does nothing and leaves the current tiles in place.
        if (word != null && word.length() > 0) {
            ArrayList<Letter> letters = new ArrayList<>();

            for (int index = 0; index < word.length(); ) {
                // substring(index, index + 1) takes one UTF-16 unit, so "it's" yields four letters
                // indexed 0 to 3.
                Letter letter = new Letter(word.substring(index, index + 1), true, index);
                letters.add(letter);
                ++index;
            }

            LinearLayout layout = this.wordLayout;
            if (layout != null) {
                Context viewContext = this.context;
                LayoutInflater inflater = (LayoutInflater) viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Clearing first makes a repeated call replace the row rather than add to it.
                layout.removeAllViews();
                Iterator<Letter> iterator = letters.iterator();

                while (iterator.hasNext()) {
                    Letter letter = iterator.next();
                    TextView_Evlezo letterView = (TextView_Evlezo) inflater.inflate(R.layout.word_letter, null);
                    letterView.setText(letter.letter);
                    if (letter.letter.equals(" ")) {
                        // A space keeps its slot width but shows nothing.
                        letterView.setVisibility(View.INVISIBLE);
                    }

                    // Apostrophes and hyphens drop the fixed tile sizing, text fitting and
                    // background (resource 0 clears it), so they show as bare marks.
                    if (letter.letter.equals("'") || letter.letter.equals("-")) {
                        letterView.setFixSizeToBackground(false);
                        letterView.setForceTextFit(false);
                        letterView.setBackgroundResource(0);
                    }

                    // Tags follow the letter index; for example, the third letter gets
                    // "csh.uc_WVletter2".
                    letterView.setTag("csh.uc_WVletter" + letter.index);
                    layout.addView(letterView);
                }
            }
        }

    }
}
