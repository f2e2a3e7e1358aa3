/*
 * Holds the single native bridge shared by every Cam. It counts cameras by probing ids 0 through 4
 * for a path other than 'error'.
 */
package zz.yy.ucamir.cam;

import zz.yy.ucamir.uCamIr;

public class CamInstance {
    private CamInstance() {

    }

    private static uCamIr sUCamIr = new uCamIr();

    public static uCamIr getUCamIr() {
        return sUCamIr;
    }

    public static int getNumberOfCameras() {
        // 当前数量
        int count = 0;
        for (int i = 0; i < 5; i++) {
            // 获取Camera对应的VideoX
            String path = sUCamIr.getCamPath(i);
            if (!"error".equals(path)) {
                count++;
            }
        }
        return count;
    }
}
