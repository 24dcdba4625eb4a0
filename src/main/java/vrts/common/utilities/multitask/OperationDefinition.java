package vrts.common.utilities.multitask;

/**
 * Describes one operation that a RecurrenceSystem runs again in each cycle.
 * Definitions are matched by equals(); an OperationExecutor does the work
 * that a definition describes.
 *
 * @see OperationExecutor
 * @see RecurrenceSystem#add(OperationDefinition)
 */
public interface OperationDefinition
{
    /**
     * Return a copy of this definition.
     *
     * @return the copy, or null if the definition cannot be copied.
     */
    public OperationDefinition cloneIt();
}
