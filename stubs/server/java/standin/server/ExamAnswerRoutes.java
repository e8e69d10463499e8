/*
 * Part of the stand-in for the app's web API server: handing in or saving a paper (scored from the questions' own
 * answers, its wrong questions kept for the wrong-answer book), the paper's report, question favourites, notes,
 * analyses and correction reports, random, wrong-question and sequential practice with the user's progress, and
 * pass-through levels (papers, questions, examRecords, errorQuestions, examNotes, questionErrorChecks,
 * practiceRecords and favorites in the store).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ExamAnswerRoutes {

    private ExamAnswerRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/exam/addPaperRecord", request -> {
            JsonObject paper = server.find("papers", "id", request.get("paperRecord.epId"));
            int userId = request.getInt("userId", 0);
            if (paper == null || !paper.has("sections")) {
                return ApiServer.fail("No such paper");
            }
            JsonObject record = server.find("examRecords", "id", request.get("id"));
            if (record == null || record.get("userId").getAsInt() != userId || record.get("optype").getAsInt() != 1) {
                record = new JsonObject();
                record.addProperty("id", server.nextId("examRecords"));
                record.addProperty("userId", userId);
                record.add("paperId", paper.get("id"));
                record.add("subjectId", paper.get("subjectId"));
                record.addProperty("testTime", 0);
                server.table("examRecords").add(record);
            }
            int optype = request.getInt("optype", 0);
            record.addProperty("optype", optype);
            record.addProperty("testTime", record.get("testTime").getAsLong() + Long.parseLong("0" + request.get("paperRecord.testTime")));
            record.add("answers", answers(request));
            record.addProperty("addTime", ExamRoutes.now());
            List<Integer> wrong = score(server, paper, record);
            if (optype == 0) {
                for (int qstId : wrong) {
                    keepWrong(server, userId, paper, qstId);
                }
            }
            return ApiServer.ok(record.get("id"));
        });
        server.route("/webapp/exam/paperReport", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject record = server.find("examRecords", "id", request.get("paperRecordId"));
            if (record == null || record.get("userId").getAsInt() != userId || record.get("optype").getAsInt() != 0) {
                return ApiServer.fail("No such record");
            }
            JsonObject paper = server.find("papers", "id", record.get("paperId").getAsString());
            JsonObject entity = ExamRoutes.answerSheet(server, paper, userId, record.deepCopy());
            entity.getAsJsonObject("paperRecord").remove("answers");
            entity.getAsJsonObject("paperRecord").addProperty("read", "true");
            for (JsonElement section : entity.getAsJsonArray("paperMiddleList")) {
                for (JsonElement question : section.getAsJsonObject().getAsJsonArray("qstMiddleList")) {
                    mark(question.getAsJsonObject());
                }
            }
            return ApiServer.ok(entity);
        });
        server.route("/webapp/exam/toFavorite", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject question = server.find("questions", "id", request.get("qstId"));
            if (question == null || favorite(server, userId, question) != null) {
                return ApiServer.fail(question == null ? "No such question" : "The question is already in your favourites");
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("id", server.nextId("favorites"));
            favorite.addProperty("userId", userId);
            favorite.addProperty("type", "question");
            favorite.add("otherId", question.get("id"));
            favorite.addProperty("favTime", ExamRoutes.now());
            server.table("favorites").add(favorite);
            return ExamRoutes.message(ApiServer.ok(null), "成功");
        });
        server.route("/webapp/exam/notFavorite", request -> {
            JsonObject question = server.find("questions", "id", request.get("qstId"));
            JsonObject favorite = question == null ? null : favorite(server, request.getInt("userId", 0), question);
            if (favorite == null) {
                return ApiServer.fail("The question is not in your favourites");
            }
            server.table("favorites").remove(favorite);
            return ExamRoutes.message(ApiServer.ok(null), "成功");
        });
        server.route("/webapp/exam/queryQuestionAnalysis", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject question = server.find("questions", "id", request.get("qstId"));
            if (question == null) {
                return ApiServer.fail("No such question");
            }
            JsonObject note = note(server, userId, question);
            JsonObject examNote = new JsonObject();
            examNote.add("qstId", question.get("id"));
            examNote.addProperty("noteContent", note == null ? "" : note.get("noteContent").getAsString());
            JsonObject entity = new JsonObject();
            entity.add("pointName", question.get("pointName"));
            entity.add("qstAnalyze", question.get("qstAnalyze"));
            entity.add("examNote", examNote);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/exam/addOrUpdNote", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject question = server.find("questions", "id", request.get("qstId"));
            String content = request.get("noteContent").trim();
            if (question == null || content.isEmpty()) {
                return ApiServer.fail(question == null ? "No such question" : "Write the note first");
            }
            JsonObject note = note(server, userId, question);
            if (note == null) {
                note = new JsonObject();
                note.addProperty("id", server.nextId("examNotes"));
                note.addProperty("userId", userId);
                note.add("qstId", question.get("id"));
                server.table("examNotes").add(note);
            }
            note.addProperty("noteContent", content);
            note.addProperty("updateTime", ExamRoutes.now());
            return ExamRoutes.message(ApiServer.ok(null), "成功");
        });
        server.route("/webapp/exam/addQuestErrorCheck", request -> {
            JsonObject question = server.find("questions", "id", request.get("questionId"));
            String content = request.get("content").trim();
            if (question == null || content.isEmpty()) {
                return ApiServer.fail(question == null ? "No such question" : "Describe the error first");
            }
            JsonObject check = new JsonObject();
            check.addProperty("id", server.nextId("questionErrorChecks"));
            check.addProperty("paperId", request.getInt("paperId", 0));
            check.add("questionId", question.get("id"));
            check.addProperty("content", content);
            check.addProperty("addTime", ExamRoutes.now());
            server.table("questionErrorChecks").add(check);
            return ExamRoutes.message(ApiServer.ok(null), "Thank you: the report has been sent");
        });
        server.route("/webapp/exam/practiceQuestion", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject paper = practicePaper(server, request.get("id"), userId);
            if (paper == null) {
                return ApiServer.fail("Buy the question bank before practising");
            }
            List<JsonObject> questions = questions(server, paper, userId);
            int count = request.getInt("questionsNum", 0);
            if (count > 0) {
                Collections.shuffle(questions);
                questions = questions.subList(0, Math.min(count, questions.size()));
            }
            JsonObject entity = new JsonObject();
            entity.add("examPaper", examPaper(paper));
            JsonArray list = new JsonArray();
            questions.forEach(list::add);
            entity.add("queryQuestionList", list);
            JsonObject page = new JsonObject();
            page.addProperty("currentPage", 1);
            page.addProperty("totalResultSize", list.size());
            entity.add("page", page);
            return ApiServer.ok(entity);
        });
        server.route("/webapp/exam/questionInfo", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject section = new JsonObject();
            section.addProperty("id", 0);
            section.addProperty("score", "0");
            List<JsonObject> questions = new ArrayList<>();
            for (String id : request.get("qstIds").split(",")) {
                if (server.find("questions", "id", id.trim()) != null) {
                    questions.add(ExamRoutes.question(server, userId, Integer.parseInt(id.trim()), section, new JsonObject()));
                }
            }
            if (questions.isEmpty()) {
                return ApiServer.fail("No such question");
            }
            int count = request.getInt("random", 0);
            if (count > 0) {
                Collections.shuffle(questions);
                questions = questions.subList(0, Math.min(count, questions.size()));
            }
            JsonArray list = new JsonArray();
            questions.forEach(list::add);
            return ApiServer.ok(list);
        });
        server.route("/webapp/orderProblom/submitRecord", request -> {
            int userId = request.getInt("userId", 0);
            int paperId = request.getInt("paperId", 0);
            int qstId = request.getInt("questionId", 0);
            if (server.find("questions", "id", String.valueOf(qstId)) == null) {
                return ApiServer.fail("No such question");
            }
            if (practised(server, userId, paperId).stream().noneMatch(row -> row.get("qstId").getAsInt() == qstId)) {
                JsonObject done = new JsonObject();
                done.addProperty("id", server.nextId("practiceRecords"));
                done.addProperty("userId", userId);
                done.addProperty("paperId", paperId);
                done.addProperty("qstId", qstId);
                done.addProperty("addTime", ExamRoutes.now());
                server.table("practiceRecords").add(done);
            }
            return ApiServer.ok(null);
        });
        server.route("/webapp/resetQuestion", request -> {
            int userId = request.getInt("userId", 0);
            for (JsonObject done : practised(server, userId, request.getInt("paperId", 0))) {
                server.table("practiceRecords").remove(done);
            }
            return ExamRoutes.message(ApiServer.ok(null), "Your practice starts again from the first question");
        });
        server.route("/webapp/app/getOrderQuestion", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject paper = practicePaper(server, request.get("paperId"), userId);
            if (paper == null) {
                return ApiServer.fail("Buy the question bank before practising");
            }
            JsonObject entity = ExamRoutes.page(request, questions(server, paper, userId), "queryQuestionList");
            entity.add("examPaper", examPaper(paper));
            return ApiServer.ok(entity);
        });
        server.route("/webapp/practiceQuestion/orderProblem", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject paper = practicePaper(server, request.get("paperId"), userId);
            if (paper == null) {
                return ApiServer.fail("Buy the question bank before practising");
            }
            List<Integer> done = new ArrayList<>();
            practised(server, userId, paper.get("id").getAsInt()).forEach(row -> done.add(row.get("qstId").getAsInt()));
            JsonArray titles = new JsonArray();
            List<String> answered = new ArrayList<>();
            int number = 0;
            for (JsonElement section : paper.getAsJsonArray("sections")) {
                JsonArray numbers = new JsonArray();
                for (JsonElement id : section.getAsJsonObject().getAsJsonArray("qstIds")) {
                    numbers.add(++number);
                    if (done.contains(id.getAsInt())) {
                        answered.add(String.valueOf(number));
                    }
                }
                JsonObject title = new JsonObject();
                title.add("number", numbers);
                titles.add(title);
            }
            JsonObject entity = new JsonObject();
            entity.add("titleNumber", titles);
            entity.addProperty("userQUestions", String.join(",", answered));
            return ApiServer.ok(entity);
        });
        server.route("/webapp/exam/passThrough", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject paper = server.find("papers", "id", request.get("id"));
            if (paper == null || !paper.get("sellType").getAsString().equals("passThrough")
                    || !ExamRoutes.bought(server, userId, paper)) {
                return ApiServer.fail("Buy the challenge before taking it");
            }
            JsonArray levels = new JsonArray();
            for (JsonElement element : paper.getAsJsonArray("sections")) {
                JsonObject section = element.getAsJsonObject();
                JsonArray questions = new JsonArray();
                for (JsonElement id : section.getAsJsonArray("qstIds")) {
                    questions.add(ExamRoutes.question(server, userId, id.getAsInt(), section, new JsonObject()));
                }
                JsonObject level = new JsonObject();
                level.add("replyTime", section.get("replyTime"));
                level.add("queryQuestionList", questions);
                levels.add(level);
            }
            JsonObject entity = new JsonObject();
            entity.add("examPaper", examPaper(paper));
            entity.add("passThroughMiddleList", levels);
            List<JsonObject> records = ExamRoutes.rows(server, "examRecords", record -> record.get("paperId").equals(paper.get("id"))
                    && record.get("optype").getAsInt() == 0);
            JsonArray users = new JsonArray();
            List<JsonElement> seen = new ArrayList<>();
            for (JsonObject record : records) {
                if (!seen.contains(record.get("userId"))) {
                    seen.add(record.get("userId"));
                    users.add(user(server, record));
                }
            }
            entity.add("userList", users);
            records.stream().filter(record -> record.get("accuracy").getAsDouble() == 1)
                    .min(Comparator.comparingLong(record -> record.get("testTime").getAsLong())).ifPresent(best -> {
                        entity.add("championUser", user(server, best));
                        JsonObject time = new JsonObject();
                        time.add("testTime", best.get("testTime"));
                        entity.add("queryPaperRecord", time);
                    });
            return ApiServer.ok(entity);
        });
    }

    /** The answers a form sends, by question id: record[n] for each question, its queryQuestionList[k] for a case's. */
    private static JsonObject answers(ApiServer.Request request) {
        JsonObject answers = new JsonObject();
        for (int n = 0; request.params.containsKey("record[" + n + "].qstIdsLite"); n++) {
            String record = "record[" + n + "].";
            answers.addProperty(request.get(record + "qstIdsLite"), request.get(record + "userAnswer"));
            for (int k = 0; request.params.containsKey(record + "queryQuestionList[" + k + "].id"); k++) {
                String child = record + "queryQuestionList[" + k + "].";
                answers.addProperty(request.get(child + "id"), request.get(child + "userAnswer"));
            }
        }
        return answers;
    }

    /**
     * Marks a record from the paper's questions: each question (each of a case's) scores its section's points when
     * the answer is the right one; short answers wait for a teacher and count towards neither. Returns the questions
     * (a case's own ones) answered wrong or not at all.
     */
    private static List<Integer> score(ApiServer server, JsonObject paper, JsonObject record) {
        JsonObject answers = record.getAsJsonObject("answers");
        double total = 0;
        double objective = 0;
        int marked = 0;
        int right = 0;
        List<Integer> wrong = new ArrayList<>();
        for (JsonElement element : paper.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            double points = section.get("score").getAsDouble();
            for (JsonElement id : section.getAsJsonArray("qstIds")) {
                JsonObject question = server.find("questions", "id", id.getAsString());
                List<JsonObject> parts = new ArrayList<>();
                if (question.has("childIds")) {
                    question.getAsJsonArray("childIds").forEach(child -> parts.add(server.find("questions", "id", child.getAsString())));
                } else {
                    parts.add(question);
                }
                for (JsonObject part : parts) {
                    total += points;
                    if (part.get("qstType").getAsInt() == 6) {
                        continue;
                    }
                    marked++;
                    String answer = answers.has(part.get("id").getAsString()) ? answers.get(part.get("id").getAsString()).getAsString() : "";
                    if (right(part, answer)) {
                        right++;
                        objective += points;
                    } else {
                        wrong.add(part.get("id").getAsInt());
                    }
                }
            }
        }
        record.addProperty("userScore", points(objective));
        record.addProperty("objectiveScore", points(objective));
        record.addProperty("subjectiveScore", "0");
        record.addProperty("paperScore", points(total));
        record.addProperty("accuracy", marked == 0 ? 0 : (double) right / marked);
        return wrong;
    }

    /** A choice is right when its letters are the answer's; blanks when each matches, case and spaces aside. */
    private static boolean right(JsonObject question, String answer) {
        String[] expected = question.get("isAsr").getAsString().split(",", -1);
        String[] given = answer.split(",", -1);
        if (answer.isEmpty() || expected.length != given.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if (!expected[i].trim().toLowerCase(Locale.ROOT).equals(given[i].trim().toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }

    /** Sets a reported question's status, 1 for one answered wrong (a case: any of its questions). */
    private static int mark(JsonObject question) {
        int status = 0;
        for (JsonElement child : question.getAsJsonArray("queryQuestionList")) {
            status = Math.max(status, mark(child.getAsJsonObject()));
        }
        if (question.getAsJsonArray("queryQuestionList").size() == 0 && question.get("qstType").getAsInt() != 6) {
            status = right(question, question.get("userAnswer").getAsString()) ? 0 : 1;
        }
        question.addProperty("status", status);
        return status;
    }

    /** A question answered wrong goes to the user's wrong-answer book, counted once more if it is there. */
    private static void keepWrong(ApiServer server, int userId, JsonObject paper, int qstId) {
        List<JsonObject> kept = ExamRoutes.rows(server, "errorQuestions", row -> row.get("userId").getAsInt() == userId
                && row.get("qstId").getAsInt() == qstId);
        JsonObject row = kept.isEmpty() ? new JsonObject() : kept.get(0);
        if (kept.isEmpty()) {
            row.addProperty("id", server.nextId("errorQuestions"));
            row.addProperty("userId", userId);
            row.addProperty("qstId", qstId);
            row.addProperty("errorTime", 0);
            server.table("errorQuestions").add(row);
        }
        row.add("paperId", paper.get("id"));
        row.add("subjectId", paper.get("subjectId"));
        row.addProperty("errorTime", row.get("errorTime").getAsInt() + 1);
        row.addProperty("addTime", ExamRoutes.now());
    }

    private static String points(double points) {
        return points == Math.floor(points) ? String.valueOf((long) points) : String.valueOf(points);
    }

    /** A question bank (or a paper with questions) the user may practise, or null. */
    private static JsonObject practicePaper(ApiServer server, String id, int userId) {
        JsonObject paper = server.find("papers", "id", id);
        return paper == null || !paper.has("sections") || !ExamRoutes.bought(server, userId, paper) ? null : paper;
    }

    /** A paper's questions in order, as the practice screens read them. */
    private static List<JsonObject> questions(ApiServer server, JsonObject paper, int userId) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement section : paper.getAsJsonArray("sections")) {
            for (JsonElement id : section.getAsJsonObject().getAsJsonArray("qstIds")) {
                questions.add(ExamRoutes.question(server, userId, id.getAsInt(), section.getAsJsonObject(), new JsonObject()));
            }
        }
        return questions;
    }

    private static JsonObject examPaper(JsonObject paper) {
        JsonObject examPaper = new JsonObject();
        for (String field : new String[]{"id", "name", "subjectId", "replyTime"}) {
            examPaper.add(field, paper.get(field));
        }
        return examPaper;
    }

    private static List<JsonObject> practised(ApiServer server, int userId, int paperId) {
        return ExamRoutes.rows(server, "practiceRecords", row -> row.get("userId").getAsInt() == userId
                && row.get("paperId").getAsInt() == paperId);
    }

    private static JsonObject favorite(ApiServer server, int userId, JsonObject question) {
        List<JsonObject> favorites = ExamRoutes.rows(server, "favorites", favorite -> favorite.get("userId").getAsInt() == userId
                && favorite.get("type").getAsString().equals("question") && favorite.get("otherId").equals(question.get("id")));
        return favorites.isEmpty() ? null : favorites.get(0);
    }

    private static JsonObject note(ApiServer server, int userId, JsonObject question) {
        List<JsonObject> notes = ExamRoutes.rows(server, "examNotes", note -> note.get("userId").getAsInt() == userId
                && note.get("qstId").equals(question.get("id")));
        return notes.isEmpty() ? null : notes.get(0);
    }

    private static JsonObject user(ApiServer server, JsonObject record) {
        JsonObject user = server.find("users", "id", record.get("userId").getAsString());
        JsonObject bean = new JsonObject();
        bean.add("displayName", user.get("displayName"));
        bean.add("picImg", user.get("picImg"));
        return bean;
    }
}
