package co.evrato.fancompanion.util.data;

import java.util.Set;

/**
 * The push registration's store: the SNS endpoint and the topic subscriptions.
 */
public interface FcmSNSStorageRepository {

	void addStringAsSetToStorage(String key, String value);

	void addStringToStorage(String key, String value);

	String getStringFromStorage(String key);

	Set<String> getStringSetFromStorage(String key);

	void removeStringOfSetFromStorage(String key, String value);
}
