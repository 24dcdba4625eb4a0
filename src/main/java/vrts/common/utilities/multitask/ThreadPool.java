package vrts.common.utilities.multitask;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Stack;

import vrts.common.utilities.Debug;

/**
 * A list of ExecutionThreads used by the Dispatcher in the execution of
 * operations contained in the RecurrenceSet.
 */
public class ThreadPool implements Constants
{
	/**
	 * Creates the thread pool and populates it with the argument size.   			
	 * @param	poolsize	The number of ExecutionThreads to allocate.
	 * @param	executionTemplate	The executor cloned for each ExecutionThread.
	 */
	public ThreadPool( final int poolsize, final OperationExecutor executionTemplate )
	{
		if ( executionTemplate == null ) 
		{ 
			errorPrint("<constructor>:  ERROR - null OperationExecutor argument.");	
			return;
		}
		 
		int threads = Math.max(poolsize, 1);
		
		for (int i=0; i < threads; ++i ) 
		{
			OperationExecutor item = executionTemplate.cloneIt();
			
			if ( item == null ) 
			{
				errorPrint("<constructor>: ERROR - OperationExecutor.cloneIt() returned NULL.");	
				return;
			}
			stack_.push ( new ExecutionThread(this, item) );
		}
	}
	
	
	/**
	 * Retrieves an ExecutionThread from the thread pool.
	 *
	 * @return		The object removed from the "top" of the collection
	 */
	public synchronized ExecutionThread get ()
	{
		// ...the timeout period (milliseconds) for which the thread will
		// wait for an otherwise busy thread pool to regain some modicum
		// of its senses...		
		long expTime = 1000L;
		
		long startWaitTime = System.currentTimeMillis();
		long curWaitTime = startWaitTime;
		long remainingTime = expTime;
		
		while (stack_.empty())
		{
			debugPrint("get(): EMPTY POOL.  Waiting...");
	
			try { wait (remainingTime); } 

			catch (InterruptedException ex) { return null; }
			
			// ...the thread needs to give up if it's waited long enough...
			if (stack_.empty()) 
			{			
				curWaitTime = System.currentTimeMillis() - startWaitTime;
				
				if (curWaitTime >= expTime) return null;
				else remainingTime = expTime - curWaitTime;
			}			
		} 
		
		ExecutionThread rtn=null;

		try 
		{   
			rtn = (ExecutionThread) stack_.pop();
			debugPrint("get(): Returning "+rtn.getName());
			rtn.stop(); 
			return rtn;
		}
	    catch (EmptyStackException e)
	    {
			e.printStackTrace(Debug.out);
			debugPrint("get():  ERROR - the stack should NOT be empty.  Returning null thread.");
			return rtn;			
		}
 	}


	/**
	 * Pushes an ExecutionThread on to the "top" of the collection
	 *
	 * @param		thread	The ExecutionThread object to be added to the collection
	 * @see			ExecutionThread
	 */
	public synchronized void put (ExecutionThread thread)
	{
		if (thread==null)
			return;
			
		// ...when the pool was empty, wake up every thread waiting in get(),
		// so that no waiting caller misses the returned thread...				
		boolean empty = stack_.empty();
		
		stack_.push (thread);
		debugPrint("put(" + thread.getName() + ")");
		
		if (empty)
			this.notifyAll();
	}

	
		
	
	/** Prints the contents of the collection */
	protected synchronized void printSnapshot ()
	{
		if (Debug.doDebug(2)) {  			
			Debug.println(2,"  ThreadPool Statistics    ");
			
			int iterations = stack_.size();
			   
			Debug.println(2,"  ThreadPool Contents    #threads="+iterations);

			int index=0;
			if (index < iterations) 			
			for (Enumeration e = stack_.elements();  e.hasMoreElements();)
			{
				 ExecutionThread thread = (ExecutionThread) e.nextElement();
				 Debug.println(2,"  \t "+(index++)+"  "+thread);
			}			    
 		}		 		
	}

	
	
	// ##############################################################################
	// ### Private Members and Methods of the Class ...  
	// ##############################################################################

    /**
     * A vector representing a stack for ExecutionThread objects for which to reserve
     * time slices for execution of particular operations.
     * @see ExecutionThread */
    private Stack stack_ = new Stack();

    
	/** Prints the specified error message. */    
	private void errorPrint (String s)
	{
		Debug.println(1, "DMTR.auto.ThreadPool->  (SIZE=" + stack_.size() + ") " + s);
	}	

	/** Prints the specified debugging message. */    
	private void debugPrint (String s)
	{
		if(Debug.doDebug(6)) 
		{
			Debug.println(6, "DMTR.auto.ThreadPool->  (SIZE=" + stack_.size() + ") " + s + "\n"); 
			printSnapshot();
		}
		else
		{ 
			Debug.println(6, "DMTR.auto.ThreadPool->  (SIZE=" + stack_.size() + ") " + s);
		}
	}
    
}
