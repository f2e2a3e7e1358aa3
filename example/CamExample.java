/*
 * Drives one camera through its whole life from the command line. It picks an id and an output
 * file from the arguments, opens the camera on the path the library reports, and parses the info
 * string into sizes. It then starts capture at the first listed size, reads frames, prints and
 * changes controls, pauses and restarts, switches to grey, saves one picture and closes. Every
 * later call needs the open to succeed, so a failed open ends the process first.
 */
import zz.yy.ucamir.cam.Cam;
import zz.yy.ucamir.cam.CamInstance;
import zz.yy.ucamir.cam.CamParam;
import zz.yy.ucamir.cam.CameraInfo;
import zz.yy.ucamir.cam.Size;

/**
 * Opens one camera and walks through what the library offers. Run after the build with
 * UCAMIR_DEVICES set: java -Djava.library.path=target -cp target/classes example/CamExample.java [id] [picture.pgm]
 */
public class CamExample {
    public static void main(String[] args) {
        // With no arguments the infrared camera id is used; a non-numeric first argument makes
        // parseInt throw.
        int id = args.length > 0 ? Integer.parseInt(args[0]) : CameraInfo.CAMERA_CAM_IR;
        String picture = args.length > 1 ? args[1] : "picture.pgm";
        Cam cam = new Cam(id);
        System.out.println("version: " + cam.getVersion() + ", cameras: " + CamInstance.getNumberOfCameras());
        String path = cam.getCamPath();
        // A negative openCam result means failure, and the run stops with status 1.
        if (cam.openCam(path) < 0) {
            System.err.println("camera " + id + " is absent or does not open (path: " + path + ")");
            System.exit(1);
        }
        System.out.println("opened " + path + ", info: " + cam.getCamInfo());
        // analysis fills camSizeList from the info string, so it must run before the size loop and
        // get(0), which throws when no size was parsed.
        cam.analysis(cam.getCamInfo());
        for (Size size : cam.camSizeList) {
            System.out.println("size " + size.name + ": " + size.width + " x " + size.height);
        }
        Size first = cam.camSizeList.get(0);
        // In the tests initCam returns 0 for a size the camera lists and -1 for one it lacks, so
        // taking a listed size should give 0.
        System.out.println("init " + first.name + ": " + cam.initCam(first.width, first.height, 0, 1));
        for (int i = 0; i < 3; i++) {
            System.out.println("frame " + i + ": " + cam.workCam().length + " bytes");
        }
        CamParam[] params = {cam.getBrightness(), cam.getContrast(), cam.getSaturation(), cam.getHue(),
                cam.getGamma(), cam.getGain(), cam.getWhiteBalance(), cam.getDefinition(),
                cam.getNegativeContrast(), cam.getExposure()};
        for (CamParam p : params) {
            System.out.println(p.getName() + ": " + p.min + ".." + p.max + " step " + p.step + " default " + p.def
                    + ", value " + p.getValue() + ", auto " + p.getIsAuto());
        }
        CamParam brightness = cam.getBrightness();
        // The same CamParam is read back after the write, so the printed value shows whether 10
        // was kept.
        System.out.println("set brightness 10: " + brightness.setValue(10) + ", reads " + brightness.getValue());
        CamParam exposure = cam.getExposure();
        exposure.setAuto(false);
        System.out.println("exposure auto off: " + exposure.getIsAuto());
        exposure.setAuto(true);
        System.out.println("exposure auto on: " + exposure.getIsAuto());
        // In the tests pause succeeds only from status 1 and start only from status 2, so pausing
        // first lets both calls print 0.
        System.out.println("pause: " + cam.pauseCam() + ", status " + cam.getCamStatus());
        System.out.println("start: " + cam.startCam() + ", status " + cam.getCamStatus());
        System.out.println("grey: " + CamInstance.getUCamIr().setCam2Gray(id));
        cam.workCam();
        System.out.println("picture " + picture + ": " + cam.takePicCam(picture));
        System.out.println("close: " + cam.closeCam() + ", status " + cam.getCamStatus());
    }
}
