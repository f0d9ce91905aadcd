/*
 * Deprecated dialog for typing a custom donation amount. The EditText accepts only the characters
 * listed in R.string.numbers. The positive button stays disabled until the text parses as a
 * non-zero number. Pressing it with invalid text shows an error toast.
 */
package heb.apps.server.donate;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

@Deprecated
public class CustomPriceDialog extends AlertDialog {

    public CustomPriceDialog(final DonateManager donateManager, final String sku) {
        super(donateManager.getActivity());

        // getContext() is the themed context made from the manager's activity.
        Context context = getContext();

        final EditText et = new EditText(context);
        et.setGravity(Gravity.CENTER_HORIZONTAL);
        et.setSingleLine();
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.numbers)));

        setTitle(R.string.donate_prices);

        setMessage(context.getString(R.string.else_price_message));
        setView(et);

        // The button is normally disabled while the text is invalid, so this check matters only
        // when the text changes between enabling and the click.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.next),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String s = et.getText().toString();

                        if (!checkCorrectNumber(s)) {
                            String message = context.getString(R.string.error_number);
                            Context appContext = context.getApplicationContext();
                            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });

        // getButton returns the buttons only after the dialog is shown, which is why disabling and
        // the text watcher are set up here and not in the constructor.
        setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                final Button bt_positive = getButton(DialogInterface.BUTTON_POSITIVE);
                // Starts disabled because the field is empty when shown, and an empty string never
                // passes checkCorrectNumber.
                bt_positive.setEnabled(false);


                et.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Checks the whole text after each edit, so deleting back to "" or typing "0"
                    // disables the button again.
                    @Override
                    public void afterTextChanged(Editable s) {

                        String price = et.getText().toString();
                        bt_positive.setEnabled(checkCorrectNumber(price));
                    }
                });
            }

        });
    }


    /**
     * Valid means parseable as a float and not zero. "" and "." throw NumberFormatException and
     * give false; "0" and "0.00" give false; "12.5" gives true.
     */
    private boolean checkCorrectNumber(String priceStr) {
        boolean success = true;
        try {
            float price = Float.parseFloat(priceStr);
            if (price == 0.0f) {
                success = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
}
