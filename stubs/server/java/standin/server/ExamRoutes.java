/*
 * Part of the stand-in for the app's web API server: the exam tab, exam lists and exam news, a paper's details with
 * favourites, timed-exam sign-up, and a paper's questions for the answer screen with a saved attempt's answers and the
 * user's notes (papers, questions, examSubjects, examNews, enrolments, examRecords and examNotes in the store).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class ExamRoutes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private ExamRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/exam/index", request -> {
            int subjectId = request.getInt("subjectId", 0);
            List<JsonObject> papers = rows(server, "papers", paper -> inSubject(server, paper, subjectId));
            JsonObject entity = new JsonObject();
            entity.add("examSubjectList", subjects(server, 0, false));
            entity.add("hotPaperList", brief(first(sorted(papers, "joinNum", true), 5)));
            entity.add("newPaperList", brief(first(sorted(papers, "addTime", true), 5)));
            return ApiServer.ok(entity);
        });
        server.route("/webapp/exam/informationList", request -> {
            int subjectId = request.getInt("subjectId", 0);
            String orderby = request.get("orderby");
            List<JsonObject> news = sorted(rows(server, "examNews", article -> inSubject(server, article, subjectId)
                    && (!orderby.equals("4") || article.get("recommended").getAsBoolean())
                    && (!orderby.equals("5") || !article.get("recommended").getAsBoolean())), "createTime", true);
            JsonObject entity = page(request, news, "articleList");
            entity.add("sonSubjectList", subjects(server, subjectId, false));
            return ApiServer.ok(entity);
        });
        server.route("/webapp/exam/list", request -> {
            int subjectId = request.getInt("subjectId", 0);
            String sellType = request.get("sellType");
            int type = request.getInt("type", 0);
            boolean free = request.get("isFree").equals("true");
            boolean bargaining = request.get("isBargainIng").equals("true");
            String name = request.get("name").toLowerCase(Locale.ROOT);
            List<JsonObject> papers = rows(server, "papers", paper -> inSubject(server, paper, subjectId)
                    && paper.get("name").getAsString().toLowerCase(Locale.ROOT).contains(name)
                    && (sellType.isEmpty() || sellType.equals(paper.get("sellType").getAsString()))
                    && (type == 0 || paper.has("type") && paper.get("type").getAsInt() == type)
                    && (!free || paper.get("sellingPrice").getAsDouble() == 0)
                    && (!bargaining || bargain(server, paper) != null));
            String order = request.get("order");
            if (order.equalsIgnoreCase("NEW") || order.equals("ascNew")) {
                papers = sorted(papers, "addTime", order.equals("NEW"));
            } else if (order.equals("DESCENDING") || order.equals("ASCENDING")) {
                papers = sorted(papers, "sellingPrice", order.equals("DESCENDING"));
            } else if (order.equals("FOLLOW") || order.equals("ascFollow")) {
                papers = sorted(papers, "joinNum", order.equals("FOLLOW"));
            }
            JsonObject entity = page(request, papers, "paperList");
            JsonArray paperList = new JsonArray();
            for (JsonElement paper : entity.getAsJsonArray("paperList")) {
                paperList.add(listItem(server, paper.getAsJsonObject()));
            }
            entity.add("paperList", paperList);
            JsonObject queryPaper = new JsonObject();
            queryPaper.addProperty("bargainCount", bargaining ? papers.size() : 0);
            entity.add("queryPaper", queryPaper);
            entity.add("sonSubjectList", subjects(server, subjectId, true));
            entity.add("sellTypeList", server.table("examSellTypes"));
            entity.add("paperTypeList", server.table("examPaperTypes"));
            entity.add("memberTypeList", new JsonArray());
            return ApiServer.ok(entity);
        });
        server.route("/webapp/exam/info", request -> {
            JsonObject paper = server.find("papers", "id", request.get("paperId"));
            return paper == null ? ApiServer.fail("No such paper") : ApiServer.ok(info(server, paper, request.getInt("userId", 0)));
        });
        server.route("/webapp/exam/collectPaper", request -> {
            JsonObject paper = server.find("papers", "id", request.get("paperId"));
            int userId = request.getInt("userId", 0);
            if (paper == null || favorite(server, userId, paper) != null) {
                return ApiServer.fail(paper == null ? "No such paper" : "The paper is already in your favourites");
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("id", server.nextId("favorites"));
            favorite.addProperty("userId", userId);
            favorite.add("type", paper.get("sellType"));
            favorite.add("otherId", paper.get("id"));
            favorite.addProperty("favTime", now());
            server.table("favorites").add(favorite);
            return message(ApiServer.ok(null), "Added to your favourites");
        });
        server.route("/webapp/exam/cancelCollectPaper", request -> {
            JsonObject paper = server.find("papers", "id", request.get("paperId"));
            JsonObject favorite = paper == null ? null : favorite(server, request.getInt("userId", 0), paper);
            if (favorite == null) {
                return ApiServer.fail("The paper is not in your favourites");
            }
            server.table("favorites").remove(favorite);
            return message(ApiServer.ok(null), "Removed from your favourites");
        });
        server.route("/webapp/enrollTimed", request -> {
            JsonObject paper = server.find("papers", "id", request.get("paperId"));
            int userId = request.getInt("userId", 0);
            if (paper == null || !paper.get("sellType").getAsString().equals("examTimed")) {
                return ApiServer.fail("This is not a timed exam");
            }
            if (!bought(server, userId, paper)) {
                return ApiServer.fail("Buy the exam before signing up");
            }
            if (enrolment(server, userId, paper) != null) {
                return ApiServer.fail("You have already signed up for this exam");
            }
            if (millis(paper.get("endExamTime").getAsString()) < System.currentTimeMillis()) {
                return ApiServer.fail("Sign-up has closed: the exam is over");
            }
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("id", server.nextId("enrolments"));
            enrolment.add("paperId", paper.get("id"));
            enrolment.addProperty("userId", userId);
            enrolment.addProperty("addTime", now());
            server.table("enrolments").add(enrolment);
            return message(ApiServer.ok(null), "You have signed up for the exam");
        });
        server.route("/webapp/examPaperTimed", request -> {
            JsonObject paper = server.find("papers", "id", request.get("paperId"));
            int userId = request.getInt("userId", 0);
            if (paper == null || !paper.get("sellType").getAsString().equals("examTimed")) {
                return ApiServer.fail("This is not a timed exam");
            }
            if (enrolment(server, userId, paper) == null) {
                return ApiServer.fail("You have not signed up for this exam");
            }
            long now = System.currentTimeMillis();
            long start = millis(paper.get("startExamTime").getAsString());
            boolean late = !paper.get("timeType").getAsString().equals("TimeSlot")
                    && now > start + paper.get("delayTime").getAsLong() * 60000L;
            if (now < start) {
                return ApiServer.fail("The exam has not started yet");
            }
            if (now > millis(paper.get("endExamTime").getAsString()) || late) {
                return ApiServer.fail("The exam is closed to new candidates");
            }
            return sheetIfAttemptsLeft(server, paper, userId);
        });
        server.route("/webapp/exam/paperAnswer", request -> {
            JsonObject paper = server.find("papers", "id", request.get("paperId"));
            int userId = request.getInt("userId", 0);
            if (paper == null || !paper.has("sections")) {
                return ApiServer.fail("This paper has no questions of its own");
            }
            if (!bought(server, userId, paper)) {
                return ApiServer.fail("Buy the paper before taking it");
            }
            return sheetIfAttemptsLeft(server, paper, userId);
        });
    }

    /** The details screen's entity: the paper, what this user may do with it, and what goes with it. */
    private static JsonObject info(ApiServer server, JsonObject paper, int userId) {
        JsonObject entity = new JsonObject();
        JsonObject saved = latestRecord(server, userId, paper, 1);
        JsonObject submitted = latestRecord(server, userId, paper, 0);
        entity.addProperty("isOk", bought(server, userId, paper));
        entity.addProperty("hasVip", false);
        entity.addProperty("isFavorites", favorite(server, userId, paper) != null);
        entity.addProperty("enroll", enrolment(server, userId, paper) != null);
        entity.addProperty("lastPaperRecord", submitted == null ? 0 : submitted.get("id").getAsInt());
        entity.addProperty("doPaperRecordNum", records(server, userId, paper, 0).size());
        entity.add("joinFrequency", paper.get("joinFrequency"));
        entity.addProperty("remainderDoPaperRecordNum", remainder(server, userId, paper));
        if (saved != null) {
            entity.add("paperRecord", saved);
        }
        JsonObject queryPaper = new JsonObject();
        for (String field : new String[]{"id", "name", "info", "sellType", "sellingPrice", "level", "validityType",
                "validityData", "virtualSell", "joinFrequency", "startExamTime", "endExamTime", "delayTime", "timeType",
                "address"}) {
            if (paper.has(field)) {
                queryPaper.add(field, paper.get(field));
            }
        }
        queryPaper.add("title", paper.get("name"));
        queryPaper.addProperty("qstCount", qstCount(server, paper));
        queryPaper.addProperty("subjectName", server.find("examSubjects", "subjectId",
                paper.get("subjectId").getAsString()).get("subjectName").getAsString());
        queryPaper.addProperty("shareUrl", "https://www.learning.example/front/exam/" + paper.get("id").getAsInt());
        queryPaper.addProperty("buttonTitle", saved == null ? "立即做题" : "继续做题");
        entity.add("queryPaper", queryPaper);
        JsonArray contents = new JsonArray();
        if (paper.has("paperIds")) {
            for (JsonElement id : paper.getAsJsonArray("paperIds")) {
                contents.add(listItem(server, server.find("papers", "id", id.getAsString())));
            }
        }
        entity.add("paperList", contents);
        JsonArray recommended = new JsonArray();
        for (JsonObject other : first(sorted(rows(server, "papers", row -> row != paper
                && row.get("subjectId").equals(paper.get("subjectId"))), "joinNum", true), 3)) {
            recommended.add(listItem(server, other));
        }
        entity.add("recommendPaperList", recommended);
        entity.add("userList", classmates(server, paper));
        BuyingRoutes.addBargain(server, entity, 2, paper.get("id").getAsString(), userId);
        return entity;
    }

    private static JsonObject sheetIfAttemptsLeft(ApiServer server, JsonObject paper, int userId) {
        return remainder(server, userId, paper) == 0 ? ApiServer.fail("You have used all your attempts")
                : ApiServer.ok(answerSheet(server, paper, userId, latestRecord(server, userId, paper, 1)));
    }

    /** The answer screen's entity: the paper with its sections and their questions, with a record's answers if any. */
    static JsonObject answerSheet(ApiServer server, JsonObject paper, int userId, JsonObject record) {
        JsonObject examPaper = new JsonObject();
        for (String field : new String[]{"id", "name", "subjectId", "replyTime"}) {
            examPaper.add(field, paper.get(field));
        }
        examPaper.addProperty("qstCount", qstCount(server, paper));
        JsonArray sections = new JsonArray();
        for (JsonElement element : paper.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            JsonObject middle = new JsonObject();
            for (String field : new String[]{"name", "title", "type", "score"}) {
                middle.add(field, section.get(field));
            }
            JsonArray questions = new JsonArray();
            for (JsonElement id : section.getAsJsonArray("qstIds")) {
                questions.add(question(server, userId, id.getAsInt(), section, answers(record)));
            }
            middle.add("qstMiddleList", questions);
            sections.add(middle);
        }
        JsonObject entity = new JsonObject();
        entity.add("examPaper", examPaper);
        entity.add("paperType", paper.has("paperType") ? paper.get("paperType") : new JsonObject());
        entity.add("paperMiddleList", sections);
        if (record != null) {
            entity.add("paperRecord", record);
        }
        return entity;
    }

    /** The answers of a record by question id (none without a record). */
    static JsonObject answers(JsonObject record) {
        return record == null || !record.has("answers") ? new JsonObject() : record.getAsJsonObject("answers");
    }

    /**
     * One question as the answer screens read it, with the user's answer from the given ones, favourite and note; a
     * case study carries its own questions in queryQuestionList.
     */
    static JsonObject question(ApiServer server, int userId, int id, JsonObject section, JsonObject answers) {
        JsonObject row = server.find("questions", "id", String.valueOf(id));
        JsonObject question = row.deepCopy();
        question.remove("childIds");
        question.addProperty("qstId", id);
        question.add("score", section.get("score"));
        question.add("paperMiddleId", section.get("id"));
        String answer = answers.has(String.valueOf(id)) ? answers.get(String.valueOf(id)).getAsString() : "";
        question.addProperty("userAnswer", answer);
        JsonArray fills = new JsonArray();
        if (row.get("qstType").getAsInt() == 7 && !answer.isEmpty()) {
            for (String fill : answer.split(",", -1)) {
                fills.add(fill);
            }
        }
        question.add("userFillList", fills);
        question.add("optAnswer", row.get("isAsr"));
        for (JsonObject note : rows(server, "examNotes", note -> note.get("userId").getAsInt() == userId
                && note.get("qstId").getAsInt() == id)) {
            question.add("noteContent", note.get("noteContent"));
        }
        question.addProperty("favoritesId", -1);
        for (JsonElement favorite : server.table("favorites")) {
            JsonObject object = favorite.getAsJsonObject();
            if (object.get("type").getAsString().equals("question") && object.get("otherId").getAsInt() == id
                    && object.get("userId").getAsInt() == userId) {
                question.add("favoritesId", object.get("id"));
            }
        }
        JsonArray options = new JsonArray();
        if (row.has("options")) {
            for (JsonElement option : row.getAsJsonArray("options")) {
                JsonObject copy = option.getAsJsonObject().deepCopy();
                copy.add("optAnswer", row.get("isAsr"));
                copy.add("qstType", row.get("qstType"));
                options.add(copy);
            }
        }
        question.add("options", options);
        if (!row.has("fillList")) {
            question.add("fillList", new JsonArray());
        }
        JsonArray children = new JsonArray();
        if (row.has("childIds")) {
            for (JsonElement child : row.getAsJsonArray("childIds")) {
                children.add(question(server, userId, child.getAsInt(), section, answers));
            }
        }
        question.add("queryQuestionList", children);
        return question;
    }

    /** A paper's questions: a case study counts once, a package counts the questions of its papers. */
    static int qstCount(ApiServer server, JsonObject paper) {
        int count = 0;
        if (paper.has("paperIds")) {
            for (JsonElement id : paper.getAsJsonArray("paperIds")) {
                count += qstCount(server, server.find("papers", "id", id.getAsString()));
            }
        }
        if (paper.has("sections")) {
            for (JsonElement section : paper.getAsJsonArray("sections")) {
                count += section.getAsJsonObject().getAsJsonArray("qstIds").size();
            }
        }
        return count;
    }

    /** Free papers are open to all; others to a user with a paid order for them (an order of type 2 names a paper). */
    static boolean bought(ApiServer server, int userId, JsonObject paper) {
        return paper.get("sellingPrice").getAsDouble() == 0 || !rows(server, "orders", order -> order.get("userId").getAsInt() == userId
                && order.get("states").getAsString().equals("SUCCESS") && order.get("type").getAsInt() == 2
                && order.get("otherId").getAsString().equals(paper.get("id").getAsString())).isEmpty();
    }

    /** Attempts left: -1 without a limit, else the limit less the submitted records. */
    static int remainder(ApiServer server, int userId, JsonObject paper) {
        int limit = paper.get("joinFrequency").getAsInt();
        return limit == 0 ? -1 : Math.max(0, limit - records(server, userId, paper, 0).size());
    }

    /** The user's records of a paper: optype 0 submitted, 1 saved to go on later. */
    static List<JsonObject> records(ApiServer server, int userId, JsonObject paper, int optype) {
        return rows(server, "examRecords", record -> record.get("userId").getAsInt() == userId
                && record.get("paperId").equals(paper.get("id")) && record.get("optype").getAsInt() == optype);
    }

    static JsonObject latestRecord(ApiServer server, int userId, JsonObject paper, int optype) {
        List<JsonObject> records = sorted(records(server, userId, paper, optype), "addTime", true);
        return records.isEmpty() ? null : records.get(0);
    }

    private static JsonObject bargain(ApiServer server, JsonObject paper) {
        return BuyingRoutes.bargain(server, 2, paper.get("id").getAsString());
    }

    private static JsonObject favorite(ApiServer server, int userId, JsonObject paper) {
        List<JsonObject> favorites = rows(server, "favorites", favorite -> favorite.get("userId").getAsInt() == userId
                && favorite.get("type").equals(paper.get("sellType")) && favorite.get("otherId").equals(paper.get("id")));
        return favorites.isEmpty() ? null : favorites.get(0);
    }

    private static JsonObject enrolment(ApiServer server, int userId, JsonObject paper) {
        List<JsonObject> enrolments = rows(server, "enrolments", enrolment -> enrolment.get("userId").getAsInt() == userId
                && enrolment.get("paperId").equals(paper.get("id")));
        return enrolments.isEmpty() ? null : enrolments.get(0);
    }

    /** The latest people to sign up for or take the paper, newest first, each once. */
    private static JsonArray classmates(ApiServer server, JsonObject paper) {
        List<JsonObject> events = rows(server, "examRecords", record -> record.get("paperId").equals(paper.get("id")));
        events.addAll(rows(server, "enrolments", enrolment -> enrolment.get("paperId").equals(paper.get("id"))));
        JsonArray users = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject event : sorted(events, "addTime", true)) {
            JsonObject user = server.find("users", "id", event.get("userId").getAsString());
            if (user != null && !seen.contains(user.get("id").getAsString())) {
                seen.add(user.get("id").getAsString());
                JsonObject classmate = new JsonObject();
                classmate.add("displayName", user.get("displayName"));
                classmate.add("picImg", user.get("picImg"));
                users.add(classmate);
            }
        }
        return users;
    }

    static JsonObject listItem(ApiServer server, JsonObject paper) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "name", "sellType", "sellingPrice", "joinFrequency", "joinNum"}) {
            item.add(field, paper.get(field));
        }
        item.addProperty("qstCount", qstCount(server, paper));
        return item;
    }

    private static JsonArray brief(List<JsonObject> papers) {
        JsonArray list = new JsonArray();
        for (JsonObject paper : papers) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "name", "sellType"}) {
                item.add(field, paper.get(field));
            }
            list.add(item);
        }
        return list;
    }

    /** Subjects under a parent (0: the top ones); the exam list reads their ids as text. */
    private static JsonArray subjects(ApiServer server, int parentId, boolean idAsText) {
        JsonArray list = new JsonArray();
        for (JsonObject subject : rows(server, "examSubjects", subject -> subject.get("parentId").getAsInt() == parentId)) {
            JsonObject item = new JsonObject();
            item.add("subjectId", idAsText ? new JsonPrimitive(subject.get("subjectId").getAsString()) : subject.get("subjectId"));
            item.add("subjectName", subject.get("subjectName"));
            list.add(item);
        }
        return list;
    }

    /** A row belongs to a subject when its own subject is that one or one of its children; 0 takes all. */
    private static boolean inSubject(ApiServer server, JsonObject row, int subjectId) {
        if (subjectId <= 0 || row.get("subjectId").getAsInt() == subjectId) {
            return true;
        }
        JsonObject subject = server.find("examSubjects", "subjectId", row.get("subjectId").getAsString());
        return subject != null && subject.get("parentId").getAsInt() == subjectId;
    }

    /** One page of rows under the given name, with the page figures the lists read. */
    static JsonObject page(ApiServer.Request request, List<JsonObject> rows, String name) {
        int size = Math.max(1, request.getInt("pageSize", 10));
        int current = Math.max(1, request.getInt("currentPage", 1));
        int pages = (rows.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (current - 1) * size), Math.min(rows.size(), current * size))) {
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("pageSize", size);
        page.addProperty("totalResultSize", rows.size());
        page.addProperty("totalPageSize", pages);
        page.addProperty("first", current == 1);
        page.addProperty("last", current >= pages);
        JsonObject entity = new JsonObject();
        entity.add(name, list);
        entity.add("page", page);
        return entity;
    }

    static List<JsonObject> rows(ApiServer server, String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean descending) {
        Comparator<JsonObject> order = rows.stream().allMatch(row -> row.get(field).getAsJsonPrimitive().isNumber())
                ? Comparator.comparingDouble(row -> row.get(field).getAsDouble())
                : Comparator.comparing(row -> row.get(field).getAsString());
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(descending ? order.reversed() : order);
        return copy;
    }

    private static List<JsonObject> first(List<JsonObject> rows, int count) {
        return rows.subList(0, Math.min(count, rows.size()));
    }

    static JsonObject message(JsonObject reply, String message) {
        reply.addProperty("message", message);
        return reply;
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
