package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A WidgetPanel maintains a list of the components added
 * to it; components are dropped from the list when removed.
 * This list is used in setEnabled() to set the enabled state
 * of all tracked components in this container.
 *
 */
public class WidgetPanel extends JPanel {

	//
	// Instance Fields
	//

	Vector components_ = new Vector(10);

	//
	// Constructors
	//

	public WidgetPanel() {

	}
 
	public WidgetPanel(LayoutManager layout) {

		super(layout);

	}

	//
	// Other Public Methods
	//

	/**
	 * Enables or disables this panel and all tracked components.
	 * Override of inherited JComponent method.
	 */
	public void setEnabled(boolean b)
	{
		// Panel state is set first; children then get the same value.
		super.setEnabled(b);
		synchronized (components_)
		{
			// Iterates under the list lock so concurrent add or remove cannot change the list
			// mid-loop.
			for (Enumeration e = components_.elements() ; e.hasMoreElements();)
			{
				Component comp = (Component) e.nextElement();
				if (comp != null)
				{
					comp.setEnabled(b);
				}
			}
		}
	}

	/**
	 * Removes comp from this container (and stops tracking it).
	 * Override of inherited Container method.
	 */
	public void remove(Component comp)
	{
		synchronized (components_)
		{
			// Tracking is dropped before the component leaves the container.
			components_.remove(comp);
		}
		super.remove(comp);
	}

	/**
	 * Removes all components from this container (and stops tracking them).
	 * Override of inherited Container method.
	 */
	public void removeAll()
	{
		synchronized (components_)
		{
			components_.removeAllElements();
		}
		super.removeAll();
	}

	/**
	 * Should never be called explicitly by users of this class.
	 * Adds comp to internal list of components
	 * Override of inherited Container method.
	 */
	protected void addImpl(Component comp, Object constraints, int index)
	{
		if (comp != null)
		{
			synchronized (components_)
			{
				// Vector allows duplicates, so re-adding a component tracks it twice.
				components_.add(comp);
			}
			// A newly added child takes the panel's current enabled state.
			comp.setEnabled(isEnabled());
		}
		super.addImpl(comp,constraints,index);
	}
}
