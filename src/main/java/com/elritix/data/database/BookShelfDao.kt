package com.elritix.data.database

/**
 * The local data source as CoreStore and the shelf tasks name it (CoreStore.database); the class
 * is LocalProvider.
 */
typealias BookShelfDao = LocalProvider
