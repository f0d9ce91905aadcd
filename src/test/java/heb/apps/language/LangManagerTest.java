/*
 * Checks how LangManager picks a language from the device locale and from its stored choice in the
 * LANG_MEMORY preferences. It also checks that updateResources switches both the resource
 * configuration and the default Locale, so the support library's strings follow. setLang stores a
 * choice that a later initLang, or a new LangManager, reads back.
 */
package heb.apps.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import heb.apps.support.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LangManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void callerStartsWithTheDeviceLanguageAndAppliesTheStoredOne() {
        LangManager lm = new LangManager(context);
        lm.initLang();
        // Robolectric's default locale is English, so the device language is taken.
        assertEquals("en", lm.getLang().getLanguage());
        assertEquals("Select date", context.getString(R.string.select_date));

        // Entry 0 is the Hebrew language; updateResources applies it to the application's
        // resources.
        lm.setLang(lm.getSupportLangs()[0]);
        lm.updateResources();
        // The library's words follow the stored language.
        assertEquals("בחר תאריך", context.getString(R.string.select_date));
        Locale applied = context.getResources().getConfiguration().getLocales().get(0);
        assertEquals("iw_IL", applied.getLanguage() + "_" + applied.getCountry());
        assertEquals(applied, Locale.getDefault());
        // A stored choice is kept by the next start.
        lm.initLang();
        assertEquals("iw", new LangManager(context).getLang().getLanguage());
    }

    @Test
    public void supportedLanguagesMatchTheDeviceOrFallBackToTheFirst() {
        Lang[] langs = new LangManager(context).getSupportLangs();
        assertEquals(2, langs.length);
        assertEquals("עברית", langs[0].getName());
        assertEquals("en", langs[1].getLanguage());
        for (Lang lang : langs) {
            // Each supported entry must convert to a Locale.
            assertNotNull(lang.toString(), Lang.toLocale(lang));
        }

        Locale.setDefault(new Locale("iw", "IL"));
        LangManager lm = new LangManager(context);
        lm.initLang();
        assertEquals("iw", lm.getLang().getLanguage());

        // English of another country is no match: the first language is taken.
        context.getSharedPreferences("LANG_MEMORY", 0).edit().clear().commit();
        Locale.setDefault(Locale.UK);
        lm.initLang();
        assertEquals("iw", lm.getLang().getLanguage());
    }
}
