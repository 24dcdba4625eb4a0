package vrts.common.utilities.framework;

import java.awt.Frame;
import java.util.BitSet;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonPopupMenu;

/**
 * This is a base interface
 */
public interface BaseMgmtInterface {

  /**
   * show the busy cursor
   * @param busy if true, show the busy cursor
   */
  public void showBusyExecuting(boolean busy);

  /**
   * sets the cursor to busy or not
   * @param wait  is busy if true
   * @return old state of busy
   */
  public boolean setWaitCursor(boolean wait);

  /**
   * Obtain the parent Frame
   * @return the default implementation gets the Frame from the argument supplier,
   * override to do something else...
   */
  public Frame getFrame();

  /**
   * Obtain the parent PopupMenu
   * @return null, override to do something else...
   */
  public CommonPopupMenu getPopupMenu();

  /**
   * get the toolbar
   * @return the toolbar
   */
  public JToolBar getToolBar();

  /**
   * get the menubar
   * @return the menubar
   */
  public JMenuBar getMenuBar();

  /**
   * get the panel
   * @return the panel
   */
  public JPanel getPanel();

  /**
   * initialize the view
   */
  public void initializeView();

  /**
   * override to set title for this particular instance of the use of this class
   * @param baseInfo the base information about this instance of the use of this class
   *                 needed to setup this use of this class
   */
  public int initializeView(BaseInfo baseInfo) ;

  /**
   * refresh the display based on whatHasChanged
   *
   * @param whatHasChanged a BitSet of the programmer defined events
   * @param errorReported true or false of whether an error was reported
   * @param whatDidYouReallyDo an additional flag supplied by the caller
   */
  abstract public void refreshDisplay(BitSet whatHasChanged, boolean errorReported,
                              boolean whatDidYouReallyDo);

    /**
     * override to return selected objects
     * @return the selected objects
     */
    public Object[] getSelectedObjects();

    /**
     * override to return selected object
     * @return the selected object
     */
    public Object getSelectedObject();


      /**
       * returns selected object from tree
       */
      public Object getSelectedTreeObject();

  /**
   * override this to get the specific action object based upon the action command
   * string
   * @param actionCommand the action command string
   * @return the CommonAbstractAction for this action command
   */
  public CommonAbstractAction getActionObject(String actionCommand) ;
}
