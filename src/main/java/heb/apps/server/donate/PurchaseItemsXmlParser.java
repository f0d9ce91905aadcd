/*
 * Reads the purchase_items raw XML resource into PurchaseItem objects. The constructor parses the
 * whole document once and keeps it. getPurchaseItems then builds one item from each "item"
 * element's price, sku, name, iso-code and symbol attributes. If parsing fails, the document stays
 * null and getPurchaseItems returns null rather than an empty list.
 */
package heb.apps.server.donate;

import android.content.Context;

import heb.apps.support.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PurchaseItemsXmlParser {

    private static final String PURCHASE_TAG_NAME = "item";

    private static final String ATTRIBUTE_PRICE = "price";
    private static final String ATTRIBUTE_SKU = "sku";
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_ISO_CODE = "iso-code";
    private static final String ATTRIBUTE_SYMBOL = "symbol";

    private Document doc = null;

    /**
     * Try-with-resources closes the resource stream even when parsing throws; parse and
     * configuration errors are printed and leave doc null.
     */
    public PurchaseItemsXmlParser(Context context) {
        try (InputStream donateInputStream =
                    context.getResources().openRawResource(R.raw.purchase_items)) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;

            db = dbf.newDocumentBuilder();
            doc = db.parse(donateInputStream);

        } catch (SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list on each call, read from the document parsed in the constructor.
     */
    public ArrayList<PurchaseItem> getPurchaseItems() {
        if (doc == null) {
            return null;
        } else {
            ArrayList<PurchaseItem> purchaseItems = new ArrayList<>();

            // Matches "item" elements at any depth, in document order.
            NodeList purchaseItemNodes = doc.getElementsByTagName(PURCHASE_TAG_NAME);

            for (int i = 0; i < purchaseItemNodes.getLength(); i++) {

                // The cast is sound because getElementsByTagName returns only element nodes.
                Element purchaseItemNode = (Element) purchaseItemNodes.item(i);

                PurchaseItem purchaseItem = new PurchaseItem();

                // Under the DOM API a missing attribute comes back as an empty string, not null,
                // so an item with no symbol gets a label with nothing after the price.
                purchaseItem.setName(purchaseItemNode.getAttribute(ATTRIBUTE_NAME));
                purchaseItem.setSku(purchaseItemNode.getAttribute(ATTRIBUTE_SKU));
                purchaseItem.setPrice(purchaseItemNode.getAttribute(ATTRIBUTE_PRICE));
                purchaseItem.setIsoCode(purchaseItemNode.getAttribute(ATTRIBUTE_ISO_CODE));
                purchaseItem.setSymbol(purchaseItemNode.getAttribute(ATTRIBUTE_SYMBOL));

                purchaseItems.add(purchaseItem);
            }
            return purchaseItems;
        }
    }
}
