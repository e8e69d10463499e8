/*
 * Holds the wrong questions of one subject grouped by paper, each group with a count and the ids
 * as one text value. dispaly is the only field with a setter, so it alone can be changed after the
 * object is built.
 */
package mireto.rongheng.test.entity;

import java.util.List;

/**
 * Reply of /webapp/exam/ucExamError with pointId: the wrong questions of a subject, grouped by
 * paper.
 */
public class TestErrorSonEntity {
    private boolean success;
    private String message;
    private List<EntityBean> entity;
    /**
     * Defaults to false until setDispaly is called.
     */
    private boolean dispaly;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public boolean isDispaly() {
        return dispaly;
    }

    public void setDispaly(boolean dispaly) {
        this.dispaly = dispaly;
    }

    public static class EntityBean {
        private int id;
        private String name;
        /**
         * Count and id text are separate fields; nothing here checks that the count matches the
         * number of ids in errorQstIds.
         */
        private int errorQstCount;
        private String errorQstIds;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getErrorQstCount() {
            return errorQstCount;
        }

        public String getErrorQstIds() {
            return errorQstIds;
        }
    }
}
