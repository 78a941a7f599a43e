package measurement;

/** The source of per-app settings that Config consults. */
public interface SettingsProvider {}
