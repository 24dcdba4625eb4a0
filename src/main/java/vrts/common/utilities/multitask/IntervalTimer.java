package vrts.common.utilities.multitask;

import vrts.common.utilities.Debug;

/**
 * An activity cycle, which provides an interval within which an activity is executed. An IntervalListener
 * registers with this class, and is notified when an activity should begin. 
 * <p>
 * This class sleeps for the current interval. When this waking time arrives, it calls the
 * listener's startRecurringActivity() method.
 * <p>
 * While the activity is still in progress after the interval, the timer keeps sleeping in growing
 * quanta and expands the interval accordingly, until recurrenceActivityFinished() is invoked.
 * Cycles do not overlap.
 * <p>
 * Once activities finish faster again, the interval is shrunk towards the recent average
 * execution time, but never below the initial interval.
 * <p>
 * NOTE: The initial interval is at least 1 second.
 * <p>
 * START UP:
 * After creating, an IntervalTimer can be started by calling its start() method. 
 * The timer sleeps 5 seconds before invoking the first cycle.
 */
public class IntervalTimer extends Thread implements Constants 
{
    /**
     * Fixed at construction. resetInterval() restores both the current interval and the floor from
     * this value.
     */
    private final long origInterval_;         // first resting interval after construction
    /**
     * The floor for shrinking in recurrenceActivityFinished(). Only setInterval() and
     * resetInterval() change it.
     */
    private long initialInterval_;  // lowest allowable interval_

    /**
     * Volatile because the timer thread grows it while recurrenceActivityFinished(), called on
     * another thread, shrinks it.
     */
    private volatile long interval_;           // The current interval between cycles.
    private long intervalCounter_ = 0; // a countre of interval cycles (start at 0)

   // to trigger the listener's notification
   private IntervalListener listener;   // uses this to notify when time to start an activity

    // for adaptive statistical tracking of elapsed time
    private long startActivity;   // informationen used to compare and calculate elapsed times.
    private volatile boolean activity_in_progress = false;
    /**
     * A ring buffer of the last SAMPLE_SIZE elapsed times, filled in slot order 0, 1, 2, then
     * overwritten from 0.
     */
    private long[] sample;        // info needed to keep a sample array. 
    private int sample_index = 0;
    private final static int SAMPLE_SIZE = 3; // keep track of only the last 3 elapsed times

    
    /**
     *  The timer notifies the listener when time for the next activity. This Listener is
     *  also sent a signal when this timer has found that the previous activity has finished.
     * @param listen whom to notify when activity
     * @param default_cycle_timer (milliseconds) interval between cycles.
     *
     */
    public IntervalTimer(IntervalListener listen, long default_cycle_timer) {   
        this.listener = listen;
        // interval cannot be less than 1 second
        this.origInterval_ =this.initialInterval_ = Math.max( 1*1000, default_cycle_timer);
        this.interval_ =  this.initialInterval_;

        if (Debug.doDebug(3)) {
           debugPrint("Initializing with a interval of " + default_cycle_timer + "ms");
        }

        // allocate data structures for maintaining sample information.
        this.sample  = new long[ SAMPLE_SIZE ];
        // initalize all stored sample times were to 0
        for (int i = 0; i < SAMPLE_SIZE; i++) {
            this.sample[i]  = 0;
        }
    }

    /**
     * Start sending signals to the listener. If the timer is
     * already enabled, this method simply returns.  Otherwise,
     * this enables the timer, and the first time starts the
     * listener notification thread.
     */
    public void start() {
        if (is_enabled) {
            if (Debug.doDebug(3)) {
                debugPrint("start(): Timer is already running.");
            }
        } else {
           if (Debug.doDebug(3)) {
               debugPrint("Starting timer...");
           }
           is_enabled = true;
           // A Thread can be started only once. After stopTimer(), start() merely re-enables the
           // loop that is already running.
           if (getState() == State.NEW) {
               super.start();   // the notification thread keeps running after stopTimer()
           }
        }
    }

    /**
     * Stop sending signals to the listener. If the timer is
     * already disabled, this method simply returns. Otherwise,
     * it disables the timer; the notification thread itself
     * keeps running.
     */
    public void stopTimer() {
        if (!is_enabled) {
            if (Debug.doDebug(3)) {
                debugPrint("stop(): Timer is already stopped.");
            }
        } else {
            if (Debug.doDebug(3)) {
                debugPrint("Stopping timer in interval #" + intervalCounter_ +"...");
            }
            // Clearing this releases run() from its monitoring loop, so the timer does not keep
            // waiting on a stopped cycle.
            activity_in_progress = false;   // TODO: DECIDE - FORCE A START?
            is_enabled = false;
        }
    }

    /**
     * Volatile because the timer thread polls it while start() and stopTimer() run on other
     * threads.
     */
    private volatile boolean is_enabled = false;  // true when start called, false when stop called.

    /**
     * This continually alternates between conditions of notifying and sleeping.
     * Each sleep lasts the current interval. While the listener's activity is
     * still in progress, the timer keeps waiting and expands the interval, so
     * cycles do not overlap.
     */
    public void run() {

        int quanta = 1;
        long new_interval;

        // sleep for 5 seconds before doing the first cycle
        try {
            if (Debug.doDebug(3)) {
               debugPrint("Sleeping 5 seconds before starting first cycle...");
            }            
            // If this sleep is interrupted, the first cycle starts early.
            sleep(5*1000);
        } catch ( InterruptedException ie ) {
            if (Debug.doDebug(3)) {
                debugPrint("InterruptedException occurred during 5 second pre-start sleep.");
            }
        }

        // RUN FOREVER: cycles are only triggered while the timer is enabled.
        while ( true ) {

            // notify listener --start activity
            if (is_enabled) {
               startActivity = System.currentTimeMillis();
               intervalCounter_++;   // another interval  
               // This is set before notifying the listener. If the listener finishes and calls
               // back before startRecurringActivity() returns, the callback's clear is not
               // overwritten.
               activity_in_progress = true;      // want it to monitor it 
               if (Debug.doDebug(3)) {
                  debugPrint("<ALARM>  Interval #" + intervalCounter_ + "  Sending signal to start activity now...");
               }
               // The listener is called on the timer thread. The interval sleep starts only after
               // this call returns.
               listener.startRecurringActivity();           // notify
            }

            // sleep for the current interval
            try {
                if ( is_enabled && Debug.doDebug(3)) {
                    debugPrint("Sleeping until time to trigger next cycle: "+ interval_ + " milliseconds...");
                }
                // While disabled, the thread still sleeps one interval per loop and never exits.
                Thread.sleep( interval_ );
            } catch (InterruptedException ie) {
                if (Debug.doDebug(3)) {
                    debugPrint("run(): InterruptedException occurred before cycle started. ADD CODE to handle? ");
                }
            }

            // keep 'monitoring' and grow the INTERVAL time until this
            // activity finishes, periodically waking
            quanta = 1;   // each cycle's expansion starts from the first quantum
            // Each wake adds a growing quantum: 400, 600, 800 ms and so on. With an interval of
            // 1000 ms, a long activity makes it 1400, then 2000, then 2800 ms.
            while (activity_in_progress && is_enabled )  {
                quanta++;    // quanta (size of cycle) increases by 1 for each monitoring 
                // The long literal keeps the product in long arithmetic.
                new_interval =  200L * quanta;  // 0.2 seconds per quantum, in ms

                // adjust the interval_
                interval_ += new_interval;
                listener.printSystemState();
                if (Debug.doDebug(3)) {
                    debugPrint("activity still in progress; expanding interval to " + interval_ + " ms.");
                }

                try {   
                    Thread.sleep( new_interval );
                } catch (InterruptedException ie) {
                    if (Debug.doDebug(3)) {
                        debugPrint("run(): InterruptedException occurred. ADD CODE to handle? ");
                    }
                }
            }
        }
    }
   

    /**
     * Call back for the Listener we called, to indicate that it is finished.
     * Records the elapsed time, shrinks the interval if it is much larger than
     * the recent average, and notifies the listener that the cycle has finished.
     */
    public void recurrenceActivityFinished() {
        long stop = System.currentTimeMillis();        
        if (Debug.doDebug(3)){
            debugPrint("START=" + startActivity + "    STOP=" + stop);
        }
        long elapsed = (stop - startActivity);

        // The index wraps before the write, so it always stays within 0..SAMPLE_SIZE-1 when used.
        if ( sample_index == SAMPLE_SIZE )  // wrap around
            sample_index = 0;
        sample[ sample_index ] =  elapsed;
        sample_index++;  // ready for next call
            // The first min(intervalCounter_, 3) slots are exactly the filled ones. For example,
            // 900, 1200 and 1500 ms average to 1200 ms.
            long average = getRecentAverage();
            if (Debug.doDebug(3)){
                debugPrint( "(AVERAGE="+average+") (ELAPSED="+elapsed+") Activity Finished.");
            }
            if ( Debug.doDebug(2) ) {
                debugPrint(2,"Printing Statistics... \n"+ getStatistics() );
            }
            
            // interval_ has grown above the resting interval_
            if (  (initialInterval_ < interval_)
                      &&  ((average + 200L) < interval_ )) { //  too big for recent average

                // halve the difference between the average elapsed time and the working interval
                // this will be a rough guess to resize the data.
                interval_ -= ((interval_-average)/2);
                // For example, with an interval of 3000 ms and an average of 1200 ms, the interval
                // becomes 3000 - 900 = 2100 ms. With a floor of 2500 ms it becomes 2500 ms
                // instead.
                interval_ = Math.max( interval_, initialInterval_ );  // don't go below the resting interval
                if (Debug.doDebug(3)){
                   debugPrint("(AVERAGE="+average+"ms)  Decreasing interval to " + interval_ + " ms.");
                }
                //  TODO:  can we reuse the remaining sleep time?  
            }
        // This is cleared only after the interval is adjusted. The monitoring loop stops at its
        // next check, at most one quantum later.
        activity_in_progress = false;   // signal that activity has finished 
        if (Debug.doDebug(3)){
           debugPrint("Notifying IntervalListener that the cycle has finished...");    
        }
        listener.recurrenceActivityFinished(intervalCounter_);   // pass the cycle interval count
    }

    /**
     * Return the number of samples over which average execution time is calculated for recurrences
     *
     * @return int the number of samples
     * @see getRecentAverage
     */
    public int getAverageSampleSize() {
        // Before the third cycle fewer samples exist. At a count of 0 this returns 0, and
        // getRecentAverage() falls back to 1000 ms.
        if ( intervalCounter_ < SAMPLE_SIZE ) {
            return (int) intervalCounter_;
        } else {
            return SAMPLE_SIZE;
        }
    }

    /**
     * Return the average elapsed execution time of recurrences
     * for the most recent samples of this timer.
     * @return the average elapsed time in ms.
     * @see getAverageSampleSize
     */
    public long getRecentAverage() {
        long total = 0;
        int sample_size = getAverageSampleSize();
        if (sample_size <= 0) {
            errorPrint("getRecentAverage(): ERROR sample_size is not positive: " + sample_size);
            // For example, calling setInterval() before any cycle compares the request against
            // 1000 ms.
            return 1000;
        }
        for (int i = 0; i < sample_size; i++) {
            total += sample[i];
        }
        // Integer division truncates: samples of 1000 and 1001 ms average to 1000 ms.
        return (total / sample_size);
    }

    /**
     * Return the going, non-resting, interval between
     * the end of one and the beginning of another.
     *
     * @return the current interval, in millisconds
     */
    public long getCurrentInterval() {
        return interval_;
    }

    /**
     * Return the interval created upon construction
     * (the requested interval, but at least 1 second).
     *
     * @return the original interval, in millisconds
     */
    public long getOriginalInterval() {
        return origInterval_;
    }


    /**
     * Set specified interval between recurring collections.
     * <p>
     * The requested interval is rejected if it is shorter than the
     * recent average execution time of the recurrences; the
     * Exception message explains the rejection.
     * <p>
     * Otherwise the timer immediately switches to the specified
     * interval, which also becomes the lowest allowable interval.
     *
     * @param time - the time to wait between recurrences.
     * @exception IllegalArgumentException - the specified interval is rejected
     */
    public void setInterval(long time)
        throws IllegalArgumentException {
        long average = getRecentAverage();
        // For example, with an average of 1200 ms, a request of 1000 ms is rejected. Unlike in the
        // constructor, no 1-second floor is applied here.
        if ( time < average ) {
            // TODO:  improve estimate by allowing a buffer around this
            String msg = "Interval of " + time + "ms is too short, given the "
            + " recent avg exec time of "+ average + "ms.";
            if (Debug.doDebug(3)) {
               debugPrint("setInterval("+time+"): REJECTED -  " + msg);
            }
            throw new IllegalArgumentException(msg);  // cannot alter the time
        } 
        if (Debug.doDebug(3)) {
           debugPrint("setInterval("+time+")");
        }
        // The accepted value also becomes the shrink floor. origInterval_ stays unchanged, so
        // resetInterval() can undo this.
        this.initialInterval_ = time;
        this.interval_ = time;
    }


    /**
     * Reset the current and the lowest allowable interval to the
     * interval which was set in the constructor.
     */
    public void resetInterval() {
        if (Debug.doDebug(3)) {
            debugPrint("resetInterval(): resetting interval to " +  origInterval_);
        }
        interval_ = origInterval_;
        initialInterval_ = origInterval_;
    }

    /**
     * Return the statistics of this instance as a String.
     *  <p>
     * The statistics are printed on separate labeled lines.
     *
     * @return String statistics for this timer.
     */
    public String getStatistics() {
        StringBuffer lotsOfStats = new StringBuffer( 100 );
        lotsOfStats.append(" IntervalTimer STATISTICS: ");
        lotsOfStats.append("\n   initial interval (ms): ");
        lotsOfStats.append(initialInterval_);
        lotsOfStats.append("\n   current interval (ms): ");
        lotsOfStats.append(interval_);
        lotsOfStats.append("\n   average exec time (ms) for past ");
        lotsOfStats.append(getAverageSampleSize());
        lotsOfStats.append(" cycles: ");
        lotsOfStats.append(getRecentAverage());
        lotsOfStats.append("\n   current cycle count:   ");
        lotsOfStats.append(intervalCounter_);
        return lotsOfStats.toString();
    }


    /**
     * Print error message through Debug, prefixed with
     * the name of this class.
     */
    private void errorPrint(String msg) {
        debugPrint(1, msg);
    }

    /**
     * Print debugging message through Debug, prefixed with
     * the name of this class.
     */
    private void debugPrint(String msg) {
        debugPrint(3, msg);
    }

    /**
     * Print message of the given debug level through Debug, prefixed with
     * the name of this class and the current interval.
     */
    private void debugPrint(int type, String msg) {
        // The cycle count and current interval in the prefix let log lines be matched to their
        // cycle.
        Debug.println(type,"DMTR.auto.IntervalTimer-> (INTERVAL #"+intervalCounter_+"|"+interval_+"ms) " + msg);
    }

}
