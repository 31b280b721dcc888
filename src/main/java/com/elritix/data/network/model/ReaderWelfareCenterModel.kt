package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** The reader's feature switches (v1/version.system_switch); a missing switch is off. */
@JsonClass(generateAdapter = true)
class ReaderWelfareCenterModel(
    val rewardSwitch: ReaderSwitchModel = ReaderSwitchModel(),
    val similarSwitch: ReaderSwitchModel = ReaderSwitchModel(),
    val adsSwitch: ReaderSwitchModel = ReaderSwitchModel(),
)

@JsonClass(generateAdapter = true)
class ReaderSwitchModel(val enabled: Boolean = false)
