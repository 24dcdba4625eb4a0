package vrts.common.utilities.multitask;

/**
 * Package-wide class which manages the collection of objects that will be executed.  SetItem
 * objects are held in a RecurrenceSet object, as well as are handled directly by a Dispatcher
 * object.
 */
class SetItem
{	
	// MEMBER DATA

	/** Visible only to package classes (for efficiency) */
	OperationDefinition definition;

	/** Visible only to package classes (for efficiency).  Indicates whether this executable
	 * item should be considered for recurrent execution.
	 */	
	boolean enabled;

    /** Indicates the number of times this operation has executed. */
	private int  execCount;       
	
	/** The number of failed executions of this operation. */
	int numFailures;
	
	/** The average amount of time, in milliseconds, that the operation has required to execute. */
	private long avg_exec_time;    // in milliseconds
	private long startTime;        // in milliseconds
	private long stopTime;         // in milliseconds

	/** This flag is used when executing the operations set, when an item has
	 * already been removed from the collection by has not yet terminated; the
	 * RecurrenceSet can then dispose of it at the termination of the cycle.
     */ 
	private boolean markedForRemoval;


	/** Constructor.	   
	 * @param definition	an object (OperationDefinition) that encapsulates the operation (Runnable)
	 *                      and monitors its status.
	 */
	public SetItem (OperationDefinition definition)
	{ 
		this.definition = definition;
		this.enabled = true;  // when evaluated by the recurrence set, an item must be enabled to be considered for execution...
		this.markedForRemoval = false;

		this.execCount = 0;
		this.numFailures = 0;
		this.avg_exec_time = 0L;
		this.startTime = 0L;
		this.stopTime = 0L;		
	}        	
	
	/** Call immediately before Runnable's execute method.  Counts the execution
	 * and records its start time.
	 */
	public void start ()
	{	 
		execCount++;
		startTime = System.currentTimeMillis();
		stopTime = 0;
	}	

	/** Call immediately after Runnable's execute method has completed. */
	public void stop ()
	{
		stopTime = System.currentTimeMillis();
		long execTime = stopTime - startTime;					
		avg_exec_time = ((avg_exec_time * (execCount-1)) + execTime) / execCount;				
	}	
	
	/** Returns true if this item has been marked as "enabled". */
	public boolean isEnabled()
	{
		return enabled;
	}

	/** Enables or disables the operation's execution */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;		
	}

	/** Determines whether the operation is scheduled to be removed from the collection */
	public boolean isMarkedForRemoval()
	{
		return markedForRemoval;
	}
	
	/** Sets a flag indicating whether the operation is to be removed from the collection
	 * after its current execution.  The purpose for this is to provide the ability to request the
	 * removal of an executing operation, therefore asynchronous removal.  Once marked for
	 * removal, an operation may not be scheduled for execution until either it is removed from
	 * the collection, or markedForRemoval is set to false.
	 */
	public void setMarkedForRemoval(boolean doRemove)
	{
		this.markedForRemoval = doRemove;
	}
	
	/** Returns a string that summarizes summary execution information of this operation
	 * (profiling-like statistics).	 
     **/
	public String getStatistics ()
    {
        StringBuffer buf = new StringBuffer(100);
		
		buf.append("DEFINITION: ");
		String defn = definition.toString() + "      ";
		try {
			defn = defn.substring(0, Math.min(defn.length(), 15));
		}
		catch ( StringIndexOutOfBoundsException ex ) {
			// ignored; the untruncated string is used
		}
		buf.append(defn);
		buf.append("\t #EXECS=");
		buf.append(execCount);
		buf.append( enabled ? " ENABLED  " : " DISABLED " );

		buf.append(" #FAILURES=");
        buf.append(numFailures);
		buf.append(" AVG_EXEC_TIME(ms)=");
		buf.append(avg_exec_time);			

		buf.append(markedForRemoval ? " (MARKED_FOR_REMOVAL)  " : " ");
		
		return buf.toString();
	}
	
	/** Returns the execution statistics of this item. */
    public String toString()
    { 
		return getStatistics(); 
	}	
}
