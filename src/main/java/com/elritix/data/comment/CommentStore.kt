/*
 * Wraps a TaggedHolder, exposed through the read-only store property.
 */
package com.elritix.data.comment

import app.pooling.TaggedHolder

class CommentStore(val store: TaggedHolder)
