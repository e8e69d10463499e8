package com.bribetix.library;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the latest API calls (name, arguments, time and report type: 3 leave, 5 other) for the
 * SDK's report; the oldest are dropped beyond the limit.
 */
public class ReportLoggerImpl {

    private static final int MAX_EVENTS = 200;

    private final ArrayDeque<Event> mEvents = new ArrayDeque<>();

    public synchronized void addEvent(int type, EventBean bean) {
        if (bean == null) {
            return;
        }
        if (mEvents.size() >= MAX_EVENTS) {
            mEvents.pollFirst();
        }
        mEvents.addLast(new Event(type, bean));
    }

    /** Lines of the form "time type funName [args]", oldest first. */
    public synchronized List<String> getEvents() {
        List<String> lines = new ArrayList<>();
        for (Event event : mEvents) {
            lines.add(event.bean.timestamp + " " + event.type + " " + event.bean.funName + " " + Arrays.toString(event.bean.objs));
        }
        return lines;
    }

    private static class Event {
        final int type;
        final EventBean bean;

        Event(int type, EventBean bean) {
            this.type = type;
            this.bean = bean;
        }
    }

    /** One API call. */
    public static class EventBean {
        public long timestamp;
        public String funName;
        public Object[] objs;
    }
}
