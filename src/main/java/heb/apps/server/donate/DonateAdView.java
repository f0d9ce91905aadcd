/*
 * Custom layout that shows a donate banner. Its content exists only after initilaze is called with
 * a DonateManager; pressing the banner's button opens the donation dialogs.
 */
package heb.apps.server.donate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import heb.apps.support.R;

public class DonateAdView extends RelativeLayout {

    public DonateAdView(Context context) {
        super(context);
    }

    public DonateAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call once: each call inflates and adds another copy of the layout.
     */
    public void initilaze(final DonateManager manager) {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the view is attached only by the addView call below.
        View view = inflater.inflate(R.layout.donate_ad, null);

        Button button = (Button) view.findViewById(R.id.button_doante);

        addView(view);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                manager.openDonateDialogs();
            }
        });
    }
}
