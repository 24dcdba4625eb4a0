package vrts.common.utilities.multitask;

import vrts.common.utilities.Debug;

/**
 * Runnable class that provides an Thread which can run an
 * OperationDefinition - in its own system thread.
 *  <p>
 * Users of this class must instantiate it, providing a link to the
 * pool in which it is registered. Initially, at least, the thread
 * object is inactive (not actually running).
 *  <p>
 * When work is assigned - via a call to assignJob() - the
 * ExecutionThread is ready for start() to be called upon it.
 *  <p>
 * This object can only do one thing at a time.
 * <p>
 * The Runnable interface requires it to implement 
 * public void run().
 *
 * @see ThreadPool
 * @see ThreadListener
 */
class ExecutionThread implements Runnable, Constants
{

    // provide a new, unique name counter
    protected static int thread_counter = 1;  // first one will be "1"

    // NON-STATIC VARIABLES (PRIVATE, READ-ONLY)
    private ThreadPool    threadPool_;
    private Thread        myThread_;

    // LIFETIME VARIABLES
    private int operationCounter_ = 0;
    private String name_ = ("ExecutionThread-"+thread_counter++);

    // ALLOCATED FOR SINGLE JOB
    private OperationExecutor operationExecutor_;    // the entity that does the work
    private OperationDefinition operationDefinition_;   // data on what is to be done
    private ThreadListener threadListener_;  // who to notify when done


    /**
     * Construct a new ExecutionThread that will operate within
     * the ThreadPool, to perform work assigned by assignJob().
     * When new work for this ExecutionThread  is available, there must be
     * a call to assignJob, after which time the work is initiated
     * with a call to the start() method.
     *  <p>
     * Upon completion, the ExecutionThread puts itself back into the
     * Threadpool.
     *
     * @param threadpool - the pool to be responsible to.
     * @param operator - the entity that executes the operations.
     * @see ExecutionThread#assignJob(OperationDefinition,ThreadListener)
     * @see ExecutionThread#start()
     * @see ThreadPool
     */
    public ExecutionThread(ThreadPool threadpool,OperationExecutor operator) {
        this.threadPool_ = threadpool;           // remember who to report to when finished
        this.operationExecutor_ = operator;  // remember who to call
        if (operator == null) {
             errorPrint("<constructor>: ERROR - null OperationExecutor argument.");
        }
    }

    /**
     * Set the OperationDefinition data and the operation listener 
     *
     * @param def contains the information for the assigned work.
     * @param listener is the entity that will know when the work is finished.
     * @see OperationDefinition
     * @see ThreadListener
     */
    void assignJob(OperationDefinition def, ThreadListener listener) {
        if ( def == null || listener == null ) {
            errorPrint("assignJob(): ERROR - null job argument(s).");
        } else {
            if (Debug.doDebug(6)) {
                debugPrint("assignJob(): DEFINITION=" + def + " OPERATOR=" + operationExecutor_);
            }
            this.operationDefinition_ = def;
            this.threadListener_ = listener;
        }
    }

    /**
     * Start the job: create a thread to execute the work specified
     * by the ThreadExecution object (or "this").
     *  <p>
     * If the job is already running, then no new thread is started.
     */
    public void start() {
        if ( this.myThread_ == null ) {
            operationCounter_++;
            if (Debug.doDebug(6)) {
                debugPrint("start(): Starting job#" + operationCounter_ + ": DEFINITION=" + operationDefinition_ + " OPERATOR=" + operationExecutor_);
            }
            String thread_name = toString()+ " (DEF=" + operationDefinition_ +")";
            this.myThread_ = new Thread( this, thread_name);  // create a thread to run self
            this.myThread_.start();
        } else {
            errorPrint("start(): ERROR - job already in progress.");
        }
    }

    /**
     * Release the reference to the running thread; a job that is
     * in progress is not interrupted.
     */
    public void stop() {
        if (Debug.doDebug(6)) {
            debugPrint("stop()");
        }
        this.myThread_ = null;
    }


    /**
     * Execute the operation.
     * <p>
     * The assignJob method must have been executed before this
     * method is called.
     * <p>
     * It runs the operationExecutor to execute the operation.
     * When it is finished, it notifies its listener that the operation
     * is complete, then puts itself back in the threadpool.
     * 
     */
    public void run() {

        if ((operationDefinition_ == null) || (operationExecutor_ == null) || (threadListener_ == null)) {
            errorPrint("run(): ERROR - null job argument(s); aborting.");
            return;
        } 

        Object resultFromProcessed = null;

        if (Debug.doDebug(6)) {
            debugPrint("run():  Executing DEFINITION=" + operationDefinition_ + " OPERATOR=" + operationExecutor_ + "...");
        }
        try {
            resultFromProcessed = operationExecutor_.execute(operationDefinition_);
        } catch (Exception e) {
            e.printStackTrace(vrts.common.utilities.Debug.out);
            errorPrint("run():  WARNING - operationExecutor_.execute() threw Exception: " + e);
            threadListener_.threadEventFinished(new RecurrenceEvent(this, operationDefinition_, e));   // report the failure, so the cycle can end
            if ( threadPool_ != null ) {
                threadPool_.put(this);   // hand the thread back
            }
            return;
        } catch (Error er) {
            er.printStackTrace(vrts.common.utilities.Debug.out);
            errorPrint("run():  WARNING - operationExecutor_.execute() threw Error");
            threadListener_.threadEventFinished(new RecurrenceEvent(this, operationDefinition_, er));   // report the failure, so the cycle can end
            if ( threadPool_ != null ) {
                threadPool_.put(this);   // hand the thread back
            }
            return;
        }

        // report result to listener 
        RecurrenceEvent event = new RecurrenceEvent(this, operationDefinition_, resultFromProcessed);
        
        if (Debug.doDebug(6)) {
            debugPrint("run():  Sending results to listener.  DEFINITION: " + operationDefinition_ + "  RESULTS: " + resultFromProcessed);
        }
        threadListener_.threadEventFinished(  event );

        // clean up (this holds in case of multiuse)
        if (Debug.doDebug(6)) {
            debugPrint("run():  Cleaning up...");
        }
        threadListener_ = null;  // allow it to be GC'd  
        operationDefinition_ = null;   // allow it to be GC'd

        // check out for re-use
        if ( threadPool_ != null ) {
            threadPool_.put(this);   // hand the thread back
        } else {
            errorPrint("run():  ERROR - Unable to retire thread; NULL ThreadPool.");
        }
    }


    /**
     * Return the name of this ExecutionThread.  
     *
     * @return String a simple user-readable name.
     */
    public String getName() { return name_; }

    /**
     * Self-documentation
     * @return name.
     */
    public String toString() {
        return name_+ "(JOBS=" + operationCounter_ + ")";
    }

    /**
     * Print error message through Debug, prefixed with
     * the name of this class and this thread.
     * 
     * @param msg error.
     */
    private void errorPrint(String msg) {
        Debug.println(1, "DMTR.auto.ExecutionThread->" + toString() +" " + msg);
    }

    /**
     * Print debugging message through Debug, prefixed with
     * the name of this class and this thread.
     * 
     * @param msg debug message.
     */
    private void debugPrint(String msg) {
        Debug.println(6, "DMTR.auto.ExecutionThread->" + toString() +" " + msg);    
    }


}
