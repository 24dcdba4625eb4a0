package vrts.common.swing;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * <p>This class allows multiple JComponents to use a
 * central set of actions (instances of javax.swing.Action).<br>
 * The actual Action associated with a FocusDelegatingAction instance and a
 * JComponent is specified via the addDelegate() method. When the JComponent
 * gains focus, its associated Action becomes the delegate; when it loses focus
 * to a component without an associated Action, the delegate is cleared.</p>
 */
public class FocusDelegatingAction extends DelegatingAction
{
	// Constructors --------------------------------------------------
	
	/**
	 * Construct a FocusDelegatingAction with no name
	 */
	public FocusDelegatingAction()
	{
		super();
	}
	
	/**
	 * Construct a FocusDelegatingAction with name "name"
	 */
	public FocusDelegatingAction(String name)
	{
		super(name);
	}
	
	/**
	 * Construct a FocusDelegatingAction with name "name" and icon "icon"
	 */
	public FocusDelegatingAction(String name, Icon icon)
	{
		super(name, icon);
	}
	
	// Instance Methods ----------------------------------------------
	
	/**
	 * Associates Action <b>action</b> with JComponent <b>component</b>
	 * for future delegated action behavior
	 */
	public void addDelegate(Action action, JComponent component)
	{
		// initialize the "actions" HashMap if necessary
		if(null == delegateHash)
			delegateHash = new HashMap();
		delegateHash.put(component, action);
		if(null == focusListener)
			focusListener = new ComponentFocusListener();
		component.addFocusListener(focusListener);
	}
	
	public void removeDelegateAction(JComponent component)
	{
		if(null != component)
		{
			if(null != delegateHash)
			{
				delegateHash.remove(component);
			}
			if(null != focusListener)
				component.removeFocusListener(focusListener);
		}
	}
	
	/**
	 * Activate the delegate action associated with a JComponent
	 * @see #deactivateComponent
	 */
	private void activateComponent(JComponent component)
	{
		// Activate the delegate Action (if any) associated with the component
		setDelegate((Action)delegateHash.get(component));
	}
	
	/**
	 * De-activate the delegate action associated with a JComponent (retain reference)
	 * @see #activateComponent
	 */
	private void deactivateComponent(JComponent component)
	{
		// Deactivate the delegate Action (if any) associated with the component
		clearDelegate((Action)delegateHash.get(component));
	}
	
	
	// Data Members --------------------------------------------------
	/**
	 * This is the "registry" which maintains knowledge of which Actions are
	 * associated with which components.
	 * @see #deactivateComponent
	 * @see #activateComponent
	 */
	private HashMap delegateHash;
	
	/**
	 * This is our listener object used to determine when any JComponent has
	 * the focus.
	 */
	private FocusListener focusListener;
	
	
	
	
	// Inner Classes --------------------------------------------------
	
	/**
	 * A simple FocusListener to facilitate keeping track of which component
	 * has the focus.
	 * @see #deactivateComponent
	 * @see #activateComponent
	 */
	class ComponentFocusListener implements FocusListener
	{
		public void focusGained(FocusEvent fe)
		{
			if(!fe.isTemporary())
			{
				Component oppositeComponent = fe.getOppositeComponent();
				if(null != oppositeComponent && delegateHash.containsKey(oppositeComponent))
				{
					deactivateComponent((JComponent)oppositeComponent);
				}
				JComponent component = (JComponent)fe.getSource();
				if(delegateHash.containsKey(component))
				{
					activateComponent(component);
				}
			}
		}
		public void focusLost(FocusEvent fe)
		{
			if(!fe.isTemporary())
			{
				Component oppositeComponent = fe.getOppositeComponent();
				if(null == oppositeComponent || !delegateHash.containsKey(oppositeComponent))
				{
					JComponent component = (JComponent)fe.getSource();
					if(delegateHash.containsKey(component))
						deactivateComponent(component);
				}
			}
		}
		
	} // ComponentFocusListener
	
}
