/*
 * Pairs each start-up result with a failure callback, and the failures differ in what they carry:
 * nothing for the location, the server's error block for course and user info, and the raw
 * Throwable for the server configuration.
 */
package com.ixdetia.educationroom.Interface;

import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.LocationBean;
import com.ixdetia.educationroom.bean.ServerBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

/**
 * Results of the four start-up requests of the join screen (SplashPresenter).
 */
public interface SplashInterface extends BaseUIInterface {

    /**
     * Receives the whole reply rather than only its data.
     */
    void locationSuccess(BaseResponse<LocationBean> locationBean);

    void getLocationError();

    void getCourseInfoSuccess(CourseInfo courseInfo);

    void getCourseInfoFailed(BaseResponse.ErrorInfoBean errorInfo);

    void getUserInfoSuccess(UserInfo userInfo);

    void getUserInfoFailed(BaseResponse.ErrorInfoBean errorInfoBean);

    void getServerConfigureSuccess(ServerBean serverBean);

    void getServerConfigureFailed(Throwable e);
}
