/*
 * Read-only model of one page of category goods: the page info plus the goods on that page.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail.entity;

import java.util.List;

/**
 * The entity of /webapp/front/commodity/list: one page of goods of a category.
 */
public class IntegralMailMoreEntity {
    private PageBean page;
    /**
     * Reuses CommodityDtoListOneBean, so these items have the same shape as the first section of
     * the mall index.
     */
    private List<IntegralMailEntity.CommodityDtoListOneBean> commodityDtoList;

    public PageBean getPage() {
        return page;
    }

    public List<IntegralMailEntity.CommodityDtoListOneBean> getCommodityDtoList() {
        return commodityDtoList;
    }

    public static class PageBean {
        private int totalPageSize;
        /**
         * Defaults to false when never written, which a caller would read as more pages remaining.
         */
        private boolean last;

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public boolean isLast() {
            return last;
        }
    }
}
