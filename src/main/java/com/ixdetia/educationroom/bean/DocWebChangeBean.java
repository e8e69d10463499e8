/*
 * Holds the whiteboard's current page, page count and document id as parsed from the page's JSON;
 * all three read 0 until set.
 */
package com.ixdetia.educationroom.bean;

/**
 * Page state the whiteboard page reports through parameterStrChange. slideId 0: no document.
 */
public class DocWebChangeBean {

    private int currentPage;
    private int totalPage;
    private int slideId;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getSlideId() {
        return slideId;
    }

    public void setSlideId(int slideId) {
        this.slideId = slideId;
    }
}
