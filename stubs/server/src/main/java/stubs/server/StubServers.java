/*
 * Starts the stand-ins for the servers this project talks to, on 127.0.0.1: MongoDB (in memory,
 * with map/reduce) on port 27017, or the port given as the first argument. They run until the
 * process is stopped.
 */
package stubs.server;

import java.net.InetSocketAddress;

import de.bwaldvogel.mongo.MongoServer;

public class StubServers {

	private final MongoServer mongoServer;

	public StubServers(int mongoPort) {
		mongoServer = new MongoServer(new MapReduceBackend());
		mongoServer.bind(new InetSocketAddress("127.0.0.1", mongoPort));
	}

	public void stop() {
		mongoServer.shutdownNow();
	}

	public static void main(String[] args) {
		new StubServers(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
		System.out.println("Stand-in servers started on 127.0.0.1 (MongoDB " + (args.length > 0 ? args[0] : "27017") + ")");
	}
}
