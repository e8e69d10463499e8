/*
 * Holds the reply for questions fetched by id, with the list placed directly in entity rather than
 * inside a wrapper bean.
 */
package mireto.rongheng.test.entity;

import java.io.Serializable;
import java.util.List;

import mireto.rongheng.test.entity.bean.QuestionBean;

/**
 * Reply of /webapp/exam/questionInfo: the questions asked for by id.
 */
public class QuestionInfoEntity implements Serializable {
    private boolean success;
    private String message;
    /**
     * Null when nothing filled it, and empty or null must be told apart by the reader.
     */
    private List<QuestionBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<QuestionBean> getEntity() {
        return entity;
    }
}
