/*
 * Shows a banner image in a Swing panel: init resolves a path through Util, waits for the image,
 * sizes the panel to it, and paint draws it at the origin; with no image every size is zero and
 * nothing is drawn.
 */
package vrts.common.utilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.JPanel;

import vrts.LocalizedConstants;

public class BannerCanvas extends JPanel implements LocalizedConstants {

    private Image bannerImage;

    public static final String BANNER_PATH_PROPERTY_NAME =
            "vrts.common.utilities.BANNER_PATH";
    /**
     * Static, so a path taken from the system property by one no-arg constructor becomes the
     * default for later ones.
     */
    private static String gifPath = vrts.LocalizedConstants.GF_banner;

    public BannerCanvas() {
        try {
            gifPath =
                    System.getProperty(BANNER_PATH_PROPERTY_NAME, gifPath);
        } catch (Exception ignore) {
        }
        init(gifPath);
    }

    public BannerCanvas(String imageURL) {
        init(imageURL);
    }

    private void init(String imageURL) {
        URL url = Util.getURL(imageURL);
        if (url != null) {
            Image image = Util.getImage(url);
            // Waiting first lets getWidth and getHeight return real sizes instead of -1 for a
            // not-yet-loaded image.
            Util.waitForImage(image, this);
            bannerImage = image;
            setSize(image.getWidth(this), image.getHeight(this));
        } else
            Debug.println("BannerCanvas couldn't load banner.gif");
    }

    /**
     * Layouts get the exact image size, three pixels less than getSize reports.
     */
    public Dimension getPreferredSize() {
        if (bannerImage != null)
            return new Dimension(bannerImage.getWidth(this),
                    bannerImage.getHeight(this));
        else
            return new Dimension(0, 0);
    }

    public Dimension getSize() {
        if (bannerImage != null)
            // width,height plus 3 pixels
            return new Dimension(bannerImage.getWidth(this) + 3,
                    bannerImage.getHeight(this) + 3);
        else
            return new Dimension(0, 0);
    }

    public void paint(Graphics g) {
        if (bannerImage != null)
            g.drawImage(bannerImage, 0, 0, this);
    }

    /**
     * Calling paint directly skips the background clear that update normally does.
     */
    public void update(Graphics g) {
        paint(g);
    }
}
