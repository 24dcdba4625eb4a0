/*
 * Gives supplier methods inert defaults that return null, false or -1, or do nothing, so a
 * subclass overrides only the methods it needs.
 */
package vrts.common.utilities.framework;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;

public abstract class UIArgumentSupplierAdapter implements UIArgumentSupplier {
   
   public Frame getFrame() { return null; }
   public CommonTree getTree() { return null; }
   public ServerRequest getServerRequest() { return null; }
   public String getServerName() { return null; }
   public void showStatus(String status) {}
   /**
    * The authorization defaults deny access: no mask is authorized, enhanced authorization reads
    * as unset, and no flags array is returned.
    */
   public boolean isAppAuthorized(int mask) { return false; }
   public boolean enhancedAuthorizationSet() { return false; }
   public Boolean[] getAuthorizationFlags() { return null; }
   /**
    * The default is -1 rather than any server type code.
    */
   public int getServerType() { return -1; }
   public void propertyChange(PropertyChangeEvent evt) {}   
   /**
    * By default the tree is left unchanged.
    */
   public void addChildrenToTree(UIObject theObject) {}

}
