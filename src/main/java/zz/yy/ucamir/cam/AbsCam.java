/*
 * Defines the camera operations a device backend must provide, plus shared state parsed from a
 * camera info string. Callers open and init a camera, read frames with workCam, and pause, start
 * and close it through the status-driven methods. Parameter getters return CamParam objects keyed
 * by the integer control ids declared below. analysis fills camSizeList and the four device
 * strings from a '|'-separated record, so subclasses can expose the supported sizes.
 */
package zz.yy.ucamir.cam;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsCam {
    // Mandatory methods
    abstract String getCamPath();

    abstract String getCamInfo();

    abstract int openCam(String dev);

    abstract int initCam(int wid, int hei, int fmt, int num);

    abstract byte[] workCam();

    abstract int getCamStatus();

    abstract int pauseCam();

    abstract int startCam();

    abstract int closeCam();

    abstract CamParam getCamParam(int num);

    abstract String getVersion();

    abstract int getCamCurrVal(int num);

    abstract int setCamCurrVal(int num, int value);

    abstract int takePicCam(String path);

    //    支持的尺寸列表
    public List<Size> camSizeList = new ArrayList<>();

    //  设备路径
    String camFd;

    //  设备名称
    String camDevName;

    //  驱动名称
    String camDriverName;

    //  总线路径
    String camBusInfo;

    /**
     * Expects 'path|driver|device|bus|W*H|W*H...'; for example 'a|b|c|d|640*480|1280*720' yields
     * two sizes, 640x480 and 1280x720. With fewer than five fields nothing changes, not even the
     * size list.
     */
    public void analysis(String info) {
        String[] fields = info.split("\\|");
        if (fields.length < 5) {
            return;
        }

        camSizeList.clear();
        // An entry without '*' returns at once, keeping the sizes added so far and skipping the
        // four string assignments below; a non-numeric width or height throws
        // NumberFormatException.
        for (int i = 4; i < fields.length; i++) {
            Size size = new Size();
            size.name = fields[i];
            String[] widthHeight = fields[i].split("\\*");
            if (widthHeight.length < 2) {
                return;
            }
            size.width = Integer.parseInt(widthHeight[0]);
            size.height = Integer.parseInt(widthHeight[1]);
            camSizeList.add(size);
        }
        // Field 1 goes to the driver name and field 2 to the device name, which is not the order
        // the fields are declared in.
        camFd = fields[0];
        camDriverName = fields[1];
        camDevName = fields[2];
        camBusInfo = fields[3];
    }

    /**
     * 不支持自动模式的属性
     */
    abstract CamParam getBrightness();

    abstract CamParam getContrast();

    abstract CamParam getSaturation();

    abstract CamParam getHue();

    abstract CamParam getGamma();

    abstract CamParam getGain();

    /**
     * 支持自动模式的属性
     */
    abstract CamParam getWhiteBalance();

    abstract CamParam getDefinition();

    abstract CamParam getNegativeContrast();

    /**
     * 支持自动模式的属性
     */
    abstract CamParam getExposure();

    // Brightness
    public static final int ID_0_BRIGHTNESS = 0;
    // Contrast
    public static final int ID_1_CONTRAST = 1;
    // Saturation
    public static final int ID_2_SATURATION = 2;
    // Hue
    public static final int ID_3_HUE = 3;
    // AWB. 1: auto, 0: manual
    public static final int ID_12_AUTO_WHITE_BALANCE = 12;
    // Gamma
    public static final int ID_16_GAMMA = 16;
    // Gain
    public static final int ID_19_GAIN = 19;
    // WB
    public static final int ID_26_WHITE_BALANCE = 26;
    // Sharpness
    public static final int ID_27_DEFINITION = 27;
    // NCT
    public static final int ID_28_NEGATIVE_CONTRAST = 28;
    // Auto Exposure. 1: manual, 3: auto
    public static final int ID_0x9a0901_AUTO_EXPOSURE = 0x9a0901;
    // Exposure
    public static final int ID_0x9a0902_EXPOSURE = 0x9a0902;
    // Focus
    public static final int ID_0x9a090c_FOCUS = 0x9a090c;


}
