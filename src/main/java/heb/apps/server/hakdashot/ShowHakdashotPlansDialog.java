/*
 * Builds a single-choice dialog for picking a dedication plan. Each list row reads name then price
 * in parentheses, for example "Basic (10)". A tap only records the row index. The Next button
 * looks up the plan at that index and passes it to the listener, while Cancel just closes the
 * dialog.
 */
package heb.apps.server.hakdashot;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

import java.util.ArrayList;

public class ShowHakdashotPlansDialog extends AlertDialog.Builder {

    /**
     * Starts at 0, so the first plan is preselected and is used if Next is pressed without a tap.
     * The list must therefore hold at least one plan.
     */
    private int selectedHakdashaPlanI = 0;

    private OnSelectHakdashaPlanListener onSelectHakdashaPlanListener = null;

    public ShowHakdashotPlansDialog(Context context, final ArrayList<HakdashaPlan> hakdashotPlans) {
        super(context);

        final int length = hakdashotPlans.size();
        final CharSequence[] items = new CharSequence[length];

        for (int i = 0; i < length; i++) {

            final HakdashaPlan hp = hakdashotPlans.get(i);
            final String item = hp.getName() + " (" + hp.getPrice() + ")";
            items[i] = new SpannableString(item);
        }

        setTitle(R.string.add_hakdasha);
        setSingleChoiceItems(items, selectedHakdashaPlanI,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectedHakdashaPlanI = i;
                    }
                });

        setPositiveButton(R.string.next,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Reads the plan when Next is pressed rather than on each tap, so only the
                        // last choice reaches the listener.
                        final HakdashaPlan hp = hakdashotPlans.get(selectedHakdashaPlanI);

                        if (onSelectHakdashaPlanListener != null) {

                            onSelectHakdashaPlanListener.onHakdashaPlanSelected(hp);
                        }
                    }
                });

        setNegativeButton(android.R.string.cancel, null);
    }


    /**
     * Must be set before the user presses Next; with no listener the choice is dropped.
     */
    public void setOnSelectHakdashaPlanListener(OnSelectHakdashaPlanListener onSelectHakdashaPlanListener) {
        this.onSelectHakdashaPlanListener = onSelectHakdashaPlanListener;
    }

    public interface OnSelectHakdashaPlanListener {

        void onHakdashaPlanSelected(HakdashaPlan hakdashaPlan);
    }
}
