package com.ixdetia.educationroom.Interface;

/**
 * Calls the whiteboard page makes through the "android" bridge (JsWebChangeAndroid).
 */
public interface JsAndroidChangeInterface {

    /**
     * @param changeDate JSON {currentPage, totalPage, slideId}
     */
    void parameterStrChange(String changeDate);

    /**
     * @param dataUrl the board as a data:image/...;base64 URL
     */
    void webViewTakeSnapshot(String dataUrl);
}
