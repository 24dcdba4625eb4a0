/*
 * Checks a recurrence system from the outside by running Def operations through Executor and
 * hearing each result and each finished cycle through one shared listener. The listener writes
 * events_ and cycles_ under the test instance's monitor and wakes nextCycle, which blocks until
 * the cycle count rises and then returns a copy of what was heard. The tests check which
 * definitions a cycle ran and on which threads, interval rules, a restarted IntervalTimer and a
 * restarted Dispatcher. tearDown stops whatever system start last built.
 */
package vrts.common.utilities.multitask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Runs a RecurrenceSystem as its callers do: definitions added to a
 * started system, cycles heard through a RecurrenceListener.
 */
public class RecurrenceSystemTest
{
    /** A named operation that sleeps, then answers or throws. */
    static class Def implements OperationDefinition
    {
        final String name_;
        final long sleep_;
        /**
         * Volatile because the test thread sets it while pool threads decrement it; with 1 the
         * first run throws and later runs answer.
         */
        volatile int failures_;   // runs left that throw

        Def(String name, long sleep) { name_ = name; sleep_ = sleep; }
        /**
         * The copy starts with failures_ at zero, so pending throws are not carried over.
         */
        public OperationDefinition cloneIt() { return new Def(name_, sleep_); }
        public String toString() { return name_; }
    }

    /** Runs a Def; the result names the definition and the thread. */
    static class Executor implements OperationExecutor
    {
        public OperationExecutor cloneIt() { return new Executor(); }
        /**
         * Sleeps before the failure check, so a throwing run still takes its full time; the answer
         * has the form name@thread, which names() cuts back to the name.
         */
        public Object execute(OperationDefinition d) throws Exception {
            Def def = (Def) d;
            Thread.sleep(def.sleep_);
            if (def.failures_ > 0) {
                def.failures_--;
                throw new IllegalStateException(def.name_ + " failed");
            }
            return def.name_ + "@" + Thread.currentThread().getName();
        }
    }

    /**
     * Both fields are written on listener threads and read by the test thread, so every access
     * holds the test instance's monitor.
     */
    private final List events_ = new ArrayList();
    private int cycles_ = 0;
    private RecurrenceSystem system_;

    private final RecurrenceListener listener_ = new RecurrenceListener() {
        public void recurrenceEventFinished(RecurrenceEvent event) {
            synchronized (RecurrenceSystemTest.this) {
                events_.add(event.getResult());
            }
        }
        public void recurrenceActivityFinished(long msecs) {
            synchronized (RecurrenceSystemTest.this) {
                cycles_++;
                RecurrenceSystemTest.this.notifyAll();
            }
        }
    };

    private RecurrenceSystem start(Def[] defs) {
        // The 1000 here is the starting interval in milliseconds, which resetInterval returns to
        // in setIntervalBelowAverageRunTimeIsRefused.
        system_ = new RecurrenceSystem(listener_, 1000, new Executor(), 0);
        for (int i = 0; i < defs.length; i++) {
            system_.add(defs[i]);
        }
        system_.start();
        return system_;
    }

    /** Wait for the next cycle to end; return the results it reported. */
    private List nextCycle() throws InterruptedException {
        synchronized (this) {
            // Clearing first keeps results from earlier cycles out of the returned list.
            events_.clear();
            int target = cycles_ + 1;
            long end = System.currentTimeMillis() + 15000;
            // Looping guards against spurious wakeups; the check on left comes before wait because
            // wait(0) would wait with no timeout, and fail throws so it is never reached.
            while (cycles_ < target) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    fail("no cycle ended; results so far: " + events_);
                }
                wait(left);
            }
        }
        Thread.sleep(300);   // the last result of a cycle is heard just after its end
        synchronized (this) {
            // A copy, so results heard later do not change the list the caller checks.
            return new ArrayList(events_);
        }
    }

    /**
     * Example: results "A@t1" and an exception whose text has no '@' give "A" and the exception's
     * whole text, joined by a space.
     */
    private static String names(List results) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < results.size(); i++) {
            String r = String.valueOf(results.get(i));
            buf.append(r.indexOf('@') < 0 ? r : r.substring(0, r.indexOf('@'))).append(' ');
        }
        return buf.toString().trim();
    }

    @After
    public void tearDown() {
        if (system_ != null) {
            system_.stop();
        }
    }

    @Test
    public void cycleRunsEveryDefinitionOnPoolThreadsEvenAfterOneThrows() throws Exception {
        Def a = new Def("A", 50);
        Def b = new Def("B", 50);
        b.failures_ = 1;
        start(new Def[] { a, b });

        List first = nextCycle();
        assertEquals(2, first.size());
        // The check looks for the pool's thread-name prefix anywhere in the printed list, so
        // result order does not matter.
        assertTrue("A runs on a pool thread: " + first, first.toString().indexOf("A@ExecutionThread-") >= 0);
        assertTrue("the failure is reported: " + first,
            first.get(0) instanceof IllegalStateException || first.get(1) instanceof IllegalStateException);

        // the throw did not stop the system: the next cycle runs both again
        List second = nextCycle();
        assertEquals(2, second.size());
        assertTrue(second.toString(), names(second).equals("A B") || names(second).equals("B A"));

        // The pause lets a result already under way arrive before the clear; the following 2500 ms
        // spans more than two 1000 ms intervals, so any further cycle would show up.
        system_.stop();
        Thread.sleep(300);
        synchronized (this) {
            events_.clear();
        }
        Thread.sleep(2500);
        synchronized (this) {
            assertEquals("no cycle after stop()", 0, events_.size());
        }
    }

    @Test
    public void disabledDefinitionIsSkippedUntilEnabledAndRemovedOneStops() throws Exception {
        Def a = new Def("A", 0);
        Def b = new Def("B", 0);
        start(new Def[] { a, b });
        nextCycle();

        // With B disabled the next cycle reports only A; enabling it again brings both back.
        system_.setEnabled(b, false);
        assertEquals("A", names(nextCycle()));

        system_.setEnabled(b, true);
        List both = nextCycle();
        assertTrue(both.toString(), names(both).equals("A B") || names(both).equals("B A"));

        system_.remove(a);
        assertEquals("B", names(nextCycle()));
    }

    @Test
    public void setIntervalBelowAverageRunTimeIsRefused() throws Exception {
        // A 400 ms run makes the average run time about 400 ms after one cycle, so a 100 ms
        // interval must be refused and the current one stays at or above 1000.
        start(new Def[] { new Def("A", 400) });
        nextCycle();

        try {
            system_.setInterval(100);
            fail("100ms accepted with an average run time of " + system_.getAverageInterval() + "ms");
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(system_.getCurrentInterval() >= 1000);

        system_.setInterval(1500);
        assertEquals(1500, system_.getCurrentInterval());
        system_.resetInterval();
        assertEquals(1000, system_.getCurrentInterval());
    }

    @Test
    public void restartedTimerExpandsEachOverlongCycleFromTheFirstQuantum() throws Exception {
        final List firstExpansions = new ArrayList();   // each cycle's interval after its first expansion
        final IntervalTimer[] timer = new IntervalTimer[1];
        // Each cycle's activity takes 1800 ms against a 1000 ms interval, and printSystemState
        // records the interval only on its first call per cycle; 1400 for all three means each
        // expansion begins again 400 ms above the reset 1000 instead of growing on from the last
        // cycle.
        timer[0] = new IntervalTimer(new IntervalListener() {
            boolean first_;
            public void startRecurringActivity() {
                timer[0].resetInterval();   // so that every cycle's activity outlasts the interval
                first_ = true;
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(1800);
                        } catch (InterruptedException e) {
                        }
                        timer[0].recurrenceActivityFinished();
                    }
                }.start();
            }
            public void printSystemState() {
                synchronized (firstExpansions) {
                    if (first_) {
                        first_ = false;
                        firstExpansions.add(new Long(timer[0].getCurrentInterval()));
                        firstExpansions.notifyAll();
                    }
                }
            }
            public void recurrenceActivityFinished(long msecs) { }
        }, 1000);
        // Starting, stopping and starting again is the case under test: the second start must
        // behave like the first.
        timer[0].start();
        timer[0].stopTimer();
        timer[0].start();
        synchronized (firstExpansions) {
            long end = System.currentTimeMillis() + 20000;
            // Waits up to 20 seconds for three records, waking at least each second to check the
            // deadline.
            while (firstExpansions.size() < 3 && System.currentTimeMillis() < end) {
                firstExpansions.wait(1000);
            }
        }
        timer[0].stopTimer();
        assertEquals("[1400, 1400, 1400]", firstExpansions.toString());
    }

    @Test
    public void dispatcherStoppedWhileWaitingForAThreadEndsWhenStartedAgain() throws Exception {
        RecurrenceSet set = new RecurrenceSet(null, 0);
        set.add(new Def("A", 4000));
        set.add(new Def("B", 0));
        // One thread only: A holds it for 4000 ms, so B cannot run while the dispatcher is stopped
        // and started.
        Dispatcher dispatcher = new Dispatcher(new ThreadPool(1, new Executor()), set, listener_);
        dispatcher.start();   // A takes the only thread; the dispatcher waits for it to return for B
        Thread.sleep(300);
        dispatcher.stop();
        dispatcher.start();
        Thread.sleep(2000);
        // Passes if no live thread has the name Dispatcher-Cycle#1, the name the test expects the
        // first dispatcher's thread to carry.
        Thread[] threads = Thread.getAllStackTraces().keySet().toArray(new Thread[0]);
        for (int i = 0; i < threads.length; i++) {
            assertTrue("the stopped dispatcher runs on beside the new one",
                !threads[i].getName().equals("Dispatcher-Cycle#1") || !threads[i].isAlive());
        }
    }
}
