/*
 * Starts the stand-ins for the servers this project talks to, on 127.0.0.1: MongoDB (in memory,
 * with map/reduce) on port 27017 and the oEmbed service on port 8061, or the ports given as the
 * arguments. They run until the process is stopped.
 */
package stubs.server;

import java.net.InetSocketAddress;

import de.bwaldvogel.mongo.MongoServer;

public class StubServers {

	private final MongoServer mongoServer;

	private final EmbedServer embedServer;

	public StubServers(int mongoPort, int embedPort) throws Exception {
		mongoServer = new MongoServer(new MapReduceBackend());
		mongoServer.bind(new InetSocketAddress("127.0.0.1", mongoPort));
		embedServer = new EmbedServer(embedPort);
	}

	public void stop() {
		embedServer.stop();
		mongoServer.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int mongoPort = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
		int embedPort = args.length > 1 ? Integer.parseInt(args[1]) : 8061;
		new StubServers(mongoPort, embedPort);
		System.out.println("Stand-in servers started on 127.0.0.1: MongoDB " + mongoPort + ", oEmbed " + embedPort);
	}
}
