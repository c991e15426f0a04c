// Stand-in for the game's update server, which is not rebuilt here: it serves the files of one folder on 127.0.0.1.
// The request path names the file and the query is ignored (/vc?p=0&... answers with the folder's vc),
// "Range: bytes=N-" answers 206 with the rest of the file, a missing file answers 404.
// Each request's path, query and Range are printed, and kept in `requests` for an in-process caller.
// Start: java stubs/UpdateServer.java PORT FOLDER
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateServer {

	public final List<String> requests = new CopyOnWriteArrayList<>();

	private final HttpServer server;
	private final File folder;

	public UpdateServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String range = exchange.getRequestHeaders().getFirst("Range");
		String request = path + (query == null ? "" : "?" + query) + (range == null ? "" : " Range: " + range);
		System.out.println(request);
		requests.add(request);

		File file = new File(folder, path);
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] data = Files.readAllBytes(file.toPath());
			int from = range == null ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
			exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
			OutputStream out = exchange.getResponseBody();
			out.write(data, from, data.length - from);
			out.close();
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		new UpdateServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("update server stand-in on http://127.0.0.1:" + args[0] + "/ serving " + args[1]);
	}
}
