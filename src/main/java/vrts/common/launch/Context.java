package vrts.common.launch;

/**
 * The part of the console that a launch asks for. Its id is one of
 * ContextConstants: ConnectionValidator checks the user's right to it and
 * the console window that takes it shows it.
 */
public class Context implements ContextConstants {

    private int contextID = ALL_CONTEXT;

    public Context(int contextID){
        this.contextID = contextID;
    }

    public int getContextID(){
        return contextID;
    }
}
