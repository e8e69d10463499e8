/*
 * Holds one calendar cell as a year, month and day plus a thisMonth flag. All four fields have
 * setters and start at 0 or false until set.
 */
package mireto.rongheng.entity;

/**
 * One day cell of the check-in calendar, built on the client.
 */
public class DateUtilsEntity {
    private int year;
    /**
     * Nothing here checks ranges or whether the month counts from 0 or 1, so the code that fills
     * it and the code that reads it must agree.
     */
    private int month;
    private int day;
    private boolean thisMonth;

    public boolean getThisMonth() {
        return thisMonth;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setThisMonth(boolean thisMonth) {
        this.thisMonth = thisMonth;
    }
}
