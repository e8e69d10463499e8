package mireto.rongheng.entity;

/**
 * One shortcut icon of the home page, built on the client.
 */
public class RecomendLogoEntity {
    private int logos;
    private String title;
    private String type;

    public int getLogos() {
        return logos;
    }

    public void setLogos(int logos) {
        this.logos = logos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
