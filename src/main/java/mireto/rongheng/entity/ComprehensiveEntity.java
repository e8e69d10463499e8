/*
 * Wraps a reply whose entity is a list of items, each an EntityBean that declares no fields.
 */
package mireto.rongheng.entity;

import java.util.List;

/**
 * Reply of /webapp/websiteImages?typeId=30: the guide pages.
 */
public class ComprehensiveEntity {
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
     * With no fields, an element keeps nothing but its place in the list.
     */
    public static class EntityBean {
    }
}
