package TordaRix;

/**
 * The span [start, end] of one link in a router channel.
 */
class Segment {

    public int start;
    public int end;

    /**
     * The constructor neither checks nor orders the two ends.
     */
    public Segment(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
