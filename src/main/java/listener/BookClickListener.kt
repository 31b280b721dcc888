package listener

import app.framework.common.app.home.ItemSensorData
import app.model2.Book

/** A tap on a store book card: the book, its block's posId and action, and the card's tracking data. */
typealias BookClickListener = (book: Book, posId: String, titleAction: String, sensorData: ItemSensorData) -> Unit
