package domain

/**
 * The book store's data source as the screens hold it (com.elritix.data.StoreDataRepository).
 */
interface Repository
