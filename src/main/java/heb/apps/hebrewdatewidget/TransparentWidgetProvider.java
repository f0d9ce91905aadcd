/*
 * Plugs the transparent widget layout into BaseWidgetProvider through its getWidgetLayoutId
 * override.
 */
package heb.apps.hebrewdatewidget;

import java.util.logging.Logger;

public class TransparentWidgetProvider extends BaseWidgetProvider {

    private static final Logger log = Logger.getLogger(TransparentWidgetProvider.class.getName());

    @Override
    protected int getWidgetLayoutId() {
        return R.layout.transparent_widget_layout;
    }
}
