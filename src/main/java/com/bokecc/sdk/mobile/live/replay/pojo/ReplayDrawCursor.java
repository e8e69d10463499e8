/*
 * Writes and identifies ReplayDraw rows for the store. The factory hands out cursors, and put
 * packs the entity's fields into one native collect call using property ids taken from
 * ReplayDraw_.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ReplayDrawCursor extends Cursor<ReplayDraw> {

    @SuppressWarnings("unchecked")
    public ReplayDrawCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ReplayDraw_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ReplayDraw entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ReplayDraw entity) {
        String data = entity.data;
        // A null String gets property id 0, so that slot is skipped rather than written.
        int __id2 = data != null ? __ID_data : 0;
        String drawData = entity.drawData;
        int __id4 = drawData != null ? __ID_drawData : 0;

        // Unused slots are passed as id 0 with null or 0 values. The returned id is written back
        // into the entity so that a newly inserted entity knows its id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, data, __id4, drawData,
                0, null, 0, null,
                __ID_time, entity.time, __ID_pageNum, entity.pageNum,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ReplayDraw> {
        @Override
        public Cursor<ReplayDraw> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ReplayDrawCursor(tx, cursor, boxStore);
        }
    }

    private static final ReplayDraw_.ReplayDrawIdGetter ID_GETTER = ReplayDraw_.__ID_GETTER;

    /**
     * Read from ReplayDraw_, whose ids 2 to 5 match the model built in MyObjectBox.
     */
    private final static int __ID_time = ReplayDraw_.time.id;
    private final static int __ID_data = ReplayDraw_.data.id;
    private final static int __ID_pageNum = ReplayDraw_.pageNum.id;
    private final static int __ID_drawData = ReplayDraw_.drawData.id;
}
