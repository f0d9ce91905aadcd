/*
 * Reads the purchasable hakdasha plans from the raw resource hakdashot_plans. The constructor
 * parses the XML into a DOM once. getHakdashotPlans then turns each "hakdasha-plan" element into a
 * HakdashaPlan from its name, sku and price attributes.
 */
package heb.apps.server.hakdashot;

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

public class HakdashotPlansXmlParser {
	private static final String HAKDASHA_PLAN_TAG_NAME 	= "hakdasha-plan";
	private static final String ATTRIBUTE_NAME 			= "name";
	private static final String ATTRIBUTE_SKU 			= "sku";
	private static final String ATTRIBUTE_PRICE 			= "price";
	
	/**
	 * Stays null if reading or parsing failed, and getHakdashotPlans then returns null instead of
	 * a list.
	 */
	private Document doc = null;  
	
	public HakdashotPlansXmlParser(Context context) {
		// try-with-resources closes the stream after parsing, whether or not parsing succeeded.
		try (InputStream is = context.getResources().openRawResource(R.raw.hakdashot_plans)) {
			
			DocumentBuilder dBuilder;
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dBuilder = dbFactory.newDocumentBuilder();
			doc = dBuilder.parse(is);
			
		} catch (SAXException | ParserConfigurationException | IOException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<HakdashaPlan> getHakdashotPlans(){
		if (doc == null) {
			return null;
		}
		ArrayList<HakdashaPlan> plans = new ArrayList<>();
		
		// Matches elements at any depth, in document order, so the list keeps the order of the
		// file.
		NodeList nodes = doc.getElementsByTagName(HAKDASHA_PLAN_TAG_NAME);
		
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			
			HakdashaPlan plan = new HakdashaPlan();
			// Per DOM, a missing attribute gives an empty string, not null.
			plan.setName(element.getAttribute( ATTRIBUTE_NAME ));
			plan.setSku(element.getAttribute( ATTRIBUTE_SKU ));
			plan.setPrice(element.getAttribute( ATTRIBUTE_PRICE ));
			
			plans.add(plan );
		}
		return plans;
	}

}
