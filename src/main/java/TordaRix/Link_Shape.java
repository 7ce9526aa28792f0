/*
 * Eleven int constants, 0 through 10, naming where a link path runs between two points and whether
 * the front route is blocked; they carry no behaviour.
 */
package TordaRix;

public class Link_Shape {
/* Constants for the different path shapes between two points.
 */

    public static final int BACK = 0;
    public static final int ABOVE_BACK = 1;
    public static final int ABOVE = 2;
    public static final int ABOVE_FRONT_UNBLOCKED = 3;
    public static final int ABOVE_FRONT_BLOCKED = 4;
    public static final int FRONT_UNBLOCKED = 5;
    public static final int FRONT_BLOCKED = 6;
    public static final int BELOW_FRONT_BLOCKED = 7;
    public static final int BELOW_FRONT_UNBLOCKED = 8;
    public static final int BELOW_BACK = 9;
    public static final int BELOW = 10;
}
