/*
 * Checked exception that carries only a message for camera errors.
 */
package zz.yy.ucamir.cam;

public class CamException extends Exception {
    public CamException(String msg) {
        super(msg);
    }
}
