package mireto.rongheng.clazz.entity;

import java.util.List;

/**
 * Reply of /webapp/myClassClock: whether the user checked in today and the days checked in this
 * month.
 */
public class ClassMySignlIstEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private boolean isClock;
        private int clockNum;
        private List<Integer> clockList;

        public boolean isIsClock() {
            return isClock;
        }

        public int getClockNum() {
            return clockNum;
        }

        public List<Integer> getClockList() {
            return clockList;
        }
    }
}
