/*
 * Unchecked counterpart that carries only a message for camera errors.
 */
package zz.yy.ucamir.cam;

public class CamRuntimeException extends RuntimeException {
    public CamRuntimeException(String msg) {
        super(msg);
    }
}
