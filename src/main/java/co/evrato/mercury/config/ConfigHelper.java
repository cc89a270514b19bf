/*
 * Remembers which configuration project uuid was last stored in preferences, so callers can tell
 * when a loaded project differs and then save its uuid.
 */
package co.evrato.mercury.config;

import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.PrefsTools;

public class ConfigHelper {
    private static final String logTag = ConfigHelper.class.getSimpleName();

    public static String getConfigProject() {
        return PrefsTools.readString("key_config_project_uuid");
    }

    public static boolean isChangedProjectFromLastTime(Config.LViS.Project project) {
        MLog.d(logTag, "isChangedProjectFromLastTime");
        String configProject = ConfigHelper.getConfigProject();
        // A missing stored uuid and a null project both count as changed.
        if (configProject == null || project == null) {
            return true;
        }
        return !configProject.equals(project.uuid);
    }

    public static void saveConfigProjectUuid(Config.LViS.Project project) {
        MLog.d(logTag, "saveConfigProjectUuid");
        if (project != null) {
            PrefsTools.writeString("key_config_project_uuid", project.uuid);
        }
    }
}
