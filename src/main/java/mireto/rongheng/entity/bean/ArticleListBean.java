/*
 * Holds one news article of a list as read-only fields, with the publish time kept as an unparsed
 * string and the click count as an int.
 */
package mireto.rongheng.entity.bean;

/**
 * One news article of a list.
 */
public class ArticleListBean {
    private int articleId;
    private String title;
    private String imageUrl;
    private String publishTime;
    private int clickNum;

    public int getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getClickNum() {
        return clickNum;
    }
}
