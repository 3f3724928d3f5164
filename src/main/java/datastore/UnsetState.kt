package datastore

/** The state in which no data has been set.
 */
internal object UnsetState : State<Any>()
