/*
 * A buy request is built with setters: the caller sets type and fills only the bean that type
 * calls for, leaving the other null. The class and both nested beans implement Serializable, so
 * the whole object can go into an Intent extra, and any field added to them must be Serializable
 * too. Nothing here checks that type matches the bean that was filled, so a reader must go by type
 * before reading either bean.
 */
package mireto.rongheng.entity;

import java.io.Serializable;

/**
 * What the buy page shows, built on the client: type "COURSE_BUY" or "CLASS_BUY" with a
 * FirstBuyBean, or "anew" with a TwoBuyBean for an unpaid order. Travels as the "BuyBean" extra.
 */
public class BuyDataCourseAndClassEntity implements Serializable {
    /**
     * Compared as text, so it must match "COURSE_BUY", "CLASS_BUY" or "anew" exactly; it is null
     * until setType is called.
     */
    private String type;
    private FirstBuyBean firstBuyBean;
    private TwoBuyBean twoBuyBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FirstBuyBean getFirstBuyBean() {
        return firstBuyBean;
    }

    public void setFirstBuyBean(FirstBuyBean firstBuyBean) {
        this.firstBuyBean = firstBuyBean;
    }

    public TwoBuyBean getTwoBuyBean() {
        return twoBuyBean;
    }

    public void setTwoBuyBean(TwoBuyBean twoBuyBean) {
        this.twoBuyBean = twoBuyBean;
    }

    /**
     * A first purchase of a course or class: its id, name, logo, price and teacher, the pay type,
     * and the bargain fields for a bargained price.
     */
    public static class FirstBuyBean implements Serializable {
        private int courseId;
        private String courseName;
        private String logo;
        private double currentPrice;
        private String teacherName;
        private String typePay;
        /**
         * An int whose meaning is set by the caller; it is 0 until setBargain is called.
         */
        private int bargain;
        /**
         * The bargained total; 0 until set.
         */
        private double bargainSumMoney;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTypePay() {
            return typePay;
        }

        public void setTypePay(String typePay) {
            this.typePay = typePay;
        }

        public int getBargain() {
            return bargain;
        }

        public void setBargain(int bargain) {
            this.bargain = bargain;
        }

        public double getBargainSumMoney() {
            return bargainSumMoney;
        }

        public void setBargainSumMoney(double bargainSumMoney) {
            this.bargainSumMoney = bargainSumMoney;
        }
    }

    /**
     * An unpaid order to pay again; its fields match those of AnewPayEntity's order and course
     * beans. courseId is a String here but an int there, so copying needs a conversion, for
     * example String.valueOf(42) gives "42".
     */
    public static class TwoBuyBean implements Serializable {
        private String courseId;
        private String courseName;
        private String courseLogo;
        private String teacherName;
        private String typePay;
        /**
         * 0 until setOrderId is called, like the other numeric fields.
         */
        private int orderId;
        private String orderNo;
        private double currentPrice;
        /**
         * The order amounts are stored as given; nothing here computes one from another.
         */
        private double orderAmount;
        private double sumMoney;
        private double couponAmount;
        private int couponCodeId;
        /**
         * Written only by setCouponType, since there is no setCouponCode; it is null until that is
         * called.
         */
        private String couponCode;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseLogo() {
            return courseLogo;
        }

        public void setCourseLogo(String courseLogo) {
            this.courseLogo = courseLogo;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTypePay() {
            return typePay;
        }

        public void setTypePay(String typePay) {
            this.typePay = typePay;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(double sumMoney) {
            this.sumMoney = sumMoney;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getCouponCodeId() {
            return couponCodeId;
        }

        public void setCouponCodeId(int couponCodeId) {
            this.couponCodeId = couponCodeId;
        }

        public String getCouponCode() {
            return couponCode;
        }

        /** The order's coupon code, which the pay page reads back with getCouponCode. */
        public void setCouponType(String couponType) {
            this.couponCode = couponType;
        }
    }
}
