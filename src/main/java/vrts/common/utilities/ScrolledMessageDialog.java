package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import vrts.ImageLoader;
import vrts.LocalizedConstants;

/**
 * Modal dialog that shows an optional summary message with an icon above
 * a scrollable, read-only text area and an OK button.
 */
public class ScrolledMessageDialog
    extends CommonDialog
    implements LocalizedConstants
{
    // warning and info dialog icons
    private static final int  UNKNOWN_MESSAGE_TYPE = -1;

    /** Use "warning" icon */
    public static final int  WARNING_MESSAGE = 0;
    /** Use "info" icon */
    public static final int  INFO_MESSAGE = 1;

    private static Image  defaultImage = null;
    private static ImageLoader  imageLoader = new ImageLoader();

    private int          preferredWidth  = 300;
    private int          preferredHeight = 300;
    
    private static final Image[]  images = new Image[2];
    static {
	try {
	    images[WARNING_MESSAGE] = Util.getImage(URL_GF_warning);
	    images[INFO_MESSAGE] = Util.getImage(URL_GF_infobubble);
	} catch (Exception e) {
	    e.printStackTrace(Debug.out);
	}
    }

    private JScrollPane   scrollPane;
    JPanel                mainPanel;
    JPanel		  northPanel;
    JPanel                buttonPanel;
    CommonImageButton     okButton;
    JTextArea             textArea;
    MultilineLabel 	  summary;

    /**
     * Construct a dialog with no message but the OK button.
     */
    public ScrolledMessageDialog(Frame parent) {
	this(parent, (String)null, (Image)null, UNKNOWN_MESSAGE_TYPE);
    }

    /**
     * Construct a dialog with a warning icon and the specified message text.
     */
    public ScrolledMessageDialog(Frame parent, String text) {
	this(parent, text, images[WARNING_MESSAGE], WARNING_MESSAGE);
    }

    /**
     * Construct a dialog with the appropriate icon and the specified message 
     * text.
     */ 
    public ScrolledMessageDialog(Frame parent,
			   String text,
			   int mesgType) {
	this(parent, text, (Image)null, mesgType);
    }

    /**
     * Construct a dialog with the specified icon and message text.
     */ 
    public ScrolledMessageDialog(Frame parent,
			   String text,
			   URL image) {
	this(parent, text, image, UNKNOWN_MESSAGE_TYPE);
    }

    /**
     * Construct a dialog with the specified icon and message text.
     */ 
    public ScrolledMessageDialog(Frame parent,
			   String text,
			   Image image) {
	this(parent, text, image, UNKNOWN_MESSAGE_TYPE);
    }

    /**
     * Construct a dialog with no message but the OK button.
     */
    public ScrolledMessageDialog(Dialog parent) {
	this(parent, (String)null, (Image)null, UNKNOWN_MESSAGE_TYPE);
    }

    /**
     * Construct a dialog with a warning icon and the specified message text.
     */
    public ScrolledMessageDialog(Dialog parent, String text) {
	this(parent, text, (Image)null, WARNING_MESSAGE);
    }

    /**
     * Construct a dialog with the appropriate icon and the specified message 
     * text.
     */ 
    public ScrolledMessageDialog(Dialog parent,
			   String text,
			   int mesgType) {
	this(parent, text, (Image)null, mesgType);
    }

    /**
     * Construct a dialog with the specified icon and message text.
     */ 
    public ScrolledMessageDialog(Dialog parent,
			   String text,
			   URL image) {
	this(parent, text, image, UNKNOWN_MESSAGE_TYPE);
    }

    /**
     * Construct a dialog with the specified icon and message text.
     */ 
    public ScrolledMessageDialog(Dialog parent,
			   String text,
			   Image image) {
	this(parent, text, image, UNKNOWN_MESSAGE_TYPE);
    }

    /**
     * For Frames.
     */ 
    private ScrolledMessageDialog(Frame parent,
			   String text,
			   URL url,
			   int mesgType) {
	super(parent, true);

	if (url != null) {
	    if (url.equals(URL_GF_warning)) {
		mesgType = WARNING_MESSAGE; url = null;
	    } else if (url.equals(URL_GF_infobubble)) {
		mesgType = INFO_MESSAGE; url = null;
	    }
	}

	init(text, url, mesgType);
    }

    /**
     * For Frames.
     */ 
    private ScrolledMessageDialog(Frame parent,
			   String text,
			   Image image,
			   int mesgType) {
	super(parent, true);
	init(text, image, mesgType);
    }

    /**
     * For Dialogs.
     */ 
    private ScrolledMessageDialog(Dialog parent,
			   String text,
			   URL url,
			   int mesgType) {
	super(parent, true);

	if (url != null) {
	    if (url.equals(URL_GF_warning)) {
		    mesgType = WARNING_MESSAGE; url = null;
	    } else if (url.equals(URL_GF_infobubble)) {
		    mesgType = INFO_MESSAGE; url = null;
	    }
	}

	init(text, url, mesgType);
    }
    
    /**
     * For Dialogs.
     */ 
    private ScrolledMessageDialog(Dialog parent,
			   String text,
			   Image image,
			   int mesgType) {
	super(parent, true);
	init(text, image, mesgType);
    }

    /**
     * Dialog initialization
     */ 
    private void init(String text, Object image, int mesgType) {
	GridBagConstraints gbc;
	int index = 0;
	Image img  = null;
	
	setLayout(new GridBagLayout());
	
	if (text != null) {
	    northPanel  = new JPanel();
	    gbc = new GridBagConstraints();
	    gbc.gridx = 0; gbc.gridy = index++;
	    gbc.weighty = 1.0;
	    gbc.anchor = GridBagConstraints.NORTHWEST;
	    gbc.insets = new Insets(30, 30, 0, 30);
	    gbc.fill = GridBagConstraints.BOTH;
	    ((GridBagLayout)getLayout()).setConstraints(northPanel, gbc);
	    add(northPanel);

	    northPanel.setLayout(new BorderLayout(10, 0));

	    if (image != null) {
		if (image instanceof Image) {
		    img = (Image) image;
		} else if (image instanceof URL) {
		    img = Util.getImage((URL) image);
		}
	    } else {
		if ((mesgType == WARNING_MESSAGE) || (mesgType == INFO_MESSAGE)) {
		    img = images[mesgType];
		} 
	    }
            
	    if (img != null) {
		 northPanel.add("West", new LightImageCanvas(img, this));
	    }

	    summary  = new MultilineLabel(text);
	    summary.setSize(200, 1);	 
	    northPanel.add("Center", summary);
	}

	// Create the scroll pane
	mainPanel = new JPanel();	
	gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = index++;
        gbc.weighty = 2.0;
        gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.insets = new Insets(10, 15, 0, 15);
	gbc.fill = GridBagConstraints.BOTH;
	((GridBagLayout)getLayout()).setConstraints(mainPanel, gbc);
        add(mainPanel);
	mainPanel.setLayout(new BorderLayout());
	textArea = new JTextArea(10, 40);
	textArea.setEditable(false);
	textArea.setRequestFocusEnabled(false);
	textArea.setFont(UIManager.getFont("Label.font"));
	scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	mainPanel.add("Center", scrollPane);
                
	// Create the buttons
	buttonPanel  = new JPanel();
	gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = index++;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.fill = GridBagConstraints.NONE;
	((GridBagLayout)getLayout()).setConstraints(buttonPanel, gbc);
        add(buttonPanel);

	buttonPanel.setLayout(new GridBagLayout());

	// Create the OK button
	okButton = new CommonImageButton(BT_OK);
	GridBagConstraints gbc2 = new GridBagConstraints();
	gbc2.gridx = 0; gbc2.gridy = 0;
	gbc2.insets = new Insets(10, 0, 10, 0);
	gbc2.anchor = GridBagConstraints.CENTER;
	gbc2.ipadx = 20;
	((GridBagLayout)(buttonPanel.getLayout())).setConstraints(okButton, gbc2);
	buttonPanel.add(okButton);
	setDefaultButton(okButton);

	// Set the actionlisteners for the buttons
	okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		setVisible(false);
	    }
	});
	
	// Set the size etc for this dialog
	setSize(getPreferredSize());
	pack();
    }

    private Image getDefaultImage() {
	if (defaultImage == null) {
	    defaultImage = imageLoader.getImage("JcMuti000030",
						"vrts/common/utilities/images/warning.gif",
						this,
						this);
	}
	return defaultImage;
    }

    public void setTextRows(int rows) {
	textArea.setRows(rows);
	adjustSize();
    }

    public void setTextColumns(int columns) {
	textArea.setColumns(columns);
	adjustSize();
    }

    public void setLineWrap(boolean enable) {
	textArea.setLineWrap(enable);
    }

    public void setWrapStyleWord(boolean enable) {
	textArea.setWrapStyleWord(enable);
    }

    /*
     * Sets the size of the dialog based on the size of its textarea.
     */ 
    private void adjustSize() {
	textArea.invalidate();
	mainPanel.validate();
	setSize(getPreferredSize());
    }

    /**
     * Add the given string to the current text in the text area.
     * The selection is reset to the start of the text afterwards.
     */ 
    public void appendText(String msg) {
	textArea.append(msg);
	textArea.select(0,0);
    }

    public void setVisible(boolean visible) {
	if (visible) {
	    Rectangle rect = getParent().getBounds();
	    Rectangle bounds = getBounds();
	    int x = rect.x + (rect.width - bounds.width)/2;
	    int y = rect.y + (rect.height - bounds.height)/2;
	    setLocation(x, y);
	}
	super.setVisible(visible);
    }
}
