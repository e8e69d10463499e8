/*
 * Holds ReplayDraw's metadata for ObjectBox and exposes it through EntityInfo: entity name and id,
 * Property objects for building queries, the cursor factory and the id getter. MyObjectBox
 * registers __INSTANCE with the store builder, and ReplayDrawCursor reads its property ids from
 * here.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ReplayDraw". Can be used for QueryBuilder and for referencing table names.
 */
public final class ReplayDraw_ implements EntityInfo<ReplayDraw> {

    public static final Class<ReplayDraw> __ENTITY_CLASS = ReplayDraw.class;

    public static final String __DB_NAME = "ReplayDraw";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "ReplayDraw";

    public static final CursorFactory<ReplayDraw> __CURSOR_FACTORY = new ReplayDrawCursor.Factory();

    static final ReplayDrawIdGetter __ID_GETTER = new ReplayDrawIdGetter();

    /**
     * Declared before the Property fields because each passes __INSTANCE to its constructor.
     * Static fields initialize in order, so moving this lower would hand them null.
     */
    public final static ReplayDraw_ __INSTANCE = new ReplayDraw_();

    /**
     * The arguments are owner, position in __ALL_PROPERTIES, property id from the model, Java type
     * and name. Only id adds the primary-key flag and a stored name.
     */
    public final static Property<ReplayDraw> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ReplayDraw> time = new Property<>(__INSTANCE, 1, 2, int.class, "time");

    public final static Property<ReplayDraw> data = new Property<>(__INSTANCE, 2, 3, String.class, "data");

    public final static Property<ReplayDraw> pageNum = new Property<>(__INSTANCE, 3, 4, int.class, "pageNum");

    public final static Property<ReplayDraw> drawData = new Property<>(__INSTANCE, 4, 5, String.class, "drawData");

    /**
     * The order follows the position passed to each Property, 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ReplayDraw>[] __ALL_PROPERTIES = new Property[]{
            id,
            time,
            data,
            pageNum,
            drawData
    };

    public final static Property<ReplayDraw> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ReplayDraw> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ReplayDraw>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ReplayDraw> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ReplayDraw> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ReplayDraw> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class ReplayDrawIdGetter implements IdGetter<ReplayDraw> {
        @Override
        public long getId(ReplayDraw object) {
            return object.id;
        }
    }

}
