package mireto.rongheng.entity.bean;

import java.io.Serializable;

/**
 * The bargain activity of a course, class or paper: the price it starts from and the lowest price.
 */
public class BargainActivityDtoBean implements Serializable {
    private int id;
    private double originalPrice;
    private double lowPrice;

    public int getId() {
        return id;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }
}
