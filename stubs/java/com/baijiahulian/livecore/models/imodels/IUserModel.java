/* Stand-in for the BaijiaYun live-core SDK's IUserModel: a user in a live room. */
package com.baijiahulian.livecore.models.imodels;

public interface IUserModel {
    String getUserId();

    String getName();
}
