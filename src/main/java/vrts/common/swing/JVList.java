/*
 * A JList whose look-and-feel delegate is looked up under its own UI key, which a static block
 * maps to the VListUI class name.
 */
package vrts.common.swing;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.UIManager;

public class JVList extends JList
{
	public String getUIClassID()
	{
		return UI_ID;
	}
	
	public JVList(ListModel dataModel)
	{
		super(dataModel);
	}
	
	public JVList(Object[] listData)
	{
		super(listData);
	}
	
	public JVList(Vector listData)
	{
		super(listData);
	}
	
	public JVList()
	{
		super();
	}
	
	/**
	 * This runs at class initialization, before any constructor, so the key is already registered
	 * when the inherited constructor installs the UI delegate.
	 */
	static
	{
		UIManager.getDefaults().put("VListUI","vrts.common.swing.VListUI");
	}
	
	private static final String UI_ID = "VListUI";
}
