package my.s2s.util;

/**
 * Prints how much of the heap is free, in use and allowed.
 */
public class MemoryUtil {

	private static final long MB = 1024 * 1024;

	public static void printCurrentMemoryLeftOut() {
		Runtime runtime = Runtime.getRuntime();
		System.out.println(String.format("Memory (MB) free: %d, total: %d, max: %d", runtime.freeMemory() / MB,
				runtime.totalMemory() / MB, runtime.maxMemory() / MB));
	}
}
