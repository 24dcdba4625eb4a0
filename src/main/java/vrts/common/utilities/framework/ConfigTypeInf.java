package vrts.common.utilities.framework;

/**
 * A configuration type that shows itself by a display name.
 */
public interface ConfigTypeInf {

    public String getDisplayName();

    public String getFullDisplayName();
}
