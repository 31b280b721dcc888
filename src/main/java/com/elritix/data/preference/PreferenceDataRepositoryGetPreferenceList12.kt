/*
 * Converts a PreferenceModel into a PreferenceList. Each tag in its list becomes a BookLabel named
 * after the tag, holding one BookItem per tag item, built from its id, name, imgSize, intro and
 * cover, in source order.
 */
package com.elritix.data.preference

import com.elritix.data.preference.network.model.PreferenceModel
import dc.BookItem
import dc.BookLabel
import dc.PreferenceList

val preferenceDataRepositoryGetPreferenceList2: (PreferenceModel) -> PreferenceList = {
    PreferenceList(
        with(it.list) {
            map { tag ->
                BookLabel(
                    tag.items.map { its ->
                        BookItem(
                            its.id,
                            its.name,
                            its.imgSize,
                            its.intro,
                            its.cover
                        )
                    },
                    tag.name
                )
            }
        }
    )
}
