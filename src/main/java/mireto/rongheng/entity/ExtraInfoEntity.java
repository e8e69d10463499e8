package mireto.rongheng.entity;

/**
 * Reply of /webapp/websiteProfile/info?type=web: the online service address.
 */
public class ExtraInfoEntity {
    public boolean success;
    public EntityBean entity;

    public static class EntityBean {
        public String onlineUrl;
    }
}
