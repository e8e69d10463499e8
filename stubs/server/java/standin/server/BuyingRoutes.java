/*
 * Part of the stand-in for the app's web API server: the balance and its history, orders and their payment, coupons,
 * bargains, receiving addresses and regions. An order is paid here only from the balance; an order for Alipay or
 * WeChat is stored unpaid with the data the payment SDK would be handed, and stays unpaid.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every route keeps its state in the server's store tables (users, orders, accountRecords,
 * coupons, couponCodes, bargains, bargainPublishes, addresses, regions) and runs under the
 * server's store lock, so handlers read and change rows in place. An order starts in addOrder. Its
 * price is the item's price times the count, or the bargain's price when a bargain is named. The
 * shop check or applyCoupon can then refuse it. Otherwise it is saved as INIT and handed to pay,
 * and repay runs applyCoupon and pay again on an INIT order. usableCoupon alone decides whether a
 * code fits: ordering, queryByCourse and check all call it, and payment from the balance marks the
 * code USED.
 */
final class BuyingRoutes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private BuyingRoutes() {
    }

    static void register(ApiServer server) {
        registerOrders(server);
        registerCoupons(server);
        registerBargains(server);
        registerAddresses(server);
    }

    private static void registerOrders(ApiServer server) {
        server.route("/webapp/myAccount", request -> {
            JsonObject user = server.find("users", "id", request.get("userId"));
            if (user == null) {
                return ApiServer.fail("Please log in");
            }
            JsonArray records = new JsonArray();
            for (JsonElement row : server.table("accountRecords")) {
                if (row.getAsJsonObject().get("userId").getAsString().equals(request.get("userId"))) {
                    records.add(row);
                }
            }
            JsonObject entity = page(records, request.getInt("currentPage", 1), request.getInt("pageSize", 10), "accList");
            JsonObject account = new JsonObject();
            account.add("balance", money(balance(user)));
            entity.add("userAccount", account);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/addOrder", request -> {
            JsonObject user = server.find("users", "id", request.get("userId"));
            if (user == null) {
                return ApiServer.fail("Please log in");
            }
            String orderType = request.get("orderType");
            double price;
            String name;
            if (orderType.equals("ACCOUNT")) {
                price = parse(request.get("otherId"));
                name = "Top-up";
                if (price <= 0) {
                    return ApiServer.fail("Please enter an amount to top up");
                }
            } else {
                JsonObject item = item(server, orderType, request.get("type"), request.get("otherId"));
                if (item == null) {
                    return ApiServer.fail("This item can no longer be bought");
                }
                price = item.get(priceField(orderType, request.get("type"))).getAsDouble()
                        * Math.max(1, request.getInt("count", 1));
                name = text(item, "courseName", text(item, "name", text(item, "title", "")));
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", server.nextId("orders"));
            order.addProperty("orderNo", "RH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + order.get("id").getAsInt());
            order.add("userId", user.get("id"));
            order.addProperty("orderType", orderType);
            order.addProperty("type", request.getInt("type", 1));
            order.addProperty("otherId", request.get("otherId"));
            order.addProperty("name", name);
            for (String field : new String[]{"count", "number", "addressId"}) {
                order.addProperty(field, request.get(field));
            }
            int bargainPublishId = request.getInt("bargainPublishId", 0);
            if (bargainPublishId > 0) {
                JsonObject publish = server.find("bargainPublishes", "id", String.valueOf(bargainPublishId));
                JsonObject bargain = publish == null ? null
                        : server.find("bargains", "id", publish.get("bargainId").getAsString());
                if (bargain == null || !publish.get("userId").getAsString().equals(request.get("userId"))
                        || !bargain.get("otherId").getAsString().equals(request.get("otherId"))) {
                    return ApiServer.fail("This bargain is not yours");
                }
                price = Math.max(bargain.get("lowPrice").getAsDouble(),
                        bargain.get("originalPrice").getAsDouble() - publish.get("bargainSumMoney").getAsDouble());
                order.addProperty("bargainPublishId", bargainPublishId);
            }
            order.add("sumMoney", money(price));
            String refused = orderType.equals("COMMODITY") ? ShopRoutes.exchangeRefused(server, order) : null;
            refused = refused != null ? refused : applyCoupon(server, order, request.get("couponcode"));
            if (refused != null) {
                return ApiServer.fail(refused);
            }
            order.addProperty("states", "INIT");
            order.addProperty("createTime", now());
            server.table("orders").add(order);
            return pay(server, order, user, request.get("payType"));
        });
        server.route("/webapp/order/repay", request -> {
            JsonObject order = server.find("orders", "id", request.get("orderId"));
            if (order == null || !order.get("states").getAsString().equals("INIT")) {
                return ApiServer.fail("This order is not waiting for payment");
            }
            String refused = applyCoupon(server, order, request.get("couponcode"));
            if (refused != null) {
                return ApiServer.fail(refused);
            }
            return pay(server, order, server.find("users", "id", order.get("userId").getAsString()),
                    request.get("payType"));
        });
        server.route("/webapp/order/payStatus", request -> {
            JsonObject order = server.find("orders", "orderNo", request.get("out_trade_no"));
            if (order == null || !order.get("userId").getAsString().equals(request.get("userId"))) {
                return ApiServer.fail("No such order");
            }
            if (!order.get("states").getAsString().equals("SUCCESS")) {
                return ApiServer.fail("The order has not been paid");
            }
            JsonObject reply = ApiServer.ok(order);
            reply.addProperty("message", "Paid");
            return reply;
        });
    }

    /**
     * The thing an order buys: a course or a class (the checkout names both type 1; their ids differ), an exam paper,
     * a membership plan, a shop good.
     */
    private static JsonObject item(ApiServer server, String orderType, String type, String id) {
        switch (orderType + type) {
            case "COURSE1":
                JsonObject course = server.find("courses", "courseId", id);
                return course != null ? course : server.find("classes", "courseId", id);
            case "COURSE2":
                return server.find("papers", "id", id);
            case "MEMBER1":
                return server.find("memberSales", "id", id);
            case "COMMODITY4":
                return server.find("commodities", "id", id);
            default:
                return null;
        }
    }

    private static String priceField(String orderType, String type) {
        return orderType.equals("COURSE") ? (type.equals("2") ? "sellingPrice" : "currentPrice")
                : orderType.equals("MEMBER") ? "price" : "money";
    }

    /**
     * Sets the order's coupon and what is due (orderAmount: the sum, less the coupon); answers why the coupon is
     * refused, or null.
     */
    private static String applyCoupon(ApiServer server, JsonObject order, String code) {
        double amount = 0;
        if (!code.isEmpty()) {
            JsonObject coupon = usableCoupon(server, code, order.get("userId").getAsString(),
                    order.get("type").getAsInt() == 2 ? "exam" : "course", order.get("otherId").getAsString(),
                    order.get("sumMoney").getAsDouble());
            if (coupon == null) {
                return "This coupon cannot be used for this order";
            }
            amount = coupon.get("amount").getAsDouble();
        }
        JsonObject couponCode = server.find("couponCodes", "couponCode", code);
        order.addProperty("couponCode", code);
        order.addProperty("couponCodeId", couponCode == null ? 0 : couponCode.get("id").getAsInt());
        order.add("couponAmount", money(amount));
        order.add("orderAmount", money(Math.max(0, order.get("sumMoney").getAsDouble() - amount)));
        return null;
    }

    /**
     * The balance pays an order it covers (a top-up never); otherwise the order stays unpaid and the reply carries
     * what the chosen payment SDK is handed.
     */
    private static JsonObject pay(ApiServer server, JsonObject order, JsonObject user, String payType) {
        double sum = order.get("orderAmount").getAsDouble();
        JsonObject entity = new JsonObject();
        entity.add("orderId", order.get("id"));
        entity.add("orderNo", order.get("orderNo"));
        if (!order.get("orderType").getAsString().equals("ACCOUNT") && balance(user) >= sum) {
            user.add("balance", money(balance(user) - sum));
            order.addProperty("states", "SUCCESS");
            order.addProperty("payType", "ACCOUNT");
            order.addProperty("payTime", now());
            JsonObject code = server.find("couponCodes", "couponCode", order.get("couponCode").getAsString());
            if (code != null) {
                code.addProperty("status", "USED");
            }
            if (sum > 0) {
                JsonObject record = new JsonObject();
                record.addProperty("id", server.nextId("accountRecords"));
                record.add("userId", user.get("id"));
                record.add("trxAmount", money(-sum));
                record.addProperty("description", "Paid order " + order.get("orderNo").getAsString() + ": "
                        + order.get("name").getAsString());
                record.addProperty("formateCreateTime", now());
                server.table("accountRecords").add(record);
            }
            entity.addProperty("payState", true);
            JsonObject reply = ApiServer.ok(entity);
            // A good's order is an exchange: paid, it spends the user's points and lowers the stock.
            reply.addProperty("message", order.get("orderType").getAsString().equals("COMMODITY")
                    ? ShopRoutes.exchange(server, order) : "Paid from your balance");
            return reply;
        }
        order.addProperty("payType", payType);
        String due = money(order.get("orderType").getAsString().equals("ACCOUNT") ? sum
                : sum - balance(user)).getAsString();
        if (payType.equals("WEIXIN")) {
            entity.addProperty("appid", mireto.rongheng.utils.Constants.WXAPPID);
            entity.addProperty("partnerid", "1900000001");
            entity.addProperty("prepayid", "wx" + order.get("orderNo").getAsString());
            entity.addProperty("noncestr", Integer.toHexString(order.get("orderNo").getAsString().hashCode()));
            entity.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            entity.addProperty("package", "Sign=WXPay");
            // The sign is a Java hash of the entity's text and the amount due. It is not the keyed
            // signature WeChat Pay computes over the request fields.
            entity.addProperty("sign", Integer.toHexString((entity.toString() + due).hashCode()).toUpperCase());
        } else {
            // Alipay's SDK takes an order string signed with the merchant's key. This string
            // carries only the trade number, the amount due and the subject, with no signature.
            entity.addProperty("param", "out_trade_no=" + order.get("orderNo").getAsString() + "&total_amount=" + due
                    + "&subject=" + order.get("name").getAsString());
        }
        entity.addProperty("payState", false);
        JsonObject reply = ApiServer.ok(entity);
        reply.addProperty("message", "Your order is placed and waits for payment");
        return reply;
    }

    private static void registerCoupons(ApiServer server) {
        server.route("/webapp/coupon/all", request -> {
            JsonArray forCourses = new JsonArray();
            JsonArray forAll = new JsonArray();
            for (JsonElement row : server.table("coupons")) {
                JsonObject coupon = row.getAsJsonObject();
                (coupon.get("type").getAsString().equals("all") ? forAll : forCourses).add(couponJson(server, coupon));
            }
            JsonObject entity = new JsonObject();
            entity.add("couponDTOList", forCourses);
            entity.add("allTypeCouponList", forAll);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/coupon/receive", request -> {
            JsonArray received = new JsonArray();
            for (String id : request.get("couponIds").split(",")) {
                JsonObject coupon = server.find("coupons", "id", id.trim());
                if (coupon == null || claimed(server, coupon) >= coupon.get("total").getAsInt()
                        || codeOf(server, id.trim(), request.get("userId")) != null) {
                    continue;
                }
                JsonObject code = new JsonObject();
                code.addProperty("id", server.nextId("couponCodes"));
                code.add("couponId", coupon.get("id"));
                code.addProperty("userId", request.getInt("userId", 0));
                code.addProperty("couponCode", "RH" + coupon.get("id").getAsString() + server.newCode());
                code.addProperty("status", "INIT");
                server.table("couponCodes").add(code);
                received.add(couponJson(server, coupon));
            }
            if (received.size() == 0) {
                return ApiServer.fail("You have these coupons already");
            }
            JsonObject entity = new JsonObject();
            entity.add("receivedCoupon", received);
            JsonObject reply = ApiServer.ok(entity);
            reply.addProperty("message", "Claimed " + received.size() + " coupon(s)");
            return reply;
        });
        server.route("/webapp/coupon/queryByCourse", request -> {
            String type = request.get("type");
            String kind = type.equals("exam") ? "2" : "1";
            JsonObject item = item(server, "COURSE", kind, request.get("courseId"));
            double price = item == null ? 0 : item.get(priceField("COURSE", kind)).getAsDouble();
            JsonArray usable = new JsonArray();
            for (JsonElement row : server.table("couponCodes")) {
                JsonObject code = row.getAsJsonObject();
                JsonObject coupon = usableCoupon(server, code.get("couponCode").getAsString(), request.get("userId"),
                        type, request.get("courseId"), price);
                if (coupon != null) {
                    JsonObject json = new JsonObject();
                    json.add("couponCode", code.get("couponCode"));
                    json.add("title", coupon.get("info"));
                    for (String field : new String[]{"amount", "limitAmount", "endTime"}) {
                        json.add(field, coupon.get(field));
                    }
                    usable.add(json);
                }
            }
            JsonObject entity = new JsonObject();
            entity.add("canUseList", usable);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/coupon/check", request -> {
            // A new order names its item alone: a paper when the coupon is for exams, else a course.
            JsonObject code = server.find("couponCodes", "couponCode", request.get("couponCode"));
            String type = code != null && server.find("coupons", "id", code.get("couponId").getAsString())
                    .get("type").getAsString().equals("exam") ? "exam" : "course";
            String otherId = request.get("courseIds").split(",")[0];
            JsonObject order = server.find("orders", "orderNo", request.get("requestId"));
            JsonObject item = item(server, "COURSE", type.equals("exam") ? "2" : "1", otherId);
            if (order != null) {
                type = order.get("type").getAsInt() == 2 ? "exam" : "course";
                otherId = order.get("otherId").getAsString();
            } else if (!request.get("requestId").isEmpty() || item == null) {
                return ApiServer.fail("No such order");
            }
            double price = order != null ? order.get("sumMoney").getAsDouble()
                    : item.get(type.equals("exam") ? "sellingPrice" : "currentPrice").getAsDouble();
            JsonObject coupon = usableCoupon(server, request.get("couponCode"), request.get("userId"), type, otherId, price);
            if (coupon == null) {
                return ApiServer.fail("This coupon cannot be used for this order");
            }
            double amount = coupon.get("amount").getAsDouble();
            JsonObject entity = new JsonObject();
            entity.addProperty("payprice", money(price).getAsString());
            entity.addProperty("yhmoney", money(amount).getAsString());
            entity.addProperty("tempPrice", money(Math.max(0, price - amount)).getAsString());
            return ApiServer.ok(entity);
        });
    }

    /** The coupon of an unused code of the user's that applies to the item at this price, or null. */
    private static JsonObject usableCoupon(ApiServer server, String couponCode, String userId, String type,
                                           String otherId, double price) {
        JsonObject code = server.find("couponCodes", "couponCode", couponCode);
        if (code == null || !code.get("userId").getAsString().equals(userId)
                || !code.get("status").getAsString().equals("INIT")) {
            return null;
        }
        JsonObject coupon = server.find("coupons", "id", code.get("couponId").getAsString());
        String couponType = coupon.get("type").getAsString();
        boolean fits = (couponType.equals("all") || couponType.equals(type))
                && (coupon.get("courseId").getAsInt() == 0 || coupon.get("courseId").getAsString().equals(otherId))
                && price >= coupon.get("limitAmount").getAsDouble()
                && now().compareTo(coupon.get("endTime").getAsString()) < 0;
        return fits ? coupon : null;
    }

    /** A coupon as the coupon centre shows it; status 1 once every one of it has been claimed. */
    private static JsonObject couponJson(ApiServer server, JsonObject coupon) {
        JsonObject json = coupon.deepCopy();
        json.add("money", coupon.get("amount"));
        json.add("requirement", coupon.get("limitAmount"));
        json.addProperty("status", claimed(server, coupon) >= coupon.get("total").getAsInt() ? 1 : 0);
        return json;
    }

    private static int claimed(ApiServer server, JsonObject coupon) {
        int count = 0;
        for (JsonElement row : server.table("couponCodes")) {
            count += row.getAsJsonObject().get("couponId").equals(coupon.get("id")) ? 1 : 0;
        }
        return count;
    }

    private static JsonObject codeOf(ApiServer server, String couponId, String userId) {
        for (JsonElement row : server.table("couponCodes")) {
            JsonObject code = row.getAsJsonObject();
            if (code.get("couponId").getAsString().equals(couponId) && code.get("userId").getAsString().equals(userId)) {
                return code;
            }
        }
        return null;
    }

    private static void registerBargains(ApiServer server) {
        server.route("/webapp/app/bargainPublishAdd", request -> {
            JsonObject bargain = server.find("bargains", "id", request.get("activityId"));
            if (bargain == null) {
                return ApiServer.fail("This bargain has ended");
            }
            for (JsonElement row : server.table("bargainPublishes")) {
                JsonObject publish = row.getAsJsonObject();
                if (publish.get("bargainId").equals(bargain.get("id"))
                        && publish.get("userId").getAsString().equals(request.get("userId"))) {
                    return ApiServer.fail("You have started this bargain already");
                }
            }
            JsonObject publish = new JsonObject();
            publish.addProperty("id", server.nextId("bargainPublishes"));
            publish.add("bargainId", bargain.get("id"));
            publish.addProperty("userId", request.getInt("userId", 0));
            publish.addProperty("endTime", new SimpleDateFormat(TIME).format(
                    new Date(System.currentTimeMillis() + bargain.get("hours").getAsLong() * 3600000L)));
            // The starter makes the first cut: a fifth of the way down to the lowest price.
            publish.add("bargainSumMoney", money((bargain.get("originalPrice").getAsDouble()
                    - bargain.get("lowPrice").getAsDouble()) / 5));
            server.table("bargainPublishes").add(publish);
            JsonObject reply = ApiServer.ok(bargainJson(server, bargain, publish));
            reply.addProperty("message", "Bargain started");
            return reply;
        });
        server.route("/webapp/app/getBargainPublish", request -> {
            JsonObject publish = server.find("bargainPublishes", "id", request.get("bargainPublishId"));
            if (publish == null) {
                return ApiServer.fail("No such bargain");
            }
            return ApiServer.ok(bargainJson(server, server.find("bargains", "id", publish.get("bargainId").getAsString()),
                    publish));
        });
    }

    /** The bargain of an item (type 1 a course or class, 2 a paper), or null. */
    static JsonObject bargain(ApiServer server, int type, String otherId) {
        for (JsonElement row : server.table("bargains")) {
            JsonObject bargain = row.getAsJsonObject();
            if (bargain.get("type").getAsInt() == type && bargain.get("otherId").getAsString().equals(otherId)) {
                return bargain;
            }
        }
        return null;
    }

    /** Adds to an item's details its bargain (bargainActivityDto) and the one the user started (bargainPublishDto). */
    static void addBargain(ApiServer server, JsonObject entity, int type, String otherId, int userId) {
        JsonObject bargain = bargain(server, type, otherId);
        if (bargain == null) {
            return;
        }
        JsonObject activity = new JsonObject();
        for (String field : new String[]{"id", "originalPrice", "lowPrice"}) {
            activity.add(field, bargain.get(field));
        }
        entity.add("bargainActivityDto", activity);
        for (JsonElement row : server.table("bargainPublishes")) {
            JsonObject publish = row.getAsJsonObject();
            if (publish.get("bargainId").equals(bargain.get("id")) && publish.get("userId").getAsInt() == userId) {
                entity.add("bargainPublishDto", publish);
            }
        }
    }

    private static JsonObject bargainJson(ApiServer server, JsonObject bargain, JsonObject publish) {
        JsonObject item = item(server, "COURSE", bargain.get("type").getAsString(), bargain.get("otherId").getAsString());
        JsonObject entity = new JsonObject();
        entity.addProperty("shareInfo", "Help me cut the price of " + text(item, "courseName", text(item, "name", ""))
                + " down to " + money(bargain.get("lowPrice").getAsDouble()).getAsString());
        entity.addProperty("bargainShareUrl", "/bargain/" + publish.get("id").getAsString());
        entity.add("bargainPublish", publish);
        return entity;
    }

    private static void registerAddresses(ApiServer server) {
        server.route("/webapp/my/address", request -> addressList(server, request.get("userId")));
        server.route("/webapp/address/add", request -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", server.nextId("addresses"));
            address.addProperty("userId", request.getInt("userId", 0));
            address.addProperty("status", addressList(server, request.get("userId")).getAsJsonObject("entity")
                    .getAsJsonArray("addressList").size() == 0 ? "default" : "normal");
            String refused = fillAddress(server, address, request);
            if (refused != null) {
                return ApiServer.fail(refused);
            }
            server.table("addresses").add(address);
            return saved(server, request, "Address added");
        });
        server.route("/webapp/address/edit", request -> {
            JsonObject address = ownAddress(server, request);
            if (address == null) {
                return ApiServer.fail("No such address");
            }
            JsonObject changed = address.deepCopy();
            String refused = fillAddress(server, changed, request);
            if (refused != null) {
                return ApiServer.fail(refused);
            }
            for (String field : new String[]{"name", "phone", "province", "city", "county", "details"}) {
                address.add(field, changed.get(field));
            }
            return saved(server, request, "Address saved");
        });
        server.route("/webapp/address/del", request -> {
            JsonObject address = ownAddress(server, request);
            if (address == null) {
                return ApiServer.fail("No such address");
            }
            server.table("addresses").remove(address);
            return saved(server, request, "Address deleted");
        });
        server.route("/webapp/settings/defualtAddress", request -> {
            JsonObject chosen = ownAddress(server, request);
            if (chosen == null) {
                return ApiServer.fail("No such address");
            }
            for (JsonElement row : server.table("addresses")) {
                JsonObject address = row.getAsJsonObject();
                if (address.get("userId").equals(chosen.get("userId"))) {
                    address.addProperty("status", address == chosen ? "default" : "normal");
                }
            }
            return saved(server, request, "Default address set");
        });
        server.route("/webapp/address/city/list", request -> {
            JsonObject entity = new JsonObject();
            entity.add("addressList", server.table("regions"));
            return ApiServer.ok(entity);
        });
    }

    private static JsonObject ownAddress(ApiServer server, ApiServer.Request request) {
        JsonObject address = server.find("addresses", "id", request.get("id"));
        return address != null && address.get("userId").getAsString().equals(request.get("userId")) ? address : null;
    }

    private static JsonObject saved(ApiServer server, ApiServer.Request request, String message) {
        JsonObject reply = addressList(server, request.get("userId"));
        reply.addProperty("message", message);
        return reply;
    }

    /** Takes name, phone, details and the picked region ids (province, city, area) from the request. */
    private static String fillAddress(ApiServer server, JsonObject address, ApiServer.Request request) {
        if (request.get("name").isEmpty()) {
            return "Please enter the receiver's name";
        }
        if (!request.get("phone").matches("1\\d{10}")) {
            return "Please enter a valid mobile number";
        }
        if (request.get("details").isEmpty()) {
            return "Please enter the street and house number";
        }
        String parent = "0";
        String[] levels = {"province", "city", "area"};
        for (int level = 1; level <= 3; level++) {
            JsonObject region = server.find("regions", "id", request.get(levels[level - 1]));
            if (region == null || region.get("arealevel").getAsInt() != level
                    || !region.get("parentId").getAsString().equals(parent)) {
                return "Please choose the province, city and district";
            }
            parent = region.get("id").getAsString();
        }
        address.addProperty("name", request.get("name"));
        address.addProperty("phone", request.get("phone"));
        address.addProperty("province", request.get("province"));
        address.addProperty("city", request.get("city"));
        address.addProperty("county", request.get("area"));
        address.addProperty("details", request.get("details"));
        return null;
    }

    /** The user's addresses, the default first, each with its full text: region names, then the details. */
    static JsonObject addressList(ApiServer server, String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement row : server.table("addresses")) {
            JsonObject address = row.getAsJsonObject();
            if (!address.get("userId").getAsString().equals(userId)) {
                continue;
            }
            JsonObject json = address.deepCopy();
            StringBuilder text = new StringBuilder();
            for (String level : new String[]{"province", "city", "county"}) {
                text.append(server.find("regions", "id", address.get(level).getAsString()).get("name").getAsString())
                        .append(' ');
            }
            json.addProperty("address", text.append(address.get("details").getAsString()).toString());
            if (address.get("status").getAsString().equals("default")) {
                JsonArray first = new JsonArray();
                first.add(json);
                first.addAll(list);
                list = first;
            } else {
                list.add(json);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("addressList", list);
        return ApiServer.ok(entity);
    }

    /** One page of rows under the given name, with the page numbers the app's lists read. */
    private static JsonObject page(JsonArray rows, int currentPage, int pageSize, String listName) {
        JsonArray list = new JsonArray();
        int size = Math.max(1, pageSize);
        for (int i = (Math.max(1, currentPage) - 1) * size; i < rows.size() && list.size() < size; i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        int pages = (rows.size() + size - 1) / size;
        page.addProperty("totalResultSize", rows.size());
        page.addProperty("totalPageSize", pages);
        page.addProperty("currentPage", Math.max(1, currentPage));
        page.addProperty("last", currentPage >= pages);
        JsonObject entity = new JsonObject();
        entity.add("page", page);
        entity.add(listName, list);
        return entity;
    }

    private static double balance(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsDouble() : 0;
    }

    private static JsonPrimitive money(double value) {
        return new JsonPrimitive(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject row, String field, String otherwise) {
        return row.has(field) ? row.get(field).getAsString() : otherwise;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
