package model

/**
 * The answer to the old update check; it carries no data.
 */
class AppVersion
