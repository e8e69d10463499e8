/*
 * Holds one page of the paper list together with the filter options: child subjects, member types,
 * paper types and sell types. PageBean carries the page count and a last-page flag, and the paper
 * list holds only the current page. No setters exist, so every field stays at its default unless
 * filled from outside.
 */
package mireto.rongheng.test.entity;

import java.util.List;

/**
 * Reply of /webapp/exam/list and /webapp/exam/queryMyExam: one page of papers and the filters.
 * Each sellTypeList entry is [code, label].
 */
public class TestListEntity {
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
        private PageBean page;
        /**
         * Carries only bargainCount here.
         */
        private QueryPaperBean queryPaper;
        private List<PaperListBean> paperList;
        private List<SonSubjectListBean> sonSubjectList;
        private List<MemberTypeListBean> memberTypeList;
        private List<PaperTypeListBean> paperTypeList;
        /**
         * Each inner list is read by position: get(0) gives the code and get(1) the label. An
         * entry with fewer than two elements throws IndexOutOfBoundsException on get(1).
         */
        private List<List<String>> sellTypeList;

        public PageBean getPage() {
            return page;
        }

        public QueryPaperBean getQueryPaper() {
            return queryPaper;
        }

        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        public List<SonSubjectListBean> getSonSubjectList() {
            return sonSubjectList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public List<PaperTypeListBean> getPaperTypeList() {
            return paperTypeList;
        }

        public List<List<String>> getSellTypeList() {
            return sellTypeList;
        }

        public static class QueryPaperBean {
            private int bargainCount;

            public int getBargainCount() {
                return bargainCount;
            }
        }

        public static class PaperListBean {
            private int id;
            private String name;
            private String sellType;
            private double sellingPrice;
            private int joinFrequency;
            private int joinNum;
            private int qstCount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }

            public double getSellingPrice() {
                return sellingPrice;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public int getQstCount() {
                return qstCount;
            }
        }

        public static class SonSubjectListBean {
            /**
             * A String here, unlike the int subjectId of TestFragmnetEntity's subjects.
             */
            private String subjectId;
            private String subjectName;
            private boolean select;

            /**
             * The getter is getSelect rather than isSelect, so code that looks for is-prefixed
             * boolean getters will not find it.
             */
            public boolean getSelect() {
                return select;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }

        public static class MemberTypeListBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class PaperTypeListBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * No current page number is carried, so stopping on the final page relies on last rather
         * than on a comparison with totalPageSize.
         */
        public static class PageBean {
            private int totalPageSize;
            private boolean last;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                return last;
            }
        }
    }
}
