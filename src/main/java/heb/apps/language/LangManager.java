/*
 * Chooses, stores and applies the app language. initLang picks a saved choice, or else the
 * supported language whose codes match the device default, or else the first listed one.
 * updateResources then pushes that choice into the default Locale and the resource configuration.
 * The choice lives in LangMemory preferences, and the supported list comes from LangsXmlParser.
 */
package heb.apps.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LangManager {

    private Context context;

    public LangManager(Context context) {
        this.context = context;
    }

    /**
     * Does nothing once a language is saved, so an earlier choice survives; e.g. a device default
     * of iw with country IL picks a supported iw/IL entry, otherwise the first entry.
     */
    public void initLang() {
        Lang lang = getLang();

        if (lang == null) {
            Lang[] langs = getSupportLangs();
            Lang defaultLang = Lang.createFromLocale(Locale.getDefault());

            for (int i = 0; i < langs.length; i++) {
                Lang next = langs[i];
                if (defaultLang.equals(next)) {
                    setLang(next);
                    break;
                }
            }

            // Re-reads storage to learn whether the loop saved a match.
            if (getLang() == null) {
                setLang(langs[0]);
            }
        }
    }

    /**
     * Expects a saved language, so it should follow initLang or setLang; the locale comes from
     * Lang.toLocale and is null when no available locale matches.
     */
    public void updateResources() {
        Locale locale = getLocale();
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        setLocale(conf, locale);
        resources.updateConfiguration(conf, dm);
    }

    private void setLocale(Configuration conf, Locale locale) {
        // Uses setLocale from API 24 onward and the older public locale field below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setSystemLocale(conf, locale);
        } else {
            setSystemLocaleLegacy(conf, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private void setSystemLocaleLegacy(Configuration conf, Locale locale) {
        conf.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void setSystemLocale(Configuration conf, Locale locale) {
        conf.setLocale(locale);
    }

    /**
     * Each call opens the preferences anew through a fresh LangMemory, so it reads the latest
     * committed value.
     */
    public Lang getLang() {
        LangMemory langMemory = new LangMemory(context);
        return langMemory.getLang();
    }

    private Locale getLocale() {
        return Lang.toLocale(getLang());
    }

    public void setLang(Lang lang) {
        LangMemory langMemory = new LangMemory(context);
        langMemory.setLang(lang);
    }

    /**
     * Returns null if the XML cannot be parsed, otherwise an array with one entry per lang element
     * in document order.
     */
    public Lang[] getSupportLangs() {
        Lang[] languages = null;

        try {
            LangsXmlParser parser = new LangsXmlParser(context);
            int numOfLangElements = parser.parseNumOfLangs();
            languages = new Lang[numOfLangElements];

            for (int i = 0; i < numOfLangElements; i++) {
                LangElement langElement = parser.parseLangElement(i);
                Lang lang = Lang.createFromLangElement(langElement);
                languages[i] = lang;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return languages;
    }

}
