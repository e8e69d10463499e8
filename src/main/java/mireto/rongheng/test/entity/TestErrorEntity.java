/*
 * Holds the subject list of the wrong-answer book as id and name pairs, placed directly in entity.
 * Fields are never assigned here.
 */
package mireto.rongheng.test.entity;

import java.util.List;

/**
 * Reply of /webapp/exam/ucExamError without pointId: the subjects of the wrong-answer book.
 */
public class TestErrorEntity {
    private boolean success;
    private String message;
    /**
     * A bare list with no page data, so every subject arrives in one reply.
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
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
