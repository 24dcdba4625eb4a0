package vrts.common.utilities.multitask;

/**
 * Hears the results of a RecurrenceSystem: each finished operation,
 * and the end of each cycle.
 *
 * @see RecurrenceSystem
 */
public interface RecurrenceListener
{
    /**
     * An operation has finished.
     *
     * @param event the definition of the operation and its result.
     */
    public void recurrenceEventFinished(RecurrenceEvent event);

    /**
     * A cycle has finished.
     *
     * @param msecs the number passed on by the RecurrenceSystem.
     */
    public void recurrenceActivityFinished(long msecs);
}
