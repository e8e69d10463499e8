/*
 * Holds the recommended search words: a success flag, a message and a list of EntityBean. Every
 * field is read-only, and any missing value stays null, 0 or false.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/front/searchRecommend and /webapp/exam/searchRecommendWords: the recommended
 * search words.
 */
public class SearchEntity {
    private boolean success;
    private String message;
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

    /**
     * Carries both a word pair (id, title) and a course pair (courseId, courseName). A part the
     * reply does not fill reads as 0 or null.
     */
    public static class EntityBean {
        private int id;
        private String title;
        private int courseId;
        private String courseName;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }
    }
}
