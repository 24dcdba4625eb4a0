package vrts.common.utilities.multitask;

/**
 * Registers with an IntervalTimer, which tells it when to start
 * each cycle of its recurring activity.
 *
 * @see IntervalTimer
 */
public interface IntervalListener
{
    /**
     * The interval has passed: start the next cycle of the activity.
     */
    public void startRecurringActivity();

    /**
     * The activity of a cycle has finished.
     *
     * @param msecs the count passed on by the IntervalTimer.
     */
    public void recurrenceActivityFinished(long msecs);

    /**
     * Print the current state of the activity, for debugging.
     */
    public void printSystemState();
}
