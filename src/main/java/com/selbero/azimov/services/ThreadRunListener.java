/*
 * Uses a prior result to decide whether a thread runs: true starts the thread, false is passed on
 * to the wrapped listener as false, and null is passed on as null. A Thread can be started only
 * once, so a second true on the same instance throws IllegalThreadStateException.
 */
package com.selbero.azimov.services;

import com.selbero.azimov.interfaces.OnFinishListener;

class ThreadRunListener implements OnFinishListener {

	 final OnFinishListener onFinishListener;

	  final Thread thread;

	  ThreadRunListener(Thread thread, OnFinishListener onFinishListener)
	    {
	        this.onFinishListener = onFinishListener;
	        this.thread = thread;
	    }

	 @Override
	 public void onFinish(Boolean success) {
		 if (success != null) {
			 if (success.booleanValue()) {
		            thread.start();
		        } else {
		            onFinishListener.onFinish(Boolean.valueOf(false));
		        }
		 } else {
			 onFinishListener.onFinish(null);
		 }
	 }
}
