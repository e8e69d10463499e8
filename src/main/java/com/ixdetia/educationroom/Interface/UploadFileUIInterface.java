package com.ixdetia.educationroom.Interface;

import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.UploadImageBean;

/**
 * Callbacks of the in-room uploads (UploadFilePresenter), the class-end timers, the popups
 * (reboot, screenshot preview, sign-in) and the media player zoom button.
 */
public interface UploadFileUIInterface extends BaseUIInterface {

    void onUploadSuccess(UploadImageBean uploadImageBean);

    void onUploadFailed(BaseResponse.ErrorInfoBean errorInfoBean);

    void onUploadScreenshotSuccess();

    void onUploadOssSuc(String url);

    void onUploadOssFailed(String error);

    void sendExtendClassTime(String message);

    void rebootRoomExit(boolean roomExit);

    void screenshotsSuccess(String imagePath);

    void saveScreenshotPreview(boolean isWrite);

    void signInUserSuccess();

    void mediaVideoZoom(String userID, boolean type);
}
