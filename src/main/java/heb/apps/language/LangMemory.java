/*
 * Persists one Lang as three strings in the LANG_MEMORY preferences and rebuilds it on read. An
 * absent language key means nothing has been saved.
 */
package heb.apps.language;

import android.content.Context;
import android.content.SharedPreferences;

public class LangMemory {

    private static final String KEY_NAME = "name";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private SharedPreferences sp;

    /**
     * MODE_PRIVATE, so the "LANG_MEMORY" file belongs to this app only.
     */
    public LangMemory(Context context) {
        sp = context.getSharedPreferences("LANG_MEMORY", Context.MODE_PRIVATE);
    }

    public void setLang(Lang lang) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_NAME, lang.getName());
        editor.putString(KEY_LANGUAGE, lang.getLanguage());
        editor.putString(KEY_COUNTRY, lang.getCountry());
        // commit writes synchronously, so a getLang right after this sees the new values.
        editor.commit();
    }

    public Lang getLang() {
        String language = sp.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return null;
        }

        // Name and country can still be null if only language was ever stored.
        String name = sp.getString(KEY_NAME, null);
        String country = sp.getString(KEY_COUNTRY, null);
        return new Lang(name, language, country);
    }

}
