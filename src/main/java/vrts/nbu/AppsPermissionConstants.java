package vrts.nbu;

/**
 * Ids of the administration applications that an auth.conf line may grant;
 * AppsPermission lists them with their abbreviations.
 */
public interface AppsPermissionConstants {
}
