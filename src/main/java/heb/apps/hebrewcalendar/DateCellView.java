/*
 * Provides a calendar cell that inflates a layout holding a date label and a content container. It
 * shows a JewishDate as text in the current ShowFormat and hosts one caller-supplied content view
 * at a time. setJewishDate rebuilds the label from the stored date, the format and whether the
 * saved language is Hebrew, and setShowFormat reuses it to refresh the text. Enabled state is
 * pushed to both the label and the content view, whether content is set or setEnabled is called.
 */
package heb.apps.hebrewcalendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import heb.apps.language.LangMemory;
import heb.apps.support.R;

import java.util.Calendar;
import java.util.Date;

public class DateCellView extends RelativeLayout {

    private TextView tv_date;
    private RelativeLayout rl_content;
    private JewishDate jd;

    private ShowFormat showFormat;

    public DateCellView(Context context) {
        super(context);
        init(context, null);
    }

    public DateCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.date_cell, this);

        tv_date = (TextView) findViewById(R.id.textView_date);
        rl_content = (RelativeLayout) findViewById(R.id.relativeLayout_content);
        // The format must be set before setJewishDate, because that method calls showFormat.format
        // and would fail on a null format. The starting date is today.
        showFormat = ShowFormat.ALL_DATE;
        setJewishDate(new JewishDate());
    }

    /**
     * set the content of the cell, replacing any previous content.
     *
     * @param view the view to display.
     */
    public void setContentView(View view) {
        // Clearing first keeps the container at a single child, which getContentView relies on
        // when it returns child 0.
        rl_content.removeAllViews();
        rl_content.addView(view);
        // New content takes the cell's current enabled state, so content placed on a disabled cell
        // starts out disabled as well.
        view.setEnabled(isEnabled());
    }

    /**
     * set the content of the cell, replacing any previous content.
     *
     * @param view   the view to display.
     * @param params the layout parameters to pass along with the view.
     */
    public void setContentView(View view, RelativeLayout.LayoutParams params) {
        rl_content.removeAllViews();
        rl_content.addView(view, params);
        view.setEnabled(isEnabled());
    }

    /**
     * get the current content of the cell.<br/>
     *
     * @return the content view or null if no content set.
     */
    public View getContentView() {
        if (rl_content.getChildCount() == 0) {
            return null;
        }
        return rl_content.getChildAt(0);
    }

    public void setDate(Date date) {
        setJewishDate(new JewishDate(date));
    }

    public void setDate(Calendar c) {
        setJewishDate(new JewishDate(c));
    }

    public void setJewishDate(JewishDate jd) {
        this.jd = jd;
        // Hebrew digits are chosen on each call from the saved language. A language change
        // therefore shows only after the next setJewishDate or setShowFormat.
        boolean hebDig = new LangMemory(getContext()).getLang().isHebrew();
        String dateText = showFormat.format(jd, hebDig);
        tv_date.setText(dateText);
    }

    public void setJewishDateTextColor(int color) {
        tv_date.setTextColor(color);
    }

    /**
     * @param colorRes a color resource.
     */
    public void setJewishDateTextColorRes(int colorRes) {
        // A color state list can give different colors for the enabled and selected states that
        // this cell and the calendar toggle.
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), colorRes);
        tv_date.setTextColor(colors);
    }

    public JewishDate getJewishDate() {
        return jd;
    }


    public ShowFormat getShowFormat() {
        return showFormat;
    }

    public void setShowFormat(ShowFormat showFormat) {
        // The stored date is reformatted right away, so the label never shows text in an old
        // format.
        this.showFormat = showFormat;
        // refresh date text view.
        setJewishDate(jd);
    }

    @Override
    public void setEnabled(boolean enabled) {
        tv_date.setEnabled(enabled);
        View content = getContentView();
        if (content != null) {
            content.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setJewishDateTextSize(float size) {
        tv_date.setTextSize(size);
    }


    public float getJewishDateTextSize() {
        // TextView.getTextSize returns pixels while setTextSize(float) takes sp units, so passing
        // this value back to setJewishDateTextSize can change the size.
        return tv_date.getTextSize();
    }


    public void setJewishDateTextTypeface(Typeface tf) {
        tv_date.setTypeface(tf);
    }


    public Typeface getJewishDateTextTypeface() {
        return tv_date.getTypeface();
    }
}
