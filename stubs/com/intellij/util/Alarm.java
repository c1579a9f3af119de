// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

/** Runs requests on the Swing event thread after a delay; cancelled with its parent. */
public class Alarm {
	
	public enum ThreadToUse {
		SWING_THREAD
	}
	
	private final List<Timer> pending = new CopyOnWriteArrayList<>();
	
	public Alarm(ThreadToUse threadToUse, Disposable parentDisposable) {
		Disposer.register(parentDisposable, this::cancelAllRequests);
	}
	
	public void addRequest(Runnable request, int delayMillis) {
		Timer timer = new Timer(delayMillis, null);
		timer.addActionListener(e -> {
			pending.remove(timer);
			request.run();
		});
		timer.setRepeats(false);
		pending.add(timer);
		timer.start();
	}
	
	/** Drops the requests not yet run. */
	public void cancelAllRequests() {
		pending.forEach(Timer::stop);
		pending.clear();
	}
}
