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
		
		// Registers with the host at creation. onPostExecute or onCancelled unregisters it.
		host.addAsyncTaskCallback(this);
		this.hostRef = new WeakReference(host);
	}
	
	private WeakReference hostRef;
	
	@Override
	public final void reset() {
		
		// Cancel is called with true, so a running load may be interrupted.
		this.cancel(true);
	}
	
	protected final void runOnUiThread(Runnable action) {
		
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
			if(Utils.hasHoneycomb()) { this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
			else { this.execute(); }
		}

		// a second start leaves the first run in place; a task that never runs is cancelled, which
		// unregisters it from the host
		catch(IllegalStateException e) { }
		catch(Exception e) { e.printStackTrace(); this.cancel(false); }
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
		
		// common exceptions safeguard: a failed load is cancelled, so onCancelled runs in place of
		// onPostExecute
		catch(NullPointerException e) { e.printStackTrace(); this.cancel(false); }
		catch(OutOfMemoryError e) { e.printStackTrace(); this.cancel(false); }
		catch(IllegalArgumentException e) { e.printStackTrace(); this.cancel(false); }

		// catch any loader exceptions
		catch(Exception e) { e.printStackTrace(); this.cancel(false); }
		
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Time taken from onPreExecute to completion, in milliseconds.
		long endTime=System.currentTimeMillis()-startTime;
		Utils.logDebug("bgtime", "timetaken:" +endTime+" ms");
		Utils.logDebug("DSL_bgLoaderTask", "onPostExecute");
		ActivityHelper host = (ActivityHelper) this.hostRef.get();
			
		// unregister from the host
		if(host != null) {

			host.removeAsyncTaskCallback(this);
		}
	}
	@Override
	protected void onCancelled(Object result) {
		super.onCancelled(result);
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
