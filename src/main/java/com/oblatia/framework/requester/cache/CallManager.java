/*
 * Holds one shared HttpCall and FileCache and, on first request, creates a buffered call and
 * synchronous and asynchronous HttpCallImpl wrappers around them, reusing each afterward.
 * registerTo hands the sync and async wrappers to a Unioner.
 */
package com.oblatia.framework.requester.cache;

import com.oblatia.framework.requester.BufferCallImpl;
import com.oblatia.framework.requester.HttpCallImpl;
import com.oblatia.framework.requester.http.BufferCall;
import com.oblatia.framework.requester.http.HttpCall;
import com.oblatia.framework.requester.union.Unioner;

public class CallManager {
	private HttpCall httpCall;
	private BufferCallImpl bufferCall;
	private HttpCallImpl asyncCall;
	private HttpCallImpl syncCall;
	private FileCache cache;

	/**
	 * Builder fields that were never set stay null and are passed into the wrappers as null.
	 */
	CallManager(CallManagerBuilder builder) {
		httpCall = builder.httpCall;
		cache = builder.cache;
	}

	public BufferCall getBufferCall() {
		if (bufferCall == null) {
			bufferCall = new BufferCallImpl(httpCall, cache);
		}

		return bufferCall;
	}

	public HttpCall getAsyncCall() {
		if (asyncCall == null) {
			// The third constructor argument is false for the async wrapper and true for the sync
			// one.
			asyncCall = new HttpCallImpl(httpCall, cache, false);
		}
		return asyncCall;
	}

	public HttpCall getSyncCall() {
		if (syncCall == null) {
			syncCall = new HttpCallImpl(httpCall, cache, true);
		}
		return syncCall;
	}

	public void registerTo(Unioner unioner) {
		if (unioner == null) {
			return;
		}
		// The flag given to addCall is false for the sync call and true for the async one.
		unioner.addCall(getSyncCall(), false);
		unioner.addCall(getAsyncCall(), true);
	}

	public static final class CallManagerBuilder {

		private HttpCall httpCall;
		private FileCache cache;

		public CallManagerBuilder setHttpCall(HttpCall call) {
			this.httpCall = call;
			return this;
		}

		public CallManagerBuilder setCache(FileCache cache) {
			this.cache = cache;
			return this;
		}

		public CallManager build() {
			return new CallManager(this);
		}
	}
}
