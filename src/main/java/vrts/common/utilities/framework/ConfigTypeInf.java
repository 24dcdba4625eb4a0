package vrts.common.utilities.framework;

/**
 * A configuration item with a name to show.
 */
public interface ConfigTypeInf {

    public String getDisplayName();

    public String getFullDisplayName();
}
