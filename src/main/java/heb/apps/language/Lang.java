/*
 * Holds a language choice as a display name plus language and country codes, and builds it from a
 * parsed XML element or a Locale. It also maps a choice back to an available Locale, and treats
 * two choices as equal by their codes alone.
 */
package heb.apps.language;

import java.util.Locale;

public class Lang {

    private String name;
    private String language;
    private String country;

    public Lang() {
        this.name = null;
        this.language = null;
        this.country = null;
    }

    public Lang(String name, String language, String country) {
        this.name = name;
        this.language = language;
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Throws NullPointerException while language is unset, as after the no-argument constructor.
     */
    public boolean isHebrew() {
        return language.equals("iw");
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public boolean equals(Object obj) {
        // Name is ignored, so a Lang built from the device locale matches a supported Lang with
        // the same codes even when the display names differ.
        Lang another = (Lang) obj;
        return another.getCountry().equals(country) && another.getLanguage().equals(language);
    }

    /**
     * Scans every available locale and keeps the last one whose language and country both match
     * exactly; returns null when none match, e.g. iw with a country no installed locale has.
     */
    public static Locale toLocale(Lang lang) {
        Locale[] locales = Locale.getAvailableLocales();
        String language = lang.getLanguage();
        String country = lang.getCountry();

        Locale requestedLocale = null;
        for (int i = 0; i < locales.length; i++) {
            Locale next = locales[i];
            if (next.getLanguage().equals(language) && next.getCountry().equals(country)) {
                requestedLocale = next;
            }
        }
        return requestedLocale;
    }

    public static Lang createFromLangElement(LangElement langElement) {
        Lang lang = new Lang();
        lang.setName(langElement.getName());
        lang.setLanguage(langElement.getLanguage());
        lang.setCountry(langElement.getCountry());
        return lang;
    }

    public static Lang createFromLocale(Locale locale) {
        Lang lang = new Lang();
        // The display name is rendered in the current default locale.
        lang.setName(locale.getDisplayName());
        lang.setLanguage(locale.getLanguage());
        lang.setCountry(locale.getCountry());
        return lang;
    }

    @Override
    public String toString() {
        return "Lang [name=" + name + ", language=" + language + ", country=" + country + "]";
    }

}
