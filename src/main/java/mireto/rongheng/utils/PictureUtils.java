/*
 * Gives the external storage root path with a trailing separator. The path is computed once, when
 * the class loads.
 */
package mireto.rongheng.utils;

import android.os.Environment;

import java.io.File;

/**
 * 图片工具类
 */
public class PictureUtils {

    private static final String TAG = "PictureUtil";

    // 根目录
    private static final String MyPetRootDirectory = Environment.getExternalStorageDirectory() + File.separator ;


    /**
     * 获取根目录地址
     */
    public static String getMyPetRootDirectory(){
        return MyPetRootDirectory;
    }

}
