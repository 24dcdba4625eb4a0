package vrts.common.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * A replacement for JPopupMenu that shows itself on popup triggers of
 * armed components and keeps the menu on screen near the screen edges.
 */

public class JVPopupMenu extends JPopupMenu {
    
    PopupListener popupListener = null;
    
    public JVPopupMenu() {
        super();
    }
    
    public JVPopupMenu( String label ) {
        super( label );
    }
    
    /**
     * Arms the mouse (registers a listener) for all sub-components of
     * the component.
     *
     * @param comp A CustomPopupMenuTarget to associate the mouse listener with.
     */
    public void armMouse( CustomPopupMenuTarget comp ) {
        // The target decides which of its sub-components are armed with this menu.
        comp.armMouse( this );
    }
    
    /**
     * A helper method that registers a listener associated with this
     * JPopupMenu instance with the passed in component.
     */
    public void armMouse( Component comp ) {
        // One listener instance is shared by every armed component. disarmMouse removes that same
        // instance, and does nothing before any arm.
        if ( popupListener == null ) {
            popupListener = new PopupListener( this );
        }
        comp.addMouseListener( popupListener );
    }
    
    /**
     * Disarms the mouse (unregisters a listener) for all sub-components of
     * the component.
     *
     * @param comp A component to associate the mouse listener with.
     */
    public void disarmMouse( CustomPopupMenuTarget comp ) {
        comp.disarmMouse( this );
    }
    
    /**
     * A helper method that unregisters a listener associated with this
     * JPopupMenu instance with the passed in component.
     */
    public void disarmMouse( Component comp ) {
        if ( popupListener != null ) {
            comp.removeMouseListener( popupListener );
        }
    }
    
    
    /**
     * A mouse listener which handles popup triggering events.
     */
    static class PopupListener extends MouseAdapter {
        
        private final JVPopupMenu menu;
        
        PopupListener( JVPopupMenu menu ) {
            this.menu = menu;
        }
        
        /**
         * Handle mouse press events.
         */
        public void mousePressed( MouseEvent e ) {
            showPopup( e );
        }
        
        /**
         * Handle mouse release events.
         */
        public void mouseReleased( MouseEvent e ) {
            showPopup( e );
        }
        
        /**
         * Show the popup.
         */
        private void showPopup( MouseEvent e ) {
            handlePopupMenuTrigger( menu, e );
        }
    }
    
    
    /**
     * Handles triggering events for a popup menu. Some platforms do this in
     * mouse released, some in press; therefore both are handled.
     * @param menu The popup menu to trigger.
     * @param e The event that triggered this popup.
     */
    public static void handlePopupMenuTrigger( JVPopupMenu menu, MouseEvent e ) {
        // Extended modifiers are needed to match the *_DOWN_MASK constants below.
        int modifiers = e.getModifiersEx();
        
        /*
         * Besides the platform popup trigger, a mouse press with both the
         * Alt and Ctrl keys held down also shows the popup.
         */
        boolean doPopup = e.isPopupTrigger();
        // Limited to the press, so the release of the same Alt+Ctrl click does not show the menu a
        // second time.
        boolean altCtrlTrigger =
        ( ( modifiers & InputEvent.ALT_DOWN_MASK ) != 0 ) &&
        ( ( modifiers & InputEvent.CTRL_DOWN_MASK ) != 0 ) &&
        ( e.getID() == MouseEvent.MOUSE_PRESSED );
        
        if ( ( altCtrlTrigger == true ) || ( doPopup == true ) ) {
            Component comp = e.getComponent();
            // getLocationOnScreen throws when the component is not showing.
            if ( comp.isShowing() == true ) {
                Point popLoc = getPopupMenuLocation( menu, comp, e );
                menu.show( comp, popLoc.x, popLoc.y );
            }
        }
    }
    
    
    /**
     * Given a JVPopupMenu, a Component, and a mouse event, return the
     * location of the JVPopupMenu.  This is a utility method called by
     * handlePopupMenuTrigger().
     * @param menu The JVPopupMenu to display.
     * @param comp The Component for which the popup menu is being shown.
     * @param e The mouse event that triggered the popup.
     *
     * @return A point that tells the location of the popup menu.
     */
    public static Point getPopupMenuLocation( JVPopupMenu menu,
    Component comp,
    MouseEvent e ) {
        
        Point popupLoc;
        
        Point compLoc = comp.getLocationOnScreen();
        Dimension menuSize = menu.getSize();
        // Before its first show the menu has no size, so the screen-edge checks use the preferred
        // size.
        if ( menuSize.height == 0 || menuSize.width == 0 ) {
            /* The menu has not been sized yet, so use its preferred size. */
            menuSize = menu.getPreferredSize();
        }
        
        /* Handle popup boundaries */
        
        popupLoc = e.getPoint();
        // Converted to screen coordinates. Example: component at (100, 200) and click at (10, 20)
        // gives (110, 220).
        popupLoc.translate( compLoc.x, compLoc.y );
        
        try {
            Toolkit toolkit;
            Dimension screenSize;
            
            toolkit = Toolkit.getDefaultToolkit( );
            
            // Example: on a screen 1280 wide with a menu 150 wide, x = 1200 exceeds 1130 and
            // becomes 1050. The menu then opens left of the cursor; bottom overflow works the same
            // way.
            if ( toolkit != null ) {
                screenSize = toolkit.getScreenSize();
                
                /* Is part of the menu off the right edge of the console? */
                if ( popupLoc.x > screenSize.width - menuSize.width ) {
                    /*
                     * Popup menu positioning to left of cursor
                     */
                    popupLoc.x -= menuSize.width;
                }
                
                /* Is part of the menu off the bottom edge of the console? */
                if ( popupLoc.y > screenSize.height - menuSize.height ) {
                    /*
                     * Popup menu positioning upwards of cursor
                     */
                    popupLoc.y -= menuSize.height;
                }
            }
        }
        catch  (Exception exp) {
        }
        
        /* Calculate the point back relative to the component */
        popupLoc.translate( -compLoc.x, -compLoc.y );
        
        // show expects coordinates relative to the component. If the screen size cannot be read,
        // the exception is ignored and the unadjusted click point is returned.
        return popupLoc;
    }
}
