/*
 * Shows a form for requesting a dedication for an order and sends it to the server. onCreate reads
 * the order number and SKU from the launching intent into a RequestHakdasha and fills the two
 * spinners from array resources. On a button press, onClick runs checkInvalidData. If the form
 * passes, it builds the dedication text, completes the request and hands it to
 * SendRequestHakdashaTask. A successful send shows a dialog whose dismissal closes the activity; a
 * failed check shows the collected problems instead.
 */
package heb.apps.server.hakdashot;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorResult;
import heb.apps.support.R;
import heb.apps.text.HebrewChar;

import java.util.Objects;

public class SendRequestHakdashaActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_ORDER_NUMBER = "order_number";

    protected ScrollView sv;
    protected Spinner sp_hakdashotType, sp_boyGirl;
    protected EditText et_firstName, et_lastName, et_email, et_note;
    protected Button bt_sendForm;

    /**
     * Created in onCreate and filled in two stages: order number and SKU at startup, and the text,
     * package, email and note on each valid submit.
     */
    protected RequestHakdasha requestHakdasha = null;

    protected LangManager langManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resources are updated before setContentView, so the layout and strings are inflated in
        // the language LangManager selects.
        langManager = new LangManager(this);
        langManager.updateResources();

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);

        setContentView(R.layout.activity_send_request_hakdasha);

        sv = (ScrollView) findViewById(R.id.scrollView1);

        sp_hakdashotType = (Spinner) findViewById(R.id.spinner_hakdashaType);
        sp_boyGirl = (Spinner) findViewById(R.id.spinner_boyGirl);

        et_firstName = (EditText) findViewById(R.id.editText_firstName);
        et_lastName = (EditText) findViewById(R.id.editText_lastName);
        et_email = (EditText) findViewById(R.id.editText_email);
        et_note = (EditText) findViewById(R.id.editText_notes);
        bt_sendForm = (Button) findViewById(R.id.button_sendForm);

        requestHakdasha = new RequestHakdasha();

        // Both extras come from SendRequestHakdashaIntent, whose put methods use the same key
        // constants.
        Bundle extras = getIntent().getExtras();
        final String orderNumber = extras.getString(EXTRA_ORDER_NUMBER);
        final String sku = extras.getString(EXTRA_SKU);

        requestHakdasha.setOrderNumber(orderNumber);
        requestHakdasha.setSku(sku);

        // The spinners show these display arrays, but onClick reads the parallel Hebrew arrays at
        // the same positions. Each pair must have the same order and length.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.hakdasha_types, R.layout.spinner_textview);
        sp_hakdashotType.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.boy_girl, R.layout.spinner_textview);
        sp_boyGirl.setAdapter(adapter);

        bt_sendForm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // An empty string means every check passed; otherwise it holds one line per failed field.
        final String invalid = this.checkInvalidData();
        if (invalid.isEmpty()) {

            final Resources res = getResources();
            final String[] typesHebrew = res.getStringArray(R.array.send_hakdasha_hebrew_types);
            final String[] boyGirlHebrew = res.getStringArray(R.array.send_boy_girl_hebrew);

            // Joins the Hebrew type, the first name, the Hebrew boy/girl word and the last name
            // with single spaces. Both Hebrew words are chosen by spinner position. For example,
            // positions 0 and 1 pick typesHebrew[0] and boyGirlHebrew[1].
            final String hakdashaText = typesHebrew[sp_hakdashotType.getSelectedItemPosition()]
                    + " " + et_firstName.getText().toString() + " "
                    + boyGirlHebrew[sp_boyGirl.getSelectedItemPosition()] + " "
                    + et_lastName.getText().toString();

            final String packageName = getPackageName();
            final String email = et_email.getText().toString();
            final String note = et_note.getText().toString();

            requestHakdasha.setHakdashaText(hakdashaText);
            requestHakdasha.setAppPackage(packageName);
            requestHakdasha.setEmailAddress(email);
            requestHakdasha.setNote(note);

            SendRequestHakdashaTask srht = new SendRequestHakdashaTask(this);
            // The listener is set before sendRequestHakdasha, because the task forwards results
            // only to a listener that is already registered.
            srht.setOnSendRequestHakdashaListener(new SendRequestHakdashaTask.OnSendRequestHakdashaListener() {
                @Override
                public void onRequestHakdashaSent(RequestHakdasha requestHakdasha) {

                    final AlertDialog.Builder dialog
                            = new AlertDialog.Builder(SendRequestHakdashaActivity.this);
                    dialog.setTitle(R.string.form_complete_title);
                    dialog.setMessage(R.string.form_complete_message);
                    dialog.setIcon(R.drawable.ic_action_tick);

                    // The activity finishes on any dismissal of the confirmation, whether by the
                    // OK button or otherwise, so the user returns to the previous screen.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });

                    dialog.setPositiveButton(android.R.string.ok, null);
                    dialog.create().show();
                }

                @Override
                public void onError(ErrorResult errorResult) {

                }
            });
            srht.sendRequestHakdasha(requestHakdasha);


        } else {

            // The invalid-data heading is followed by a blank line and then the per-field lines
            // built by checkInvalidData.
            final String msgFixFirst = getString(R.string.invalid_data) + "\n\n" + invalid;
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.error);
            dialog.setMessage(msgFixFirst);
            dialog.setIcon(R.drawable.ic_action_cancel);
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.create().show();
        }
    }

    /**
     * Builds the error list and returns an empty string when the form is acceptable. The name
     * check removes only space characters, so a first name of "   " becomes "" and fails. If both
     * the names and the email fail, two lines are appended in that order.
     */
    private String checkInvalidData() {

        final StringBuilder sb = new StringBuilder();

        final String firstName = et_firstName.getText().toString();
        final String lastName = et_lastName.getText().toString();
        if (firstName.replace(" ", "").isEmpty()
                || lastName.replace(" ", "").isEmpty()) {

            sb.append(getString(R.string.dot));
            sb.append(" ");
            sb.append(getString(R.string.name));
            sb.append(" ");
            sb.append(getString(R.string.invalid_name));
            sb.append("\n");
        }

        final String email = et_email.getText().toString();
        if (!isValidEmail(email)) {

            sb.append(getString(R.string.dot));
            sb.append(" ");
            sb.append(getString(R.string.email));
            sb.append(" ");
            sb.append(getString(R.string.invalid_email));
            sb.append("\n");
        }

        return sb.toString();
    }

    private static boolean isValidEmail(String email) {

        final boolean isValid = email.matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w-]+\\.)+[\\w]+[\\w]$");
        return isValid && !HebrewChar.containHebrewChars(email);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the chosen language after a configuration change so later lookups use it.
        langManager.updateResources();
    }

}
