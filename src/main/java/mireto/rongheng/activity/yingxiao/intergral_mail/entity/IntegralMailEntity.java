/*
 * Read-only model of the mall index reply, made of four lists: banner images, two goods sections,
 * and categories. The two goods sections use distinct nested classes with identical fields. Only
 * the category bean is mutable, Serializable, and able to report a list item type. Lists that are
 * never written stay null.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The entity of /webapp/front/commodity/index: banner, two goods sections and the goods categories
 * of the points mall.
 */
public class IntegralMailEntity {
    private List<WebsiteImageListBean> websiteImageList;
    /**
     * CommodityDtoListOneBean and CommodityDtoListTwoBean share every field but are separate
     * types, so a list of one cannot be assigned to the other.
     */
    private List<CommodityDtoListOneBean> commodityDtoListOne;
    private List<CommodityDtoListTwoBean> commodityDtoListTwo;
    /**
     * Declared as the concrete ArrayList, a Serializable type, unlike the other three lists.
     */
    private ArrayList<WebsiteCommodityListBean> websiteCommodityList;

    public List<WebsiteImageListBean> getWebsiteImageList() {
        return websiteImageList;
    }

    public List<CommodityDtoListOneBean> getCommodityDtoListOne() {
        return commodityDtoListOne;
    }

    public List<CommodityDtoListTwoBean> getCommodityDtoListTwo() {
        return commodityDtoListTwo;
    }

    public ArrayList<WebsiteCommodityListBean> getWebsiteCommodityList() {
        return websiteCommodityList;
    }

    public static class WebsiteImageListBean {
        private String imagesUrl;

        public String getImagesUrl() {
            return imagesUrl;
        }
    }

    public static class CommodityDtoListOneBean {
        /**
         * An int, so an unset id reads as 0.
         */
        private int courseId;
        private String logo;
        private String courseName;
        /**
         * Prices and counts are kept as text; no numeric parsing or validation happens here.
         */
        private String integralPrice;
        private String pageBuycount;
        private String currentPrice;

        public int getCourseId() {
            return courseId;
        }

        public String getLogo() {
            return logo;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getIntegralPrice() {
            return integralPrice;
        }

        public String getPageBuycount() {
            return pageBuycount;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }
    }

    public static class CommodityDtoListTwoBean {
        private int courseId;
        private String logo;
        private String courseName;
        private String integralPrice;
        private String pageBuycount;
        private String currentPrice;

        public int getCourseId() {
            return courseId;
        }

        public String getLogo() {
            return logo;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getIntegralPrice() {
            return integralPrice;
        }

        public String getPageBuycount() {
            return pageBuycount;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }
    }

    /**
     * Implements MultiItemEntity so a multi-type adapter can pick a row layout from getItemType.
     * Implements Serializable so the bean can be written with Java serialization.
     */
    public static class WebsiteCommodityListBean implements Serializable, MultiItemEntity {
        private String id;
        private String name;
        private String showType;

        @Override
        public int getItemType() {
            // Only the exact string "1" gives type 1. "1".equals avoids a NullPointerException, so
            // a null showType gives 0, and so does "2" or " 1".
            return "1".equals(showType) ? 1 : 0;
        }

        public String getId() {
            return id;
        }

        /**
         * This is the only nested class with setters, so its fields can be changed after creation.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }
    }
}
