/*
 * Draws a title bar: a title label with a subtitle label to its right, using the look-and-feel's
 * internal-frame title font and colors. When added to a hierarchy, it finds the nearest enclosing
 * AbstractViewPane and listens for its view focus gained and lost properties. It switches between
 * active and inactive colors only on non-temporary focus changes. The title and subtitle setters
 * fire property changes, so outside listeners can follow the text. The constructor calls updateUI
 * before updateTitleColors because the colors are only loaded in updateUI.
 */
package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class JVTitleBarPane extends JComponent {

    /**
     * The new value fired with this property is the displayed text, which is a single space when
     * the title is null or empty.
     */
    public final static String TITLE_TEXT_PROPERTY =
					"JVTitleBarPane.titleText";
    public final static String SUBTITLE_TEXT_PROPERTY =
					"JVTitleBarPane.subTitleText";

    private JPanel titlePanel;
    private JLabel title;
    private JLabel subTitle;

    /**
     * Holds the caller's raw title, possibly null or empty, while the label may show a space
     * instead; getTitleText returns this raw value.
     */
    private String titleBarText;
    private JComponent southComponent;

    private Color activeTitleBackground;
    private Color activeTitleForeground;
    private Color inactiveTitleBackground;
    private Color inactiveTitleForeground;

    /**
     * Starts false, so a new bar is painted with the inactive colors.
     */
    private boolean isActive = false;
    private PropertyChangeListener propertyChangeListener;

    public JVTitleBarPane() {
	setLayout( new BorderLayout() );
	titlePanel = new JPanel();
	titlePanel.setLayout( new BorderLayout() );
	// A single space gives the label one line of text height before any title is set, so the
	// preferred height measured below is not zero.
	title = new JLabel( " " );

	// Left justify. Some space on left for better visibility.
	//
	titlePanel.setBorder( new CompoundBorder( title.getBorder(),
						  new EmptyBorder( 1, 5, 1, 5 )
					      ) );
	title.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
	titlePanel.add("Center", title);

	// The subtitle
	subTitle = new JLabel("");
	subTitle.setBorder( new EmptyBorder( 0, 8, 0, 0 ) );
	titlePanel.add( subTitle, BorderLayout.EAST );

	add("North", titlePanel);

	// limit the min height to the preferred.
	//
	Dimension preferredSize = titlePanel.getPreferredSize();
	// Width may shrink to zero but height never drops below one line of title text.
	titlePanel.setMinimumSize(new Dimension(0, preferredSize.height));
	updateUI();
	updateTitleColors();


    }

    public void setTitleText(String title) {
	String oldTitle = this.title.getText();
	titleBarText = title;
	// For example, setTitleText("") stores "" for getTitleText, shows " " and fires " " as the new
	// value.
	if (title == null || title.length() == 0)
	    title = " ";

	this.title.setText(title);
	firePropertyChange(TITLE_TEXT_PROPERTY, oldTitle, title);
    }

    public String getTitleText() {
	return titleBarText;
    }

    public void setSubTitleText(String subTitle) {
	String oldSubTitle = this.subTitle.getText();
	this.subTitle.setText(subTitle);
	this.subTitle.invalidate();
	// Invalidating the subtitle and validating the panel re-lays it out, so the east label's width
	// follows the new text at once.
	titlePanel.validate();
	firePropertyChange(SUBTITLE_TEXT_PROPERTY, oldSubTitle, subTitle);
    }

    public String getSubTitleText() {
	return subTitle.getText();
    }

    public void setEastComponent(JComponent c) {
    }

    public void setSouthComponent(JComponent c) {
	if (southComponent != null) {
	    remove(southComponent);
	}
	// The component goes into this bar's Center region, below the title panel in North; any
	// previous one is removed first.
	southComponent = c;
	add("Center", c);
    }

    /**
     * Only loads the font and colors; the new colors show after updateTitleColors runs on the next
     * active-state change.
     */
    public void updateUI() {
	Font font = UIManager.getDefaults().getFont("InternalFrame.titleFont" );
	title.setFont( font );
	subTitle.setFont( font );
	UIDefaults defaults = UIManager.getDefaults();
	activeTitleBackground =
	    defaults.getColor("InternalFrame.activeTitleBackground");
	inactiveTitleBackground =
	    defaults.getColor("InternalFrame.inactiveTitleBackground");
	activeTitleForeground =
	    defaults.getColor("InternalFrame.activeTitleForeground");
	inactiveTitleForeground =
	    defaults.getColor("InternalFrame.inactiveTitleForeground");
    }

    public void addNotify() {
	super.addNotify();
	// Runs after super.addNotify so the parent chain is in place.
	AbstractViewPane container = getEnclosingViewPane();
	if (container != null) {
	    configureEnclosingViewPane(container);
	}
    }

    /*
     * Find a container of type AbstractViewPane up our ancestry
     */
    private AbstractViewPane getEnclosingViewPane() {
	// Starts from the direct parent and returns the first AbstractViewPane found, or null if none.
	Container container = getParent();
	while (container != null) {
	    if (container instanceof AbstractViewPane) {
		return (AbstractViewPane)container;
	    }
	    container = container.getParent();
	}
	return null;
    }

    protected void configureEnclosingViewPane(AbstractViewPane v) {
	// The listener is created once and reused, so unconfigure removes the same instance that was
	// added.
	if (propertyChangeListener == null) {
	    propertyChangeListener = createPropertyChangeListener();
	}
	v.addPropertyChangeListener(propertyChangeListener);
    }

    public void removeNotify() {
	AbstractViewPane enclosingViewPane = getEnclosingViewPane();
	if (enclosingViewPane != null) {
	    unconfigureEnclosingViewPane(enclosingViewPane);
	}
	super.removeNotify();
    }

    protected void unconfigureEnclosingViewPane(AbstractViewPane v) {
	if (propertyChangeListener != null) {
	    v.removePropertyChangeListener(propertyChangeListener);
	}
    }

    private PropertyChangeListener createPropertyChangeListener() {
	return new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		if (propertyName.equals(AbstractViewPane.VIEW_FOCUS_GAINED_PROPERTY)) {
		    // The new value is cast to FocusEvent; any other type would throw here.
		    FocusEvent fe = (FocusEvent)(e.getNewValue());
		    // Temporary focus changes don't change the active state.
		    if (!fe.isTemporary()) {
			updateActiveState(true);
		    }
		} else if (propertyName.equals(AbstractViewPane.VIEW_FOCUS_LOST_PROPERTY)) {
		    FocusEvent fe = (FocusEvent)(e.getNewValue());
		    if (!fe.isTemporary()) {
			updateActiveState(false);
		    }
		}
	    }
	};
    }

    private void updateTitleColors() {
	if (isActive) {
	    title.setForeground(activeTitleForeground);
	    subTitle.setForeground(activeTitleForeground);
	    titlePanel.setBackground(activeTitleBackground);
	} else {
	    title.setForeground(inactiveTitleForeground);
	    subTitle.setForeground(inactiveTitleForeground);
	    titlePanel.setBackground(inactiveTitleBackground);
	}
    }

    private void updateActiveState(boolean active) {
	isActive = active;
	updateTitleColors();
    }
}
