/*
 * Holds an entity, which holds a companyList whose entries each have an id and a name. With no
 * setters or constructors, the private fields can only be set by reflection, and a field missing
 * from the data stays null or 0.
 */
package mireto.rongheng.activity.mepage.registered.bean;

import java.util.List;

/**
 * Reply of /webapp/showCompany: the companies a new account can belong to.
 */
public class WorkListBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * Null when the data has no companyList entry, so callers that loop over it need a null
         * check first.
         */
        private List<CompanyListBean> companyList;

        public List<CompanyListBean> getCompanyList() {
            return companyList;
        }

        public static class CompanyListBean {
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
}
