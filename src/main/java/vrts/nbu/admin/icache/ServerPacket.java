package vrts.nbu.admin.icache;

/**
 * An agent's answer: the server's status, the objects made of its reply and
 * its messages.
 */
public class ServerPacket {

    private int statusCode_;
    private Object[] objects_;
    private String[] messages_;

    public ServerPacket(int statusCode, Object[] objects, String[] messages) {
	statusCode_ = statusCode;
	objects_ = objects;
	messages_ = messages;
    }

    public int getStatusCode() {
	return statusCode_;
    }

    public Object[] getObjects() {
	return objects_;
    }

    public String[] getMessages() {
	return messages_;
    }
}
