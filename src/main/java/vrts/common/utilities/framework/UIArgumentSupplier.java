package vrts.common.utilities.framework;

import java.awt.Frame;
import java.beans.PropertyChangeListener;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;

/**
 * This interface defines some 'helper' methods that the UIObject children use to communicate
 * back to their parent.
 */
public interface UIArgumentSupplier extends PropertyChangeListener {

    // server types
    public static final int MASTER_SERVER = 0;
    public static final int MEDIA_SERVER = 1;
    public static final int CLIENT = 2;
    public static final int BACKUP_EXEC = 3;
   
    public Frame getFrame();
    public CommonTree getTree();
    public ServerRequest getServerRequest();
    public String getServerName();
    public void showStatus(String status);
    public boolean isAppAuthorized(int mask);
    public boolean enhancedAuthorizationSet();
    public Boolean[] getAuthorizationFlags();
    public int getServerType();

    public void addChildrenToTree(UIObject obj);
}
