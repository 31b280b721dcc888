package imageloader

/** Glide's request manager, as the other version's screens name it. */
typealias ImageRequestManager = com.bumptech.glide.RequestManager
