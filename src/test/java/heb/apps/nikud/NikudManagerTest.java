/*
 * Checks, under Robolectric, the label each NikudOption shows and the text NikudManager.remove
 * leaves of one verse for it, then checks that removeNikud strips only the vowel points.
 */
package heb.apps.nikud;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import heb.apps.language.LangManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NikudManagerTest {

    // Nikud, two cantillation marks, a paseq bar, a maqaf and a hyphen.
    private static final String VERSE = "בְּרֵאשִׁ֖ית | בָּרָ֣א עַל־פְּנֵי-הַמָּיִם";

    @Test
    public void eachOptionShowsItsLabelAndRemovesItsMarks() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores the language first so getText can resolve the labels; the expected labels are the
        // English ones.
        new LangManager(context).initLang();
        StringBuilder sb = new StringBuilder();
        for (NikudOption option : NikudOption.values()) {
            sb.append(option.getText(context)).append(": ").append(NikudManager.remove(option, VERSE)).append('\n');
        }
        // The second line shows the paseq bar dropped together with one of its two spaces, and
        // both the maqaf and the hyphen turned into spaces.
        assertEquals("Show nikud and cantillation: " + VERSE + "\n"
                + "Hide cantillation: בְּרֵאשִׁית בָּרָא עַל פְּנֵי הַמָּיִם\n"
                + "Hide nikud and cantillation: בראשית ברא על פני המים\n", sb.toString());
        // Search text drops only the nikud.
        assertEquals("בראש\u0596ית | בר\u05a3א על פני המים", NikudManager.removeNikud(VERSE));
    }
}
