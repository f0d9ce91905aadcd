/*
 * Holds the six strings of a dedication request, filled one at a time through setters after the
 * no-argument constructor and read back through getters. Nothing is checked, trimmed or linked
 * between fields, so any field never set stays null and whoever reads the request must handle
 * that.
 */
package heb.apps.server.hakdashot;

/**
 * The data of a dedication request sent for a bought plan.
 *
 * @see SendRequestHakdashaTask
 */
public class RequestHakdasha {
    /**
     * The order number and sku tie the request to a bought plan; like every field here, each keeps
     * whatever value was last set.
     */
    private String orderNumber;
    private String sku;
    private String hakdashaText;
    private String emailAddress;
    private String appPackage;
    private String note;

    /**
     * Every field starts null, so the object can be built empty and its setters called in any
     * order.
     */
    public RequestHakdasha() {
        this.orderNumber = null;
        this.sku = null;
        this.hakdashaText = null;
        this.emailAddress = null;
        this.appPackage = null;
        this.note = null;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getHakdashaText() {
        return hakdashaText;
    }

    public void setHakdashaText(String hakdashaText) {
        this.hakdashaText = hakdashaText;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
