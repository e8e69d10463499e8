/*
 * Part of the stand-in for the app's web API server: the start-up switches, signing in, registering with an SMS
 * code, and the addresses of the one-device login limit.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers the sign-in and registration handlers and holds the helpers that AccountPageRoutes
 * also calls. findAccount matches a non-empty account against userName, then mobile, then email.
 * createUser needs the SMS code that sendPhoneRegister stored for the mobile, and removes it once
 * the user is added. userJson builds the reply shape of a user, with empty strings for missing
 * fields and the company row or an empty object.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/websiteProfile/info", request -> {
            JsonObject profiles = server.store.getAsJsonObject("websiteProfile");
            return profiles.has(request.get("type")) ? ApiServer.ok(profiles.get(request.get("type")))
                    : ApiServer.fail("unknown type: " + request.get("type"));
        });
        server.route("/webapp/login", request -> {
            JsonObject user = findAccount(server, request.get("account"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return ApiServer.fail("Wrong account or password");
            }
            user.addProperty("lastSystemTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return ApiServer.ok(loginEntity(server, user));
        });
        server.route("/webapp/sendPhoneRegister", request -> {
            String mobile = request.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return ApiServer.fail("Please enter a valid mobile number");
            }
            if (server.find("users", "mobile", mobile) != null) {
                return ApiServer.fail("This mobile number is already registered");
            }
            server.smsCodes.put(mobile, server.newCode());
            JsonObject reply = ApiServer.ok(null);
            reply.addProperty("message", "The code was sent");
            return reply;
        });
        server.route("/webapp/showCompany", request -> {
            JsonObject entity = new JsonObject();
            entity.add("companyList", server.table("companies"));
            return ApiServer.ok(entity);
        });
        server.route("/webapp/createuser", request -> createUser(server, request));
        server.route("/webapp/websiteProfile/getMemfix",
                request -> ApiServer.ok(server.store.get("memfix")));
        server.route("/webapp/websiteProfile/getSocketAddrs",
                request -> ApiServer.ok(new JsonPrimitive(server.socketAddress())));
    }

    /** Registers a user with the SMS code sent to the mobile: the reply of createuser. */
    static JsonObject createUser(ApiServer server, ApiServer.Request request) {
        String mobile = request.get("mobile");
        String code = server.smsCodes.get(mobile);
        if (code == null || !code.equals(request.get("mobileCode"))) {
            return ApiServer.fail("Wrong SMS code");
        }
        String userName = request.get("userName");
        if (findAccount(server, userName) != null || findAccount(server, mobile) != null) {
            return ApiServer.fail("The account already exists");
        }
        if (request.get("password").length() < 6) {
            return ApiServer.fail("The password needs 6 characters or more");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", server.nextId("users"));
        user.addProperty("userName", userName);
        user.addProperty("displayName", userName.isEmpty() ? mobile : userName);
        user.addProperty("password", request.get("password"));
        user.addProperty("mobile", mobile);
        user.addProperty("email", request.get("email"));
        user.addProperty("picImg", "");
        user.addProperty("companyId", request.getInt("companyId", 0));
        user.addProperty("lastSystemTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.table("users").add(user);
        server.smsCodes.remove(mobile);
        JsonObject entity = new JsonObject();
        entity.add("user", userJson(server, user));
        JsonObject reply = ApiServer.ok(entity);
        reply.addProperty("message", "Registered");
        return reply;
    }

    static JsonObject findAccount(ApiServer server, String account) {
        if (account.isEmpty()) {
            return null;
        }
        for (String field : new String[]{"userName", "mobile", "email"}) {
            JsonObject user = server.find("users", field, account);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    /** A user as the app's LoginEntity reads it: the fields at the top, and again under "user". */
    static JsonObject loginEntity(ApiServer server, JsonObject user) {
        JsonObject entity = userJson(server, user);
        entity.add("user", userJson(server, user));
        return entity;
    }

    static JsonObject userJson(ApiServer server, JsonObject user) {
        JsonObject json = new JsonObject();
        json.add("userId", user.get("id"));
        for (String field : new String[]{"userName", "displayName", "showName", "mobile", "email", "picImg", "lastSystemTime"}) {
            JsonElement value = user.get(field);
            json.add(field, value == null ? new JsonPrimitive("") : value);
        }
        JsonObject company = user.has("companyId")
                ? server.find("companies", "id", user.get("companyId").getAsString()) : null;
        json.add("company", company == null ? new JsonObject() : company);
        return json;
    }
}
