/*
 * Wraps a private SharedPreferences file named MEMORY that holds three values: the chosen city's
 * position in the parsed city list, whether the welcome flow is still pending, and whether the
 * user took the rate action. The setters use apply, which updates the in-memory values at once and
 * writes to disk asynchronously.
 */
package heb.apps.hebrewdatewidget;

import android.content.Context;
import android.content.SharedPreferences;

public class Memory {
    private static final String KEY_CITY_LOCATION_INDEX = "city";
    private static final String KEY_IS_FIRST_RUN = "first_run";
    private static final String KEY_IS_USER_RATED = "user_rated";
    private final SharedPreferences sp;

    public Memory(Context context) {
        sp = context.getSharedPreferences("MEMORY", Context.MODE_PRIVATE);
    }

    public void setCityLocationIndex(int cityLocationIndex) {
        sp.edit().putInt(KEY_CITY_LOCATION_INDEX, cityLocationIndex).apply();
    }

    public int getCityLocationIndex() {
        // Until a city is chosen this returns 19, and callers use it directly as a list position.
        return sp.getInt(KEY_CITY_LOCATION_INDEX, 19);
    }

    public void setIsFirstRun(boolean isFirstRun) {
        sp.edit().putBoolean(KEY_IS_FIRST_RUN, isFirstRun).apply();
    }

    public boolean getIsFirstRun() {
        return sp.getBoolean(KEY_IS_FIRST_RUN, true);
    }

    public void setUserRated(boolean userRated) {
        sp.edit().putBoolean(KEY_IS_USER_RATED, userRated).apply();
    }

    public boolean getUserRated() {
        return sp.getBoolean(KEY_IS_USER_RATED, false);
    }
}
