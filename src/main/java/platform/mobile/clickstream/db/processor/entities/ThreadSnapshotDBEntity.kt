/*
 * Holds one thread's captured state for storage; ownId and crashId default to zero and stay
 * mutable.
 */
package platform.mobile.clickstream.db.processor.entities

data class ThreadSnapshotDBEntity (
    var ownId: Long = 0,
    var crashId: Long = 0,
    val name : String,
    val priority : Int,
    val group : String,
    val state : Int,
    val id : String,
    val isMainThread : Boolean = false,
    val isAffected : Boolean = false,
)
