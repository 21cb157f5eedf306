package my.s2s.dao;

import com.mongodb.DB;
import com.mongodb.MongoClient;

import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Holds the one MongoClient of the program, built from mongo.host and mongo.port, and hands out
 * its databases by name.
 */
@Component
public class MongoDBConnectionManager {

	@Value("#{algoProperties['mongo.host']}")
	String host;

	@Value("#{algoProperties['mongo.port']}")
	int port;

	private MongoClient mongoClient;

	public synchronized DB getDatabase(String name) throws Exception {
		if (mongoClient == null) {
			mongoClient = new MongoClient(host, port);
		}
		return mongoClient.getDB(name);
	}

	@PreDestroy
	public synchronized void close() {
		if (mongoClient != null) {
			mongoClient.close();
			mongoClient = null;
		}
	}
}
