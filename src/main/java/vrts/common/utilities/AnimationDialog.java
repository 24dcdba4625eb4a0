/*
 * Builds a dialog, owned by a Frame or a Dialog, that shows a CommonAnimateImageButton centered in
 * a grid-bag panel. Every constructor calls the superclass constructor and then buildPanel, so the
 * animation field is set before setVisible can use it. Showing the dialog centers it on its parent
 * and starts the animation; hiding it stops the animation.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JPanel;

/** A class that will pop up a dialog containing an animation.
 * @see CommonAnimateImageButton 
*/

public class AnimationDialog extends CommonDialog {

   
    private CommonAnimateImageButton animation;
    private final static int preferredWidth = 300;
    private final static int preferredHeight = 200;

    public AnimationDialog(Frame f,String imgBase,int numImages, 
			int width, int height ) {
	// Constructors without a modal flag build a non-modal dialog.
	this(f,false,imgBase,numImages, width, height);
    }
    
    public AnimationDialog(Frame f, boolean modal,
			   String imgBase, int numImages,
			   int width, int height ) {
	super(f,modal);

	buildPanel(imgBase, numImages, width, height);
    }

    private void buildPanel(String imgBase,int numImages, 
			int width, int height ) {
	
	setLayout( new BorderLayout());
	JPanel animPanel = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();

	animPanel.setLayout(gridbag);
	
	animation = new CommonAnimateImageButton(imgBase,"",
			width,height,numImages,3 );
	
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx=0;
	gbc.gridy=0;

	// With zero weights the cell does not grow, so extra panel space is split around the button
	// and it stays centered.
	gbc.weightx=0;
	gbc.weighty=0;

	gbc.anchor=GridBagConstraints.CENTER;
	gbc.fill=GridBagConstraints.BOTH;
	
	gridbag.setConstraints(animation,gbc);
	animPanel.add(animation);

	add("Center",animPanel);

	// The dialog is always 300 by 200, whatever width and height the animation was given.
	setSize(preferredWidth, preferredHeight);
    }


     public AnimationDialog(Dialog d,
			   String imgBase, int numImages,
			   int width, int height ) {
	this(d,false,imgBase,numImages, width, height);
    }
    
    public AnimationDialog(Dialog d, boolean modal,
			   String imgBase, int numImages,
			   int width, int height ) {
	super(d,modal);
	buildPanel(imgBase, numImages, width, height);
    }


    public void setVisible(boolean b) {
	if (b) {
	    // center on the parent
	    Rectangle d = getParent().getBounds();
	    Rectangle db = getBounds();

	    // For example, a parent at x=100 and 800 wide with a 300-wide dialog gives x =
	    // 100+(800-300)/2 = 350.
	    setLocation(d.x+(d.width-db.width)/2, d.y+(d.height-db.height)/2);
	    animation.start();
	}
	else {
	    animation.stop();
	}

	super.setVisible(b);
    }

   public boolean vetoParentClosing() {
	return true;
    }



}
