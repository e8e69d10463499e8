/*
 * Holds one question with its content, answer options and the user's answer state, as a
 * serializable bean that also reports a row type for a multi-item list. Most members are plain
 * accessors, and the logic sits in a few of them: getItemType separates type-4 questions from all
 * others, getUserAnswer turns an empty or literal "null" answer into null, setOptions and
 * getOptions keep two option fields in step, and qstTypeToStr turns the type code into a Chinese
 * label. Two lists hold further QuestionBean instances, so one question can contain others.
 */
package mireto.rongheng.test.entity.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Must stay Serializable, so every field type must be serializable too, including the nested
 * QuestionBean lists.
 */
public class QuestionBean implements Serializable, MultiItemEntity {

    private int accuracy;
    private String addTime;
    private String author;
    private int complexFalg;
    private int favoritesId;
    private int qstId;
    private String flag;
    private String pointName;
    private String section;
    private int subjectId;
    private int errorTime;
    private int id;
    private boolean noteBoolean;
    /**
     * Although named like a flag, it is held as a String and exposed through getIsAsr and
     * setIsAsr.
     */
    private String isAsr;
    private int level;
    private String noteContent;
    private String title;
    private String optAnswer;
    private String optContent;
    private String optOrder;
    private int placeNumber;
    private int pointId;
    private String qstAnalyze;
    private int qstAnswerNum;
    private String qstContent;
    private int qstRecordstatus;
    private int qstType;
    private int qstrdId;
    private int rightTime;
    private String score;
    private String shortQstContent;
    private int sort;
    private int status;
    private int state;
    private int time;
    private String userAnswer;
    private String userscore;
    private int paperMiddleId;
    /**
     * Its accessors are isBoolean() and setBoolean(), so a JavaBeans-style tool sees a property
     * named boolean, not isBoolean.
     */
    private boolean isBoolean;
    private boolean answerBoolean;
    /**
     * The blanks of a fill-in question, one string each, as GapFillingAdapter reads them.
     */
    private List<String> fillList;
    /**
     * options and optionList carry the same option data under two names; setOptions assigns both,
     * and getOptions prefers options, so a bean whose data arrived only in optionList still
     * returns its choices.
     */
    private List<OptionBean> options;
    /**
     * Nested lists of this same type let beans form a tree, and Java serialization of the outer
     * bean writes every bean reachable through these lists.
     */
    private List<QuestionBean> queryQstMiddleList;
    private List<QuestionBean> queryQuestionList;
    private List<OptionBean> optionList;
    private List<String> userFillList;
    private String nu;

    public String getNu() {
        return nu;
    }

    public void setNu(String nu) {
        this.nu = nu;
    }

    // 综合题（qstType == 4）返回 -1，其余返回 0
    @Override
    public int getItemType() {
        // A multi-item adapter built on MultiItemEntity picks a layout for each returned value, so
        // a type-4 question gets the -1 layout while every other code, including an unset 0 or an
        // unknown value such as 9, shares layout 0.
        if (qstType == 4) {
            return -1;
        } else {
            return 0;
        }
    }
    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNoteBoolean() {
        return noteBoolean;
    }

    public void setNoteBoolean(boolean noteBoolean) {
        this.noteBoolean = noteBoolean;
    }

    public boolean isBoolean() {
        return isBoolean;
    }

    public void setBoolean(boolean aBoolean) {
        isBoolean = aBoolean;
    }

    public boolean isAnswerBoolean() {
        return answerBoolean;
    }

    public void setAnswerBoolean(boolean answerBoolean) {
        this.answerBoolean = answerBoolean;
    }

    public int getPaperMiddleId() {
        return paperMiddleId;
    }

    public void setPaperMiddleId(int paperMiddleId) {
        this.paperMiddleId = paperMiddleId;
    }

    public int getQstId() {
        return qstId;
    }

    public void setQstId(int qstId) {
        this.qstId = qstId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getComplexFalg() {
        return complexFalg;
    }

    public void setComplexFalg(int complexFalg) {
        this.complexFalg = complexFalg;
    }

    public int getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(int favoritesId) {
        this.favoritesId = favoritesId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(int errorTime) {
        this.errorTime = errorTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsAsr() {
        return isAsr;
    }

    public void setIsAsr(String isAsr) {
        this.isAsr = isAsr;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getOptAnswer() {
        return optAnswer;
    }

    public void setOptAnswer(String optAnswer) {
        this.optAnswer = optAnswer;
    }

    public String getOptContent() {
        return optContent;
    }

    public void setOptContent(String optContent) {
        this.optContent = optContent;
    }

    public String getOptOrder() {
        return optOrder;
    }

    public void setOptOrder(String optOrder) {
        this.optOrder = optOrder;
    }

    public int getPlaceNumber() {
        return placeNumber;
    }

    public void setPlaceNumber(int placeNumber) {
        this.placeNumber = placeNumber;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public String getQstAnalyze() {
        return qstAnalyze;
    }

    public void setQstAnalyze(String qstAnalyze) {
        this.qstAnalyze = qstAnalyze;
    }

    public int getQstAnswerNum() {
        return qstAnswerNum;
    }

    public void setQstAnswerNum(int qstAnswerNum) {
        this.qstAnswerNum = qstAnswerNum;
    }

    public String getQstContent() {
        return qstContent;
    }

    public void setQstContent(String qstContent) {
        this.qstContent = qstContent;
    }

    public int getQstRecordstatus() {
        return qstRecordstatus;
    }

    public void setQstRecordstatus(int qstRecordstatus) {
        this.qstRecordstatus = qstRecordstatus;
    }

    public int getQstType() {
        return qstType;
    }

    /**
     * The type code drives both getItemType and qstTypeToStr; for example, setting 4 makes the row
     * type -1 and the label 综合题.
     */
    public void setQstType(int qstType) {
        this.qstType = qstType;
    }

    public int getQstrdId() {
        return qstrdId;
    }

    public void setQstrdId(int qstrdId) {
        this.qstrdId = qstrdId;
    }

    public int getRightTime() {
        return rightTime;
    }

    public void setRightTime(int rightTime) {
        this.rightTime = rightTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getShortQstContent() {
        return shortQstContent;
    }

    public void setShortQstContent(String shortQstContent) {
        this.shortQstContent = shortQstContent;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUserAnswer() {
        // Empty strings and the four-letter text "null" are both reported as no answer, so callers
        // need only a null check: "" and "null" give null, while "A" or " " comes back unchanged,
        // since TextUtils.isEmpty does not trim.
        if (TextUtils.isEmpty(userAnswer) || TextUtils.equals("null", userAnswer)) {
            return null;
        } else {
            return userAnswer;
        }
    }

    /**
     * The raw value is stored as given and normalization happens only on read, so the field can
     * hold "" or "null" while getUserAnswer returns null.
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getUserscore() {
        return userscore;
    }

    public void setUserscore(String userscore) {
        this.userscore = userscore;
    }

    public List<String> getFillList() {
        return fillList;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list show through getFillList.
     */
    public void setFillList(List<String> fillList) {
        this.fillList = fillList;
    }

    public List<OptionBean> getOptions() {
        // Returns null only when both fields are null; an empty options list is not null and so
        // wins over optionList.
        return options == null ? optionList : options;
    }

    public void setOptions(List<OptionBean> options) {
        // Both fields end up pointing at the same list object, so a change made to that list is
        // seen whichever field is read.
        this.options = options;
        this.optionList = options;
    }

    /**
     * Like the other list getters, this returns null until a list is set, because no empty default
     * is supplied.
     */
    public List<QuestionBean> getQueryQstMiddleList() {
        return queryQstMiddleList;
    }

    public void setQueryQstMiddleList(List<QuestionBean> queryQstMiddleList) {
        this.queryQstMiddleList = queryQstMiddleList;
    }

    public List<QuestionBean> getQueryQuestionList() {
        return queryQuestionList;
    }

    public void setQueryQuestionList(List<QuestionBean> queryQuestionList) {
        this.queryQuestionList = queryQuestionList;
    }

    public List<String> getUserFillList() {
        return userFillList;
    }

    public void setUserFillList(List<String> userFillList) {
        this.userFillList = userFillList;
    }

    /**
     * 试题类型转换 转成文字
     */
    public String qstTypeToStr() {
        // Codes 1 to 6 map, in order, to the labels for single choice, multiple choice,
        // true/false, comprehensive, indefinite choice and fill-in.
        switch (qstType) {
            case 1:
                return "单选题";
            case 2:
                return "多选题";
            case 3:
                return "判断题";
            case 4:
                return "综合题";
            case 5:
                return "不定项题";
            case 6:
                return "填空题";
        }
        // Reached for any code outside 1 to 6, including 0 when qstType was never set, and returns
        // the label for unknown.
        return "未知";
    }
}
