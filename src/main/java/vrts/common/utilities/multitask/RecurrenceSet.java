package vrts.common.utilities.multitask;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import vrts.common.utilities.Debug;

/**
  RecurrenceSet keeps track of the items scheduled by the
  IntervalTimer. It tracks items by keeping them on one of five
  different lists:
  <ol>
  <li>toAddList_ - where items to be added to the set are stored
  <li>disabledList_ - where disabled items are stored
  <li>doneList_ - where finished items are stored until they are cycled
  <li>execList_ - executing items are stored until they are finished
  <li>toDoList_ - waiting items must be started
  </ol>
  <BR>
  RecurrenceSet is instantiated and administered by an IntervalTimer.
  */
public class RecurrenceSet implements Constants {
    // For debugging only.
    private static final String   DEBUG_HEADER             = "MULTITASK.RecurrenceSet-> ";
    private static final int      DEBUG_LEVEL_WARNING      = 1;
    /**
     * Shared buffers are reused across calls instead of allocated each time. They are only touched
     * inside synchronized methods.
     */
    private StringBuffer          snapshot_                = new StringBuffer(1000);
    private StringBuffer          contentsBuffer_          = new StringBuffer(1000);
    private IntervalTimer         intervalTimer_;
    private Vector                toAddList_;
    private Vector                toDoList_;
    private Vector                execList_;
    private Vector                doneList_;
    private Vector                disabledList_;
    private Vector[]              allLists_;

	/**
	  RecurrenceSet is instantiated and administered by an IntervalTimer.
	  */
	//--------------------------------------------------
    public RecurrenceSet(IntervalTimer intervalTimer, int initalCapacity) {
        intervalTimer_ = intervalTimer;

        // initialCapacity, min 10
        toDoList_ = new Vector(Math.max(initalCapacity, 10));
        // The smallest starting capacity is 10. For example, 4 gives 10 and 25 gives 25.
        execList_ = new Vector(Math.max(initalCapacity, 10));
        doneList_ = new Vector(Math.max(initalCapacity, 10));
        toAddList_ = new Vector(Math.max(initalCapacity, 10));
        disabledList_ = new Vector(Math.max(initalCapacity, 10));

        // The order of this array is the search order for getItem(def), putFinished() and
        // setAllWaiting(). execList_ comes first, so a finished item is normally found on its
        // expected list and no warning is printed.
        allLists_ = new Vector[] {
            execList_, toDoList_, doneList_, disabledList_, toAddList_,
        };
    }

	/**
	  Used by the IntevalTimer to add an item to the staging list,
	  from which it will be moved to the toDo list during cleanup.
	  */
	//--------------------------------------------------
    public synchronized void add(OperationDefinition def) {
        if (def == null) {
            return;
        }
        // If it's already in the set and marked for removal,
        // unmark it.
        // If it's already in the set otherwise, do nothing.
        // If it's not in the set, add it to toAddList_
        // for subsequent addition.
        SetItem item = getItem(def);

        // getItem() searches every list, execList_ included, so an equal definition is never
        // staged twice.
        if (item != null) {
            if (item.isMarkedForRemoval()) {
                if (Debug.doDebug(3)) {
                    debugPrint("add(): DEFINITION: " + def + " was marked for removal");
                }
                // Clearing the mark keeps an item whose removal was postponed, so putFinished()
                // puts it back on a list instead of dropping it.
                item.setMarkedForRemoval(false);
            } else {
                if (Debug.doDebug(DEBUG_LEVEL_WARNING)) {
                    warningPrint("add(): DEFINITION: " + def + " WARNING - already in set: " + item);
                }
            }
        } else {
            SetItem setItem = new SetItem(def);
            toAddList_.addElement(setItem);
            debugPrintState("add(): DEFINITION: " + def);
        }
    }

	/**
	  Used by the IntervalTimer to remove an item from the list of
	  definitions that are held by the Interval Timer. If the item is
	  on a material list like <i>toDoList_</i> or <i>doneList_</i>,
	  it is removed immediately. If it is currently being executed, it
	  is marked for removal and will be removed from work lists when
	  it's worker thread finishes.
	  */
	//--------------------------------------------------
    public synchronized void remove(OperationDefinition def) throws NoSuchElementException {

        boolean printEnv = Debug.doDebug(3);

        if (printEnv) {
            debugPrint("remove(): DEFINITION: " + def);
        }

        // Null check.
        if (def == null) {
            return;
        }
        // Items that are not running are dropped at once, and the first list that holds the
        // definition ends the search. Only a running item gets the postponed removal below.
        if (removeFromList(toDoList_, def) != null) {
            // No state info here.
            return;
        }
        if (removeFromList(doneList_, def) != null) {
            // No state info here.
            return;
        }
        if (removeFromList(toAddList_, def) != null) {
            // No state info here.
            return;
        }
        if (removeFromList(disabledList_, def) != null) {
            return;
        }

        // Item must be in the execList_
        // getItem() prints state info if
        // debug is on at level 10.
        SetItem item = getItem(execList_, def);
        // Item is in execList_ or an error occured.
        if (item != null) {
            // A second remove() of a running item does nothing more, because the mark is a flag.
            if (item.isMarkedForRemoval()) {
                if (Debug.doDebug(DEBUG_LEVEL_WARNING)) {
                    debugPrint("remove(): WARNING - definition is already marked for removal");
                }
            } else {
                if (printEnv) {
                    debugPrint("remove(): definition is in exec list; postponing");
                }
                // Mark the item for removal during putFinished().
                item.setMarkedForRemoval(true);
            }
        } // if (item != null)
        else {
            String message = "remove(): DEFINITION: " + def + "  " + "ERROR - not found in set.";
            errorPrint(message + "\n" + getContents());
            // Thrown only when the definition is on no list at all. A null definition returns
            // quietly instead.
            throw new NoSuchElementException(message);
        }
    }

	//----------------------------------------------------------------------
    private SetItem removeFromList(Vector list, OperationDefinition def) {
        return removeFromList(list, def, true);
    }


	//----------------------------------------------------------------------
    private SetItem removeFromList(Vector list, OperationDefinition def, boolean logFlag) {

        // A null list is logged and treated as "not found".
        if (list == null) {
            errorPrint("removeFromList(): ERROR - list is null; definition: " + def);
            return null;
        }
        if (list == null) {
            errorPrint("removeFromList(): ERROR - definition is null; list: " + getListName(list));
            return null;
        }

        // Match on each item's definition, not on the item itself.
        SetItem item = null;
        int size = list.size();

        // The size is read once before the loop. A match returns at once, so the removal never
        // shifts an index the loop still reads.
        for (int pos = 0; pos < size; pos++) {
            try {
                item = (SetItem)list.elementAt(pos);

                if ((item != null) && (item.definition != null)) {
                    if (item.definition.equals(def)) {
                        list.removeElementAt(pos);

                        if (logFlag &&
                            (Debug.doDebug(10))) {
                            debugPrintState("removefromList(): " +
                                "DEFINITION: " + def + "  @" +
                                getListName(list) + "[" + pos + "]");
                        }
                        return item;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {}
        }

        // not found;
        return null;
    }

	//----------------------------------------------------------------------
    private boolean setEnabled(Vector list, OperationDefinition def, boolean enabled) {
        // This sets the flag only; the item stays on its current list.
        SetItem item = getItem(list, def);

        if (item != null) {
            item.setEnabled(enabled);
            return true;
        }
        return false;
    }

	//----------------------------------------------------------------------
    public synchronized void setEnabled(OperationDefinition def, boolean enabled) {

        boolean printEnv = Debug.doDebug(3);
        SetItem item;

        if (printEnv) {
            debugPrint("setEnabled(" + enabled + "): DEFINITION: " + def);
        }

        if (def == null) {
            return;
        }

        if (enabled) {
            // enable
            item = removeFromList(disabledList_, def);
            // Only an item on disabledList_ changes list here. Anywhere else, only the flag is set
            // and cleanup or putFinished() places it later.
            if (item != null) {
                item.setEnabled(enabled);
                // put it back on doToList_
                toDoList_.addElement(item);
                return;
            }
            // item wasn't on disabledList_
            if (setEnabled(execList_, def, enabled)) {
                return;
            }
            if (setEnabled(toDoList_, def, enabled)) {
                return;
            }
            if (setEnabled(doneList_, def, enabled)) {
                return;
            }
            if (setEnabled(toAddList_, def, enabled)) {
                return;
            }
        } else { // disable
            // A running item keeps its place on execList_. Clearing its flag makes putFinished()
            // send it to disabledList_ when it finishes.
            item = getItem(execList_, def);
            if (item != null) {
                if (printEnv) {
                    debugPrint("setEnabled(false): definition in exec list; postponing");
                }
                // Do not moved the item to the disabledList_ now.
                // It will be moved after its operation finishes (e.g.
                // putFinished()), at which time it will be disabled.
                item.setEnabled(enabled);
                return;
            }
            item = removeFromList(doneList_, def);
            if (item == null) {
                item = removeFromList(toDoList_, def);
            }
            if (item == null) {
                item = removeFromList(toAddList_, def);
            }
            // Item has now been removed from all the work
            // lists (excluding exec); move it to the disabledList_.
            if (exists(disabledList_, def)) {
                if (printEnv) {
                    debugPrint("setEnabled(false): already disabled");
                }
                return;
            }
            if (item != null) {
                item.setEnabled(enabled);
                disabledList_.addElement(item);
                return;
            }

        } // end disable

        // Reached when no list holds the definition, or when disabling finds nothing to move.
        if (Debug.doDebug(DEBUG_LEVEL_WARNING)) {
            warningPrint("setEnabled(" + enabled + "): " + "DEFINITION: " + def + "  WARNING - definition not found.");
        }
    } // setEnabled

	/**
	  Get the next item waiting to have a worker thread started to run
	  its action.

	  @return The next waiting item's definition.
	  */
	//--------------------------------------------------
    public synchronized OperationDefinition getNextWaitingDefinition()
        throws EmptyStackException {

        // Flush toDoList_ additions.
        cleanupList(toAddList_);

        // The clone only checks that the definition can be copied;
        // the item's own definition is returned to the caller.
        OperationDefinition tempDef;
        int size = toDoList_.size();

        try {
            for (int pos = 0; pos < size; pos++) {
                SetItem item = (SetItem)toDoList_.elementAt(pos);
                if (item != null) {
                    if (item.definition == null) {
                        errorPrint("getNextWaitingDefinition(): ERROR - null definition @ position " + pos);
                    } else if (!item.isEnabled()) {
                        if (Debug.doDebug(DEBUG_LEVEL_WARNING)) {
                            debugPrint(("getNextWaitingDefinition(): WARNING  - " + "disabled item in toDo list at " + pos + "; DEFINITION: " + item.definition));
                        }
                    } else if (item.isMarkedForRemoval()) {
                        if (Debug.doDebug(DEBUG_LEVEL_WARNING)) {
                            debugPrint(("getNextWaitingDefinition(): WARNING  - " + "item in toDo list marked for removal at " + pos + "; DEFINITION: " + item.definition));
                        }
                    } else {
                        tempDef = item.definition.cloneIt();
                        if (tempDef != null) {
                            // Move the toDo list item to the
                            // executing list.
                            execList_.addElement(item);
                            toDoList_.removeElementAt(pos);
                            debugPrintState("getNextWaitingDefinition(): Returning DEF@" + pos + ":  " + tempDef);
                            item.start();
                            return item.definition;
                        } else {
                            errorPrint("getNextWaitingDefinition(): " + "ERROR - Definition's cloneIt() returned null.");
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Should never happen.
            e.printStackTrace(Debug.out);
        }
        throw new EmptyStackException();
    }

	/**
	  Check if the set is empty and all items have finished.

	  @return true if there are no more waiting or executing items.
	  */
	//--------------------------------------------------
    public synchronized boolean isAllFinished() {
        // Items on doneList_, disabledList_ and toAddList_ do not count, so the cycle can end
        // while they remain.
        return toDoList_.isEmpty() && execList_.isEmpty();
    }

	/**
	  Get the total number of items in the set that have not finished.

	  @return Number of items that are scheduled to be started but
	  have not yet returned to the pool.
	  */
	//--------------------------------------------------
    public synchronized int getNumberUnfinished() {
        // Counts only waiting and running items. Finished, disabled and staged items are not
        // included.
        return toDoList_.size() + execList_.size();
    }

	/**
	  Get the total number of items in the set still waiting
	  to be started by the set keeper.

	  @return Number of items that are scheduled to be started but
	  have not yet been started.
	  */
	//--------------------------------------------------
    public synchronized int getNumberWaiting() {
        return toDoList_.size();
    }

	/**
	  Accept an item that has finished executing its operation.

	  Items are matched by the equality of their definitions.

	  Search order:<BR>
	  execList_<br>
	  toDoList_<br>
	  doneList_<br>
	  disabledList_<br>
	  toAddList_<br>

	  @param  def The definition of the item that has finished
	  */
	//--------------------------------------------------
    public synchronized void putFinished(OperationDefinition def) {

        SetItem item = null;

        boolean printEnv = Debug.doDebug(3);
        boolean warningEnv = Debug.doDebug(DEBUG_LEVEL_WARNING);
        boolean debugEnv = Debug.doDebug(10);

        // snapshot_ is reused on each call, so it is cleared before anything is appended.
        snapshot_.setLength(0);

        if (def == null) {
            errorPrint("putFinished(): ERROR - definition is null");
            return;
        }

        if (printEnv) {
            debugPrint("putFinished(): DEFINITION: " + def);
        }
        if (debugEnv) {
            snapshot_.append("\n\tBEFORE: \n").append(getContents());
        }

        String whereFound = "";
        int i = 0;

        while (i < allLists_.length) {
            Vector whichList = allLists_[i];
            // Logging is off here because the lists are searched one by one and only the first
            // match matters. The BEFORE/AFTER snapshot records the change instead.
            item = removeFromList(whichList, def, false);
            if (item != null) {
                whereFound = getListName(whichList);
                // warn only if warning level is set and not found in execList_
                if ((whichList != execList_) && (warningEnv)) {
                    // expected to be in execList_
                    warningPrint("putFinished(): " + "WARNING - the finished item was found in the " + whereFound + " list.");
                }
                // Only the first list holding the definition is changed. An equal definition on a
                // later list is left alone.
                break;
            }
            i++;
        }

        if (item == null) {
            errorPrint("putFinished(): " + "ERROR - definition not found in execList_/disabledList_/toDOList/doneList: " + def);
        } else { // The item has been found.
            // Officially stop it/cleanup.
            item.stop();
            // If it has been marked for erasure, drop it;
            // if disabled, put it on the disabled list.
            if (item.isMarkedForRemoval()) {
                // An item marked for removal is not put on any list, so stopping it here drops it
                // from the set.
                if (printEnv) {
                    debugPrint("putFinished(): Operation finished. Removing " + "DEFINITION: " + def + " from " + whereFound);
                }
            } else { // item not marked for removal
                Vector nextList;
                // The enabled flag decides where the item lands. It may have been changed by
                // setEnabled() while the item ran. Enabled items wait on doneList_ and are not
                // started again until setAllWaiting() moves them.
                if (item.isEnabled()) {
                    nextList = doneList_;
                } else {
                    nextList = disabledList_;
                }
                nextList.add(item);

                if (debugEnv) {
                    snapshot_.append("\n\tAFTER: \n").append(getContents());
                }
                if (printEnv) {
                    debugPrint("putFinished(): " + "Operation finished. Moving " + "DEFINITION: " + def + " from " + whereFound + " to " + getListName(nextList) + snapshot_);
                }
            }
        } // if (item != null) - operation was found

        // Determine if we are all finished
        boolean isAllFinished = toDoList_.isEmpty() && execList_.isEmpty();

        // Affects which lists are cleaned up.
        cleanupLists(isAllFinished);

        // Runs after cleanup, so the printed statistics show the lists as they are at return.
        printSystemState();

        if (isAllFinished) {
            // Notify IntervalTimer we are all finished.
            if (printEnv) {
                debugPrint("putFinished(): ALL ITEMS IN SET ARE DONE; " + "Notifying IntevalTimer of end of cycle...");
            }
            if (intervalTimer_ != null) {
                intervalTimer_.recurrenceActivityFinished();
            } else {
                errorPrint("putFinished(): ERROR - null IntervalTimer object; " + "unable to notify end of cycle.");
            }
        }
    } // putFinished

	/**
	  Move all lists into toDoList_.
	  This is called so that all actions are eventually retriggered
	  when error handling needs to pause recurrence activity.

	  Items that are disabled are not moved from their list.
	  */
	//--------------------------------------------------
    public synchronized void setAllWaiting() {
        // Nothing movable remains, so the lists are left untouched.
        if (doneList_.isEmpty() && execList_.isEmpty() && toAddList_.isEmpty()) {
            // done, exec and toAdd lists are empty
            return;
        }
        for (int i = 0; i < allLists_.length; i++) {
            Vector currentList = allLists_[i];
            // If it's a TODO list or disabled list, leave it alone.
            if ((currentList == toDoList_) ||
                (currentList == disabledList_)) {
                continue;
            }
            Enumeration e = currentList.elements();
            Object item;
            while (e.hasMoreElements()) {
                item = e.nextElement();
                if (item != null) {
                    toDoList_.add(item);
                }
            }
            // The list is cleared only after every element has been copied, because the
            // Enumeration walks this same list.
            currentList.removeAllElements();
        }
        debugPrintState("setAllWaiting()");
    }

	/**
	  Get the contents of the set, one line per list.
	  Uses <i>contentsBuffer_</i> as an internal buffer.

	  @return A summary of the current state of each list.
	  */
	//--------------------------------------------------
    private synchronized String getContents() {
        // contentsBuffer_ is shared, so this method is synchronized. The returned String is taken
        // with toString() and does not change when the buffer is reused.
        contentsBuffer_.setLength(0);
        try {
            contentsBuffer_.append("\tTODO: ").append(printList(toDoList_));
            contentsBuffer_.append("\n\tEXEC: ").append(printList(execList_));
            contentsBuffer_.append("\n\tDONE: ").append(printList(doneList_));
            contentsBuffer_.append("\n\tDISA: ").append(printList(disabledList_));
            contentsBuffer_.append("\n\tTADD: ").append(printList(toAddList_));
            contentsBuffer_.append("\n");
            return contentsBuffer_.toString();
        } catch (OutOfMemoryError e) {
            // Try to recover.
            // Try to prevent multiple memory faults. Toss
            // current buffer contents; frees up much memory.
            contentsBuffer_ = null;
            Runtime.getRuntime().gc();
            contentsBuffer_ = new StringBuffer(1000);

            e.printStackTrace(Debug.out);
            return "\tTODO: \n" +
            "\tEXEC:" + "...OutOfMemoryError..." + "\n\tDONE:" + " ...OutOfMemoryError..." + "\n\tDISA:";
        }
    }

	/**
	  Return a string representation of a list.
	  */
	//--------------------------------------------------
    private synchronized String printList(Vector v) {
        if (v == null) {
            return "";
        }
        int size = v.size();
        SetItem item;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < size; i++) {
            item = (SetItem)v.elementAt(i);
            if (item == null || (item.definition == null)) {
                continue;
            }
            if (i != 0) {
                buf.append(", ");
            }
            buf.append("[").append(i).append("]: ");
            buf.append(item.definition);
            buf.append((item.isEnabled()) ? "(E)" : "(D)");
        }
        return buf.toString();
    }

	/**
	  Return a short name for a given list.
	  */
	//--------------------------------------------------
    private String getListName(Vector list) {
        if (list == toDoList_) {
            return "toDo";
        } else if (list == execList_) {
            return "exec";
        } else if (list == doneList_) {
            return "done";
        } else if (list == toAddList_) {
            return "toAdd";
        } else if (list == disabledList_) {
            return "disabled";
        }

        // Didn't find a match.
        return "unknown_list";
    }

	/**
	  Checks if the definition is already in the set, where the set is
	  defined by the caller to represent some subset of the
	  RecurrenceSet, such as the exec list or the disabled list.

	  @param  set Subset of the RecurrenceSet under test
	  @param  def Definition to be tested
	  @return true if the item was found in the set
	  */
	//--------------------------------------------------
    private synchronized boolean exists(Vector set, OperationDefinition def) {
        return (getItem(set, def) != null);
    }

	/**
	  Takes a snapshot of the set and prints out the items in each list.

	  Statistics printing requires the debugging level to be 2 or greater.
	  */
	//--------------------------------------------------
    public synchronized void printSystemState() {

        // Returns early so no statistics strings are built when level 2 is off.
        if (!Debug.doDebug(2)) {
            return;
        }

        try {
            // Locking Debug.out keeps the five sections together against other code that also
            // locks that stream.
            synchronized (Debug.out) {
                debugPrint(2, "WAITING OPERATIONS: ");
                printStatistics(toDoList_);

                debugPrint(2, "EXECUTING OPERATIONS: ");
                printStatistics(execList_);

                debugPrint(2, "FINISHED OPERATIONS:");
                printStatistics(doneList_);

                debugPrint(2, "DISABLED OPERATIONS:");
                printStatistics(disabledList_);

                debugPrint(2, "OPERATIONS TO BE ADDED:");
                printStatistics(toAddList_);
            }
        } catch (Exception e) {
            e.printStackTrace(Debug.out);
        }
    }

	/**
	  Finds the item in the RecurrenceSet that corresponds to the given
	  operation definition. Any lists containing items will be
	  searched, including the exec list.

	  @param  def Operation definition to match
	  @return A set item that contains the given definition
	  @see    #putFinished(OperationDefinition)
	  */
	//--------------------------------------------------
    private SetItem getItem(OperationDefinition def) {
        SetItem item = null;
        for (int i = 0; i < allLists_.length; i++) {
            item = getItem(allLists_[i], def);
            if (item != null) {
                break;
            }
        }
        return item;
    } // end getItem (OperationDefinition)

	/**
	  Finds the item in a list that corresponds to the given
	  operation definition.

      @param  list List to search
	  @param  def Operation definition to match
	  @return A set item that contains the given definition
	  */
	//--------------------------------------------------
    private SetItem getItem(Vector list, OperationDefinition def) {

        // A null list or definition is treated as "not found", never as an error.
        if ((list == null) || (def == null)) {
            return null;
        }

        int size = list.size();
        SetItem item;

        for (int pos = 0; pos < size; pos++) {
            try {
                item = (SetItem)list.elementAt(pos);

                // Items and definitions that are null are skipped, never matched. Matching uses
                // the definition's equals(), not item identity.
                if ((item != null) && (item.definition != null)) {
                    if (item.definition.equals(def)) {
                        if (Debug.doDebug(10)) {
                            debugPrintState("getItem(): " + "DEFINITION: " + def + "  @" + getListName(list) + "[" + pos + "]");
                        }
                        return item;
                    }
                } // if not null item, item.definition isn't null
            } // try block
            catch (ArrayIndexOutOfBoundsException e) {}
        } // for all items in the list

        // not found
        return null;

    } // getItem

	/**
	  Print the statistics of each item in a list, one per line.

	  Printing is not performed unless the debugging level is 2 or
	  greater.
	  */
	//--------------------------------------------------
    private void printStatistics(Vector set) {

        if (set == null) {
            return;
        }

        boolean printEnv = Debug.doDebug(2);
        int size = set.size();
        SetItem item;

        // place item statistics on one line each
        for (int pos = 0; pos < size; pos++) {
            try {
                item = (SetItem)set.elementAt(pos);
                if ((item != null) && (item.definition != null)) {
                    if (printEnv) {
                        debugPrint(2, "   " + item.getStatistics());
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {}
        }
    }

	/**
	  Print an error string through Debug, with the name of the
	  RecurrenceSet as a header.

	  @param  s A string to print
	  @see  #debugPrint(String)
	  */
	//--------------------------------------------------
    private synchronized void errorPrint(String s) {

        // Level -1 is used only for errors here.
        Debug.println(-1, (DEBUG_HEADER + s));
    }

	/**
	  Print a string through Debug at debugging level 3.
	  The string is printed with the name of the RecurrenceSet as a
	  header.

	  @param  s A string to print
	  @see  #warningPrint(String)
	  @see  #debugPrint(int,String)
	  @see  #errorPrint(String)
	  */
	//--------------------------------------------------
    private synchronized void debugPrint(String s) {
        Debug.println(3, (DEBUG_HEADER + s));
    }

	/**
	  Print a string through Debug at the warning level.
	  The string is printed with the name of the RecurrenceSet as a
	  header.

	  @param  s A string to print
	  @see  #debugPrint(String)
	  @see  #debugPrint(int,String)
	  @see  #errorPrint(String)
	  */
	//--------------------------------------------------
    private synchronized void warningPrint(String s) {
        Debug.println(DEBUG_LEVEL_WARNING, DEBUG_HEADER + s);
    }

	/**
	  Print a string through Debug at the given level.

	  The string is printed with the name of the RecurrenceSet as a
	  header.

	  @param  level Debugging level to print at
	  @param  s String to print
	  @see  #debugPrint(String)
	  @see  #warningPrint(String)
	  @see  #errorPrint(String)
	  */
	//--------------------------------------------------
    private synchronized void debugPrint(int level, String s) {
        Debug.println(level, DEBUG_HEADER + s);
    }

	/**
	  Print state information to a local debugging stream. See also
	  printSystemState().

	  @param  s String to place before the contents string
	  @see  #printSystemState()
	  @see  #debugPrint(String)
	  @see  #warningPrint(String)
	  @see  #errorPrint(String)
	  */
	//--------------------------------------------------
    private synchronized void debugPrintState(String s) {
        // The full list contents are built only at level 10. At lower levels, just the message
        // prints at level 3.
        if (Debug.doDebug(10)) {
            Debug.println(10, DEBUG_HEADER + s + "\n" + getContents());
        } else {
            Debug.println(3, DEBUG_HEADER + s);
        }
    }

	/**
	  Perform eleemntary maintenance on the main lists.
	  Items marked for removal are removed.
	  Based on enabled state, items are moved to the appropriate
	  list.
	  Threaded elements are never manipulated.
	  */
	//--------------------------------------------------
    private void cleanupLists(boolean isAllFinished) {
        // Staged additions are moved only when the cycle has ended. Otherwise they wait for the
        // next getNextWaitingDefinition() call, so new items do not join a running cycle here.
        if (isAllFinished) {
            // del and add
            cleanupList(toAddList_);
        }
        // transfer and delete
        cleanupList(toDoList_);
        cleanupList(doneList_);
        cleanupList(disabledList_);
    }

	/**
	  Perform general maintenance on a list. Items marked for removal
	  are removed. Enabled items are added to toDoList_ and disabled
	  item to disabledList_.

	  The list should not contain items that are being threaded. If it is,
	  they will not be removed or moved from their current list.

	  To insure consistency, this is never called with execList_.
	  */
	//--------------------------------------------------
    private void cleanupList(Vector list) {

        if (list == null) {
            return;
        }

        // We are going to indiscriminately remove and add items
        // from lists in this method, but should never
        // do these operations on the exec list.
        if (list == execList_) {
            // Items on execList_ are owned by running workers. They may only leave that list
            // through putFinished() or setAllWaiting().
            errorPrint("cleanupList(): ERROR - execList not allowed");
            return;
        }

        boolean printEnv = Debug.doDebug(10);
        // list of items to remove
        Vector toRemove = new Vector(10);
        String defs = "";
        boolean changeFlag;
        changeFlag = false;
        String whichList = getListName(list);

        if (printEnv) {
            defs = "cleanupList(): \n\tBEFORE: \n" + getContents();
        }

        int size = list.size();
        for (int pos = 0; pos < size; pos++) {
            try {
                boolean hasChange = false; // unflagged
                Vector nextList = null;
                SetItem item = (SetItem)list.elementAt(pos);
                if (item != null) {
                    if (item.isMarkedForRemoval()) {
                        // item moved to toRemove
                        hasChange = true;
                    } else {
                        // unflagged for removal
                        if (item.isEnabled()) {
                            if ((list == toAddList_) ||
                                (list == disabledList_)) {

                                hasChange = true;
                                // item moved to toDoList_
                                nextList = toDoList_;
                                // enabled item in disabled list? doh!
                                if (list == disabledList_) {
                                    warningPrint("cleanupList(): " + "WARNING - enabled item in " + "disabled list; moving item to " + "toDo list: " + item);

                                }
                            }
                        } else { // item disabled
                            // A disabled item on disabledList_ is the normal case, so the loop
                            // skips it without marking a change.
                            if (list == disabledList_) {
                                // This is where disabled items go to rest
                                continue;
                            } else {
                                warningPrint(("cleanupList(): " + "WARNING - disabled item in " + whichList + " list; moving " + "item to disabled list: " + item));
                                //item moved to disabledList_
                                hasChange = true;
                                nextList = disabledList_;
                            }
                        } // end if item enabled
                    } // end if item isn't marked for removal

                    // The item is added to its next list right away. It is taken off the scanned
                    // list only after the loop, so positions stay valid during the scan.
                    if (hasChange) {
                        // Collect the items to remove; they are removed
                        // after the scan so the list isn't changed while
                        // it is being walked.
                        toRemove.add(item);
                        changeFlag = true;

                        if (nextList != null) {
                            // There is a list to be used.
                            nextList.add(item);
                        }
                    }

                } // if item isn't null
            } // try
            catch (ArrayIndexOutOfBoundsException e) {}
        } // for

        // remove flagged items from list
        size = toRemove.size();
        for (int pos = 0; pos < size; pos++) {
            SetItem item = (SetItem)toRemove.get(pos);
            if (printEnv) {
                debugPrint("cleanupList(): removing item from " + whichList + " list: " + item);
            }
            // Removal goes by Vector.remove(Object), which takes out the first element equal to
            // the item.
            list.remove(item);
        }

        if (changeFlag) {
            if (printEnv) {
                defs += "\n\tAFTER: ";
                // may be redundant at this level.
                debugPrintState(defs);
            }
        }
    } // cleanupList
}
