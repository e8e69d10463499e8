/*
 * Holds one page of course entries for a list screen: a success flag, a message, a list of
 * EntityBean and a PageBean. Unlike the replies that nest the page inside the entity, this one
 * keeps the page beside the list at the top level. Every field is read-only, and any field missing
 * from the reply stays null, 0 or false.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/front/freeCourse for the free, live and package lists.
 */
public class MyFreeEntity {
    private boolean success;
    private String message;
    /**
     * Here entity is a list rather than a single object. It is null when the reply carries none,
     * so check it before iterating.
     */
    private List<EntityBean> entity;
    /**
     * Read next to getEntity to decide whether another page can be requested.
     */
    private PageBean page;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public PageBean getPage() {
        return page;
    }

    public static class EntityBean {
        private int courseId;
        private String courseName;
        private String logo;
        /**
         * Kept as free text; no value is checked here, so compare it with equals and allow for
         * null.
         */
        private String sellType;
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

    public static class PageBean {
        private int totalPageSize;
        private boolean last;

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public boolean isLast() {
            return last;
        }
    }
}
