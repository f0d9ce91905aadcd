/*
 * Supplies the medium layout to BaseWidgetProvider, which does all of this widget's updating and
 * alarm handling.
 */
package heb.apps.hebrewdatewidget;

import java.util.logging.Logger;

public class MediumWidgetProvider extends BaseWidgetProvider {

    private static final Logger log = Logger.getLogger(MediumWidgetProvider.class.getName());

    @Override
    protected int getWidgetLayoutId() {
        return  R.layout.medium_widget_layout;
    }
}
