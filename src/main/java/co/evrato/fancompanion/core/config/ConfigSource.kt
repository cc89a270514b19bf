/*
 * Supplies one Config to code that needs the current settings.
 */
package co.evrato.fancompanion.core.config

public interface ConfigSource {
    public val config: Config
}
