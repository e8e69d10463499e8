/*
 * Describes one coupon as read-only values: an id, four money-like doubles, a text and an integer
 * status. Being Serializable, it can be written whole into a byte stream.
 */
package mireto.rongheng.entity;

import java.io.Serializable;

/**
 * One coupon of the coupon centre. status 0 means not yet claimed.
 */
public class CouponEntity implements Serializable {
    private int id;
    private double amount;
    private double limitAmount;
    private double money;
    private double requirement;
    private String info;
    /**
     * An object whose status was never filled reads as 0, the same as an unclaimed coupon.
     */
    private int status;

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public double getLimitAmount() {
        return limitAmount;
    }

    public double getMoney() {
        return money;
    }

    public double getRequirement() {
        return requirement;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }
}
