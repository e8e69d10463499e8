/*
 * Holds one option of a choice question: its order as text and as a number, its content, its
 * answer text and the question type it belongs to.
 */
package mireto.rongheng.test.entity.bean;

import java.io.Serializable;

/**
 * One option of a choice question.
 */
public class OptionBean implements Serializable {
    private String optOrder;
    private String optContent;
    private String optAnswer;
    /**
     * A numeric order kept beside the text optOrder; nothing here keeps the two in step.
     */
    private int optOrderNum;
    /**
     * Question type repeated on each option, so an option can be handled without its question.
     */
    private int qstType;

    public String getOptOrder() {
        return optOrder;
    }

    public String getOptContent() {
        return optContent;
    }

    public String getOptAnswer() {
        return optAnswer;
    }

    public int getOptOrderNum() {
        return optOrderNum;
    }

    public int getQstType() {
        return qstType;
    }
}
