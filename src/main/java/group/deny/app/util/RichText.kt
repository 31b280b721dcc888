package group.deny.app.util

/** Text with link and colour tags (RichTextParser). */
typealias RichText = RichTextParser
