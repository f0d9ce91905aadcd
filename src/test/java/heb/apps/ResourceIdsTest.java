/*
 * Walks by reflection every nested class of the two R classes except styleable, and for each
 * public field looks the resource up by name and type in the package heb.apps.hebrewdatewidget.
 * The lookup must return the field's value, and that id must report the same type name. The total
 * count is pinned, so adding or removing a field fails the test until the count is changed.
 */
package heb.apps;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every field of both hand-written R classes names a linked resource of exactly its pinned id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyPinnedIdResolvesByNameAndType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int checked = check(context.getResources(), heb.apps.hebrewdatewidget.R.class)
                + check(context.getResources(), heb.apps.support.R.class);
        // 427 is the number of fields checked over both R classes.
        assertEquals(427, checked);
    }

    private static int check(Resources res, Class<?> r) throws Exception {
        int checked = 0;
        for (Class<?> type : r.getDeclaredClasses()) {
            // Styleable fields are attribute arrays and indexes, not resource ids, so they are
            // skipped.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getFields()) {
                // Style names hold dots, which R field names write as underscores, so they are
                // turned back: Theme_App becomes Theme.App.
                String name = type.getSimpleName().equals("style")
                        ? field.getName().replace('_', '.') : field.getName();
                // getIdentifier returns 0 when nothing matches, which then fails the comparison
                // with the pinned id.
                int id = res.getIdentifier(name, type.getSimpleName(), "heb.apps.hebrewdatewidget");
                assertEquals(type.getSimpleName() + "/" + name, field.getInt(null), id);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                checked++;
            }
        }
        return checked;
    }
}
