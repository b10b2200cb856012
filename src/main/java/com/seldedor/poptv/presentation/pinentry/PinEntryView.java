/*
 * Builds a horizontal row holding a 1×1 invisible number field followed by square boxes, and
 * copies the field's text into the boxes after every edit. Taps on the row or on any box focus the
 * hidden field and ask for the soft keyboard, so all typing reaches the field and the boxes only
 * display it. getText, setText, clearText and addTextChangedListener all act on that field, and
 * focus requests on the row are passed to it.
 */
package com.seldedor.poptv.presentation.pinentry;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldedor.poptv.R;

/**
 * A row of digit boxes for a PIN or OTP. Child 0 is the EditText that takes the keys (so callers
 * may focus it); the boxes after it show the digits typed so far, the next box to fill selected.
 */
public class PinEntryView extends LinearLayout {

    /**
     * Sets both the number of boxes and the field's length limit, so the text never holds more
     * characters than there are boxes.
     */
    public static final int DIGITS = 4;

    private final EditText editText;
    private final TextView[] boxes = new TextView[DIGITS];

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter also trims text passed to setText, so "123456" is kept as "1234".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text, a transparent background and a hidden cursor keep the field invisible
        // while it still takes focus and input; only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        addView(editText, new LayoutParams(1, 1));

        // Sizes are in dp: at a density of 2.0, each box is 96 px square with an 8 px margin on
        // every side.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DIGITS; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.WHITE);
            box.setBackgroundResource(R.drawable.shape_background);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(box, lp);
            box.setOnClickListener(v -> focusInput());
            boxes[i] = box;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText and clearText, so the boxes always
                // match the field.
                showDigits();
            }
        });
        setOnClickListener(v -> focusInput());
        // Run once at construction so the first box starts selected while the text is empty.
        showDigits();
    }

    private void showDigits() {
        Editable text = editText.getText();
        for (int i = 0; i < DIGITS; i++) {
            // With the text "12", boxes 0 and 1 show 1 and 2, and boxes 2 and 3 are blank.
            boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
            // Only the box at index text.length() gets the selection shape: with "12" that is box
            // 2, and with all four digits no box is selected, since index 4 is past the last box.
            boxes[i].setBackgroundResource(i == text.length() ? R.drawable.shape_background_selection : R.drawable.shape_background);
        }
    }

    private void focusInput() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method service is returned, the field still gets focus but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        // Puts the cursor at the end so further typing appends; the length is read after the
        // filter has trimmed the text.
        editText.setSelection(editText.getText().length());
    }

    public void clearText() {
        editText.setText("");
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * Sends focus to the hidden field, so calling requestFocus on this view puts keyboard input
     * there rather than on the layout.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }
}
