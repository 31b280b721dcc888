package utils

/** The light status bar of a page (util.WindowHelper) under the name some screens use. */
typealias LollipopStatusBar = util.WindowHelper
