package zz.yy.ucamir.cam;

public class CameraInfo {
    // Represents the camera Id
    public static final int CAMERA_CAM = 0; // 普通
    public static final int CAMERA_CAM_IR = 1; // 红外
    public static final int CAMERA_CAM_FRONT = 2; // 正面
    public static final int CAMERA_CAM_SCAN = 3; // 扫描
    public static final int CAMERA_CAM_FOCUS = 4; // 对焦

    // Represents the Orientation
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    public int orientation;
    public int facing;
    public boolean canDisableShutterSound;
}
