/*
 * Part of the stand-in for the app's web API server: the user's records of the "me" tab. My exams (papers bought,
 * signed up for or taken) and the handed-in papers' history, the wrong-answer book by subject and paper with its
 * deletion, favourites of each type, study cards (a redeemed card is a paid order of its course), the referral poster
 * with its rewards, and the orders by state with their cancelling and the data for paying one again.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.CourseRoutes.pick;
import static standin.server.ExamRoutes.message;
import static standin.server.ExamRoutes.now;
import static standin.server.ExamRoutes.page;
import static standin.server.ExamRoutes.rows;

final class MyRecordsRoutes {

    private MyRecordsRoutes() {
    }

    static void register(ApiServer server) {
        registerExams(server);
        registerFavorites(server);
        registerOrders(server);
        server.route("/webapp/course/activationcard", request -> {
            JsonObject card = server.find("courseCards", "cardCode", request.get("cardCode"));
            if (card == null || !card.get("password").getAsString().equals(request.get("cardCodePassword"))) {
                return ApiServer.fail("The card number or the password is wrong");
            }
            if (card.has("userId")) {
                return ApiServer.fail("This card has been used already");
            }
            int userId = request.getInt("userId", 0);
            JsonObject course = server.find("courses", "courseId", card.get("courseId").getAsString());
            card.addProperty("userId", userId);
            card.addProperty("useTime", now());
            JsonObject order = new JsonObject();
            order.addProperty("id", server.nextId("orders"));
            order.addProperty("orderNo", card.get("cardCode").getAsString());
            order.addProperty("userId", userId);
            order.addProperty("orderType", "COURSE");
            order.addProperty("type", 1);
            order.addProperty("otherId", course.get("courseId").getAsString());
            order.add("name", course.get("courseName"));
            for (String field : new String[]{"sumMoney", "couponAmount", "orderAmount"}) {
                order.addProperty(field, 0.0);
            }
            order.addProperty("couponCode", "");
            order.addProperty("couponCodeId", 0);
            order.addProperty("states", "SUCCESS");
            order.addProperty("payType", "CARD");
            order.addProperty("createTime", now());
            order.addProperty("payTime", now());
            server.table("orders").add(order);
            return message(ApiServer.ok(null), course.get("courseName").getAsString() + " is now in your courses");
        });
        server.route("/webapp/toAppInvite", request -> {
            String poster = "/images/invite/" + request.get("userId") + ".png";
            server.files.put(poster, poster());
            JsonObject switches = server.store.getAsJsonObject("websiteProfile").getAsJsonObject("serviceSwitch");
            JsonObject entity = new JsonObject();
            entity.addProperty("inviteImg", poster);
            entity.add("invite", server.store.get("inviteRewards"));
            entity.add("serviceSwitch", pick(switches, "live", "packageSwitch", "exam", "classGrade"));
            return ApiServer.ok(entity);
        });
    }

    private static void registerExams(ApiServer server) {
        server.route("/webapp/exam/queryMyExam", request -> {
            int userId = request.getInt("userId", 0);
            Map<String, String> latest = new LinkedHashMap<>();
            for (JsonObject order : rows(server, "orders", row -> row.get("userId").getAsInt() == userId
                    && row.get("type").getAsInt() == 2 && row.get("states").getAsString().equals("SUCCESS"))) {
                latest.merge(order.get("otherId").getAsString(), order.get("createTime").getAsString(), MyRecordsRoutes::later);
            }
            for (String table : new String[]{"enrolments", "examRecords"}) {
                for (JsonObject row : rows(server, table, row -> row.get("userId").getAsInt() == userId)) {
                    latest.merge(row.get("paperId").getAsString(), row.get("addTime").getAsString(), MyRecordsRoutes::later);
                }
            }
            List<JsonObject> papers = new ArrayList<>();
            latest.entrySet().stream().sorted(Map.Entry.<String, String>comparingByValue().reversed())
                    .forEach(entry -> papers.add(ExamRoutes.listItem(server, server.find("papers", "id", entry.getKey()))));
            return ApiServer.ok(page(request, papers, "paperList"));
        });
        server.route("/webapp/exam/ucExamHistory", request -> {
            List<JsonObject> records = rows(server, "examRecords", row -> row.get("userId").getAsInt() == request.getInt("userId", 0)
                    && row.get("optype").getAsInt() == 0);
            records.sort(Comparator.comparing((JsonObject row) -> row.get("addTime").getAsString()).reversed());
            List<JsonObject> history = new ArrayList<>();
            for (JsonObject record : records) {
                JsonObject paper = server.find("papers", "id", record.get("paperId").getAsString());
                JsonObject row = pick(record, "userScore", "paperScore");
                row.add("qstrcdId", record.get("id"));
                row.add("paperName", paper.get("name"));
                row.add("sellType", paper.get("sellType"));
                row.add("updateTime", record.get("addTime"));
                history.add(row);
            }
            return ApiServer.ok(page(request, history, "queryPaperRecordList"));
        });
        server.route("/webapp/exam/ucExamError", request -> {
            List<JsonObject> wrong = wrongQuestions(server, request.getInt("userId", 0));
            JsonArray entity = new JsonArray();
            if (request.get("pointId").isEmpty()) {
                for (JsonElement row : server.table("examSubjects")) {
                    JsonObject subject = row.getAsJsonObject();
                    if (wrong.stream().anyMatch(question -> question.get("subjectId").equals(subject.get("subjectId")))) {
                        entity.add(group(subject.get("subjectId"), subject.get("subjectName"), null));
                    }
                }
                return ApiServer.ok(entity);
            }
            Map<String, List<String>> byPaper = new LinkedHashMap<>();
            for (JsonObject question : wrong) {
                if (question.get("subjectId").getAsString().equals(request.get("pointId"))) {
                    byPaper.computeIfAbsent(question.get("paperId").getAsString(), id -> new ArrayList<>())
                            .add(question.get("qstId").getAsString());
                }
            }
            for (Map.Entry<String, List<String>> paper : byPaper.entrySet()) {
                JsonObject row = server.find("papers", "id", paper.getKey());
                entity.add(group(row.get("id"), row.get("name"), paper.getValue()));
            }
            return ApiServer.ok(entity);
        });
        server.route("/webapp/exam/deleteErrorQst", request -> {
            List<String> ids = Arrays.asList(request.get("qstIds").split(","));
            List<JsonObject> deleted = rows(server, "errorQuestions", row -> row.get("userId").getAsInt() == request.getInt("userId", 0)
                    && ids.contains(row.get("qstId").getAsString()));
            if (deleted.isEmpty()) {
                return ApiServer.fail("These questions are not in your wrong-answer book");
            }
            deleted.forEach(server.table("errorQuestions")::remove);
            return message(ApiServer.ok(null), "Deleted from your wrong-answer book");
        });
    }

    /** The user's wrong questions, those answered wrong most recently first. */
    private static List<JsonObject> wrongQuestions(ApiServer server, int userId) {
        List<JsonObject> wrong = rows(server, "errorQuestions", row -> row.get("userId").getAsInt() == userId);
        wrong.sort(Comparator.comparing((JsonObject row) -> row.get("addTime").getAsString()).reversed());
        return wrong;
    }

    /** A subject of the wrong-answer book, or one of its papers with the ids of its wrong questions. */
    private static JsonObject group(JsonElement id, JsonElement name, List<String> qstIds) {
        JsonObject group = new JsonObject();
        group.add("id", id);
        group.add("name", name);
        if (qstIds != null) {
            group.addProperty("errorQstCount", qstIds.size());
            group.addProperty("errorQstIds", String.join(",", qstIds));
        }
        return group;
    }

    private static void registerFavorites(ApiServer server) {
        server.route("/webapp/user/myFavorites", request -> {
            String type = request.get("type");
            List<JsonObject> favorites = rows(server, "favorites", row -> row.get("userId").getAsInt() == request.getInt("userId", 0)
                    && row.get("type").getAsString().equals(type));
            favorites.sort(Comparator.comparing((JsonObject row) -> row.get("favTime").getAsString()).reversed());
            List<JsonObject> listed = new ArrayList<>();
            for (JsonObject favorite : favorites) {
                String otherId = favorite.get("otherId").getAsString();
                JsonObject row;
                if (type.equals("question")) {
                    // The screen removes and opens a question by the row's id: a question's row is named by it.
                    JsonObject question = server.find("questions", "id", otherId);
                    row = new JsonObject();
                    row.add("id", question.get("id"));
                    row.addProperty("sellType", type);
                    row.add("flag", question.get("qstContent"));
                } else if (type.matches("course|live|package")) {
                    row = MePageRoutes.courseJson(server, server.find("courses", "courseId", otherId));
                    row.add("id", favorite.get("id"));
                } else {
                    JsonObject paper = server.find("papers", "id", otherId);
                    row = pick(favorite, "id");
                    row.add("courseId", paper.get("id"));
                    row.add("sellType", paper.get("sellType"));
                    row.add("paperName", paper.get("name"));
                    row.add("paperSellPrice", paper.get("sellingPrice"));
                }
                row.add("favTime", favorite.get("favTime"));
                listed.add(row);
            }
            return ApiServer.ok(page(request, listed, "favoriteList"));
        });
    }

    private static void registerOrders(ApiServer server) {
        server.route("/webapp/myOrderList", request -> {
            String state = request.get("state");
            List<JsonObject> orders = rows(server, "orders", row -> row.get("userId").getAsInt() == request.getInt("userId", 0)
                    && (state.equals("ALL") || row.get("states").getAsString().equals(state)));
            orders.sort(Comparator.comparing((JsonObject row) -> row.get("createTime").getAsString()).reversed());
            List<JsonObject> listed = new ArrayList<>();
            for (JsonObject order : orders) {
                JsonObject row = pick(order, "orderNo", "orderType", "states", "createTime");
                row.add("orderId", order.get("id"));
                // What the user pays: the sum less the coupon.
                row.add("sumMoney", order.get("orderAmount"));
                JsonObject item = item(server, order);
                JsonObject detail = new JsonObject();
                detail.add("courseId", order.get("otherId"));
                detail.add("courseName", order.get("name"));
                detail.addProperty("courseImgUrl", item != null && item.has("logo") ? item.get("logo").getAsString() : "");
                detail.add("currentPirce", order.get("sumMoney"));
                detail.addProperty("sellType", item != null && item.has("sellType") ? item.get("sellType").getAsString()
                        : order.get("orderType").getAsString());
                JsonArray details = new JsonArray();
                details.add(detail);
                row.add("trxorderDetailList", details);
                listed.add(row);
            }
            return ApiServer.ok(page(request, listed, "orderList"));
        });
        server.route("/webapp/cancleoder", request -> {
            JsonObject order = server.find("orders", "id", request.get("orderId"));
            if (order == null || !order.get("states").getAsString().equals("INIT")) {
                return ApiServer.fail("Only an order waiting for payment can be cancelled");
            }
            order.addProperty("states", "CANCEL");
            return message(ApiServer.ok(null), "The order is cancelled");
        });
        server.route("/webapp/order/repayInfo", request -> {
            JsonObject order = server.find("orders", "id", request.get("orderId"));
            if (order == null || !order.get("states").getAsString().equals("INIT")) {
                return ApiServer.fail("This order is not waiting for payment");
            }
            JsonObject trxorder = pick(order, "orderNo", "sumMoney", "orderAmount", "couponAmount", "couponCodeId");
            trxorder.add("orderId", order.get("id"));
            JsonObject item = item(server, order);
            JsonObject line = new JsonObject();
            line.add("courseId", order.get("otherId"));
            line.add("courseName", order.get("name"));
            line.addProperty("courseLogo", item != null && item.has("logo") ? item.get("logo").getAsString() : "");
            line.add("currentPrice", order.get("sumMoney"));
            line.add("teacherList", item != null && item.has("teacherIds")
                    ? MePageRoutes.courseJson(server, item).get("teacherList") : new JsonArray());
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject entity = new JsonObject();
            entity.add("trxorder", trxorder);
            entity.add("orderList", lines);
            if (order.get("orderType").getAsString().equals("MEMBER")) {
                JsonObject sale = new JsonObject();
                sale.addProperty("id", order.get("otherId").getAsInt());
                entity.add("memberSale", sale);
            }
            if (!order.get("couponCode").getAsString().isEmpty()) {
                entity.add("couponCodeBean", pick(order, "couponCode"));
            }
            return ApiServer.ok(entity);
        });
    }

    /** The course or paper an order buys, or null for a top-up or a plan. */
    private static JsonObject item(ApiServer server, JsonObject order) {
        if (!order.get("orderType").getAsString().equals("COURSE")) {
            return null;
        }
        String id = order.get("otherId").getAsString();
        return order.get("type").getAsInt() == 2 ? server.find("papers", "id", id) : server.find("courses", "courseId", id);
    }

    private static String later(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    /** The referral poster: a plain picture in the app's colours, as the app shows and shares it. */
    private static byte[] poster() {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFF771F));
        graphics.fillRect(0, 0, 360, 640);
        graphics.setColor(Color.WHITE);
        graphics.fillRect(90, 380, 180, 180);
        graphics.dispose();
        return ApiServer.png(image);
    }
}
