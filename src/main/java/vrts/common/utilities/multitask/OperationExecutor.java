package vrts.common.utilities.multitask;

/**
 * Runs operations described by OperationDefinitions. Each ExecutionThread
 * of a ThreadPool holds its own clone of the executor that the pool was
 * built with.
 *
 * @see OperationDefinition
 * @see ExecutionThread
 */
public interface OperationExecutor
{
    /**
     * Return a copy of this executor, for the use of one ExecutionThread.
     *
     * @return the copy, or null if the executor cannot be copied.
     */
    public OperationExecutor cloneIt();

    /**
     * Run the operation that the definition describes.
     *
     * @param def what is to be done.
     * @return the result of the operation, handed to the RecurrenceListener.
     * @exception Exception the operation failed.
     */
    public Object execute(OperationDefinition def) throws Exception;
}
