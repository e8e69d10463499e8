package mireto.rongheng.entity;

/**
 * The coupon activity at the foot of the home page. A status of -1 hides it.
 */
public class HomeCounpontEntity {
    private String status;
    private String activityMobileLogo;

    public String getStatus() {
        return status;
    }

    public String getActivityMobileLogo() {
        return activityMobileLogo;
    }
}
