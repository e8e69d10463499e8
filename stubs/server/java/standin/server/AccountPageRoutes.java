/*
 * Part of the stand-in for the app's web API server: the account pages of the "me" tab. Third-party log-in and
 * binding a platform's profile to an old or new account, the forgotten and the changed password, the profile with its
 * photo uploads, the me tab's user and unread count, and feedback.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

/**
 * Registers the handlers of the me tab's account pages on the given ApiServer; each reads request
 * parameters and changes the server's JSON tables or its code and token maps in place. Third-party
 * login finds or creates a userProfiles row with userId 0, which stays unbound until bundingOld or
 * bundingNew sets its userId. sendForgetCode stores a code, checkForgetCode exchanges it for a
 * one-time token, and changePwd spends that token. The picture routes accept only an address that
 * is already a key of server.files, as appupload stores them.
 */
final class AccountPageRoutes {

    private AccountPageRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/thirdLogin/return", request -> {
            JsonObject profile = null;
            for (JsonElement row : server.table("userProfiles")) {
                JsonObject p = row.getAsJsonObject();
                if (p.get("profileType").getAsString().equals(request.get("profileType"))
                        && p.get("loginValue").getAsString().equals(request.get("loginValue"))) {
                    profile = p;
                }
            }
            if (profile == null) {
                if (request.get("loginValue").isEmpty()) {
                    return ApiServer.fail("No account of the platform");
                }
                profile = new JsonObject();
                profile.addProperty("id", server.nextId("userProfiles"));
                profile.addProperty("profileType", request.get("profileType"));
                profile.addProperty("loginValue", request.get("loginValue"));
                profile.addProperty("name", request.get("name"));
                profile.addProperty("avatar", request.get("avator"));
                profile.addProperty("userId", 0);
                server.table("userProfiles").add(profile);
            }
            JsonObject user = server.find("users", "id", profile.get("userId").getAsString());
            JsonObject entity = new JsonObject();
            entity.addProperty("isBinding", String.valueOf(user != null));
            entity.add("userProfileId", profile.get("id"));
            entity.add("userProfileName", profile.get("name"));
            entity.add("userProfileAvatar", profile.get("avatar"));
            if (user != null) {
                entity.add("user", AccountRoutes.userJson(server, user));
            }
            return ApiServer.ok(entity);
        });
        server.route("/webapp/user/bundingOld", request -> {
            JsonObject profile = unboundProfile(server, request);
            JsonObject user = AccountRoutes.findAccount(server, request.get("account"));
            if (profile == null) {
                return ApiServer.fail("The platform's account is already bound");
            }
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return ApiServer.fail("Wrong account or password");
            }
            profile.add("userId", user.get("id"));
            JsonObject reply = ApiServer.ok(AccountRoutes.loginEntity(server, user));
            reply.addProperty("message", "Bound to your account");
            return reply;
        });
        server.route("/webapp/user/bundingNew", request -> {
            JsonObject profile = unboundProfile(server, request);
            if (profile == null) {
                return ApiServer.fail("The platform's account is already bound");
            }
            JsonObject reply = AccountRoutes.createUser(server, request);
            if (reply.get("success").getAsBoolean()) {
                profile.add("userId", reply.getAsJsonObject("entity").getAsJsonObject("user").get("userId"));
                reply.addProperty("message", "Registered and bound");
            }
            return reply;
        });
        server.route("/webapp/user/sendForgetCode", request -> {
            if (forgetAccount(server, request.get("account")) == null) {
                return ApiServer.fail("No account has this mobile or email");
            }
            server.smsCodes.put(request.get("account"), server.newCode());
            JsonObject reply = ApiServer.ok(null);
            reply.addProperty("message", "The code was sent");
            return reply;
        });
        server.route("/webapp/user/checkForgetCode", request -> {
            JsonObject user = forgetAccount(server, request.get("account"));
            String code = server.smsCodes.get(request.get("account"));
            if (user == null || code == null || !code.equals(request.get("code"))) {
                return ApiServer.fail("Wrong code");
            }
            server.smsCodes.remove(request.get("account"));
            String token = UUID.randomUUID().toString();
            server.resetTokens.put(token, user.get("id").getAsInt());
            return ApiServer.ok(new JsonPrimitive(token));
        });
        server.route("/webapp/user/changePwd", request -> {
            Integer id = server.resetTokens.get(request.get("token"));
            if (id == null) {
                return ApiServer.fail("The reset has expired, please ask for a new code");
            }
            if (request.get("password").length() < 6) {
                return ApiServer.fail("The password needs 6 characters or more");
            }
            server.resetTokens.remove(request.get("token"));
            server.find("users", "id", String.valueOf(id)).addProperty("password", request.get("password"));
            return ApiServer.ok(null);
        });
        server.route("/webapp/updatePwd", request -> {
            JsonObject user = server.find("users", "id", request.get("userId"));
            if (user == null || !user.get("password").getAsString().equals(request.get("nowPassword"))) {
                return ApiServer.fail("The old password is wrong");
            }
            if (!request.get("newPassword").equals(request.get("confirmPwd"))) {
                return ApiServer.fail("The two passwords differ");
            }
            if (request.get("newPassword").length() < 6) {
                return ApiServer.fail("The password needs 6 characters or more");
            }
            user.addProperty("password", request.get("newPassword"));
            JsonObject reply = ApiServer.ok(null);
            reply.addProperty("message", "The password was changed");
            return reply;
        });
        server.route("/webapp/updateUser", request -> {
            JsonObject user = server.find("users", "id", request.get("userId"));
            if (user == null) {
                return ApiServer.fail("Please log in");
            }
            for (String field : new String[]{"userName", "mobile", "email"}) {
                String value = request.get(field);
                JsonObject other = value.isEmpty() ? null : AccountRoutes.findAccount(server, value);
                if (other != null && other != user) {
                    return ApiServer.fail("The " + field + " is already used");
                }
            }
            for (String field : new String[]{"showName", "userName", "mobile", "email", "idCardNo"}) {
                if (!request.get(field).isEmpty()) {
                    user.addProperty(field, request.get(field));
                }
            }
            if (!request.get("showName").isEmpty()) {
                user.addProperty("displayName", request.get("showName"));
            }
            JsonObject reply = ApiServer.ok(null);
            reply.addProperty("message", "Saved");
            return reply;
        });
        server.route("/image/appupload", request -> {
            JsonObject reply = new JsonObject();
            if (request.uploads.isEmpty()) {
                reply.addProperty("error", "1");
                reply.addProperty("message", "No image");
                return reply;
            }
            ApiServer.Upload upload = request.uploads.get(0);
            String url = "/images/upload/" + UUID.randomUUID() + upload.fileName.substring(Math.max(0, upload.fileName.lastIndexOf('.')));
            server.files.put(url, upload.bytes);
            reply.addProperty("error", "0");
            reply.addProperty("message", "Uploaded");
            reply.addProperty("url", url);
            return reply;
        });
        image(server, "/webapp/user/updateImg", "picImg", "picImg");
        image(server, "/webapp/user/updateUserFrontImg", "frontImg", "idCardJustUrl");
        image(server, "/webapp/user/updateUserReverseImg", "reverseImg", "idCardBackUrl");
        server.route("/webapp/queryUserById", request -> {
            JsonObject user = server.find("users", "id", request.get("userId"));
            if (user == null) {
                return ApiServer.fail("No such user");
            }
            JsonObject json = AccountRoutes.userJson(server, user);
            json.add("companyName", json.getAsJsonObject("company").get("name"));
            for (String field : new String[]{"idCardNo", "idCardJustUrl", "idCardBackUrl"}) {
                json.add(field, user.has(field) ? user.get(field) : new JsonPrimitive(""));
            }
            JsonObject entity = new JsonObject();
            entity.add("user", json);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/queryUnReadLetter", request -> {
            int unread = 0;
            for (JsonElement row : server.table("letters")) {
                JsonObject letter = row.getAsJsonObject();
                if (letter.get("userId").getAsString().equals(request.get("userId")) && !letter.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("unReadNum", unread);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/feedback/add", request -> {
            if (request.get("feedback.content").trim().isEmpty()) {
                return ApiServer.fail("Please write your feedback");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", server.nextId("feedbacks"));
            feedback.addProperty("userId", request.getInt("userId", 0));
            feedback.addProperty("content", request.get("feedback.content"));
            feedback.addProperty("contacts", request.get("feedback.contacts"));
            server.table("feedbacks").add(feedback);
            JsonObject reply = ApiServer.ok(null);
            reply.addProperty("message", "Thank you for your feedback");
            return reply;
        });
    }

    /** The platform's profile the request names, while no account has it yet. */
    private static JsonObject unboundProfile(ApiServer server, ApiServer.Request request) {
        JsonObject profile = server.find("userProfiles", "id", request.get("userProfileId"));
        return profile == null || profile.get("userId").getAsInt() != 0 ? null : profile;
    }

    /** A forgotten password is found again by the account's mobile or email. */
    private static JsonObject forgetAccount(ApiServer server, String account) {
        if (account.isEmpty()) {
            return null;
        }
        JsonObject user = server.find("users", "mobile", account);
        return user != null ? user : server.find("users", "email", account);
    }

    /** Sets one of the user's pictures to an uploaded image's address; answers the user. */
    private static void image(ApiServer server, String path, String param, String field) {
        server.route(path, request -> {
            JsonObject user = server.find("users", "id", request.get("userId"));
            if (user == null || !server.files.containsKey(request.get(param))) {
                return ApiServer.fail("No such user or image");
            }
            user.addProperty(field, request.get(param));
            return ApiServer.ok(AccountRoutes.userJson(server, user));
        });
    }
}
