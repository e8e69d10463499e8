/*
 * A three-level tree. Each EntityBean is a province and holds a list of CityBean. Each CityBean
 * holds a list of AreaBean. Every level has setters so that client code can build the tree node by
 * node. The outer class has no members and only groups the nested types.
 */
package mireto.rongheng.activity.address.entity;

import java.util.List;

/**
 * Province, city and district tree for the area picker, built on the client from
 * AddressListEntity.
 */
public class WheelLocationEntity {

    public static class EntityBean {
        private int id;
        private String name;
        /**
         * The cities of this province. It stays null until setCity is called, so readers must
         * allow for a missing list.
         */
        private List<CityBean> city;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        public static class CityBean {
            private int id;
            private String name;
            /**
             * The districts of this city. Like the city list, it is null until set.
             */
            private List<AreaBean> area;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<AreaBean> getArea() {
                return area;
            }

            public void setArea(List<AreaBean> area) {
                this.area = area;
            }

            /**
             * A leaf node with only an id and a name, and no children.
             */
            public static class AreaBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
