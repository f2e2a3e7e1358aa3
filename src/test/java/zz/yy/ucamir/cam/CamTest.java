/*
 * Checks Cam from end to end against the configured two-device list. It covers counting, opening
 * by path, parsing the info string, init and frame sizes, the grey switch, the pause and start
 * states, control ranges, values and auto switches, picture output and close. Two cameras are
 * built for each test. cam is opened by most tests, while closed is never opened and shows how
 * calls behave without an open device. Both are closed after every test, so no device stays open
 * into the next one.
 */
package zz.yy.ucamir.cam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs through the stand-in library with UCAMIR_DEVICES=/dev/video0,/dev/video9 (set in pom.xml).
 */
public class CamTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The infrared id maps to /dev/video9, the second configured device, as opensOnItsPathOnly
     * asserts.
     */
    private final Cam cam = new Cam(CameraInfo.CAMERA_CAM_IR);
    private final Cam closed = new Cam(CameraInfo.CAMERA_CAM);

    @After
    public void closeCameras() {
        cam.closeCam();
        closed.closeCam();
    }

    /**
     * Opens cam on the path it reports itself; the result is later compared with camFd.
     */
    private int open() {
        return cam.openCam(cam.getCamPath());
    }

    @Test
    public void countsConfiguredCameras() {
        assertEquals(2, CamInstance.getNumberOfCameras());
    }

    @Test
    public void opensOnItsPathOnly() {
        assertEquals("/dev/video9", cam.getCamPath());
        assertTrue(open() >= 0);
        assertEquals(1, cam.getCamStatus());
        assertNotEquals("error", cam.getVersion());

        // A camera cannot open a path that is not its own: closed gets -1 and stays at status 0.
        assertEquals(-1, closed.openCam("/dev/video9"));
        assertEquals(0, closed.getCamStatus());
    }

    @Test
    public void analysisParsesInfoAndSizes() {
        int fd = open();
        cam.analysis(cam.getCamInfo());
        // camFd holds the openCam result as text.
        assertEquals(String.valueOf(fd), cam.camFd);
        assertEquals("Simulated Camera 1", cam.camDevName);
        assertEquals(2, cam.camSizeList.size());
        Size size = cam.camSizeList.get(1);
        assertEquals("320*240", size.name);
        assertEquals(320, size.width);
        assertEquals(240, size.height);

        // An info string with only four fields carries no sizes, so the earlier list of two is
        // kept.
        cam.analysis("a|b|c|d");
        assertEquals(2, cam.camSizeList.size());

        // A size field replaces the whole list, the malformed "bad" entry is dropped, and camFd
        // keeps its earlier value.
        cam.analysis("a|b|c|d|800*600|bad");
        assertEquals(1, cam.camSizeList.size());
        assertEquals(800, cam.camSizeList.get(0).width);
        assertEquals(String.valueOf(fd), cam.camFd);
    }

    @Test
    public void initGivesFramesAndGreyTurnsChromaFlat() {
        open();
        // 100 x 100 is not among the camera's sizes, so init fails with -1.
        assertEquals(-1, cam.initCam(100, 100, 0, 1));
        assertEquals(0, cam.initCam(320, 240, 0, 1));
        byte[] frame = cam.workCam();
        // Two bytes per pixel: 320 * 240 * 2 = 153600.
        assertEquals(320 * 240 * 2, frame.length);
        assertFalse(chromaIsFlat(frame));

        assertEquals(0, CamInstance.getUCamIr().setCam2Gray(CameraInfo.CAMERA_CAM_IR));
        assertTrue(chromaIsFlat(cam.workCam()));
    }

    /**
     * Tests every odd byte of the two-byte pixel layout; 128 is the flat value expected after the
     * grey switch.
     */
    private static boolean chromaIsFlat(byte[] frame) {
        for (int i = 1; i < frame.length; i += 2) {
            if (frame[i] != (byte) 128) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void pausesOnlyWhenWorkingAndStartsOnlyWhenPaused() {
        open();
        // Start is refused while status is 1, pause moves to 2, and a second pause is refused
        // without changing status.
        assertEquals(-1, cam.startCam());
        assertEquals(1, cam.getCamStatus());
        assertEquals(0, cam.pauseCam());
        assertEquals(2, cam.getCamStatus());
        assertEquals(-1, cam.pauseCam());
        assertEquals(2, cam.getCamStatus());
        assertEquals(0, cam.startCam());
        assertEquals(1, cam.getCamStatus());
    }

    @Test
    public void controlRangeAndLabel() {
        open();
        CamParam brightness = cam.getBrightness();
        assertEquals("Brightness", brightness.name);
        // Order is min, max, step, default, save.
        assertArrayEquals(new int[] {-64, 64, 1, 0, 0},
                new int[] {brightness.min, brightness.max, brightness.step, brightness.def, brightness.save});
        assertEquals("亮度", brightness.getName());
        assertEquals("未知", cam.getCamParam(AbsCam.ID_12_AUTO_WHITE_BALANCE).getName());
        // 99 is not a known control id, so no CamParam comes back; an unopened camera also gives
        // null.
        assertNull(cam.getCamParam(99));
        assertNull(closed.getBrightness());
    }

    @Test
    public void controlValue() {
        open();
        CamParam brightness = cam.getBrightness();
        assertEquals(0, brightness.setValue(10));
        assertEquals(10, brightness.getValue());
        // 1000 is past the max of 64, so the write fails and the value stays 10.
        assertEquals(-1, brightness.setValue(1000));
        assertEquals(10, brightness.getValue());

        CamParam unopened = new CamParam(closed, AbsCam.ID_0_BRIGHTNESS);
        // Both reads and writes on a never-opened camera return -999.
        assertEquals(-999, unopened.getValue());
        assertEquals(-999, unopened.setValue(1));
    }

    @Test
    public void autoSwitches() {
        open();
        CamParam whiteBalance = cam.getWhiteBalance();
        assertEquals(0, whiteBalance.setAuto(false));
        assertEquals(0, cam.getCamCurrVal(AbsCam.ID_12_AUTO_WHITE_BALANCE));
        assertFalse(whiteBalance.getIsAuto());
        whiteBalance.setAuto(true);
        assertEquals(1, cam.getCamCurrVal(AbsCam.ID_12_AUTO_WHITE_BALANCE));
        assertTrue(whiteBalance.getIsAuto());

        CamParam exposure = cam.getExposure();
        // Exposure stores 1 when auto is off and 3 when on, unlike white balance, which stores 0
        // and 1.
        assertEquals(0, exposure.setAuto(false));
        assertEquals(1, cam.getCamCurrVal(AbsCam.ID_0x9a0901_AUTO_EXPOSURE));
        assertFalse(exposure.getIsAuto());
        exposure.setAuto(true);
        assertEquals(3, cam.getCamCurrVal(AbsCam.ID_0x9a0901_AUTO_EXPOSURE));
        assertTrue(exposure.getIsAuto());

        CamParam brightness = cam.getBrightness();
        // setAuto on brightness still returns 0, and getIsAuto reads false.
        assertEquals(0, brightness.setAuto(false));
        assertFalse(brightness.getIsAuto());
    }

    @Test
    public void takesPicture() throws Exception {
        open();
        cam.initCam(320, 240, 0, 1);
        File picture = tmp.newFile("pic.pgm");
        assertEquals(0, cam.takePicCam(picture.getPath()));
        byte[] data = Files.readAllBytes(picture.toPath());
        byte[] header = "P5\n320 240\n255\n".getBytes("US-ASCII");
        // P5 with maxval 255 is one byte per pixel, so the file is the header plus 320 * 240 =
        // 76800 bytes, half the frame size.
        assertEquals(header.length + 320 * 240, data.length);
        assertArrayEquals(header, Arrays.copyOf(data, header.length));

        File none = new File(tmp.getRoot(), "none.pgm");
        // An unopened camera still returns 0 but writes no file.
        assertEquals(0, closed.takePicCam(none.getPath()));
        assertFalse(none.exists());
    }

    @Test
    public void closeStopsTheCamera() {
        open();
        CamParam brightness = cam.getBrightness();
        assertEquals(0, cam.closeCam());
        assertEquals(0, cam.getCamStatus());
        // After close, a CamParam taken earlier reads -999, the same as for an unopened camera.
        assertEquals(-999, brightness.getValue());
    }
}
