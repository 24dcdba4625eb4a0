package vrts.common.utilities.multitask;

/**
 * Hears when an ExecutionThread has finished its operation.
 *
 * @see ExecutionThread
 * @see Dispatcher
 */
interface ThreadListener
{
    /**
     * An operation has finished running on an ExecutionThread.
     *
     * @param event the definition of the operation and its result.
     */
    public void threadEventFinished(RecurrenceEvent event);
}
