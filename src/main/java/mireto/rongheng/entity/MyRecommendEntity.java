/*
 * Holds the whole home page data in one object, without the success and message wrapper the other
 * replies use. It has header names, banner images, two CourseBean lists for courses and live
 * courses, class and exam recommendations, and a coupon activity. Every field is read-only except
 * logos, which client code attaches with setLogos after the rest has been filled. Until that call,
 * getLogos returns null.
 */
package mireto.rongheng.entity;

import java.util.List;

import mireto.rongheng.entity.bean.CourseBean;

/**
 * The whole reply of /webapp/front/homePageData: banners, recommended courses, live courses,
 * classes and papers, and the coupon activity. The shortcut icons (logos) are added on the client.
 */
public class MyRecommendEntity {
    private WebsiteNameBean websiteName;
    private List<WebsiteImagesListBean> websiteImagesList;
    /**
     * Shares CourseBean with recommendLive, so code that renders one list can render the other.
     */
    private List<CourseBean> recommendCourse;
    private List<CourseBean> recommendLive;
    private List<RecommendClassBean> recommendClass;
    private List<RecommendExamBean> recommendExam;
    private HomeCounpontEntity footerCouponActivity;
    /**
     * Null until setLogos is called; the setter stores the given list reference as is.
     */
    private List<RecomendLogoEntity> logos;

    public WebsiteNameBean getWebsiteName() {
        return websiteName;
    }

    public List<WebsiteImagesListBean> getWebsiteImagesList() {
        return websiteImagesList;
    }

    public List<CourseBean> getRecommendCourse() {
        return recommendCourse;
    }

    public List<CourseBean> getRecommendLive() {
        return recommendLive;
    }

    public List<RecommendClassBean> getRecommendClass() {
        return recommendClass;
    }

    public List<RecommendExamBean> getRecommendExam() {
        return recommendExam;
    }

    public HomeCounpontEntity getFooterCouponActivity() {
        return footerCouponActivity;
    }

    public List<RecomendLogoEntity> getLogos() {
        return logos;
    }

    public void setLogos(List<RecomendLogoEntity> logos) {
        this.logos = logos;
    }

    /**
     * Four strings kept under numbered names. The class attaches no meaning to the suffixes, so
     * callers must know which getter they need.
     */
    public static class WebsiteNameBean {
        private String website_57;
        private String website_58;
        private String website_59;
        private String website_60;

        public String getWebsite_57() {
            return website_57;
        }

        public String getWebsite_58() {
            return website_58;
        }

        public String getWebsite_59() {
            return website_59;
        }

        public String getWebsite_60() {
            return website_60;
        }
    }

    /**
     * One banner. Its image URL, course type and link address are plain strings that are neither
     * validated nor parsed here.
     */
    public static class WebsiteImagesListBean {
        private String imagesUrl;
        private String courseType;
        private String linkAddress;

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getLinkAddress() {
            return linkAddress;
        }
    }

    /**
     * One recommended class, with both a courseName and a title; either may be null if the reply
     * lacks it.
     */
    public static class RecommendClassBean {
        private int courseId;
        private String courseName;
        private String title;
        private String logo;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * One recommended exam paper: question count, two join counts kept as separate ints, and a
     * selling price as a double.
     */
    public static class RecommendExamBean {
        private int id;
        private String name;
        private int qstCount;
        private int joinFrequency;
        private int actualJoinNum;
        private double sellingPrice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getQstCount() {
            return qstCount;
        }

        public int getJoinFrequency() {
            return joinFrequency;
        }

        public int getActualJoinNum() {
            return actualJoinNum;
        }

        public double getSellingPrice() {
            return sellingPrice;
        }
    }
}
