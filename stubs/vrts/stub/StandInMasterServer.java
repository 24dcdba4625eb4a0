package vrts.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import vrts.NbjConfigConstants;
import vrts.common.server.Constants;
import vrts.common.server.NBConstants;
import vrts.common.server.ServerInterface;

/**
 * STAND-IN, NOT PART OF THE PRODUCT. It stands in for the NetBackup master
 * server's NB-Java application service (bpjava-msvc and the commands it
 * runs), which this machine lacks, so that the console's own code can run.
 * It speaks the line protocol described at the top of
 * vrts.common.server.ServerInterface, on this machine's loopback only.
 * <p>
 * Everything it answers is read from or done on its data folder
 * (stubs/master-data is the shipped copy):
 * <pre>
 * users      "name password", one user a line
 * auth.conf  NetBackup's form: "name ADMIN=... JBP=...", "*" for any user
 * release    the NetBackup release number (451000)
 * type       "server &lt;OS&gt;" or "client &lt;OS&gt;"
 * admins     the users it counts as NetBackup administrators, one a line
 * edition    its edition: "DataCenter" or "BusinesServer"
 * files/     the host's file system: "/usr/openv/..." is files/usr/openv/...
 * licenses   bpminlicense's keys, one a line, fields separated by "|":
 *            host|key|date added (seconds)|product id|product|count|
 *            expiration (seconds, empty for none)|feature id feature|...
 *            (shipped empty; add_keys refuses every key, as a licence
 *            server stand-in must, so keys are written here by hand)
 * </pre>
 * To serve another request code, write a method of the Request form and add
 * <code>serve(CODE, this::method)</code> in the constructor. To serve another
 * NetBackup command (run through execCommand), write a method of the Command
 * form and add <code>command("name", this::method)</code>. A request code or
 * command that is not in the tables is answered with a non-zero status and
 * a message naming it.
 * <p>
 * Start: <code>java -cp target/classes vrts.stub.StandInMasterServer
 * [-port N] [-data DIR]</code> (defaults: BPJAVA_PORT 13722, stubs/master-data).
 */
public class StandInMasterServer implements Constants, NBConstants {

    /** A served request code. */
    public interface Request {
	Reply serve(Session session, String[] data, String aux) throws IOException;
    }

    /** A served NetBackup command; args are its arguments without its name. */
    public interface Command {
	Reply run(Session session, String[] args) throws IOException;
    }

    /** A reply: status, message (empty for none) and data lines. */
    public static class Reply {
	public int status;
	public String message;
	public String[] lines;

	public Reply(int status, String message, String[] lines) {
	    this.status = status;
	    this.message = (message == null) ? "" : message;
	    this.lines = (lines == null) ? new String[0] : lines;
	}
    }

    /** The version of the protocol that this stand-in speaks. */
    public static final int JCAVA_VERSION = 1;

    /** Where the NetBackup software lies in the files tree. */
    public static final String NBVM_DIR = "/usr/openv/";

    protected final File dataDir;
    protected final File filesDir;
    private final ServerSocket serverSocket;
    private final List sockets = Collections.synchronizedList(new ArrayList());
    private final Map requests = new HashMap();
    private final Map commands = new HashMap();

    /**
     * Binds to loopback:port (0 for any free port) and serves the data folder.
     */
    public StandInMasterServer(File dataDir, int port) throws IOException {
	this.dataDir = dataDir;
	this.filesDir = new File(dataDir, "files");
	serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

	serve(LOGON_TO_MSERVER, this::logon);
	serve(DIR_LIST, (s, data, aux) -> listDir(data, true));
	serve(DIR_AND_FILE_LIST, (s, data, aux) -> listDir(data, false));
	serve(READ_FILE, this::readFile);
	serve(WRITE_NAMED_FILE, this::writeFile);
	serve(FILE_DETAILS, this::fileDetails);
	serve(BPCD_GET_GENDER, this::hostGender);
	serve(EXEC_RETURN, this::exec);
	command("bpprivileges", this::privileges);
	command("bpconfig", this::globalAttributes);
	command("bpminlicense", this::bpminlicense);
    }

    protected void serve(int pCode, Request request) {
	requests.put(Integer.valueOf(pCode), request);
    }

    protected void command(String name, Command cmd) {
	commands.put(name, cmd);
    }

    public int getPort() {
	return serverSocket.getLocalPort();
    }

    /** Serves in a background thread. */
    public void start() {
	Thread t = new Thread(this::acceptLoop, "StandInMasterServer:" + getPort());
	t.setDaemon(true);
	t.start();
    }

    /** Stops serving and breaks every open connection. */
    public void stop() throws IOException {
	serverSocket.close();
	synchronized (sockets) {
	    for (int i = 0; i < sockets.size(); i++) {
		((Socket) sockets.get(i)).close();
	    }
	}
    }

    private void acceptLoop() {
	try {
	    while (true) {
		Socket s = serverSocket.accept();
		sockets.add(s);
		Thread t = new Thread(new Session(s), "StandInSession:" + s.getPort());
		t.setDaemon(true);
		t.start();
	    }
	} catch (IOException e) {
	    if (!serverSocket.isClosed()) {
		e.printStackTrace();
	    }
	}
    }

    /** One client connection; user is null until it logs on. */
    public class Session implements Runnable {
	public String user = null;
	private final Socket socket;

	Session(Socket socket) {
	    this.socket = socket;
	}

	public void run() {
	    try {
		BufferedReader in = new BufferedReader(
		    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		String header;
		while ((header = in.readLine()) != null) {
		    StringTokenizer st = new StringTokenizer(header);
		    int pCode = Integer.parseInt(st.nextToken());
		    String[] data = new String[Integer.parseInt(st.nextToken())];
		    String aux = unescape(in.readLine());
		    for (int i = 0; i < data.length; i++) {
			data[i] = unescape(in.readLine());
		    }
		    Reply reply = dispatch(pCode, data, aux);
		    StringBuilder sb = new StringBuilder();
		    sb.append(reply.status).append(' ').append(reply.lines.length).append('\n');
		    sb.append(ServerInterface.escape(reply.message)).append('\n');
		    for (int i = 0; i < reply.lines.length; i++) {
			sb.append(ServerInterface.escape(reply.lines[i])).append('\n');
		    }
		    out.write(sb.toString());
		    out.flush();
		    if (user == null && pCode == LOGON_TO_MSERVER) {
			break;
		    }
		}
	    } catch (IOException e) {
		// the client went away
	    } finally {
		sockets.remove(socket);
		try {
		    socket.close();
		} catch (IOException e) {
		}
	    }
	}

	private Reply dispatch(int pCode, String[] data, String aux) {
	    Request request = (Request) requests.get(Integer.valueOf(pCode));
	    if (request == null) {
		return new Reply(JCAVA_INTERFACE_ERROR_CODE, "request code " + pCode + " is not served", null);
	    }
	    if (user == null && pCode != LOGON_TO_MSERVER) {
		return new Reply(UNAUTHORIZED_CODE, "", null);
	    }
	    try {
		return request.serve(this, data, aux);
	    } catch (IOException e) {
		return new Reply(EC_open_failed, String.valueOf(e), null);
	    }
	}
    }

    //------------------------------------------------------------ logon

    /* data: user, password, client random key */
    private Reply logon(Session session, String[] data, String aux) throws IOException {
	Reply refused = authorize(data);
	if (refused.status != 0) {
	    return refused;
	}
	String[] auth = authConfLines(data[0]);
	if (auth.length == 0) {
	    return new Reply(NO_AUTH_LEVEL_CODE, "", null);
	}
	if (grants(auth[0], "ADMIN").length() == 0 && grants(auth[0], "JBP").length() == 0) {
	    return new Reply(UNAUTHORIZED_CODE, "", null);
	}
	session.user = data[0];
	List lines = new ArrayList(Arrays.asList(new String[] {
	    String.valueOf(JCAVA_VERSION), "/", "false", firstLine("type"), NBVM_DIR, "1", "",
	    Long.toHexString(new SecureRandom().nextLong())}));
	lines.addAll(Arrays.asList(auth));
	return ok(lines);
    }

    /* data: user, password. 503 for an unknown user, 504 for a wrong password. */
    private Reply authorize(String[] data) throws IOException {
	// Users and passwords come only from the users file of the data folder here, while the real
	// service checks the logon against the host's own user accounts.
	String[] users = dataLines("users");
	for (int i = 0; i < users.length; i++) {
	    String[] f = users[i].split("\\s+", 2);
	    if (f[0].equals(data[0])) {
		return (f.length == 2 && f[1].equals(data[1]))
		    ? ok(null) : new Reply(WRONG_PW_CODE, "", null);
	    }
	}
	return new Reply(INVALID_USER_CODE, "", null);
    }

    /** The auth.conf lines of the user, else those of "*". */
    protected String[] authConfLines(String user) throws IOException {
	String[] all = dataLines("auth.conf");
	List mine = new ArrayList();
	List any = new ArrayList();
	for (int i = 0; i < all.length; i++) {
	    String name = all[i].split("\\s+", 2)[0];
	    if (name.equals(user)) {
		mine.add(all[i]);
	    } else if (name.equals("*")) {
		any.add(all[i]);
	    }
	}
	return (String[]) (mine.isEmpty() ? any : mine).toArray(new String[0]);
    }

    /** The value of KEY= in an auth.conf line, or "". */
    protected static String grants(String authLine, String key) {
	String[] f = authLine.split("\\s+");
	for (int i = 1; i < f.length; i++) {
	    if (f[i].startsWith(key + "=")) {
		return f[i].substring(key.length() + 1);
	    }
	}
	return "";
    }

    //------------------------------------------------------------ files

    /* data: directory, pattern; long lines are those of fileDetails. */
    private Reply listDir(String[] data, boolean longListing) throws IOException {
	File dir = map(data[0]);
	String[] names = dir.list();
	if (names == null) {
	    return noFile(data[0]);
	}
	PathMatcher pm = FileSystems.getDefault().getPathMatcher(
	    "glob:" + (data.length > 1 && data[1].length() > 0 ? data[1] : "*"));
	Arrays.sort(names);
	List lines = new ArrayList();
	for (int i = 0; i < names.length; i++) {
	    if (pm.matches(Paths.get(names[i]))) {
		lines.add(longListing ? details(new File(dir, names[i]), names[i]) : names[i]);
	    }
	}
	return ok(lines);
    }

    /* data: file */
    private Reply readFile(Session session, String[] data, String aux) throws IOException {
	File f = map(data[0]);
	if (!f.isFile()) {
	    return noFile(data[0]);
	}
	return ok(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
    }

    /* data: the file's lines; aux: the file. The reply is the file's name. */
    private Reply writeFile(Session session, String[] data, String aux) throws IOException {
	File f = map(aux);
	try {
	    Files.write(f.toPath(), Arrays.asList(data), StandardCharsets.UTF_8);
	} catch (IOException e) {
	    return new Reply(CANT_WRITE_FILE_CODE, aux, null);
	}
	return ok(new String[] {virtual(f)});
    }

    /* data: file. One line: type (d or -), size, modification time in seconds, name. */
    private Reply fileDetails(Session session, String[] data, String aux) throws IOException {
	File f = map(data[0]);
	return f.exists() ? ok(new String[] {details(f, virtual(f))}) : noFile(data[0]);
    }

    private static String details(File f, String name) {
	return (f.isDirectory() ? "d " : "- ") + f.length() + " " + f.lastModified() / 1000 + " " + name;
    }

    private static Reply noFile(String path) {
	return new Reply(EC_open_failed, "No such file or directory: " + path, null);
    }

    /** The file of the files tree that a path of the host names. */
    protected File map(String path) throws IOException {
	Path root = filesDir.getCanonicalFile().toPath();
	Path p = root.resolve(path.replace('\\', '/').replaceFirst("^/+", "")).normalize();
	if (!p.startsWith(root)) {
	    throw new FileNotFoundException(path);
	}
	return p.toFile();
    }

    /** The host's path of a file of the files tree. */
    protected String virtual(File f) throws IOException {
	Path root = filesDir.getCanonicalFile().toPath();
	return "/" + root.relativize(f.getCanonicalFile().toPath()).toString().replace(File.separatorChar, '/');
    }

    //------------------------------------------------------------ host

    /* data: host. Lines: release number, type ("server <OS>"). */
    private Reply hostGender(Session session, String[] data, String aux) throws IOException {
	InetAddress addr;
	try {
	    addr = InetAddress.getByName(data[0]);
	} catch (UnknownHostException e) {
	    return new Reply(EC_hostname_not_found, "host not found: " + data[0], null);
	}
	if (!addr.isLoopbackAddress() && NetworkInterface.getByInetAddress(addr) == null) {
	    return new Reply(EC_cannot_connect, "the stand-in serves only this machine, not " + data[0], null);
	}
	return ok(new String[] {firstLine("release"), firstLine("type")});
    }

    //------------------------------------------------------------ console checks

    /*
     * bpprivileges -U user: the privilege flags as five 0/1 words; [2] says the
     * user is in the admins file, [4] role-based security, which is never on here.
     */
    private Reply privileges(Session session, String[] args) throws IOException {
	String user = (args.length == 2 && args[0].equals("-U")) ? args[1] : session.user;
	boolean admin = Arrays.asList(dataLines("admins")).contains(user);
	return ok(new String[] {"0 0 " + (admin ? "1" : "0") + " 0 0"});
    }

    /* bpconfig -M host -L: the global attributes the stand-in knows, its edition. */
    private Reply globalAttributes(Session session, String[] args) throws IOException {
	return ok(new String[] {"Edition: " + firstLine("edition")});
    }

    //------------------------------------------------------------ commands

    /* data: the command line. */
    private Reply exec(Session session, String[] data, String aux) throws IOException {
	String[] argv = tokenize(data[0]);
	String name = (argv.length == 0) ? "" : argv[0].substring(
	    Math.max(argv[0].lastIndexOf('/'), argv[0].lastIndexOf('\\')) + 1);
	Command cmd = (Command) commands.get(name);
	if (cmd == null) {
	    return new Reply(CANT_EXECUTE_PROG_CODE, name, null);
	}
	return cmd.run(session, Arrays.copyOfRange(argv, Math.min(1, argv.length), argv.length));
    }

    /** Splits a command line at blanks; double quotes hold blanks in an argument. */
    protected static String[] tokenize(String line) {
	List args = new ArrayList();
	StringBuilder arg = null;
	boolean quoted = false;
	for (int i = 0; i < line.length(); i++) {
	    char c = line.charAt(i);
	    if (c == '"') {
		quoted = !quoted;
		arg = (arg == null) ? new StringBuilder() : arg;
	    } else if (!quoted && Character.isWhitespace(c)) {
		if (arg != null) {
		    args.add(arg.toString());
		    arg = null;
		}
	    } else {
		arg = (arg == null) ? new StringBuilder() : arg;
		arg.append(c);
	    }
	}
	if (arg != null) {
	    args.add(arg.toString());
	}
	return (String[]) args.toArray(new String[0]);
    }

    //------------------------------------------------------------ licenses

    /*
     * -M host -parsable: the host's keys, one line each, in the tokens that
     * LKeyManager reads; 227 if it has none. -delete_keys key: removes the
     * key's record. -add_keys key: refused with 223, a stand-in makes and
     * accepts no licence key.
     */
    private synchronized Reply bpminlicense(Session session, String[] args) throws IOException {
	String op = (args.length > 2 && args[0].equals("-M")) ? args[2] : "";
	boolean keyOp = (op.equals("-add_keys") || op.equals("-delete_keys")) && args.length > 3;
	if (!keyOp && !op.equals("-parsable")) {
	    return failed(EC_invalid_argument, "usage: bpminlicense -M host -parsable | -add_keys key | -delete_keys key");
	}
	String host = args[1];
	if (op.equals("-add_keys")) {
	    return failed(EC_invalid_value, "an invalid entry was encountered: " + args[3]
			  + " is not accepted, this stand-in holds no licence server");
	}
	File file = new File(dataDir, "licenses");
	List all = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
	List lines = new ArrayList();
	for (int i = 0; i < all.size(); i++) {
	    String[] f = ((String) all.get(i)).split("\\|", -1);
	    if (f.length < 7 || !f[0].trim().equals(host)) {
		continue;
	    }
	    if (op.equals("-delete_keys") && f[1].trim().equals(args[3])) {
		all.remove(i);
		Files.write(file.toPath(), all, StandardCharsets.UTF_8);
		return ok(null);
	    }
	    lines.add(parsableLine(f));
	}
	if (op.equals("-delete_keys")) {
	    return failed(EC_none_were_found, "no entity was found: host " + host + " holds no key " + args[3]);
	}
	if (lines.isEmpty()) {
	    return new Reply(EC_none_were_found, "no entity was found: host " + host + " has no license keys", null);
	}
	return ok(lines);
    }

    /* A key record as a -parsable line; an expired key and its features are inactive. */
    private static String parsableLine(String[] f) {
	String expire = f[6].trim();
	boolean active = expire.length() == 0
	    || Long.parseLong(expire) * 1000 > System.currentTimeMillis();
	StringBuilder sb = new StringBuilder();
	sb.append("HOST=").append(f[0].trim()).append("; UKEY=").append(f[1].trim())
	    .append("; UXTIME=").append(f[2].trim())
	    .append("; PRID=").append(f[3].trim()).append(" (").append(f[4].trim()).append(")")
	    .append("; COUNT=").append(f[5].trim())
	    .append("; ACTIVE_COUNT=").append(active ? f[5].trim() : "0");
	if (expire.length() > 0) {
	    sb.append("; UXDEXPIRE=").append(expire).append(active ? " (not expired)" : " (expired)");
	}
	for (int i = 7; i < f.length; i++) {
	    String[] feature = f[i].trim().split("\\s+", 2);
	    sb.append("; FID=").append(feature[0]).append(" (").append(feature[1]).append(")")
		.append(active ? " +" : " -");
	}
	return sb.toString();
    }

    /* A failed command: its status, and its message as the message and as output. */
    private static Reply failed(int status, String message) {
	return new Reply(status, message, new String[] {message});
    }

    //------------------------------------------------------------ helpers

    protected static Reply ok(Object lines) {
	if (lines instanceof List) {
	    lines = ((List) lines).toArray(new String[0]);
	}
	return new Reply(0, "", (String[]) lines);
    }

    /** The lines of a data folder file, without blank lines and # comments. */
    protected String[] dataLines(String name) throws IOException {
	List lines = new ArrayList();
	List all = Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8);
	for (int i = 0; i < all.size(); i++) {
	    String line = ((String) all.get(i)).trim();
	    if (line.length() > 0 && !line.startsWith("#")) {
		lines.add(line);
	    }
	}
	return (String[]) lines.toArray(new String[0]);
    }

    protected String firstLine(String name) throws IOException {
	String[] lines = dataLines(name);
	return (lines.length == 0) ? "" : lines[0];
    }

    /* A line of the protocol, unescaped as ServerInterface writes it. */
    static String unescape(String str) throws IOException {
	if (str == null) {
	    throw new IOException("connection closed");
	}
	return ServerInterface.unescape(str);
    }

    public static void main(String[] args) throws IOException {
	int port = -1;
	String data = "stubs/master-data";
	for (int i = 0; i + 1 < args.length; i += 2) {
	    if (args[i].equals("-port")) {
		port = Integer.parseInt(args[i + 1]);
	    } else if (args[i].equals("-data")) {
		data = args[i + 1];
	    }
	}
	for (int i = 0; port < 0 && i < NbjConfigConstants.defaultNbjOptionsArray_.length; i++) {
	    if (NbjConfigConstants.defaultNbjOptionsArray_[i][0].equals("BPJAVA_PORT")) {
		port = Integer.parseInt(NbjConfigConstants.defaultNbjOptionsArray_[i][1]);
	    }
	}
	StandInMasterServer server = new StandInMasterServer(new File(data), port);
	System.out.println("Stand-in master server on " + InetAddress.getLoopbackAddress().getHostAddress()
			   + ":" + server.getPort() + ", data folder " + new File(data).getAbsolutePath());
	server.acceptLoop();
    }
}
