package vrts.common.utilities.multitask;

import java.util.EventObject;

/**
 * Represents the completion of scheduled recurring OPERATION
 * two public methods, one to retrieve the results of the event,
 * another to retrieve its OperationDefinition object.  (It has a public interface
 * since many different classes will access it.) The methods are documented.
 *  <p>
 * WHY AN EventObject: This provides the ability to subclassify easily, for example
 * to provide more runtime information.
 * <p>
 * IMPORTANT: no constructor is hidden, since  this class may be extended.
 */
public class RecurrenceEvent  extends EventObject
{
    // link back to the original definition
    protected OperationDefinition operationDefinition_; 

    // data gathered from processing -either the result, or an error code
    protected Object result_;     // can be almost anything

    /**
     * Create a new instance of the event, with the completed Object
     * and the OperationDefinition object.
     *
     * @param source sender of the event
     * @param def the OperationDefinition used to request the operation
     * @param result an Object containing the results of the operation.
     * @see OperationDefinition
     */
    public RecurrenceEvent( Object source, OperationDefinition def, Object result ) {
        super(source);
        this.operationDefinition_ = def;
        this.result_ = result;
    }

    /*
     * PUBLIC INTERFACE
     *  The methods are documented.
     */

    /**
     * Returns the results of the operation.
     *
     * @return result the results of the operation
     * @see RecurrenceListener
     */
    public Object getResult() { return result_; }

    /**
     * Returns the OperationDefinition used to request the operation
     * that has finished.
     *
     * @return OpearationDefinition for the definition of the completed operation
     */
    public OperationDefinition getDefinition() { return operationDefinition_; }

    public String toString() {
        StringBuffer output = new StringBuffer(200);
        output.append("RecurrenceEvent=[DEFINITION=");
        output.append(operationDefinition_.toString());
        output.append(" RESULT=");
        output.append(result_);  // result may be null
        output.append("]");
        return output.toString();
    }
}
