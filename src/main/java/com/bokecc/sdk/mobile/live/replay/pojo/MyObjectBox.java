/*
 * Describes the ObjectBox schema for ReplayDraw in code and returns a store builder set up with
 * it. Each entity and property carries a small local id plus a fixed uid, and the last-id markers
 * must track the highest ones in use.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ReplayDraw_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(1, 8760964277091646337L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ReplayDraw");
        entityBuilder.id(1, 8760964277091646337L).lastPropertyId(5, 5277881326203344110L);

        // ObjectBox creates ReplayDraw through its no-argument constructor and then fills its
        // fields.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // id is the primary key. NOT_NULL marks the primitive long and int fields, while the two
        // String fields may be null.
        entityBuilder.property("id", PropertyType.Long).id(1, 1064649743361557828L).flags(PropertyFlags.ID | PropertyFlags.NOT_NULL);

        entityBuilder.property("time", PropertyType.Int).id(2, 902319508301622958L).flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("data", PropertyType.String).id(3, 4476701552118767217L);

        entityBuilder.property("pageNum", PropertyType.Int).id(4, 8453793812587402593L).flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("drawData", PropertyType.String).id(5, 5277881326203344110L);

        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
