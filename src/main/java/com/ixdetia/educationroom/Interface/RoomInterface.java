package com.ixdetia.educationroom.Interface;

/**
 * Results of PingUtil: packet loss text, average delay in whole milliseconds, or the host being
 * unreachable.
 */
public interface RoomInterface extends BaseUIInterface {

    void pingLineLost(String lineLost);

    void pingLineDelay(String delay);

    void pingHttpDis();
}
