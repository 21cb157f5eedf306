/*
 * Common refresh entry point; the implementations shown only log the requester name.
 */
package my.s2s.loader;

public interface DataLoader {
	public void loadLatestData(String requesterName) throws Exception;
}
