/*
 * Maps tag and class lists from the network model, passing both tag lists through and rebuilding
 * each class.
 */
package com.elritix.data

import app.model2.PersonalTagAndClassList
import app.model2.PersonalizedClass
import com.elritix.data.network.model.PersonalTagAndClassListModel

object PersonalizedListTagAndClassMapper :
    (PersonalTagAndClassListModel) -> PersonalTagAndClassList {
    override fun invoke(params: PersonalTagAndClassListModel): PersonalTagAndClassList {
        return PersonalTagAndClassList(
            tags = params.tags,
            classTags = params.classTags,
            classes = params.classes.map {
                // A class is selected only when its type is exactly 1; any other value, for
                // example 0 or 2, leaves it unselected.
                PersonalizedClass(
                    name = it.name,
                    id = it.id,
                    selected = it.type == 1
                )
            }
        )
    }
}
