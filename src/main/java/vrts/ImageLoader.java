package vrts;

import java.awt.Component;
import java.awt.Image;
import java.net.URL;
import java.util.Hashtable;

import vrts.common.utilities.Util;

/**
 * Loads the images that lie on the class path and keeps them by key.
 */
public class ImageLoader {

    private Hashtable images_ = new Hashtable();

    public ImageLoader() {
    }

    /**
     * Returns the image at the resource path, loaded.
     *
     * @param path the resource path, such as "vrts/images/banner.gif"
     * @param component the component used to wait for the image
     * @return the image, or null if there is no such resource
     */
    public Image getImage(String path, Component component) {
        return getImage(path, path, component, component);
    }

    /**
     * Returns the image kept under the key, loading it from the
     * resource path the first time.
     *
     * @param key the key the image is kept under
     * @param path the resource path
     * @param component the component used to wait for the image
     * @param observer the component that shows the image
     * @return the image, or null if there is no such resource
     */
    public Image getImage(String key, String path, Component component,
                          Component observer) {
        Image image = (Image) images_.get(key);
        if (image == null) {
            URL url = Util.getURL(path);
            if (url == null)
                return null;
            image = Util.getImage(url);
            Util.waitForImage(image, component);
            images_.put(key, image);
        }
        return image;
    }
}
