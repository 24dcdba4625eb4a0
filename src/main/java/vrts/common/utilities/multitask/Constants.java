package vrts.common.utilities.multitask;

/**
 * Marker interface shared by the classes of the multitask package.
 * It holds no members; the classes implement it only.
 */
public interface Constants
{
}
