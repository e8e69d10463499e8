/*
 * Carries only a success flag and a message from a verify reply; EntityBean has no fields, so
 * entity, even when set, holds nothing to read.
 */
package mireto.rongheng.activity.yingxiao.shop_detail.entity;

/**
 * Reply of /webapp/commdity/verify: only success and message are read.
 */
public class ShopVerifyEntity {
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
    }
}
