package TordaRix;

/**
 * class declarations used for route calculation
 */
public class New_Route {

    /**
     * Holds at most 30 elbows; total_p counts the used entries.
     */
    int[] x_co = new int[30];
    //values to be X coordinates of route elbows.
    int[] y_co = new int[30];
    //values to be Y coordinates of route elbows.
    int total_p = 0;
}
