/*
 * One bean type serves the three home-page course calls. Each reply carries success, a message and
 * a flat list of course cards. All values are read-only and are set by reflective deserialization.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/front/freeCourse, newCourse and topCourse for the old home page.
 */
public class HomeCourseEntity {
    private boolean success;
    private String message;
    /**
     * Here entity is a list directly rather than a wrapper object, and there is no page data, so
     * nothing here supports paging. It is null when the key is absent.
     */
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int courseId;
        private String courseName;
        private String logo;
        private String sellType;
        /**
         * The price is a double that reads 0.0 when missing. pageBuycount and bargainCount read 0.
         */
        private double currentPrice;
        private int pageBuycount;
        private int bargainCount;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getLogo() {
            return logo;
        }

        public String getSellType() {
            return sellType;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public int getBargainCount() {
            return bargainCount;
        }
    }
}
