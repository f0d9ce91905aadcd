/*
 * Feeds chunks one at a time through an EditText whose only filter is HebrewInputFilter, then
 * checks which chunks were kept. It also checks that two punctuation marks from the Hebrew Unicode
 * block, plus Latin text, do not count as Hebrew characters.
 */
package heb.apps.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HebrewInputFilterTest {

    @Test
    public void fieldTakesOnlyChunksWithAHebrewLetterOrSpace() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[] {new HebrewInputFilter()});
        // Each append is a separate call to the filter, so it judges each chunk as a whole. "12"
        // is dropped, while " " and "xא" are kept.
        for (String typed : new String[] {"abc", "שלום", "12", " ", "xא", "\u05b0", "ת"}) {
            et.append(typed);
        }
        // Nikud and Latin letters alone are dropped; a chunk with a letter is kept whole.
        assertEquals("שלום xאת", et.getText().toString());
        assertFalse(HebrewChar.containHebrewChars("\u05be\u05c3 abc"));
    }
}
