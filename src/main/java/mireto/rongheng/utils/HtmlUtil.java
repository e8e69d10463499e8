package mireto.rongheng.utils;

public class HtmlUtil {

    /** The text of an HTML fragment: scripts, styles and tags removed, blank runs collapsed. */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ");
        return text.replaceAll("\\s+", " ").trim();
    }
}
