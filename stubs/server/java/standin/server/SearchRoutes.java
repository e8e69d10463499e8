/*
 * Part of the stand-in for the app's web API server: the search screen's recommended words and its class results
 * (the typed words, page 1). Courses, news and exam papers are searched by their own lists (CourseRoutes, ExamRoutes),
 * which filter by the typed words.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/front/searchRecommend", request -> ApiServer.ok(words(server, "course", "courseId", "courseName")));
        server.route("/webapp/exam/searchRecommendWords", request -> ApiServer.ok(words(server, "exam", "id", "title")));
        server.route("/webapp/front/classlist", request -> ApiServer.ok(
                results(server, request, "classes", "courseName", request.get("courseName"), "courseId", "courseList")));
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

    /** The rows whose name holds the typed words (any case), one page of them, each with its id as the app names it. */
    private static JsonObject results(ApiServer server, ApiServer.Request request, String table, String nameField,
                                      String query, String idName, String listName) {
        JsonArray found = new JsonArray();
        for (JsonElement row : server.table(table)) {
            JsonObject item = row.getAsJsonObject();
            if (item.get(nameField).getAsString().toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT))) {
                JsonObject json = item.deepCopy();
                json.add(idName, item.get("id"));
                found.add(json);
            }
        }
        return BuyingRoutes.page(found, request.getInt("currentPage", 1), request.getInt("pageSize", 10), listName);
    }
}
