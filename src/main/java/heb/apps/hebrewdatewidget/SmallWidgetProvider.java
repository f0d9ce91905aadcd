/*
 * Plugs the small widget layout into BaseWidgetProvider through its getWidgetLayoutId override.
 */
package heb.apps.hebrewdatewidget;

import java.util.logging.Logger;

public class SmallWidgetProvider extends BaseWidgetProvider {

    private static final Logger log = Logger.getLogger(SmallWidgetProvider.class.getName());

    @Override
    protected int getWidgetLayoutId() {
        return R.layout.small_widget_layout;
    }
}
