/*
 * Holds one supported frame size; name keeps the parsed text.
 */
package zz.yy.ucamir.cam;

/**
 * One size the camera supports, as parsed from its info string ("W*H").
 */
public class Size {
    public String name;
    public int width;
    public int height;
}
