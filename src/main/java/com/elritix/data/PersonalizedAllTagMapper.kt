/*
 * Copies a personalized tag tree from its network model into domain types, walking three nested
 * levels of lists and keeping the order and size of each list.
 */
package com.elritix.data

import app.model2.AllTagLevel1
import app.model2.PersonalizedAllTag
import app.model2.PersonalizedTagDataL2
import app.model2.PersonalizedTagDataL3
import com.elritix.data.network.model.PersonalizedAllTagModel

object PersonalizedAllTagMapper :
    (PersonalizedAllTagModel) -> PersonalizedAllTag {
    override fun invoke(value: PersonalizedAllTagModel): PersonalizedAllTag {
        // The subtitle is stored as the description. Level one keeps its name as the tag, level
        // two its name and children, and level three its name and status. An empty list at any
        // level gives an empty list there.
        return PersonalizedAllTag(
            type = value.type,
            title = value.title,
            description = value.subtitle,
            tags = value.levels.map { l1 ->
                AllTagLevel1(
                    tag = l1.name,
                    subclasses = l1.children.map { l2 ->
                        PersonalizedTagDataL2(
                            name = l2.name,
                            children = l2.children.map { l3 ->
                                PersonalizedTagDataL3(
                                    name = l3.name,
                                    status = l3.status
                                )
                            }
                        )
                    }
                )
            }
        )
    }
}
