/*
 * Builds a feedback dialog with a free-text box. Its send button opens an email chooser whose body
 * is the typed message followed by the device's Android release, model and screen resolution. The
 * caller creates and shows the dialog from this configured builder.
 */
package heb.apps.hebrewdatewidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

public class ContactAsDialog extends AlertDialog.Builder {
    public ContactAsDialog(final Context context) {
        super(context);

        final EditText et_content = new EditText(context);
        // End gravity aligns text to the end side, which is the right in left-to-right layouts;
        // the fixed black-on-white colours do not follow the dialog theme.
        et_content.setGravity(Gravity.END);
        et_content.setBackgroundColor(Color.WHITE);
        et_content.setTextColor(Color.BLACK);
        et_content.setMinLines(3);

        this.setTitle(R.string.contact_as)
                .setMessage(R.string.content)
                .setIcon(android.R.drawable.ic_dialog_email)
                .setView(et_content)
                .setPositiveButton(R.string.send_message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input only shows a toast, and as with any AlertDialog positive
                        // button the dialog still closes, so the user must reopen it to try again.
                        if (!et_content.getText().toString().isEmpty()) {
                            // ACTION_SENDTO with a mailto URI limits the chooser to apps that
                            // handle mailto links.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
                            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));

                            String androidVersion = Build.VERSION.RELEASE;
                            String model = Build.MODEL;

                            String message = et_content.getText().toString();
                            String s_os = context.getString(R.string.android_version);
                            String s_model = context.getString(R.string.model);
                            String s_res = context.getString(R.string.resolution);

                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            DisplayMetrics metrics = new DisplayMetrics();
                            display.getMetrics(metrics);

                            // Four line breaks set the user's text apart from the device report;
                            // with the localized labels, the last line reads like "resolution:
                            // 1080*2340 pixels".
                            intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n\n\n" +
                                    s_os + ": " + androidVersion + "\n" +
                                    s_model + ": " + model + "\n" +
                                    s_res + ": " + metrics.widthPixels + "*" + metrics.heightPixels + " " + context.getString(R.string.pixels));

                            context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_message) + " " + context.getString(R.string.via)));
                        } else {
                            Toast.makeText(context, context.getString(R.string.fill_message), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
