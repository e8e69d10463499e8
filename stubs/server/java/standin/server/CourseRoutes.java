/*
 * Part of the stand-in for the app's web API server: the home page, the course list and details with their
 * catalogues, comments of every type, favourites, the share reward, and the news articles with their likes.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Registers the web API routes on the given ApiServer. Each route reads and changes the JSON
 * tables of the store in place. Rows are filtered with rows or select, cut down to named fields
 * with pick, paged with page, and wrapped with ApiServer.ok or fail. A favourite is matched by
 * user, course id and the course's sellType in lower case. A like is toggled by removing or adding
 * the user in the article's praisedBy array and moving praiseCount by one. A course counts as the
 * user's when there is a paid COURSE order of type 1 for it, or for a package that lists it.
 * Sharing a course, and a comment of type 14, both award points through ShopRoutes.award.
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/front/homePageData", request -> homePage(server));
        server.route("/webapp/cou/list", request -> courseList(server, request));
        server.route("/webapp/front/couinfo", request -> {
            JsonObject course = server.find("courses", "courseId", request.get("courseId"));
            return course == null ? ApiServer.fail("This course does not exist")
                    : ApiServer.ok(courseInfo(server, course, request.getInt("userId", 0)));
        });
        server.route("/webapp/front/kpoint", request -> {
            JsonObject course = server.find("courses", "courseId", request.get("courseId"));
            if (course == null) {
                return ApiServer.fail("This course does not exist");
            }
            JsonObject entity = new JsonObject();
            entity.add("parentKpointList", course.has("catalogue") ? course.get("catalogue") : new JsonArray());
            return ApiServer.ok(entity);
        });
        server.route("/webapp/queryComment", request -> comments(server, request));
        server.route("/webapp/app/addcomment", request -> addComment(server, request));
        server.route("/webapp/user/createfavorites", request -> {
            int userId = request.getInt("userId", 0);
            int courseId = request.getInt("courseId", 0);
            if (userId <= 0) {
                return ApiServer.fail("Please log in first");
            }
            if (server.find("courses", "courseId", String.valueOf(courseId)) == null) {
                return ApiServer.fail("This course does not exist");
            }
            if (favorite(server, userId, courseId) != null) {
                return ApiServer.fail("This course is already in your favourites");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", server.nextId("favorites"));
            row.addProperty("userId", userId);
            row.addProperty("type", favoriteType(server, courseId));
            row.addProperty("otherId", courseId);
            row.addProperty("favTime", now());
            server.table("favorites").add(row);
            return message(ApiServer.ok(null), "Added to your favourites");
        });
        server.route("/webapp/user/deleteFaveorite", request -> {
            JsonObject row = favorite(server, request.getInt("userId", 0), request.getInt("courseId", 0));
            if (row == null) {
                return ApiServer.fail("This course is not in your favourites");
            }
            server.table("favorites").remove(row);
            return message(ApiServer.ok(null), "Removed from your favourites");
        });
        server.route("/webapp/integralType/shareCourseGetIntegral", request -> {
            int userId = request.getInt("userId", 0);
            if (userId <= 0) {
                return ApiServer.fail("Please log in first");
            }
            int points = ShopRoutes.award(server, userId, "SHARE_COURSE");
            return message(ApiServer.ok(null), "You earned " + points + " points for sharing");
        });
        server.route("/webapp/showlist", request -> articles(server, request));
        // The news article and the exam news article screens both ask this address with the article's id.
        server.route("/webapp/articleinfo", request -> {
            JsonObject article = article(server, request.get("id"));
            if (article == null) {
                return ApiServer.fail("This article does not exist");
            }
            article.addProperty("clickNum", article.get("clickNum").getAsInt() + 1);
            JsonObject entity = new JsonObject();
            JsonObject bean = pick(article, "articleId", "title", "summary", "imageUrl", "publishTime", "clickNum");
            if (!bean.has("publishTime")) {
                bean.add("publishTime", article.get("createTime"));
            }
            entity.add("article", bean);
            entity.add("content", article.get("content"));
            entity.addProperty("userPraise",
                    praisedBy(article).contains(new JsonPrimitive(request.getInt("userId", 0))));
            return ApiServer.ok(entity);
        });
        server.route("/webapp/article/addPraiseCount", request -> {
            JsonObject article = article(server, request.get("articleId"));
            JsonPrimitive user = new JsonPrimitive(request.getInt("userId", 0));
            if (user.getAsInt() <= 0) {
                return ApiServer.fail("Please log in first");
            }
            if (article == null) {
                return ApiServer.fail("This article does not exist");
            }
            JsonArray praisedBy = praisedBy(article);
            boolean liked = !praisedBy.remove(user);
            if (liked) {
                praisedBy.add(user);
            }
            int count = (article.has("praiseCount") ? article.get("praiseCount").getAsInt() : 0) + (liked ? 1 : -1);
            article.addProperty("praiseCount", count);
            return message(ApiServer.ok(null), (liked ? "Liked" : "Like withdrawn") + ", " + count + " likes");
        });
    }

    /** A news article, or else an exam news article (their ids differ). */
    private static JsonObject article(ApiServer server, String id) {
        JsonObject article = server.find("articles", "articleId", id);
        return article != null ? article : server.find("examNews", "articleId", id);
    }

    /** The users who like an article (kept with the article from its first like on). */
    private static JsonArray praisedBy(JsonObject article) {
        if (!article.has("praisedBy")) {
            article.add("praisedBy", new JsonArray());
        }
        return article.getAsJsonArray("praisedBy");
    }

    private static JsonObject homePage(ApiServer server) {
        JsonObject home = server.store.getAsJsonObject("homePage");
        JsonObject reply = ApiServer.ok(null);
        reply.remove("entity");
        reply.add("websiteName", home.get("websiteName"));
        reply.add("footerCouponActivity", home.get("footerCouponActivity"));
        reply.add("websiteImagesList", select(server.table("banners"), row -> true,
                "imagesUrl", "courseType", "linkAddress"));
        reply.add("recommendCourse", select(server.table("courses"),
                row -> recommended(row) && !"LIVE".equals(row.get("sellType").getAsString()),
                "courseId", "courseName", "logo", "currentPrice", "pageBuycount"));
        reply.add("recommendLive", select(server.table("courses"),
                row -> recommended(row) && "LIVE".equals(row.get("sellType").getAsString()),
                "courseId", "courseName", "logo", "currentPrice", "pageBuycount"));
        reply.add("recommendClass", select(server.table("classes"), CourseRoutes::recommended,
                "courseId", "courseName", "title", "logo"));
        JsonArray exams = new JsonArray();
        for (JsonObject row : rows(server.table("papers"), CourseRoutes::recommended)) {
            JsonObject item = pick(row, "id", "name", "joinFrequency", "sellingPrice");
            item.addProperty("qstCount", ExamRoutes.qstCount(server, row));
            item.add("actualJoinNum", row.get("joinNum"));
            exams.add(item);
        }
        reply.add("recommendExam", exams);
        return reply;
    }

    private static JsonObject courseList(ApiServer server, ApiServer.Request request) {
        int subjectId = request.getInt("subjectId", 0);
        String sellType = request.get("sellType");
        String name = request.get("courseName").toLowerCase(Locale.ROOT);
        int teacherId = request.getInt("teacherId", 0);
        int memberTypeId = request.getInt("memberTypeId", 0);
        List<JsonObject> found = rows(server.table("courses"), row ->
                (subjectId <= 0 || underSubject(server, row.get("subjectId").getAsInt(), subjectId))
                        && (memberTypeId <= 0 || text(row, "memberTypeId").equals(String.valueOf(memberTypeId)))
                        && (sellType.isEmpty() || sellType.equals(row.get("sellType").getAsString()))
                        && row.get("courseName").getAsString().toLowerCase(Locale.ROOT).contains(name)
                        && (!"true".equals(request.get("isFree")) || row.get("currentPrice").getAsDouble() == 0)
                        && (!"true".equals(request.get("isBargainIng")) || bargain(server, row) != null)
                        && (teacherId <= 0 || row.getAsJsonArray("teacherIds").contains(new JsonPrimitive(teacherId)))
                        && (!"true".equals(request.get("queryAudition")) || hasLesson(row, "free", "1"))
                        && (!"true".equals(request.get("isLiveing")) || hasLesson(row, "liveStatus", "Live"))
                        && (!"true".equals(request.get("queryNotStarted")) || hasLesson(row, "liveStatus", "Upcoming")));
        switch (request.get("order")) {
            case "NEW":
                found.sort(Comparator.comparing((JsonObject row) -> row.get("addTime").getAsString()).reversed());
                break;
            case "FOLLOW":
                found.sort(Comparator.comparingInt((JsonObject row) -> row.get("pageBuycount").getAsInt()).reversed());
                break;
            case "ASCENDING":
                found.sort(Comparator.comparingDouble(row -> row.get("currentPrice").getAsDouble()));
                break;
            case "DESCENDING":
                found.sort(Comparator.comparingDouble((JsonObject row) -> row.get("currentPrice").getAsDouble()).reversed());
                break;
            default:
                break;
        }
        JsonObject entity = new JsonObject();
        JsonArray courseList = new JsonArray();
        entity.add("page", page(found, request, courseList,
                "courseId", "courseName", "logo", "sellType", "currentPrice", "pageBuycount"));
        for (JsonElement item : courseList) {
            item.getAsJsonObject().addProperty("bargainCount", bargain(server, item.getAsJsonObject()) == null ? 0 : 1);
        }
        entity.add("courseList", courseList);
        JsonArray parents = new JsonArray();
        for (JsonObject parent : rows(server.table("courseSubjects"), row -> row.get("parentId").getAsInt() == 0)) {
            JsonObject item = pick(parent, "subjectId", "subjectName");
            item.add("subjectList", select(server.table("courseSubjects"),
                    row -> row.get("parentId").equals(parent.get("subjectId")), "subjectId", "subjectName"));
            parents.add(item);
        }
        entity.add("parentSubjectList", parents);
        entity.add("memberTypeList", select(server.table("memberTypes"), row -> true, "id", "title"));
        entity.add("teacherList", select(server.table("teachers"), row -> true, "id", "name"));
        return ApiServer.ok(entity);
    }

    /** Whether a subject is the given one or lies under it. */
    private static boolean underSubject(ApiServer server, int subjectId, int wanted) {
        JsonObject subject = server.find("courseSubjects", "subjectId", String.valueOf(subjectId));
        return subjectId == wanted || subject != null && subject.get("parentId").getAsInt() == wanted;
    }

    /** The bargain of a course (buying's bargains of type 1), or null. */
    private static JsonObject bargain(ApiServer server, JsonObject course) {
        return BuyingRoutes.bargain(server, 1, course.get("courseId").getAsString());
    }

    private static JsonObject courseInfo(ApiServer server, JsonObject course, int userId) {
        int courseId = course.get("courseId").getAsInt();
        JsonObject entity = new JsonObject();
        BuyingRoutes.addBargain(server, entity, 1, String.valueOf(courseId), userId);
        entity.addProperty("isok", bought(server, userId, courseId));
        entity.addProperty("isFavorites", favorite(server, userId, courseId) != null);
        entity.addProperty("freeVideoId", freeVideoId(course));
        entity.addProperty("shareUrl", "https://www.course-site.example/front/couinfo/" + courseId);
        JsonObject info = pick(course, "courseId", "courseName", "logo", "context", "sellType", "currentPrice",
                "sourcePrice", "loseType", "loseTime", "endTime", "pageBuycount");
        info.addProperty("bargaining", "");
        entity.add("course", info);
        entity.add("teacherList", select(server.table("teachers"),
                row -> course.getAsJsonArray("teacherIds").contains(row.get("id")),
                "name", "picPath", "education", "teachCourseSum"));
        JsonObject subject = server.find("courseSubjects", "subjectId", course.get("subjectId").getAsString());
        int parentId = subject.get("parentId").getAsInt();
        entity.add("courseRelevant", select(server.table("courses"),
                row -> row != course && !"PACKAGE".equals(row.get("sellType").getAsString())
                        && underSubject(server, row.get("subjectId").getAsInt(), parentId),
                "courseId", "courseName", "logo", "currentPrice", "pageViewcount"));
        JsonArray included = packaged(course);
        entity.add("courseListOfPackge", select(server.table("courses"), row -> included.contains(row.get("courseId")),
                "courseId", "courseName", "logo", "currentPrice", "pageViewcount"));
        return entity;
    }

    /** A course (or class) is the user's once it is ordered, or a package that includes it is. */
    static boolean bought(ApiServer server, int userId, int courseId) {
        return ordered(server, userId, courseId) || !rows(server.table("courses"), row -> packaged(row)
                .contains(new JsonPrimitive(courseId)) && ordered(server, userId, row.get("courseId").getAsInt())).isEmpty();
    }

    /** Whether a course order of type 1 for this course, package or class is paid. */
    static boolean ordered(ApiServer server, int userId, int courseId) {
        return !rows(server.table("orders"), row -> row.get("userId").getAsInt() == userId
                && "COURSE".equals(text(row, "orderType")) && row.get("type").getAsInt() == 1
                && row.get("otherId").getAsString().equals(String.valueOf(courseId))
                && "SUCCESS".equals(text(row, "states"))).isEmpty();
    }

    /** The ids of the courses a package includes (none for a course). */
    static JsonArray packaged(JsonObject course) {
        return course.has("packageCourseIds") ? course.getAsJsonArray("packageCourseIds") : new JsonArray();
    }

    /** The lessons of the course's catalogue, chapter after chapter. */
    static List<JsonObject> lessonsOf(JsonObject course) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement chapter : course.has("catalogue") ? course.getAsJsonArray("catalogue") : new JsonArray()) {
            for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("kpointList")) {
                lessons.add(lesson.getAsJsonObject());
            }
        }
        return lessons;
    }

    /** Whether a lesson of the course's catalogue has this value in this field. */
    private static boolean hasLesson(JsonObject course, String field, String value) {
        return lessonsOf(course).stream().anyMatch(lesson -> value.equals(text(lesson, field)));
    }

    /** The lesson a course plays first: its first trial lesson, else its first lesson. */
    private static int freeVideoId(JsonObject course) {
        int first = 0;
        for (JsonObject lesson : lessonsOf(course)) {
            if (lesson.get("free").getAsInt() == 1) {
                return lesson.get("kpointId").getAsInt();
            }
            first = first == 0 ? lesson.get("kpointId").getAsInt() : first;
        }
        return first;
    }

    /** The favourites' type of a course, as the favourites screen asks for it: course, live or package. */
    private static String favoriteType(ApiServer server, int courseId) {
        return server.find("courses", "courseId", String.valueOf(courseId)).get("sellType").getAsString()
                .toLowerCase(Locale.ROOT);
    }

    private static JsonObject favorite(ApiServer server, int userId, int courseId) {
        if (server.find("courses", "courseId", String.valueOf(courseId)) == null) {
            return null;
        }
        String type = favoriteType(server, courseId);
        List<JsonObject> found = rows(server.table("favorites"), row -> row.get("userId").getAsInt() == userId
                && type.equals(text(row, "type")) && row.get("otherId").getAsInt() == courseId);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The top-level comments of a type (2 course, 3 live course, 11 class review, 12 class circle post, 14 shop good)
     * on one thing, newest first.
     */
    static List<JsonObject> topComments(ApiServer server, int type, int otherId) {
        List<JsonObject> found = rows(server.table("comments"), row -> row.get("type").getAsInt() == type
                && row.get("otherId").getAsInt() == otherId && row.get("parentId").getAsInt() == 0);
        found.sort(Comparator.comparing((JsonObject row) -> row.get("addTime").getAsString()).reversed());
        return found;
    }

    /**
     * One page of the top-level comments of any type on one thing, each with its replies; whether the user has
     * commented, and the average of the scores given (out of 10, to one decimal).
     */
    static JsonObject comments(ApiServer server, ApiServer.Request request) {
        int userId = request.getInt("userId", 0);
        List<JsonObject> found = topComments(server, request.getInt("type", 0), request.getInt("otherId", 0));
        double scores = 0;
        int scored = 0;
        boolean commented = false;
        for (JsonObject row : found) {
            scores += row.get("commentScore").getAsInt();
            scored += row.get("commentScore").getAsInt() > 0 ? 1 : 0;
            commented |= row.get("userId").getAsInt() == userId;
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("comment", commented);
        entity.addProperty("evaluateR", scored == 0 ? 0 : Math.round(scores / scored * 10) / 10.0);
        JsonArray shown = new JsonArray();
        entity.add("page", page(found, request, shown));
        JsonArray commentList = new JsonArray();
        for (JsonElement row : shown) {
            JsonObject comment = comment(server, row.getAsJsonObject());
            JsonArray replies = new JsonArray();
            for (JsonObject reply : rows(server.table("comments"), r -> r.get("parentId").equals(comment.get("commentId")))) {
                replies.add(comment(server, reply));
            }
            comment.addProperty("replyCount", replies.size());
            comment.add("commentList", replies);
            commentList.add(comment);
        }
        entity.add("commentList", commentList);
        return ApiServer.ok(entity);
    }

    private static JsonObject comment(ApiServer server, JsonObject row) {
        JsonObject comment = pick(row, "userId", "content", "addTime", "commentScore");
        comment.add("commentId", row.get("id"));
        JsonObject user = server.find("users", "id", row.get("userId").getAsString());
        comment.addProperty("userName", user == null ? "" : text(user, "displayName"));
        comment.addProperty("displayName", user == null ? "" : text(user, "displayName"));
        comment.addProperty("picImg", user == null ? "" : text(user, "picImg"));
        comment.add("imageList", row.has("images") ? row.get("images") : new JsonArray());
        return comment;
    }

    private static JsonObject addComment(ApiServer server, ApiServer.Request request) {
        int userId = request.getInt("userId", 0);
        if (userId <= 0) {
            return ApiServer.fail("Please log in first");
        }
        if (request.get("content").trim().isEmpty()) {
            return ApiServer.fail("Please write your comment first");
        }
        JsonObject row = addComment(server, request, userId, 0, request.get("content"));
        if (!request.get("images").isEmpty()) {
            JsonArray images = new JsonArray();
            for (String image : request.get("images").split(",")) {
                images.add(image);
            }
            row.add("images", images);
        }
        if (request.getInt("type", 0) == 14) {
            ShopRoutes.award(server, userId, "REVIEW_GOOD");
        }
        return message(ApiServer.ok(null), "Your comment is published");
    }

    /** Stores a comment of the request's type, on its otherId, its score given, as a reply when parentId is not 0. */
    static JsonObject addComment(ApiServer server, ApiServer.Request request, int userId, int parentId, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("id", server.nextId("comments"));
        row.addProperty("type", request.getInt("type", 0));
        row.addProperty("otherId", request.getInt("otherId", 0));
        row.addProperty("userId", userId);
        row.addProperty("parentId", parentId);
        row.addProperty("content", content);
        row.addProperty("commentScore", request.getInt("commentScore", 0));
        row.addProperty("addTime", now());
        server.table("comments").add(row);
        return row;
    }

    private static JsonObject articles(ApiServer server, ApiServer.Request request) {
        int subjectId = request.getInt("subjectId", 0);
        String key = request.get("queryKey").toLowerCase(Locale.ROOT);
        List<JsonObject> found = rows(server.table("articles"), row ->
                (subjectId <= 0 || row.get("subjectId").getAsInt() == subjectId)
                        && row.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key));
        Comparator<JsonObject> byTime = Comparator.comparing(row -> row.get("createTime").getAsString());
        Comparator<JsonObject> byClicks = Comparator.comparingInt(row -> row.get("clickNum").getAsInt());
        // orderby: 1 oldest first, 2 most read first, 3 newest first (also the default), 4 least read first
        switch (request.getInt("orderby", 3)) {
            case 1:
                found.sort(byTime);
                break;
            case 2:
                found.sort(byClicks.reversed());
                break;
            case 4:
                found.sort(byClicks);
                break;
            default:
                found.sort(byTime.reversed());
                break;
        }
        JsonObject entity = new JsonObject();
        JsonArray articleList = new JsonArray();
        entity.add("page", page(found, request, articleList, "articleId", "title", "imageUrl", "createTime", "clickNum"));
        entity.add("articleList", articleList);
        entity.add("subjectList", select(server.table("courseSubjects"), row -> row.get("parentId").getAsInt() == 0,
                "subjectId", "subjectName"));
        return ApiServer.ok(entity);
    }

    /** Puts the rows of the requested page into the given list (only the named fields, or whole rows). */
    private static JsonObject page(List<JsonObject> rows, ApiServer.Request request, JsonArray into, String... fields) {
        int size = Math.max(1, request.getInt("pageSize", 10));
        int current = Math.max(1, request.getInt("currentPage", 1));
        int pages = (rows.size() + size - 1) / size;
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            into.add(fields.length == 0 ? rows.get(i) : pick(rows.get(i), fields));
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("pageSize", size);
        page.addProperty("totalResultSize", rows.size());
        page.addProperty("totalPageSize", pages);
        page.addProperty("last", current >= pages);
        return page;
    }

    private static List<JsonObject> rows(JsonArray table, Predicate<JsonObject> keep) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : table) {
            if (keep.test(row.getAsJsonObject())) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonArray select(JsonArray table, Predicate<JsonObject> keep, String... fields) {
        JsonArray selected = new JsonArray();
        for (JsonObject row : rows(table, keep)) {
            selected.add(pick(row, fields));
        }
        return selected;
    }

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                picked.add(field, row.get(field));
            }
        }
        return picked;
    }

    private static boolean recommended(JsonObject row) {
        return row.has("recommend") && row.get("recommend").getAsBoolean();
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static JsonObject message(JsonObject reply, String message) {
        reply.addProperty("message", message);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
