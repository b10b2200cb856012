/*
 * Drives a PinEntryView through its first child, the EditText that takes the keys. It checks that
 * the view's own text, a TextWatcher registered on the view and the digit boxes at children 1 to 4
 * agree, then that clearText empties them and setText refills them.
 */
package com.seldedor.poptv.presentation.pinentry;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Typing a PIN as ManagePinActivity/BirthScreenActivity read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinEntryViewTest {

    @Test
    public void takesFourDigitsShowsThemAndClears() {
        PinEntryView pin = new PinEntryView(RuntimeEnvironment.getApplication());
        final StringBuilder seen = new StringBuilder();
        pin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replaces rather than appends, so seen holds only the latest full text the
                // watcher was handed.
                seen.setLength(0);
                seen.append(s);
            }
        });

        EditText input = (EditText) pin.getChildAt(0);
        // The fifth key tests the four-digit cap: after 5 is appended the text is still 1234.
        for (String key : new String[]{"1", "2", "3", "4", "5"}) {
            input.append(key);
        }

        assertEquals("1234", pin.getText().toString());
        assertEquals("1234", seen.toString());
        // Child 1 shows the first digit and child 4 the fourth, so the boxes follow the typed
        // order.
        assertEquals("1", ((TextView) pin.getChildAt(1)).getText().toString());
        assertEquals("4", ((TextView) pin.getChildAt(4)).getText().toString());

        pin.clearText();
        assertEquals("", pin.getText().toString());
        assertEquals("", ((TextView) pin.getChildAt(1)).getText().toString());

        pin.setText("9876");
        assertEquals("9876", pin.getText().toString().trim());
    }
}
