/*
 * Part of the stand-in for the app's web API server: classes (list, details, joined state), the class chat (its
 * history, and new messages sent on to the socket.io stand-in), the class circle (posts, pictures, likes, comments and
 * replies, what is related to me), reviews, check-ins (also the points shop's daily sign-in, with no class) and
 * certificates with their pictures. Comments and reviews are read through CourseRoutes' comments of every type.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import static standin.server.CourseRoutes.pick;
import static standin.server.ExamRoutes.page;

final class ClassRoutes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int CHAT = 13;
    private static final int REVIEW = 11;
    private static final int CIRCLE_COMMENT = 12;

    private ClassRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/front/classlist", request -> classList(server, request));
        server.route("/webapp/front/classinfo", request -> classInfo(server, request));
        server.route("/webapp/classChatList", request -> {
            List<JsonObject> chats = new ArrayList<>();
            for (JsonObject chat : rows(server, "classChats", "classId", request.getInt("otherId", 0))) {
                JsonObject user = user(server, num(chat, "userId"));
                JsonObject row = pick(chat, "userId", "content", "addTime");
                row.add("userName", user.get("displayName"));
                row.add("picImg", user.get("picImg"));
                chats.add(row);
            }
            return ApiServer.ok(page(request, chats, "chatList"));
        });
        server.route("/webapp/addComment", request -> addComment(server, request));
        server.route("/webapp/queryCircleComment", request -> CourseRoutes.comments(server, request));
        server.route("/webapp/circleList", request -> {
            List<JsonObject> posts = request.params.containsKey("id")
                    ? rows(server, "posts", "id", request.getInt("id", 0))
                    : rows(server, "posts", "classId", request.getInt("classId", 0));
            return ApiServer.ok(page(request, posts(server, posts, request.getInt("selectUserId", 0)), "circleList"));
        });
        server.route("/webapp/myCircle", request -> {
            int userId = request.getInt("userId", 0);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : rows(server, "posts", "classId", request.getInt("classId", 0))) {
                if (num(post, "userId") == userId) {
                    posts.add(post);
                }
            }
            return ApiServer.ok(page(request, posts(server, posts, userId), "circleList"));
        });
        server.route("/webapp/addPraiseCount", request -> {
            JsonObject post = server.find("posts", "id", request.get("targetId"));
            int userId = request.getInt("userId", 0);
            if (post == null || user(server, userId) == null) {
                return ApiServer.fail(post == null ? "No such post" : "Please log in first");
            }
            boolean liked = liked(server, num(post, "id"), userId);
            JsonObject like = new JsonObject();
            like.add("postId", post.get("id"));
            like.addProperty("userId", userId);
            like.addProperty("type", liked ? 2 : 1);
            like.addProperty("addTime", now());
            server.table("postLikes").add(like);
            return message(ApiServer.ok(null), liked ? "Like withdrawn" : "Liked");
        });
        server.route("/image/appupload2", request -> {
            JsonObject reply = new JsonObject();
            JsonArray urls = new JsonArray();
            for (ApiServer.Upload upload : request.uploads) {
                String path = "/images/upload/" + (server.files.size() + 1) + "-" + upload.fileName;
                server.files.put(path, upload.bytes);
                urls.add(path);
            }
            reply.addProperty("error", urls.size() == 0 ? 1 : 0);
            reply.addProperty("message", urls.size() == 0 ? "No picture was sent" : "success");
            reply.add("url", urls);
            return reply;
        });
        server.route("/webapp/addCircle", request -> {
            JsonArray images = new JsonArray();
            String sent = request.get("images").trim();
            if (sent.startsWith("[")) {
                images = new JsonParser().parse(sent).getAsJsonArray();
            } else if (!sent.isEmpty()) {
                for (String image : sent.split(",")) {
                    images.add(image);
                }
            }
            if (user(server, request.getInt("userId", 0)) == null) {
                return ApiServer.fail("Please log in first");
            }
            if (request.get("words").trim().isEmpty() && images.size() == 0) {
                return ApiServer.fail("Please write something or add a picture");
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", server.nextId("posts"));
            post.addProperty("classId", request.getInt("classId", 0));
            post.addProperty("userId", request.getInt("userId", 0));
            post.addProperty("words", request.get("words"));
            post.add("imageList", images);
            post.addProperty("addTime", now());
            server.table("posts").add(post);
            return message(ApiServer.ok(null), "Published");
        });
        server.route("/webapp/delCircle", request -> {
            JsonObject post = server.find("posts", "id", request.get("circleId"));
            if (post == null) {
                return ApiServer.fail("No such post");
            }
            server.table("posts").remove(post);
            return message(ApiServer.ok(null), "Deleted");
        });
        server.route("/webapp/circleRelate", request -> ApiServer.ok(page(request,
                related(server, request.getInt("userId", 0)), "circleRelateList")));
        server.route("/webapp/addClassClock", request -> {
            int userId = request.getInt("userId", 0);
            if (user(server, userId) == null) {
                return ApiServer.fail("Please log in first");
            }
            String today = now().substring(0, 10);
            for (JsonObject clock : clocks(server, userId, request.getInt("classId", 0))) {
                if (clock.get("addTime").getAsString().startsWith(today)) {
                    return ApiServer.fail("You have already checked in today");
                }
            }
            JsonObject clock = new JsonObject();
            clock.addProperty("id", server.nextId("classClocks"));
            clock.addProperty("userId", userId);
            clock.addProperty("classId", request.getInt("classId", 0));
            clock.addProperty("addTime", now());
            server.table("classClocks").add(clock);
            // Without a class it is the points shop's daily sign-in; either earns its task's points once a day.
            boolean signIn = request.getInt("classId", 0) == 0;
            int points = ShopRoutes.award(server, userId, signIn ? "SIGN" : "CLASS_CLOCK");
            return message(ApiServer.ok(null), signIn ? "Signed in, " + points + " points earned" : "Checked in");
        });
        server.route("/webapp/myClassClock", request -> {
            String month = request.get("queryTime").length() >= 7 ? request.get("queryTime").substring(0, 7) : now();
            TreeSet<Integer> days = new TreeSet<>();
            boolean today = false;
            for (JsonObject clock : clocks(server, request.getInt("userId", 0), request.getInt("classId", 0))) {
                String time = clock.get("addTime").getAsString();
                if (time.startsWith(month)) {
                    days.add(Integer.parseInt(time.substring(8, 10)));
                }
                today |= time.startsWith(now().substring(0, 10));
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("isClock", today);
            entity.addProperty("clockNum", days.size());
            JsonArray list = new JsonArray();
            for (int day : days) {
                list.add(day);
            }
            entity.add("clockList", list);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/classClockRank", request -> {
            String day = request.get("queryTime").length() >= 10 ? request.get("queryTime").substring(0, 10)
                    : now().substring(0, 10);
            List<JsonObject> clocks = new ArrayList<>();
            for (JsonObject clock : rows(server, "classClocks", "classId", request.getInt("classId", 0))) {
                if (clock.get("addTime").getAsString().startsWith(day)) {
                    clocks.add(clock);
                }
            }
            clocks.sort(Comparator.comparing(clock -> clock.get("addTime").getAsString()));
            JsonArray ranking = new JsonArray();
            JsonElement mine = JsonNull.INSTANCE;
            for (JsonObject clock : clocks) {
                JsonObject user = user(server, num(clock, "userId"));
                JsonObject row = pick(user, "displayName", "picImg");
                row.addProperty("rank", ranking.size() + 1);
                row.addProperty("addTime", millis(clock.get("addTime").getAsString()));
                ranking.add(row);
                if (num(clock, "userId") == request.getInt("userId", 0)) {
                    mine = row;
                }
            }
            JsonObject entity = new JsonObject();
            entity.add("clockList", ranking);
            entity.add("myClock", mine);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/myCertificate", request -> {
            List<JsonObject> certificates = rows(server, "certificates", "userId", request.getInt("userId", 0));
            byte[] picture = certificate();
            for (JsonObject certificate : certificates) {
                server.files.put(certificate.get("imgUrl").getAsString(), picture);
            }
            return ApiServer.ok(page(request, certificates, "certificateApplyDtos"));
        });
    }

    /** A certificate's picture, served at its imgUrl: a plain framed sheet, as my certificates show it. */
    private static byte[] certificate() {
        BufferedImage image = new BufferedImage(480, 340, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xC8A04A));
        graphics.fillRect(0, 0, 480, 340);
        graphics.setColor(new Color(0xFFF8E7));
        graphics.fillRect(16, 16, 448, 308);
        graphics.dispose();
        return ApiServer.png(image);
    }

    private static JsonObject classList(ApiServer server, ApiServer.Request request) {
        int subjectId = request.getInt("subjectId", 0);
        int memberTypeId = request.getInt("memberTypeId", 0);
        int teacherId = request.getInt("teacherId", 0);
        String name = request.get("courseName").toLowerCase();
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement element : server.table("classes")) {
            JsonObject clazz = element.getAsJsonObject();
            JsonObject subject = server.find("courseSubjects", "subjectId", clazz.get("subjectId").getAsString());
            boolean inSubject = subjectId == 0 || num(clazz, "subjectId") == subjectId
                    || subject != null && num(subject, "parentId") == subjectId;
            boolean byTeacher = teacherId == 0;
            for (JsonElement teacher : list(clazz, "teacherList")) {
                byTeacher |= num(teacher.getAsJsonObject(), "id") == teacherId;
            }
            if (inSubject && byTeacher && (memberTypeId == 0 || num(clazz, "memberTypeId") == memberTypeId)
                    && (!"true".equals(request.get("isBargainIng"))
                            || BuyingRoutes.bargain(server, 1, clazz.get("courseId").getAsString()) != null)
                    && clazz.get("courseName").getAsString().toLowerCase().contains(name)) {
                classes.add(pick(clazz, "courseId", "courseName", "logo", "liveBeginTime", "liveEndTime",
                        "currentPrice", "sourcePrice", "pageViewcount", "addTime"));
            }
        }
        String order = request.get("order");
        String key = order.endsWith("Follow") || order.equals("FOLLOW") ? "pageViewcount"
                : order.endsWith("New") || order.equals("NEW") ? "addTime"
                : order.endsWith("ENDING") ? "currentPrice" : "courseId";
        Comparator<JsonObject> sort = key.equals("addTime")
                ? Comparator.comparing((JsonObject clazz) -> clazz.get(key).getAsString())
                : Comparator.comparingDouble((JsonObject clazz) -> clazz.get(key).getAsDouble());
        boolean descending = order.equals("FOLLOW") || order.equals("NEW") || order.equals("DESCENDING");
        classes.sort(descending ? sort.reversed() : sort);
        JsonObject entity = page(request, classes, "courseList");
        JsonArray parents = new JsonArray();
        for (JsonObject parent : rows(server, "courseSubjects", "parentId", 0)) {
            JsonObject row = pick(parent, "subjectId", "subjectName");
            JsonArray children = new JsonArray();
            for (JsonObject child : rows(server, "courseSubjects", "parentId", num(parent, "subjectId"))) {
                children.add(pick(child, "subjectId", "subjectName"));
            }
            row.add("subjectList", children);
            parents.add(row);
        }
        entity.add("parentSubjectList", parents);
        entity.add("memberTypeList", server.table("memberTypes"));
        return ApiServer.ok(entity);
    }

    private static JsonObject classInfo(ApiServer server, ApiServer.Request request) {
        JsonObject clazz = server.find("classes", "courseId", request.get("classId"));
        if (clazz == null) {
            return ApiServer.fail("No such class");
        }
        int classId = num(clazz, "courseId");
        JsonObject course = pick(clazz, "courseId", "courseName", "context", "logo", "currentPrice", "sourcePrice",
                "liveBeginTime", "liveEndTime", "certificateCondition", "certificateStartTime", "certificateEndTime");
        course.addProperty("clockNum", rows(server, "classClocks", "classId", classId).size());
        course.addProperty("commentNum", CourseRoutes.topComments(server, REVIEW, classId).size());
        course.addProperty("courseNum", rows(server, "classMembers", "classId", classId).size());
        JsonObject entity = pick(clazz, "teacherList", "certificate");
        entity.add("classContent", content(server, list(clazz, "classContent")));
        entity.add("course", course);
        int userId = request.getInt("userId", 0);
        entity.addProperty("isok", member(server, classId, userId) || CourseRoutes.bought(server, userId, classId));
        BuyingRoutes.addBargain(server, entity, 1, String.valueOf(classId), userId);
        return ApiServer.ok(entity);
    }

    /**
     * A class's content as the study tab shows it: each course (or live course) the class names with its chapters
     * and lessons from the courses table, each exam with its paper's name.
     */
    private static JsonArray content(ApiServer server, JsonArray names) {
        JsonArray content = new JsonArray();
        for (JsonElement element : names) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            String id = item.get("courseId").getAsString();
            String type = item.get("type").getAsString();
            JsonObject course = type.equals("COURSE") || type.equals("LIVE") ? server.find("courses", "courseId", id) : null;
            if (course == null) {
                item.add("courseName", server.find("papers", "id", id).get("name"));
                content.add(item);
                continue;
            }
            item.add("courseName", course.get("courseName"));
            JsonArray chapters = new JsonArray();
            for (JsonElement chapter : list(course, "catalogue")) {
                JsonObject row = pick(chapter.getAsJsonObject(), "name");
                JsonArray lessons = new JsonArray();
                for (JsonElement lesson : list(chapter.getAsJsonObject(), "kpointList")) {
                    lessons.add(pick(lesson.getAsJsonObject(), "name", "fileType", "free"));
                }
                row.add("childKpoints", lessons);
                chapters.add(row);
            }
            item.add("kpointList", chapters);
            content.add(item);
        }
        return content;
    }

    /** A comment (type 11 review, 12 circle comment) or, type 13, a class chat message told to the socket room. */
    private static JsonObject addComment(ApiServer server, ApiServer.Request request) {
        int userId = request.getInt("userId", 0);
        int type = request.getInt("type", 0);
        int otherId = request.getInt("otherId", 0);
        String content = request.get("content").trim();
        if (user(server, userId) == null) {
            return ApiServer.fail("Please log in first");
        }
        if (content.isEmpty()) {
            return ApiServer.fail("Please write something first");
        }
        if (type == CHAT) {
            JsonObject chat = new JsonObject();
            chat.addProperty("id", server.nextId("classChats"));
            chat.addProperty("classId", otherId);
            chat.addProperty("userId", userId);
            chat.addProperty("content", content);
            chat.addProperty("addTime", now());
            server.table("classChats").add(chat);
            JsonObject said = new JsonObject();
            said.addProperty("content", content);
            said.addProperty("picImg", request.get("picImg"));
            said.addProperty("showName", request.get("showName"));
            said.addProperty("userId", userId);
            server.socket().broadcast("class_comment_" + otherId + server.store.get("memfix").getAsString(),
                    said.toString());
            return message(ApiServer.ok(null), "Sent");
        }
        if (type == REVIEW && commented(server, type, otherId, userId)) {
            return ApiServer.fail("You have already reviewed this class");
        }
        CourseRoutes.addComment(server, request, userId, request.getInt("pCommentId", 0), content);
        return message(ApiServer.ok(null), "Comment posted");
    }

    private static boolean commented(ApiServer server, int type, int otherId, int userId) {
        for (JsonObject comment : CourseRoutes.topComments(server, type, otherId)) {
            if (num(comment, "userId") == userId) {
                return true;
            }
        }
        return false;
    }

    /** Posts as the circle shows them, newest first, with their author, counts and whether the viewer likes them. */
    private static List<JsonObject> posts(ApiServer server, List<JsonObject> posts, int viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : posts) {
            int id = num(post, "id");
            JsonObject row = pick(post, "id", "userId", "words", "imageList", "addTime");
            JsonObject user = user(server, num(post, "userId"));
            row.add("displayName", user.get("displayName"));
            row.add("picImg", user.get("picImg"));
            row.addProperty("commentNum", CourseRoutes.topComments(server, CIRCLE_COMMENT, id).size());
            int likes = 0;
            for (JsonElement other : server.table("users")) {
                likes += liked(server, id, num(other.getAsJsonObject(), "id")) ? 1 : 0;
            }
            row.addProperty("likeNum", likes);
            row.addProperty("isAddLike", liked(server, id, viewer) ? 1 : 0);
            rows.add(0, row);
        }
        return rows;
    }

    /** Whether the user's last like or withdrawal on a post was a like. */
    private static boolean liked(ApiServer server, int postId, int userId) {
        boolean liked = false;
        for (JsonObject like : rows(server, "postLikes", "postId", postId)) {
            if (num(like, "userId") == userId) {
                liked = num(like, "type") == 1;
            }
        }
        return liked;
    }

    /** Others' likes (1), withdrawn likes (2) and comments (3) on the user's posts and replies (4) to their comments. */
    private static List<JsonObject> related(ApiServer server, int userId) {
        List<JsonObject> related = new ArrayList<>();
        for (JsonElement element : server.table("postLikes")) {
            JsonObject like = element.getAsJsonObject();
            JsonObject post = server.find("posts", "id", like.get("postId").getAsString());
            if (post != null && num(post, "userId") == userId && num(like, "userId") != userId) {
                related.add(relate(server, like, num(like, "type"), post, ""));
            }
        }
        for (JsonElement element : server.table("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (num(comment, "type") != CIRCLE_COMMENT || num(comment, "userId") == userId) {
                continue;
            }
            JsonObject parent = server.find("comments", "id", comment.get("parentId").getAsString());
            JsonObject post = server.find("posts", "id", comment.get("otherId").getAsString());
            if (post == null) {
                continue;
            }
            if (parent == null && num(post, "userId") == userId) {
                related.add(relate(server, comment, 3, post, comment.get("content").getAsString()));
            } else if (parent != null && num(parent, "userId") == userId) {
                related.add(relate(server, comment, 4, post, comment.get("content").getAsString()));
            }
        }
        related.sort(Comparator.comparing((JsonObject row) -> row.get("addTime").getAsString()).reversed());
        return related;
    }

    private static JsonObject relate(ApiServer server, JsonObject event, int type, JsonObject post, String content) {
        JsonObject row = new JsonObject();
        row.add("displayName", user(server, num(event, "userId")).get("displayName"));
        row.addProperty("type", type);
        row.add("words", post.get("words"));
        row.addProperty("content", content);
        row.add("addTime", event.get("addTime"));
        return row;
    }

    /** The user's check-ins in one class, or with class 0 their daily sign-ins of the points shop. */
    private static List<JsonObject> clocks(ApiServer server, int userId, int classId) {
        List<JsonObject> clocks = new ArrayList<>();
        for (JsonObject clock : rows(server, "classClocks", "classId", classId)) {
            if (num(clock, "userId") == userId) {
                clocks.add(clock);
            }
        }
        return clocks;
    }

    private static boolean member(ApiServer server, int classId, int userId) {
        for (JsonObject member : rows(server, "classMembers", "classId", classId)) {
            if (num(member, "userId") == userId) {
                return true;
            }
        }
        return false;
    }

    /** The rows of a table whose field holds the number, in the table's order. */
    private static List<JsonObject> rows(ApiServer server, String table, String field, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            if (num(row.getAsJsonObject(), field) == value) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject user(ApiServer server, int id) {
        return server.find("users", "id", String.valueOf(id));
    }

    private static JsonArray list(JsonObject row, String field) {
        return row.has(field) ? row.getAsJsonArray(field) : new JsonArray();
    }

    private static int num(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsInt();
    }

    private static JsonObject message(JsonObject reply, String message) {
        reply.addProperty("message", message);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
