package vrts.common.server;

/**
 * A user name and password that logged on to a server.
 */
public class UserCredentials {

    private String username = null;
    private String password = null;

    public UserCredentials(String username, String password) {
	this.username = username;
	this.password = password;
    }

    public String getUsername() {
	return username;
    }

    public String getPassword() {
	return password;
    }
}
