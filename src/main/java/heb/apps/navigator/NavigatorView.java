/*
 * Draws a horizontally scrolling breadcrumb of titles inside one LinearLayout, with separator
 * TextViews between the titles. A tap on a title is reported to an OnNavigateChangeListener with
 * that title's index. push and pop add or remove a title and its separator at the end of the row
 * for LTR, or at its start for RTL. tvs and tvs_buffers track the titles and separators so that
 * colors from XML attributes or setters can be reapplied to all of them by
 * updateTextViewsSettings.
 */
package heb.apps.navigator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import heb.apps.support.R;

import java.util.ArrayList;

public class NavigatorView extends HorizontalScrollView {
    protected LinearLayout ll;
    /**
     * Holds the titles in push order whatever the direction, and tvs_buffers holds the separators
     * the same way, one fewer than the titles once any exist.
     */
    protected ArrayList<TextView> tvs;
    protected ArrayList<TextView> tvs_buffers;
    private OnNavigateChangeListener oncl;
    private Direction direction;

    private int navigateTextColor = Color.BLACK;
    private int navigateTextPressedColor = Color.GREEN;
    private int navigateTextBufferColor = Color.parseColor("#181918");

    public NavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public NavigatorView(Context context) {
        super(context);

        init(context, null);
    }

    protected void init(Context context, AttributeSet attrs) {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        ll = new LinearLayout(context);
        // ll must already exist here, since setDirection attaches it as this view's only child.
        setDirection(Direction.LTR);
        tvs = new ArrayList<>();
        tvs_buffers = new ArrayList<>();

        if (attrs != null) {
            // Each color attribute is read as a string and parsed with Color.parseColor. An unset
            // attribute keeps the default, and a string it cannot parse makes it throw
            // IllegalArgumentException.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.NavigatorView);

            String s = a.getString(R.styleable.NavigatorView_navigate_text_color);

            if (s != null) {
                navigateTextColor = Color.parseColor(s);
            }

            s = a.getString(R.styleable.NavigatorView_navigate_text_pressed_color);

            if (s != null) {
                navigateTextPressedColor = Color.parseColor(s);
            }

            s = a.getString(R.styleable.NavigatorView_navigate_text_buffer_color);

            if (s != null) {
                navigateTextBufferColor = Color.parseColor(s);
            }

            a.recycle();
        }
    }

    public void setOnNavigateChangeListener(OnNavigateChangeListener l) {
        oncl = l;
    }

    /**
     * Assumes at least one title is shown; a lone title has no separator, so only that title is
     * removed.
     */
    public void pop() {
        int size = ll.getChildCount();

        if (size == 1) {
            if (direction == Direction.RTL) {
                tvs.remove(0);
                ll.removeViewAt(0);
            } else {
                tvs.remove(tvs.size() - 1);
                ll.removeViewAt(size - 1);
            }
        } else {
            // remove the title together with its separator
            if (direction == Direction.RTL) {
                tvs.remove(tvs.size() - 1);
                tvs_buffers.remove(tvs_buffers.size() - 1);
                // In RTL the newest title sits at index 0 with its separator next to it, so after
                // the first removal the separator has moved to index 0.
                ll.removeViewAt(0);
                ll.removeViewAt(0);
            } else {
                tvs.remove(tvs.size() - 1);
                tvs_buffers.remove(tvs_buffers.size() - 1);
                // Removing the last child first keeps size - 2 pointing at the separator.
                ll.removeViewAt(size - 1);
                ll.removeViewAt(size - 2);
            }
        }
    }

    public void push(String title) {
        int size = ll.getChildCount();

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // The first title gets no separator.
        if (size != 0) {
            TextView tv_buffer = new TextView(getContext());

            if (direction == Direction.RTL) {
                tv_buffer.setText(" < ");
                ll.addView(tv_buffer, 0, lp);
            } else {
                tv_buffer.setText(" > ");
                ll.addView(tv_buffer, lp);
            }
            tvs_buffers.add(tv_buffer);
        }

        // Worked ids: child counts of 0, 1, 3 and 5 before the push give ids 0, 1, 2 and 3,
        // because every title after the first brings a separator with it.
        final TextView tv = new TextView(getContext());
        tv.setText(title);

        // the id is the title's index in the navigation stack
        if (size == 0)
            tv.setId(0);
        else if (size == 1)
            tv.setId(1);
        else
            tv.setId(size / 2 + 1);

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before any title is tapped, as it is called here without
                // a check.
                oncl.onNavigateChange(v.getId());
            }

        });

        if (direction == Direction.RTL) {
            ll.addView(tv, 0, lp);
        } else {
            ll.addView(tv, lp);
        }

        tvs.add(tv);

        updateTextViewsSettings();
    }

    private void updateTextViewsSettings() {
        // Runs on every push and every color change, giving each title the current color and a new
        // touch listener that uses the current colors.
        for (final TextView tv : tvs) {
            tv.setTextColor(navigateTextColor);
            tv.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN)
                        tv.setTextColor(navigateTextPressedColor);
                    else if (action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_CANCEL)
                        tv.setTextColor(navigateTextColor);
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires after the color change.
                    return false;
                }

            });
        }

        for (TextView textView : tvs_buffers) {
            textView.setTextColor(navigateTextBufferColor);
        }
    }

    public int getNavigateTextColor() {
        return navigateTextColor;
    }

    public void setNavigateTextColor(int navigateTextColor) {
        this.navigateTextColor = navigateTextColor;
        updateTextViewsSettings();
    }

    public int getNavigateTextPressedColor() {
        return navigateTextPressedColor;
    }

    public void setNavigateTextPressedColor(int navigateTextPressedColor) {
        this.navigateTextPressedColor = navigateTextPressedColor;
        updateTextViewsSettings();
    }

    public int getNavigateTextBufferColor() {
        return navigateTextBufferColor;
    }

    public void setNavigateTextBufferColor(int navigateTextBufferColor) {
        this.navigateTextBufferColor = navigateTextBufferColor;
        updateTextViewsSettings();
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        // Detaches ll and re-attaches it with gravity for the new direction; titles already in ll
        // keep their order.
        removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (direction == Direction.RTL) {
            ll.setGravity(Gravity.RIGHT);
            lp.gravity = Gravity.RIGHT;

        } else {
            ll.setGravity(Gravity.LEFT);
            lp.gravity = Gravity.LEFT;
        }

        addView(ll, lp);
    }

    public enum Direction {
        RTL, LTR
    }

    public interface OnNavigateChangeListener {
        void onNavigateChange(int id);
    }
}
