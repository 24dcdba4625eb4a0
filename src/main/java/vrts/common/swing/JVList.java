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
	
	public JVList(ListModel d)
	{
		super(d);
	}
	
	public JVList(Object[] d)
	{
		super(d);
	}
	
	public JVList(Vector d)
	{
		super(d);
	}
	
	public JVList()
	{
		super();
	}
	
	static
	{
		UIManager.getDefaults().put("VListUI","vrts.common.swing.VListUI");
	}
	
	private static final String UI_ID = "VListUI";
}
