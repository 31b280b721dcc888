package com.elritix.domain.model

/**
 * Load state of a store block.
 */
enum class State {
    LOADING,
    SUCCESS,
    ERROR
}
