package heb.apps.server.hakdashot;

/**
 * A dedication plan that can be bought: its name, billing sku and price text.
 *
 * @see HakdashotPlansXmlParser
 */
public class HakdashaPlan {
	private String name;
	private String sku;
	private String price;

	public HakdashaPlan() {
		this.name = null;
		this.sku = null;
		this.price = null;
	}

	public HakdashaPlan(String name, String sku, String price) {
		this.name = name;
		this.sku = sku;
		this.price = price;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
