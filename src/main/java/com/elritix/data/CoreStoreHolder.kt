package com.elritix.data

/**
 * Holds only a CoreStore (the act repository). IndexedAction index 0 expects a target of this type.
 */
class CoreStoreHolder(val coreStore: CoreStore)
