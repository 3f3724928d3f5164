/*
 * Describes a source that exposes its items as a Flow together with an Int count.
 */
package paging

import kotlinx.coroutines.flow.Flow

interface CountedFlowSource<T> {
    fun stream() : Flow<T>
    val count : Int
}
