package vrts.common.utilities.multitask;

import java.util.NoSuchElementException;

import vrts.common.utilities.Debug;

/**
 *
 * To perform the recurrent execution of operations, the following system is used:
 * <OL>
 *   <li>IntervalTimer - used to time the interval between successive
 *       recurrences of periodical activities.  Note that a recurring activity may not
 *       execute in the same amount of time from one recurrence to the next, therefore
 *       the activity's start time may vary from one cycle to the next.  The alternative
 *       would be to have a timer that fires at a constant period, and then executes a
 *       recurring activity.  A problem with that approach is that an activity may be
 *       expected to execute more than once within the recurrence interval and may not
 *       complete each cycle within the interval, therefore causing it to be queued while a timer
 *       continues to post notifications that it is time to execute the activity again.
 *       In addition, we would like to be flexible regarding the length of the recurrence
 *       interval which may be decreased or increased while the activity is cycling.
 *       Consequently, the interval timer implements an interface that allows the
 *       recurrence interval to be adjusted during execution
 *   <li>RecurrenceSet - an associative collection of operations; its interface allows
 *       new activities to be added, current activities enabled/disabled, and
 *       stale activities to be removed, etc.
 *   <li>ThreadPool - A pool of ExecutionThreads used by the dispatcher in the execution
 *       of operations contained in the RecurrenceSet.
 *   <li>Dispatcher - Examines the Waiting set, executes those activities, and
 *       updates the operation status as appropriate (Waiting, Scheduled, Running, Complete).
 *</OL>
 */
public class RecurrenceSystem implements IntervalListener, Constants
{				  
	/** Creates the RecurrenceSystem object.  Various objects are allocated and initialized.
	 * 
	 * @param recurrenceListener           the object to be notified when the set of operations
	 *                                     have completed its most recent execution
	 * @param initialRecurrenceInterval    the first interval length (miliseconds) for which
	 *                                     the initial execution cycle of the operations is
	 *                                     scheduled.
	 * @param operationTypeFactory         an object of type OperationExecutor from which successive
	 *                                     instances are created and assigned to OperationDefinition objects
	 * @param recurrenceInterval_private   1 if the operations use a private recurrence interval,
	 *                                     in which case a single thread is used
	 */
	public RecurrenceSystem (RecurrenceListener recurrenceListener, 
				 long               initialRecurrenceInterval,
				 OperationExecutor  operationTypeFactory,
				 int                recurrenceInterval_private)
	{ 
		super();

		if ((recurrenceListener!=null) && (operationTypeFactory!=null))
		{		
			// ...this object is notified when the recurringActvityFinished() method is called...
			recurrenceListener_ = recurrenceListener;

			// ...one timer is shared among the set of operations...	
			intervalTimer_ = new IntervalTimer (this, initialRecurrenceInterval);
			
			// ...build a pool of reusable threads...however, if the user has specified that the operations
			// associated with this recurrence system should be private, then no thread pool
			// is required and a single thread will be used.
			int numberThreads = 5;
			if (recurrenceInterval_private == 1)
				numberThreads = 1; // --- Don't build a pool.  A single thread will be used to execute only operation.	 	

			// ...assumes that the operationTypeFactory will not
			// be private and change during operation execution...
			threadPool_ = new ThreadPool (numberThreads, operationTypeFactory);
	
			// ...the Set is empty now...
			recurrenceSet_ = new RecurrenceSet (intervalTimer_, recurrenceInterval_private);
	
			// ...associate the recurrence set with the thread pool...
			dispatcher_ = new Dispatcher(threadPool_, recurrenceSet_, recurrenceListener_);			
		}
		else
		{
			errorPrint("<constructor>():  ERROR - null arguments.");
		}

	} // end constructor ...	

	/** Begins the execution of the legated recurrence management.		 
	 */
	public void start ()
	{
		if (isRunning()) 
		{ 
			if(Debug.doDebug(1))
				debugPrint("start(): Alreadying running.");				
			return;
		}
		
		try
		{
			if(Debug.doDebug(1))
				debugPrint("Starting...");

 			isRunning = true;
			intervalTimer_.start();
		}
		catch (IllegalThreadStateException ex) { }		
	}


	private boolean isRunning = false;

	/** Indicates whether the timer is currently running.
	 * 
	 * @return  True if the timer's state is "running", and False otherwise.
	 */
	public boolean isRunning ()
	{
		if(Debug.doDebug(1))
			debugPrint("isRunning(): Returning "+isRunning);
		return isRunning;
	}

	/** Terminates the recurring execution of the legated operations */
	public void stop()
	{
		if (!isRunning())
		{
			if(Debug.doDebug(1))
				debugPrint("stop(): Alreadying stopped.");				
			return;
		}
		
		// ...stop the dispatcher before touching the interval timer...
		try
		{
			if(Debug.doDebug(1))
				debugPrint("Stopping dispatcher...");
		
			dispatcher_.stop();
			
			if(Debug.doDebug(1))
				debugPrint("Stopping interval timer...");
				
			intervalTimer_.stopTimer();
			isRunning = false;
		}
		catch(IllegalStateException ex)
		{
			ex.printStackTrace(Debug.out);
			if(Debug.doDebug(1))
				debugPrint("stop():  Exception thrown while stopping auto-refresh.");				
		}		
	}

	/** Returns the length (in milliseconds) of this objects current recurrence interval */
	public long getCurrentInterval()
	{ 
		return  intervalTimer_.getCurrentInterval(); 
	}

	/** Returns the recent average length (in milliseconds) of this objects recurrence interval */
	public long getAverageInterval()
	{ 
		return  intervalTimer_.getRecentAverage(); 
	}
	
	/** Defines the time span (in milliseconds) for which all operations will be scheduled
	 *  for execution at the end of the specified period (interval).
	 *
	 * @param interval	time span (milliseconds) for which to wait before scheduling all
	 *                  managed operations for execution.
	 *
	 * @exception IllegalArgumentException	 thrown by the interval timer if the argument is invalid.
	 */
	public void setInterval (long interval) throws IllegalArgumentException
	{ 
		intervalTimer_.setInterval(interval);
	}

	/** Add the specified operation to the set of managed operations.  If an operation
	 * is added to the collection while the timer and dispatcher are running,
	 * the operation will be scheduled for its first execution at the completion of the
	 * next timing cycle.
	 *
	 * @param definition	an object (OperationDefinition) that encapsulates the operation (Runnable)
	 *                      and monitors its status.
	 */
	public void add (OperationDefinition definition)
	{
		if (definition==null) 
		{ 
			if(Debug.doDebug(1))
				debugPrint("add(): ERROR - null OperationDefinition argument.");			
			return;
		}
		
		recurrenceSet_.add(definition);
	}
	
	/** Removes the specified operation from the set of managed operations.  If an operation
	 * is removed from the set while the timer and dispatcher are running the operation will
	 * complete before it is permanently removed from the collection.
	 *
	 * @param definition	a handle to the operation in the collection.
	 *
	 * @exception NoSuchElementException	thrown if the specified operation doesn't match
	 *                                      any operations in the set
	 */
	public void remove (OperationDefinition definition) throws NoSuchElementException
	{
		if (definition==null) 
		{ 
			if(Debug.doDebug(1))
				debugPrint("remove(): ERROR - null OperationDefinition argument.");			
	 		return; 
		}
			
		recurrenceSet_.remove(definition);
	}
		
	/** Enables or disables an operation from recurrence management.  If an operation
	 * is disabled while the timer and dispatcher are running, it will complete its current
	 * execution and not run again until re-enabled.
	 *
	 * @param definition	a handle to the operation in the collection.
	 * @param doEnable      boolean flag specifying whether the operation should be enabled (true) or
	 *                      disabled (false)
	 *
	 * @exception NoSuchElementException	thrown if the specified operation doesn't match
	 *                                      any operations in the set
	 */
	public void setEnabled (OperationDefinition definition, boolean doEnable)  throws NoSuchElementException
	{
		if (definition==null) 
		{
			if(Debug.doDebug(1))
				debugPrint("setEnabled(): ERROR - null OperationDefinition argument.");			
	 		return; 
		}
	
		recurrenceSet_.setEnabled(definition, doEnable);
	}

	/** Prints the current state of the system, specifically lists the contents of the
	 * ThreadPool and recurring operation set.
	 */
	public void printSystemState ()
	{
		if(Debug.doDebug(2)) {  			
			recurrenceSet_.printSystemState(); 
			threadPool_.printSnapshot();
		}
	}

	/** Returns the object's original interval, as reported by the interval timer.
     */
	public long getOriginalInterval()
	{
		return intervalTimer_.getOriginalInterval();
	}

	/**
     * Return the timer's interval to its original value.  For example, suppose at the
     * time the recurrent activity is started that the setting is every 60 seconds,
     * however, during one of the recurrent activity's execution cycles, the setting
     * is changed to execute activity every 5 seconds.  After the change to the setting
     * has taken effect, calling resetInterval() will set the period to 60 seconds
     */
	public void resetInterval()
	{ 
		intervalTimer_.resetInterval();		
	}


    // ##############################################################################
	// ### IntervalListener interface
    // ##############################################################################

	/** Implements the IntervalListener interface.  This method is called by our interval timer
	 * at the beginning of our recurrence interval.
	 */
	public void startRecurringActivity()
	{
		if(Debug.doDebug(1))
			debugPrint("startRecurringActivity()");
	
		try
		{
			// ...reset all of the executable objects within the 
			// RecurrenceSet and set them all to Waiting for execution...
			recurrenceSet_.setAllWaiting();
			
			// ...check whether any operations are waiting...			
			if (recurrenceSet_.getNumberWaiting() < 1)
			{
				if(Debug.doDebug(1))
					debugPrint("startRecurringActivity(): No operations to execute; terminating cycle;  Notifying timer and listener...");
					
				// ...notify the timer that we've completed all activities and
				// execution can be scheduled again, and the listener as well...
				intervalTimer_.recurrenceActivityFinished();
				recurrenceListener_.recurrenceActivityFinished (0);
			} 
			else
			{
				printSystemState();
				
				// ...start the dispatcher!...
				dispatcher_.start();
			}
		}
		catch(IllegalStateException ex)
		{
			ex.printStackTrace(Debug.out);
			errorPrint("startRecurringActivity(): ERROR - we've been given the signal to start the next cycle, however the dispatcher indicates that it is still working on the previous cycle.  INVALID CONDITION");
			if(Debug.doDebug(1))
				debugPrint("startRecurringActivity(): ADD CODE - add the recovering code for retry Dispatcher.start()");
		}

	} // end startRecurringActivity() ...


	/** Part of the implementation of this object's interface as defined by IntervalListener.
     * Forwards the notification that a cycle has completed to the RecurrenceListener.
     *
     * @param msecs        the number of milliseconds passed on to the RecurrenceListener.
     */
	public void recurrenceActivityFinished (long msecs)
	{
		if(Debug.doDebug(1))
			debugPrint("recurrenceActivityFinished(" + msecs + "): Notifying RecurrenceListener...");

		recurrenceListener_.recurrenceActivityFinished (msecs);
	}

	

    // ##############################################################################
    // ############ Constructor and assignment parameters
	// ##############################################################################
		
	/** Our recurrent activity timer. */
	private IntervalTimer intervalTimer_;
		
	/** Controls the execution of the operation that are legated for management by
	 * this recurrence system.
     */
	private Dispatcher dispatcher_;
	
	/** Our recurrent set of operations; its interface allows
	 * new activities to be added, current activities enabled/disabled, and
	 * stale activities to be removed, etc.
	 */		 
	private RecurrenceSet recurrenceSet_;

	/** A pool of reusable threads that the Dispatcher can request from in order to handle the
	 * execution of specific operations.     
     */
	private	ThreadPool threadPool_;
	
	/** The object who will be notified of completed recurrence cycles. */
	private RecurrenceListener recurrenceListener_;	

	
	
    // ##############################################################################
	// ### private methods
	// ##############################################################################           

	/** Prints the specified error message. */
	private void errorPrint (String s)
	{
		Debug.println(1, "DMTR.auto.RecurrenceSystem-> "+s);
	}

	/** Prints the specified debugging message. */
	private void debugPrint (String s)
	{
		Debug.println(3, "DMTR.auto.RecurrenceSystem-> "+s);
	}

	
} // end class RecurrenceSystem ...
