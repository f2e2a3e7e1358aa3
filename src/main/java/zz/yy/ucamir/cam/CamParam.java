/*
 * Describes one camera control: range metadata filled in by Cam.getCamParam, plus live get and set
 * calls routed back through the owning camera. Every live call first checks that the camera status
 * is non-zero, and otherwise returns -999, false or 0. Only white balance and exposure have an
 * auto mode, which is driven through a separate companion control id.
 */
package zz.yy.ucamir.cam;

public class CamParam {
    public int min;
    public int max;
    public int step;
    public int def;
    public int save;
    public int id;
    public String name;
    private AbsCam mCam;
    public CamParam(AbsCam cam, int id) {
        this.mCam = cam;
        this.id = id;
    }

    public int getValue() {
        // Cam.getCamCurrVal repeats this status check, so the native call only happens for an
        // opened camera.
        if (0 != mCam.getCamStatus()) {
            return mCam.getCamCurrVal(id);
        }
        return -999;
    }

    public int setValue(int value) {
        if (0 != mCam.getCamStatus()) {
            return mCam.setCamCurrVal(id, value);
        }
        return -999;
    }
    /**
     * White balance counts as auto when control 12 reads 1, and exposure when its auto control
     * reads 3. Every other id reports false.
     */
    public boolean getIsAuto() {
        if (0 != mCam.getCamStatus()) {
            switch (id) {
                case AbsCam.ID_26_WHITE_BALANCE:
                    return (mCam.getCamCurrVal(AbsCam.ID_12_AUTO_WHITE_BALANCE) == 1);

                case AbsCam.ID_0x9a0902_EXPOSURE:
                    return (mCam.getCamCurrVal(AbsCam.ID_0x9a0901_AUTO_EXPOSURE) == 3);

                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Writes 1 or 0 for white balance and 3 or 1 for exposure, and returns the native result. Any
     * other id returns 0 and writes nothing.
     */
    public int setAuto(boolean auto) {
        if (0 != mCam.getCamStatus()) {
            switch (id) {
                case AbsCam.ID_26_WHITE_BALANCE:
                    return auto ? mCam.setCamCurrVal(AbsCam.ID_12_AUTO_WHITE_BALANCE, 1) : mCam.setCamCurrVal(AbsCam.ID_12_AUTO_WHITE_BALANCE, 0);

                case AbsCam.ID_0x9a0902_EXPOSURE:
                    return auto ? mCam.setCamCurrVal(AbsCam.ID_0x9a0901_AUTO_EXPOSURE, 3) : mCam.setCamCurrVal(AbsCam.ID_0x9a0901_AUTO_EXPOSURE, 1);

                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Gives a fixed display label chosen by id, independent of the name field parsed from the
     * device; ids not listed get the unknown label.
     */
    public String getName() {
        String name = "";
        switch (id) {
            case AbsCam.ID_0_BRIGHTNESS:
                name = "亮度";
                break;
            case AbsCam.ID_1_CONTRAST:
                name = "对比度";
                break;
            case AbsCam.ID_2_SATURATION:
                name = "饱和度";
                break;
            case AbsCam.ID_3_HUE:
                name = "色调";
                break;
            case AbsCam.ID_16_GAMMA:
                name = "伽玛";
                break;
            case AbsCam.ID_19_GAIN:
                name = "增益";
                break;
            case AbsCam.ID_26_WHITE_BALANCE:
                name = "白平衡";
                break;
            case AbsCam.ID_27_DEFINITION:
                name = "清晰度";
                break;
            case AbsCam.ID_28_NEGATIVE_CONTRAST:
                name = "逆光对比";
                break;
            case AbsCam.ID_0x9a0902_EXPOSURE:
                name = "曝光";
                break;
            case AbsCam.ID_0x9a090c_FOCUS:
                name = "对焦";
                break;
            default:
                name = "未知";
                break;
        }
        return name;
    }
}
