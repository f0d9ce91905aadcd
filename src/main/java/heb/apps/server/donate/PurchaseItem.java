package heb.apps.server.donate;

/**
 * One donation price from raw/purchase_items: its billing sku, the price and the currency.
 *
 * @see PurchaseItemsXmlParser
 */
public class PurchaseItem {

    private String name;
    private String sku;
    private String price;
    private String isoCode;
    private String symbol;

    public PurchaseItem() {
        this.name = null;
        this.sku = null;
        this.price = null;
        this.isoCode = null;
        this.symbol = null;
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

    /**
     * @param isoCode The currency's ISO 4217 code, for example "USD".
     */
    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * @param symbol The currency's symbol, for example "$".
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

}
