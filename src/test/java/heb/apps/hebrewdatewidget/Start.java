/*
 * Smoke run that starts the options screen from the launcher intent, creates one widget of each of
 * the three providers, flattens each widget's visible texts and checks that today's Hebrew date
 * for Jerusalem is among them. The widget and texts helpers walk each widget view recursively, so
 * texts in nested layouts count. With native graphics it then draws the activity's decor view into
 * a bitmap and writes it as a PNG file. Under any other graphics mode it stops after the text
 * check.
 */
package heb.apps.hebrewdatewidget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kosherjava.zmanim.ZmanimCalendar;
import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadow.api.Shadow;

/**
 * The start: opens the app from its launcher intent, adds one widget of each kind, prints the
 * widgets' texts and, with native graphics, saves the screen to target/options-screen.png. Run on
 * its own (see README); its name keeps it out of the normal run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(OptionsActivity.class, launcher).setup().get();
        System.out.println("Started " + launcher.getComponent().flattenToShortString());

        WidgetHostShadow host = Shadow.extract(AppWidgetManager.getInstance(app));
        // Each call creates a widget, which has the host run that provider's update, and then
        // collects the widget's texts. The three results are joined one per line.
        String texts = widget(host, MediumWidgetProvider.class, R.layout.medium_widget_layout)
                + widget(host, SmallWidgetProvider.class, R.layout.small_widget_layout)
                + widget(host, TransparentWidgetProvider.class, R.layout.transparent_widget_layout);

        // today's Hebrew date in Jerusalem, the default city: the next day once the sun has set
        ZmanimCalendar jerusalem = new ZmanimCalendar(new CitiesXmlParser(app).getCities().get(19));
        Calendar today = jerusalem.getCalendar();
        if (System.currentTimeMillis() > jerusalem.getSunset().getTime())
            today.add(Calendar.DATE, 1);
        // The formatter's default output must match the text of at least one widget.
        assertTrue(texts, texts.contains(new HebrewDateFormatter().format(new JewishDate(today))));

        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE)
            return; // legacy graphics (Linux on Arm) draw no real pixels
        View screen = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height are the screen's.
        // ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/options-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
        // A non-empty file shows that the compress call wrote image data.
        assertTrue(file.length() > 0);
    }

    /**
     * Returns the widget's visible texts trimmed, plus a newline so the results of several widgets
     * stay on separate lines.
     */
    private static String widget(WidgetHostShadow host, Class<? extends AppWidgetProvider> kind, int layout) {
        String texts = texts(host.getViewFor(host.createWidget(kind, layout))).trim();
        System.out.println(kind.getSimpleName() + ": " + texts);
        return texts + "\n";
    }

    /**
     * Depth-first walk over the view tree. A visible TextView gives its text and a space, and a
     * hidden one gives nothing. A group concatenates its children in order, and any other view
     * gives an empty string. For example, a group holding a visible "Thursday" and a hidden
     * "Loading" yields "Thursday ".
     */
    private static String texts(View view) {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }
}
