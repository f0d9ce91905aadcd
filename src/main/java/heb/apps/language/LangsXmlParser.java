/*
 * Parses the raw langs XML resource into a DOM once, in the constructor. It then reports how many
 * lang elements lie under the first langs element and returns any one of them by position, wrapped
 * in a LangElement. LangManager calls parseNumOfLangs first and then parseLangElement for each
 * index below that count.
 */
package heb.apps.language;

import android.content.Context;

import heb.apps.support.R;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LangsXmlParser {


    private static final String ELEMENT_LANG = "lang";
    private static final String ELEMENT_LANGS = "langs";


    private Document doc;

    public LangsXmlParser(Context context)
            throws SAXException, IOException, ParserConfigurationException {
        doc = null;
        // R here is heb.apps.support.R, not the widget package's R.
        InputStream inputStream = context.getResources().openRawResource(R.raw.langs);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        try {
            doc = db.parse(inputStream);
        } finally {
            // The stream is closed even when parsing throws; parse errors still propagate to the
            // caller.
            inputStream.close();
        }
    }

    public LangElement parseLangElement(int index) throws Exception {
        if (doc == null) {
            throw new Exception("can't parse file! doc is null.");
        }
        // Only the first langs element is used, and getElementsByTagName searches all its
        // descendants, so lang elements at any depth are counted.
        Element langsElement = (Element) doc.getElementsByTagName(ELEMENT_LANGS).item(0);
        // An index at or past the count makes item return null, which yields a LangElement
        // wrapping null.
        Element langElement = (Element) langsElement.getElementsByTagName(ELEMENT_LANG).item(index);
        return new LangElement(langElement);
    }

    public int parseNumOfLangs() throws Exception {
        if (doc == null) {
            throw new Exception("can't parse file! doc is null.");
        }
        Element langsElement = (Element) doc.getElementsByTagName(ELEMENT_LANGS).item(0);
        NodeList langs = langsElement.getElementsByTagName(ELEMENT_LANG);
        return langs.getLength();
    }
}
