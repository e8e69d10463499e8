/*
 * Callbacks for a chat image upload: imageUploadSuccess gets a server response that carries an
 * UploadImageBean, and the imageUploadOss pair reports the resulting url or an error text.
 */
package com.ixdetia.educationroom.room;

import com.ixdetia.educationroom.Interface.BaseUIInterface;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.UploadImageBean;

/**
 * Results of the chat image uploads of RoomPresenter.
 */
public interface RoomUIinterface extends BaseUIInterface {

    void imageUploadSuccess(BaseResponse<UploadImageBean> response);

    void imageUploadOssSuc(String url);

    void imageUploadOssFailed(String error);
}
