package co.evrato.fancompanion.util.data;

/**
 * The time zone last seen and whether the app starts for the first time. Declared in Java so
 * that Kotlin reads its getters as properties (lastKnownOffset, isInitialStart).
 */
public interface TimezoneStorageRepository {

	int getLastKnownOffset();

	boolean isInitialStart();

	void setInitialStart();

	void writeLastKnownOffset(int value);
}
