/*
 * Holds one "my class" response as a plain three-level bean: a success flag and message at the
 * top, then an EntityBean with a time string, a page descriptor and a list of per-course records.
 * No member runs any logic. Every method only reads or writes its own field, so nothing is
 * checked, converted or copied on the way in or out. Reference fields stay null until a setter
 * assigns them, and primitive fields start at false or 0. A reader therefore has to null-check
 * getEntity, getPage and getCourseDtoList before walking down the tree.
 */
package mireto.rongheng.clazz.entity;

import java.util.List;

/**
 * 我的班级实体类
 */

public class MeClassEntity {

    /**
     * Starts false, so an instance that was never filled reads as unsuccessful, and an unset flag
     * cannot be told apart from a real false.
     */
    private boolean success;
    /**
     * Null until setMessage is called, and stored independently of success, so a message may be
     * present whether the flag is true or false.
     */
    private String message;
    /**
     * Every nested value is reached through this field, so while it is null there is neither page
     * data nor a course list to read.
     */
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned bean are seen by
     * this object as well.
     */
    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * A static nested class, so it can be created and filled without an outer MeClassEntity
     * instance and then attached through setEntity.
     */
    public static class EntityBean {

        /**
         * Kept as raw text; nothing in this class parses it or checks its format.
         */
        private String now;
        /**
         * Set separately from courseDtoList, so nothing keeps the list length in step with
         * pageSize or the totals held in the page bean.
         */
        private PageBean page;
        /**
         * Can be null, empty or filled, and callers have to handle both the null and the empty
         * case because they are distinct states.
         */
        private List<CourseDtoListBean> courseDtoList;

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Returns the same list object that was set, not a copy, so adding or removing items
         * through it changes this bean's contents.
         */
        public List<CourseDtoListBean> getCourseDtoList() {
            return courseDtoList;
        }

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list show through getCourseDtoList.
         */
        public void setCourseDtoList(List<CourseDtoListBean> courseDtoList) {
            this.courseDtoList = courseDtoList;
        }

        /**
         * The counters and flags sit side by side and none is computed from the others. With
         * currentPage 3 and totalPageSize 3, for example, last still reads whatever setLast
         * stored, false by default.
         */
        public static class PageBean {

            private boolean automaticCount;
            private int currentPage;
            /**
             * Held as a single String rather than a collection; no method here splits or parses
             * it.
             */
            private String datas;
            /**
             * first and last are stored flags, not derived from currentPage, so both can be true
             * at once on a one-page result, or disagree with the counters if they were set that
             * way.
             */
            private boolean first;
            private boolean last;
            /**
             * Defaults to 0, and setPageSize accepts any int. A caller dividing by it must check
             * for zero first: with 25 results and pageSize 0, integer division throws
             * ArithmeticException.
             */
            private int pageSize;
            private int totalPageSize;
            /**
             * Kept apart from totalPageSize. With pageSize 10 and 25 results a consistent sender
             * gives totalPageSize 3 (ceil of 2.5), but this class does not enforce that relation.
             */
            private int totalResultSize;

            public boolean isAutomaticCount() {
                return automaticCount;
            }

            public void setAutomaticCount(boolean automaticCount) {
                this.automaticCount = automaticCount;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public String getDatas() {
                return datas;
            }

            public void setDatas(String datas) {
                this.datas = datas;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public void setTotalPageSize(int totalPageSize) {
                this.totalPageSize = totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public void setTotalResultSize(int totalResultSize) {
                this.totalResultSize = totalResultSize;
            }
        }

        /**
         * One element of courseDtoList. All int fields default to 0 and all String fields to null,
         * so a 0 here cannot be told apart from a value that was never set.
         */
        public static class CourseDtoListBean {

            /**
             * addTime and the other time-like fields, such as the certificate and live begin/end
             * times, are held as unparsed Strings, so any formatting or comparison happens in the
             * caller.
             */
            private String addTime;
            private int bargainCount;
            private int bogusBuycount;
            private int bogusViewcount;
            private int branchId;
            private int certificateApplyId;
            private String certificateApplyStatus;
            private String certificateCondition;
            private String certificateEndTime;
            private int certificateId;
            private String certificateName;
            private int certificateNum;
            private String certificateStartTime;
            private int classTask;
            private int commentNum;
            /**
             * courseId, like the other id fields, is a plain int whose default is 0, so a 0 may
             * mean unset rather than a real id.
             */
            private int courseId;
            private String courseName;
            private int courseNum;
            private int creatorId;
            private int examPaperNum;
            private int examTimedNum;
            private String isCertificate;
            /**
             * isavaliable is an int while isCertificate is a String, and the class places no limit
             * on which values either can hold.
             */
            private int isavaliable;
            /**
             * kpointCount and kpointOks are independent counters; nothing here stops kpointOks
             * from exceeding kpointCount or going negative.
             */
            private int kpointCount;
            private int kpointOks;
            private int lessionNum;
            private int limitCount;
            private String liveBeginTime;
            private int liveCourseId;
            private String liveEndTime;
            private int liveKpointId;
            private int liveNum;
            private String logo;
            private int loseType;
            private int pageBuycount;
            private int pageViewcount;
            private int passThroughNum;
            private int practiceQuestionNum;
            private int recommendId;
            private int sequence;
            private int status;
            private int studentNum;
            /**
             * Stored as text rather than a number, so a caller needing arithmetic must parse it
             * and handle null or malformed values itself.
             */
            private String studyPercent;
            private int subjectId;
            private int subjectParentId;
            private int unfinishedTask;
            private int userId;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getBargainCount() {
                return bargainCount;
            }

            public void setBargainCount(int bargainCount) {
                this.bargainCount = bargainCount;
            }

            public int getBogusBuycount() {
                return bogusBuycount;
            }

            public void setBogusBuycount(int bogusBuycount) {
                this.bogusBuycount = bogusBuycount;
            }

            public int getBogusViewcount() {
                return bogusViewcount;
            }

            public void setBogusViewcount(int bogusViewcount) {
                this.bogusViewcount = bogusViewcount;
            }

            public int getBranchId() {
                return branchId;
            }

            public void setBranchId(int branchId) {
                this.branchId = branchId;
            }

            public int getCertificateApplyId() {
                return certificateApplyId;
            }

            public void setCertificateApplyId(int certificateApplyId) {
                this.certificateApplyId = certificateApplyId;
            }

            public String getCertificateApplyStatus() {
                return certificateApplyStatus;
            }

            public void setCertificateApplyStatus(String certificateApplyStatus) {
                this.certificateApplyStatus = certificateApplyStatus;
            }

            public String getCertificateCondition() {
                return certificateCondition;
            }

            public void setCertificateCondition(String certificateCondition) {
                this.certificateCondition = certificateCondition;
            }

            public String getCertificateEndTime() {
                return certificateEndTime;
            }

            public void setCertificateEndTime(String certificateEndTime) {
                this.certificateEndTime = certificateEndTime;
            }

            public int getCertificateId() {
                return certificateId;
            }

            public void setCertificateId(int certificateId) {
                this.certificateId = certificateId;
            }

            public String getCertificateName() {
                return certificateName;
            }

            public void setCertificateName(String certificateName) {
                this.certificateName = certificateName;
            }

            public int getCertificateNum() {
                return certificateNum;
            }

            public void setCertificateNum(int certificateNum) {
                this.certificateNum = certificateNum;
            }

            public String getCertificateStartTime() {
                return certificateStartTime;
            }

            public void setCertificateStartTime(String certificateStartTime) {
                this.certificateStartTime = certificateStartTime;
            }

            public int getClassTask() {
                return classTask;
            }

            public void setClassTask(int classTask) {
                this.classTask = classTask;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public int getCourseNum() {
                return courseNum;
            }

            public void setCourseNum(int courseNum) {
                this.courseNum = courseNum;
            }

            public int getCreatorId() {
                return creatorId;
            }

            public void setCreatorId(int creatorId) {
                this.creatorId = creatorId;
            }

            public int getExamPaperNum() {
                return examPaperNum;
            }

            public void setExamPaperNum(int examPaperNum) {
                this.examPaperNum = examPaperNum;
            }

            public int getExamTimedNum() {
                return examTimedNum;
            }

            public void setExamTimedNum(int examTimedNum) {
                this.examTimedNum = examTimedNum;
            }

            public String getIsCertificate() {
                return isCertificate;
            }

            public void setIsCertificate(String isCertificate) {
                this.isCertificate = isCertificate;
            }

            public int getIsavaliable() {
                return isavaliable;
            }

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public int getKpointCount() {
                return kpointCount;
            }

            public void setKpointCount(int kpointCount) {
                this.kpointCount = kpointCount;
            }

            public int getKpointOks() {
                return kpointOks;
            }

            public void setKpointOks(int kpointOks) {
                this.kpointOks = kpointOks;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public void setLessionNum(int lessionNum) {
                this.lessionNum = lessionNum;
            }

            public int getLimitCount() {
                return limitCount;
            }

            public void setLimitCount(int limitCount) {
                this.limitCount = limitCount;
            }

            public String getLiveBeginTime() {
                return liveBeginTime;
            }

            public void setLiveBeginTime(String liveBeginTime) {
                this.liveBeginTime = liveBeginTime;
            }

            public int getLiveCourseId() {
                return liveCourseId;
            }

            public void setLiveCourseId(int liveCourseId) {
                this.liveCourseId = liveCourseId;
            }

            public String getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(String liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public int getLiveKpointId() {
                return liveKpointId;
            }

            public void setLiveKpointId(int liveKpointId) {
                this.liveKpointId = liveKpointId;
            }

            public int getLiveNum() {
                return liveNum;
            }

            public void setLiveNum(int liveNum) {
                this.liveNum = liveNum;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getLoseType() {
                return loseType;
            }

            public void setLoseType(int loseType) {
                this.loseType = loseType;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public void setPageBuycount(int pageBuycount) {
                this.pageBuycount = pageBuycount;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public void setPageViewcount(int pageViewcount) {
                this.pageViewcount = pageViewcount;
            }

            public int getPassThroughNum() {
                return passThroughNum;
            }

            public void setPassThroughNum(int passThroughNum) {
                this.passThroughNum = passThroughNum;
            }

            public int getPracticeQuestionNum() {
                return practiceQuestionNum;
            }

            public void setPracticeQuestionNum(int practiceQuestionNum) {
                this.practiceQuestionNum = practiceQuestionNum;
            }

            public int getRecommendId() {
                return recommendId;
            }

            public void setRecommendId(int recommendId) {
                this.recommendId = recommendId;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStudentNum() {
                return studentNum;
            }

            public void setStudentNum(int studentNum) {
                this.studentNum = studentNum;
            }

            /**
             * Returns the raw string exactly as set, with no trimming, no percent handling and no
             * default when null.
             */
            public String getStudyPercent() {
                return studyPercent;
            }

            /**
             * Accepts any string, including null or an empty value, without validation.
             */
            public void setStudyPercent(String studyPercent) {
                this.studyPercent = studyPercent;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public int getSubjectParentId() {
                return subjectParentId;
            }

            public void setSubjectParentId(int subjectParentId) {
                this.subjectParentId = subjectParentId;
            }

            public int getUnfinishedTask() {
                return unfinishedTask;
            }

            public void setUnfinishedTask(int unfinishedTask) {
                this.unfinishedTask = unfinishedTask;
            }

            /**
             * Like every accessor in this class, the getter returns the value unchanged, with no
             * range check or conversion.
             */
            public int getUserId() {
                return userId;
            }

            /**
             * Overwrites any previous value; there is no change notification, so views built from
             * an earlier read are not refreshed by this call.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
