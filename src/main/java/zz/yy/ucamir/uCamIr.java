/*
 * Declares the JNI entry points of the ucamir native library, which is loaded once when the class
 * initializes; a missing library raises UnsatisfiedLinkError. Every call except getVersion takes a
 * camera id first. Cam reads statCam results 0, 1 and 2 as not opened, working and paused.
 */
package zz.yy.ucamir;

public class uCamIr {
    static {
        System.loadLibrary("ucamir");
    }

    public native String getVersion();

    public native String getCamPath(int id);
    public native int openCam(int id, String dev);
    public native int initCam(int id, int wid, int hei, int fmt, int num);
    public native byte[] workCam(int id);
    public native int pauseCam(int id);
    public native int startCam(int id);
    public native int statCam(int id);
    public native int closeCam(int id);

    public native String getCamInfo(int id);
    public native String getCamParmInfo(int id, int num);
    public native int getCamParm(int id, int num);
    public native int setCamParm(int id, int num, int value);
    public native int takepicCam(int id, String path);

    public native int setCam2Gray(int id);
}
