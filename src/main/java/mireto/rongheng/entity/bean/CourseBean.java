/*
 * Holds one course of the home page as read-only fields. It is used for both the recommended and
 * the live lists of MyRecommendEntity, and its price is a double that needs rounding before
 * display.
 */
package mireto.rongheng.entity.bean;

/**
 * One recommended course or live course of the home page.
 */
public class CourseBean {
    private int courseId;
    private String courseName;
    private String logo;
    private double currentPrice;
    private int pageBuycount;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLogo() {
        return logo;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public int getPageBuycount() {
        return pageBuycount;
    }
}
