package mireto.rongheng.entity;

/**
 * One step of a parcel's delivery.
 */
public class TraceEntity {
    private String acceptTime;
    private String acceptStation;

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }
}
