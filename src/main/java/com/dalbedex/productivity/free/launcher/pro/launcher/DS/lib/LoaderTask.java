package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.os.AsyncTask;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.Producer;

import java.lang.ref.WeakReference;

/**
 * Background loader tied weakly to its host, so a pending task does not keep the activity alive.
 */
public abstract class LoaderTask extends AsyncTask implements Producer {

	private long startTime=System.currentTimeMillis();
	
	public LoaderTask(ActivityHelper host)  {
		
		// Registers with the host at creation. onPostExecute unregisters it.
		host.addAsyncTaskCallback(this);
		this.hostRef = new WeakReference(host);
	}
	
	private WeakReference hostRef;
	
	@Override
	public final void reset() {
		
		// Cancel is called with true, so a running load may be interrupted.
		this.cancel(true);
	}
	
	protected final void runOnUiThread2(Runnable action) {
		
		ActivityHelper host = (ActivityHelper) this.hostRef.get();
		
		// if the weak reference has been nuked by the nasty
		// gc, there's no way we can recover, so don't bother
		if(host!=null && host.getActivity() != null) {
			
			host.getActivity().runOnUiThread(action);
		}
	}
	
	/**
	 * safely invokes the loader task
	 */
	public final void start() {
		
		try {
			
			// use the thread pool executor where the platform check allows it
			if(android.support.v4.b.a.b()) { this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
			else { this.execute(); }
		}

		// catch any loader exceptions
		catch(Exception e) { }
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected final Object doInBackground(Object... params) {
	
		// defaults
		Object result = null;
		

		// try/catch for exception safety
		try {
						
			// get host activity
			ActivityHelper host = (ActivityHelper) this.hostRef.get();

			
			// safeguards
			if(host != null) {
				
				// call overridden/abstracted method
				result = this.load(host);
			}
		}
		
		// common exceptions safeguard
		catch(NullPointerException e) { }
		catch(OutOfMemoryError e) { }
		catch(IllegalArgumentException e) { }

		// catch any loader exceptions
		catch(Exception e) { }
		
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Time taken from onPreExecute to completion, in milliseconds.
		long endTime=System.currentTimeMillis()-startTime;
		android.support.v4.b.a.c("bgtime", "timetaken:" +endTime+" ms");
		android.support.v4.b.a.c("DSL_bgLoaderTask", "onPostExecute");
		ActivityHelper host = (ActivityHelper) this.hostRef.get();
			
		// unregister from the host
		if(host != null) {

			host.removeAsyncTaskCallback(this);
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 startTime=System.currentTimeMillis();
	}
}
