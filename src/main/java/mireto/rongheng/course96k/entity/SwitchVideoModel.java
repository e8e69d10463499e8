package mireto.rongheng.course96k.entity;

/**
 * One definition (name and address) the 96k player can switch to.
 */
public class SwitchVideoModel {
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }
    @Override
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
