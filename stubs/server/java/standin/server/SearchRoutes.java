/*
 * Part of the stand-in for the app's web API server: the search screen's recommended words. Its results come from the
 * lists the words filter: courses and news (CourseRoutes), exam papers (ExamRoutes) and classes (ClassRoutes).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/front/searchRecommend", request -> ApiServer.ok(words(server, "course", "courseId", "courseName")));
        server.route("/webapp/exam/searchRecommendWords", request -> ApiServer.ok(words(server, "exam", "id", "title")));
    }

    /** The recommended words of one kind, each with the id of the item it opens. */
    private static JsonArray words(ApiServer server, String type, String idName, String wordName) {
        JsonArray words = new JsonArray();
        for (JsonElement row : server.table("searchWords")) {
            JsonObject word = row.getAsJsonObject();
            if (word.get("type").getAsString().equals(type)) {
                JsonObject json = new JsonObject();
                json.add(idName, word.get("itemId"));
                json.add(wordName, word.get("word"));
                words.add(json);
            }
        }
        return words;
    }
}
