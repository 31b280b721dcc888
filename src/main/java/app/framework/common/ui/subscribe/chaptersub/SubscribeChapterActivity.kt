package app.framework.common.ui.subscribe.chaptersub

/** A book's unlocks (ChapterSubscribeActivity) under the name the unlock records use. */
typealias SubscribeChapterActivity = ChapterSubscribeActivity
