/*
 * Exercises small helpers in turn. These are a text file round trip and its failure results, a
 * missing typeface, dp and sp conversion at a fixed density, HTML turned into spans, CursorList
 * traversal, and IntArray string conversion.
 */
package heb.apps.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.StyleSpan;

import heb.apps.graphics.Typefaces;
import heb.apps.io.TextFileReader;
import heb.apps.io.TextFileWriter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "xxhdpi")
    public void toolsGiveTheirResults() {
        File file = new File(context.getFilesDir(), "notes.txt");
        assertTrue(TextFileWriter.writeFile(file.getPath(), "שורה\nline 2\n"));
        assertEquals("שורה\nline 2\n", TextFileReader.readFile(file));
        // Reading a missing file gives null, not an exception.
        assertNull(TextFileReader.readFile(new File(context.getFilesDir(), "missing.txt")));
        // A path under a regular file cannot be created, so writeFile reports false.
        assertFalse(TextFileWriter.writeFile(new File(file, "under-a-file.txt").getPath(), "x"));
        assertNull(Typefaces.get(context, "fonts/missing.ttf"));

        // The xxhdpi qualifier gives a density of 3, so 16 dp is 48 px and 14 sp is 42 px at the
        // default font scale.
        assertEquals(48f, UnitConverter.convertDpiToPixels(context, 16), 0f);
        assertEquals(42, UnitConverter.convertSpToPixels(context, 14));

        Spanned html = HtmlSupport.fromHtml("<b>שלום</b> עולם");
        assertEquals("שלום עולם", html.toString());
        // Only the first four characters, the bold word, carry a StyleSpan.
        assertEquals(1, html.getSpans(0, 4, StyleSpan.class).length);

        CursorList<String> list = new CursorList<>();
        list.add("a");
        list.add("b");
        String read = "";
        // canMoveNext and next walk "a" then "b". moveToFirst resets the cursor so the next call
        // to next returns "a" again, giving "aba".
        while (list.canMoveNext()) {
            read += list.next();
        }
        list.moveToFirst();
        assertEquals("aba", read + list.next());
    }

    @Test
    public void intArrayRoundTrip() {
        // A negative value survives the round trip, and an empty array becomes a string that
        // parses back to an empty array.
        int[] ids = {3, -1, 20};
        assertEquals("3,-1,20", IntArray.convertToString(ids));
        assertArrayEquals(ids, IntArray.parseIntArray(IntArray.convertToString(ids)));
        assertArrayEquals(new int[0], IntArray.parseIntArray(IntArray.convertToString(new int[0])));
    }
}
