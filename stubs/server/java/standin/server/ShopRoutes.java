/*
 * Part of the stand-in for the app's web API server: the points shop. Goods of two categories (virtual goods with a
 * stock, physical goods with models and a stock each), checking an exchange, the confirm-order data, the user's
 * exchanges with their parcels, the points tasks and the points history. A user's points are the sum of their
 * integralRecords (an exchange, COMMODITY, counts against them). Orders of goods are placed and paid through
 * BuyingRoutes' addOrder, which completes a paid exchange here; the daily sign-in is ClassRoutes' check-in without a
 * class; the goods' comments are CourseRoutes' comments of type 14.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static standin.server.ExamRoutes.page;
import static standin.server.ExamRoutes.rows;

final class ShopRoutes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** The type of the points records an exchange spends. */
    private static final String SPENT = "COMMODITY";
    /** The goods a section of the mall's home shows. */
    private static final int SECTION_SIZE = 4;

    private ShopRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/front/commodity/index", request -> {
            JsonArray categories = new JsonArray();
            JsonObject entity = new JsonObject();
            for (JsonElement row : server.table("commodityCategories")) {
                JsonObject category = row.getAsJsonObject();
                categories.add(CourseRoutes.pick(category, "id", "name", "showType"));
                JsonArray goods = new JsonArray();
                for (JsonObject good : goods(server, category.get("id").getAsString())) {
                    if (goods.size() < SECTION_SIZE) {
                        goods.add(brief(good));
                    }
                }
                entity.add(categories.size() == 1 ? "commodityDtoListOne" : "commodityDtoListTwo", goods);
            }
            entity.add("websiteImageList", server.table("mallBanners"));
            entity.add("websiteCommodityList", categories);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/front/commodity/list", request -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject good : goods(server, request.get("commodityClass"))) {
                goods.add(brief(good));
            }
            return ApiServer.ok(page(request, goods, "commodityDtoList"));
        });
        server.route("/webapp/front/commodity/info", request -> {
            JsonObject good = server.find("commodities", "id", request.get("id"));
            if (good == null) {
                return ApiServer.fail("This good is no longer on offer");
            }
            JsonObject commodity = brief(good);
            commodity.addProperty("courseId", good.get("id").getAsString());
            commodity.add("recommendId", good.get("id"));
            for (String field : new String[]{"context", "commodityClass", "commodityType", "subjectName"}) {
                commodity.addProperty(field, text(good, field));
            }
            JsonArray models = new JsonArray();
            for (JsonElement element : list(good, "models")) {
                JsonObject model = element.getAsJsonObject();
                JsonObject json = new JsonObject();
                for (String field : new String[]{"id", "modelName", "status", "amount", "sellAmount"}) {
                    json.addProperty(field, text(model, field));
                }
                json.addProperty("commodityId", good.get("id").getAsString());
                models.add(json);
            }
            commodity.add("commodityModelNumbers", models);
            JsonObject entity = new JsonObject();
            entity.add("commodity", commodity);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/commdity/verify", request -> {
            String refused = refused(server, request.getInt("userId", 0),
                    server.find("commodities", "id", request.get("goodsid")), request.get("number"),
                    request.getInt("count", 1));
            return refused != null ? ApiServer.fail(refused) : message(ApiServer.ok(new JsonObject()), "Available");
        });
        server.route("/webapp/commdity/order/info", request -> orderInfo(server, request));
        server.route("/webapp/myConversionRecord", request -> {
            int userId = request.getInt("userId", 0);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject exchange : rows(server, "exchanges", row -> row.get("userId").getAsInt() == userId)) {
                JsonObject good = server.find("commodities", "id", exchange.get("goodsId").getAsString());
                JsonObject record = CourseRoutes.pick(exchange, "orderId", "orderNo", "payTime", "waybillNumber");
                record.add("courseId", good.get("id"));
                record.add("courseName", good.get("name"));
                record.add("courseLogo", good.get("logo"));
                record.addProperty("integralAmount", exchange.get("integralAmount").getAsString());
                record.addProperty("sumMoney", money(exchange.get("sumMoney").getAsDouble()));
                record.addProperty("judge", !rows(server, "comments", row -> row.get("type").getAsInt() == 14
                        && row.get("userId").getAsInt() == userId && row.get("otherId").equals(good.get("id"))).isEmpty());
                records.add(record);
            }
            records.sort(Comparator.comparing((JsonObject row) -> row.get("payTime").getAsString()).reversed());
            return ApiServer.ok(page(request, records, "orderList"));
        });
        server.route("/webapp/commdity/logistics", request -> {
            for (JsonObject exchange : rows(server, "exchanges", row -> row.get("userId").getAsInt()
                    == request.getInt("userId", 0) && row.get("orderId").getAsString().equals(request.get("orderId")))) {
                if (!text(exchange, "waybillNumber").isEmpty()
                        && exchange.get("waybillNumber").getAsString().equals(request.get("waybillNumber"))) {
                    JsonObject entity = CourseRoutes.pick(exchange, "logisticsName", "waybillNumber");
                    entity.add("traceList", list(exchange, "traces"));
                    return ApiServer.ok(entity);
                }
            }
            return ApiServer.fail("No parcel has this waybill number");
        });
        server.route("/webapp/integralType/getIntegralInfo", request -> {
            int userId = request.getInt("userId", 0);
            if (server.find("users", "id", String.valueOf(userId)) == null) {
                return ApiServer.fail("Please log in first");
            }
            JsonObject tasks = new JsonObject();
            tasks.add("dayJob", tasks(server, userId, "day"));
            tasks.add("noviceJob", tasks(server, userId, "novice"));
            int today = 0;
            for (JsonObject record : records(server, userId, null, true)) {
                today += SPENT.equals(text(record, "integralType")) ? 0 : record.get("trxIntegralAmount").getAsInt();
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("userIntegral", points(server, userId));
            entity.addProperty("userIntegralTody", today);
            entity.add("intrgralInfo", tasks);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/my/myIntegral", request -> {
            List<JsonObject> history = records(server, request.getInt("userId", 0), null, false);
            history.sort(Comparator.comparing((JsonObject row) -> row.get("createTime").getAsString()).reversed());
            JsonObject entity = page(request, history, "accList");
            JsonArray types = new JsonArray();
            for (JsonElement type : server.table("integralTypes")) {
                types.add(CourseRoutes.pick(type.getAsJsonObject(), "name", "description"));
            }
            entity.add("integralTypeList", types);
            return ApiServer.ok(entity);
        });
    }

    /** The goods of a category (its id, as the goods' commodityClass), or all goods for category 0. */
    private static List<JsonObject> goods(ApiServer server, String category) {
        return rows(server, "commodities", row -> category.isEmpty() || category.equals("0")
                || category.equals(row.get("commodityClass").getAsString()));
    }

    /** A good as the mall's lists show it; the numbers as text, which the app shows as they come. */
    private static JsonObject brief(JsonObject good) {
        JsonObject item = new JsonObject();
        item.add("courseId", good.get("id"));
        item.add("courseName", good.get("name"));
        item.add("logo", good.get("logo"));
        item.addProperty("integralPrice", good.get("integral").getAsString());
        item.addProperty("currentPrice", money(good.get("money").getAsDouble()));
        item.addProperty("pageBuycount", String.valueOf(stock(good, null)));
        return item;
    }

    /** What is left of a good: of one model (by id), of all its models, or of a virtual good. */
    private static int stock(JsonObject good, String modelId) {
        if (!good.has("models")) {
            return good.get("stock").getAsInt();
        }
        int left = 0;
        for (JsonElement model : list(good, "models")) {
            if (modelId == null || model.getAsJsonObject().get("id").getAsString().equals(modelId)) {
                left += model.getAsJsonObject().get("sellAmount").getAsInt();
            }
        }
        return left;
    }

    private static JsonObject model(JsonObject good, String modelId) {
        for (JsonElement model : list(good, "models")) {
            if (model.getAsJsonObject().get("id").getAsString().equals(modelId)) {
                return model.getAsJsonObject();
            }
        }
        return null;
    }

    /** Why this exchange can't be made (the user, the good, its model, the stock, the points), or null. */
    private static String refused(ApiServer server, int userId, JsonObject good, String modelId, int count) {
        if (server.find("users", "id", String.valueOf(userId)) == null) {
            return "Please log in first";
        }
        if (good == null) {
            return "This good is no longer on offer";
        }
        if (good.has("models") && model(good, modelId) == null) {
            return "Please choose a model";
        }
        if (count < 1) {
            return "Please choose how many to exchange";
        }
        int left = stock(good, good.has("models") ? modelId : null);
        if (left < count) {
            return left == 0 ? "This good is sold out" : "Only " + left + " left in stock";
        }
        int needed = good.get("integral").getAsInt() * count;
        int points = points(server, userId);
        if (points < needed) {
            return "This exchange takes " + needed + " points, you have " + points;
        }
        return null;
    }

    /** Why an order of a good (BuyingRoutes' addOrder) can't be placed, its delivery address included, or null. */
    static String exchangeRefused(ApiServer server, JsonObject order) {
        JsonObject good = server.find("commodities", "id", order.get("otherId").getAsString());
        String refused = refused(server, order.get("userId").getAsInt(), good, order.get("number").getAsString(),
                Math.max(1, parse(order.get("count").getAsString())));
        JsonObject address = server.find("addresses", "id", order.get("addressId").getAsString());
        if (refused == null && good.has("models")
                && (address == null || !address.get("userId").equals(order.get("userId")))) {
            return "Please choose a delivery address";
        }
        return refused;
    }

    /** Completes a paid order of a good: the stock and the user's points go down, the exchange is recorded. */
    static String exchange(ApiServer server, JsonObject order) {
        JsonObject good = server.find("commodities", "id", order.get("otherId").getAsString());
        int count = Math.max(1, parse(order.get("count").getAsString()));
        JsonObject stocked = good.has("models") ? model(good, order.get("number").getAsString()) : good;
        String field = good.has("models") ? "sellAmount" : "stock";
        stocked.addProperty(field, stocked.get(field).getAsInt() - count);
        int points = good.get("integral").getAsInt() * count;
        record(server, order.get("userId").getAsInt(), SPENT, points);
        JsonObject exchange = new JsonObject();
        exchange.addProperty("id", server.nextId("exchanges"));
        exchange.add("userId", order.get("userId"));
        exchange.add("orderId", order.get("id"));
        exchange.add("orderNo", order.get("orderNo"));
        exchange.add("goodsId", good.get("id"));
        exchange.addProperty("modelId", order.get("number").getAsString());
        exchange.addProperty("count", count);
        exchange.addProperty("addressId", order.get("addressId").getAsString());
        exchange.addProperty("integralAmount", points);
        exchange.add("sumMoney", order.get("orderAmount"));
        exchange.addProperty("payTime", now());
        exchange.addProperty("waybillNumber", "");
        server.table("exchanges").add(exchange);
        return "Exchanged for " + points + " points";
    }

    private static JsonObject orderInfo(ApiServer server, ApiServer.Request request) {
        JsonObject good = server.find("commodities", "id", request.get("courseId"));
        int userId = request.getInt("userId", 0);
        if (good == null) {
            return ApiServer.fail("This good is no longer on offer");
        }
        int count = Math.max(1, request.getInt("count", 1));
        JsonObject entity = new JsonObject();
        entity.addProperty("money", money(good.get("money").getAsDouble() * count));
        entity.addProperty("integral", String.valueOf(good.get("integral").getAsInt() * count));
        entity.addProperty("count", String.valueOf(count));
        JsonObject model = new JsonObject();
        model.addProperty("id", request.get("number"));
        entity.add("modelNumber", model);
        JsonObject account = new JsonObject();
        account.addProperty("integralAmount", String.valueOf(points(server, userId)));
        entity.add("userAccount", account);
        JsonObject commodity = brief(good);
        commodity.addProperty("courseId", good.get("id").getAsString());
        commodity.addProperty("commodityClass", good.get("commodityClass").getAsString());
        entity.add("commodityDto", commodity);
        entity.add("userAddressList", BuyingRoutes.addressList(server, String.valueOf(userId))
                .getAsJsonObject("entity").get("addressList"));
        return ApiServer.ok(entity);
    }

    /** The user's points: what records earned, less what exchanges spent. */
    static int points(ApiServer server, int userId) {
        int points = 0;
        for (JsonObject record : records(server, userId, null, false)) {
            int amount = record.get("trxIntegralAmount").getAsInt();
            points += SPENT.equals(text(record, "integralType")) ? -amount : amount;
        }
        return points;
    }

    /**
     * Gives the user the points of a task (an integralTypes row by name) while it is open and done fewer times today
     * than it may be; answers the points given, 0 when none.
     */
    static int award(ApiServer server, int userId, String type) {
        JsonObject task = server.find("integralTypes", "name", type);
        if (task == null || !"ON".equals(text(task, "open"))
                || records(server, userId, type, true).size() >= task.get("jobNum").getAsInt()) {
            return 0;
        }
        record(server, userId, type, task.get("integral").getAsInt());
        return task.get("integral").getAsInt();
    }

    private static void record(ApiServer server, int userId, String type, int points) {
        JsonObject record = new JsonObject();
        record.addProperty("id", server.nextId("integralRecords"));
        record.addProperty("userId", userId);
        record.addProperty("integralType", type);
        record.addProperty("trxIntegralAmount", points);
        record.addProperty("createTime", now());
        server.table("integralRecords").add(record);
    }

    /** The user's points records, of one type or all (null), of today or all time. */
    private static List<JsonObject> records(ApiServer server, int userId, String type, boolean today) {
        String day = now().substring(0, 10);
        return rows(server, "integralRecords", row -> row.get("userId").getAsInt() == userId
                && (type == null || type.equals(text(row, "integralType")))
                && (!today || row.get("createTime").getAsString().startsWith(day)));
    }

    /** The open tasks of a kind (day or novice) with the user's progress: today's for daily ones, ever for novice. */
    private static JsonArray tasks(ApiServer server, int userId, String kind) {
        JsonArray tasks = new JsonArray();
        for (JsonObject type : rows(server, "integralTypes", row -> kind.equals(text(row, "job")))) {
            int done = records(server, userId, type.get("name").getAsString(), kind.equals("day")).size();
            JsonObject task = CourseRoutes.pick(type, "id", "open", "icon", "integral", "jobNum");
            task.add("name", type.get("description"));
            task.addProperty("progressNum", done);
            task.addProperty("progress", done >= type.get("jobNum").getAsInt());
            tasks.add(task);
        }
        return tasks;
    }

    private static JsonArray list(JsonObject row, String field) {
        return row.has(field) ? row.getAsJsonArray(field) : new JsonArray();
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static JsonObject message(JsonObject reply, String message) {
        reply.addProperty("message", message);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
