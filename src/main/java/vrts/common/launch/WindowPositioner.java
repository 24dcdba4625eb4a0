/*
 * Cascades new windows by moving each result 50 pixels right and down from the last one, and
 * resets an axis to 0 when the window would overrun the screen.
 */
package vrts.common.launch;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

public class WindowPositioner{

    private static Point lastPosition = null;
    private static Dimension screenSize = null;
    private static final int xOffset = 50;
    private static final int yOffset = 50;

    public WindowPositioner(){
    }
    
    public static Point getWindowLocation(Point possible, Window newWindow){

        // The first call seeds the cascade with the caller's point, so its result is possible plus
        // (50,50).
        if(lastPosition == null){            
            lastPosition = possible;
        }
        if(screenSize == null){
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        }
        
        int x = lastPosition.x + xOffset;
        int y = lastPosition.y + yOffset;

        Rectangle r = newWindow.getBounds();

        // For example, a 1024-wide screen with last x 900 and width 200 gives 950+200>1024, so x
        // becomes 0.
        if(x + r.width > screenSize.width){
            x = 0;
        }
        if(y + r.height > screenSize.height){
            y = 0;
        }

        lastPosition = new Point(x, y);

        return lastPosition;
    }

}
