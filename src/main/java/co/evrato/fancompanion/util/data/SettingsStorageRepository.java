package co.evrato.fancompanion.util.data;

import androidx.annotation.Nullable;

import java.util.List;

import co.evrato.fancompanion.ui.topics.model.SettingList;
import co.evrato.fancompanion.ui.topics.model.Topic;

/**
 * The app's built-in settings: the push topics. Declared in Java so that Kotlin reads its
 * getters as properties (settings, topics).
 */
public interface SettingsStorageRepository {

	@Nullable
	SettingList getSettings();

	@Nullable
	Topic getTopicById(String topicId);

	List<Topic> getTopics();
}
