package vrts.common.utilities.framework;

/**
 * A config object: the values of its properties, by property key.
 */
public interface ConfigInfoInf {

    public Object getPropertyValue(int key);
}
