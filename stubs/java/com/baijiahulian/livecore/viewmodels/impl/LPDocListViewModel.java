/* Stand-in for the BaijiaYun live-core SDK's LPDocListViewModel: only its DocModel (one courseware page), used by the in-tree PPTController. */
package com.baijiahulian.livecore.viewmodels.impl;

public class LPDocListViewModel {

    public static class DocModel {
        /** The document the page belongs to. */
        public String docId;
        /** The page's index in that document. */
        public int index;
        /** The page image's address. */
        public String url;
    }
}
