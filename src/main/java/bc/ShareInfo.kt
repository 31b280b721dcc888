package bc

/** What a share shows (model.ShareInfo). */
typealias ShareInfo = model.ShareInfo
