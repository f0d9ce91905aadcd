/*
 * Loads the cities.xml asset into a DOM once, at construction, and turns it into GeoLocation
 * objects on demand. Each timezone element gives the time zone for the cities inside it. Within
 * that element, the i-th name, latitude and longitude elements are paired by position to form one
 * location. The resulting list follows file order, and callers store positions into it.
 */
package heb.apps.hebrewdatewidget;

import android.content.Context;

import com.kosherjava.zmanim.util.GeoLocation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CitiesXmlParser {
    private Document doc;

    public CitiesXmlParser(Context context) {
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open("cities.xml");
        } catch (IOException e) {
            e.printStackTrace();
            // If the asset can't be opened, the constructor returns here with doc left null; a
            // parse failure below also leaves doc null.
            return;
        }
        DocumentBuilder dBuilder;
        try {
            dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = dBuilder.parse(inputStream);
        } catch (SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public List<GeoLocation> getCities() {

        ArrayList<GeoLocation> result = new ArrayList<>();

        NodeList list = doc.getElementsByTagName("timezone");
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);

            // The element's first attribute, whatever its name, is read as the zone ID;
            // TimeZone.getTimeZone falls back to GMT for an ID it does not know.
            TimeZone tz = TimeZone.getTimeZone(n.getAttributes().item(0).getTextContent());

            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) n;
                // The loop count comes from the name elements alone, so the same element needs at
                // least as many latitude and longitude entries, matched by order.
                int size = e.getElementsByTagName("name").getLength();
                for (int j = 0; j < size; j++) {
                    String name = e.getElementsByTagName("name").item(j).getTextContent();

                    double latitude = Double.parseDouble(e.getElementsByTagName("latitude").item(j).getTextContent());
                    double longitude = Double.parseDouble(e.getElementsByTagName("longitude").item(j).getTextContent());

                    result.add(new GeoLocation(name, latitude, longitude, tz));
                }
            }
        }

        return result;
    }
}
