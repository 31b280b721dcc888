/*
 * Maps RecommendData to a Resource: Empty with null data when items is empty, otherwise Success
 * carrying the data.
 */
package app.framework.common.ui.exclusive

import bc.RecommendData
import resource.Resource
import resource.ResourceState

private object RecommendResourceMapper : (RecommendData) -> Resource<RecommendData> {
    override fun invoke(data: RecommendData): Resource<RecommendData> = if (data.items.isEmpty()) Resource(ResourceState.Empty, null) else Resource(ResourceState.Success, data)
}
