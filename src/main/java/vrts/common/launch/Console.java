/*
 * Reports whether an int context is allowed, and accepts a Context.
 */
package vrts.common.launch;

public interface Console{

  public boolean allowSetContext(int context);

  public void setContext(Context context);

}
