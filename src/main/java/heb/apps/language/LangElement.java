/*
 * Wraps a DOM element and reads its name, language and country attributes on each call, so it
 * always reflects the element's current state.
 */
package heb.apps.language;

import org.w3c.dom.Element;

public class LangElement {
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_LANGUNGE = "language";
    private static final String ATTRIBUTE_COUNTRY = "country";

    private Element langElement;

    public LangElement(Element langElement) {
        this.langElement = langElement;
    }

    public String getName() {
        // A missing attribute comes back from getAttribute as an empty string, not null.
        return langElement.getAttribute(ATTRIBUTE_NAME);
    }

    public String getLanguage() {
        return langElement.getAttribute(ATTRIBUTE_LANGUNGE);
    }

    public String getCountry() {
        return langElement.getAttribute(ATTRIBUTE_COUNTRY);
    }

    @Override
    public String toString() {
        return "LangElement [name=" + getName() + ", langunge=" + getLanguage() + ", country=" + getCountry() + "]";
    }
}
