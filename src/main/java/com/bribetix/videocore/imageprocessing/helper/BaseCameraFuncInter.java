/*
 * Picks camera capture settings from the options a device supports: a preview size closest to a
 * requested one, an FPS range containing a requested rate, and an encoder size capped by the
 * preview and rounded down to the encoder's block size. The two search helpers score candidates
 * with vectorDis, which charges 65536 for any dimension smaller than the target, so sizes at or
 * above the request win. Subclasses supply the camera-specific lists, while CameraPreSize,
 * CameraParams and CameraPreviewConfig only carry values between callers.
 */
package com.bribetix.videocore.imageprocessing.helper;

import android.hardware.Camera;
import android.util.Size;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.VideoEncoder;

import java.util.Arrays;
import java.util.List;

public abstract class BaseCameraFuncInter implements CameraFuncInter {


    /**
     * 寻找最接近的相机预览尺寸
     *
     * @param preSizeList 尺寸列表
     * @return 最合适的尺寸
     */
    protected CameraPreSize findCloselyPreSize(int expectWidth, int expectHeight, List<CameraPreSize> preSizeList) {
        PviewLog.lp("findCloselyPreSize", "Src width and height : " + expectWidth + " | " + expectHeight);

        // Starts from the first entry, so an empty list throws; the loop then scores that entry a
        // second time.
        CameraPreSize retSize = preSizeList.get(0);
        int mindis = vectorDis(retSize.width, expectWidth) + vectorDis(retSize.height, expectHeight);

        //查找与该分辨率比较接近的分辨率；
        for (CameraPreSize size : preSizeList) {
            PviewLog.lp("findCloselyPreSize", "preSizeList size : " + size.width + " | " + size.height);
            // Example: for an expected 640x480, a 640x480 entry scores 0, 1280x720 scores
            // 640+240=880 and 320x240 scores 65536+65536, so the exact size wins.
            int nowsum = vectorDis(size.width, expectWidth)
                    + vectorDis(size.height, expectHeight);
            // 给横向的略微大一些的分辨率加权
            if (size.width < size.height) {
                // A portrait entry gets one extra point, so a landscape size at the same distance
                // wins the tie.
                nowsum = nowsum + 1;
            }
            if (nowsum < mindis) {
                retSize = size;
                mindis = nowsum;
            }
        }

        PviewLog.lp("findCloselyPreSize", "finally size : " + retSize.width + " | " + retSize.height);

        // Returns a new object rather than the list's own element.
        return new CameraPreSize(retSize.width, retSize.height);

    }

    /**
     * 根据帧率 寻找最接近的FPS范围；
     *
     * @param expectedFps   预计的帧率；
     * @param fpsRangeList; 相机支持的fps列表
     * @return 最合适的fps
     */
    protected int[] findClosestFpsRange(int expectedFps, List<int[]> fpsRangeList) {
        // Scales to thousandths of a frame per second, the unit of Camera1 fps ranges; for
        // example, 15 becomes 15000.
        expectedFps *= 1000;
        //查找包含该帧率的范围中 min(abs(expectedFps - range[0]) + abs(expectedFps - range[1]))；
        int[] closestRange = fpsRangeList.get(0);
        int measure = Math.abs(closestRange[0] - expectedFps) + Math.abs(closestRange[1] - expectedFps);
        for (int[] range : fpsRangeList) {
            // Only ranges that contain the rate can replace the start value, so if none does, the
            // first entry is returned. Example for 15000: [15000,15000] measures 0 and
            // [7000,30000] measures 8000+15000=23000.
            if (range[0] <= expectedFps && range[1] >= expectedFps) {
                int curMeasure = Math.abs(range[0] - expectedFps) + Math.abs(range[1] - expectedFps);
                if (curMeasure < measure) {
                    closestRange = range;
                    measure = curMeasure;
                }
            }
        }
        PviewLog.lp("findClosestFpsRange", "fps range : " + Arrays.toString(closestRange));
        // Returns the array object held in the list, not a copy.
        return closestRange;
    }

    /**
     * 根据前处理得到的预览尺寸， 合适的方向， 预计的编码尺寸， 返回最终合适的编码尺寸
     *
     * @param expectWidth   预计的宽；
     * @param expectHeight  预计的高；
     * @param previewWidth  预览的宽度；
     * @param previewHeight 预览的高度；
     * @param previewRotate 前处理的旋转角度；
     * @return 编码的宽和高
     */
    public int[] calcVideoEncodeSize(int expectWidth, int expectHeight, int previewWidth, int previewHeight, int previewRotate) {
        int wmax;
        int hmax;
        int encodeWidth;
        int encodeHeight;

        // The encoder size never exceeds the preview in either dimension.
        wmax = Math.min(previewWidth, expectWidth);
        hmax = Math.min(previewHeight, expectHeight);
        if (expectWidth == previewWidth && expectHeight == previewHeight) {
            encodeWidth = previewWidth;
            encodeHeight = previewHeight;
        } else {
            encodeWidth = wmax;
            encodeHeight = hmax;
        }

        //以16倍数为编码分辨率单位, MTK平台为32
        int mode = VideoEncoder.isMtk() ? 32 : 16;
        int w = (encodeWidth) % mode;
        int h = (encodeHeight) % mode;
        //高宽修订为mode的倍数
        if (encodeWidth >= 240 && encodeHeight >= 240) {
            if (w != 0)
                encodeWidth = (encodeWidth - w);
            if (h != 0)
                encodeHeight = (encodeHeight - h);
        }
        return new int[]{encodeWidth, encodeHeight};
    }

    /**
     * Distance from a candidate dimension to a target: the plain difference when the candidate is
     * at least as large, otherwise 65536, so a smaller size ranks below nearly any larger one.
     */
    private int vectorDis(int from, int to) {
        if (from < to) {
            return 65536;
        }
        return from - to;
    }

    public static class CameraParams {
        public int mId;
        public int mWidth;
        public int mHeight;
        public int mFps;
        public int mRotate;
        public boolean mOpenFlash;
    }


    /**
     * 摄像头预览尺寸实体
     */
    public class CameraPreSize {

        public int width;
        public int height;

        CameraPreSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

    }

    public class CameraPreviewConfig{
        public int expectWidth;//期望的摄像头分辨率
        public int expectHeight;
        public List<Camera.Size> cameraSupPreviewSizes;//CAMERA1模式下, 摄像头能支持的预览分辨率;
        public Size[] camera2SupPreviewSizes;//CAMERA2模式下, 摄像头能支持的预览分辨率;
    }

}
