package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Marker put into the saved-state bundle under "DS_PARCEL" (Utils.putSession(Bundle)) and
 * read back when the activity is recreated. It carries no fields: the screens keep their state in
 * the preferences and the database.
 */
public final class SessionConfig implements Parcelable {

	/**
	 * Reading builds a fresh instance and consumes nothing from the parcel, matching
	 * writeToParcel, which writes nothing.
	 */
	public static final Parcelable.Creator<SessionConfig> CREATOR = new Parcelable.Creator<SessionConfig>() {
		@Override
		public SessionConfig createFromParcel(Parcel in) {
			return new SessionConfig();
		}

		@Override
		public SessionConfig[] newArray(int size) {
			return new SessionConfig[size];
		}
	};

	public SessionConfig() {
	}

	/**
	 * Called with the restored bundle; notes the restore in the log.
	 */
	public final void restoreSession() {
		Utils.logDebug("session", "restored");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must stay empty as long as createFromParcel reads nothing; a field written here would need
	 * reading there in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
