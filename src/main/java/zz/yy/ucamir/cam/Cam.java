/*
 * Implements AbsCam for one camera by forwarding each call, tagged with its camera id, to the
 * process-wide native bridge from CamInstance. The status from statCam gates most calls: 0 means
 * not opened, 1 working and 2 paused. Parameter reads parse a '|'-separated descriptor into a
 * CamParam, which later calls back into getCamCurrVal and setCamCurrVal on this object.
 */
package zz.yy.ucamir.cam;

import zz.yy.ucamir.uCamIr;

public class Cam extends AbsCam {
    // CamIR 设备描述符  唯一的视频驱动 设备描述符
    private static final String CAM_DEV_VIDEO_9 = "/dev/video9";
    private uCamIr mUCamIr;
    private int cameraId;

    /**
     * All Cam instances share the same native bridge, and only cameraId tells them apart.
     */
    public Cam(int cameraId) {
        this.cameraId = cameraId;
        mUCamIr = CamInstance.getUCamIr();
    }

    @Override
    public String getCamPath() {
        return mUCamIr.getCamPath(cameraId);
    }

    @Override
    public String getCamInfo() {
        return mUCamIr.getCamInfo(cameraId);
    }

    @Override
    public int openCam(String dev) {
        return mUCamIr.openCam(cameraId, dev);
    }

    @Override
    public int initCam(int wid, int hei, int fmt, int pic) {
        // After a non-negative init result, this waits 100 ms and pulls one frame whose bytes are
        // discarded. An interrupt during the wait is printed and the init result is still
        // returned; the thrown InterruptedException has already cleared the thread's interrupt
        // flag.
        int ret = mUCamIr.initCam(cameraId, wid, hei, fmt, pic);
        if (ret >= 0) {
            try {
                Thread.sleep(100);
                workCam();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public byte[] workCam() {
        return mUCamIr.workCam(cameraId);
    }

    @Override
    public int getCamStatus() {
        return mUCamIr.statCam(cameraId);
    }

    @Override
    public int pauseCam() {
        // 1: working
        if (1 == getCamStatus()) {
            return mUCamIr.pauseCam(cameraId);
        } else {
            return -1;
        }
    }

    @Override
    public int startCam() {
        // 2: paused
        if (2 == getCamStatus()) {
            return mUCamIr.startCam(cameraId);
        } else {
            return -1;
        }
    }

    @Override
    public int closeCam() {
        return mUCamIr.closeCam(cameraId);
    }

    @Override
    public CamParam getCamParam(int num) {
        // 0: not opened
        if (0 != getCamStatus()) {
            String info = mUCamIr.getCamParmInfo(cameraId, num);
            CamParam camParam = new CamParam(this, num);
            String[] fields = info.split("\\|");
            if (fields.length > 6) {
                camParam.name = fields[1];
                camParam.min = Integer.parseInt(fields[2]);
                camParam.max = Integer.parseInt(fields[3]);
                camParam.step = Integer.parseInt(fields[4]);
                camParam.def = Integer.parseInt(fields[5]);
                camParam.save = Integer.parseInt(fields[6]);
                return camParam;
            } else {
                return null;
            }

        }

        return null;
    }

    @Override
    public String getVersion() {
        return mUCamIr.getVersion();
    }

    @Override
    int getCamCurrVal(int num) {
        if (0 != getCamStatus()) {
            return mUCamIr.getCamParm(cameraId, num);
        }
        // -999 marks a camera that is not opened, the same sentinel that CamParam uses.
        return -999;
    }

    @Override
    int setCamCurrVal(int num, int value) {
        if (0 != getCamStatus()) {
            return mUCamIr.setCamParm(cameraId, num, value);
        }
        return -999;
    }

    @Override
    public int takePicCam(String path) {
        if (0 != getCamStatus()) {
            return mUCamIr.takepicCam(cameraId, path);
        }
        // Returns 0 without taking a picture when the camera is not opened.
        return 0;
    }

    @Override
    public CamParam getBrightness() {
        return getCamParam(ID_0_BRIGHTNESS);
    }

    @Override
    public CamParam getContrast() {
        return getCamParam(ID_1_CONTRAST);
    }

    @Override
    public CamParam getSaturation() {
        return getCamParam(ID_2_SATURATION);
    }

    @Override
    public CamParam getHue() {
        return getCamParam(ID_3_HUE);
    }

    @Override
    public CamParam getGamma() {
        return getCamParam(ID_16_GAMMA);
    }

    @Override
    public CamParam getGain() {
        return getCamParam(ID_19_GAIN);
    }

    @Override
    public CamParam getWhiteBalance() {
        return getCamParam(ID_26_WHITE_BALANCE);
    }

    @Override
    public CamParam getDefinition() {
        return getCamParam(ID_27_DEFINITION);
    }

    @Override
    public CamParam getNegativeContrast() {
        return getCamParam(ID_28_NEGATIVE_CONTRAST);
    }

    @Override
    public CamParam getExposure() {
        // Returns the exposure value control, not the auto-mode switch; CamParam.getIsAuto reads
        // that switch.
        return getCamParam(ID_0x9a0902_EXPOSURE);
    }
}
