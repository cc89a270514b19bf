package co.evrato.mercury.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote app config, as Gson reads it: {"lvis":{"projects":[{"name","uuid","host"}]}}.
 */
public class Config {

    public LViS lvis = new LViS();

    public static class LViS {

        public List<Project> projects = new ArrayList<>();

        /**
         * A LViS project: its name, its uuid and the host that serves it.
         */
        public static class Project {
            public String name;
            public String uuid;
            public String host;

            @Override
            public String toString() {
                return name;
            }
        }
    }
}
