/*
 * Runs a dialog in which the user either picks a standard time zone ID or builds a custom zone
 * from a base ID, a GMT offset and daylight-saving start and end rules, and then installs the
 * result as the JVM default zone. Each time the dialog is shown, fillFields loads a zone through
 * adjustTimeZone and copies its offset and rules into the widgets, and the custom-zone checkbox
 * decides which of the two tabs is active. Picking a zone in either combo reloads adjustTimeZone.
 * The DST checkbox, the method combos and the month combos keep the enabled fields and the day
 * limits in line with the chosen rule. On OK the widget values are encoded into a SimpleTimeZone,
 * which is set as the default, optionally saved, and announced to every TimeZoneListener in a
 * static weak registry shared by all instances.
 */
package vrts.common.utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.WeakHashMap;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import vrts.LocalizedConstants;
import vrts.nbu.MOM;

/**
 * Implements LocalizedConstants only so the label, tooltip and format constants can be used
 * without qualification.
 */
public class AdjustTZDlg extends CommonDialog implements LocalizedConstants {
    /**
     * These method codes equal the item indices of startMethodCB and endMethodCB, because
     * methodTextArr lists its labels in the same order. The enable helpers and
     * okButton_ActionPerformed switch on these indices.
     */
    private final static int			ABSOLUTE	= 0;
    private final static int			FIRST_DOW	= 1;
    private final static int			FIRST_DOW_AFTER_DATE	= 2;
    private final static int			LAST_DOW	= 3;
    private final static int			LAST_DOW_BEFORE_DATE	= 4;
    /**
     * Prefix that marks a zone ID as custom. OK puts it in front of the base ID, and fillFields
     * strips it again to recover the base ID and re-check the custom box.
     */
    private final String       MODTZ            = "ModTZ";
    /**
     * ID given to the SimpleTimeZone built on OK. After each OK it holds either the standard ID or
     * MODTZ followed by the base ID.
     */
    private String             modifiedTZ       = MODTZ;
    /**
     * Calendar month constants in index order. Calendar.JANUARY is 0, so a stored month number
     * doubles as an index into the month combos, which list monthTextArr in this same order.
     */
    private final static int[] monthArr = {
     Calendar.JANUARY, Calendar.FEBRUARY, Calendar.MARCH, Calendar.APRIL, 
     Calendar.MAY, Calendar.JUNE, Calendar.JULY, Calendar.AUGUST, Calendar.SEPTEMBER,
     Calendar.OCTOBER, Calendar.NOVEMBER, Calendar.DECEMBER };
    private final static String[] monthTextArr = {
     LB_January, LB_February, LB_March, LB_April,
     LB_May, LB_June, LB_July, LB_August, LB_September,
     LB_October, LB_November, LB_December };
    /**
     * Days per month, using the same index. February holds 28, and monthCB_ItemStateChanged adds
     * one for leap years.
     */
    private final static int[] monthLenArr = {
     31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    /**
     * Calendar.SUNDAY through SATURDAY are 1 to 7, so combo index i maps to dayArr[i], and a
     * stored weekday n maps back to index n - 1.
     */
    private final static int[] dayArr = {
     Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY,
     Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY };
    private final static String[] dayTextArr = {
     LB_Sunday, LB_Monday, LB_Tuesday,
     LB_Wednesday, LB_Thursday, LB_Friday, LB_Saturday };
    /**
     * Index 0 means behind GMT, and OK negates the offset for it; index 1 means ahead.
     */
    private final static String[] befAftTextArr = {
     LB_behind, LB_ahead };
    /**
     * The order must match the constants ABSOLUTE through LAST_DOW_BEFORE_DATE, because a selected
     * index is used directly as a method code.
     */
    private final static String[] methodTextArr = {
     LB_AbsoluteDate, LB_FirstDOWinMonth, LB_FirstDOWinMonthAfterDate,
     LB_LastDOWinMonth, LB_LastDOWinMonthBeforeDate
    };
    /**
     * Holds the zone loaded from the saved file, from loadCurrent or from a chosen ID. It exposes
     * the offset and DST rule fields that the fill methods copy into the widgets.
     */
    AdjustTimeZone adjustTimeZone = new AdjustTimeZone();
    /**
     * Only its isLeapYear test is used here.
     */
    GregorianCalendar gregCal = new GregorianCalendar();
    /**
     * Formats the current date as a four-digit year, which monthCB_ItemStateChanged parses back to
     * an int.
     */
    SimpleDateFormat  yearFormatter = new SimpleDateFormat( "yyyy" );

    private Frame      myFrame = null;
    /**
     * Starting value handed to each TimeSpinner before setTime resets it to zero.
     */
    private Date       date = new Date();
    /**
     * Static registry shared by every dialog. Listeners are stored as keys with null values, so an
     * entry drops out once nothing else strongly references its listener, and a listener added
     * twice is kept once.
     */
    private static WeakHashMap timezoneListener = new WeakHashMap( 5 );
    private LightComboBox		tzCombo;
    private LightComboBox		cusTZCombo;
    /**
     * One model instance backs both tzCombo and cusTZCombo. It is filled with every ID from
     * TimeZone.getAvailableIDs.
     */
    private DefaultArrayComboBoxModel tzModel;
    private static URL 		TZ_Help_URL ; 
    /**
     * Created in getStdTZPanel and reused by getCustomTZPanel, so the standard panel has to be
     * built first.
     */
    private   TZChangeListener  tzChangeListener;
    /**
     * Stays null until fillFields first loads a zone successfully. Only that first call tries
     * loadTZFromFile before loadCurrent.
     */
    private AdjustTZDlg adjustTZDlg;

    /**
     * The fixed size set here is replaced when initGUI ends with pack, which sizes the dialog to
     * its preferred layout.
     */
    public AdjustTZDlg(Frame parent, boolean modal) {
        super(parent, modal);

	myFrame = parent;

	setSize(496, 449);
	 
	initGUI();
    }
 
	/** Initializes the GUI.
	 */ 
	private void initGUI()
	{
		// The dialog's own GridBagLayout stacks four items in column 0: the custom checkbox, the
		// tabs, the save checkbox and the button row.
		setLayout( new GridBagLayout() );
		customTZcb = 
		  new JCheckBox( LB_Use_Custom_Timezone );	  
		String [] availableIDs = TimeZone. getAvailableIDs();
		
		// Built before the tabs because both zone combos are created on it inside getTabbedPanel.
		tzModel =  new DefaultArrayComboBoxModel(); 
		tzModel.changeModel( availableIDs );

		GridBagConstraints gbc13 = new GridBagConstraints();
		gbc13.gridx = 0;
		gbc13.weightx = 1;
		gbc13.anchor = gbc13.NORTHWEST;
		gbc13.fill = gbc13.NONE;
		gbc13.insets = new Insets(10, 8, 0, 0);
		((GridBagLayout) getLayout()).setConstraints( customTZcb, gbc13 );

		add( customTZcb );

		// Building the tabs creates every widget that the listeners below are attached to, so this
		// call must come before the addItemListener calls.
		tabbedPanel = getTabbedPanel();

		GridBagConstraints gbc14 = new GridBagConstraints();
		gbc14.gridx = 0;
		gbc14.weightx = 1;
		gbc14.anchor = gbc14.CENTER;
		gbc14.fill = gbc14.BOTH;
		gbc14.insets = new Insets(10, 8, 0, 5);
		((GridBagLayout) getLayout()).setConstraints( tabbedPanel, gbc14 );

		add( tabbedPanel );

		saveAsDefaultCB = 
		  new JCheckBox( LB_SaveAsDefaultTZ );
		GridBagConstraints gbc16 = new GridBagConstraints();
		gbc16.anchor = gbc16.WEST;
		gbc16.fill = gbc16.NONE;
		gbc16.weightx = 1;
		gbc16.gridx = 0;
		gbc16.insets = new Insets(10, 8, 0, 0);
		((GridBagLayout) getLayout()).setConstraints( saveAsDefaultCB, gbc16 );

		add( saveAsDefaultCB );

		panel3 = new JPanel();
		panel3.setLayout( new GridBagLayout() );
		GridBagConstraints gbc18 = new GridBagConstraints();
		gbc18.gridx = 0;
		gbc18.weightx = 1;
		gbc18.anchor = gbc18.SOUTHWEST;
		gbc18.fill = gbc18.HORIZONTAL;
		gbc18.insets = new Insets(10, 10, 10, 10);
		((GridBagLayout) getLayout()).setConstraints( panel3, gbc18 );

		add( panel3 );

		JPanel buttonPanel = new JPanel();
		// The grid has one row with 10-pixel gaps, and each button added takes an equal cell.
		buttonPanel.setLayout( new GridLayout( 1, 2, 10, 0 ) );
		GridBagConstraints gbc21 = new GridBagConstraints();
		gbc21.gridx = 0;
		gbc21.weightx = 1;
		gbc21.anchor = gbc21.EAST;
		gbc21.fill = gbc21.NONE;
		gbc21.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) panel3.getLayout()).setConstraints( buttonPanel, gbc21 );

		panel3.add( buttonPanel );

		okButton = new CommonImageButton( BT_OK );
		buttonPanel.add( okButton );
		cancelButton = new CommonImageButton( BT_Cancel );
		buttonPanel.add( cancelButton );
		helpButton = new CommonImageButton( BT_Help );
		buttonPanel.add( helpButton );

		setTitle( LB_AdjustTZTitle );

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		// A single SymItem handles events from all six sources and routes each one by comparing
		// the event source.
		SymItem lSymItem = new SymItem();
		customTZcb.addItemListener(lSymItem);
		useDSTcb.addItemListener(lSymItem);
		startMethodCB.addItemListener(lSymItem);
		endMethodCB.addItemListener(lSymItem);
                startMonthCB.addItemListener(lSymItem);
                endMonthCB.addItemListener(lSymItem);
		// One SymAction likewise dispatches OK, Cancel and Help by source.
		SymAction lSymAction = new SymAction();
		cancelButton.addActionListener(lSymAction);
		okButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction);
                // The box starts cleared, so selecting it here fires an item event. That event
                // runs updateByStandardTZ and leaves only the Custom tab enabled and selected;
                // fillFields sets the real state when the dialog is shown.
                customTZcb.setSelected( true );
		// pack makes the dialog displayable, which runs addNotify, and then resizes it to the
		// preferred size.
		pack();
	}
        /**
         * Tab 0 is the standard-zone panel and tab 1 the custom panel. updateByStandardTZ relies
         * on these indices.
         */
        private JTabbedPane getTabbedPanel() {
          JTabbedPane panel = new JTabbedPane();

          JPanel stdTZPanel = getStdTZPanel();
          JPanel customTZPanel = getCustomTZPanel();
          JPanel comps[] = { stdTZPanel, customTZPanel };
          String titles[] = {LB_Standard, LB_Custom};
          String tooltips[] = {TT_Std_TZ_Settings, TT_Cus_TZ_Settings};

          panel.addTab( titles[0], null, comps[0], tooltips[0] );
          panel.addTab( titles[1], null, comps[1], tooltips[1] );
	  return panel;
        }  

        private JPanel getStdTZPanel() {
          JPanel panel = new JPanel();
          // Rows 1, 3 and 5 hold the label, the combo and the DST checkbox at preferred height,
          // separated by gaps of 2 and 6 pixels. Column 2 and row 6 take the leftover space, and
          // every edge has a 5-pixel margin.
          double size[][] = {{5, TableLayout.PREFERRED, TableLayout.FILL, 5},//Columns
                              {5, TableLayout.PREFERRED, 2, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, TableLayout.FILL, 5}}; //Rows

	   panel.setLayout( new TableLayout(size) );

           //add component to panel
           selectTZLB = new CommonLabel( LB_Select_Timezone );
           panel.add( selectTZLB, "1,1" );
           tzCombo = new LightComboBox( tzModel );
	   tzChangeListener = new TZChangeListener();
	   // Picking a standard zone runs updateSelection through this listener.
	   tzCombo.addItemListener( tzChangeListener ); 
           panel.add( tzCombo, "1,3" );
	   // Enabled only for zones that use DST. Clearing it makes OK build the zone without DST.
	   useStdDSTcb = new JCheckBox(LB_UseDST);
	   panel.add(useStdDSTcb, "1,5");              
                    
	   return panel;
        }  

        /**
         * Each part is placed in column 0 with a relative row, so the parts stack from top to
         * bottom: the base-zone label and combo, the offset label, the offset row, the DST
         * checkbox row, the DST-start group and the DST-end group.
         */
        private JPanel getCustomTZPanel() {
	  GridBagLayout pl = new GridBagLayout();
	  
          JPanel panel = new JPanel();
	  panel.setLayout( pl );

          //custome  components
          selectCusTZLB = new CommonLabel( LB_Base_Timezone );
          GridBagConstraints gbc = new GridBagConstraints();
	  gbc.gridx = 0;
	  gbc.weightx = 1;
	  gbc.anchor = gbc.NORTHWEST;
	  gbc.fill = gbc.NONE;
	  gbc.insets = new Insets(5, 8, 0, 0);
	   
	  ((GridBagLayout) panel.getLayout()).setConstraints( selectCusTZLB, gbc );
	   
	  panel.add( selectCusTZLB );

          cusTZCombo = new LightComboBox( tzModel );
	  // The same listener instance sends this combo's events to updateCustomSelection.
	  cusTZCombo.addItemListener( tzChangeListener ); 
	  GridBagConstraints gbc1 = new GridBagConstraints();
	  gbc1.gridx = 0;
	  gbc1.weightx = 1;
	  gbc1.anchor = gbc1.NORTHWEST;
	  gbc1.fill = gbc1.NONE;
	  gbc1.insets = new Insets(0, 8, 0, 0);

	  ((GridBagLayout) panel.getLayout()).setConstraints( cusTZCombo, gbc1 );

	  panel.add( cusTZCombo );

          label1 = new CommonLabel( LBc_GMTOffset );
	  GridBagConstraints gbc2 = new GridBagConstraints();
	  gbc2.gridx = 0;
	  gbc2.weightx = 1;
	  gbc2.anchor = gbc2.NORTHWEST;
	  gbc2.fill = gbc2.NONE;
	  gbc2.insets = new Insets(10, 8, 0, 0);

	  ((GridBagLayout) panel.getLayout()).setConstraints( label1, gbc2 );

	  panel.add( label1 );

          panel1 = new JPanel();
	  GridBagLayout pl2 = new GridBagLayout();
	  panel1.setLayout( pl2 );
	  GridBagConstraints gbc3 = new GridBagConstraints();
	  gbc3.gridx = 0;
	  gbc3.weightx = 1;
	  gbc3.anchor = gbc3.NORTHWEST;
	  gbc3.fill = gbc3.HORIZONTAL;
	  gbc3.insets = new Insets(0, 8, 0, 0);

	  ((GridBagLayout) panel.getLayout()).setConstraints( panel1, gbc3 );

	  panel.add( panel1 );

          // Holds the size of the GMT offset as hours and minutes. The sign comes from
          // beforeAfterGMTCB.
          gmtOffsetSpinner = new
				 TimeSpinner( date, false );
          gmtOffsetSpinner.setTime( 0, 0, 0 );	  
	  GridBagConstraints gbc4 = new GridBagConstraints();
	  gbc4.gridx = 0;
	  gbc4.anchor = gbc4.WEST;
	  gbc4.fill = gbc4.VERTICAL;
	  gbc4.insets = new Insets(0, 3, 0, 10);

	  ((GridBagLayout) panel1.getLayout()).setConstraints( gmtOffsetSpinner, gbc4 );

	  panel1.add( gmtOffsetSpinner );

          beforeAfterGMTCB = new LightComboBox( befAftTextArr );
	  // Starts at behind GMT. The fill methods switch to ahead only for a positive raw offset.
	  beforeAfterGMTCB.setSelectedIndex(0);

	  GridBagConstraints gbc5 = new GridBagConstraints();
	  gbc5.weightx = 1;
	  gbc5.anchor = gbc5.WEST;
	  gbc5.fill = gbc5.NONE;
	  gbc5.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel1.getLayout()).setConstraints( beforeAfterGMTCB, gbc5 );

	  panel1.add( beforeAfterGMTCB );

          panel2 = new JPanel();
	  GridBagLayout pl5 = new GridBagLayout();
	  panel2.setLayout( pl5 );
	  GridBagConstraints gbc6 = new GridBagConstraints();
	  gbc6.gridx = 0;
	  gbc6.weightx = 1;
	  gbc6.anchor = gbc6.NORTHWEST;
	  gbc6.fill = gbc6.HORIZONTAL;
	  gbc6.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel.getLayout()).setConstraints( panel2, gbc6 );

	  panel.add( panel2 );

          useDSTcb = new JCheckBox( LB_UseDST );
	  GridBagConstraints gbc7 = new GridBagConstraints();
	  gbc7.gridx = 0;
          gbc7.gridy = 0;
	  gbc7.weightx = 1;
	  gbc7.anchor = gbc7.WEST;
	  gbc7.fill = gbc7.NONE;
	  gbc7.insets = new Insets(10, 8, 0, 0);

	  ((GridBagLayout) panel2.getLayout()).setConstraints( useDSTcb, gbc7 );

	  panel2.add( useDSTcb );

	  dstStarts = new JPanel();
	  
	  dstStarts.setBorder( 
				    new TitledBorder( LB_DSTStarts ) );
	  GridBagLayout pl8 = new GridBagLayout();
	  dstStarts.setLayout( pl8 );
	  GridBagConstraints gbc8 = new GridBagConstraints();
	  gbc8.gridx = 0;
	  gbc8.weightx = 1;
	  gbc8.anchor = gbc8.WEST;
	  gbc8.fill = gbc8.HORIZONTAL;
	  gbc8.insets = new Insets(0, 8, 0, 10);

	  ((GridBagLayout) panel.getLayout()).setConstraints( dstStarts, gbc8 );

	  panel.add( dstStarts );

	  // The whole start group starts disabled, and so does each of its widgets below, until
	  // updateByDST enables them from the DST checkbox.
	  dstStarts.setEnabled( false );

	  panel5 = new JPanel();
	  GridBagLayout pl6 = new GridBagLayout();
	  panel5.setLayout( pl6 );
	  GridBagConstraints gbc9 = new GridBagConstraints();
	  gbc9.gridx = 0;
          gbc9.gridy = 0;
	  gbc9.weightx = 1;
	  gbc9.anchor = gbc9.WEST;
	  gbc9.fill = gbc9.HORIZONTAL;
	  gbc9.insets = new Insets(0, 10, 0, 10);

	  ((GridBagLayout) dstStarts.getLayout()).setConstraints( panel5, gbc9 );

	  dstStarts.add( panel5 );

          startMethodLB = new CommonLabel( LBc_UseMethod );
	  GridBagConstraints gbc10 = new GridBagConstraints();
	  gbc10.gridx = 0;
          gbc10.gridy = 0;
	  gbc10.weightx = 1;
	  gbc10.anchor = gbc10.WEST;
	  gbc10.fill = gbc10.NONE;
	  gbc10.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel5.getLayout()).setConstraints( startMethodLB, gbc10 );

	  panel5.add( startMethodLB );

          startMethodLB.setEnabled( false );

          // Item order follows methodTextArr, so the selected index is always one of the method
          // codes.
          startMethodCB = new LightComboBox( methodTextArr );
	  startMethodCB.setSelectedIndex( 0 );

	  GridBagConstraints gbc11 = new GridBagConstraints();
	  gbc11.gridx = 0;
          gbc11.gridy = 1;
	  gbc11.anchor = gbc11.WEST;
	  gbc11.fill = gbc11.NONE;
	  gbc11.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel5.getLayout()).setConstraints( startMethodCB, gbc11 );

	  panel5.add( startMethodCB );

          startMethodCB.setEnabled( false );

          // Inside this panel, labels sit in row 0 above their controls in row 1, in this order:
          // weekday, month, day and time.
          panel6 = new JPanel();
	  GridBagLayout pl7 = new GridBagLayout();
	  panel6.setLayout( pl7 );
	  GridBagConstraints gbc12 = new GridBagConstraints();
	  gbc12.gridx = 0;
	  gbc12.weightx = 1;
	  gbc12.anchor = gbc12.WEST;
	  gbc12.fill = gbc12.NONE;
	  gbc12.insets = new Insets(5, 10, 10, 10 );

	  ((GridBagLayout) dstStarts.getLayout()).setConstraints( panel6, gbc12 );

	  dstStarts.add( panel6 );

          startDowLB = new CommonLabel( LBc_DayOfWeek );
	  GridBagConstraints gbc14 = new GridBagConstraints();
	  gbc14.gridx = 0;
          gbc14.gridy = 0;
	  gbc14.anchor = gbc14.WEST;
	  gbc14.fill = gbc14.NONE;
	  gbc14.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel6.getLayout()).setConstraints( startDowLB, gbc14 );

	  panel6.add( startDowLB );

          startDowLB.setEnabled( false );

          startDOWCB = new LightComboBox( dayTextArr );
	  startDOWCB.setSelectedIndex(0);

	  GridBagConstraints gbc15 = new GridBagConstraints();
	  gbc15.gridx = 0;
          gbc15.gridy = 1;
	  gbc15.anchor = gbc15.WEST;
	  gbc15.fill = gbc15.NONE;
	  gbc15.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel6.getLayout()).setConstraints( startDOWCB, gbc15 );

	  panel6.add( startDOWCB );

          startDOWCB.setEnabled( false );

          startMonthLB = new CommonLabel( LBc_Month );
	  GridBagConstraints gbc17 = new GridBagConstraints();
	  gbc17.gridx = 1;
          gbc17.gridy = 0;
	  gbc17.anchor = gbc17.WEST;
	  gbc17.fill = gbc17.NONE;
	  gbc17.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel6.getLayout()).setConstraints( startMonthLB, gbc17 );

	  panel6.add( startMonthLB );

          startMonthLB.setEnabled( false );

          startMonthCB = new LightComboBox( monthTextArr );
	  startMonthCB.setSelectedIndex(0);

	  GridBagConstraints gbc18 = new GridBagConstraints();
	  gbc18.gridx = 1; 
	  gbc18.anchor = gbc18.WEST;
	  gbc18.fill = gbc18.NONE;
	  gbc18.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel6.getLayout()).setConstraints( startMonthCB, gbc18 );

	  panel6.add( startMonthCB );

          startMonthCB.setEnabled( false );

          startDayLB = new CommonLabel( LBc_Day );
	  GridBagConstraints gbc19 = new GridBagConstraints();
	  gbc19.anchor = gbc19.WEST;
	  gbc19.fill = gbc19.NONE;
	  gbc19.insets = new Insets(0, 5, 0, 0); 

	  ((GridBagLayout) panel6.getLayout()).setConstraints( startDayLB, gbc19 );

	  panel6.add( startDayLB );

          startDayLB.setEnabled( false );

          // Day of month used by the rule. monthCB_ItemStateChanged lowers its maximum to fit the
          // selected month.
          startDaySpinner = new AutoNumberSpinner(
				 5, 1, 1, 31 );
	  GridBagConstraints gbc20 = new GridBagConstraints();
	  gbc20.gridx = 2;
          gbc20.gridy = 1;
	  gbc20.anchor = gbc20.NORTHWEST;
	  gbc20.fill = gbc20.NONE;
	  gbc20.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel6.getLayout()).setConstraints( startDaySpinner, gbc20 );

	  panel6.add( startDaySpinner );

          startDaySpinner.setEnabled( false );

          startTimeLB = new CommonLabel( LBc_Time );
	  GridBagConstraints gbc21 = new GridBagConstraints();
	  gbc21.anchor = gbc21.WEST;
	  gbc21.fill = gbc21.NONE;
	  gbc21.insets = new Insets(0, 5, 0, 0); 

	  ((GridBagLayout) panel6.getLayout()).setConstraints( startTimeLB, gbc21 );

	  panel6.add( startTimeLB );

          startTimeLB.setEnabled( false );

          // Time of day at which DST starts. OK passes its integer value to SimpleTimeZone
          // unchanged.
          startTimeSpinner  = new  TimeSpinner( 
      			           date, false );
          startTimeSpinner.setTime( 0, 0, 0 );
	  GridBagConstraints gbc22 = new GridBagConstraints();
	  gbc22.gridx = 3;
          gbc22.gridy = 1;
	  gbc22.anchor = gbc22.NORTHWEST;
	  gbc22.fill = gbc22.NONE;
	  gbc22.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel6.getLayout()).setConstraints( startTimeSpinner, gbc22 );

	  panel6.add( startTimeSpinner );

          startTimeSpinner.setEnabled( false );

	  // The end group mirrors the start group widget for widget, and OK reads it the same way.
	  dstEnds = new JPanel();
	  
	  dstEnds.setBorder( 
				    new TitledBorder( LB_DSTEnds ) );
	  GridBagLayout pl12 = new GridBagLayout();
	  dstEnds.setLayout( pl12 );
	  GridBagConstraints gbc23 = new GridBagConstraints();
	  gbc23.gridx = 0;
	  gbc23.weightx = 1;
	  gbc23.anchor = gbc23.WEST;
	  gbc23.fill = gbc23.HORIZONTAL;
	  gbc23.insets = new Insets(10, 8, 0, 10);

	  ((GridBagLayout) panel.getLayout()).setConstraints( dstEnds, gbc23 );

	  panel.add( dstEnds );

          panel8 = new JPanel();
	  GridBagLayout pl9 = new GridBagLayout();
	  panel8.setLayout( pl9 );
	  GridBagConstraints gbc24 = new GridBagConstraints();
	  gbc24.gridx = 0;
          gbc24.gridy = 0;
	  gbc24.weightx = 1;
	  gbc24.anchor = gbc24.WEST;
	  gbc24.fill = gbc24.HORIZONTAL;
	  gbc24.insets = new Insets(0, 10, 0, 10);

	  ((GridBagLayout) dstEnds.getLayout()).setConstraints( panel8, gbc24 );

	  dstEnds.add( panel8 );

          endMethodLB = new CommonLabel( LBc_UseMethod );
	  GridBagConstraints gbc25 = new GridBagConstraints();
	  gbc25.gridx = 0;
          gbc25.gridy = 0;
	  gbc25.weightx = 1;
	  gbc25.anchor = gbc25.WEST;
	  gbc25.fill = gbc25.NONE;
	  gbc25.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel8.getLayout()).setConstraints( endMethodLB, gbc25 );

	  panel8.add( endMethodLB );

          endMethodLB.setEnabled( false );

          endMethodCB = new LightComboBox( methodTextArr );
	  endMethodCB.setSelectedIndex( 0 );

	  GridBagConstraints gbc26 = new GridBagConstraints();
	  gbc26.gridx = 0;
          gbc26.gridy = 1;
	  gbc26.anchor = gbc26.WEST;
	  gbc26.fill = gbc26.NONE;
	  gbc26.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel8.getLayout()).setConstraints( endMethodCB, gbc26 );

	  panel8.add( endMethodCB );

          endMethodCB.setEnabled( false );

          panel9 = new JPanel();
	  GridBagLayout pl10 = new GridBagLayout();
	  panel9.setLayout( pl10 );
	  GridBagConstraints gbc27 = new GridBagConstraints();
	  gbc27.gridx = 0;
	  gbc27.weightx = 1;
	  gbc27.anchor = gbc27.WEST;
	  gbc27.fill = gbc27.NONE;
	  gbc27.insets = new Insets(5, 10, 10, 10 );

	  ((GridBagLayout) dstEnds.getLayout()).setConstraints( panel9, gbc27 );

	  dstEnds.add( panel9 );

          endDowLB = new CommonLabel( LBc_DayOfWeek );
	  GridBagConstraints gbc29 = new GridBagConstraints();
	  gbc29.gridx = 0;
          gbc29.gridy = 0;
	  gbc29.anchor = gbc29.WEST;
	  gbc29.fill = gbc29.NONE;
	  gbc29.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel9.getLayout()).setConstraints( endDowLB, gbc29 );

	  panel9.add( endDowLB );

          endDowLB.setEnabled( false );

          endDOWCB = new LightComboBox( dayTextArr );
	  endDOWCB.setSelectedIndex( 0 );

	  GridBagConstraints gbc30 = new GridBagConstraints();
	  gbc30.gridx = 0;
          gbc30.gridy = 1;
	  gbc30.anchor = gbc30.WEST;
	  gbc30.fill = gbc30.NONE;
	  gbc30.insets = new Insets(0, 0, 0, 0);

	  ((GridBagLayout) panel9.getLayout()).setConstraints( endDOWCB, gbc30 );

	  panel9.add( endDOWCB );

          endDOWCB.setEnabled( false );

          endMonthLB = new CommonLabel( LBc_Month );
	  GridBagConstraints gbc32 = new GridBagConstraints();
	  gbc32.gridx = 1;
          gbc32.gridy = 0;
	  gbc32.anchor = gbc32.WEST;
	  gbc32.fill = gbc32.NONE;
	  gbc32.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel9.getLayout()).setConstraints( endMonthLB, gbc32 );

	  panel9.add( endMonthLB );

          endMonthLB.setEnabled( false );

          endMonthCB = new LightComboBox( monthTextArr );
	  endMonthCB.setSelectedIndex( 0 );

	  GridBagConstraints gbc33 = new GridBagConstraints();
	  gbc33.gridx = 1;  
	  gbc33.anchor = gbc33.WEST;
	  gbc33.fill = gbc33.NONE;
	  gbc33.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel9.getLayout()).setConstraints( endMonthCB, gbc33 );

	  panel9.add( endMonthCB );

          endMonthCB.setEnabled( false );

          endDayLB = new CommonLabel( LBc_Day );
	  GridBagConstraints gbc34 = new GridBagConstraints();
	  gbc34.anchor = gbc34.WEST;
	  gbc34.fill = gbc34.NONE;
	  gbc34.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel9.getLayout()).setConstraints( endDayLB, gbc34 );

	  panel9.add( endDayLB );

          endDayLB.setEnabled( false );

          endDaySpinner = new  AutoNumberSpinner(
				 5, 1, 1, 31 );
	  GridBagConstraints gbc35 = new GridBagConstraints();
	  gbc35.gridx = 2;
          gbc35.gridy = 1;
	  gbc35.anchor = gbc35.NORTHWEST;
	  gbc35.fill = gbc35.NONE;
	  gbc35.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel9.getLayout()).setConstraints( endDaySpinner, gbc35 );

	  panel9.add( endDaySpinner );

          endDaySpinner.setEnabled( false );

          endTimeLB = new CommonLabel( LBc_Time );
	  GridBagConstraints gbc36 = new GridBagConstraints();
	  gbc36.anchor = gbc36.WEST;
	  gbc36.fill = gbc36.NONE;
	  gbc36.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel9.getLayout()).setConstraints( endTimeLB, gbc36 );

	  panel9.add( endTimeLB );

          endTimeLB.setEnabled( false );

          endTimeSpinner = new TimeSpinner(
				date, false );
          endTimeSpinner.setTime( 0, 0, 0 );

	  GridBagConstraints gbc37 = new GridBagConstraints();
	  gbc37.gridx = 3;
          gbc37.gridy = 1;
	  gbc37.anchor = gbc37.NORTHWEST;
	  gbc37.fill = gbc37.NONE;
	  gbc37.insets = new Insets(0, 5, 0, 0);

	  ((GridBagLayout) panel9.getLayout()).setConstraints( endTimeSpinner, gbc37 );

	  panel9.add( endTimeSpinner );

          endTimeSpinner.setEnabled( false );

          return panel;
        }

	/**
	 * JComboBox fires a deselect event and a select event for each change. Both read the current
	 * selection, so the second run repeats the same load.
	 */
	class TZChangeListener implements ItemListener {
	 public void itemStateChanged(ItemEvent evt) {
           Object comp = evt.getSource();

	   if (comp == tzCombo) {  //non-customized
	     updateSelection();  	   
	   } else if (comp == cusTZCombo) {
	     updateCustomSelection();
           }
         }
	} 
	/**
	 * Records the ID most recently loaded through either combo.
	 */
	private String currentZoneID = null;
	/**
	 * Loads the chosen standard zone so that adjustTimeZone holds its rules for OK. The DST
	 * checkbox can be ticked only when that zone uses DST. The custom widgets are left alone until
	 * OK calls updateFields.
	 */
	private void updateSelection() {
	  String tzID = (String)tzCombo.getSelectedItem();
	  if (tzID != null) {
	   currentZoneID = tzID;
	   adjustTimeZone.loadZone( tzID );
           boolean useDST = adjustTimeZone.useDST;
  	   useStdDSTcb.setEnabled( useDST );
	   useStdDSTcb.setSelected( useDST );
	    
	  } 
        }

	/**
	 * Loading the base zone overwrites every custom field with that zone's offset and DST rules,
	 * which discards any edits made before the pick.
	 */
	private void updateCustomSelection() {
	  String tzID = (String)cusTZCombo.getSelectedItem();
	  if (tzID != null) {
	    currentZoneID = tzID;
	    adjustTimeZone.loadZone( tzID );
	    updateFields();
	  }
        }

	    

	//Called on custom zone selection or on OK
	public void updateFields() {
             // Copies adjustTimeZone's offset and DST rule into the custom tab. When the zone has
             // no DST, the start and end widgets keep their earlier values and are only disabled
             // by updateByDST.
             int startDSTMethod;
             int endDSTMethod; 
	     int startHour = 0;
             int startMinute = 0;
	     int endHour = 0;
             int endMinute = 0;
         // A zero offset counts as behind, so a zone at GMT shows 0:00 behind.
         if (adjustTimeZone.rawOffset > 0) {
           beforeAfterGMTCB.setSelectedIndex( 1 );   //after GMT  
         } else   {
           beforeAfterGMTCB.setSelectedIndex( 0 );   //before GMT
         }
         // The offset is split into whole hours of its size and the minutes left over. For
         // example, an offset of minus five and a half hours gives hour 5 and minute 30, and the
         // combo above shows the sign.
         int hour = Math.abs(adjustTimeZone.rawOffset)/AdjustTimeZone.millisPerHour;
         int minute =
          (Math.abs(adjustTimeZone.rawOffset) % AdjustTimeZone.millisPerHour/AdjustTimeZone.millisPerMinute);
	 //set raw offset,gmt offset
         gmtOffsetSpinner.setTime( hour, minute, 0 );
         useDSTcb.setSelected( adjustTimeZone.useDST );

         if (adjustTimeZone.useDST) {
	  // Weekday-in-month rules store the week in startDay. A negative week counts from the end of
	  // the month and is shown as LAST_DOW; any other week is shown as FIRST_DOW. Every other mode
	  // is mapped through convertUseMethod.
	  if (adjustTimeZone.isDOW(adjustTimeZone.startMethod) )
          {
	    if (adjustTimeZone.startDay < 0) 
	      startDSTMethod = LAST_DOW;
	    else 
	      startDSTMethod = FIRST_DOW;   
          } else
           startDSTMethod = convertUseMethod( adjustTimeZone.startMethod );
          // This and the other setSelectedIndex calls below fire SymItem events. Those events
          // re-run the enable and month-limit handlers before the copying is finished.
          startMethodCB.setSelectedIndex( startDSTMethod );
          // Zero means the rule has no weekday (an exact date) and leaves the combo unchanged.
          // Otherwise the sign, which encodes the mode, is dropped, and Calendar's 1 to 7 becomes
          // index 0 to 6; for example, -7 (Saturday) gives index 6.
          int itemPos = adjustTimeZone.startDayOfWeek;
          //set day of week
          if (itemPos != 0) {
	    itemPos = Math.abs(itemPos);
	    itemPos -= 1;
            startDOWCB.setSelectedIndex( itemPos );
          }  
	  //set Month
	  startMonthCB.setSelectedIndex( adjustTimeZone.startMonth );
	  //set days
	  itemPos = Math.abs(adjustTimeZone.startDay);
	  // The sign of the day marks the last-week and on-or-before modes, so the spinner gets only
	  // the size, and -1 shows as 1.
	  startDaySpinner.setCurrentValue( itemPos );
	  //set time
          startHour = adjustTimeZone.startTime / AdjustTimeZone.millisPerHour;
          startMinute = (adjustTimeZone.startTime % AdjustTimeZone.millisPerHour
        	    / AdjustTimeZone.millisPerMinute);
	  // Any seconds in startTime are dropped; only the hour and minute reach the spinner.
	  startTimeSpinner.setTime( startHour, startMinute, 0 );
	  //process find DST   
          if (adjustTimeZone.isDOW( adjustTimeZone.endMethod )) {
	   if (adjustTimeZone.endDay < 0) 
	     endDSTMethod = LAST_DOW;
	   else
	     endDSTMethod = FIRST_DOW;  
          } else 
           endDSTMethod = convertUseMethod( adjustTimeZone.endMethod );
          endMethodCB.setSelectedIndex( endDSTMethod );
          // Uses the same weekday-to-index mapping as the start rule.
          itemPos = adjustTimeZone.endDayOfWeek;
	  if (itemPos != 0) {
	    itemPos = Math.abs(itemPos);
	    itemPos -= 1;
            endDOWCB.setSelectedIndex( itemPos );
          }  
	  //set Month 
	  endMonthCB.setSelectedIndex( adjustTimeZone.endMonth );
	  //set days
	  itemPos = Math.abs(adjustTimeZone.endDay );
	  endDaySpinner.setCurrentValue( itemPos );
	  //set time
          endHour = adjustTimeZone.endTime / AdjustTimeZone.millisPerHour;
          endMinute = (adjustTimeZone.endTime % AdjustTimeZone.millisPerHour
        	    / AdjustTimeZone.millisPerMinute);
	  // As with the start time, only the hour and minute are kept.
	  endTimeSpinner.setTime( endHour, endMinute, 0 );
	 } 

         // Runs last so that the enable states match the final checkbox and method selections, and
         // the day maximums match the final month selections. The handler does not use its event,
         // so null is passed.
         updateByDST();	
         monthCB_ItemStateChanged( null );       	 
        }

	/**
	 * Called from setVisible(true) before the dialog appears. If no zone can be loaded, it returns
	 * without touching any widget.
	 */
	public void fillFields() {
            int startDSTMethod;
            int endDSTMethod; 
	    int startHour = 0;
            int startMinute = 0;
	    int endHour = 0;
            int endMinute = 0;

	  // The first call tries the saved zone file and falls back to loadCurrent. Later calls use
	  // only loadCurrent, and the marker field is set only after a load succeeds.
	  if (adjustTZDlg == null) {
            if (!adjustTimeZone.loadTZFromFile()) {
              if (!adjustTimeZone.loadCurrent())
                return;
            }
            adjustTZDlg = this;  
          } else {
	    if (!adjustTimeZone.loadCurrent())
           	 return;
          }  

	  if (adjustTimeZone.rawOffset > 0) {
	    beforeAfterGMTCB.setSelectedIndex( 1 );   //after GMT  
	  } else	{
	    beforeAfterGMTCB.setSelectedIndex( 0 );   //before GMT
	  }  

	  // The listeners are detached while both combos are set, so the selection does not run
	  // loadZone. loadZone would replace the loaded values, which may be a custom zone's own
	  // rules, with those of its base zone.
	  tzCombo.removeItemListener( tzChangeListener );
          cusTZCombo.removeItemListener( tzChangeListener ); 
	  String tzName = adjustTimeZone.getTimeZone().getID();
          
	  // A custom zone ID is MODTZ followed by the base ID. The prefix is cut off so the combos can
	  // show the base ID, and the custom box is checked.
	  if (tzName.startsWith( MODTZ )) {
	    // Changing the box fires SymItem, which switches the enabled tab through
	    // updateByStandardTZ.
	    customTZcb.setSelected( true );
	    tzName = tzName.substring( MODTZ.length() );
          } else {
	    customTZcb.setSelected( false );
          }

          // Both combos show the same base ID, whichever tab is active.
          cusTZCombo.setSelectedItem( tzName );
	  tzCombo.setSelectedItem( tzName );
	  useStdDSTcb.setEnabled( adjustTimeZone.useDST );
	  useStdDSTcb.setSelected( adjustTimeZone.useDST );
	  // Reattached only after both selections are made, so later picks by the user reload the zone
	  // again.
	  tzCombo.addItemListener( tzChangeListener );
          cusTZCombo.addItemListener( tzChangeListener ); 

          // The rest repeats updateFields' mapping of the loaded rule onto the custom widgets.
          int hour = Math.abs(adjustTimeZone.rawOffset)/AdjustTimeZone.millisPerHour;
          int minute =
           (Math.abs(adjustTimeZone.rawOffset) % AdjustTimeZone.millisPerHour/AdjustTimeZone.millisPerMinute);
	  //set raw offset,gmt offset
          gmtOffsetSpinner.setTime( hour, minute, 0 );
          useDSTcb.setSelected( adjustTimeZone.useDST );

          if (adjustTimeZone.useDST) {
	   if (adjustTimeZone.isDOW(adjustTimeZone.startMethod) )
           {
	    if (adjustTimeZone.startDay < 0) 
	      startDSTMethod = LAST_DOW;
	    else 
	      startDSTMethod = FIRST_DOW;   
           } else
            startDSTMethod = convertUseMethod( adjustTimeZone.startMethod );
           startMethodCB.setSelectedIndex( startDSTMethod );
           int itemPos = adjustTimeZone.startDayOfWeek;
           //set day of week
           if (itemPos != 0) {
	     itemPos = Math.abs(itemPos);
	     itemPos -= 1;
             startDOWCB.setSelectedIndex( itemPos );
           }  
	   //set Month
	   startMonthCB.setSelectedIndex( adjustTimeZone.startMonth );
	   //set days
	   itemPos = Math.abs(adjustTimeZone.startDay);
	   startDaySpinner.setCurrentValue( itemPos );
	   //set time
          startHour = adjustTimeZone.startTime / AdjustTimeZone.millisPerHour;
          startMinute = (adjustTimeZone.startTime % AdjustTimeZone.millisPerHour
        	    / AdjustTimeZone.millisPerMinute);
	   startTimeSpinner.setTime( startHour, startMinute, 0 );
	   //process find DST   
           if (adjustTimeZone.isDOW( adjustTimeZone.endMethod )) {
	    if (adjustTimeZone.endDay < 0) 
	     endDSTMethod = LAST_DOW;
	    else
	     endDSTMethod = FIRST_DOW;  
  	   } else 
            endDSTMethod = convertUseMethod( adjustTimeZone.endMethod );
           endMethodCB.setSelectedIndex( endDSTMethod );
           itemPos = adjustTimeZone.endDayOfWeek;
	   if (itemPos != 0) {
	     itemPos = Math.abs(itemPos);
	     itemPos -= 1;
             endDOWCB.setSelectedIndex( itemPos );
           }  
	   //set Month 
	   endMonthCB.setSelectedIndex( adjustTimeZone.endMonth );
	   //set days
	   itemPos = Math.abs(adjustTimeZone.endDay );
	   endDaySpinner.setCurrentValue( itemPos );
	   //set time
          endHour = adjustTimeZone.endTime / AdjustTimeZone.millisPerHour;
          endMinute = (adjustTimeZone.endTime % AdjustTimeZone.millisPerHour
        	    / AdjustTimeZone.millisPerMinute);
	   endTimeSpinner.setTime( endHour, endMinute, 0 );
          }

          // Same final pass as in updateFields: it settles the enable states and the day maximums
          // after the programmatic selections.
          updateByDST();	
          monthCB_ItemStateChanged( null );
         
	}
        
	/**
	 * Maps AdjustTimeZone's rule mode codes to method-combo indices: absolute to ABSOLUTE, TZ_DOW
	 * to FIRST_DOW, TZ_GE to FIRST_DOW_AFTER_DATE and TZ_LE to LAST_DOW_BEFORE_DATE. Any other
	 * code is returned as is, and callers then use it directly as an index. Last-week rules are
	 * not decided here; the callers pick them from the sign of the day.
	 */
	int convertUseMethod(int method) {
	  int startMethod;
	  switch (method) {
	    case AdjustTimeZone.TZ_ABSOLUTE:
              startMethod = ABSOLUTE;
 	      break;
	    case AdjustTimeZone.TZ_DOW:
              startMethod = FIRST_DOW;  //first dow in month
  	      break;
	    case AdjustTimeZone.TZ_GE:
	      startMethod = FIRST_DOW_AFTER_DATE;   //first dow in month after date
	      break; 
	    case AdjustTimeZone.TZ_LE:
	      startMethod = LAST_DOW_BEFORE_DATE;   //last dow in month before date 
	      break;
	    default:
	      startMethod = method;  
	  }
	  return startMethod;
	}

    // Sets component adjustment
    public void addNotify() {
	// The size is read before super.addNotify and then grown by the frame insets, while every
	// child is shifted by the left and top insets. For example, insets of 30 at the top and 4
	// elsewhere turn 496 by 449 into 504 by 483 and move the children 4 right and 30 down.
	Dimension size = getSize();
	super.addNotify();

	// addNotify runs every time a peer is created. The flag makes sure the growth and the shift
	// are applied only once.
	if( fComponentsAdjusted )
	    return;

	// Adjust components according to the insets
	Insets insets = getInsets();
	setSize(	insets.left + insets.right + size.width, 
	    	insets.top + insets.bottom + size.height );
	Component[] components = getComponents();
	for( int i = 0; i < components.length; i++ )
	{
	    Point p = components[i].getLocation();
	    p.translate( insets.left, insets.top );
	    components[i].setLocation( p );
	}
	fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

	/**
	 * Widget fields built by initGUI and the panel builders and read by the handlers below.
	 */
	JTabbedPane tabbedPanel;
	CommonLabel selectTZLB;
	CommonLabel selectCusTZLB;
	CommonLabel label1;
	JCheckBox customTZcb;
	LightComboBox beforeAfterGMTCB;
	JCheckBox useStdDSTcb;
	JCheckBox useDSTcb;
	JPanel dstStarts;
	CommonLabel startMethodLB;
	LightComboBox startMethodCB;
	CommonLabel startDowLB;
	LightComboBox startDOWCB;
	CommonLabel startMonthLB;
	LightComboBox startMonthCB;
	CommonLabel startDayLB;
	AutoNumberSpinner startDaySpinner;
	CommonLabel startTimeLB;
	JPanel dstEnds;
	CommonLabel endMethodLB;
	LightComboBox endMethodCB;
	CommonLabel endDowLB;
	LightComboBox endDOWCB;
	CommonLabel endMonthLB;
	LightComboBox endMonthCB;
	CommonLabel endDayLB;
	AutoNumberSpinner endDaySpinner;
	CommonLabel endTimeLB;
	JPanel panel10;
	JPanel panel4;
	JCheckBox saveAsDefaultCB;
	JPanel panel3;
	CommonImageButton okButton;
	CommonImageButton cancelButton;
	CommonImageButton helpButton;
	JPanel panel1;
	TimeSpinner gmtOffsetSpinner;
	JPanel panel2;
	JPanel panel5;
	JPanel panel6;
	JPanel panel7;
	JPanel panel8;
	JPanel panel9;
	TimeSpinner startTimeSpinner;
	TimeSpinner endTimeSpinner;


    /**
     * Delegates to the two-argument constructor, then replaces the default title that initGUI set.
     */
    public AdjustTZDlg(Frame parent, String title, boolean modal ) {

	this( parent, modal );
	setTitle( title );
    }

	/**
	 * Showing the dialog centers it over its parent and reloads the fields first. For a modal
	 * dialog, super.setVisible(true) blocks until the dialog is hidden, so the fill must come
	 * before it.
	 */
	public void setVisible( boolean b ) {
	
	  if( b )
	  {
		Rectangle bounds = getParent().getBounds();
		Rectangle abounds = getBounds();

		// For example, a parent at x 100 with width 800 and a dialog 496 wide gives x = 100 + 152
		// = 252. The same formula is applied vertically.
		setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
		    bounds.y + (bounds.height - abounds.height)/2);

		fillFields();
	  }


	  super.setVisible(b);
	}


	/**
	 * Closing the window only hides the dialog, as Cancel does, and nothing chosen is applied.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter {
	    private final AdjustTZDlg  dialog;

	    SymWindow(AdjustTZDlg dlg ) {
		dialog = dlg;
	    }
	    public void windowClosing(java.awt.event.WindowEvent event) {
		Object object = event.getSource();
		if(object == dialog )
			dialog.Dialog1_WindowClosing(event);
	    }
	}

	void Dialog1_WindowClosing(java.awt.event.WindowEvent event) {
		// Hide Dialog
		setVisible(false);
	}

	class SymItem
		implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object object = event.getSource();
			// This test stands apart from the chain below, and no customTZcb event matches
			// anything in that chain.
			if(object == customTZcb )
				customTZcb_ItemStateChanged(event);
			if( object == useDSTcb )
				useDSTcb_ItemStateChanged(event);
			else if( object == endMethodCB )
				endMethodCB_ItemStateChanged(event);
			else if( object == startMethodCB )
				startMethodCB_ItemStateChanged(event);
			else if( object == startMonthCB ||
                                 object == endMonthCB )
			        monthCB_ItemStateChanged(event);
		}
	}

	void customTZcb_ItemStateChanged(java.awt.event.ItemEvent event) {
                updateByStandardTZ();
	}

	/**
	 * Enables and selects only the tab for the chosen mode, so the user works in one tab at a
	 * time. OK uses the same checkbox to decide which settings to read.
	 */
	private void updateByStandardTZ() {
	  if (!customTZcb.isSelected()) {
	    tabbedPanel.setEnabledAt( 0, true );
		    tabbedPanel.setSelectedIndex( 0 );
                    tabbedPanel.setEnabledAt( 1, false );
  	    }
	  else {
            tabbedPanel.setEnabledAt( 0, false );
		    tabbedPanel.setEnabledAt( 1, true );
		    tabbedPanel.setSelectedIndex( 1 );
          }
        } 

	void useDSTcb_ItemStateChanged(java.awt.event.ItemEvent event) {
            updateByDST();
	}

	/**
	 * Turns both rule groups on or off from the DST checkbox, then narrows each group by its
	 * method so that only the fields the method uses stay enabled.
	 */
	private void updateByDST() {
	  boolean enabled = useDSTcb.isSelected();
	    
	  dstStarts.setEnabled( enabled );
	  setStartStates( enabled );

	  if (enabled)
	    setStartEnableByMethod( 
		   startMethodCB.getSelectedIndex());

          dstEnds.setEnabled( enabled );
	  setEndStates( enabled );

	  if (enabled)
	    setEndEnableByMethod(
		   endMethodCB.getSelectedIndex());
	}

	/**
	 * Enables or disables every start-rule label and control together. Month and time depend only
	 * on this call, because the method helper never touches them.
	 */
	void setStartStates( boolean enabled ) {
	  startMethodLB.setEnabled( enabled );
          startMethodCB.setEnabled( enabled );
	  startDowLB.setEnabled( enabled );
          startDOWCB.setEnabled( enabled );
	  startMonthLB.setEnabled( enabled );
          startMonthCB.setEnabled( enabled );
          startDayLB.setEnabled( enabled );
          startDaySpinner.setEnabled( enabled );
          startTimeLB.setEnabled( enabled );
          startTimeSpinner.setEnabled( enabled );

	}

	void setEndStates( boolean enabled ) {
	  endMethodLB.setEnabled( enabled );
          endMethodCB.setEnabled( enabled );
	  endDowLB.setEnabled( enabled );
          endDOWCB.setEnabled( enabled );
	  endMonthLB.setEnabled( enabled );
          endMonthCB.setEnabled( enabled );
          endDayLB.setEnabled( enabled );
          endDaySpinner.setEnabled( enabled );
          endTimeLB.setEnabled( enabled );
          endTimeSpinner.setEnabled( enabled );

	}

	void endMethodCB_ItemStateChanged(java.awt.event.ItemEvent event) {
          setEndEnableByMethod( 
		endMethodCB.getSelectedIndex());
        }    	 

	/**
	 * The weekday applies to every method except ABSOLUTE. The day of month applies to every
	 * method except FIRST_DOW and LAST_DOW, whose week is fixed. For example, LAST_DOW leaves the
	 * weekday enabled and the day disabled.
	 */
	void setEndEnableByMethod( int itemIndex ) {
	  // on Day of week
          endDowLB.setEnabled( itemIndex != ABSOLUTE );
          endDOWCB.setEnabled( itemIndex != ABSOLUTE );
          // on day
	  endDayLB.setEnabled( 
           (itemIndex != FIRST_DOW) &&
           (itemIndex != LAST_DOW));  

          endDaySpinner.setEnabled(
           (itemIndex != FIRST_DOW) &&
           (itemIndex != LAST_DOW));  

	}

	void startMethodCB_ItemStateChanged(java.awt.event.ItemEvent event) {
          setStartEnableByMethod( 
		startMethodCB.getSelectedIndex());
        }    	 

	/**
	 * Same rules as setEndEnableByMethod, applied to the start group.
	 */
	void setStartEnableByMethod( int itemIndex ) {
	  // on Day of week
          startDowLB.setEnabled( itemIndex != ABSOLUTE );
          startDOWCB.setEnabled( itemIndex != ABSOLUTE );
          // on day
	  startDayLB.setEnabled( 
           (itemIndex != FIRST_DOW) &&
           (itemIndex != LAST_DOW));  

          startDaySpinner.setEnabled(
           (itemIndex != FIRST_DOW) &&
           (itemIndex != LAST_DOW));  

	}

	/**
	 * Caps each day spinner at the length of its selected month, counting February 29 in leap
	 * years. The event argument is not used, so the fill methods call this with null.
	 */
	void monthCB_ItemStateChanged(java.awt.event.ItemEvent event) {
          int maxDays;
          int monthPos = startMonthCB.getSelectedIndex();
          int currentYear; 
          Date now = new Date();
          maxDays = monthLenArr[monthPos];
          // The year is taken from today's date, so the start rule is checked against the current
          // year.
          currentYear = 
           Integer.parseInt( yearFormatter.format(now) );  
          if ((monthArr[monthPos] == Calendar.FEBRUARY)
              && gregCal.isLeapYear( currentYear ))
             maxDays = monthLenArr[monthPos] + 1;
          startDaySpinner.setMaximumValue( maxDays );
          int endMonthPos = endMonthCB.getSelectedIndex();
          maxDays =  monthLenArr[endMonthPos];
          if (monthArr[endMonthPos] == Calendar.FEBRUARY) {
           // An end month with a lower index than the start month is taken to fall in the next
           // year. For example, start October (9) and end February (1) makes 9 > 1, so the
           // following year decides between 28 and 29 days.
           if ( monthPos > endMonthPos )
             currentYear += 1;     
           if (gregCal.isLeapYear( currentYear ))
             maxDays = monthLenArr[endMonthPos] + 1;
          }  
          endDaySpinner.setMaximumValue(maxDays);         
        }    	 

	class SymAction
		implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if( object == cancelButton )
				cancelButton_ActionPerformed(event);
			else if( object == okButton )
				okButton_ActionPerformed(event);
			 else if( object == helpButton ) 
				helpButton_ActionPerformed(event);   
		}
	}

	void cancelButton_ActionPerformed(java.awt.event.ActionEvent event) {
		// Hide Dialog
		setVisible(false);
	}

	/**
	 * Help is shown only while no help URL is set. The topic id is 2, or 0 when MOM.isBS() is
	 * true, and the owner window comes from Util.getWindow.
	 */
	void helpButton_ActionPerformed(java.awt.event.ActionEvent event) {
            if ( null == TZ_Help_URL) {
	    int helpID = 2;
	    if( MOM.isBS())
		helpID = 0;
	    Util.showHelpTopic( helpID,
		"TimeZoneHelp", Util.getWindow( this ));
	    }
	}	

	/**
	 * Builds the zone from the custom-tab widgets in both modes. In standard mode, updateFields
	 * first copies the zone loaded by updateSelection or fillFields into those widgets, but the
	 * DST choice comes from the standard tab's checkbox.
	 */
	void okButton_ActionPerformed(java.awt.event.ActionEvent event) {
	  SimpleTimeZone tz;
	  boolean     useDST;

	  if (!customTZcb.isSelected()) {
            useDST = useStdDSTcb.isSelected();
	    modifiedTZ = (String)tzCombo.getSelectedItem();
	    
	    // Needed because every value read below comes from the custom widgets, whichever tab is
	    // active.
	    updateFields();

	  } else {
	    useDST = useDSTcb.isSelected();
	    // Custom IDs get the MODTZ prefix so that a later fillFields recognises them.
	    modifiedTZ = MODTZ + (String)cusTZCombo.getSelectedItem();
          }

          int     startTime, endTime;
          int     startMonth, endMonth;
          int     startDowNum,
                endDowNum,
                startDay,
                endDay;  
	 //set raw offset, gmt offset in millse  
         int rawOffset = gmtOffsetSpinner.getIntegerTime();
	 // For example, 5:00 with behind selected becomes minus five hours, in the spinner's integer
	 // units.
	 if (beforeAfterGMTCB.getSelectedIndex() == 0)//behind GMT 
	   rawOffset = -rawOffset;
         if (useDST)
         {
	  int itemPos = startMethodCB.getSelectedIndex();
          // The combo index maps through dayArr to Calendar's 1 to 7. The switch below then
          // adjusts the signs to fit SimpleTimeZone's rule encoding.
          startDowNum = dayArr[ startDOWCB.getSelectedIndex()];
          startDay = startDaySpinner.getCurrentValue();
          startMonth = monthArr[startMonthCB.getSelectedIndex()];
          startTime = startTimeSpinner.getIntegerTime();
          // SimpleTimeZone reads the pair of day and weekday as follows. Weekday 0 means the exact
          // day of the month. A positive weekday with day 1 or -1 means the first or last such
          // weekday of the month. A negative weekday with a positive day means the first such
          // weekday on or after that day, and with a negative day the last one on or before it.
          switch (itemPos) {
           case ABSOLUTE:
	    startDowNum = 0;   //absoluate date
	    break;
           // Forces week 1 of the month; whatever value the disabled day spinner holds is
           // overridden.
           case FIRST_DOW:             //first day of week in month
            startDay = 1;
            break;
  	   case FIRST_DOW_AFTER_DATE:   // first day of week after date 
            startDowNum = -startDowNum;
            break;
           // Week -1 counts back from the end of the month.
           case  LAST_DOW:            
            startDay = -1;
	    break;
	   // For example, Sunday with day 25 becomes weekday -1 and day -25: the last Sunday on or
	   // before the 25th.
	   case  LAST_DOW_BEFORE_DATE:   
	    startDowNum = -startDowNum;
	    startDay = -startDay;
	    break;
		} // end case

	  itemPos = endMethodCB.getSelectedIndex();
          endDowNum = dayArr[ endDOWCB.getSelectedIndex()];
          endDay = endDaySpinner.getCurrentValue();
          endMonth = monthArr[endMonthCB.getSelectedIndex()];
          endTime = endTimeSpinner.getIntegerTime();
          switch (itemPos) {
          case ABSOLUTE:
	    endDowNum = 0;   //absoluate date
	     break;

          case FIRST_DOW:             //first day of week in month
           endDay = 1;
           break;

  	  case FIRST_DOW_AFTER_DATE:   // first day of week after date 
           endDowNum = -endDowNum;
           break;

          case  LAST_DOW:            
            endDay = -1;
	    break;

	  case  LAST_DOW_BEFORE_DATE:   
	    endDowNum = -endDowNum;
	    endDay = -endDay;
	    break;

	 } // end case

	 // The constructor rejects rule values it cannot use with IllegalArgumentException. The day
	 // spinner limits keep an exact day within its month.
	 tz = new SimpleTimeZone(
	    rawOffset, modifiedTZ, startMonth, startDay, startDowNum,  
	    startTime, endMonth, endDay, endDowNum, endTime );  
       } else {
	 // Without DST, only the offset and the ID are used, and the rule widgets are ignored.
	 tz = new SimpleTimeZone( 
	           rawOffset, modifiedTZ );  
      }   

	// The default changes before any save is tried, so a failed save still leaves the new zone in
	// effect. The early return then skips notifying the listeners and keeps the dialog open.
	TimeZone.setDefault(tz);
        // The nested if tries to save only when the save-as-default box is checked.
        if (saveAsDefaultCB.isSelected())
	if (!adjustTimeZone.saveTimeZone(tz)) 
	 { 
	  String errMsg = 
	      Util.format(
	      LocalizedConstants.FMT_TZ_Save_Error,
		   adjustTimeZone.getPath());
	  new AttentionDialog(myFrame, errMsg, null, 425,125)
                    .setVisible(true); 
          return;
        }

        // Now publish timezone changes
	for( Iterator iter  = timezoneListener.keySet().iterator();
	     iter.hasNext();)
	  {
		// Walks the keys of the weak registry. A listener must not add or remove registry entries
		// inside timezoneChanged, because the map would then change during this loop.
		TimeZoneListener tzlistener = 
		(TimeZoneListener) iter.next();
		if( tzlistener != null )
		    tzlistener.timezoneChanged();
	}

	// Reached only when no save was needed or the save succeeded.
	setVisible(false);
  }
	
	/**
	 * Callers must keep their own reference to the listener, since the weak key alone does not
	 * keep it registered.
	 */
	public static void addTimeZoneListener(
	    TimeZoneListener listener ) {
	    
	    timezoneListener.put(listener, null );
	}

	public static void removeTimeZoneListener(
	    TimeZoneListener listener ) {

	    // Removing a listener that was never added leaves the registry unchanged.
	    timezoneListener.remove(listener);
	}


}
