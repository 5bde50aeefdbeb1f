/*
 * Process-wide singleton that owns one fixed thread pool and runs each submitted task on it
 * asynchronously.
 */
package com.zx.cy.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	private ExecutorService executor;
	private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

	private ThreadPoolManager() {
		int processors = Runtime.getRuntime().availableProcessors();
		// Twenty threads per processor, e.g. 4 processors give 80; further tasks wait in the
		// queue.
		executor = Executors.newFixedThreadPool(processors * 20);
	}



	public static ThreadPoolManager getInstance() {
		return INSTANCE;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}


}
