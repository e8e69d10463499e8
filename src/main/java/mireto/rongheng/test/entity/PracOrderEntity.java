/*
 * Holds the reply for sequential practice: success, message and an EntityBean with groups of
 * question numbers plus the numbers the user already answered, kept as one text value. Nothing
 * here assigns the fields.
 */
package mireto.rongheng.test.entity;

import java.util.List;

/**
 * Reply of /webapp/practiceQuestion/orderProblem: the question numbers of sequential practice and
 * the ones the user answered ("12,15").
 */
public class PracOrderEntity {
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
        /**
         * Kept as one string, so checking a number against titleNumber means splitting this text
         * on commas, e.g. into 12 and 15, and parsing each piece.
         */
        private String userQUestions;
        private List<TitleNumberBean> titleNumber;

        public String getUserQUestions() {
            return userQUestions;
        }

        public List<TitleNumberBean> getTitleNumber() {
            return titleNumber;
        }

        public static class TitleNumberBean {
            /**
             * Integer values, not int, so a null element would throw NullPointerException when
             * unboxed.
             */
            private List<Integer> number;

            public List<Integer> getNumber() {
                return number;
            }
        }
    }
}
