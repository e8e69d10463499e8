/*
 * Part of the stand-in for the app's web API server: the user's pages of the "me" tab. Membership plans, the plan a
 * checkout shows and the membership records (a plan is the user's from a paid membership order on, for its months),
 * the user's classes and certificate applications, coupons by status with their counts, bought courses and live
 * courses, and the letters of the inbox (read once listed) with their deletion.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.server.CourseRoutes.pick;
import static standin.server.ExamRoutes.page;
import static standin.server.ExamRoutes.rows;

final class MePageRoutes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private MePageRoutes() {
    }

    static void register(ApiServer server) {
        registerMembership(server);
        registerClasses(server);
        server.route("/webapp/myCouPon", request -> {
            String userId = request.get("userId");
            int[] counts = new int[4];
            List<JsonObject> listed = new ArrayList<>();
            for (JsonObject code : rows(server, "couponCodes", row -> row.get("userId").getAsString().equals(userId))) {
                JsonObject coupon = server.find("coupons", "id", code.get("couponId").getAsString());
                int status = code.get("status").getAsString().equals("USED") ? 2
                        : now().compareTo(coupon.get("endTime").getAsString()) < 0 ? 1 : 3;
                counts[status]++;
                if (status == request.getInt("status", 1)) {
                    JsonObject json = pick(coupon, "amount", "limitAmount", "endTime");
                    json.add("couponCode", code.get("couponCode"));
                    json.add("title", coupon.get("info"));
                    json.addProperty("status", status);
                    listed.add(json);
                }
            }
            JsonObject entity = page(request, listed, "couponList");
            entity.addProperty("noUserdSum", counts[1]);
            entity.addProperty("hasUserdSum", counts[2]);
            entity.addProperty("overdue", counts[3]);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/myCourse", request -> {
            int userId = request.getInt("userId", 0);
            String sellType = request.get("sellType");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject course : rows(server, "courses", row -> CourseRoutes.ordered(server, userId,
                    row.get("courseId").getAsInt()))) {
                String type = course.get("sellType").getAsString();
                if (type.equals(sellType) || sellType.equals("COURSE") && type.equals("PACKAGE")) {
                    JsonObject json = courseJson(server, course);
                    JsonArray included = new JsonArray();
                    for (JsonElement id : CourseRoutes.packaged(course)) {
                        included.add(courseJson(server, server.find("courses", "courseId", id.getAsString())));
                    }
                    json.add("courseList", included);
                    mine.add(json);
                }
            }
            return ApiServer.ok(page(request, mine, "courseList"));
        });
        server.route("/webapp/letter", request -> {
            List<JsonObject> letters = letters(server, request.get("userId"));
            letters.sort(Comparator.comparing((JsonObject row) -> row.get("addTime").getAsString()).reversed());
            JsonObject entity = page(request, letters, "queryLetterList");
            for (JsonElement shown : entity.getAsJsonArray("queryLetterList")) {
                shown.getAsJsonObject().addProperty("read", true);
            }
            return ApiServer.ok(entity);
        });
        server.route("/webapp/delLetterInbox", request -> {
            for (JsonObject letter : letters(server, request.get("userId"))) {
                if (letter.get("id").getAsString().equals(request.get("id"))) {
                    server.table("letters").remove(letter);
                    return message(ApiServer.ok(null), "The message was deleted");
                }
            }
            return ApiServer.fail("No such message");
        });
    }

    private static void registerMembership(ApiServer server) {
        server.route("/webapp/user/associator", request -> {
            Map<String, String> ends = memberships(server, request.get("userId"), null);
            JsonArray opened = new JsonArray();
            JsonArray notOpened = new JsonArray();
            StringBuilder info = new StringBuilder();
            for (JsonElement row : server.table("memberTypes")) {
                JsonObject type = row.getAsJsonObject();
                JsonObject plan = pick(type, "title", "remarks", "imageUrlExpand");
                plan.add("memberSaleList", sales(server, type.get("id").getAsString()));
                String end = ends.get(type.get("id").getAsString());
                if (end != null && end.compareTo(now()) > 0) {
                    plan.addProperty("endTime", end.substring(0, 10));
                    info.append(info.length() == 0 ? "" : ", ").append(type.get("title").getAsString())
                            .append(" until ").append(end, 0, 10);
                    opened.add(plan);
                } else {
                    notOpened.add(plan);
                }
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("memberShowInfo", info.length() == 0 ? "Not a member yet" : info.toString());
            entity.add("openedMemberList", opened);
            entity.add("noOpenedMemberList", notOpened);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/user/payassociator", request -> {
            JsonObject sale = server.find("memberSales", "id", request.get("memberSaleId"));
            if (sale == null) {
                return ApiServer.fail("This plan can no longer be bought");
            }
            String type = sale.get("memberTypeId").getAsString();
            String end = memberships(server, request.get("userId"), null).get(type);
            JsonObject entity = new JsonObject();
            entity.add("memberSale", pick(sale, "id", "days", "price"));
            entity.addProperty("authTime", plusMonths(end != null && end.compareTo(now()) > 0 ? end : now(),
                    sale.get("days").getAsInt()).substring(0, 10));
            return ApiServer.ok(entity);
        });
        server.route("/webapp/user/associatorRecord", request -> {
            List<JsonObject> records = new ArrayList<>();
            memberships(server, request.get("userId"), records);
            return ApiServer.ok(page(request, records, "queryTrxorderDetailList"));
        });
    }

    /**
     * The end of each plan type the user has bought, by type id: the paid membership orders in time order, each adding
     * its months from the later of its payment and the type's end so far. Each order's record goes into records.
     */
    private static Map<String, String> memberships(ApiServer server, String userId, List<JsonObject> records) {
        List<JsonObject> orders = rows(server, "orders", row -> row.get("userId").getAsString().equals(userId)
                && row.get("orderType").getAsString().equals("MEMBER") && row.get("states").getAsString().equals("SUCCESS"));
        orders.sort(Comparator.comparing(MePageRoutes::paidAt));
        Map<String, String> ends = new HashMap<>();
        for (JsonObject order : orders) {
            JsonObject sale = server.find("memberSales", "id", order.get("otherId").getAsString());
            JsonObject type = server.find("memberTypes", "id", sale.get("memberTypeId").getAsString());
            String end = ends.get(type.get("id").getAsString());
            String begin = end != null && end.compareTo(paidAt(order)) > 0 ? end : paidAt(order);
            ends.put(type.get("id").getAsString(), plusMonths(begin, sale.get("days").getAsInt()));
            if (records != null) {
                JsonObject record = new JsonObject();
                record.add("courseName", sale.get("name"));
                record.add("orderNo", order.get("orderNo"));
                record.addProperty("createTime", paidAt(order));
                record.add("sourcePrice", order.get("sumMoney"));
                record.addProperty("beginTime", begin.substring(0, 10));
                record.addProperty("lastUpdateTime", ends.get(type.get("id").getAsString()).substring(0, 10));
                record.add("courseImg", type.get("imageUrlExpand"));
                records.add(0, record);
            }
        }
        return ends;
    }

    private static JsonArray sales(ApiServer server, String typeId) {
        JsonArray sales = new JsonArray();
        for (JsonObject sale : rows(server, "memberSales", row -> row.get("memberTypeId").getAsString().equals(typeId))) {
            sales.add(pick(sale, "id", "days", "price"));
        }
        return sales;
    }

    private static void registerClasses(ApiServer server) {
        server.route("/webapp/myClass", request -> {
            int userId = request.getInt("userId", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject clazz : rows(server, "classes", row -> joined(server, row, userId))) {
                JsonObject json = pick(clazz, "courseId", "courseName", "logo", "liveBeginTime", "liveEndTime",
                        "addTime", "certificateCondition", "certificateStartTime", "certificateEndTime");
                json.addProperty("isCertificate", clazz.has("certificate") ? "yes" : "no");
                JsonObject applied = application(server, clazz, userId);
                if (applied != null) {
                    json.add("certificateApplyStatus", applied.get("status"));
                    json.add("addTime", applied.get("addTime"));
                }
                mine.add(json);
            }
            return ApiServer.ok(page(request, mine, "courseDtoList"));
        });
        server.route("/webapp/certificateApply", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject clazz = server.find("classes", "courseId", request.get("classId"));
            if (clazz == null || !joined(server, clazz, userId)) {
                return ApiServer.fail("You have not joined this class");
            }
            if (!clazz.has("certificate")) {
                return ApiServer.fail("This class gives no certificate");
            }
            if (application(server, clazz, userId) != null) {
                return ApiServer.fail("You have applied for this certificate already");
            }
            String from = clazz.get("certificateStartTime").getAsString();
            String to = clazz.get("certificateEndTime").getAsString();
            if (now().compareTo(from) < 0 || now().compareTo(to) > 0) {
                return ApiServer.fail("Certificates of this class are applied for from " + from.substring(0, 10)
                        + " to " + to.substring(0, 10));
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", server.nextId("certificateApplies"));
            apply.addProperty("userId", userId);
            apply.add("classId", clazz.get("courseId"));
            apply.addProperty("status", "wait");
            apply.addProperty("addTime", now());
            server.table("certificateApplies").add(apply);
            return message(ApiServer.ok(null), "Your application was sent for review");
        });
    }

    /** A class is the user's as a member of it, or once a course order for it is paid. */
    private static boolean joined(ApiServer server, JsonObject clazz, int userId) {
        int classId = clazz.get("courseId").getAsInt();
        return CourseRoutes.bought(server, userId, classId) || !rows(server, "classMembers",
                row -> row.get("classId").getAsInt() == classId && row.get("userId").getAsInt() == userId).isEmpty();
    }

    /** The user's certificate of the class ("pass") or application waiting for review, or null. */
    private static JsonObject application(ApiServer server, JsonObject clazz, int userId) {
        for (String table : new String[]{"certificates", "certificateApplies"}) {
            for (JsonObject row : rows(server, table, row -> row.get("userId").getAsInt() == userId
                    && row.get("classId").equals(clazz.get("courseId")))) {
                JsonObject found = new JsonObject();
                found.addProperty("status", row.has("status") ? row.get("status").getAsString() : "pass");
                found.add("addTime", row.has("addTime") ? row.get("addTime") : clazz.get("addTime"));
                return found;
            }
        }
        return null;
    }

    /** A course as the lists of my courses show it, with its teachers' names and its number of lessons. */
    static JsonObject courseJson(ApiServer server, JsonObject course) {
        JsonObject json = pick(course, "courseId", "courseName", "sellType", "logo", "currentPrice", "pageViewcount");
        JsonArray teachers = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("teacherIds")) {
            teachers.add(pick(server.find("teachers", "id", id.getAsString()), "name"));
        }
        json.add("teacherList", teachers);
        int lessons = 0;
        for (JsonElement chapter : course.has("catalogue") ? course.getAsJsonArray("catalogue") : new JsonArray()) {
            lessons += chapter.getAsJsonObject().getAsJsonArray("kpointList").size();
        }
        json.addProperty("lessionNum", lessons);
        return json;
    }

    private static List<JsonObject> letters(ApiServer server, String userId) {
        return rows(server, "letters", row -> row.get("userId").getAsString().equals(userId));
    }

    private static String paidAt(JsonObject order) {
        return (order.has("payTime") ? order.get("payTime") : order.get("createTime")).getAsString();
    }

    private static String plusMonths(String time, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ExamRoutes.millis(time));
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat(TIME).format(calendar.getTime());
    }

    private static JsonObject message(JsonObject reply, String message) {
        reply.addProperty("message", message);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
