/*
 * Carries a single user id, given at construction and changeable through its setter; the same
 * shape serves two message kinds.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * {"userId":..} of leave_req and user_info_req.
 */
public class LeaveBean {

    private String userId;

    public LeaveBean(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
