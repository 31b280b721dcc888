@file:JvmName("TagText")

package com.bumptech.glide

/** The text a book tag chip shows (d_2.j / d_2.m in the decompiled callers): the tag without surrounding blanks. */
fun formatTag(tag: String): String = tag.trim()
