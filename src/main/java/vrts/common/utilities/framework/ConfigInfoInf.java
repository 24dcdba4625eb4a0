package vrts.common.utilities.framework;

/**
 * A configuration whose properties are read by key.
 */
public interface ConfigInfoInf {

    public Object getPropertyValue(int key);
}
