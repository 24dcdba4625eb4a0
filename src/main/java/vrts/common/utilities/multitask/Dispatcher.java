package vrts.common.utilities.multitask;

import java.util.EmptyStackException;

import vrts.common.utilities.Debug;

/**
 * Dispatches OperationDefinitions to threads from the ThreadPool,
 * until no more can be sent.
 * <p>
 * Each ExecutionThread runs one operation, notifies this Dispatcher
 * (as its ThreadListener) when it is finished, and then returns itself
 * to the ThreadPool. The Dispatcher forwards each RecurrenceEvent to the
 * attached RecurrenceListener.
 * <p>
 * USAGE: When an instance of this class runs once, all waiting
 *     operations are started and the dispatching thread ends.
 *     A later call to start() begins a new cycle.
 */
class Dispatcher implements Runnable, ThreadListener, Constants
{
    
    // references to external classes used by this one
    private RecurrenceSet recurrenceSet_;
    private ThreadPool    threadPool_;
    private RecurrenceListener recurrenceListener_;

    // FLAGS and COUNTERS -for status and debugging
    private volatile boolean running_ = false;
    private int cycleCounter_;

    /**
     * A null value means no cycle is in progress. Volatile because start() and stop() write it on
     * the caller's thread while the dispatching thread reads it to learn whether it still owns the
     * current cycle.
     */
    private volatile Thread myThread_;

    /**
     * Construct a new Dispatcher that will dispatch operations
     * from the specified RecurrenceSet out to Threads from
     * the specified ThreadPool.
     *   <p>
     *   The ThreadPool must have been instantiated
     *   with an operator (a class that implements the 
     *   OperationExecutor inteface).
     *   <p> 
     *   The arguments must not be null.
     *
     * @param pool the threadPool at this manager's disposal; NOT null.
     * @param set set of all definitions to schedule; NOT null.
     * @param listener requesting event handler for recurrences NOT null.
     */

    public Dispatcher(ThreadPool pool, RecurrenceSet set,RecurrenceListener listener) {
        // Null arguments are only reported; construction still goes ahead and assigns the fields
        // as given.
        if ((pool == null) || (set == null) || (listener == null)) {
            errorPrint("<constructor>():  ERROR - null arguments.");
        }
        this.threadPool_ = pool;
        this.recurrenceSet_ = set;
        this.recurrenceListener_ = listener;
        this.cycleCounter_ = 0;
    }

    /**
     * Start a new cycle of dispatching operations to Threads from the
     * ThreadPool.  If the Dispatcher's Thread is already running, then
     * this method will be ignored.
     */
    public void start() {
        // Only one cycle at a time: run() and stop() clear myThread_, which lets a later start()
        // begin the next cycle.
        if ( this.myThread_ == null ) {
            this.cycleCounter_++;
            this.running_ = true; 
            if (Debug.doDebug(3)) {
                debugPrint("start(): Starting cycle#" + cycleCounter_ + "...");
            }
            this.myThread_ = new Thread( this, "Dispatcher-Cycle#" + cycleCounter_ );
            this.myThread_.start();
        } else {
            if (Debug.doDebug(3)) {
                debugPrint("start(): ERROR - cycle " + cycleCounter_ + " already in progress.");               
            }
        }
    }


    /**
     * Stop the process of dispatching operations to Threads from
     * the ThreadPool.
     *  <p>
     * Note: this method is ignored if the Dispatcher is not running.
     */
    public void stop() {
        if (!this.running_ || this.myThread_ == null) {
            if (Debug.doDebug(3)) {
                debugPrint("stop(): Already stopped.");
            }
        } else {
            if (Debug.doDebug(3)) {
                debugPrint("Stopping...");
            }
            this.running_ = false;
            // Clearing the owner makes the old dispatching thread leave at its next check. A
            // start() made right after this may launch a new cycle while the old thread is still
            // winding down.
            this.myThread_ = null;
            this.recurrenceSet_.printSystemState();
        }
    }


    /**
     * Start sending OperationDefinitions from the RecurrenceSet out to
     * Threads in the ThreadPool.
     * <p>
     * PRECONDITIONS:  the caller must have called
     *    start() instead of calling this method
     *    on this Dispatcher object's Thread.
     */ 
    public void run() {

        boolean execution_allowed = true;
        ExecutionThread thread2dispatch;

        // RUN UNTIL:   they are all running or stop() has been called
        while (this.running_  &&  execution_allowed) {   // there are more operations

            thread2dispatch = threadPool_.get();
            // LOOP UNTIL:   a thread is ready or stop() has been called
            while ((thread2dispatch == null) && (this.myThread_ == Thread.currentThread())) {  // no thread available
                try {
                    // Polls the pool every 100 ms. An interrupt only cuts the wait short, and the
                    // finally block always retries the pool.
                    Thread.currentThread().sleep(100);  // suspend self
                } catch (InterruptedException ie) {
                } finally {
                    thread2dispatch = threadPool_.get();
                }
            }
            // thread2dispatch can still be null here if stop() came before any pool thread became
            // free.
            if (this.myThread_ != Thread.currentThread()) {   // stopped, maybe started anew
                threadPool_.put(thread2dispatch);  // return the thread, if any, to the ThreadPool
                return;
            }

            // get operation from queue
            OperationDefinition definition2dispatch;
            try {
                // An EmptyStackException is the normal signal that no definition is waiting. It is
                // not an error.
                definition2dispatch = recurrenceSet_.getNextWaitingDefinition();
            } catch (EmptyStackException ese) {
                // nothing left to dispatch - normal termination
                execution_allowed = false;    // all have been dispatched
               if (Debug.doDebug(3)) {
                    debugPrint("Cycle # " + cycleCounter_ +":  All operations have been started.");
               }
               recurrenceSet_.printSystemState();
               // Both flags are cleared so that the next start() is accepted as a new cycle. The
               // unused pool thread is handed back.
               this.running_ = false;
               this.myThread_ = null;
                threadPool_.put(thread2dispatch);  // return the thread to the ThreadPool
                return;
            }

            if (Debug.doDebug(3)) {
                debugPrint("Starting THREAD " + thread2dispatch.getName() + "  to exec OP-DEFINITION=" + definition2dispatch + " ..." );
            }
            // Passing this Dispatcher as listener makes the thread report completion through
            // threadEventFinished().
            thread2dispatch.assignJob(definition2dispatch, this);   
            thread2dispatch.start();  // run until finished; return to ThreadPool
        } // end-while-there-are-more-operations

    }

    /**
     * Part of ThreadListener interface, notifies the dispatcher that a operation
     * has just finished.
     * <p>
     * The definition is handed back to the RecurrenceSet and the event is
     * forwarded to the RecurrenceListener.
     *
     * @param event describes the operation that just finished running.
     */
    public void threadEventFinished( RecurrenceEvent event ) {
        if (Debug.doDebug(3)) {
            debugPrint("threadEventFinished(): " + Thread.currentThread().getName() + "  " + event );
        }
        // The definition goes back to the RecurrenceSet before the listener hears of the event.
        recurrenceSet_.putFinished(event.operationDefinition_);
        recurrenceListener_.recurrenceEventFinished( event );
    }
   



    /**
     * Print error message through Debug, prefixed with
     * the name of this class.
     */
    private void errorPrint(String msg) {
        Debug.println(1, "DMTR.auto.Dispatcher-> " + msg);
    }
    /**
     * Print debugging message through Debug, prefixed with
     * the name of this class.
     */
    private void debugPrint(String msg) {
        Debug.println(3, "DMTR.auto.Dispatcher-> " + msg);
    }


}
